/*
 * Shared key constant whose string value equals its own name.
 */
package com.garbetor.coloryourworld.shared.data

const val KEY_COLOR_DETAIL = "KEY_COLOR_DETAIL"
