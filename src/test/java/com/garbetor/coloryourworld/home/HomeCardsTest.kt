package com.garbetor.coloryourworld.home

import android.content.res.Configuration
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import com.garbetor.coloryourworld.AppRunner
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.home.fragments.home.HomeFragment
import com.garbetor.coloryourworld.home.fragments.home.activity.FullVideoViewActivity
import com.garbetor.coloryourworld.home.fragments.home.activity.VideoControllerView
import com.garbetor.coloryourworld.home.fragments.home.cards.BedRoomCard
import com.garbetor.coloryourworld.home.fragments.home.cards.LivingRoomCard
import com.garbetor.coloryourworld.home.fragments.home.cards.VideoCard
import com.garbetor.coloryourworld.shared.data.core.HomePageCardOrder
import com.garbetor.coloryourworld.shared.data.home.VideoInfo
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
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class HomeCardsTest {

    private val app get() = RuntimeEnvironment.getApplication() as ColorApplication

    private fun startHome(): HomeActivity = AppRunner.launch(AppRunner.intentFor(null)) as HomeActivity

    private fun HomeActivity.home() = supportFragmentManager.findFragmentById(R.id.homeFragmentsContainer) as HomeFragment

    /** Card view classes of the feed in adapter order, each scrolled into view. */
    private fun HomeActivity.shownCards(): List<String> {
        val list = home().rvCards
        return (0 until list.adapter!!.itemCount).map {
            list.scrollToPosition(it)
            AppRunner.settle(100)
            list.findViewHolderForAdapterPosition(it)!!.itemView.javaClass.simpleName
        }
    }

    private fun HomeActivity.useOrder(vararg cards: String) {
        app.appConfig = app.appConfig!!.copy(homePageCardOrder = HomePageCardOrder(cards.toList()))
        refreshHomeFragment()
        AppRunner.settle(300)
    }

    private inline fun <reified T : View> HomeActivity.card(): T =
        (0 until home().rvCards.childCount).map { home().rvCards.getChildAt(it) }.filterIsInstance<T>().first()

    @Test
    fun startLandsOnHomeWithTheCardsInTheConfigOrder() {
        val activity = startHome()
        val order = app.appConfig!!.homePageCardOrder.list
        // Without imported boards the board and toggle cards leave the order.
        val kinds = mapOf("HeroBanner" to "HeroCard", "VideoTop" to "VideoCard", "Delight" to "DelightCard",
            "ColorMatch" to "ImageCard", "PinterestConnect" to "PinterestConnectCard", "VideoBottom" to "VideoCard",
            "PeelAndStick" to "PeelAndStickCard", "MySpace" to "ImageCard", "Popular" to "PopularCards",
            "Trending" to "TrendingCard", "BedRoom" to "BedRoomCard", "LivingRoom" to "LivingRoomCard")
        assertEquals(order.mapNotNull { kinds[it] }, activity.shownCards())
    }

    @Test
    fun anotherOrderInTheConfigGivesAnotherFeedAndUnknownOrBoardlessCardsDrop() {
        val activity = startHome()
        activity.useOrder("LivingRoom", "Unknown", "PinterestToggle", "Delight", "PinterestBoard:0", "HeroBanner")
        assertEquals(listOf("LivingRoomCard", "DelightCard", "HeroCard"), activity.shownCards())
    }

    @Test
    fun aHeartFavouritesTheColourAndEveryCardShowingItFollows() {
        val activity = startHome()
        activity.useOrder("BedRoom", "LivingRoom")
        val bedroom = activity.card<BedRoomCard>()
        val livingRoom = activity.card<LivingRoomCard>()
        // Planetary Silver is the bedroom's first colour and the living room's second.
        (livingRoom.findViewById<View>(R.id.moodCardCircle) as android.view.ViewGroup).getChildAt(1).performClick()
        AppRunner.settle(300)
        assertFalse(livingRoom.findViewById<View>(R.id.likeUnlike).isSelected)

        bedroom.findViewById<View>(R.id.likeUnlike).performClick()
        AppRunner.settle(500)

        val favorites = FavoritePaperRepo(app.appComponent.favoritesPaperBook()).getFavoritesSync()
        assertEquals(listOf("Planetary Silver"), favorites.map { it.name })
        assertTrue(livingRoom.findViewById<View>(R.id.likeUnlike).isSelected)
    }

    @Test
    fun aVideoCardOpensTheFullScreenVideoThroughTheProxyWithItsControls() {
        val activity = startHome()
        activity.useOrder("VideoTop")
        activity.card<VideoCard>().findViewById<View>(R.id.vvInfo).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(FullVideoViewActivity::class.java.name, started.component!!.className)
        val video = started.getParcelableExtra<VideoInfo>("VDATA")!!.video
        val proxied = app.proxy!!.getProxyUrl(video)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(proxied), ShadowMediaPlayer.MediaInfo(5000, 0))

        RuntimeEnvironment.setQualifiers("+land")
        val full = Robolectric.buildActivity(FullVideoViewActivity::class.java, started).setup().get()
        val surface = full.findViewById<SurfaceView>(R.id.videoSurface)
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        AppRunner.settle(300)
        assertTrue(full.isPlaying())
        assertEquals(5000, full.getDuration())

        full.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        val controls = full.findViewById<View>(R.id.controllerPause).parent.parent as VideoControllerView
        assertTrue(controls.isShowing)
        full.findViewById<Button>(R.id.controllerPause).performClick()
        assertFalse(full.isPlaying())
        full.findViewById<Button>(R.id.controllerExit).performClick()
        assertTrue(full.isFinishing)
    }
}
