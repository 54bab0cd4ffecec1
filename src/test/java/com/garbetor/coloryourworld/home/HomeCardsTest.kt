package com.garbetor.coloryourworld.home

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import com.garbetor.coloryourworld.AppRunner
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.startup.prefetch.HomePrefetcher
import com.garbetor.coloryourworld.home.fragments.home.cards.VideoCard
import com.garbetor.coloryourworld.home.fragments.home.ui.THDVideoView
import com.garbetor.coloryourworld.shared.data.core.AppConfig
import com.garbetor.coloryourworld.shared.data.core.HomePageCardOrder
import com.garbetor.coloryourworld.shared.data.core.WebServices
import com.garbetor.coloryourworld.shared.data.home.HomeCardMeta
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeCardsTest {

    private val video = "https://www.paintstore.example/videos/HowToPrepareYourRoomForPaint.mp4"

    private val app: ColorApplication
        get() = RuntimeEnvironment.getApplication() as ColorApplication

    private fun configure(vararg cards: String) {
        AppRunner.server
        app.appConfig = AppConfig(1, "", WebServices(emptyMap()), HomePageCardOrder(cards.toList()), emptyList(),
            listOf(Uri.parse(video), Uri.parse(video)))
    }

    private fun waitFor(millis: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun theFeedFollowsTheConfiguredOrderAndDropsNamesItDoesNotKnow() {
        configure()
        val homeRepo = app.appComponent.homeRepo
        val cards = homeRepo.getCards(HomePageCardOrder(listOf("LivingRoom", "Unknown", "VideoTop", "HeroBanner", "PinterestBoard:2")))
        assertEquals(listOf(8, 4, 1, 1002), cards.cards.map { it.id })
        assertEquals(video, (cards.cards[1] as HomeCardMeta.Video.VideoTop).videoInfo.video)
        val reordered = homeRepo.getCards(HomePageCardOrder(listOf("VideoBottom", "Delight")))
        assertEquals(listOf(9, 2), reordered.cards.map { it.id })
    }

    @Test
    fun thePrefetchFillsTheVideoCacheThroughTheProxy() {
        configure()
        val proxy = app.proxy!!
        assertFalse(proxy.isCached(video))
        HomePrefetcher.prefetchContent(MainScope(), app.appComponent.homeRepo, app.appComponent.picasso, proxy) {}
        waitFor(5000) { proxy.isCached(video) }
        assertTrue(proxy.isCached(video))
        assertTrue(AppRunner.server.requests().contains("GET /videos/HowToPrepareYourRoomForPaint.mp4"))
    }

    @Test
    fun aVideoCardPlaysItsVideoThroughTheProxy() {
        configure()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        val card = VideoCard(activity, isTop = false)
        root.addView(card, card.layoutParamsForHome)
        val videoView = card.findViewById<THDVideoView>(R.id.vvInfo)
        videoView.setVideo(app.appComponent.homeRepo.bottomVideo())
        videoView.playTHDVideo()
        waitFor(5000) { app.proxy!!.isCached(video) }
        assertTrue(app.proxy!!.isCached(video))
    }
}
