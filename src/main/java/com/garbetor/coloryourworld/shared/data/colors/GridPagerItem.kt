package com.garbetor.coloryourworld.shared.data.colors

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Representation of a single item in the grid pager.
 *
 * @property colorFamilyId ID of the color family the item belongs to. Identifies which page the item
 *   belongs to.
 * @property navBarItemId ID of the specific NavBar item related to the current item, if any.
 *
 */
@Parcelize
data class GridPagerItem(val colorFamilyId: ColorFamilyId, val navBarItemId: NavBarItemId?) : Parcelable
