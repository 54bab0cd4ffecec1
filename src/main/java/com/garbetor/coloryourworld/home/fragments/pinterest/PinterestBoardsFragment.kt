/*
 * Shows a signed-in user's Pinterest boards page by page and lets them pick boards to import,
 * keeping the chosen board ids in shared preferences. On first connection an OAuth code is traded
 * for an access token; on later opens the stored token and imported ids are read back, or the
 * Pinterest authorization page is opened when no token is stored. Boards are fetched once into
 * allBoards (or allSearchBoards while searching) and copied in pages of PAGE_SIZE into
 * boardsToShow. The pins of each new page are loaded in parallel before the list adapter is built
 * or refreshed. Adapter callbacks add and remove boards in the injected pinterestBoards list and
 * the stored id string, and leaving through the import bar reorders that list before HomeActivity
 * removes the fragment. A 401 from the token, user, board or pin request clears the token and the
 * imported list and closes the fragment.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.base.base.ColorFragment
import com.garbetor.coloryourworld.base.crashlytics.logFirebaseCustomEvent
import com.garbetor.coloryourworld.home.HomeActivity
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.network.core.Result
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestPin
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestUserInfo
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeVisible

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Acts as the view of the boards contract, as the adapter's listener for add, remove and search
 * events, and as its own coroutine scope, so every launch and async here runs on the main
 * dispatcher unless it is given another one.
 */
