/*
 * Builds the home screen's card layout and supplies the fixed color content those cards show.
 * getCards walks a caller-supplied, ordered list of card names and turns each recognized name into
 * a HomeCardMeta, filling in hero banners and video info at that moment. The four card lists are
 * built once in init and never reassigned. The get...Card methods return copies of those lists
 * with each color's favorite flag read from FavoritePaperRepo at call time, so callers see current
 * favorites while the stored entries stay unchanged. Video URLs come from the application's
 * config, which may be absent.
 */
package com.garbetor.coloryourworld.base.startup.prefetch

import android.net.Uri
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.R
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.core.HomePageCardOrder
import com.garbetor.coloryourworld.shared.data.home.HeroBanner
import com.garbetor.coloryourworld.shared.data.home.HomeCardMeta
import com.garbetor.coloryourworld.shared.data.home.HomeCards
import com.garbetor.coloryourworld.shared.data.home.PINTEREST_BOARD_STARTING_ID
import com.garbetor.coloryourworld.shared.data.home.VideoInfo
import com.garbetor.coloryourworld.shared.protocols.THDColorProvider

/**
 * colorApplication is used only to read the config's video URLs, and favoriteRepo only for
 * favorite lookups.
 */
class HomeRepo(
    private val colorApplication: ColorApplication,
    private val favoriteRepo: FavoritePaperRepo
) {

    companion object {
        var showPinterestOnly = false
    }

    /**
     * Pairs a color with a caption and a drawable resource for the bedroom and living room cards.
     * Implementing THDColorProvider lets code that needs only the color accept these cards.
     */
    data class MoodCardsData(
        val thdColor: THDColor,
        val colorMessage: String,
        val drawable: Int
    ) : THDColorProvider {
        /**
         * Returns the constructor's thdColor, so a copy made with a new thdColor also reports the
         * new color here.
         */
        override val tHDColor: THDColor
            get() = thdColor
    }

    /**
     * These lists hold the colors exactly as built in init, with no favorite lookup applied.
     * Callers that need favorite state should use the matching get method, which copies each
     * entry.
     */
    val bedroomCardRaw: List<MoodCardsData>
    val livingroomCardRaw: List<MoodCardsData>
    val popularCardRaw: List<CarouselCardData>
    val pinterestCardRaw: List<CarouselCardData>

    /**
     * drawable is a var, so an entry's image can be changed in place. The get methods copy
     * entries, so changing a returned copy leaves the stored entry alone. Changing a stored entry
     * does show up in later copies.
     */
    data class CarouselCardData(
        var drawable: Int,
        val thdColor: THDColor
    ) : THDColorProvider {
        override val tHDColor: THDColor
            get() = thdColor
    }

    /**
     * All four val lists are assigned only here, so each must be set before construction finishes.
     */
    init {
        // The same color number, N460-2, appears in both the bedroom and living room lists with
        // different captions and images. Both entries ask the repo about equal color values.
        bedroomCardRaw = listOf(
            MoodCardsData(
                THDColor(
                    color = Color(0, 204, 206, 205),
                    name = "Planetary Silver",
                    vendor = "Behr",
                    number = "N460-2"
                ),
                "A gray that feels light and serene.",
                R.drawable.bedroom_n460_2
            ),
            MoodCardsData(
                THDColor(
                    color = Color(0, 181, 172, 161),
                    name = "The Perfect Taupe",
                    vendor = "Behr",
                    number = "PPU18-13"
                ),
                "This taupe pairs well with both gray and beige for a tonal ambiance.",
                R.drawable.bedroom_ppu18_13
            ),
            MoodCardsData(
                THDColor(
                    color = Color(0, 197, 211, 207),
                    name = "Nature’s Reflection",
                    vendor = "Behr",
                    number = "N430-2"
                ),
                "A soft shade that brings on a sense of calm to the bedroom.",
                R.drawable.bedroom_n430_2
            ),
            MoodCardsData(
                THDColor(
                    color = Color(0, 144, 169, 185),
                    name = "Windsurf",
                    vendor = "Behr",
                    number = "PPU14-09"
                ),
                "A denim blue with hints of gray to give a neutral, yet calming feel.",
                R.drawable.bedroom_ppu14_9
            ),
            MoodCardsData(
                THDColor(
                    color = Color(0, 205, 172, 161),
                    name = "Art Deco Pink",
                    vendor = "Behr",
                    number = "MQ1-50"
                ),
                "Pairs well with pastel shades. A great way to introduce color without feeling too loud.",
                R.drawable.bedroom_mq1_50
            )
        )

        // Five entries, in the order getLivingRoomCards returns them.
        livingroomCardRaw = listOf(
            MoodCardsData(
                THDColor(
                    color = Color(0, 243, 241, 237),
                    name = "Nano White",
                    vendor = "Behr",
                    number = "HDC-MD-06"
                ),
                "A clean white that is a good base for vibrant art, accessories, and rugs.",
                R.drawable.livingroom_hdc_md_06
            ),
            MoodCardsData(
                THDColor(
                    color = Color(0, 204, 206, 205),
                    name = "Planetary Silver",
                    vendor = "Behr",
                    number = "N460-2"
                ),
                "This subtle and inviting color is neutral enough for all decor styles.",
                R.drawable.livingroom_n460_2
            ),
            MoodCardsData(
                THDColor(
                    color = Color(0, 215, 206, 198),
                    name = "Granite Dust",
                    vendor = "Behr",
                    number = "MQ3-06"
                ),
                "A neutral taupe that is calming and grounded.",
                R.drawable.livingroom_mq3_6
            ),
            MoodCardsData(
                THDColor(
                    color = Color(0, 144, 161, 171),
                    name = "French Colony",
                    vendor = "Behr",
                    number = "N480-4"
                ),
                "Classic yet updated.  This blue is noticable but not too deep for the entire room.",
                R.drawable.livingroom_n480_4
            ),
            MoodCardsData(
                THDColor(
                    color = Color(0, 217, 189, 138),
                    name = "Honey Tea",
                    vendor = "Behr",
                    number = "MQ2-18"
                ),
                "A soft yellow that is not too energetic, but adds a subtle brightness.",
                R.drawable.livingroom_mq2_18
            )
        )

        // Ten entries; map in getPopularCardData keeps this order.
        popularCardRaw = listOf(
            CarouselCardData(
                R.drawable.popular_b_12, THDColor(
                    color = Color(0, 240, 235, 224),
                    name = "Swiss Coffee",
                    vendor = "Behr",
                    number = "12"
                )
            ),
            CarouselCardData(
                R.drawable.popular_mq3_39, THDColor(
                    color = Color(0, 237, 200, 178),
                    name = "Sweet Pastel",
                    vendor = "Behr",
                    number = "MQ3-39"
                )
            ),
            CarouselCardData(
                R.drawable.popular_n430_6, THDColor(
                    color = Color(0, 89, 109, 106),
                    name = "Meteorological",
                    vendor = "Behr",
                    number = "N430-6"
                )
            ),
            CarouselCardData(
                R.drawable.popular_n520_2, THDColor(
                    color = Color(0, 197, 197, 195),
                    name = "Silver Bullet",
                    vendor = "Behr",
                    number = "N520-2"
                )
            ),
            CarouselCardData(
                R.drawable.popular_n200_2, THDColor(
                    color = Color(0, 204, 195, 186),
                    name = "Doeskin Gray",
                    vendor = "Behr",
                    number = "N200-2"
                )
            ),
            CarouselCardData(
                R.drawable.popular_n410_2, THDColor(
                    color = Color(0, 211, 217, 208),
                    name = "Brook Green",
                    vendor = "Behr",
                    number = "N410-2"
                )
            ),
            CarouselCardData(
                R.drawable.popular_mq3_32, THDColor(
                    color = Color(0, 234, 231, 227),
                    name = "Cameo White",
                    vendor = "Behr",
                    number = "MQ3-32"
                )
            ),
            CarouselCardData(
                R.drawable.popular_s440_7, THDColor(
                    color = Color(0, 63, 80, 82),
                    name = "Thermal",
                    vendor = "Behr",
                    number = "S440-7"
                )
            ),
            CarouselCardData(
                R.drawable.popular_s140_4, THDColor(
                    color = Color(0, 200, 149, 152),
                    name = "Minstrel Rose",
                    vendor = "Behr",
                    number = "S140-4"
                )
            ),
            CarouselCardData(
                R.drawable.popular_ppu_26_04, THDColor(
                    color = Color(0, 137, 136, 135),
                    name = "Falcon Gray",
                    vendor = "Behr",
                    number = "PPU26-04"
                )
            )
        )

        // Ten entries, built with positional THDColor arguments rather than named ones.
        // getPinterestCardData keeps this order.
        pinterestCardRaw = listOf(
            CarouselCardData(
                R.drawable.pinterest_n360_3, THDColor(
                    Color(0, 171, 169, 161),
                    "Still Gray",
                    "Behr",
                    "N360-3"
                )
            ),
            CarouselCardData(
                R.drawable.pinterest_n240_1, THDColor(
                    Color(0, 231, 218, 204),
                    "Cascade Beige",
                    "Behr",
                    "N240-1"
                )
            ),
            CarouselCardData(
                R.drawable.journal_white, THDColor(
                    Color(0, 229, 210, 179),
                    "Journal White",
                    "Behr",
                    "S310-2"
                )
            ),
            CarouselCardData(
                R.drawable.pinterest_n2203, THDColor(
                    Color(0, 190, 178, 166),
                    "Smokestack",
                    "Behr",
                    "N220-3"
                )
            ),
            CarouselCardData(
                R.drawable.pinterest_13, THDColor(
                    Color(0, 243, 233, 214),
                    "Cottage White",
                    "Behr",
                    "13"
                )
            ),
            CarouselCardData(
                R.drawable.pinterest_n480_7, THDColor(
                    Color(0, 76, 86, 95),
                    "Midnight Blue",
                    "Behr",
                    "N480-7"
                )
            ),
            CarouselCardData(
                R.drawable.pinterest_m450_7, THDColor(
                    Color(0, 58, 107, 103),
                    "Beta Fish",
                    "Behr",
                    "M450-7"
                )
            ),
            CarouselCardData(
                R.drawable.pinterest_p280_4, THDColor(
                    Color(0, 252, 217, 138),
                    "Surfboard Yellow",
                    "Behr",
                    "P280-4"
                )
            ),
            CarouselCardData(
                R.drawable.pinterest_n410_3, THDColor(
                    Color(0, 190, 197, 188),
                    "Riverdale",
                    "Behr",
                    "N410-3"
                )
            ),
            CarouselCardData(
                R.drawable.pinterest_n320_1, THDColor(
                    Color(0, 220, 216, 207),
                    "Campfire Ash",
                    "Behr",
                    "N320-1"
                )
            )
        )
    }

    /**
     * Output order follows pageOrder.list exactly, and a name that repeats yields a repeated card.
     * Names matching no branch and not containing PinterestBoard are silently dropped. Example:
     * ["HeroBanner", "Unknown", "PinterestBoard:3", "Popular"] gives Hero, then PinterestBoard(3 +
     * PINTEREST_BOARD_STARTING_ID), then Popular.
     */
    fun getCards(pageOrder: HomePageCardOrder): HomeCards {
        // Hero and video cards get their banners and URLs at this moment, so calling getCards
        // again picks up any config change.
        val homeCardList = ArrayList<HomeCardMeta>()
        pageOrder.list.forEach { name ->
            when (name) {
                "HeroBanner" -> homeCardList.add(HomeCardMeta.Hero(banners = getHeroBanners()))
                "VideoTop" -> homeCardList.add(
                    HomeCardMeta.Video.VideoTop(
                        videoInfo = topVideo(),
                        isTop = true
                    )
                )
                "Delight" -> homeCardList.add(HomeCardMeta.Delight())
                "ColorMatch" -> homeCardList.add(HomeCardMeta.Image.ColorMatch())
                "PinterestToggle" -> homeCardList.add(HomeCardMeta.PinterestToggle())
                "PinterestConnect" -> homeCardList.add(HomeCardMeta.PinterestConnect())
                "VideoBottom" -> homeCardList.add(
                    HomeCardMeta.Video.VideoBottom(
                        videoInfo = bottomVideo(),
                        isTop = false
                    )
                )
                "PeelAndStick" -> homeCardList.add(HomeCardMeta.Image.PeelAndStick())
                "MySpace" -> homeCardList.add(HomeCardMeta.Image.MySpace())
                "Popular" -> homeCardList.add(HomeCardMeta.Popular())
                "Trending" -> homeCardList.add(HomeCardMeta.Trending())
                "BedRoom" -> homeCardList.add(HomeCardMeta.BedRoom())
                "LivingRoom" -> homeCardList.add(HomeCardMeta.LivingRoom())
                // Board entries look like "PinterestBoard:<n>"; their ids are offset by 1000
                else -> if (contain(name)) {
                    // contain() only checks for a substring, so every such name reaches this line.
                    // It must contain a colon followed by an integer: "PinterestBoard" alone
                    // throws IndexOutOfBoundsException from [1], and "PinterestBoard:x" throws
                    // NumberFormatException. "PinterestBoard:2:x" uses only the "2".
                    homeCardList.add(HomeCardMeta.PinterestBoard(name.split(":")[1].toInt() + PINTEREST_BOARD_STARTING_ID))
                }
            }
        }
        // An empty page order yields HomeCards with an empty list.
        return HomeCards(homeCardList)
    }

    /**
     * The match is case-sensitive and can occur anywhere in the name, so "MyPinterestBoardList"
     * also returns true.
     */
    fun contain(name: String): Boolean {
        return name.contains("PinterestBoard")
    }

    /**
     * Returns a new list on each call. Each banner holds an image resource, a deep-link Uri, a
     * title and a subtitle.
     */
    fun getHeroBanners(): List<HeroBanner> = listOf(
        HeroBanner(
            R.drawable.hero_perfect_color,
            Uri.parse("homedepot://color/colormatch"),
            "Find Your Perfect Color",
            "Browse Paint Colors >"
        ),
        HeroBanner(
            R.drawable.behr_2022,
            Uri.parse("homedepot://color/details"),
            "2022 BEHR COLOR TRENDS",
            "Featuring Breezeway #MQ3-21"
        ),
        HeroBanner(
            R.drawable.ppg_2022,
            Uri.parse("homedepot://color/details"),
            "2022 GLIDDEN COLOR TRENDS",
            "Featuring Guacamole #1121-5"
        )
    )

    /**
     * The stored entry is never mutated. Both the card and its THDColor are copied, with favorite
     * re-read on every call, so a call made after a favorite change reflects it. asSequence
     * followed by toList gives the same list that map would.
     */
    fun getBedroomCards() = bedroomCardRaw.asSequence().map {
        it.copy(thdColor = it.thdColor.copy(favorite = isFavoriteSync(it.thdColor)))
    }.toList()

    /**
     * Same approach as getBedroomCards, over the five living room entries.
     */
    fun getLivingRoomCards() = livingroomCardRaw.asSequence().map {
        it.copy(thdColor = it.thdColor.copy(favorite = isFavoriteSync(it.thdColor)))
    }.toList()

    /**
     * One repo lookup per entry, so ten lookups per call. Results come back in popularCardRaw
     * order.
     */
    fun getPopularCardData() = popularCardRaw.map {
        it.copy(thdColor = it.thdColor.copy(favorite = isFavoriteSync(it.thdColor)))
    }

    /**
     * Same copy-and-lookup approach as getPopularCardData, over pinterestCardRaw.
     */
    fun getPinterestCardData() = pinterestCardRaw.map {
        it.copy(thdColor = it.thdColor.copy(favorite = isFavoriteSync(it.thdColor)))
    }

    /**
     * Uses the first configured URL. videoAction is always empty here.
     */
    fun topVideo() = VideoInfo(
        getVideoUrl(1),
        videoAction = ""
    )

    /**
     * Uses the second configured URL, so it gets "" when fewer than two are configured.
     */
    fun bottomVideo() = VideoInfo(
        getVideoUrl(2),
        videoAction = ""
    )

    /**
     * i is 1-based. With one URL configured, getVideoUrl(1) returns it and getVideoUrl(2) returns
     * "" because 2 > 1. With no config, the list is empty and both return "". i of 0 or less is
     * not checked, and the callers in this class pass only 1 and 2.
     */
    private fun getVideoUrl(i: Int): String {
        // A null appConfig and a null videoUrls both fall back to an empty list.
        val videoUrls = colorApplication.appConfig?.videoUrls ?: emptyList()
        return if (i <= videoUrls.size) videoUrls[i - 1].toString() else ""
    }

    /**
     * Every favorite flag set in this class comes from this single delegation to the repo.
     */
    private fun isFavoriteSync(thdColor: THDColor): Boolean =
        favoriteRepo.isFavoriteSync(thdColor)
}
