/*
 * One nav-bar entry from JSON; only the selected flag may be null.
 */
package com.garbetor.coloryourworld.network.colorwall

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NavBar(
    val navBarIndex: String,
    val rgb: String,
    val selected: Boolean?
)
