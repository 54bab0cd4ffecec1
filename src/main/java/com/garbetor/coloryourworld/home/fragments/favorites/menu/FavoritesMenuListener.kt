/*
 * Callback that FavoritesMenuHandler invokes when its edit action is tapped.
 */
package com.garbetor.coloryourworld.home.fragments.favorites.menu

interface FavoritesMenuListener {
    fun onFavoritesEditClick();
}
