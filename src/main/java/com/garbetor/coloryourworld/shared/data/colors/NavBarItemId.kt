package com.garbetor.coloryourworld.shared.data.colors

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The ID of a NavBar item.
 *
 * @param id The String identifying the NavBar item.
 *
 */
@Parcelize
data class NavBarItemId(val id: String) : Parcelable
