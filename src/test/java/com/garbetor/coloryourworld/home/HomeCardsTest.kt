/*
 * Robolectric tests for the home feed: the card order taken from the app config, the video
 * prefetch into the caching proxy, favourites shared between two room cards, and full-screen video
 * playback and its failure. Three tests first call configure, which puts an app config with the
 * given card order and two copies of one test video URL on the application. The video tests open
 * the feed through AppRunner and tap the video card. They then give ShadowMediaPlayer the proxy
 * URL the activity will play and fire the surface callbacks by hand, so playback can start.
 * waitFor drives the main looper while background work finishes.
 */
package com.garbetor.coloryourworld.home

import android.app.Activity
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.net.Uri
import android.os.Looper
import com.garbetor.coloryourworld.AppRunner
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.base.startup.prefetch.HomePrefetcher
import com.garbetor.coloryourworld.home.fragments.home.activity.FullVideoViewActivity
import com.garbetor.coloryourworld.home.fragments.home.HomeFragment
import com.garbetor.coloryourworld.home.fragments.home.cards.BedRoomCard
import com.garbetor.coloryourworld.home.fragments.home.cards.HeroCard
import com.garbetor.coloryourworld.home.fragments.home.cards.HomeFavoritesRepo
import com.garbetor.coloryourworld.home.fragments.home.cards.LivingRoomCard
import com.garbetor.coloryourworld.home.fragments.home.cards.VideoCard
import com.garbetor.coloryourworld.shared.data.core.AppConfig
import com.garbetor.coloryourworld.shared.data.core.HomePageCardOrder
import com.garbetor.coloryourworld.shared.data.core.WebServices
import com.garbetor.coloryourworld.shared.data.home.HomeCardMeta
import com.garbetor.coloryourworld.shared.data.home.VideoInfo
import java.io.IOException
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class HomeCardsTest {

    private val video = "https://www.paintstore.example/videos/HowToPrepareYourRoomForPaint.mp4"

    private val app: ColorApplication
        get() = RuntimeEnvironment.getApplication() as ColorApplication

    private fun configure(vararg cards: String) {
        // Evaluated only for the effect of its getter; the value is dropped.
        AppRunner.server
        // VideoTop's video is then taken from these URLs, as the feed-order test checks; with no
        // names passed the card order is empty.
        app.appConfig = AppConfig(1, "", WebServices(emptyMap()), HomePageCardOrder(cards.toList()), emptyList(),
            listOf(Uri.parse(video), Uri.parse(video)))
    }

    /**
     * Polls done, running queued main-looper work and sleeping 50 ms between tries, until it is
     * true or millis pass. It does not fail on timeout, so callers assert afterwards, and
     * waitFor(500) { false } simply runs the looper for half a second.
     */
    private fun waitFor(millis: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun theStartLandsOnHomeWithTheCardsInTheConfigOrder() {
        AppRunner.server
        val activity = AppRunner.launchHome()
        val home = (activity as HomeActivity).supportFragmentManager.findFragmentById(R.id.homeFragmentsContainer) as HomeFragment
        // Config names mapped to the ids the adapter gives its cards; mapNotNull drops any config
        // name not in this table.
        val ids = mapOf("HeroBanner" to 1, "VideoTop" to 4, "Delight" to 2, "ColorMatch" to 10, "PinterestConnect" to 12,
            "Popular" to 5, "Trending" to 6, "BedRoom" to 7, "LivingRoom" to 8, "VideoBottom" to 9, "PeelAndStick" to 13, "MySpace" to 11)
        // Without imported boards the toggle and board cards leave the order.
        val expected = app.appConfig!!.homePageCardOrder.list.mapNotNull { ids[it] }
        assertEquals(expected, home.homeCardsAdapter.cards.cards.map { it.id })
        // The first laid-out child must be the hero card, so the views follow the adapter's order.
        assertTrue(home.rvCards.getChildAt(0) is HeroCard)
    }

    @Test
    fun theFeedFollowsTheConfiguredOrderAndDropsNamesItDoesNotKnow() {
        configure()
        val homeRepo = app.appComponent.homeRepo
        // "Unknown" is expected to yield no card, and "PinterestBoard:2" is expected to yield id
        // 1002 at the place it was listed.
        val cards = homeRepo.getCards(HomePageCardOrder(listOf("LivingRoom", "Unknown", "VideoTop", "HeroBanner", "PinterestBoard:2")))
        assertEquals(listOf(8, 4, 1, 1002), cards.cards.map { it.id })
        // Index 1 is VideoTop, whose video comes from the video URLs set in configure.
        assertEquals(video, (cards.cards[1] as HomeCardMeta.Video.VideoTop).videoInfo.video)
        // A second order gives its own ids in its own order: VideoBottom 9, then Delight 2.
        val reordered = homeRepo.getCards(HomePageCardOrder(listOf("VideoBottom", "Delight")))
        assertEquals(listOf(9, 2), reordered.cards.map { it.id })
    }

    @Test
    fun thePrefetchFillsTheVideoCacheThroughTheProxy() {
        configure()
        val proxy = app.proxy!!
        // Must start uncached, or the later check would prove nothing about the prefetch.
        assertFalse(proxy.isCached(video))
        // Runs on a fresh MainScope with a no-op completion callback; completion is detected by
        // polling the cache instead.
        HomePrefetcher.prefetchContent(MainScope(), app.appComponent.homeRepo, app.appComponent.picasso, proxy) {}
        waitFor(5000) { proxy.isCached(video) }
        assertTrue(proxy.isCached(video))
        // The request line logged by the stub server shows that the video was fetched from it by
        // its path.
        assertTrue(AppRunner.server.requests().contains("GET /videos/HowToPrepareYourRoomForPaint.mp4"))
    }

    @Test
    fun aHeartFavouritesTheColourAndTheOtherCardShowingItFollows() {
        configure()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val favorites = FavoritePaperRepo(app.appComponent.favoritesPaperBook())
        val homeFavorites = HomeFavoritesRepo(favorites)
        val homeRepo = app.appComponent.homeRepo
        val picasso = app.appComponent.picasso
        // Both cards share one HomeFavoritesRepo and are registered with it, which is how a heart
        // tapped on one card reaches the other.
        val bedroom = BedRoomCard(activity, homeFavoritesRepo = homeFavorites, homeRepo = homeRepo, picasso = picasso)
        val livingRoom = LivingRoomCard(activity, homeFavoritesRepo = homeFavorites, homeRepo = homeRepo, picasso = picasso)
        homeFavorites.register(bedroom)
        homeFavorites.register(livingRoom)
        // Planetary Silver is the bedroom's first colour and the living room's second.
        livingRoom.findViewById<ViewGroup>(R.id.moodCardCircle).getChildAt(1).performClick()
        val livingHeart = livingRoom.findViewById<View>(R.id.likeUnlike)
        // Lets pending work run for half a second; the heart must still be off, since nothing is
        // favourited yet.
        waitFor(500) { false }
        assertFalse(livingHeart.isSelected)

        // The bedroom heart acts on its current colour, the first one, which is the colour the
        // living room now shows.
        bedroom.findViewById<View>(R.id.likeUnlike).performClick()
        waitFor(3000) { livingHeart.isSelected }

        // Exactly one favourite is stored, so the tap added no duplicate and no other colour.
        assertEquals(listOf("Planetary Silver"), favorites.getFavoritesSync().map { it.name })
        assertTrue(livingHeart.isSelected)
    }

    @Test
    fun tappingTheVideoCardUprightPlaysItFullScreenWithItsControls() {
        val full = openTheVideoCardFromHome()
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, full.resources.configuration.orientation)
        // The card plays the video the app config names.
        assertEquals(app.appConfig!!.videoUrls[0].toString(), full.intent.getParcelableExtra<VideoInfo>("VDATA")!!.video)
        // Asks the proxy for the same URL the activity hands the player, so the media info below
        // is keyed to the data source actually used. MediaInfo(5000, 0) gives a 5 s duration and
        // no preparation delay.
        val url = app.proxy!!.getProxyUrl(full.intent.getParcelableExtra<VideoInfo>("VDATA")!!.video)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(5000, 0))
        showTheSurface(full)
        waitFor(1000) { full.isPlaying() }
        assertTrue(full.isPlaying())
        assertEquals(5000, full.getDuration())

        full.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        full.findViewById<Button>(R.id.controllerPause).performClick()
        assertFalse(full.isPlaying())
        full.findViewById<Button>(R.id.controllerExit).performClick()
        assertTrue(full.isFinishing)
    }

    @Test
    fun aVideoThatCannotBeLoadedSaysSoAndLeavesTheFullScreen() {
        val full = openTheVideoCardFromHome()
        val url = app.proxy!!.getProxyUrl(full.intent.getParcelableExtra<VideoInfo>("VDATA")!!.video)
        // Makes the shadow player throw this IOException for that data source, the failure the
        // activity must turn into a toast and a finish.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), IOException("unreachable"))
        showTheSurface(full)
        AppRunner.settle(500)

        assertEquals("Sorry, video could not be played. Please try again later.", ShadowToast.getTextOfLatestToast())
        assertTrue(full.isFinishing)
    }

    /**
     * Searches only the attached children of the list, so first throws if no VideoCard is laid
     * out. The cast fails if the tap opens any other activity.
     */
    private fun openTheVideoCardFromHome(): FullVideoViewActivity {
        val home = AppRunner.launchHome() as HomeActivity
        val feed = home.supportFragmentManager.findFragmentById(R.id.homeFragmentsContainer) as HomeFragment
        (0 until feed.rvCards.childCount).map { feed.rvCards.getChildAt(it) }.first { it is VideoCard }.findViewById<View>(R.id.vvInfo).performClick()
        return AppRunner.settle(500) as FullVideoViewActivity
    }

    private fun showTheSurface(full: FullVideoViewActivity) {
        val surface = full.findViewById<SurfaceView>(R.id.videoSurface)
        // Robolectric creates no real surface, so the holder's registered callbacks are told by
        // hand that one exists, which lets the activity start playback.
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
    }
}
