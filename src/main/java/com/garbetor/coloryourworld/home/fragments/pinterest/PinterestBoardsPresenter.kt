/*
 * Implements the boards contract's presenter with no members of its own.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest

class PinterestBoardsPresenter : PinterestBoardsContract.Presenter
