package com.garbetor.coloryourworld.shared.data.colors

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Representation of a NavBar.
 *
 * @property navBarItems The items of the NavBar.
 * @property defaultSelectionId Optional ID of the NavBar item that is selected by default.
 * @property error Error information existing if retrieving NavBar data was unsuccessful.
 *
 */
@Parcelize
data class NavBar(
        val navBarItems: List<NavBarItem>,
        val defaultSelectionId: NavBarItemId? = null,
        val error: Error? = null
) : Parcelable
