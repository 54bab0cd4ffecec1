package com.garbetor.coloryourworld.startup

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.garbetor.coloryourworld.AppRunner
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager
import com.garbetor.coloryourworld.base.appconfig.AppConfigRepo
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.coloryourworld.model.ColorEnums
import com.garbetor.coloryourworld.model.ColorItem
import com.garbetor.coloryourworld.model.FavoritesHolder
import com.garbetor.coloryourworld.shared.data.core.AppConfig
import com.garbetor.coloryourworld.startup.migration.DB_NAME
import com.garbetor.coloryourworld.startup.migration.MigrationHelper
import com.garbetor.stubserver.AppConfigRoute
import com.garbetor.stubserver.StubServer
import java.io.ObjectOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    private val app = RuntimeEnvironment.getApplication() as ColorApplication
    private val graph get() = app.appComponent

    @After
    fun restoreServer() {
        AppRunner.server.register(APP_CONFIG_PATH, AppConfigRoute())
    }

    private fun loadConfig(): AppConfig? {
        AppRunner.server
        val environmentRepo = EnvironmentRepo(graph.sharedPreferences, graph.thdApiInterceptor)
        val manager = AppConfigManager(
            environmentRepo, app,
            AppConfigRepo(graph.externalNetworkExecutor, graph.appConfigService, graph.appConfigMapper, environmentRepo, app),
            graph.coroutineDispatchers, graph.thdApiInterceptor
        )
        var done = false
        manager.initializeConfigData({ done = true }, { done = true })
        val deadline = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return app.appConfig
    }

    @Test
    fun appConfigComesFromTheServerAndItsKeyGoesOnTheApiClient() {
        val config = loadConfig()!!
        assertEquals(2, config.configVersion)
        assertTrue(config.navBarApi()!!.url, config.navBarApi()!!.url.startsWith(AppRunner.server.url()))
        assertEquals(config.apiKey, graph.thdApiInterceptor.apiKey)
    }

    @Test
    fun appConfigFallsBackToTheAssetWhenTheServerAnswersAnError() {
        AppRunner.server.register(APP_CONFIG_PATH, StubServer.Route { StubServer.Response.status(503, "down") })
        val config = loadConfig()!!
        assertEquals(1, config.configVersion)
        assertEquals("project-color-prod-key", config.apiKey)
        assertEquals("https://www.paintstore.example/search", config.searchApi()!!.url)
        assertEquals(13, config.homePageCardOrder.list.size)
    }

    @Test
    fun oldFavouritesMoveIntoThePaperFavouritesBook() {
        app.getDatabasePath(DB_NAME).parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DB_NAME), null).use { db ->
            db.execSQL("CREATE TABLE VENDOR (_id INTEGER PRIMARY KEY, NAME TEXT)")
            db.execSQL("INSERT INTO VENDOR VALUES (1, 'Behr'), (2, 'PPG - Glidden')")
            db.execSQL(
                "CREATE TABLE COLOR (_id INTEGER PRIMARY KEY, SERVER_ID TEXT, LASTMODIFY TEXT, NAME TEXT, CSS_NAME TEXT, " +
                    "VENDOR_COLOR_ID TEXT, RED TEXT, GREEN TEXT, BLUE TEXT, COLOR_VALUE INTEGER, TYPE TEXT, TRANSPARENT TEXT, " +
                    "ALL_TYPE TEXT, SORT TEXT, FAMILY_ID TEXT, DESCRIPTION TEXT, INFO TEXT, VENDOR_ID TEXT)"
            )
            db.execSQL("INSERT INTO COLOR VALUES (1,'','','Harbor Mist','','N460-2','204','206','205',111,'','','','','','','','1')")
            db.execSQL("INSERT INTO COLOR VALUES (2,'','','Ember Glow','','PPG11-5','200','80','40',222,'','','','','','','','2')")
            db.execSQL("INSERT INTO COLOR VALUES (3,'','','No Number','','','10','10','10',333,'','','','','','','','1')")
            db.execSQL("INSERT INTO COLOR VALUES (4,'','','Not Favourite','','N1-1','1','2','3',444,'','','','','','','','1')")
            db.version = 3
        }
        val holder = FavoritesHolder().apply {
            listOf(111, 222, 333).forEach { add(ColorItem(it, ColorEnums.ColorType.PAINT)) }
        }
        ObjectOutputStream(app.openFileOutput("favoritesData.ser", 0)).use { it.writeObject(holder) }
        val repo = FavoritePaperRepo(graph.favoritesPaperBook())

        runBlocking { MigrationHelper.migrateFromVersion(this, app, repo, graph.sharedPreferences) }

        val favourites = repo.getFavoritesSync()
        assertEquals(listOf("N460-2" to "Behr", "PPG11-5" to "PPG - Glidden"), favourites.map { it.number to it.vendor }.sortedBy { it.first })
        assertTrue(favourites.all { it.favorite })
        assertEquals(listOf(204, 206, 205), favourites.first { it.number == "N460-2" }.color.let { listOf(it.r, it.g, it.b) })
        // Done once: a second run adds nothing.
        runBlocking { MigrationHelper.migrateFromVersion(this, app, repo, graph.sharedPreferences) }
        assertEquals(2, repo.getFavoritesSync().size)
    }

    private companion object {
        const val APP_CONFIG_PATH = "/project_color_appconfig_android/"
    }
}
