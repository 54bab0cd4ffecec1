/*
 * Holds one nav bar entry: its id, the color painted on its card, a mutable selection flag and its
 * color family.
 */
package com.garbetor.coloryourworld.home.fragments.colors

import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.colors.ColorFamilyId
import com.garbetor.coloryourworld.shared.data.colors.NavBarItemId

import org.intellij.lang.annotations.Identifier

data class NavBarItemViewState(
    @Identifier val navBarItemId: NavBarItemId,
    val color: Color,
    var selected: Boolean,
    val colorFamilyId: ColorFamilyId
)
