package com.garbetor.coloryourworld.shared.data.home

/**
 * Hard coded IDs for the different types of articles in the feed view
 */
const val HERO_META_ID = 1
const val DELIGHT_META_ID = 2
const val EMPTY_META_ID = 3
const val VIDEO_TOP_META_ID = 4
const val POPULAR_META_ID = 5
const val TRENDING_META_ID = 6
const val BEDROOM_META_ID = 7
const val LIVING_META_ID = 8
const val VIDEO_BOTTOM_META_ID = 9
const val IMAGE_COLOR_MATCH_META_ID = 10
const val IMAGE_MY_SPACE_META_ID = 11
const val PINTEREST_CONNECT_ID = 12
const val PEEL_AND_STICK_ID = 13
const val PINTEREST_TOGGLE_ID = 14

/**
 * Pinterest board IDs fall in the range bounded by these two values, well clear of the fixed
 * article IDs above.
 */
const val PINTEREST_BOARD_STARTING_ID = 1000
const val PINTEREST_BOARD_ENDING_ID = 10000
