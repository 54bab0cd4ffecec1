/*
 * Callbacks for clicks on the home menu's search bar and account entry.
 */
package com.garbetor.coloryourworld.home.fragments.home.menu

interface HomeMenuListener {
    fun onSearchBarClick()

    fun onMyAccountClick()
}
