/*
 * Shows the home screen as a scrolling list of cards. onAttach injects dependencies from the host
 * activity and builds the favorites repo. onViewCreated then creates analytics, the adapter and
 * the list, so attach must happen first. createAdapter filters the stored card order by how many
 * Pinterest boards exist before asking HomeRepo for the cards. onStart and onPause start and
 * release video on the current card holder, and onStop and onDetach clear the favorites listeners.
 */
package com.garbetor.coloryourworld.home.fragments.home

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.base.ColorFragment
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.base.environment.HomePageCardOrderRepo
import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.home.HomeActivity
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.analyitics.HomeAnalytics
import com.garbetor.coloryourworld.home.fragments.home.cards.HomeFavoritesRepo
import com.garbetor.coloryourworld.home.utils.back.SpacingDecoration
import com.garbetor.coloryourworld.shared.data.core.HomePageCardOrder
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard
import com.garbetor.thdandroidhelper.extensions.dpToPx

import javax.inject.Inject

import timber.log.Timber

class HomeFragment : ColorFragment() {

    // region Members
    override var TAG: String = "HomeFragment"
    /**
     * These are assigned in onViewCreated or setupDependencies, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var homeCardsAdapter: HomeCardsAdapter
    lateinit var homeFavoritesRepo: HomeFavoritesRepo
    lateinit var homeAnalytics: HomeAnalytics
    lateinit var rvCards: HomeCardsListView

    private var listener: HomeFragmentListener? = null

    @Inject lateinit var homeRepo: HomeRepo
    @Inject lateinit var favoriteRepo: FavoritePaperRepo
    @Inject lateinit var pinterestBoards: List<@JvmSuppressWildcards MappedPinterestBoard>
    @Inject lateinit var picasso: Picasso
    @Inject lateinit var cardOrderRepo: HomePageCardOrderRepo
    @Inject lateinit var sharedPreferences: SharedPreferences
    // endregion


    override var bottomOrderTab: Int = 1

    // region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val paintAnalytics = PaintBasicAnalytics(DeviceUtils.getDeviceId(context))
        homeAnalytics = HomeAnalytics(paintAnalytics)

        rvCards = view.findViewById(R.id.homeCardsList)
        homeCardsAdapter = createAdapter()
        rvCards.adapter = homeCardsAdapter
        // Converts 5 dp to pixels for the gap between cards.
        rvCards.addItemDecoration(SpacingDecoration(rvCards.context!!.dpToPx(5).toInt(), rvCards.context!!))
        rvCards.itemAnimator = null
    }

    /**
     * Copies the stored order into a new list so that the removals below do not change
     * cardOrderRepo's own list. remove drops only the first match and ignores keys that are
     * absent.
     */
    private fun createAdapter(shouldShowToolTip: Boolean = false): HomeCardsAdapter {

        val list = mutableListOf<String>()
        list.addAll(cardOrderRepo.cards.list)
        //Manage Cards based on pinterest status
        if(pinterestBoards.isEmpty()){
            //To remove Toggle button card when there are no boards
            list.remove("PinterestBoard:0")
            list.remove("PinterestToggle")
        }else if(pinterestBoards.size == 1){
            //No Toggle button card needed for a single board
            list.remove("PinterestToggle")
            list.remove("PinterestConnect")
            list.remove("Trending")
            for (i in 1 until pinterestBoards.size) {
                list.add("PinterestBoard:$i")
            }
        }else{
            list.remove("PinterestConnect")
            list.remove("Trending")
            // Appends a key for every board after the first, after the existing keys. For example,
            // 3 boards adds PinterestBoard:1 and PinterestBoard:2, and PinterestBoard:0 keeps its
            // stored position.
            for (i in 1 until pinterestBoards.size) {
                list.add("PinterestBoard:$i")
            }
        }

        // When the HomeRepo flag is set and at least one board exists, the non-Pinterest content
        // cards are dropped.
        if(pinterestBoards.isNotEmpty() && HomeRepo.showPinterestOnly){
            list.remove("PeelAndStick")
            list.remove("Popular")
            list.remove("VideoTop")
            list.remove("LivingRoom")
            list.remove("VideoBottom")
            list.remove("BedRoom")
        }
        // The filtered keys go through homeRepo.getCards, and the tooltip flag is passed straight
        // to the adapter.
        return HomeCardsAdapter(homeRepo.getCards(HomePageCardOrder(list)), homeRepo, homeFavoritesRepo, pinterestBoards, sharedPreferences, picasso,shouldShowToolTip)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement the listener fails immediately with a
        // RuntimeException.
        if (context is HomeFragmentListener) {
            listener = context
            setupDependencies(context)
        } else {
            throw RuntimeException("$context must implement HomeFragmentListener")
        }
    }

    private fun setupDependencies(context: Context) {
        (context as HomeActivity).homeActivityComponent.inject(this)
        homeFavoritesRepo = HomeFavoritesRepo(favoriteRepo)
    }

    override fun onStart() {
        super.onStart()

        // A tree count of zero means Timber has nowhere to log, so a wtf entry goes to the
        // platform log instead.
        if (Timber.treeCount() != 0) {
            Timber.d("onStart")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }

        homeAnalytics.trackState(HomeAnalytics.HomePageAnalyticsStates.HOMEPAGE_STATE)
        // Rebinds every card each time the fragment becomes visible.
        this.homeCardsAdapter.notifyDataSetChanged()
        // getCurrentHolder may return null, in which case no player is started. The player is
        // initialized before playing, matching the release in onPause.
        rvCards.getCurrentHolder()?.run {
            initializePlayer()
            playVideo()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Releases the player whenever the fragment pauses, and onStart creates it again.
        rvCards.getCurrentHolder()?.run {
            releasePlayer()
            stopPlay()
        }
    }

    override fun onStop() {
        super.onStop()
        // Listeners are cleared on stop and again on detach, so clearing an already empty set has
        // to be harmless.
        this.homeFavoritesRepo.clearAllListeners()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        homeFavoritesRepo.clearAllListeners()
    }
    // endregion

    fun refreshList(shouldShowToolTip: Boolean) {
        // Replaces the whole adapter rather than updating it, so the card list is rebuilt from the
        // current board state.
        homeCardsAdapter = createAdapter(shouldShowToolTip)
        rvCards.adapter = homeCardsAdapter
    }

    interface HomeFragmentListener {
        fun onHomeFragmentInteraction(uri: Uri)
    }

    companion object {
        fun newInstance() = HomeFragment()
    }

}
