/*
 * Tests the app shell under Robolectric: Home's tabs, menu, camera sheet and account overlay, the
 * HTML web view screen with its progress bar and back history, and the router classes that build,
 * match and resolve the app's links. Screen tests call AppRunner.loadConfig first and launch
 * through app links. Router tests use the Application or a bare Robolectric Activity as host and
 * inspect the intents that host records. One test resolves each router's primary link against the
 * manifest and checks that two links resolve to nothing.
 */
package com.garbetor.coloryourworld

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.garbetor.coloryourworld.base.base.ColorFragment
import android.webkit.WebView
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShellTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Compared by full class name, since that activity class is not imported here.
     */
    private val HTML_ACTIVITY = "com.garbetor.coloryourworld.activities.web.webview.HtmlActivity"

    @Test
    fun startLandsOnHomeWhoseTabsAndMenuOpenTheirScreens() {
        AppRunner.loadConfig()
        val home = AppRunner.launch(AppRunner.intentFor("homedepot://color/home"), 1000) as FragmentActivity
        assertEquals("com.garbetor.coloryourworld.home.HomeActivity", home.javaClass.name)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.toolbarLogoRoot).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.layout_search_area).visibility)
        // The bottom navigation must hold five children.
        assertEquals(5, home.findViewById<ViewGroup>(R.id.bottomNavigationView).childCount)
        // The shown tab is named by its fragment's TAG, read through tabShown.
        assertEquals("HomeFragment", tabShown(home))

        home.findViewById<View>(R.id.navInspiration).performClick()
        AppRunner.settle(300)
        assertEquals("InspirationFragment", tabShown(home))
        assertEquals("Inspiration", home.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        // The search area is visible on Home but hidden on the Inspiration tab.
        assertEquals(View.GONE, home.findViewById<View>(R.id.layout_search_area).visibility)

        shadowOf(home).clickMenuItem(R.id.navSearch)
        // The menu's search item leaves Home through the search link instead of swapping a tab.
        assertEquals("homedepot://color/search", shadowOf(home).nextStartedActivity.dataString)
    }

    /**
     * Reads the fragment in the tab container; the cast needs every tab fragment to be a
     * ColorFragment, and anything else fails the test with ClassCastException.
     */
    private fun tabShown(home: FragmentActivity) =
        (home.supportFragmentManager.findFragmentById(R.id.homeFragmentsContainer) as ColorFragment).TAG

    @Test
    fun cameraTabOpensTheSheetWithoutLeavingTheTabAndBackReturnsHome() {
        AppRunner.loadConfig()
        val home = AppRunner.launch(AppRunner.intentFor("homedepot://color/home"), 1000) as FragmentActivity
        // Colors is opened first so the title check below can show that the camera sheet does not
        // change the current tab.
        home.findViewById<View>(R.id.navColors).performClick()
        AppRunner.settle(300)
        home.findViewById<View>(R.id.navCamera).performClick()
        AppRunner.settle(300)
        // The sheet is a DialogFragment tagged camera; its buttons live in its dialog, not in the
        // activity's views.
        val sheet = home.supportFragmentManager.findFragmentByTag("camera") as DialogFragment
        assertEquals("Colors", home.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        sheet.dialog!!.findViewById<View>(R.id.camera_menu_mac).performClick()
        // The sheet's colour-match entry starts the image picker link.
        assertEquals("homedepot://color/imagepicker", shadowOf(home).nextStartedActivity.dataString)

        // Back from the Colors tab goes to the Home tab instead of closing the activity.
        home.onBackPressed()
        AppRunner.settle(300)
        assertEquals("HomeFragment", tabShown(home))
        assertFalse(home.isFinishing)
    }

    @Test
    fun backClosesTheAccountOverlayAndKeepsTheTabALinkOpenedBehindIt() {
        AppRunner.loadConfig()
        val home = AppRunner.launch(AppRunner.intentFor("homedepot://color/home"), 1000) as FragmentActivity
        // Tapping the toolbar logo opens the account overlay, found later by its tag
        // MyAccountFragment.
        home.findViewById<View>(R.id.toolbarLogoRoot).performClick()
        AppRunner.settle(300)
        // A link to the colours arrives while the account overlay is open.
        home.startActivity(AppRunner.intentFor("homedepot://color/colors"))
        AppRunner.settle(500)
        // The link switched the tab behind the overlay while the overlay stays in place.
        assertEquals("Colors", home.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        assertNotNull(home.supportFragmentManager.findFragmentByTag("MyAccountFragment"))

        // Back removes only the overlay; the tab stays on Colors and the activity stays open.
        home.onBackPressed()
        AppRunner.settle(300)
        assertNull(home.supportFragmentManager.findFragmentByTag("MyAccountFragment"))
        assertEquals("Colors", home.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        assertFalse(tabShown(home) == "HomeFragment" || home.isFinishing)
    }

    @Test
    fun webLinkShowsTheServerPageWithProgressAndBackWalksItsHistory() {
        AppRunner.loadConfig()
        val page = AppRunner.server.url() + "/pages/paint-guide.html"
        val next = AppRunner.server.url() + "/pages/paint-prep.html"
        // The page address is percent-encoded into the link's url query parameter.
        val activity = AppRunner.launch(AppRunner.intentFor("homedepot://color/webview?url=" + Uri.encode(page)), 500)
        assertEquals(HTML_ACTIVITY, activity.javaClass.name)
        val webView = activity.findViewById<WebView>(R.id.thdWebView)
        val progress = activity.findViewById<View>(R.id.loadingProgressBar)
        // The shadow WebView records the last URL loaded and lets the test drive the client
        // callbacks and the history directly.
        val web = shadowOf(webView)
        assertEquals(page, web.lastLoadedUrl)

        // No page really loads under Robolectric, so the client callbacks are called by hand:
        // started shows the progress bar and finished hides it.
        web.webViewClient.onPageStarted(webView, page, null)
        assertEquals(View.VISIBLE, progress.visibility)
        web.webViewClient.onPageFinished(webView, page)
        assertEquals(View.GONE, progress.visibility)

        // The person follows the page's link; back returns to the first page, then closes.
        web.pushEntryToHistory(page)
        web.pushEntryToHistory(next)
        // With two history entries, the first back goes to the previous page and the activity
        // stays open.
        activity.onBackPressed()
        assertEquals(page, webView.url)
        assertFalse(activity.isFinishing)
        // Back on the first page, with no earlier entry, finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun legalLinksOpenTheirPageFromTheExtraNotTheQuery() {
        AppRunner.loadConfig()
        val page = AppRunner.server.url() + "/pages/paint-prep.html"
        // A bare Activity is used as host, so the intent it starts can be read from its shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        HtmlRouter.defaultLaunch(host, page, "MyAccountFragment")
        val started = shadowOf(host).nextStartedActivity
        // The recorded link has no url query, so the page can only reach the web view through an
        // extra.
        assertEquals("homedepot://color/webview", started.dataString)
        val activity = AppRunner.launch(started, 500)
        // Launching that recorded intent still loads the page given to defaultLaunch.
        assertEquals(page, shadowOf(activity.findViewById<WebView>(R.id.thdWebView)).lastLoadedUrl)
    }

    @Test
    fun everyRouterLinkResolvesToTheScreenTheManifestNames() {
        // Each router's primary link is mapped to the activity name after the app package; four
        // routers share HomeActivity.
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
            // The link is the assertion message, and a null resolve result fails it with the name
            // compared to null.
            assertEquals(uri.toString(), "com.garbetor.coloryourworld.$screen", info?.activityInfo?.name)
        }
        // The calculator and how-to links have no screen in this code.
        listOf(CalculatorRouter(app).primaryUri(), HowtoRouter(app).primaryUri()).forEach {
            // resolveActivity returns null for both links, so nothing in the manifest claims them.
            assertNull(it.toString(), app.packageManager.resolveActivity(THDRouter.intent(app, it), 0))
        }
    }

    @Test
    fun uriDataCarriesItsQueryOntoTheRouterLink() {
        // Repeated tag keys survive the round trip, in their order.
        val data = HomeRouter.Data(Uri.parse("?from=menu&tag=a&tag=b"))
        assertEquals("?from=menu&tag=a&tag=b", data.buildUri().toString())
        // An empty UriData builds an empty uri string.
        assertEquals("", UriData().buildUri().toString())
        assertEquals(Intent.ACTION_RUN, data.buildIntent(app).action)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start appends the data's query to the router's link, pins the intent to this app's
        // package and adds the BROWSABLE category.
        HomeRouter(activity).start(data)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("homedepot://color/home?from=menu&tag=a&tag=b", started.dataString)
        assertEquals(app.packageName, started.`package`)
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
    }

    @Test
    fun routersMatchByCaseInsensitivePrefixAndReadTheirQueryData() {
        // Leading and trailing spaces and upper case still match, and the query does not stop the
        // match.
        assertTrue(ColorsRouter(app).matches(Uri.parse(" HOMEDEPOT://Color/colors?colorFamily=Reds ")))
        // The colors link is not a prefix match for the favourites router.
        assertFalse(FavoritesRouter(app).matches(Uri.parse("homedepot://color/colors")))
        // The scheme takes part in the match, so the same path under https does not match.
        assertFalse(HomeRouter(app).matches(Uri.parse("https://color/home")))

        // Defaults are merged with the link's query, where the query wins: page goes from 1 to 3,
        // and extra is added beside the untouched sort.
        val query = THDRouter.getQueryData(mapOf("sort" to "asc", "page" to "1"), Uri.parse("x://y?page=3&extra=1"))
        assertEquals(mapOf("sort" to "asc", "page" to "3", "extra" to "1"), query)

        // The url parameter is percent-decoded before it goes into the WebViewData.
        assertEquals("http://127.0.0.1/a.html", HtmlRouter.resolveWebViewData(Uri.parse("homedepot://color/webview?url=http%3A%2F%2F127.0.0.1%2Fa.html"))?.url)
        // The bare primary link has no url parameter, so no WebViewData is made.
        assertNull(HtmlRouter.resolveWebViewData(HtmlRouter(app).primaryUri()))
    }

    @Test
    fun storeFinderLeavesTheAppForTheBrowser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        StoreFinderRouter(activity).start(StoreFinderRouter.Data())
        val started = shadowOf(activity).nextStartedActivity
        // The store finder link is compared exactly and leaves the app.
        assertEquals("http://www.store.example/l", started.dataString)
        // No package is set, unlike the app's own links, so any handler of the link may take it.
        assertNull(started.`package`)
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
    }
}
