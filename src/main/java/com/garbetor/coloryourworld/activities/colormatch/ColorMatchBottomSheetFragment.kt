/*
 * Shows color-match suggestions in a bottom sheet. Assigning a new non-null currentColor hides the
 * results and error views, shows a spinner and launches a main-dispatcher coroutine that asks the
 * injected repository for matches. On success the first three sorted colors fill three chips, and
 * any chip without a color is hidden; any other result shows the connection error view. Tapping a
 * chip sends an analytics event and opens the color details screen through the router with an
 * animation. The repository is injected in onAttach, analytics is built in onCreateView and sheet
 * behavior is wired in onViewCreated, so currentColor must be set only once the view exists,
 * because loading calls requireView.
 */
package com.garbetor.coloryourworld.activities.colormatch

import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.garbetor.coloryourworld.R
import com.garbetor.coloryourworld.activities.colormatch.ColorMatchAnalytics.ColorMatchAnalyticsStates.COLOR_MATCH_TAPPING_BEST
import com.garbetor.coloryourworld.activities.colormatch.ColorMatchAnalytics.ColorMatchAnalyticsStates.COLOR_MATCH_TAPPING_SIMILAR
import com.garbetor.coloryourworld.activities.colormatch.data.ColorMatchRepo
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.base.utils.fgColor
import com.garbetor.coloryourworld.di.DaggerCameraActivityComponent
import com.garbetor.coloryourworld.network.core.Result
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.colormatch.MatchedColors
import com.garbetor.thdandroidhelper.extensions.getScreenWidth
import com.garbetor.thdandroidhelper.extensions.isMorAbove
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeVisible
import fr.castorflex.android.circularprogressbar.CircularProgressBar
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope, so launch in fetchMatches runs on the main dispatcher under
 * newJob and can update views directly after the repository call returns.
 */
class ColorMatchBottomSheetFragment : Fragment(), CoroutineScope {
    /**
     * Filled by the Dagger component in onAttach; reading it before then throws.
     */
    @Inject
    lateinit var repo: ColorMatchRepo
    private lateinit var colorMatchAnalytics: ColorMatchAnalytics


    var TAG = "ColorMatchBottomSheetFragment"
    /**
     * Assigned only when a fetch succeeds; until then getTHDColor returns null, because reading
     * the uninitialized property throws inside its try.
     */
    lateinit var currentSuggestions: MatchedColors
    /**
     * Holds the latest fetch so that a newer color or onDestroyView can cancel it, which means
     * only one request's result is rendered.
     */
    var job: Job? = null

    /**
     * Null assignments are ignored and an equal color does nothing, so setting the same color
     * twice triggers one fetch; a different color is stored and loading restarts at once, which
     * needs the view to exist.
     */
    var currentColor : Color? = null
        set(value) {
            value?.let {
                if(it != field) {
                    field = it
                    prepareDataFetch(it)
                }
            }

        }


    private val newJob: CompletableJob = Job()

