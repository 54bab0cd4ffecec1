package com.garbetor.coloryourworld.shared.data.colors

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

import com.garbetor.coloryourworld.shared.data.Color

import org.intellij.lang.annotations.Identifier

/**
 * An item in a NavBar.
 *
 * @property navBarItemId ID of the NavBar item.
 * @property navBarItemColor Object containing information about the color of the NavBar item.
 * @property colorGrid A color grid associated with the NavBar item.
 *
 */
@Parcelize
data class NavBarItem(
        @Identifier val navBarItemId: NavBarItemId,
        val navBarItemColor: Color,
        val colorGrid: ColorGrid? = null
) : Parcelable
