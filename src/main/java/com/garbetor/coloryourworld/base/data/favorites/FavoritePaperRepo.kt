package com.garbetor.coloryourworld.base.data.favorites

/**
 * File-private, so only code in this file can read this key.
 */
private const val KEY_FAVORITE_BOOK = "KEY_FAVORITE_BOOK"
