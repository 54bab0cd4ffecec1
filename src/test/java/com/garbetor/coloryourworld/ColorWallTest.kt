/*
 * Tests the colour wall reached by the /colors link and compares what it shows with ColorData.ALL,
 * the local server's paint list. openWall() launches the link and clicks the tutorial's skip
 * button if the first screen shows it. clickFamily() scrolls the family strip before clicking so
 * the target view holder exists. applyBrand() opens the filter fragment, picks a brand row and
 * confirms. Properties.brand is set outside any activity, so it is reset before each test so that
 * one test's brand does not narrow the next. The last test checks the hue adapter's padding
 * without launching anything.
 */
package com.garbetor.coloryourworld

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garbetor.coloryourworld.home.fragments.colors.ColorGridRecyclerAdapter
import com.garbetor.coloryourworld.home.fragments.colors.ColorWallFilterView
import com.garbetor.coloryourworld.home.fragments.colors.NavBarAdapter
import com.garbetor.coloryourworld.home.fragments.colors.NavBarItemViewState
import com.garbetor.coloryourworld.home.fragments.colors.NavBarViewState
import com.garbetor.coloryourworld.home.fragments.colors.utils.Properties
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.colors.Brand
import com.garbetor.coloryourworld.shared.data.colors.ColorFamilyId
import com.garbetor.coloryourworld.shared.data.colors.NavBarItemId
import com.garbetor.stubserver.ColorData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class ColorWallTest {

    @Before
    fun resetWall() {
        Properties.brand = Brand.All
    }

    /** The /colors link through the start (past the first-run tutorial) to the wall. */
    private fun openWall(): Activity = AppRunner.launch(AppRunner.intentFor("homedepot://color/colors"), 10000).let { first ->
        first.findViewById<View>(R.id.tutorialItemSkip)?.let { it.performClick(); AppRunner.settle(10000) } ?: first
    }

    /**
     * Reads the adapter's backing list rather than bound views, so chips scrolled off screen count
     * too.
     */
    private fun chipNumbers(activity: Activity): List<String> =
        (activity.findViewById<RecyclerView>(R.id.colorGrid).adapter as ColorGridRecyclerAdapter).colorList.map { it.number }

    /** Paints of the local server's data for a family ("Reds") and hue, in file order. */
    private fun paints(family: String, hue: Int, vendor: String? = null) =
        ColorData.ALL.filter { it.family == family && it.hue == hue && (vendor == null || it.vendor == vendor) }.map { it.number }

    /** The first paint of each family: the server's Popular colours. */
    private fun popular(vendor: String? = null) =
        ColorData.ALL.filter { vendor == null || it.vendor == vendor }.groupBy { it.family }.values.map { it.first().number }

    private fun clickFamily(activity: Activity, position: Int) {
        val families = activity.findViewById<RecyclerView>(R.id.colorFamilies)
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the strip
        // is scrolled and settled first.
        families.scrollToPosition(position)
        AppRunner.settle(300)
        families.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppRunner.settle(2000)
    }

    @Test
    fun colorsLinkShowsFamiliesHuesAndChipsFromTheServerAndAFamilyChangesTheChips() {
        val activity = openWall()
        val families = activity.findViewById<RecyclerView>(R.id.colorFamilies)
        // Twelve entries: Popular at position 0 plus the eleven families.
        assertEquals(12, families.adapter!!.itemCount)
        // Popular plus three hues for each of the eleven families, each fetched from the navbar service.
        assertEquals(1 + 11 * 3, Properties.items.size)
        assertEquals(popular(), chipNumbers(activity))
        assertTrue(AppRunner.server.requests().any { it.contains("/navbar?colorfamily=Popular") })

        clickFamily(activity, 6) // Reds: its middle hue
        assertEquals(paints("Reds", 1), chipNumbers(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.colorGrid).visibility)

        // A chip opens the colour details of its colour.
        activity.findViewById<RecyclerView>(R.id.colorGrid).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = shadowOf(activity.application).nextStartedActivity
        assertEquals(paints("Reds", 1).first(), details.getParcelableExtra<THDColor>("thdColor")!!.number)
    }

    private fun applyBrand(activity: Activity, brandRow: Int) {
        activity.findViewById<View>(R.id.colorWallFilter).performClick()
        AppRunner.settle(500)
        // The filter is a child fragment of one of the activity's fragments. The search therefore
        // flattens child fragment managers one level deep, and first() throws if no
        // ColorWallFilterView is attached.
        val filter = (activity as FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }
            .first { it is ColorWallFilterView }
        filter.requireView().findViewById<View>(brandRow).performClick()
        filter.requireView().findViewById<View>(R.id.filterDone).performClick()
        // The long settle covers the refetch that the new brand triggers.
        AppRunner.settle(8000)
    }

    @Test
    fun brandFilterNarrowsTheChipsAndPopularWorksAfterAnotherFamily() {
        val activity = openWall()
        applyBrand(activity, R.id.brandBehr)
        assertEquals(Brand.Behr.buttonTitle, activity.findViewById<TextView>(R.id.colorWallFilter).text.toString())
        assertEquals(popular("Behr"), chipNumbers(activity))

        clickFamily(activity, 10) // Blues, hue 1: one Behr paint of three
        assertEquals(paints("Blues", 1, "Behr"), chipNumbers(activity))
        clickFamily(activity, 0) // back to Popular
        assertEquals(popular("Behr"), chipNumbers(activity))
    }

    @Test
    fun withTheServerStoppedTheWallShowsItsErrorState() {
        val activity = openWall()
        // The port is kept so the server restarts on the same address. The finally block restarts
        // it even when an assertion fails, so later tests can still reach it.
        val port = URI(AppRunner.server.url()).port
        AppRunner.server.stop()
        try {
            applyBrand(activity, R.id.brandGlidden)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.colorWallError).visibility)
            // The hues are only required not to be VISIBLE, so GONE and INVISIBLE both pass.
            assertTrue(activity.findViewById<View>(R.id.hues).visibility != View.VISIBLE)
            // The family strip is not left frozen by the failed fetch: it scrolls again.
            assertTrue(activity.findViewById<RecyclerView>(R.id.colorFamilies).canScrollHorizontally(1))
        } finally {
            AppRunner.server.start(port)
        }
    }

    @Test
    fun huesCarouselKeepsTwoBlankSlotsAtEachEnd() {
        val item = NavBarItemViewState(NavBarItemId("0"), Color(r = 1, g = 2, b = 3), false, ColorFamilyId("Reds", "Red"))
        val adapter = NavBarAdapter(NavBarViewState(listOf(item, item.copy(), item.copy()), 0), object : NavBarAdapter.Listener {
            override fun onNavBarItemSelected(navBarItemViewState: NavBarItemViewState) {}
        })
        // Three items give seven view types: two type-1 blanks at each end and a type 2 for each
        // real item. itemCount is therefore the item count plus four.
        assertEquals(listOf(1, 1, 2, 2, 2, 1, 1), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
    }
}
