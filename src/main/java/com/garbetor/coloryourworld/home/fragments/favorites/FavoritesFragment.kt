/*
 * Shows the user's favorite colors in a grid and turns every tap, long press, header button and
 * sort sheet choice into an action sent to the injected presenter through its Interactor side. The
 * presenter answers by calling the render methods here, which change the views. Click handlers
 * read presenter.latestViewState() to decide what to send, so the fragment keeps no selection or
 * edit-mode state of its own. Dependencies are injected in onAttach and views are bound in
 * onCreateView before CreateAction is sent. The 5-argument renderList with initialize true must
 * run before any other list render, because it creates the adapter, layout manager and decoration.
 * An undo-delete dialog is paired with a 3-second coroutine that cancels the pending undo unless
 * the dialog is dismissed first.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import android.app.ActivityOptions
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextSwitcher
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.garbetor.coloryourworld.base.base.ColorFragment
import com.garbetor.coloryourworld.base.base.bottomside.ActionItemData
import com.garbetor.coloryourworld.base.base.menu.DefaultMenuHandler
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.home.HomeActivity
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel
import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel.FavColor
import com.garbetor.coloryourworld.home.fragments.favorites.lisview.FavoritesAdapter
import com.garbetor.coloryourworld.home.fragments.favorites.lisview.FavoritesListView
import com.garbetor.coloryourworld.home.fragments.favorites.menu.FavoritesMenuHandler
import com.garbetor.coloryourworld.home.fragments.favorites.menu.FavoritesMenuListener
import com.garbetor.coloryourworld.home.fragments.favorites.repo.FavoritesViewData
import com.garbetor.coloryourworld.home.fragments.favorites.repo.KEY_SORTING_VIEW_STATE
import com.garbetor.coloryourworld.home.fragments.favorites.views.FavoriteUndoDeleteView
import com.garbetor.coloryourworld.home.fragments.favorites.views.SortingView
import com.garbetor.coloryourworld.home.utils.back.BackButtonObservable
import com.garbetor.coloryourworld.home.utils.back.BackButtonObserver
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.favorites.FavoritesRoutingData
import com.garbetor.thdandroidhelper.extensions.bottomEntry
import com.garbetor.thdandroidhelper.extensions.bottomExit
import com.garbetor.thdandroidhelper.extensions.getDimension
import com.garbetor.thdandroidhelper.extensions.isMorAbove
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeInvisible
import com.garbetor.thdandroidhelper.extensions.makeVisible
import com.garbetor.thdandroidhelper.extensions.topEntry
import com.garbetor.thdandroidhelper.extensions.topExit
import com.garbetor.thdandroidhelper.extensions.withArgs
import com.garbetor.thdandroidhelper.utils.RecyclerGridDecoration

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Implements the callback interfaces of the adapter, the undo dialog, the sort sheet and the back
 * button dispatcher, so each of them reports here. As a CoroutineScope bound to the main
 * dispatcher, coroutines launched from it run on the UI thread.
 */
