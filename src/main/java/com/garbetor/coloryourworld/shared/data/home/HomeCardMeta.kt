package com.garbetor.coloryourworld.shared.data.home

/**
 * Each subtype has its own distinct default id, but callers may pass another, so an id alone does
 * not prove the card type.
 */
sealed class HomeCardMeta(open val id: Int) {

    data class Hero(
        override val id: Int = 1,
        val banners: List<HeroBanner>
    ) : HomeCardMeta(id)

    data class Delight(
        override val id: Int = 2,
    ) : HomeCardMeta(id)

    data class BedRoom(
        override val id: Int = 7
    ) : HomeCardMeta(id)

    data class LivingRoom(
        override val id: Int = 8
    ) : HomeCardMeta(id)

    data class Trending(
        override val id: Int = 6
    ) : HomeCardMeta(id)

    data class Popular(
        override val id: Int = 5
    ) : HomeCardMeta(id)

    data class PinterestBoard(
        override val id: Int = 1000
    ) : HomeCardMeta(id)

    data class PinterestConnect(
        override val id: Int = 12
    ) : HomeCardMeta(id)

    data class PinterestToggle(
        override val id: Int = 14
    ) : HomeCardMeta(id)

    /**
     * Subtypes override id and pass that same value up, so reading it as Image or HomeCardMeta
     * gives one number.
     */
    sealed class Image(id: Int) : HomeCardMeta(id) {
        data class ColorMatch(override val id: Int = 10) : Image(id)
        data class MySpace(override val id: Int = 11) : Image(id)
        data class PeelAndStick(override val id: Int = 13) : Image(id)
    }

    sealed class Video(id: Int) : HomeCardMeta(id) {
        data class VideoTop(
            override val id: Int = 4,
            val videoInfo: VideoInfo,
            val isTop: Boolean = true
        ) : Video(id)

        data class VideoBottom(
            override val id: Int = 9,
            val videoInfo: VideoInfo,
            val isTop: Boolean = false
        ) : Video(id)
    }
}
