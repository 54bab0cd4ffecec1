/*
 * Tests the favourites screen against colours written straight into the Paper book before each
 * test, after freshStorage() and Paper.init. open() launches the favourites link and skips the
 * tutorial if it appears. activity() and fragment() look up the last unfinished activity and its
 * single FavoritesFragment, so they follow a relaunch. Work lands on the main looper and, for the
 * book, off it, so checks go through waitFor(): it idles the main looper and polls until the
 * condition holds or five seconds pass. stored() reads the book back so tests can compare the
 * screen with what was saved.
 */
package com.garbetor.coloryourworld

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.fragments.favorites.FavoritesFragment
import com.garbetor.coloryourworld.home.fragments.favorites.views.FavoriteUndoDeleteView
import com.garbetor.coloryourworld.home.fragments.favorites.views.SortingView
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {

    // Stored out of every order below; each sort order gives a different sequence.
    private val red = THDColor(Color(255, 200, 30, 40), "Apple Red", "Behr", "B-2", true, 1000)
    /**
     * The last value orders Recent, largest first: 3000, 2000, 1000 gives blue, green, red, the
     * order the first test expects.
     */
    private val blue = THDColor(Color(255, 30, 60, 200), "Bay Blue", "PPG - Glidden", "GL-1", true, 3000)
    private val green = THDColor(Color(255, 40, 180, 60), "Cedar Green", "Behr", "B-3", true, 2000)

    private val book get() = Paper.book("favorites")

    @Before
    fun storeFavorites() {
        // Storage is wiped before Paper.init, so each test starts from exactly the three colours
        // written next.
        AppRunner.freshStorage()
        Paper.init(RuntimeEnvironment.getApplication())
        book.write("KEY_FAVORITE_BOOK", listOf(red, blue, green))
    }

    @Test
    fun deepLinkShowsTheStoredFavoritesNewestFirst() {
        val view = open()
        waitFor { names(view) == listOf("Bay Blue", "Cedar Green", "Apple Red") }
        assertEquals("Recent", view.findViewById<TextView>(R.id.sortButton).text.toString())
    }

    @Test
    fun eachSortOrderGivesItsOrder() {
        val view = open()
        waitFor { names(view).size == 3 }
        // Each round opens the sort sheet, picks an option and confirms. It then waits for both
        // the new order and the sheet leaving the fragment manager, so the next round finds a new
        // sheet rather than the closing one.
        mapOf(
            R.id.sortAlphabetical to listOf("Apple Red", "Bay Blue", "Cedar Green"),
            R.id.sortBrand to listOf("Apple Red", "Cedar Green", "Bay Blue"),
            R.id.sortFamily to listOf("Cedar Green", "Bay Blue", "Apple Red"),
            R.id.sortRecent to listOf("Bay Blue", "Cedar Green", "Apple Red")
        ).forEach { (option, expected) ->
            view.findViewById<View>(R.id.sortButton).performClick()
            lateinit var sheet: SortingView
            // The sheet is captured inside the condition, once it exists and its dialog has been
            // created.
            waitFor { fragment().childFragmentManager.fragments.filterIsInstance<SortingView>().firstOrNull()?.also { sheet = it }?.dialog != null }
            sheet.dialog!!.findViewById<View>(option).performClick()
            sheet.dialog!!.findViewById<View>(R.id.sortDone).performClick()
            waitFor { names(view) == expected }
            waitFor { fragment().childFragmentManager.fragments.none { it is SortingView } }
        }
    }

    @Test
    fun gridSpanToggleSurvivesARestart() {
        val view = open()
        waitFor { names(view).size == 3 }
        assertEquals(2, span(view))
        view.findViewById<View>(R.id.gridButton).performClick()
        waitFor { span(view) == 5 }
        // Tearing down every controller stands for a restart. Clearing the list keeps activity()
        // from finding the destroyed activity.
        AppRunner.controllers.forEach { it.pause().stop().destroy() }
        AppRunner.controllers.clear()
        val again = open()
        // After the relaunch, the span must come back as 5 from what was stored, and all three
        // cards must be laid out again.
        waitFor { span(again) == 5 && list(again).childCount == 3 }
        assertFalse(again.findViewById<View>(R.id.gridButton).isSelected)
    }

    @Test
    fun selectAllDeleteAndUndoBringTheFavoritesBack() {
        val view = open()
        waitFor { names(view).size == 3 }
        val header = edit()
        // Nothing selected: the trash deletes nothing.
        header.findViewById<View>(R.id.favHeaderTrash).performClick()
        // Uses a single idle() instead of waitFor because the expected outcome is that nothing
        // changes.
        idle()
        assertEquals(3, stored().size)
        val bulk = view.findViewById<TextView>(R.id.bulkSelection)
        assertEquals("Select All", bulk.text.toString())
        bulk.performClick()
        waitFor { bulk.text.toString() == "Deselect All" }
        header.findViewById<View>(R.id.favHeaderTrash).performClick()
        waitFor { view.findViewById<View>(R.id.noFavoritesView).visibility == View.VISIBLE }
        assertEquals(emptyList<THDColor>(), stored())
        lateinit var undo: FavoriteUndoDeleteView
        waitFor { fragment().childFragmentManager.fragments.filterIsInstance<FavoriteUndoDeleteView>().firstOrNull()?.also { undo = it }?.view != null }
        val message = undo.requireView().findViewById<TextView>(R.id.deleteUndoMessage)
        assertEquals("3 deleted. UNDO", message.text.toString())
        (message.text as Spanned).getSpans(0, message.text.length, ClickableSpan::class.java).single().onClick(message)
        // The restored colours must reappear in Recent order.
        waitFor { names(view) == listOf("Bay Blue", "Cedar Green", "Apple Red") }
        // the book is written back off the main thread
        waitFor { stored().map { it.name }.toSet() == setOf("Apple Red", "Bay Blue", "Cedar Green") }
    }

    @Test
    fun aDeleteStaysWhenTheUndoTimesOutAndBackLeavesEditMode() {
        val view = open()
        waitFor { names(view).size == 3 }
        val header = edit()
        // Cards are sorted by adapter position, so index 0 is the first one shown: Bay Blue under
        // Recent.
        cards(view)[0].performClick()
        waitFor { (header.findViewById<TextSwitcher>(R.id.favHeaderMessage).currentView as TextView).text.toString() == "1 Selected" }
        header.findViewById<View>(R.id.favHeaderTrash).performClick()
        waitFor { names(view) == listOf("Cedar Green", "Apple Red") }
        // Advancing the main looper clock by 4 s lets the undo window run out without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        waitFor { fragment().childFragmentManager.fragments.none { it is FavoriteUndoDeleteView } }
        // Sorted because only the set of remaining colours is asserted, not their stored order.
        assertEquals(listOf("Apple Red", "Cedar Green"), stored().map { it.name }.sorted())
        // Still in edit mode? No: a delete leaves edit mode; enter it again and leave it with back.
        edit()
        activity().onBackPressed()
        waitFor { !fragment().presenter.latestViewState().editMode }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.quickActions).visibility)
    }

    @Test
    fun tapOpensColorDetailsOutsideEditMode() {
        val view = open()
        waitFor { names(view).size == 3 }
        // Index 1 under Recent is Cedar Green, so green is the expected extra.
        cards(view)[1].performClick()
        val app = RuntimeEnvironment.getApplication()
        lateinit var started: android.content.Intent
        waitFor { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(green, started.getParcelableExtra<THDColor>("thdColor"))
    }

    @Test
    fun withNoFavoritesTheEmptyStateShowsAndEditIsRefused() {
        // Overwrites the three colours stored by the @Before method, so the screen opens with
        // nothing.
        book.write("KEY_FAVORITE_BOOK", emptyList<THDColor>())
        val view = open()
        waitFor { view.findViewById<View>(R.id.noFavoritesView).visibility == View.VISIBLE }
        assertEquals(View.GONE, view.findViewById<View>(R.id.favoritesList).visibility)
        activity().findViewById<View>(R.id.favEdit).performClick()
        idle()
        assertFalse(fragment().presenter.latestViewState().editMode)
    }

    private fun open(uri: String = "homedepot://color/favorites"): View {
        val first = AppRunner.launch(AppRunner.intentFor(uri), 1500)
        // The first start of a version shows the tutorial; skipping it goes on to the link.
        first.findViewById<View>(R.id.tutorialItemSkip)?.let { it.performClick(); AppRunner.settle(1500) }
        return fragment().requireView()
    }

    /**
     * Skips finishing activities, so an activity left behind by a skip or a back press is not
     * picked.
     */
    private fun activity(): FragmentActivity = AppRunner.controllers.last { !it.get().isFinishing }.get() as FragmentActivity

    private fun fragment(): FavoritesFragment =
        activity().supportFragmentManager.fragments.filterIsInstance<FavoritesFragment>().single()

    private fun edit(): View {
        activity().findViewById<View>(R.id.favEdit).performClick()
        waitFor { fragment().presenter.latestViewState().editMode }
        idle()
        return activity().findViewById(R.id.favoritesHeaderRoot)
    }

    private fun list(view: View) = view.findViewById<RecyclerView>(R.id.favoritesListView)
    private fun span(view: View) = (list(view).layoutManager as GridLayoutManager).spanCount
    /**
     * RecyclerView children are in layout order, which may differ from adapter order; sorting by
     * adapter position gives the order shown on screen.
     */
    private fun cards(view: View): List<View> = list(view).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }.sortedBy { rv.getChildAdapterPosition(it) }
    }
    private fun names(view: View) = cards(view).map { it.findViewById<TextView>(R.id.mCardName).text.toString() }
    /**
     * A missing key reads as an empty list.
     */
    private fun stored(): List<THDColor> = book.read<List<THDColor>>("KEY_FAVORITE_BOOK", emptyList())!!

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(timeout: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeout
        while (true) {
            idle()
            if (condition()) return
            // On timeout, check throws IllegalStateException with a dump of the current screen's
            // view tree.
            check(System.currentTimeMillis() < end) { "timed out; screen:\n" + AppRunner.dump(activity().window.decorView) }
            Thread.sleep(20)
        }
    }
}
