package com.garbetor.coloryourworld.activities.myspace

/**
 * Key for the flag that records whether the slider tooltip was already shown.
 */
const val SLIDER_TOOL_TIP_SHOWN_BEFORE : String = "SLIDER_TOOL_TIP_SHOWN_BEFORE"
