package com.garbetor.coloryourworld

import android.app.Application
import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.garbetor.coloryourworld.base.routing.CalculatorRouter
import com.garbetor.coloryourworld.base.routing.ColorMatchRouter
import com.garbetor.coloryourworld.base.routing.ColorsRouter
import com.garbetor.coloryourworld.base.routing.FavoritesRouter
import com.garbetor.coloryourworld.base.routing.HomeRouter
import com.garbetor.coloryourworld.base.routing.HowtoRouter
import com.garbetor.coloryourworld.base.routing.HtmlRouter
import com.garbetor.coloryourworld.base.routing.ImagePickerRouter
import com.garbetor.coloryourworld.base.routing.InspirationRouter
import com.garbetor.coloryourworld.base.routing.SearchRouter
import com.garbetor.coloryourworld.base.routing.StartupRouter
import com.garbetor.coloryourworld.base.routing.StoreFinderRouter
import com.garbetor.thdandroidhelper.routing.THDRouter
import com.garbetor.thdandroidhelper.routing.UriData
import com.garbetor.thdandroidhelper.routing.buildIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShellTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun everyRouterLinkResolvesToTheScreenTheManifestNames() {
        val expected = mapOf(
            HomeRouter(app).primaryUri() to "home.HomeActivity",
            ColorsRouter(app).primaryUri() to "home.HomeActivity",
            FavoritesRouter(app).primaryUri() to "home.HomeActivity",
            InspirationRouter(app).primaryUri() to "home.HomeActivity",
            SearchRouter(app).primaryUri() to "search.SearchActivity",
            HtmlRouter(app).primaryUri() to "activities.web.webview.HtmlActivity",
            ImagePickerRouter(app).primaryUri() to "activities.camera.ImagePickerActivity",
            ColorMatchRouter(app).primaryUri() to "activities.colormatch.ColorMatchActivity",
            StartupRouter(app).primaryUri() to "startup.StartupActivity"
        )
        expected.forEach { (uri, screen) ->
            val withQuery = uri.buildUpon().appendQueryParameter("from", "test").build()
            val info = app.packageManager.resolveActivity(THDRouter.intent(app, withQuery), 0)
            assertEquals(uri.toString(), "com.garbetor.coloryourworld.$screen", info?.activityInfo?.name)
        }
        // The calculator and how-to links have no screen in this code.
        listOf(CalculatorRouter(app).primaryUri(), HowtoRouter(app).primaryUri()).forEach {
            assertNull(it.toString(), app.packageManager.resolveActivity(THDRouter.intent(app, it), 0))
        }
    }

    @Test
    fun uriDataCarriesItsQueryOntoTheRouterLink() {
        val data = HomeRouter.Data(Uri.parse("?from=menu&tag=a&tag=b"))
        assertEquals("?from=menu&tag=a&tag=b", data.buildUri().toString())
        assertEquals("", UriData().buildUri().toString())
        assertEquals(Intent.ACTION_RUN, data.buildIntent(app).action)

        HomeRouter(app).start(data)
        val started = shadowOf(app).nextStartedActivity
        assertEquals("homedepot://color/home?from=menu&tag=a&tag=b", started.dataString)
        assertEquals(app.packageName, started.`package`)
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
    }

    @Test
    fun routersMatchByCaseInsensitivePrefixAndReadTheirQueryData() {
        assertTrue(ColorsRouter(app).matches(Uri.parse(" HOMEDEPOT://Color/colors?colorFamily=Reds ")))
        assertFalse(FavoritesRouter(app).matches(Uri.parse("homedepot://color/colors")))
        assertFalse(HomeRouter(app).matches(Uri.parse("https://color/home")))

        val query = THDRouter.getQueryData(mapOf("sort" to "asc", "page" to "1"), Uri.parse("x://y?page=3&extra=1"))
        assertEquals(mapOf("sort" to "asc", "page" to "3", "extra" to "1"), query)

        assertEquals("http://127.0.0.1/a.html", HtmlRouter.resolveWebViewData(Uri.parse("homedepot://color/webview?url=http%3A%2F%2F127.0.0.1%2Fa.html"))?.url)
        assertNull(HtmlRouter.resolveWebViewData(HtmlRouter(app).primaryUri()))
    }

    @Test
    fun storeFinderLeavesTheAppForTheBrowser() {
        StoreFinderRouter(app).start(StoreFinderRouter.Data())
        val started = shadowOf(app).nextStartedActivity
        assertEquals("http://www.store.example/l", started.dataString)
        assertNull(started.`package`)
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
    }
}