class FavoritesFragment: ColorFragment(), FavoritesMenuListener,
    FavoriteUndoDeleteView.FavoriteUndeleteListener,
    FavoritesAdapter.FavoriteCardListener, SortingView.SortActionListener, BackButtonObserver, Renderer,
    CoroutineScope {

    override var TAG = "FavoritesFragment"

    @Inject
    lateinit var viewData: FavoritesViewData

    @Inject
    lateinit var presenter: ViewModel<ViewState>

    /**
     * Assigned in onCreateView by casting presenter. Any action sent before that throws because
     * the lateinit is unset, and a presenter that does not implement Interactor fails the cast.
     */
    lateinit var interactor: Interactor

    /* FOR DATABASE */
    @Inject lateinit var favoriteRepo: FavoritePaperRepo

    /**
     * These three are created only by renderList with initialize true, and later span toggles
     * reuse them in place.
     */
    private lateinit var favoritesAdapter: FavoritesAdapter
    private lateinit var favoritesListManager: GridLayoutManager
    private lateinit var gridDecoration: RecyclerGridDecoration

    /* ACTIVITY HEADER VIEWS */
    private var headerView: View? =null
    /**
     * Header views are nullable because they come from the activity's toolbar overlay, not from
     * this fragment's layout.
     */
    private var headerCloseButton: View? = null
    private var headerTrashButton: View? = null
    private var headerTextView: TextSwitcher?= null

    /* VIEWS.. */
    private lateinit var favoritesListView: FavoritesListView
    private lateinit var gridButton: ImageButton
    private lateinit var bulkSelectionView: TextView
    private lateinit var quickActionsView: View
    private lateinit var sortButton: TextView

    /* UNDO DELETE.. */
    var undoDismissJob: Job? = null

    /* FRAGMENT LOADING.. */
    override var bottomOrderTab = 3

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private var listener: FavoritesFragmentListener? = null

    /* Coroutine scope bound to this fragment's own job */
    private val job = Job()
    /**
     * Main dispatcher plus this fragment's own Job, so the coroutine started by startTimer resumes
     * on the UI thread and can touch views and the interactor.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    override fun renderResult(result: Result) {
        super.renderResult(result)
    }

    /**
     * Injection runs first, so presenter exists before onCreateView uses it. The host must be a
     * HomeActivity that also implements FavoritesFragmentListener and BackButtonObservable; each
     * missing type throws at attach time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is HomeActivity){
            setupDependencies(context)
        } else {
            throw IllegalArgumentException("Only HomeActivity can use this fragment")
        }
        if (context is FavoritesFragmentListener){
            listener = context
        } else {
            throw RuntimeException("$context must implement FavoritesFragmentListener")
        }
        if (context is BackButtonObservable){
            context.registerBackObserver(this)
        }else {
            throw java.lang.RuntimeException("$context must implement BackButtonObservable")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        interactor = presenter as Interactor
        val rootView = inflater.inflate(R.layout.fragment_favorites, container, false)
        initializeViews(rootView)
        initializeViewListeners()
        // On first creation savedInstanceState is null, so CreateAction then carries a null view
        // state.
        val viewStateParceled = savedInstanceState?.getParcelable<ViewState>("KEY_FAVORITES_VIEW_STATE")
        interactor.userAction(CreateAction(viewStateParceled))
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // The toolbar shows this tab's Edit item while the fragment is started.
        (context as HomeActivity).let { it.refreshActionItems(ActionItemData(FavoritesMenuHandler(it, it))) }
        interactor.userAction(StartAction)
    }

    private fun initializeViewListeners() {
        headerCloseButton?.setOnClickListener {
            interactor.userAction(DismissEditAction)
        }
        headerTrashButton?.setOnClickListener {
            // Deletion is requested only when at least one favorite is selected. With none
            // selected the trash icon shakes instead, so DeleteItemsAction is never sent for an
            // empty selection.
            if (presenter.latestViewState().favorites.count{ it.selected } > 0)
                interactor.userAction(DeleteItemsAction)
            else
                buzzView(headerTrashButton!!) //Buzz the trash icon
        }

        gridButton.setOnClickListener {
            // Sends the button's selected state from before the toggle. renderGridToggle flips it
            // later, once the presenter answers with span 2 or 5.
            interactor.userAction(GridToggleAction(gridButton.isSelected))
        }

        sortButton.setOnClickListener {
            interactor.userAction(LaunchSortAction)
        }

        bulkSelectionView.setOnClickListener {
            // The current label is sent as it is, so the action depends on the text last set by
            // renderBulkSelection.
            interactor.userAction(BulkSelectionAction(bulkSelectionView.text.toString()))
        }
    }

    private fun initializeViews(rootView: View) {
        favoritesListView = rootView.findViewById(R.id.favoritesListView) as FavoritesListView
        gridButton = rootView.findViewById(R.id.gridButton) as ImageButton
        bulkSelectionView = rootView.findViewById(R.id.bulkSelection) as TextView
        quickActionsView = rootView.findViewById(R.id.quickActions)
        sortButton = rootView.findViewById(R.id.sortButton)

        /* INFLATING THE FAVORITES EDIT HEADER */
        headerView = (context as HomeActivity).overlayToolbar(
            R.layout.favorites_edit_header, R.id.favoritesHeaderRoot)

        // The header starts hidden; renderHeaderView slides it in when edit mode starts.
        headerView?.makeInvisible()

        headerCloseButton = headerView?.findViewById(R.id.favHeaderClose)
        headerTrashButton = headerView?.findViewById(R.id.favHeaderTrash)
        headerTextView = headerView?.findViewById(R.id.favHeaderMessage) as TextSwitcher?

        headerTextView?.let {
            // setFactory creates two children, and a TextSwitcher holds at most two. The guard
            // keeps a header that already has its children from being given more.
            if (it.childCount < 2) {
                it.setFactory {
                    layoutInflater.inflate(R.layout.favorites_edit_header_text,
                        headerTextView, false)
                }
            }
        }
    }

    override fun renderList(favorites: List<FavColor>, animateLoad: Boolean) {
        // An empty list shows the placeholder and hides the container without touching the
        // adapter.
        if (favorites.isEmpty()){
            requireView().findViewById<View>(R.id.noFavoritesView).makeVisible()
            requireView().findViewById<RelativeLayout>(R.id.favoritesList).makeGone()
        }else{
            requireView().findViewById<View>(R.id.noFavoritesView).makeGone()
            requireView().findViewById<RelativeLayout>(R.id.favoritesList).makeVisible()

            // The span comes from the latest view state rather than from a parameter, so this
            // overload only refreshes items inside the current layout.
            favoritesAdapter.refreshData(favorites, presenter.latestViewState().gridSpan)
            if (animateLoad) {
                favoritesListView.scheduleLayoutAnimation()
            }
        }
    }

    override fun renderList(favorites: List<FavColor>, gridSpan: Int, spacing: Int, initialize: Boolean, animateLoad: Boolean) {
        // The first render builds the layout manager, the adapter and the spacing decoration once.
        // Every later call reuses these objects.
        if (initialize){ //Triggered from initialize state
            renderGridToggle(gridSpan)
            favoritesListManager = GridLayoutManager(context, gridSpan)

            favoritesAdapter = FavoritesAdapter(gridSpan, false, favorites, this)

            favoritesListView.apply {
                layoutManager = favoritesListManager
                adapter = favoritesAdapter
                gridDecoration = RecyclerGridDecoration(spacing, favoritesListView.context)
                addItemDecoration(gridDecoration)
                // With no item animator, item changes are not animated. Loads animate only through
                // scheduleLayoutAnimation.
                itemAnimator = null
            }
        }else{//Triggered from span toggle state
            renderGridToggle(gridSpan)
            // Span count and spacing change in place. invalidateItemDecorations forces item
            // offsets to be recomputed with the new spacing before the data is refreshed.
            favoritesListManager.spanCount = gridSpan
            gridDecoration.updateSpace(spacing)
            favoritesListView.invalidateItemDecorations()
            favoritesAdapter.refreshData(favorites, gridSpan)
            if (animateLoad) {
                favoritesListView.scheduleLayoutAnimation()
            }
        }
    }

    override fun renderEditMode(editMode: Boolean) {
        // Pushes the edit-mode flag into the adapter, which exists only after the initializing
        // renderList.
        favoritesAdapter.refreshEditMode(editMode)
    }

    override fun renderTrashIcon(visible: Boolean) {
        if (visible)
            headerTrashButton?.makeVisible()
        else
            headerTrashButton?.makeInvisible()
    }

    override fun renderUndoDelete(visible: Boolean, deletedCount: Int, deletedBackup: List<FavColor>) {
        if (visible){
            val tx = childFragmentManager.beginTransaction()
            // The dialog is created only once, with the deleted items and their count. An existing
            // but hidden dialog is shown again. In both cases the dismiss timer starts, while an
            // already visible dialog leaves dialog and timer alone.
            var fragInstance = childFragmentManager.findFragmentByTag("FavoriteUndoDeleteView") as FavoriteUndoDeleteView?
            if (fragInstance == null){
                fragInstance = FavoriteUndoDeleteView.newInstance(Pair(deletedBackup.toMutableList(), deletedCount))
                fragInstance.show(childFragmentManager, "FavoriteUndoDeleteView")
                startTimer()
            }else if (!fragInstance.isVisible){
                fragInstance.show(childFragmentManager, "FavoriteUndoDeleteView")
                startTimer()
            }
            tx.commit()
        }else{
            val oldFragment = childFragmentManager.findFragmentByTag("FavoriteUndoDeleteView")
            if (oldFragment != null){
                (oldFragment as FavoriteUndoDeleteView).let {
                    // Making sure the fragment is attached to parent and is not being removed as well
                    if (it.isAdded && !it.isRemoving) it.dismiss()
                }
            }
            // Cancels the timeout job if in case there is one in progress
            undoDismissJob?.let {
                // Nulling the job lets the next startTimer launch a fresh timeout, since
                // startTimer does nothing while a job reference is held.
                it.cancel()
                undoDismissJob = null
            }
        }
    }

    override fun renderColorDetails(thdColor: THDColor) {
        if (Timber.treeCount() != 0) Timber.d("Launch color details : $thdColor")
        else Log.wtf("THDLogger", "Logger has not been initialized")

        /* ACTIVITY TRANSITION ANIMATION OPTIONS */
        val bundle =
            if (isMorAbove())
                // Both animations grow from the list's top-left corner, with the list's width and
                // the toolbarHeight dimension as height. Clip reveal is used when isMorAbove() is
                // true, scale up otherwise.
                ActivityOptions.makeClipRevealAnimation(favoritesListView, 0, 0, favoritesListView.width,
                context!!.getDimension(R.dimen.toolbarHeight)).toBundle()
            else
                ActivityOptions.makeScaleUpAnimation(favoritesListView, 0, 0, favoritesListView.width,
                context!!.getDimension(R.dimen.toolbarHeight)).toBundle()


        /* PUT ALL THE NECESSARY EXTRAS */
        val colorDetailsRouterMap = ColorDetailsRouter.supportedExtrasMap()
        // The color travels in the extras map under "thdColor", while the router Data keeps its
        // defaults.
        colorDetailsRouterMap["thdColor"] = thdColor
        val router = ColorDetailsRouter(context!!)
        val routerData = ColorDetailsRouter.Data()
        router.start(routerData, bundle, colorDetailsRouterMap.toMap())
    }

    override fun saveViewState(viewState: ViewState) {
        if (Timber.treeCount() != 0) Timber.d("Save view state in parcelable")
        else Log.wtf("THDLogger", "Logger has not been initialized")
    }

    /**
     * Span 2 marks the button selected and span 5 marks it unselected; any other span leaves it
     * unchanged. The layout animation runs only when the state actually flips, so span 2 while the
     * button is already selected does nothing.
     */
    private fun renderGridToggle(gridSpan: Int) {
        when (gridSpan) {
            2 -> {
                if (!gridButton.isSelected) {
                    gridButton.isSelected = true
                    favoritesListView.scheduleLayoutAnimation()
                }
            }
            5 -> {
                if (gridButton.isSelected) {
                    gridButton.isSelected = false
                    favoritesListView.scheduleLayoutAnimation()
                }
            }
        }
    }

    override fun renderHeaderView(visible: Boolean) {
        if (visible){
            headerView?.topEntry()
            val bottomNav = (context as HomeActivity).getBottomNavigationView()
            // Bottom navigation is set gone only when its exit animation ends, so it stays laid
            // out during the slide.
            bottomNav.bottomExit(onStart = {
            }, onEnd = {
                bottomNav.makeGone()
            })
        }else{
            // The overlay is hidden in the end callback, after the header has finished sliding
            // out.
            headerView?.topExit(onStart = {
            }, onEnd = {
                (context as HomeActivity).hideToolbarOverlay(R.id.favoritesHeaderRoot)
            })

            // Bottom navigation menu is made visible regardless of the fragment
            (context as HomeActivity).getBottomNavigationView().bottomEntry()
        }

        if (visible)
            // Only the bottom padding switches between the edit-mode and normal values from
            // FavoritesViewData; the other three sides always use normalPadding.
            favoritesListView.setPadding(viewData.normalPadding, viewData.normalPadding, viewData.normalPadding, viewData.bottomPaddingEditMode)
        else
            favoritesListView.setPadding(viewData.normalPadding, viewData.normalPadding, viewData.normalPadding, viewData.bottomPaddingNormalMode)
    }

    override fun renderHeaderText(message: String) {
        // setText on a TextSwitcher writes the message into its other child and switches to it.
        headerTextView?.setText(message)
    }

    override fun renderBulkSelection(visible: Boolean, text: String) {
        if (visible){
            bulkSelectionView.makeVisible()
            // The text is replaced only when it differs, which avoids a redundant update on each
            // render.
            if (text != bulkSelectionView.text) bulkSelectionView.setText(text)
        }
        else bulkSelectionView.makeGone()
    }

    override fun onSelect(adapterPosition: Int) {
        if (Timber.treeCount() != 0) Timber.d("onSelection callback triggered for $adapterPosition")
        else Log.wtf("THDLogger", "Logger has not been initialized")
        if (adapterPosition < 0) return // Guard against 'NO_POSITION(-1)'
        interactor.userAction(SelectItemAction(adapterPosition))
    }

    override fun onLongPress(adapterPosition: Int) {
        if (Timber.treeCount() != 0) Timber.d("onLongClick callback : $adapterPosition")
        else Log.wtf("THDLogger", "Logger has not been initialized")
        if (adapterPosition < 0) return // Guard against 'NO_POSITION(-1)'
        interactor.userAction(LongPressItemAction(adapterPosition))
    }

    override fun onBackPressed(): Boolean {
        // The back press is consumed only in edit mode, where it becomes BackPressAction.
        // Returning false lets the host handle it as usual.
        if (presenter.latestViewState().editMode) {
            interactor.userAction(BackPressAction)
            return true
        }
        return false
    }

    private fun setupDependencies(context: Context) {
        // Builds the feature component on top of the activity's homeActivityComponent, with this
        // fragment passed to FavoritesModule. inject then fills viewData, presenter and
        // favoriteRepo.
        DaggerFavoritesComponent
            .builder()
            .homeComponent((context as HomeActivity).homeActivityComponent)
            .favoritesModule(FavoritesModule(this))
            .build()
            .inject(this)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        (context as BackButtonObservable).unregisterBackObserver(this)
    }

    fun onDataUpdate(extras: Map<String, Parcelable>?) {
        // Only an "EDIT" entry accepted by entryPresentAndTrue starts edit mode; null extras or a
        // map without that entry do nothing.
        if (extras != null && extras.entryPresentAndTrue("EDIT"))
            onFavoritesEditClick()
    }

    override fun onFavoritesEditClick() {
        if (Timber.treeCount() != 0) Timber.d("onFavoritesEditClick")
        else Log.wtf("THDLogger", "Logger has not been initialized")
        // Edit mode never starts on an empty list; the toolbar's favEdit icon shakes instead. The
        // toolbar is force-unwrapped, so it must exist at this point.
        if (presenter.latestViewState().favorites.isEmpty()){ // Do not start edit mode
            buzzView((context as HomeActivity).getToolbar()!!.findViewById(R.id.favEdit)) //Buzz the edit icon
        }
        else interactor.userAction(EditAction)
    }

    /**
     * Shows the sort sheet with the current order checked, or dismisses it when it is showing.
     */
    override fun renderSortView(visible: Boolean) {
        val sortingView = childFragmentManager.findFragmentByTag(KEY_SORTING_VIEW_STATE) as SortingView?
        if (visible) {
            // A sheet already tagged KEY_SORTING_VIEW_STATE is not shown again, so repeated
            // visible renders open at most one sheet.
            if (sortingView == null) SortingView().withArgs {
                putSerializable(KEY_SORTING_VIEW_STATE, presenter.latestViewState().sortSelection)
            }.show(childFragmentManager, KEY_SORTING_VIEW_STATE)
        } else if (sortingView != null && sortingView.isAdded && !sortingView.isRemoving) {
            // Dismissed only while the sheet is attached and not already being removed.
            sortingView.dismiss()
        }
    }

    override fun renderSortButton(text: String) {
        sortButton.text = text
    }

    override fun renderQuickActions(visible: Boolean) {
        if (visible){
            quickActionsView.makeVisible()
        }else{
            quickActionsView.makeGone()
        }
    }

    private fun buzzView(view: View) {
        // Shifts the view up to 15 px to the right. CycleInterpolator with 5 cycles turns this
        // into five back-and-forth shakes in 250 ms, ending where the view began.
        val animation = TranslateAnimation(0f, 15f, 0f, 0f)
        animation.duration = 250
        animation.interpolator = CycleInterpolator(5f)
        view.startAnimation(animation)
    }

    private fun Map<String, Parcelable>.entryPresentAndTrue(key: String): Boolean{
        // Returns true when the key is present and its value is either null or a
        // FavoritesRoutingData. For example, {EDIT: FavoritesRoutingData} gives true, while a
        // missing EDIT or one holding another Parcelable gives false. The value is not inspected
        // further.
        val value = this[key]
        return containsKey(key) && (value == null || value is FavoritesRoutingData)
    }

    override fun onStop() {
        // StopAction is sent and the default menu restored before super.onStop, which undoes what
        // onStart set up.
        interactor.userAction(StopAction)
        (context as HomeActivity).let { it.refreshActionItems(ActionItemData(DefaultMenuHandler(it))) }
        super.onStop()
    }

    /**
     * The check-then-assign allows at most one pending timeout, so a second undo render within the
     * 3 s neither extends nor restarts the countdown. After firing, the job stays referenced until
     * renderUndoDelete(false) or onDestroyView clears it.
     */
    @Synchronized
    private fun startTimer(){
        if (undoDismissJob == null) {
            undoDismissJob = launch(Dispatchers.Main) {
                // After 3000 ms this sends the same CancelUndoDeleteAction that onUndoCancel
                // sends, so a timeout and a cancel tap end the same way.
                delay(3000)//Waiting for 3 Seconds
                // Cancel previous deleted data
                interactor.userAction(CancelUndoDeleteAction)
            }
        }
    }

    /***********************************************************************
     *  FavoriteUndeleteListener
     ***********************************************************************
     */
    override fun onUndoDelete(oldFavorites: MutableList<FavColor>) {
        // The dialog hands back the backed-up list it was created with in renderUndoDelete.
        interactor.userAction(UndoDeleteAction(oldFavorites))
    }

    override fun onUndoCancel() {
        if (Timber.treeCount() != 0) Timber.d("onUndoCancel")
        else Log.wtf("THDLogger", "Logger has not been initialized")
        interactor.userAction(CancelUndoDeleteAction)
    }


    /***********************************************************************
     *  SortActionListener
     ***********************************************************************
     */
    /* Called on cancel button click */
    override fun onSortingCancel() {
        interactor.userAction(CancelSortAction)
    }

    override fun onSortingSelected(sortSelection: FavoritesModel.SortSelection) {
        interactor.userAction(ApplySortAction(sortSelection))
    }

    override fun onDestroyView() {
        // The timer is cancelled first, so a pending CancelUndoDeleteAction cannot reach the
        // presenter after FinishAction and cleanup.
        undoDismissJob?.cancel()
        undoDismissJob = null
        interactor.userAction(FinishAction)
        presenter.cleanup()
        super.onDestroyView()
    }

    interface FavoritesFragmentListener {
        /**
         * Contract the host activity must implement; onAttach throws when it is missing.
         */
        fun onFavoritesFragmentInteraction(uri: Uri)
    }

    /* COMPANION OBJECT */
    companion object {
        fun newInstance(params: Map<String, Parcelable>): FavoritesFragment{
            if (Timber.treeCount() != 0) Timber.d("FavFrag newInstance called: $params")
            else Log.wtf("THDLogger", "Logger has not been initialized")
            // params are only logged. The arguments Bundle stays empty, so nothing from params
            // reaches the fragment.
            val fragment = FavoritesFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