    /**
     * Every coroutine launched here is a child of newJob and runs on the main thread.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + newJob

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Builds the component from the application's app component; the cast requires the
        // application to be a ColorApplication.
        DaggerCameraActivityComponent.builder().appComponent((context.applicationContext as ColorApplication).appComponent).build().inject(this)
    }

    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    var fromPinterestImage = false



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val paintBasicAnlytics = PaintBasicAnalytics(DeviceUtils.getDeviceId(context))
        // Created here, so chip taps, which can only happen after the view exists, always find
        // colorMatchAnalytics initialized.
        colorMatchAnalytics = ColorMatchAnalytics(paintBasicAnlytics)
        return inflater.inflate(R.layout.bottom_sheet_dialog, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The behavior comes from the parent view, so this fragment must sit inside a container
        // that has a BottomSheetBehavior, or from throws.
        bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
        // Toggles only between expanded and collapsed; a tap while the sheet is dragging or
        // settling changes nothing, because neither branch matches.
        requireView().findViewById<ImageView>(R.id.colorMatcherIndicator).setOnClickListener {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        val mainLayout = requireView().findViewById<LinearLayout>(R.id.colorMatchBottomSheet)
        // Being clickable, the sheet consumes touches on its empty areas.
        mainLayout.setClickable(true)

        val bg1 = requireView().findViewById<RelativeLayout>(R.id.colorPickerBestMatchBg)
        // Chip indexes 0 to 2 are the ranks passed to getTHDColor, so chip order follows the order
        // of sortedColors.
        bg1.setOnClickListener {
            onColorChipSelected(0)
        }
        val bg2 = requireView().findViewById<RelativeLayout>(R.id.colorPickerSimilarOneBg)
        bg2.setOnClickListener {
            onColorChipSelected(1)
        }

        val bg3 = requireView().findViewById<RelativeLayout>(R.id.colorPickerSimilarTwoBg)
        bg3.setOnClickListener {
            onColorChipSelected(2)
        }

        // Same toggle as the indicator, so the text also opens and closes the sheet.
        requireView().findViewById<TextView>(R.id.colorMatchCameraRollText).setOnClickListener {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // Swaps the indicator icon for the two settled states; any other state keeps the current
        // icon.
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        requireView().findViewById<ImageView>(R.id.colorMatcherIndicator).setImageResource(R.drawable.camera_roll_disclosure_indicator_down)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        requireView().findViewById<ImageView>(R.id.colorMatcherIndicator).setImageResource(R.drawable.camera_disclosure_indicator)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Logs through Timber only when a tree is planted; otherwise Log.wtf fires on
                // every slide callback.
                if (Timber.treeCount() != 0) {
                    Timber.d("-->" + slideOffset)
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
            }
        })

    }

    private fun setColorForBottomSheetDialog(thdColor: THDColor, textView: TextView, bg: View) {
        // For example, name "Ocean", vendor "V" and number "12" give "Ocean\nV #12".
        val text = thdColor.name + "\n" + thdColor.vendor + " #" + thdColor.number
        textView.text = text
        textView.setTextColor(thdColor.fgColor())
        // Color.rgb sets full opacity, so the chip background always shows the swatch's r, g and b
        // opaque.
        val color = android.graphics.Color.rgb(thdColor.color.r, thdColor.color.g, thdColor.color.b)
        bg.setBackgroundColor(color)
    }

    private fun fetchMatches(color: Color) {
        // Cancelling first stops a slow older response from overwriting the chips for a newer
        // color.
        job?.let {
            it.cancel()
        }

        job = launch {
            val value = repo.fetchMatchedColors(color)
            // Every result that is not Success, whatever its kind, goes to renderError.
            if (value is Result.Success) {
                currentSuggestions = value.data
                renderSuccess(currentSuggestions)
            } else {
                renderError()
            }
        }

    }



    /**
     * Hides the spinner and error view and shows the results area, then fills or hides each chip
     * on its own.
     */
    private fun renderSuccess(matchedColors: MatchedColors) {
        val progressBar = requireView().findViewById<CircularProgressBar>(R.id.colorMatchProgress)
        progressBar.makeGone()
        val connectionError = requireView().findViewById<View>(R.id.connectionError)
        connectionError.makeGone()
        val data = requireView().findViewById<LinearLayout>(R.id.colorMatchData)
        data.makeVisible()

        // Ranks 0, 1 and 2 are the best match and two similar colors; a list with two colors shows
        // the first two chips and hides the third.
        val match1 = getTHDColor(0)
        val match2 = getTHDColor(1)
        val match3 = getTHDColor(2)

        match1?.let {
            val tv1 = requireView().findViewById<TextView>(R.id.colorPickerBestMatchText)
            val bg1 = requireView().findViewById<RelativeLayout>(R.id.colorPickerBestMatchBg)
            setColorForBottomSheetDialog(it, tv1, bg1)
            bg1.makeVisible()
        } ?: run {
            val bg1 = requireView().findViewById<RelativeLayout>(R.id.colorPickerBestMatchBg)
            bg1.makeGone()
        }
        match2?.let {
            val tv2 = requireView().findViewById<TextView>(R.id.colorPickerSimilarOneText)
            val bg2 = requireView().findViewById<RelativeLayout>(R.id.colorPickerSimilarOneBg)

            setColorForBottomSheetDialog(it, tv2, bg2)
            bg2.makeVisible()
        } ?: run {
            val bg2 = requireView().findViewById<RelativeLayout>(R.id.colorPickerSimilarOneBg)
            bg2.makeGone()
        }
        match3?.let {
            val tv3 = requireView().findViewById<TextView>(R.id.colorPickerSimilarTwoText)
            val bg3 = requireView().findViewById<RelativeLayout>(R.id.colorPickerSimilarTwoBg)

            setColorForBottomSheetDialog(it, tv3, bg3)
            bg3.makeVisible()
        } ?: run {
            val bg3 = requireView().findViewById<RelativeLayout>(R.id.colorPickerSimilarTwoBg)
            bg3.makeGone()
        }
    }

