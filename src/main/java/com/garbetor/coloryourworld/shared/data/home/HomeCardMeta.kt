/*
 * Models each kind of home card as a sealed hierarchy, so a when over HomeCardMeta can be
 * exhaustive. Every variant carries an integer id that defaults to a per-kind constant, and only
 * Hero and the two video variants hold extra data.
 */
package com.garbetor.coloryourworld.shared.data.home

/**
 * Subclasses override id and pass the same value up, so reading id through the base type gives the
 * variant's value.
 */
sealed class HomeCardMeta(open val id: Int) {

    data class Hero(
        override val id: Int = HERO_META_ID,
        val banners: List<HeroBanner>
    ) : HomeCardMeta(id)

    data class Delight(
        override val id: Int = DELIGHT_META_ID,
    ) : HomeCardMeta(id)

    data class BedRoom(
        override val id: Int = BEDROOM_META_ID
    ) : HomeCardMeta(id)

    data class LivingRoom(
        override val id: Int = LIVING_META_ID
    ) : HomeCardMeta(id)

    data class Trending(
        override val id: Int = TRENDING_META_ID
    ) : HomeCardMeta(id)

    data class Popular(
        override val id: Int = POPULAR_META_ID
    ) : HomeCardMeta(id)

    data class PinterestBoard(
        override val id: Int = PINTEREST_BOARD_STARTING_ID
    ) : HomeCardMeta(id)

    data class PinterestConnect(
        override val id: Int = PINTEREST_CONNECT_ID
    ) : HomeCardMeta(id)

    data class PinterestToggle(
        override val id: Int = PINTEREST_TOGGLE_ID
    ) : HomeCardMeta(id)

    /**
     * Image and Video take id as a plain parameter and forward it to the base, so they declare no
     * second property.
     */
    sealed class Image(id: Int) : HomeCardMeta(id) {
        data class ColorMatch(override val id: Int = IMAGE_COLOR_MATCH_META_ID) : Image(id)
        data class MySpace(override val id: Int = IMAGE_MY_SPACE_META_ID) : Image(id)
        data class PeelAndStick(override val id: Int = PEEL_AND_STICK_ID) : Image(id)
    }

    sealed class Video(id: Int) : HomeCardMeta(id) {
        /**
         * Top and bottom differ only in their default id and isTop; both defaults can be
         * overridden independently.
         */
        data class VideoTop(
            override val id: Int = VIDEO_TOP_META_ID,
            val videoInfo: VideoInfo,
            val isTop: Boolean = true
        ) : Video(id)

        data class VideoBottom(
            override val id: Int = VIDEO_BOTTOM_META_ID,
            val videoInfo: VideoInfo,
            val isTop: Boolean = false
        ) : Video(id)
    }
}
