package com.garbetor.coloryourworld.shared.data.colors

import com.garbetor.coloryourworld.shared.data.core.NetworkData

/**
 * Response from an API endpoint searching for NavBar data.
 *
 * @property navBar NavBar data found. Null if search failed.
 * @property error Error data. Null if search succeeded.
 *
 */
data class NavBarResponse(
        val navBar: NavBar? = null,
        val error: Error? = null
) : NetworkData
