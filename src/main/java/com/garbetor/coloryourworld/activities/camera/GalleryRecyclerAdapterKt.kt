/*
 * Negative selection codes for the gallery; zero and up index boards.
 */
@file:JvmName("GalleryRecyclerAdapterKt")

package com.garbetor.coloryourworld.activities.camera

val ALL_PINS = "All Pins"

val CAMERA_ROLL_INDEX = -2

val ALL_MY_PINS_INDEX = -1
