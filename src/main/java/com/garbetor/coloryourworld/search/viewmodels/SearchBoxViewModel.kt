/*
 * Turns view events for a search screen into one stream of RenderState values. Each Intentions
 * method pushes into its own subject, the init block routes each subject through debounce, thread
 * changes and mapping, and every chain publishes a full state into a BehaviorSubject that render()
 * exposes. Typing lists history, trending colors or suggestions. Submitting either redirects to a
 * matching trending color or feeds requestSubject, whose chain fetches results and merges them
 * into the state. Most steps read the latest state from the subject, so init seeds it
 * synchronously before any event can arrive.
 */
package com.garbetor.coloryourworld.search.viewmodels

import android.os.Looper
import android.util.Log

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.analytics.favorites.FavoritesAnalytics
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.search.io
import com.garbetor.coloryourworld.search.data.SearchBoxDataStore
import com.garbetor.coloryourworld.search.data.SearchRepo
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.colors.Brand
import com.garbetor.coloryourworld.shared.data.search.SearchApiRequest
import com.garbetor.coloryourworld.shared.data.search.SearchApiResponse
import com.garbetor.coloryourworld.shared.data.search.SearchFilter
import com.garbetor.coloryourworld.shared.data.search.UserSearchRequest
import com.garbetor.coloryourworld.shared.data.search.UserSearchResponse

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import timber.log.Timber

class SearchBoxViewModel {

    /**
     * Inputs from the view. Each implementation below only pushes a value into one private
     * subject, so the real work happens later on the chains wired in init.
     */
    interface Intentions {

        fun refreshResults()
        fun searchBoxEditOrSubmit(action: UserSearchBoxAction)
        /**
         * Only forwards the action. Clearing happens on the search-box chain when the action's
         * searchActionType is CLEAR_HISTORY.
         */
        fun clearHistory(action: UserSearchBoxAction)
        fun actionClickGrid()
        fun actionToggleFavorite(position: Int, favorited: Boolean)
        fun actionClickFilterShow()
        fun actionClickCancelFilter()
        fun actionClickDismissFilter()
        fun actionClickDoneFilter(filterAction: FilterEditAction)
        fun actionClickResetFilter()
    }

    /**
     * render() returns the BehaviorSubject itself, so a new subscriber immediately receives the
     * most recent state and then every later one.
     */
    interface Result {
        fun render(): Observable<RenderState>
    }

