/*
 * Holds the immutable state of the search result screen and derives from it which view to show.
 * The predicates build on empty(): nrf and placeholder split the idle, no-color case by whether
 * the query is blank, hasResults and grid check only the color list, and filter is the negation of
 * placeholder. writeToParcel and createFromParcel must keep the same field order, because the
 * parcel is read back strictly in sequence.
 */
package com.garbetor.coloryourworld.search.viewmodels

import android.os.Parcel
import android.os.Parcelable

import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.search.BrandFilter
import com.garbetor.coloryourworld.shared.data.search.SearchFilter

/**
 * View state of search result screen.
 * Defines what loading view state is shown and whether or not to show content.
 *
 */
data class SearchResultViewState(
        //search helper focus
        val searchHelperFocused: Boolean,
        val searchQuery: String = "",
        //Type of the grid to show
        val gridType: GridType = GridType.MEDIUM,
        val searchLoadingViewState: SearchLoadingViewState = SearchLoadingViewState(),
        val thdColorList: List<THDColor> = emptyList(),
        val totalPossibleItems: Int = 0,
        //Applied filter config
        val appliedFilter: SearchFilter = SearchFilter(
                brandFilter = BrandFilter.All()
        )
) : Parcelable {

    /**
     * True only when no loading, loading-more or error flag is set and the list is empty, so a
     * screen that is still loading never counts as empty.
     */
    private fun empty(): Boolean = !(searchLoadingViewState.loading ||
            searchLoadingViewState.loadingError ||
            searchLoadingViewState.loadingMore ||
            searchLoadingViewState.loadingMoreError) && thdColorList.isEmpty()

    /**
     * No results found state
     */
    fun nrf(): Boolean {
        // Example: query "red", helper not focused, no flags set and zero colors gives true.
        return !searchHelperFocused && searchQuery.isNotEmpty() && empty()
    }

    /**
     * Empty state.
     */
    fun placeholder(): Boolean {
        return !searchHelperFocused && searchQuery.isEmpty() && empty()
    }

    /**
     * Not-empty state
     */
    fun hasResults(): Boolean {
        return thdColorList.isNotEmpty()
    }

    fun grid(): Boolean = hasResults()

    fun filter(): Boolean {
        // Also true while loading or while the helper is focused, since placeholder then returns
        // false.
        return !placeholder()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0 and is read back as any nonzero value.
        dest.writeInt(if (searchHelperFocused) 1 else 0)
        dest.writeString(searchQuery)
        // The enum goes in by name, so renaming a GridType constant makes valueOf throw when an
        // older parcel is restored.
        dest.writeString(gridType.name)
        // The nested state is written inline without a class name, so it is read back directly
        // through its CREATOR.
        searchLoadingViewState.writeToParcel(dest, 0)
        // The size prefix tells the reader how many colors follow; an empty list writes 0 and
        // restores as empty.
        dest.writeInt(thdColorList.size)
        thdColorList.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeInt(totalPossibleItems)
        dest.writeParcelable(appliedFilter, flags)
    }

    companion object CREATOR : Parcelable.Creator<SearchResultViewState> {
        override fun createFromParcel(parcel: Parcel): SearchResultViewState {
            val searchHelperFocused = parcel.readInt() != 0
            val searchQuery = parcel.readString()!!
            val gridType = GridType.valueOf(parcel.readString()!!)
            val searchLoadingViewState = SearchLoadingViewState.CREATOR.createFromParcel(parcel)
            val listSize = parcel.readInt()
            val thdColorList = ArrayList(
                    (0 until listSize).map {
                        parcel.readParcelable<THDColor>(SearchResultViewState::class.java.classLoader) as THDColor
                    }
            )
            val totalPossibleItems = parcel.readInt()
            val appliedFilter: SearchFilter = parcel.readParcelable(SearchResultViewState::class.java.classLoader) as SearchFilter
            return SearchResultViewState(
                    searchHelperFocused,
                    searchQuery,
                    gridType,
                    searchLoadingViewState,
                    thdColorList,
                    totalPossibleItems,
                    appliedFilter
            )
        }

        override fun newArray(size: Int): Array<SearchResultViewState?> {
            return arrayOfNulls(size)
        }

    }
}
