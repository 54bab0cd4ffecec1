/*
 * Shows a list of suggested colors for a request passed in the fragment arguments, loading it from
 * an injected repository and handing it to a SuggestionsAdapter. newInstance stores the request,
 * onAttach injects the repository from the host ColorDetailActivity, and onCreate reads the
 * request back. onCreateView builds the list. onStart, and becoming visible, reload the data in
 * coroutines that run on the main dispatcher and share one job, which onDestroy cancels. Adapter
 * callbacks send favorite changes to the repository and open a tapped color's detail screen with a
 * transition animation.
 */
package com.garbetor.coloryourworld.colordetail.suggestions

import android.app.ActivityOptions
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garbetor.coloryourworld.base.analytics.favorites.FavoritesAnalytics
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.colordetail.ColorDetailActivity
import com.garbetor.coloryourworld.colordetail.R
import com.garbetor.coloryourworld.colordetail.adapters.SuggestionsAdapter
import com.garbetor.coloryourworld.colordetail.data.SuggestionsRepo
import com.garbetor.coloryourworld.shared.data.details.ColorDetail
import com.garbetor.coloryourworld.shared.data.details.SuggestionData
import com.garbetor.coloryourworld.shared.data.details.SuggestionRequest
import com.garbetor.thdandroidhelper.extensions.getDimension
import com.garbetor.thdandroidhelper.extensions.isMorAbove
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Acting as a CoroutineScope lets each launch below run on the main thread and be cancelled
 * together through job.
 */
class SuggestedColorsFragment : Fragment(), SuggestionsAdapter.Listener, CoroutineScope {

    /**
     * Holds the latest repository result. It stays null until the first load finishes, so a view
     * created before then starts with an empty list.
     */
    private var suggestionData: SuggestionData? = null

    private var suggestionsAdapter: SuggestionsAdapter? = null

    private lateinit var suggestionRequest: SuggestionRequest

    @Inject
    lateinit var suggestionsRepo: SuggestionsRepo

    /**
     * Cancelled in onDestroy, which also cancels any refresh or favorite update still pending.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection reads the activity's colorDetailComponent, so any other host fails here with
        // an IllegalArgumentException.
        require(context is ColorDetailActivity) { "Only ColorDetailActivity supported " }
        setupDependencies()
    }

    private fun setupDependencies() {
        (getContext() as ColorDetailActivity).colorDetailComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FavoritesAnalytics.FavoritesAnalyticsStats.FAVORITES_COLOR_DETAILS.deviceId = DeviceUtils.getDeviceId(getContext())
        // The request is only present when the fragment was built through newInstance; otherwise
        // arguments!! throws.
        suggestionRequest = arguments!!.getParcelable(KEY_SUGGESTION_DATA)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_similar_colors, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.suggestionList)
        val spacing = recyclerView.context.getDimension(R.dimen.suggestion_spacing)
        recyclerView.addItemDecoration(ListDecoration(spacing))
        suggestionsAdapter =
            SuggestionsAdapter(
                suggestionData?.colors ?: listOf(),
                this
            )
        recyclerView.adapter = suggestionsAdapter
        // With no animator, replacing the items in updateData redraws the list without change
        // animations.
        recyclerView.itemAnimator = null
        return view
    }

    override fun onStart() {
        super.onStart()
        refreshData()
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visibility hint can arrive before onAttach has injected the repository, and the
        // isInitialized check skips that early call.
        if (isVisibleToUser && ::suggestionsRepo.isInitialized) {
            refreshData()
        }
    }

    /**
     * Both onStart and the visibility hint call this, so one appearance can start two loads. Each
     * load stores the result and then passes its colors, or an empty list, to the adapter.
     */
    private fun refreshData() {
        launch {
            withContext(Dispatchers.Main) {
                suggestionData = suggestionsRepo.getSuggestions(suggestionRequest.suggestionType)
            }
            suggestionsAdapter?.updateData(suggestionData?.colors ?: listOf())
        }
    }

    /**
     * Only the stored suggestionData is replaced here. The adapter keeps its current items until
     * the next refreshData.
     */
    override fun onColorFavorited(colorDetail: ColorDetail, position: Int, favorited: Boolean) {
        launch {
            withContext(Dispatchers.Main) {
                suggestionData = suggestionsRepo.updateFavorite(colorDetail, suggestionRequest.suggestionType, favorited)
            }
        }
    }

    override fun onColorSelected(colorDetail: ColorDetail) {
        // Logs through Timber when at least one tree is planted, and otherwise reports that the
        // logger was never set up.
        if (Timber.treeCount() != 0) {
            Timber.d("Launch color details : ${colorDetail.thdColor}")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }

        val activityOptionsCompat: Bundle
        val view = requireView().findViewById<RecyclerView>(R.id.suggestionList)
        // On newer platforms this uses a clip reveal, and otherwise a scale-up. Both grow from the
        // list's top-left corner over the list's width and the toolbar height.
        if (isMorAbove()) {
            activityOptionsCompat = ActivityOptions.makeClipRevealAnimation(
                view, 0, 0,
                requireView().findViewById<RecyclerView>(R.id.suggestionList).width,
                context!!.getDimension(R.dimen.toolbarHeight)
            ).toBundle()

        } else {
            activityOptionsCompat = ActivityOptions.makeScaleUpAnimation(
                view, 0, 0,
                requireView().findViewById<RecyclerView>(R.id.suggestionList).width,
                context!!.getDimension(R.dimen.toolbarHeight)
            ).toBundle()
        }

        // The detail screen is opened through a URI built from the color's thdColor, with the
        // animation bundle attached.
        ColorDetailsRouter(context!!).start(
            ColorDetailsRouter.Data(
                ColorDetailsRouter.buildUri(colorDetail.thdColor)
            ),
            activityOptionsCompat
        )
    }


    /**
     * The first item gets spacing above it, and every item gets spacing below it. For example,
     * with a spacing of 8 px there are 8 px above the first row and 8 px between each pair of
     * rows.
     */
    inner class ListDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        }
    }

    companion object {

        private const val KEY_SUGGESTION_DATA = "KEY_SUGGESTION_DATA"

        /**
         * The request travels as a Parcelable in the arguments bundle, where onCreate reads it
         * back.
         */
        fun newInstance(suggestionRequest: SuggestionRequest): SuggestedColorsFragment {
            val args = Bundle().apply {
                putParcelable(KEY_SUGGESTION_DATA, suggestionRequest)
            }
            return SuggestedColorsFragment().apply {
                arguments = args
            }
        }
    }
}
