/*
 * Network result that carries a color grid or an error, both optional.
 */
package com.garbetor.coloryourworld.shared.data.colors

import com.garbetor.coloryourworld.shared.data.core.NetworkData

data class ColorGridResponse(val colorGrid: ColorGrid? = null, val error: Error? = null) : NetworkData
