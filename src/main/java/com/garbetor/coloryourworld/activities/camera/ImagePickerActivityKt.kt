@file:JvmName("ImagePickerActivityKt")

package com.garbetor.coloryourworld.activities.camera

/**
 * The value repeats the constant's name exactly.
 */
const val KEY_IMAGE_PICKER_DATA = "KEY_IMAGE_PICKER_DATA"