class PinterestBoardsFragment : ColorFragment(),
    PinterestBoardsContract.View,
    PinterestBoardAdapter.Listener,
    CoroutineScope {

    /**
     * Parent of every coroutine started here; onDestroy cancels it, which also cancels any pin
     * fetches still running on the IO dispatcher.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    override var TAG: String = fTag

    lateinit var rvAdapter: PinterestBoardAdapter
    /**
     * Created with the fragment and handed to each new adapter setup, so the scroll listener can
     * always ask it for the last visible position.
     */
    val rvLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    /**
     * Set from the arguments in onCreate; a non-blank value means authorization just finished and
     * a token must be requested.
     */
    lateinit var authCode: String
    /**
     * Must be assigned before showBoards or onSearch run, since both read it; fetchUserInfo
     * returns a default object on error, so the field is assigned once that call returns.
     */
    lateinit var userInfo: MappedPinterestUserInfo
    lateinit var rvBoards: RecyclerView
    lateinit var flLoading: FrameLayout
    lateinit var clEmptyLayout: View

    lateinit var tvFirstName: TextView
    lateinit var tvImportBar: TextView
    lateinit var tvDisconnect: TextView
    lateinit var tvEmptyBoardDescription: TextView
    lateinit var tvEmptyBoardTitle: TextView
    lateinit var tvEmptyBoardBar: TextView
    /**
     * Passed back to HomeActivity on dismissal; the disconnect path blanks it first.
     */
    lateinit var launchFrom: String

    /**
     * Imported boards, changed in place by onAdd, onRemove, sortImportedBoards and the clearing
     * paths; the instance comes from the Dagger component.
     */
    @Inject
    lateinit var pinterestBoards: MutableList<MappedPinterestBoard>
    @Inject
    lateinit var repo: PinterestRepo
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Set by any add or remove; it changes the import bar text and is reported to HomeActivity
     * when the bar is tapped.
     */
    var hasChange = false
    /**
     * Guards the scroll listener so only one page load runs at a time; set before the page is
     * prepared and cleared at the end of fetchPinsFromMultipleBoards.
     */
    var isFetching = false
    /**
     * Makes the scroll listener and prepareBoardsToShowData page through allSearchBoards instead
     * of allBoards.
     */
    var isInSearchMode = false

    // loads the next page of boards when the list is scrolled to its end
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val boards = if (isInSearchMode) allSearchBoards else allBoards
            // Loads only when no load is running, the last adapter position is on screen and the
            // source list still has boards not yet shown; with 20 of 45 shown and the last row
            // visible it loads, with 45 of 45 it does not.
            if (!isFetching
                && rvLayoutManager.findLastVisibleItemPosition() >= rvAdapter.itemCount - 1
                && boardsToShow.size < boards.size
            ) {
                // Set before the page is prepared so further scroll callbacks during the load do
                // nothing.
                isFetching = true
                // Runs synchronously, so boardsToShow already holds the new page when the pin
                // fetch looks for boards without pins.
                prepareBoardsToShowData()
                launch(Dispatchers.Main) {
                    // The tag only ends up in the analytics event name that is logged when a board
                    // returns no pins.
                    fetchPinsFromMultipleBoards(if (isInSearchMode) "search" else "other")
                }
            }
        }
    }

    /**
     * Every fetched board with a non-zero pin count; boardsToShow takes its pages from here
     * outside search mode.
     */
    var allBoards = mutableListOf<MappedPinterestBoard>()
    /**
     * Paged instead of allBoards while isInSearchMode is true.
     */
    var allSearchBoards = mutableListOf<MappedPinterestBoard>()
    /**
     * The boards handed to the adapter; it grows one page at a time and is rebuilt from allBoards
     * when a search is cancelled.
     */
    var boardsToShow = mutableListOf<MappedPinterestBoard>()
    /**
     * Ids of imported boards in stored order, persisted as one string joined with ':' and split
     * back on the same character.
     */
    var importedBoardIds = mutableListOf<String>()
    private var searchKeyword = ""
    /**
     * Ids imported before this session, seeded from preferences; sortImportedBoards places these
     * after the new ones.
     */
    val oldBatchIds = mutableSetOf<String>()
    /**
     * Ids added during this session; onRemove drops an id from both sets.
     */
    val newBatchIds = mutableSetOf<String>()

    /**
     * True only while the fragment was opened with an auth code and has not been dismissed; it
     * picks the import bar behaviour and the disconnect message.
     */
    var isFirstLaunch = true

    companion object {
        const val fTag = "PinterestBoardsFragment"
        const val ARG_AUTH_CODE = "ARG_AUTH_CODE"
        const val ARG_LAUNCH_FROM = "ARG_LAUNCH_FROM"
        /**
         * Number of boards added to boardsToShow per page.
         */
        const val PAGE_SIZE = 20

        const val COLOR_MATCH = "projectcolormatch"
        const val HOME = "projectcolorhome"

        /**
         * Both arguments are always stored, so the non-null reads in onCreate succeed for
         * fragments built here; the blank default auth code selects the stored-token path in
         * onViewCreated.
         */
        fun newInstance(authCode: String = "", launchFrom: String = HOME): PinterestBoardsFragment {

            val args = Bundle().apply {
                putString(ARG_AUTH_CODE, authCode)
                putString(ARG_LAUNCH_FROM, launchFrom)
            }

            val fragment = PinterestBoardsFragment().apply {

                arguments = args
            }

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The context must be a HomeActivity, since setupDependencies casts it to reach the parent
        // component; injection runs before any view code reads sharedPreferences or repo.
        setupDependencies(context!!)
        // If the fragment has no arguments, authCode stays uninitialised and onViewCreated fails
        // when it reads it.
        arguments?.let {
            authCode = it.getString(ARG_AUTH_CODE)!!
            launchFrom = it.getString(ARG_LAUNCH_FROM)!!
        }
    }

    override fun onDestroy() {
        // Cancelling the job stops any token, board or pin request still running, so none of them
        // touches views after destruction.
        job.cancel()
        super.onDestroy()
    }

    private fun setupDependencies(context: Context) {
        // Builds a component from HomeActivity's component and a module holding this view, then
        // fills the three injected fields.
        DaggerPinterestBoardsComponent.builder()
            .homeComponent((context as HomeActivity).homeActivityComponent)
            .pinterestBoardsModule(PinterestBoardsModule(this))
            .build()
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pinterest_boards, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)

        // A fresh auth code means the user just authorised; the token exchange goes on to load the
        // user and the boards.
        if (authCode.isNotBlank()) {

            showLoading()

            launch(Dispatchers.Main) {
                fetchAccessToken(authCode)
            }
        } else {
            // Stored-session path: the import bar is shown and the disconnect message speaks of
            // removing imported boards.
            isFirstLaunch = false
            //get imported ids from sharedPrefs
            sharedPreferences.getString("PINTEREST_IMPORTED_BOARDS_ID", null)?.let {
                importedBoardIds.addAll(it.split(":"))
                oldBatchIds.addAll(importedBoardIds)
            }

            sharedPreferences.getString("PINTEREST_ACCESS_TOKEN", null)?.let {
                showLoading()
                launch(Dispatchers.Main) {
                    // User info is assigned before fetchBoards because the adapter built in
                    // showBoards takes it.
                    fetchUserInfo(it).let { mappedPinterestUserInfo ->
                        userInfo = mappedPinterestUserInfo
                    }
                    fetchBoards(it)
                }
            } ?: run {
                // With no stored token nothing is loaded; the Pinterest authorization page is
                // opened through an ACTION_VIEW intent instead.
                val launchAuthCodeActivity = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.pinterest.com/oauth/?response_type=code&client_id=YOUR_PINTEREST_CLIENT_ID&redirect_uri=https://www.store.example/projectcolorhome")
                )
                context!!.startActivity(launchAuthCodeActivity)
            }
        }
    }

    private fun initViews(view: View) {
        rvBoards = view.findViewById(R.id.rv_pinterest_boards)
        flLoading = view.findViewById(R.id.fl_pinterest_boards_downloading)
        tvImportBar = view.findViewById(R.id.tv_import_bar)
        clEmptyLayout = view.findViewById(R.id.cl_empty_board)

        tvFirstName = view.findViewById(R.id.tv_pinterest_boards_username)
        tvDisconnect = view.findViewById(R.id.tv_pinterest_boards_disconnect)
        tvEmptyBoardDescription = view.findViewById(R.id.tv_empty_board_description)
        tvEmptyBoardTitle = view.findViewById(R.id.tv_empty_board_title)
        tvEmptyBoardBar = view.findViewById(R.id.tv_empty_layout_bar)

        // On a re-created view the boards already paged in are shown again; otherwise the empty
        // layout stays until a fetch finishes.
        if (boardsToShow.size > 0) {
            showBoards()
        } else {
            showEmptyLayout()
        }

        tvDisconnect.setOnClickListener { showLogOutAlert() }
        // Reorders and persists the imported boards before HomeActivity removes the fragment.
        tvImportBar.setOnClickListener {
            sortImportedBoards()
            dismissFragment(hasChange)
        }
    }

    /**
     * Records the board both as imported and as added this session, commits the id string
     * synchronously, and adds the board to pinterestBoards unless an equal element is already
     * there.
     */
    override fun onAdd(board: MappedPinterestBoard) {
        hasChange = true
        importedBoardIds.add(board.id)
        newBatchIds.add(board.id)
        sharedPreferences.edit(commit = true) {
            putString("PINTEREST_IMPORTED_BOARDS_ID", importedBoardIds.joinToString(":"))
        }
        pinterestBoards.addAvoidDuplicate(board)
        refreshImportBar()
    }

    /**
     * Uses contains, so membership follows the element's equals.
     */
    private fun <E> MutableList<E>.addAvoidDuplicate(element: E) {
        if (!this.contains(element)) {
            this.add(element)
        }
    }

    /**
     * Undoes an add or an earlier import: the id leaves both batch sets so sortImportedBoards no
     * longer places it, and the stored string is rewritten at once.
     */
    override fun onRemove(board: MappedPinterestBoard) {
        hasChange = true
        importedBoardIds.remove(board.id)
        oldBatchIds.remove(board.id)
        newBatchIds.remove(board.id)
        sharedPreferences.edit(commit = true) {
            putString("PINTEREST_IMPORTED_BOARDS_ID", importedBoardIds.joinToString(":"))
        }
        pinterestBoards.remove(board)
        refreshImportBar()
    }

    /**
     * Rebuilds the visible list from allBoards, keeping only boards whose pins are already loaded,
     * so no pin fetch is needed; showBoards then builds a new adapter with the blank keyword.
     */
    override fun onSearchCancel() {
        isInSearchMode = false
        searchKeyword = ""
        boardsToShow.clear()
        allBoards.forEach {
            if (it.count > 0 && it.pins.size > 0) {
                boardsToShow.add(it)
            }
        }
        hideVirtualKeypad()
        showBoards()
    }

    /**
     * A blank keyword acts as a cancel. Otherwise the keyword is kept for the adapter and the
     * no-result message, and the search starts only when a token is stored; the board_count check
     * reads userInfo, which must be assigned by then.
     */
    override fun onSearch(keyword: String) {
        if (keyword.isBlank()) {
            onSearchCancel()
        } else {
            isInSearchMode = true
            if (keyword.isNotBlank()) {
                hideVirtualKeypad()
                searchKeyword = keyword
                if (userInfo.board_count > -1) {
                    sharedPreferences.getString("PINTEREST_ACCESS_TOKEN", null)?.let { accessToken ->
                        showLoading()
                        launch(Dispatchers.Main) {
                            // The search work is built from the token, this fragment and the
                            // keyword and invoked at once inside a main-dispatcher coroutine,
                            // after the loading overlay is shown.
                            PinterestBoardsFragmentOnSearchLetLambda(accessToken, this@PinterestBoardsFragment, keyword)()
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the keyboard hidden for the whole window and closes it for the focused view; with no
     * focused view only the soft input mode changes.
     */
    fun hideVirtualKeypad() {
        val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        activity!!.currentFocus?.let {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * The message depends on whether boards were imported earlier; the dialog is not cancelable,
     * so back or an outside tap does not close it and one of the two buttons must be chosen.
     */
    private fun showLogOutAlert() {
        val message = if (isFirstLaunch)
            "Leaving now will disconnect Pinterest from the Example Paint App."
        else
            "All imported boards will be removed from the Example Paint App."
        val builder = AlertDialog.Builder(context!!, R.style.AlertDialogTheme)
        builder.setTitle("Disconnect your Pinterest Account?")
            .setMessage(message)
            .setPositiveButton("Disconnect") { dialog, _ ->
                dialog.dismiss()
                // A blank launchFrom is what HomeActivity receives for a disconnect.
                launchFrom = ""
                clearUserInfoAndImportedBoards()
                dismissFragment(true)
            }
            .setNegativeButton("Cancel") { _, _ -> }
        builder.setCancelable(false)
            .show()
    }

    /**
     * Both keys are cleared in one synchronous commit, so the next open of the fragment finds no
     * token and goes to the authorization page.
     */
    private fun clearUserInfoAndImportedBoards() {
        sharedPreferences.edit(commit = true) {
            putString("PINTEREST_ACCESS_TOKEN", null)
            putString("PINTEREST_IMPORTED_BOARDS_ID", null)
        }
        pinterestBoards.clear()
    }

    /**
     * A null full name leaves the header text unchanged; a blank one falls back to the generic
     * title.
     */
    internal fun displayUserFirstNameIfPossible() {
        userInfo.full_name?.let {
            if (it.isNotBlank()) {
                tvFirstName.text = resources.getString(R.string.pinterest_boards_username, userInfo.full_name)
            } else {
                tvFirstName.text = resources.getString(R.string.pinterest_boards_your_boards)
            }
        }
    }

    /**
     * With insertIndex 0, the default and the only value used within this class, a new adapter is
     * built over boardsToShow; any other value only notifies the existing adapter.
     */
    internal fun showBoards(insertIndex: Int = 0) {
        rvBoards.makeVisible()
        flLoading.makeGone()
        clEmptyLayout.makeGone()
        if (isFirstLaunch) {
            tvImportBar.makeGone()
        } else {
            tvImportBar.makeVisible()
            tvImportBar.text = if (hasChange) "Update My Boards" else "Done"
        }
        when (insertIndex) {
            0 -> {
                rvAdapter = PinterestBoardAdapter(userInfo, boardsToShow, importedBoardIds, searchKeyword, Picasso.get(), this)
                rvBoards.adapter = rvAdapter
                rvBoards.addOnScrollListener(onScrollListener)
                rvBoards.layoutManager = rvLayoutManager
                rvBoards.setHasFixedSize(true)
            }
            else -> {
                // Adapter positions in this branch are one more than boardsToShow indexes, so a
                // board inserted at index 3 is announced at position 4.
                rvAdapter.notifyItemInserted(insertIndex + 1)
                rvAdapter.notifyItemRangeChanged(insertIndex + 1, boardsToShow.size + 1)
            }
        }
    }

    /**
     * Shows the empty layout with its action bar hidden; its texts are left as they are.
     */
    internal fun showEmptyLayout() {
        rvBoards.makeGone()
        flLoading.makeGone()
        clEmptyLayout.makeVisible()
        tvEmptyBoardBar.makeGone()
    }

    /**
     * Used when a search finds nothing; the bar becomes a 'Search Again' button that cancels the
     * search and restores the loaded boards.
     */
    internal fun showNoSearchResult() {
        rvBoards.makeGone()
        flLoading.makeGone()
        clEmptyLayout.makeVisible()
        tvEmptyBoardBar.makeVisible()
        tvImportBar.makeGone()

        tvEmptyBoardBar.setOnClickListener {
            onSearchCancel()
        }

        tvEmptyBoardBar.text = "Search Again"
        tvEmptyBoardTitle.text = "We couldn't find \"$searchKeyword\""
        tvEmptyBoardDescription.text = "Try double checking your spelling or searching for Pinterest boards using a different term."
    }

    /**
     * For an account whose boards all have zero pins; the bar closes the fragment through
     * HomeActivity with no change reported.
     */
    internal fun showAllBoardsEmpty() {
        rvBoards.makeGone()
        flLoading.makeGone()
        clEmptyLayout.makeVisible()
        tvEmptyBoardBar.makeVisible()

        tvEmptyBoardBar.text = "Back"
        tvEmptyBoardBar.setOnClickListener {
            (context as HomeActivity).removePinterestBoardsFragment(false)
        }

        tvEmptyBoardTitle.text = "Your Imported Boards Are Empty"
        tvEmptyBoardDescription.text = "Try importing another board or adding more Pins on Pinterest to Continue."
    }

    private fun showLoading() {
        flLoading.makeVisible()
    }

    /**
     * During first launch the bar counts imported boards through a plural resource and hides at
     * zero; otherwise it always offers an update.
     */
    private fun refreshImportBar() {
        when (isFirstLaunch) {
            true ->
                if (importedBoardIds.size == 0)
                    tvImportBar.makeGone()
                else {
                    tvImportBar.makeVisible()
                    tvImportBar.text = resources.getQuantityString(R.plurals.pinterest_boards_import, importedBoardIds.size, importedBoardIds.size)
                }
            false -> {
                tvImportBar.makeVisible()
                tvImportBar.text = "Update My Boards"
            }
        }
    }

    /**
     * Clearing isFirstLaunch first means any later showBoards on this instance shows the import
     * bar.
     */
    private fun dismissFragment(hasChange: Boolean) {
        isFirstLaunch = false
        (context as HomeActivity).removePinterestBoardsFragment(hasChange, launchFrom)
    }

    /**************************************************************************************************************************
     * Sorting of imported boards
     * 1. boards newly added in this session come first
     * 2. boards imported before follow
     * 3. each group is ordered by created_at time, descending order
     **************************************************************************************************************************/
    private fun sortImportedBoards() {
        val oldList = mutableListOf<MappedPinterestBoard>()
        val newList = mutableListOf<MappedPinterestBoard>()
        // An id found in both sets counts as old, since the old check comes first.
        pinterestBoards.forEach {
            if (oldBatchIds.contains(it.id)) {
                oldList.add(it)
            } else if (newBatchIds.contains(it.id)) {
                newList.add(it)
            }
        }
        if (newList.size > 1) {
            // Descending by each board's first pin's created_at, so the newest comes first.
            newList.sortWith(PinterestBoardsFragmentSortByDescending1())
        }

        if (oldList.size > 1) {
            oldList.sortWith(PinterestBoardsFragmentSortByDescending2())
        }
        // Boards whose ids are in neither batch set are not added back.
        pinterestBoards.clear()
        pinterestBoards.addAll(newList)
        pinterestBoards.addAll(oldList)
        // The id list is rebuilt in the sorted order and committed, so the stored order matches
        // pinterestBoards.
        importedBoardIds.clear()
        pinterestBoards.forEach { importedBoardIds.add(it.id) }
        sharedPreferences.edit(commit = true) {
            putString("PINTEREST_IMPORTED_BOARDS_ID", importedBoardIds.joinToString(":"))
        }
    }

    /**
     * The token is committed before the boards are fetched because fetchPinsFromMultipleBoards and
     * onSearch read it from preferences, not from a parameter. On error, only a 401 changes any
     * state.
     */
    internal suspend fun fetchAccessToken(authCode: String) {

        when (val accessToken = repo.getAccessToken(authCode)) {
            is Result.Success -> {
                sharedPreferences.edit(commit = true) {
                    putString("PINTEREST_ACCESS_TOKEN", accessToken.data)
                }
                fetchUserInfo(accessToken.data).let {
                    userInfo = it
                }
                fetchBoards(accessToken.data)

                withContext(Dispatchers.Main) {
                    authCode.let {
                        displayUserFirstNameIfPossible()
                    }
                }
            }
            is Result.ErrorResult -> {
                handleNetworkError(accessToken.networkError, "fetchAccessToken")
            }
        }
    }

    internal suspend fun fetchBoards(accessToken: String) {

        when (val boards = repo.getAllBoards(accessToken)) {
            is Result.Success -> {
                // Logs through Timber when a tree is planted and otherwise reports the missing
                // logger with Log.wtf; the other fetches repeat this pattern.
                if (Timber.treeCount() != 0) {
                    Timber.d("fetchBoards Success")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                if (boards.data.boards.size != 0) {
                    //remove board with 0 pins inside
                    boards.data.boards.forEach {
                        // Boards with a pin count of zero are left out; if that removes all of
                        // them, the 'imported boards are empty' screen is shown, while an account
                        // with no boards at all gets the plain empty layout.
                        if (it.count != 0) {
                            allBoards.add(it)
                        }
                    }

                    if (allBoards.size > 0) {
                        // Pages in the first PAGE_SIZE boards and loads their pins before any list
                        // is drawn.
                        prepareBoardsToShowData()
                        fetchPinsFromMultipleBoards("other")
                    } else {
                        withContext(Dispatchers.Main) {
                            showAllBoardsEmpty()
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        showEmptyLayout()
                    }
                }
            }
            is Result.ErrorResult -> {
                if (Timber.treeCount() != 0) {
                    Timber.d("fetchBoards Error")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                handleNetworkError(boards.networkError, "fetchBoards")
            }
        }
    }

    /**
     * Appends the next page of boards (up to PAGE_SIZE) to the boards shown in the UI
     */
    fun prepareBoardsToShowData() {
        val boards = if (isInSearchMode) allSearchBoards else allBoards
        //continue after the last board already shown
        val setPinsStartIndex = if (boardsToShow.size != 0) boards.indexOf(boardsToShow.last()) else -1

        (0 until PAGE_SIZE).forEach {
            // With 45 boards and 40 shown (last at index 39), the loop adds indexes 40 to 44 and
            // skips the rest. If the last shown board is not in the current list, indexOf gives -1
            // and paging starts at index 0.
            if (setPinsStartIndex + 1 + it <= boards.size - 1) {
                boards[setPinsStartIndex + 1 + it].let { board ->
                    boardsToShow.add(board)
                }
            }
        }
    }

    /**
     * Collects the shown boards that have pins on Pinterest but none loaded, requests each board's
     * pins concurrently on the IO dispatcher, and awaits the results in launch order.
     */
    suspend fun fetchPinsFromMultipleBoards(from: String) {
        sharedPreferences.getString("PINTEREST_ACCESS_TOKEN", "")?.let { accessToken ->
            val boardIds = mutableListOf<String>()
            boardsToShow.forEach {
                if (it.count > 0 && it.pins.size == 0) {
                    boardIds.add(it.id)
                }
            }

            // Index of the first shown board still without pins, or -1 when every one has them; a
            // fresh first page gives 0, while 20 loaded boards followed by a new page gives 20.
            var setPinsStartIndex = -1
            for (board in boardsToShow.indices) {
                if (boardsToShow[board].pins.size == 0) {
                    setPinsStartIndex = board
                    break
                }
            }

            val deferredList = mutableListOf<Deferred<List<MappedPinterestPin>>>()
            boardIds.forEach {
                val newDeferred = async(Dispatchers.IO) { fetchPinsFromSingleBoard(it, accessToken) }
                deferredList.add(newDeferred)
            }

            // An empty result, whether from an error or a board that returned no pins, cannot be
            // matched to a board and is only counted for the analytics event below.
            var hasEmpty = false
            deferredList.forEach {
                val fetchedPins = it.await()
                if (fetchedPins.isEmpty()) {
                    hasEmpty = true
                } else {
                    for (board in boardsToShow) {
                        // Results are matched to boards by the boardId of their first pin rather
                        // than by position.
                        if (board.id == fetchedPins[0].boardId) {
                            // Awaiting a completed Deferred again returns the same list, so this
                            // adds the pins already checked above.
                            board.pins.addAll(it.await())
                        }
                    }
                }
            }
            if (hasEmpty) {
                logFirebaseCustomEvent(this@PinterestBoardsFragment.requireContext(), "fetchPinsFromSingleBoard_inconsistent_$from")
            }
            // Cleared whether or not every board returned pins, so the next scroll to the end can
            // load another page.
            isFetching = false
            withContext(Dispatchers.Main) {
                // When the first shown board was still without pins (a first page, or new search
                // results) or none was, showBoards() builds a new adapter. Otherwise the existing
                // adapter is told that its whole data set changed.
                if (setPinsStartIndex <= 0) {
                    showBoards()
                } else {
                    rvAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Returns an empty list on any error after passing it to handleNetworkError, so callers see
     * failures only as empty results.
     */
    internal suspend fun fetchPinsFromSingleBoard(boardId: String, accessToken: String): List<MappedPinterestPin> {
        when (val pins = repo.getPinsFromBoard(boardId, accessToken)) {
            is Result.Success -> {
                if (Timber.treeCount() != 0) {
                    Timber.d("fetchPinsFromSingleBoard Success")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                return pins.data.pins
            }
            is Result.ErrorResult -> {
                if (Timber.treeCount() != 0) {
                    Timber.d("fetchPinsFromSingleBoard Error")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                handleNetworkError(pins.networkError, "fetchPinsFromSingleBoard")
                return mutableListOf()
            }
        }
    }

    /**
     * On error returns a default MappedPinterestUserInfo after the error handling, so callers
     * always get an object to assign.
     */
    suspend fun fetchUserInfo(accessToken: String): MappedPinterestUserInfo {
        when (val userInfo = repo.getUserInfo(accessToken)) {
            is Result.Success -> {
                if (Timber.treeCount() != 0) {
                    Timber.d("fetchUserInfo Success")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                return userInfo.data
            }
            is Result.ErrorResult -> {
                if (Timber.treeCount() != 0) {
                    Timber.d("fetchUserInfo Error")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                handleNetworkError(userInfo.networkError, "fetchUserInfo")
                return MappedPinterestUserInfo()
            }
        }
    }

    /**
     * Only status 401 is acted on: the imported list and stored token are cleared and the fragment
     * is dismissed with a change reported. Any other error leaves state and views, including the
     * loading overlay, unchanged here.
     */
    internal suspend fun handleNetworkError(error: NetworkError, from: String) {
        if (error.statusCode == 401) {
            pinterestBoards.clear()
            sharedPreferences.edit(commit = true) {
                putString("PINTEREST_ACCESS_TOKEN", null)
            }
            withContext(Dispatchers.Main) {
                dismissFragment(true)
            }
        }
    }
}
