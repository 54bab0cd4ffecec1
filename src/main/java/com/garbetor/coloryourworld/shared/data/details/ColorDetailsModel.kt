/*
 * Declares four string constants, each equal to its own name, so they can serve as stable keys.
 */
package com.garbetor.coloryourworld.shared.data.details

const val KEY_GALLERY_SELECT_INDEX: String = "KEY_GALLERY_SELECT_INDEX"

const val KEY_POSITION_CURRENT: String = "KEY_POSITION_CURRENT"

const val KEY_POSITION_BEFORE_LEAVING: String = "KEY_POSITION_BEFORE_LEAVING"

const val KEY_GALLERY_SHARE_DATA: String = "KEY_GALLERY_SHARE_DATA"
