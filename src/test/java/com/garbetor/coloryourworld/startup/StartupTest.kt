/*
 * Robolectric tests for app start-up: loading the app config from the stub server or the bundled
 * asset, moving old favourites from the legacy database and serialized file into the paper
 * favourites book, and the launcher flow of splash, tutorial and home. Launcher tests build the
 * activity the manifest resolves for the launcher intent. They then poll with runUntil, which
 * advances the main looper alongside real time, until the tutorial view or a started activity
 * appears. The tutorial is found by walking the view tree for a RecyclerView holding the skip
 * view, and started activities are taken from the application's shadow. The @After hook puts back
 * the config route that one test replaces.
 */
package com.garbetor.coloryourworld.startup

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.os.Looper
import com.garbetor.coloryourworld.AppRunner
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.model.ColorEnums
import com.garbetor.coloryourworld.model.ColorItem
import com.garbetor.coloryourworld.model.FavoritesHolder
import com.garbetor.coloryourworld.startup.migration.DB_NAME
import com.garbetor.coloryourworld.startup.migration.MigrationHelper
import com.garbetor.stubserver.AppConfigRoute
import com.garbetor.stubserver.StubServer
import java.io.ObjectOutputStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    private val app = RuntimeEnvironment.getApplication() as ColorApplication
    /**
     * A getter, so each use reads the application's current component.
     */
    private val graph get() = app.appComponent

    @After
    fun restoreServer() {
        // Puts the normal config route back after each test, since the error test replaces it on
        // the shared server.
        AppRunner.server.register(APP_CONFIG_PATH, AppConfigRoute())
    }


    /**
     * Runs the main looper until [done] gives a value (or 20 s pass), its clock moving along with
     * real time, so the splash animation plays.
     */
    private fun <T> runUntil(done: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            done()?.let { return it }
            Thread.sleep(20)
            // Each pass sleeps 20 ms, then moves the looper clock 50 ms, so scheduled work such as
            // the splash animation runs ahead of wall time. After 20 s of wall time done is asked
            // once more, and its value, possibly null, is returned.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return done()
    }

    /** Starts the activity the launcher intent names (the start-up screen). */
    private fun launchStartup(): ActivityController<Activity> {
        // Evaluated only for its getter's effect, before the activity is built.
        AppRunner.server
        val launcher = AppRunner.intentFor(null)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name) as Class<Activity>
        return Robolectric.buildActivity(type, launcher).setup()
    }

    /**
     * Null until the tutorial list is in the tree; it is told apart from any other RecyclerView by
     * the skip view it contains.
     */
    private fun Activity.tutorial(): RecyclerView? = findViews(window.decorView).filterIsInstance<RecyclerView>()
        .firstOrNull { it.findViewById<View>(R.id.tutorialItemSkip) != null }

    private fun findViews(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { findViews(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Robolectric removes the intent it returns, so each call consumes one and later calls give
     * the next or null.
     */
    private fun startedActivity(): Intent? = shadowOf(app).nextStartedActivity

    /** The activity an intent opens: its uri and the activity class the manifest routes it to. */
    private fun target(intent: Intent) = intent.dataString to app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
    @Test
    fun appConfigComesFromTheServerAndItsKeyGoesOnTheApiClient() {
        // Version 2 comes from the stub server; the bundled asset has version 1, as the fallback
        // test shows.
        val config = AppRunner.loadConfig()!!
        assertEquals(2, config.configVersion)
        // The URL is the failure message; the nav bar endpoint must point at the stub server.
        assertTrue(config.navBarApi()!!.url, config.navBarApi()!!.url.startsWith(AppRunner.server.url()))
        // Shows that the loaded config's key was applied to the API client's interceptor.
        assertEquals(config.apiKey, graph.thdApiInterceptor.apiKey)
    }

    @Test
    fun appConfigFallsBackToTheAssetWhenTheServerAnswersAnError() {
        // A 503 from the config route forces the fallback to the bundled asset.
        AppRunner.server.register(APP_CONFIG_PATH, StubServer.Route { StubServer.Response.status(503, "down") })
        val config = AppRunner.loadConfig()!!
        assertEquals(1, config.configVersion)
        assertEquals("project-color-prod-key", config.apiKey)
        assertEquals("https://www.paintstore.example/search", config.searchApi()!!.url)
        assertEquals(14, config.homePageCardOrder.list.size)
    }

    @Test
    fun oldFavouritesMoveIntoThePaperFavouritesBook() {
        // mkdirs ensures the folder exists before openOrCreateDatabase writes the legacy database
        // into it.
        app.getDatabasePath(DB_NAME).parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DB_NAME), null).use { db ->
            db.execSQL("CREATE TABLE VENDOR (_id INTEGER PRIMARY KEY, NAME TEXT)")
            db.execSQL("INSERT INTO VENDOR VALUES (1, 'Behr'), (2, 'PPG - Glidden')")
            db.execSQL(
                "CREATE TABLE COLOR (_id INTEGER PRIMARY KEY, SERVER_ID TEXT, LASTMODIFY TEXT, NAME TEXT, CSS_NAME TEXT, " +
                    "VENDOR_COLOR_ID TEXT, RED TEXT, GREEN TEXT, BLUE TEXT, COLOR_VALUE INTEGER, TYPE TEXT, TRANSPARENT TEXT, " +
                    "ALL_TYPE TEXT, SORT TEXT, FAMILY_ID TEXT, DESCRIPTION TEXT, INFO TEXT, VENDOR_ID TEXT)"
            )
            // COLOR_VALUE is the key: 111 and 222 are favourited and have a vendor number, 333 is
            // favourited with an empty number, and 444 is not favourited. Only the first two are
            // expected to migrate.
            db.execSQL("INSERT INTO COLOR VALUES (1,'','','Harbor Mist','','N460-2','204','206','205',111,'','','','','','','','1')")
            db.execSQL("INSERT INTO COLOR VALUES (2,'','','Ember Glow','','PPG11-5','200','80','40',222,'','','','','','','','2')")
            db.execSQL("INSERT INTO COLOR VALUES (3,'','','No Number','','','10','10','10',333,'','','','','','','','1')")
            db.execSQL("INSERT INTO COLOR VALUES (4,'','','Not Favourite','','N1-1','1','2','3',444,'','','','','','','','1')")
            db.version = 3
        }
        val holder = FavoritesHolder().apply {
            // The serialized holder names favourites by colour value, matching the COLOR_VALUE
            // column.
            listOf(111, 222, 333).forEach { add(ColorItem(it, ColorEnums.ColorType.PAINT)) }
        }
        // Mode 0 is Context.MODE_PRIVATE.
        ObjectOutputStream(app.openFileOutput("favoritesData.ser", 0)).use { it.writeObject(holder) }
        val repo = FavoritePaperRepo(graph.favoritesPaperBook())

        // runBlocking waits for any coroutines the migration launches in its scope before the
        // checks run.
        runBlocking { MigrationHelper.migrateFromVersion(this, app, repo, graph.sharedPreferences) }

        val favourites = repo.getFavoritesSync()
        // Sorted by number, so storage order does not matter; Harbor Mist has vendor 1, Behr, and
        // Ember Glow has vendor 2.
        assertEquals(listOf("N460-2" to "Behr", "PPG11-5" to "PPG - Glidden"), favourites.map { it.number to it.vendor }.sortedBy { it.first })
        assertTrue(favourites.all { it.favorite })
        // The RGB text columns become integers: 204, 206, 205 for Harbor Mist.
        assertEquals(listOf(204, 206, 205), favourites.first { it.number == "N460-2" }.color.let { listOf(it.r, it.g, it.b) })
        // Done once: a second run adds nothing.
        runBlocking { MigrationHelper.migrateFromVersion(this, app, repo, graph.sharedPreferences) }
        assertEquals(2, repo.getFavoritesSync().size)
    }


    @Test
    fun launcherPlaysTheSplashLoadsTheConfigShowsTheTutorialAndOpensHome() {
        // The splash view must be in the tree right after setup, before any polling.
        val activity = launchStartup().get()
        assertNotNull(findViews(activity.window.decorView).firstOrNull { it is SplashAnimationView })
        val tutorial = runUntil { activity.tutorial() }!!
        assertEquals(2, app.appConfig!!.configVersion)
        assertEquals("Welcome", tutorial.findViewById<TextView>(R.id.tutorialTitle).text.toString())
        // Nothing has been started while the tutorial shows.
        assertNull(startedActivity())

        tutorial.findViewById<View>(R.id.tutorialItemSkip).performClick()
        // Skip must start the home intent, checked by its uri and the activity the manifest
        // resolves for it.
        val home = runUntil { startedActivity() }!!
        assertEquals(HOME, target(home))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theTutorialShowsOnlyOnTheFirstRunOfAVersion() {
        val first = launchStartup().get()
        runUntil { first.tutorial() }!!.findViewById<View>(R.id.tutorialItemSkip).performClick()
        runUntil { startedActivity() }!!

        // A second launch of the same version must go straight to home, with no tutorial in its
        // tree.
        val second = launchStartup().get()
        val home = runUntil { startedActivity() }!!
        assertEquals(HOME, target(home))
        assertNull(second.tutorial())
    }

    @Test
    fun aScreenStoppedDuringTheSplashStillFinishesItsStartWhenItComesBack() {
        // With Pinterest boards imported, the splash waits for their prefetch, which runs in the
        // screen's own scope.
        graph.sharedPreferences.edit().putString("PINTEREST_ACCESS_TOKEN", "token")
            .putString("PINTEREST_IMPORTED_BOARDS_ID", "b1").commit()
        val controller = launchStartup()
        // Stops the screen while the splash waits, then brings it back; the tutorial must still
        // appear within runUntil's 20 s.
        controller.pause().stop()
        controller.restart().start().resume()
        val tutorial = runUntil { controller.get().tutorial() }
        assertNotNull(tutorial)
    }

    @Test
    fun turningTheScreenOnTheTutorialKeepsTheTutorial() {
        val controller = launchStartup()
        runUntil { controller.get().tutorial() }!!

        // Runs the configuration-change path: the activity is destroyed and rebuilt from saved
        // state, and get() then returns the new instance.
        controller.recreate()

        assertNotNull(controller.get().tutorial())
        // Waits the full 20 s, since nothing should be started; null means no activity was
        // launched after the rotation.
        assertNull(runUntil { startedActivity() })
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun backOnTheTutorialsSecondPageStepsBackAPage() {
        // Relies on AppRunner.launch's own settling rather than runUntil; the !! below throws if
        // the tutorial is not yet shown.
        val activity = AppRunner.launch(AppRunner.intentFor(null))
        val pages = activity.tutorial()!!.layoutManager as LinearLayoutManager
        activity.findViewById<View>(R.id.tutorialNextButton).performClick()
        AppRunner.settle(1000)
        assertEquals(1, pages.findFirstCompletelyVisibleItemPosition())

        // Back on page 1 must scroll to page 0 instead of leaving the screen.
        activity.onBackPressed()
        AppRunner.settle(500)
        assertEquals(0, pages.findFirstCompletelyVisibleItemPosition())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anUnsupportedVersionShowsTheUpgradeDialogWhoseButtonOpensTheStore() {
        // Cleared in finally, so it does not reach other tests in the same JVM.
        System.setProperty("stub.unsupportedVersionCodes", "150,151")
        try {
            val splash = AppRunner.launch(AppRunner.intentFor(null))
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(app.getString(R.string.force_upgrade_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("market://details?id=${app.packageName}", startedActivity()!!.dataString)
            assertTrue(splash.isFinishing)
        } finally {
            System.clearProperty("stub.unsupportedVersionCodes")
        }
    }

    private companion object {
        /**
         * Config route path that one test replaces and restoreServer puts back.
         */
        const val APP_CONFIG_PATH = "/project_color_appconfig_android/"
        /**
         * Expected target of the home intent: its data uri paired with the activity the manifest
         * gives for it.
         */
        val HOME = "homedepot://color/home" to "com.garbetor.coloryourworld.home.HomeActivity"
    }
}