    /**
     * Implements both interfaces. The intentions and result properties expose this same object
     * under each type, and savedState seeds the first published state.
     */
    class ViewModel(
            private val savedState: RenderState,
            private val searchBoxDataStore: SearchBoxDataStore,
            private val colorApplication: ColorApplication,
            private val searchRepo: SearchRepo,
            private val favoriteRepo: FavoritePaperRepo,
            private val initState: UserSearchResponse? = null
    ): Intentions, Result {

        /**
         * Holds the only copy of the screen state: every chain publishes a complete RenderState
         * here and latestState() reads its value. It is also the lock object for read-modify-write
         * steps that run on background threads.
         */
        private val renderStateSubject = BehaviorSubject.create<RenderState>()

        private val refreshAction = PublishSubject.create<Unit>()
        private val searchBoxAction = PublishSubject.create<UserSearchBoxAction>()
        private val gridTypeAction = PublishSubject.create<Unit>()
        private val filterEditAction = PublishSubject.create<FilterEditAction>()
        private val filterButtonAction = PublishSubject.create<FilterVisibilityAction>()
        private val favoriteButtonAction = PublishSubject.create<Pair<Int, Boolean>>() /// Position in Results List
        /**
         * Fed by submit() and by filter changes. Its chain in init decides whether a request
         * becomes a fresh search, a repeated page load, or is dropped.
         */
        private val requestSubject = PublishSubject.create<UserSearchRequest>()

        /**
         * Throws if the subject has no value yet, which is why init publishes the saved state
         * before wiring any chain.
         */
        fun latestState() : RenderState { return renderStateSubject.value!! }
        /**
         * Shortcuts into the current state. Other chains may publish between two calls, so
         * consecutive calls can see different states.
         */
        fun latestRequest() : SearchApiRequest { return latestState().latestRequest() }
        fun latestResponse() : SearchApiResponse { return latestState().latestResponse() }

        val intentions : Intentions = this
        val result     : Result     = this

        /**
         * Rebuilds the result list with only the entry at position changed, writing the new flag
         * to the favorites repository synchronously as it goes. For example, position 2 with true
         * copies only the third entry, and a position outside the list changes and writes nothing.
         * The lock keeps other locked writers from publishing between the read and the publish.
         */
        fun toggleFavorite(position: Int, favorited: Boolean) {
            logD { "toggleFavorite --> $position to $favorited" }
            printThread("toggleFavorite")
            synchronized(renderStateSubject) {
            val updatedResults = latestState().userSearchResponse.apiResponse.thdColorList
                    .mapIndexed { i, result ->
                        if (i == position) {
                            logD { "double check toggleFavorite --> $result to $favorited" }
                            favoriteRepo.updateFavoriteSync(result, favorited, FavoritesAnalytics.FavoritesAnalyticsStats.FAVORITES_SEARCH)
                            result.copy(favorite = favorited)
                        } else
                            result
                    }
            val updatedResponse = latestState().userSearchResponse.apiResponse.copy(thdColorList = updatedResults)
            val updatedUserResponse = latestState().userSearchResponse.copy(apiResponse = updatedResponse)
            val newState = latestState().copy(userSearchResponse = updatedUserResponse)
            renderStateSubject.onNext(newState)
            }
        }

        /**
         * Returns the current state unchanged when the panel already has the requested visibility,
         * otherwise a copy with filterVisible set. Single.just wraps a value computed at call
         * time, not at subscription.
         */
        private fun onFilterButton(show: Boolean) : Single<RenderState> {
            printThread("onFilterButton 1.")
            val lastIsVisible = currentState().filterVisible
            if(show == lastIsVisible) {
                return Single.just(latestState()) /// Do Nothing
            } else {
                return Single.just(latestState().copy(filterVisible = show))
            }
        }

        /**
         * Only a filter that differs from the current request's filter starts a new search,
         * reusing the current query. The state returned is a snapshot taken right after pushing
         * the request; search results arrive later through requestSubject's chain.
         */
        private fun onFilterUpdate(editAction: FilterEditAction) : Single<RenderState> {
            if(editAction.searchFilter != latestRequest().userSearchRequest.filter) {
                printThread("3.")
                requestSubject.onNext(UserSearchRequest(latestRequest().userSearchRequest.searchQuery, editAction.searchFilter))
            }
            return Single.just(latestState())
        }

    init {

        // Get data store values
        Single.just(savedState).map {
            // Restores the persisted grid type over the one in savedState. Single.just delivers
            // synchronously here, so the subject holds this state before any chain below can read
            // it.
            it.copy(gridType = searchBoxDataStore.getGridType())
        }.subscribe { newState ->
            renderStateSubject.onNext(newState)
        }

        logW { "INIT renderState $savedState" }

                // Re-checks the favorite flags of the listed results against the repository on an
                // io thread, then publishes a copy holding the updated list.
                refreshAction.observeOn(Schedulers.io()).map {
                    printThread("refreshAction 1.")
                    val updatedResults = favoriteRepo.updateSubsetSync(latestResponse().thdColorList)
                    val updatedResponse = latestResponse().copy(thdColorList = updatedResults)
                    val updatedUserResponse = latestState().userSearchResponse.copy(apiResponse = updatedResponse)
                    latestState().copy(userSearchResponse = updatedUserResponse)
                }.subscribe {
                    newState ->
                    renderStateSubject.onNext(newState)
                }

                // Trims the query, so "  blue " becomes "blue", then waits 50 ms so only the last
                // action of a burst is handled. switchMap drops the output of an earlier action
                // once a newer one arrives.
                searchBoxAction.io().map {
                    printThread("searchBoxAction 1.")
                    UserSearchBoxAction(it.query.trim(), it.searchActionType)
                }.debounce(50, TimeUnit.MILLISECONDS)
                        .switchMap {
                            printThread("searchBoxAction 2.")
                            // SUBMIT runs a search or a redirect. TEXT lists history and trending
                            // colors, or suggestions. CLEAR_HISTORY empties the stored history
                            // before listing again. Any other type only unfocuses the search
                            // helper. The retry() after this resubscribes on an upstream error, so
                            // one failed lookup does not stop typeahead handling.
                            when {
                                it.searchActionType == SearchActionType.SUBMIT -> submit(it.query)
                                it.searchActionType == SearchActionType.TEXT -> suggestions(it.query)
                                it.searchActionType == SearchActionType.CLEAR_HISTORY -> {
                                    searchBoxDataStore.clearHistory()
                                    suggestions(it.query)
                                }
                                else -> cancel()
                            }
                        }.retry().subscribe({ renderState ->
                            printThread("searchBoxAction 3.")
                            logW { "new state from searchboxaction.subscribe" }
                            renderStateSubject.onNext(renderState)
                        }, { err ->
                            logE {
                                // Evaluated only when a Timber tree is planted. The lambda prints
                                // the stack trace as a side effect and returns the message text
                                // for logE.
                                err.printStackTrace()
                                "Typeahead error. Ignore $Unit"
                            }
                        })

        // Favorites Button
                favoriteButtonAction.groupBy { it.first }.flatMap { it.debounce(200, TimeUnit.MILLISECONDS) }.io()
                        .subscribe {
                            // Grouping by position debounces each row on its own. Taps on row 3 at
                            // 0 ms and 150 ms yield one call with the second value, while a tap on
                            // row 5 in between is handled separately.
                            printThread("favoriteButtonAction 1.")
                            toggleFavorite(it.first, it.second)
                        }

        // Grid Type Button
                gridTypeAction.debounce(400, TimeUnit.MILLISECONDS).io()
                        .subscribe {
                            printThread("gridTypeAction 1.")
                            // Debounced 400 ms so rapid taps count once. The toggled value, the
                            // persisted value and the published state all come from one locked
                            // read, so they agree; MEDIUM becomes SMALL.
                            synchronized(renderStateSubject) {
                                val newState = updateGridType(latestState())
                                searchBoxDataStore.setGridType(newState.gridType)
                                renderStateSubject.onNext(newState)
                            }
                        }

        // Open & close filter button
                filterButtonAction.debounce(200, TimeUnit.MILLISECONDS).io()
                        .flatMap {
                            // Debounced 200 ms, so in a quick show/hide burst only the last
                            // visibility request is applied.
                            printThread("filterButtonAction 1.")
                            onFilterButton(it.show).toObservable()
                        }
                        .subscribe {
                            printThread("filterButtonAction 2.")
                            renderStateSubject.onNext(it)
                        }

        // Editing the Filter
                filterEditAction.observeOn(Schedulers.io())
                        .flatMap {
                            // Not debounced: each edit closes the panel and, if the filter
                            // changed, starts a new search. Both Singles are built when this
                            // lambda runs, so each carries a state read at that moment, and merge
                            // publishes both.
                            printThread("filterEditAction 1.")
                            Observable.merge(
                                onFilterButton(false).toObservable(),
                                onFilterUpdate(it).toObservable())
                        }.subscribe {
                            printThread("filterEditAction 2.")
                            renderStateSubject.onNext(it)
                        }

        // Fetching new set of search results
                requestSubject.io()
                        .filter { it.searchQuery.trim().isNotEmpty() }
                        .filter{ latestRequest().predicate() } // Predicates
                        .filter{ !latestState().searchLoadingViewState.loading } // Predicate: Not Loading ...
                        .filter{ !latestState().searchLoadingViewState.loadingMore } // Predicate: Not Loading More ...
                        .filter { printThread("requestSubject 1."); latestRequest().userSearchRequest != it || latestState().searchLoadingViewState.loadingError } // Predicate: Must be a new search (unless error)
                        .map { printThread("requestSubject 2.")
                            // Requests get here only when all of these hold: the query is not
                            // blank, the current request's predicate() passes, no load or
                            // load-more is running, and the request differs from the current one
                            // or the current state has loadingError. The lock makes choosing a
                            // branch and publishing its loading state one step for other locked
                            // writers.
                            val searchApiReq = synchronized(renderStateSubject) {
                            // Equal requests pass only after a loadingError, so this branch
                            // repeats the current request from the next start index. With 21
                            // entries listed, startIndex becomes 22. The published state sets
                            // loadingMore and holds a UserSearchResponse built from the request
                            // alone.
                            if(latestRequest().userSearchRequest == it) { // Same thing == load more
                                val newRequest = latestRequest().copy(startIndex = latestResponse().thdColorList.size + 1)
                                logD { "Loading more... $newRequest" }

                                val newSearchLoadingViewState = SearchLoadingViewState(loadingMore = true)
                                val updatedUserSearchResponse = UserSearchResponse(apiRequest = newRequest)
                                val newState = latestState().copy(searchHelperFocused = false, searchQuery = it.searchQuery, searchIconState = SearchIconState.CAMERA, userSearchResponse = updatedUserSearchResponse, searchLoadingViewState = newSearchLoadingViewState)
                                renderStateSubject.onNext(newState)
                                newRequest
                            } else {
                                // A different request starts over. An empty SearchApiResponse
                                // replaces the old results and loading is set, so the view clears
                                // before new results arrive.
                                val newRequest = SearchApiRequest(userSearchRequest = it)
                                logD { "Loading fresh... $newRequest" }

                                // New Search: Hide All & Reset View
                                val newSearchLoadingViewState = SearchLoadingViewState(loading = true)
                                val newUserSearchResponse = UserSearchResponse(apiRequest = newRequest, apiResponse = SearchApiResponse())
                                val newState = latestState().copy(searchHelperFocused = false, searchQuery = it.searchQuery, searchIconState = SearchIconState.CAMERA, userSearchResponse = newUserSearchResponse, searchLoadingViewState = newSearchLoadingViewState)
                                renderStateSubject.onNext(newState)
                                newRequest
                            }
                            }
                            // switchMap then fetches. If a newer request comes while a fetch is in
                            // flight, the older fetch's response is discarded.
                            searchApiReq
                        }.switchMap { printThread("requestSubject 3."); fetchResults(it) } /// Fetching
                        .retry().subscribe({ response ->
                            synchronized(renderStateSubject) {

                            // Response handling runs under the lock. The retry() before this
                            // resubscribes after a fetch error, so requestSubject keeps serving
                            // later searches.
                            printThread("requestSubject 4.")

                            // Updating State
                            val newState =
                            if(response.error != null) {
                                // An error payload sets loadingError when nothing is listed yet
                                // and loadingMoreError when earlier pages remain. This lets the
                                // view tell a failed first page from a failed next page.
                                if(latestResponse().thdColorList.isEmpty())
                                    latestState().copy(searchLoadingViewState = SearchLoadingViewState(loadingError = true))
                                else
                                    latestState().copy(searchLoadingViewState = SearchLoadingViewState(loadingMoreError = true))

                            } else if(response.colorFamily != null) {
                                // A colorFamily answer redirects instead of listing. The wall
                                // filter starts as Brand.All and is narrowed only when
                                // refinementBrand equals one of two brands' apiParam; any other
                                // string keeps All.
                                val renderState = latestState().copy(searchLoadingViewState = SearchLoadingViewState(), redirectionState = RedirectionState(colorFamily = response.colorFamily, colorWallFilter = Brand.All))
                                response.refinementBrand?.let {
                                    if(it == Brand.Behr.apiParam)
                                        renderState.redirectionState.colorWallFilter = Brand.Behr
                                    else if(it == Brand.Glidden.apiParam)
                                        renderState.redirectionState.colorWallFilter = Brand.Glidden
                                }
                                renderState

                            } else {
                                // An empty page replaces the list with that empty list rather than
                                // appending to it. A non-empty page is appended to the listed
                                // entries. When nothing is listed yet, a placeholder entry goes
                                // first at index 0, so a first page of 20 results gives 21
                                // entries.
                                val newApiResponseColors = if(response.thdColorList.isEmpty())
                                    response.thdColorList
                                else {
                                    val updatedResults = latestResponse().thdColorList.toMutableList()
                                    if (updatedResults.isEmpty()) {
                                        updatedResults.add(0, THDColor(Color(-1, -1, -1, -1), "", "", ""))
                                    }
                                    updatedResults.addAll(response.thdColorList)
                                    updatedResults
                                }

                                // totalPossibleItems always comes from the newest response, while
                                // the request stays as it was published in the loading step.
                                val newApiResponse = latestResponse().copy(thdColorList = newApiResponseColors, totalPossibleItems = response.totalPossibleItems)

                                val newUserSearchResponse = latestState().userSearchResponse.copy(apiResponse = newApiResponse)
                                latestState().copy(searchLoadingViewState = SearchLoadingViewState(), userSearchResponse = newUserSearchResponse)
                            }

                            renderStateSubject.onNext(newState)
                            }
                        }, { err ->
                            printThread("requestSubject 5.")
                            // Reached through the subscriber's error path. It uses the same rule
                            // as an error payload: loadingError for an empty list,
                            // loadingMoreError otherwise.
                            val newState =
                                    if(latestResponse().thdColorList.isEmpty()) {
                                        latestState().copy(searchLoadingViewState = SearchLoadingViewState(loadingError = true))
                                    } else {
                                        latestState().copy(searchLoadingViewState = SearchLoadingViewState(loadingMoreError = true))
                                    }
                            renderStateSubject.onNext(newState)
                        })

    }

        /**
         * Reads the same value as latestState() and throws the same way when the subject is empty.
         */
        fun currentState() : RenderState { return renderStateSubject.value!! }

        /**
         * Toggles between two sizes: MEDIUM becomes SMALL, and any other value, SMALL included,
         * becomes MEDIUM.
         */
        fun updateGridType(oldState: RenderState) : RenderState {
            val newGridType = if(oldState.gridType == GridType.MEDIUM) GridType.SMALL else GridType.MEDIUM
            return oldState.copy(gridType = newGridType)
        }

        /**
         * Stores a response and clears every loading flag by replacing the whole loading state.
         */
        fun updateSearchResponseData(oldState: RenderState, newValue: UserSearchResponse) : RenderState {
            return oldState.copy(userSearchResponse = newValue, searchLoadingViewState = SearchLoadingViewState(loading = false))
        }

        /**
         * Marks a search as started. It unfocuses the helper and shows the query, using the SEARCH
         * icon for a non-empty query and CAMERA for an empty one.
         */
        fun updateSearchProgressState(oldState: RenderState, userSearchRequest: UserSearchRequest) : RenderState {
            logD { "UPDATE SEARCH PROGRESS STATE" }
            val newLoadState = SearchLoadingViewState(loading = true)
            return oldState.copy(searchHelperFocused = false,
                                 searchQuery = userSearchRequest.searchQuery,
                                 searchIconState = if(userSearchRequest.searchQuery.isEmpty()) SearchIconState.CAMERA else SearchIconState.SEARCH,
                                 searchLoadingViewState = newLoadState)
        }

        /**
         * Refocuses the helper after history is cleared and keeps the query. The icon is CLEAR
         * while a query remains and CAMERA when it is empty.
         */
        fun updateClearedHistoryState(oldState: RenderState) : RenderState {
            return oldState.copy(searchHelperFocused = true, searchIconState = if(oldState.searchQuery.isEmpty()) SearchIconState.CAMERA else SearchIconState.CLEAR)
        }

        /**
         * Applies a typing update: it focuses the helper and stores the query and list. Any text
         * gives the CLEAR icon, while "" gives CAMERA.
         */
        fun updateQueryState(oldState: RenderState, newValue: String, newSearchBoxState: SearchBoxState) : RenderState {
            logD { "UPDATE QUERY STATE" }
            return oldState.copy(searchHelperFocused = true,
                    searchQuery = newValue,
                    searchBoxState = newSearchBoxState,
                    searchIconState = if(newValue.isEmpty()) SearchIconState.CAMERA else SearchIconState.CLEAR)
        }

        /// Base Functionality
        override fun refreshResults() {
            refreshAction.onNext(Unit)
        }

        override fun searchBoxEditOrSubmit(action: UserSearchBoxAction) {
            searchBoxAction.onNext(action)
        }

        override fun render(): Observable<RenderState> {
            return renderStateSubject
        }

        override fun clearHistory(action: UserSearchBoxAction) {
            searchBoxAction.onNext(action)
        }

        override fun actionClickGrid() {
            gridTypeAction.onNext(Unit)
        }

        override fun actionToggleFavorite(position: Int, favorited: Boolean) {
            favoriteButtonAction.onNext(Pair(position, favorited)) // Debounced
        }

        override fun actionClickFilterShow() {
            // Show, cancel and dismiss all go through one debounced subject, so cancel and dismiss
            // behave identically.
            actionFilterVisibility(FilterVisibilityAction(true))
        }

        override fun actionClickCancelFilter() {
            actionFilterVisibility(FilterVisibilityAction(false))
        }

        override fun actionClickDismissFilter() {
            actionFilterVisibility(FilterVisibilityAction(false))
        }

        private fun actionFilterVisibility(action: FilterVisibilityAction) {
            filterButtonAction.onNext(action)
        }

        override fun actionClickDoneFilter(filterAction: FilterEditAction) {
            applyNewFilters(filterAction)
        }

        override fun actionClickResetFilter() {
            // Reset sends a default SearchFilter down the same path as Done. It therefore starts a
            // new search only when the current filter differs from the default.
            applyNewFilters(FilterEditAction(SearchFilter()))
        }

        private fun applyNewFilters(filterAction: FilterEditAction) {
            logD { "apply new filters : $filterAction" }
            filterEditAction.onNext(filterAction) // Not Debounced
        }

        // Search Result Model/ViewModel Utilities

        fun addSearchItemToHistory(query: String, evictCount: Int = HISTORY_EVICT_COUNT) {
            // evictCount is passed straight to the store and defaults to HISTORY_EVICT_COUNT.
            searchBoxDataStore.addSearchItemToHistory(query, evictCount)
        }

        /**
         * An empty query lists history and then trending colors; any other query lists
         * suggestions. Each emitted result replaces the listed items, unless replaceExistingInView
         * is false, in which case it is appended to the list in the latest state. History comes
         * first with true and trending second with false, so the box ends up as history followed
         * by trending.
         */
        fun suggestions(query: String) : Observable<RenderState> {
            printThread("suggestions 1.")
            val suggestionViewData =
                    if(query.isEmpty())
                        getHistoryAndTrendingViewData()
                    else
                         getSuggestionViewData(query)

            return suggestionViewData.map { it ->
                        val searchBoxState = if(!it.replaceExistingInView && latestState() != null)
                            SearchBoxState(latestState().searchBoxState.list + it.list)
                        else
                            SearchBoxState(it.list)
                        updateQueryState(latestState(), query, searchBoxState)
                    }
        }

        /**
         * Every submit is saved to history first, even when it then redirects.
         */
        fun submit(query: String) : Observable<RenderState> {

            printThread("submit 1.")

            // Save Query String
            addSearchItemToHistory(query)

            // Could match a color in the trending colors list
            if(searchBoxDataStore.getTrendingColorNames().any { it.equals(query, ignoreCase = true) }) {
                // A case-insensitive match on a trending name, such as "SKY" against "Sky",
                // redirects straight to that color. Its favorite flag is re-read from the
                // repository, and no search request is made.
                val color = searchBoxDataStore.getTrendingColors().first { it.name.equals(query, ignoreCase = true) }
                val isFavorite = favoriteRepo.isFavoriteSync(color)
                val colorWithValidatedFavorite = color.copy(favorite = isFavorite)
                val newState = latestState().copy(searchLoadingViewState = SearchLoadingViewState(),
                                                  redirectionState = RedirectionState(thdColor = colorWithValidatedFavorite))
                return Observable.just(newState)
            }
            // Otherwise the search runs on requestSubject's chain, and the state returned here is
            // unchanged; loading and result states come from that chain.
            requestSubject.onNext(UserSearchRequest(query)) /// Subscriber will respond with appropriate state updating etc....
            return Observable.just(latestState())
        }

        fun cancel() : Observable<RenderState> {
            // Used for unknown action types: it only hides the search helper and leaves everything
            // else as it is.
            return Observable.just(latestState().copy(searchHelperFocused = false))
        }

        /**
         * A header goes first and a clear-history action last, but only when at least one item is
         * stored, so three items give five entries and none gives an empty list.
         * replaceExistingInView is true, so this replaces whatever the box showed.
         */
        fun getSearchHistory(count: Int = SEARCH_HISTORY_COUNT) : SearchBoxResult {
            printThread("getSearchHistory 1.")
            val searchHistoryItems = searchBoxDataStore.getSearchHistory(count).map { it ->
                mapToHistoryItem(it) }.toMutableList()
            if(searchHistoryItems.isNotEmpty()) {
                searchHistoryItems.add(0, mapToSubheader("Search History"))
                searchHistoryItems.add(mapToClearHistory("Clear History"))
            }
            return SearchBoxResult(searchHistoryItems, true)
        }

        /**
         * Returns replaceExistingInView as false, so suggestions() appends these entries after
         * what is already listed, such as history.
         */
        fun getTrendingColors(maxCount: Int = TRENDING_MAX_COUNT) : SearchBoxResult {
            val trendingItems = searchBoxDataStore.getTrendingColorNames().map { it ->
                mapToTrending(it) }.toMutableList()
            if(trendingItems.isNotEmpty())
                trendingItems.add(0, mapToSubheader("Trending Colors"))
            return SearchBoxResult(trendingItems, false)
        }

        /**
         * Synchronous lookup. The header is added only when at least one recommendation comes
         * back.
         */
        fun getRecommendations(query: String, maxCount: Int = SUGGESTIONS_MAX_COUNT) : SearchBoxResult {
            val recItems = searchBoxDataStore.getRecommendations(query, maxCount).map { it ->
                mapToRecommendation(it, query) }.toMutableList()
            if(recItems.isNotEmpty())
                recItems.add(0, mapToSubheader("Suggestions"))
            return SearchBoxResult(recItems, true)
        }

        /**
         * Asynchronous lookup used for typed text. A null resultList is filtered out, so collect
         * then completes with an empty list. Each term is mapped together with the query. The
         * result always replaces the listed items, so a lookup with no terms empties the box.
         */
        fun getRecommendations2(query: String, maxCount: Int = SUGGESTIONS_MAX_COUNT) : Single<SearchBoxResult> {
            val replaceExistingInViewIfEmpty = true
            return searchBoxDataStore.getRecommendations2(query, maxCount)
                    .filter { it -> printThread("getRecommendations2 1."); it.resultList != null }
                    .map { it-> printThread("getRecommendations2 2."); it.resultList }
                    .toObservable()
                    .take(maxCount.toLong())
                    .flatMapIterable { it -> printThread("getRecommendations2 3."); it }
                    .map { it -> printThread("getRecommendations2 4."); mapToRecommendation(it.term, query) }
                    .collect({ ArrayList<SearchBoxItem>() }, { list, item -> list.add(item) })
                    .map { it -> printThread("getRecommendations2 5.")
                        if(it.isNotEmpty()) {
                            it.add(0, mapToSubheader("Suggestions"))
                        }
                        SearchBoxResult(it, replaceExistingInViewIfEmpty)
                    }
        }

        fun getHistoryAndTrendingViewData() : Observable<SearchBoxResult> {
            // concat emits history, then trending, in that order. Both lists are computed as soon
            // as this is called, because Observable.just takes ready values.
            return Observable.concat(
                Observable.just(getSearchHistory()),
                Observable.just(getTrendingColors())
            )
        }

        fun getSuggestionViewData(query: String) : Observable<SearchBoxResult> {
            // Wraps the Single lookup as an Observable so suggestions() can map it like the
            // history and trending stream.
            return getRecommendations2(query).toObservable()
        }

        fun fetchResults(searchApiRequest: SearchApiRequest) : Observable<SearchApiResponse> {
            logD { "fetchResults ----> $searchApiRequest" }
            // Converted to an Observable for the switchMap in requestSubject's chain; an error
            // here travels up to that chain's retry().
            return searchRepo.getSearchResults(searchApiRequest).toObservable()
        }

        // Logging helpers: write through Timber, or report that no Timber tree is planted.
        private inline fun logD(message: () -> String) {
            // Because these helpers are inline, the message lambda runs only when a tree is
            // planted, so side effects inside it are skipped otherwise.
            if (Timber.treeCount() != 0) Timber.d(message()) else Log.wtf("THDLogger", "Logger has not been initialized")
        }

        private inline fun logW(message: () -> String) {
            if (Timber.treeCount() != 0) Timber.w(message()) else Log.wtf("THDLogger", "Logger has not been initialized")
        }

        private inline fun logE(message: () -> String) {
            if (Timber.treeCount() != 0) Timber.e(message()) else Log.wtf("THDLogger", "Logger has not been initialized")
        }

        private fun printThread(tag: String) {
            // Logs at error level the thread name and whether this thread's looper is the main
            // one. Looper.myLooper() is null on threads without a looper, so those threads report
            // false.
            logE { "$tag currentthread = ${Thread.currentThread().name} isMain => ${Looper.myLooper() == Looper.getMainLooper()}" }
        }

    }
}
