/*
 * Holds an action bar logo resource, an optional title and the callback for logo clicks.
 */
package com.garbetor.coloryourworld.base.base.actionbar

data class ActionBarData2(
    val logo: Int,
    val title: String? = null,
    val logoClickCallback: () -> Unit
)
