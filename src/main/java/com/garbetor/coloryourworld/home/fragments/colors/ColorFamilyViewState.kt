package com.garbetor.coloryourworld.home.fragments.colors

import com.garbetor.coloryourworld.shared.data.colors.ColorFamilyId
import org.intellij.lang.annotations.Identifier

/**
 * Holds one family card's data: its id, image resource, label text and whether it is shown as
 * selected.
 */
data class ColorFamilyViewState(
    @Identifier val colorFamilyId: ColorFamilyId,
    val image: Int,
    val text: String,
    val selected: Boolean
)
