/*
 * Drives SearchActivity under Robolectric against AppRunner's test server. The tests cover
 * suggestions while typing, the result grid after a submit, hearts, the brand filter, grid size
 * and history kept across a restart, blank queries, family names that route to the colour wall,
 * and the pick-for-result mode. open runs the app's start intent once per application before the
 * search link. pump advances the main looper in small virtual steps while real time passes, so
 * work on other threads can finish. Search history lives in a Paper book that survives between
 * tests, so it is destroyed before each one. Server request lines are read back to count and
 * inspect the /search calls.
 */
package com.garbetor.coloryourworld

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.base.routing.SearchRouter
import com.garbetor.coloryourworld.home.fragments.colors.ColorGridRecyclerAdapter
import com.garbetor.coloryourworld.search.R
import com.garbetor.coloryourworld.search.SearchActivity
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.colors.ColorWallRoutingData
import com.garbetor.stubserver.ColorData
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /** The app's start (launcher) first, then the search deep link. */
    private fun open(intent: Intent = AppRunner.intentFor("homedepot://color/search")): SearchActivity {
        // A null appConfig means the start intent has not yet run in this application, so it is
        // launched first; later calls in the same test skip it.
        if ((RuntimeEnvironment.getApplication() as ColorApplication).appConfig == null) AppRunner.launch(AppRunner.intentFor(null))
        // The cast fails the test if the intent opens any other screen.
        return AppRunner.launch(intent) as SearchActivity
    }

    /** Runs the main looper (animations included) and the app's background work, following no new screen. */
    private fun pump(millis: Long = 1500) {
        // The loop is bounded by wall-clock time, not by a step count: each round idles 50 ms of
        // looper time and sleeps 25 ms of real time, so the default 1500 ms gives at most about 60
        // rounds.
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The real sleep lets threads other than the main looper make progress between looper
            // runs.
            Thread.sleep(25)
        }
    }

    /** Paper keeps its books across the test's applications: start each test with no search history. */
    @Before
    fun forgetHistory() {
        Paper.book("colorsearch").destroy()
    }

    private fun SearchActivity.box() = findViewById<EditText>(R.id.searchQueryEditText)

    private fun SearchActivity.type(text: String) {
        // setText with no editor action only updates the suggestions, as the first test checks;
        // pump gives them time to show.
        box().setText(text)
        pump()
    }

    private fun SearchActivity.submit(text: String) {
        box().setText(text)
        // Fires the keyboard's search action on the box, the same path as pressing search; the
        // longer 2500 ms pump leaves room for the server round trip.
        box().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        pump(2500)
    }

    /**
     * A text dump of the whole window, used both as the string to search and as the assertion
     * message, so a failure prints what was on screen.
     */
    private fun SearchActivity.screen() = AppRunner.dump(window.decorView)

    private fun SearchActivity.grid() = findViewById<RecyclerView>(R.id.searchResultListView)

    /** The texts of one id in the visible result cards. */
    private fun SearchActivity.cardTexts(id: Int): List<String> {
        val grid = grid()
        // Reads only the children the RecyclerView has laid out, not the whole adapter; mapNotNull
        // drops children that have no view with that id.
        return (0 until grid.childCount).mapNotNull { grid.getChildAt(it).findViewById<android.widget.TextView>(id)?.text?.toString() }
    }

    /**
     * Request lines recorded by the test server, kept to GETs whose path starts with /search.
     */
    private fun searches() = AppRunner.server.requests().filter { it.startsWith("GET /search") }

    @Test
    fun typingShowsSuggestionsAndSubmittingShowsTheGrid() {
        val search = open()
        search.type("so")
        assertTrue(search.screen(), search.screen().contains("Soft Ember"))
        // Setting the text replaces the earlier prefix, so its suggestion must be gone while the
        // new one shows.
        search.type("de")
        assertTrue(search.screen(), search.screen().contains("Deep Brick"))
        assertFalse(search.screen().contains("Soft Ember"))

        search.submit("soft")
        // A submit hides the helper view and shows the result grid.
        assertEquals(View.GONE, search.findViewById<View>(R.id.searchHelperView).visibility)
        assertTrue(search.cardTexts(R.id.lCardName).contains("Soft Ember"))
        // Every visible card name must start with the submitted word, not just contain it.
        assertTrue(search.cardTexts(R.id.lCardName).all { it.startsWith("Soft") })

        // A result opens its details.
        search.grid().getChildAt(1).findViewById<View>(R.id.lCardContent).performClick()
        // A tapped result starts the details link rather than being handled inside search.
        val details = shadowOf(search).nextStartedActivity
        assertTrue(details.dataString, details.dataString!!.startsWith("homedepot://color/details"))
        // The details intent carries the tapped colour as a thdColor parcel.
        assertTrue(details.getParcelableExtra<THDColor>("thdColor")!!.name.startsWith("Soft"))
    }

    @Test
    fun twoHeartsTappedBackToBackBothFavourite() {
        val search = open()
        search.submit("soft")
        // cardTexts skips children without a name view, so these are the first two named cards in
        // the grid.
        val names = search.cardTexts(R.id.lCardName).take(2)
        search.grid().getChildAt(1).findViewById<View>(R.id.lCardFav).performClick()
        // The two taps run back to back with no pump between them, so neither tap's background
        // work can complete before the second tap.
        search.grid().getChildAt(2).findViewById<View>(R.id.lCardFav).performClick()
        pump()

        // A new repository over the app component's favourites book reads what was stored,
        // independent of the screen's own state.
        val favourites = FavoritePaperRepo((RuntimeEnvironment.getApplication() as ColorApplication).appComponent.favoritesPaperBook())
        // Compared as sets, so the order in which the favourites were stored does not matter.
        assertEquals(names.toSet(), favourites.getFavoritesSync().map { it.name }.toSet())
        // Both hearts must also show as selected once the work has run.
        assertTrue((1..2).all { search.grid().getChildAt(it).findViewById<View>(R.id.lCardFav).isSelected })
    }

    @Test
    fun brandFilterNarrowsTheResultsToThatVendor() {
        val search = open()
        search.submit("soft")
        // More than one brand before filtering, so the single-brand check afterwards shows the
        // filter did something.
        assertTrue(search.cardTexts(R.id.lCardBrand).toSet().size > 1)

        search.findViewById<View>(R.id.filtersButton).performClick()
        pump()
        // The filter sheet is a dialog, so its buttons are found on the latest dialog shown, not
        // on the activity.
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.brandGlidden).performClick()
        sheet.findViewById<View>(R.id.filterDone).performClick()
        // The longer pump covers the new request made when Done is pressed.
        pump(2500)

        assertEquals(setOf("PPG - Glidden"), search.cardTexts(R.id.lCardBrand).toSet())
        // The latest /search request must carry a vendor parameter; the request line is the
        // assertion message.
        assertTrue(searches().last(), searches().last().contains("vendor=PPG"))
    }

    @Test
    fun gridSizeAndHistorySurviveARestart() {
        val first = open()
        first.submit("soft")
        // The grid opens with 2 columns; the grid button switches it to 5.
        assertEquals(2, (first.grid().layoutManager as GridLayoutManager).spanCount)
        first.findViewById<View>(R.id.gridButton).performClick()
        pump()
        assertEquals(5, (first.grid().layoutManager as GridLayoutManager).spanCount)
        // The first screen is finished before a second one opens, so the 5-column setting and the
        // history must be stored, not held by the activity.
        first.finish()

        val second = open()
        // An empty box shows the history section, which must list the earlier query.
        second.type("")
        assertTrue(second.screen(), second.screen().contains("Search History"))
        assertTrue(second.screen().contains("soft"))
        second.submit("soft")
        // The new screen applies the stored 5 columns to its first results.
        assertEquals(5, (second.grid().layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun anEmptyQueryIsNotSearchedNorRemembered() {
        val search = open()
        val before = searches().size
        // A whitespace-only query sends no /search request, so the count stays where it was.
        search.submit("   ")
        assertEquals(before, searches().size)
        search.type("")
        // A blank query is not added to history, so the empty box has no history section.
        assertFalse(search.screen(), search.screen().contains("Search History"))
        // With no history, the empty box shows the trending section instead.
        assertTrue(search.screen().contains("Trending Colors"))
    }

    @Test
    fun aFamilyNameOpensTheColourWallOnThatFamily() {
        val search = open()
        search.submit("blue")
        // peek leaves the intent queued, unlike nextStartedActivity, so settle can still follow it
        // below.
        val wall = shadowOf(search).peekNextStartedActivity()
        assertTrue(wall.dataString, wall.dataString!!.startsWith("homedepot://color/colors"))
        assertEquals("Blue", wall.getParcelableExtra<ColorWallRoutingData>("colorFamily")!!.colorFamily)
        // Search finishes itself once it has routed to the wall.
        assertTrue(search.isFinishing)
        // Followed, the link opens the wall on Blues, showing its middle hue's chips.
        val home = AppRunner.settle(10000)
        // The adapter's colour list is read as colour numbers, so the whole list is compared, not
        // just the laid-out cards.
        val chips = (home.findViewById<RecyclerView>(R.id.colorGrid).adapter as ColorGridRecyclerAdapter).colorList.map { it.number }
        // The expected list comes from the test server's ColorData and is compared in order.
        assertEquals(ColorData.ALL.filter { it.family == "Blues" && it.hue == 1 }.map { it.number }, chips)
    }

    @Test
    fun startedForAResultPickingAColourReturnsIt() {
        val first = open()
        // Request code 7; the router's intent is read back from the shadow and launched by hand as
        // the search screen.
        SearchRouter(first).startForResult(SearchRouter.Data(), 7)
        val search = AppRunner.launch(shadowOf(first).nextStartedActivity) as SearchActivity
        search.submit("deep")
        search.grid().getChildAt(1).findViewById<View>(R.id.lCardContent).performClick()
        // In result mode a tap returns RESULT_OK with the colour under the key color and finishes,
        // instead of starting details.
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        assertTrue(shadowOf(search).resultIntent.getParcelableExtra<THDColor>("color")!!.name.startsWith("Deep"))
        assertTrue(search.isFinishing)
    }
}
