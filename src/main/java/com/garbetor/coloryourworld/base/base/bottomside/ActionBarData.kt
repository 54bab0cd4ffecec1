/*
 * Describes the action bar: optional logo resource, title, search area visibility and nullable
 * click callbacks.
 */
package com.garbetor.coloryourworld.base.base.bottomside

data class ActionBarData(val logo: Int?,
                         val title: String,
                         val showSearchArea: Boolean = false,
                         val onLogoClick: (() -> Unit)? = null,
                         val onSearchAreaClick: (() -> Unit)? = null)
