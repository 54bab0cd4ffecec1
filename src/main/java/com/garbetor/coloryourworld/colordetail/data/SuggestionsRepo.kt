package com.garbetor.coloryourworld.colordetail.data

const val KEY_CACHED_COLOR_DETAILS = "KEY_CACHED_COLOR_DETAILS"
