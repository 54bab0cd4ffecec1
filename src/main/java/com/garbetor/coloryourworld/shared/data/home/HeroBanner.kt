/*
 * Holds a home hero banner's image value, optional link and two titles.
 */
package com.garbetor.coloryourworld.shared.data.home

import android.net.Uri

data class HeroBanner (
    val image: Int,
    val uri: Uri? = null,
    val bannerTittle: String,
    val bannerActionTitle: String
)
