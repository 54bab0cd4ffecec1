/*
 * Drives the colour details screen through deep links and checks what it draws, stores and starts.
 * Each test opens ColorDetailActivity through open(), which loads the app config only if the
 * application has none, then launches a details link built from the colour. The assertions read
 * views, the activity's favourite and suggestion repositories, the local server's request log,
 * started intents and shared preferences. Two fixed colours are reused across tests. texts()
 * collects text from every TextView with a given id, so suggestion names inside the view pager can
 * be read without knowing the page layout.
 */
package com.garbetor.coloryourworld

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.colordetail.ColorDetailActivity
import com.garbetor.coloryourworld.colordetail.ColorDetailFullScreenActivity
import com.garbetor.coloryourworld.colordetail.R
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.details.SuggestionType
import com.garbetor.coloryourworld.shared.data.web.WebViewData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ColorDetailTest {

    /**
     * Its number B100-1 is what the request log is searched for as colornumber=B100-1, and what
     * the number label shows with a leading '#'.
     */
    private val softEmber = THDColor(Color(r = 0xE2, g = 0x9C, b = 0x9C), "Soft Ember", "Behr", "B100-1")
    private val deepBrick = THDColor(Color(r = 0xB1, g = 0x33, b = 0x33), "Deep Brick", "PPG - Glidden", "G101-1")

    private val app get() = RuntimeEnvironment.getApplication() as ColorApplication

    private fun open(color: THDColor): ColorDetailActivity {
        // Loading the config only when it is absent lets open() be called several times in one
        // test without reloading it, as the favourite and review prompt tests do.
        if (app.appConfig == null) AppRunner.loadConfig()
        return AppRunner.launch(AppRunner.intentFor("homedepot://color/details" + ColorDetailsRouter.buildUri(color))) as ColorDetailActivity
    }

    /**
     * Walks the tree depth-first. A matching TextView yields its own text, a ViewGroup yields its
     * children's results joined in child order, and any other view yields an empty list. For
     * example, a page holding two colour cards gives two names.
     */
    private fun texts(view: View, id: Int): List<String> =
        if (view.id == id && view is TextView) listOf(view.text.toString())
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it), id) } } ?: listOf()

    /**
     * Consumes one intent recorded by the shadow application per call and returns null once none
     * remain.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun detailsDeepLinkShowsTheSwatchAndTheSuggestionsFromTheServer() {
        val activity = open(softEmber)

        // The cast needs the header background to be a ColorDrawable; its colour must equal
        // softEmber's components as an opaque colour int.
        assertEquals(android.graphics.Color.rgb(0xE2, 0x9C, 0x9C), (activity.findViewById<View>(R.id.detailHeader).background as ColorDrawable).color)
        assertEquals("Soft Ember", activity.findViewById<TextView>(R.id.colorName).text.toString())
        assertEquals("#B100-1", activity.findViewById<TextView>(R.id.colorNumber).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tabLayout).visibility)
        val suggested = texts(activity.findViewById(R.id.viewPager), R.id.colorName)
        assertTrue(suggested.toString(), "Soft Poppy" in suggested)
        // Ties the suggestions on screen to a server request made for this colour's number.
        assertTrue(AppRunner.server.requests().any { it.contains("colornumber=B100-1") })
    }

    @Test
    fun favouriteIsStoredAndShownByTheNextDetailsScreen() {
        val activity = open(deepBrick)
        // settle lets the favourite write run before the repository is read.
        activity.onFavorite(activity.findViewById(R.id.favorite))
        AppRunner.settle(500)
        assertTrue(runBlocking { activity.favoriteRepo.isFavorite(deepBrick) })

        // A second launch of the same colour must read the stored favourite back, so the favourite
        // view comes up selected.
        val again = open(deepBrick)
        assertTrue(again.findViewById<View>(R.id.favorite).isSelected)
    }

    @Test
    fun suggestionFavouriteIsSetNotFlipped() {
        val repo = open(softEmber).suggestionsRepo
        val first = repo.cachedColorDetails!!.suggestions.similarColors.colors[0]
        // The second call passes a copy already marked favourite and still asks for true. The
        // result must stay true, both in the returned list and in what getSuggestions reads back.
        // This shows the flag is set from the argument, not toggled.
        runBlocking {
            repo.updateFavorite(first, SuggestionType.SIMILAR, true)
            val twice = repo.updateFavorite(first.copy(thdColor = first.thdColor.copy(favorite = true)), SuggestionType.SIMILAR, true)
            assertTrue(twice.colors[0].thdColor.favorite)
            assertTrue(repo.getSuggestions(SuggestionType.SIMILAR)!!.colors[0].thdColor.favorite)
        }
    }

    @Test
    fun unknownColourLeavesSuggestionsHiddenAndOrderSampleShowsTheError() {
        // The test relies on the local server having no details for X999-9, so no suggestions
        // arrive.
        val activity = open(THDColor(Color(r = 1, g = 2, b = 3), "Nowhere", "Behr", "X999-9"))

        assertEquals(View.GONE, activity.findViewById<View>(R.id.tabLayout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.viewPager).visibility)
        activity.onOrderSampleClick(activity.findViewById(R.id.orderSample))
        // With no details loaded, order sample must show a dialog rather than start a web view.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aDetailsLinkWithoutAWholeColourOpensTheDefaultColour() {
        if (app.appConfig == null) AppRunner.loadConfig()
        // colorInt=abc is not an integer, so the link carries no whole colour and the screen must
        // fall back to its default colour, whose name is asserted.
        val activity = AppRunner.launch(AppRunner.intentFor("homedepot://color/details?colorInt=abc&colorName=Red")) as ColorDetailActivity
        assertEquals("Navy Age Blue", activity.findViewById<TextView>(R.id.colorName).text.toString())
    }

    @Test
    fun orderAndShareSendTheirIntents() {
        val activity = open(softEmber)
        // Drains the intents recorded during launch, so that nextStarted() below returns only the
        // ones the clicks start.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit

        activity.onOrderSampleClick(activity.findViewById(R.id.orderSample))
        // Order sample and buy paint each start a web view. Its WebViewData URL is built from
        // brand, name and number and ends in /sample or /paint.
        assertEquals("https://www.paintshop.example/p/behr-soft-ember-b100-1/sample", nextStarted().getParcelableExtra<WebViewData>("webViewData")!!.url)
        activity.onBuyOrderClick(activity.findViewById(R.id.buyPaint))
        assertEquals("https://www.paintshop.example/p/behr-soft-ember-b100-1/paint", nextStarted().getParcelableExtra<WebViewData>("webViewData")!!.url)

        // Registers one app that handles text/plain ACTION_SEND so the share has a target. The
        // chooser's inner intent must name that package and carry a content Uri whose authority is
        // the app's provider_name string.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.messages"; name = "Send" } })
        activity.onShare(activity.findViewById(R.id.share))
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.example.messages", send.`package`)
        assertEquals(activity.getString(R.string.provider_name), send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    @Test
    fun galleryImageOpensFullScreenOnThatImage() {
        val activity = open(softEmber)
        val gallery = activity.findViewById<RecyclerView>(R.id.mediumGallery)
        // Tapping position 1 rather than 0 shows that the tapped index reaches the full-screen
        // activity through KEY_GALLERY_SELECT_INDEX, not a default.
        gallery.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val full = AppRunner.settle(500)

        assertTrue(full is ColorDetailFullScreenActivity)
        val large = full.findViewById<RecyclerView>(R.id.largeGallery)
        assertEquals(14, large.adapter!!.itemCount)
        assertEquals(1, full.intent.getIntExtra("KEY_GALLERY_SELECT_INDEX", -1))
    }

    @Test
    fun reviewPromptShowsOnTheFifthCountedView() {
        // The first open is counted too, and then the stored count is overwritten with 3. The next
        // two opens make it 4, which shows no prompt, and then 5, which shows the prompt and
        // resets the stored count to 0.
        open(softEmber).sharedPreferences.edit().putInt("COLOR_DETAIL_VIEW_COUNT", 3).commit()
        val fourth = open(softEmber)
        assertEquals(null, fourth.supportFragmentManager.findFragmentByTag("ReviewPromptFragment"))
        val fifth = open(deepBrick)
        assertNotNull(fifth.supportFragmentManager.findFragmentByTag("ReviewPromptFragment"))
        assertEquals(0, fifth.sharedPreferences.getInt("COLOR_DETAIL_VIEW_COUNT", -1))
    }
}