    /**
     * The mirror image of renderSuccess: only the connection error view stays visible.
     */
    private fun renderError() {
        val progressBar = requireView().findViewById<CircularProgressBar>(R.id.colorMatchProgress)
        progressBar.makeGone()
        val data = requireView().findViewById<LinearLayout>(R.id.colorMatchData)
        data.makeGone()
        val connectionError = requireView().findViewById<View>(R.id.connectionError)
        connectionError.makeVisible()
    }

    companion object {
        fun newInstance(): ColorMatchBottomSheetFragment {
            return ColorMatchBottomSheetFragment()
        }
    }


    /**
     * The default color applies only to calls without an argument; the currentColor setter always
     * passes one.
     */
    private fun prepareDataFetch(color: Color = Color(1,28,194,217)) {
        if (Timber.treeCount() != 0) {
            Timber.d("prepareDataFetch")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }

        // Hides both the error and results views so that only the spinner shows while loading.
        val connectionError = requireView().findViewById<View>(R.id.connectionError)
        connectionError.makeGone()

        val data = requireView().findViewById<LinearLayout>(R.id.colorMatchData)
        data.makeGone()

        val progressBar = requireView().findViewById<CircularProgressBar>(R.id.colorMatchProgress)

        progressBar.makeVisible()

        fetchMatches(color)
    }

    /**
     * Any exception gives null, so an index past the end of the list and a fetch that has not yet
     * succeeded both yield null.
     */
    private fun getTHDColor(rank: Int): THDColor? {
        try {
            return currentSuggestions.sortedColors[rank]
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Does nothing when the rank has no color. Rank 0 is tracked as a best-match tap and any other
     * rank as a similar tap; the tapped color is put in the state's tarckMessage just before
     * trackAction is called.
     */
    private fun onColorChipSelected(rank: Int) {
        getTHDColor(rank)?.let {
            if (rank == 0) {
                COLOR_MATCH_TAPPING_BEST.tarckMessage = it
                colorMatchAnalytics.trackAction(COLOR_MATCH_TAPPING_BEST)
            } else {
                COLOR_MATCH_TAPPING_SIMILAR.tarckMessage = it
                colorMatchAnalytics.trackAction(COLOR_MATCH_TAPPING_SIMILAR )
            }
            // Resolves to the THDColor overload, which opens the details screen.
            onColorChipSelected(it)
        }
    }

    private fun onColorChipSelected(thdColor: THDColor) {
        if (Timber.treeCount() != 0) {
            Timber.d("Launch color details : $thdColor")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // The animation starts at the horizontal center of the screen and the bottom edge of the
        // sheet layout, with zero starting size; a 1080-pixel-wide screen and a 600-pixel-tall
        // sheet give the point (540, 600).
        val centerX = requireContext().getScreenWidth() / 2
        val layoutHeight = requireView().findViewById<LinearLayout>(R.id.colorMatchBottomSheet).height
        // Clip reveal is used when isMorAbove is true and scale-up otherwise;
        // makeClipRevealAnimation exists on the platform only from API 23.
        val animation = if (isMorAbove()) {

            ActivityOptions.makeClipRevealAnimation(requireView().findViewById<LinearLayout>(R.id.colorMatchBottomSheet), centerX, layoutHeight, 0, 0)
        } else {
            ActivityOptions.makeScaleUpAnimation(requireView().findViewById<LinearLayout>(R.id.colorMatchBottomSheet), centerX, layoutHeight, 0, 0)
        }


        val extras = ColorDetailsRouter.supportedExtrasMap()

        // The details screen receives the tapped color under the "thdColor" extra.
        extras["thdColor"] = thdColor

        // activity!! throws if the fragment has been detached by the time of the tap.
        val router = ColorDetailsRouter(activity!!)
        // The source label passed to the router depends on fromPinterestImage, which must be set
        // before the chip is tapped.
        val data = if (fromPinterestImage) {
            ColorDetailsRouter.Data(ColorDetailsRouter.buildFromUri("pinterest match a color"))
        } else {
            ColorDetailsRouter.Data(ColorDetailsRouter.buildFromUri("match a color"))
        }


        router.start(data, animation.toBundle(), extras.toMap())
    }

    override fun onDestroyView() {
        // Cancelling the pending fetch before the view goes away keeps renderSuccess and
        // renderError from calling requireView on a missing view.
        job?.let {
            it.cancel()
        }
        super.onDestroyView()
    }
}
