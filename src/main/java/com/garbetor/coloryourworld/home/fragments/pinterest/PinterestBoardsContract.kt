/*
 * Empty View and Presenter interfaces that group this screen's contract.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest

interface PinterestBoardsContract {
    interface View {

    }

    interface Presenter {
    }
}
