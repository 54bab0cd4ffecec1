/*
 * Describes a color family by its id, label text and image.
 */
package com.garbetor.coloryourworld.shared.data.colors

import org.intellij.lang.annotations.Identifier

interface ColorFamily {
    @Identifier
    val id : ColorFamilyId
    val text : String
    val image: Int
}
