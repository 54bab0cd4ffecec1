/*
 * Shows search box rows in a vertical RecyclerView and passes taps to the hosting context, which
 * must implement SearchBoxListener. Callers push lists through refreshResultView or
 * appendToResults. The view keeps the latest list and hands it to the adapter, which diffs the old
 * list against the new one and sends change notifications. Each bound row is styled from its item
 * type and gets two tap targets, the text and the icon, which map to different listener calls.
 */
package com.garbetor.coloryourworld.search.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.analytics.search.SearchAnalytics
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.search.R
import com.garbetor.coloryourworld.search.viewmodels.SearchBoxItem
import com.garbetor.coloryourworld.shared.data.search.SearchQuery
import com.garbetor.thdandroidhelper.extensions.partialBold
import com.garbetor.thdandroidhelper.extensions.rippleBorderlessBackground
import com.garbetor.thdandroidhelper.utils.SimpleDiffCallback

import timber.log.Timber

/**
 * With JvmOverloads, XML inflation can use the two-argument constructor, and construction fails
 * unless the context is a SearchBoxListener.
 */
class SearchBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val searchBoxListener: SearchBoxListener
    private val searchboxAdapter: SearchBoxAdapter
    /**
     * Holds the list last given to the adapter; appendToResults builds on it, so every refresh
     * must update it.
     */
    private var resultList: List<SearchBoxItem> = listOf()

    init {
        if (context is SearchBoxListener) {
            searchBoxListener = context
        } else {
            // Without a listener, rows could not report taps, so the view refuses to be built.
            throw IllegalStateException("Activity should implement SearchHelperListener")
        }
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        searchboxAdapter = SearchBoxAdapter(context, resultList, searchBoxListener)
        adapter = searchboxAdapter
        // Clearing the animator makes diff updates appear at once, with no item animations.
        itemAnimator = null
    }

    /**
     * Logs through Timber when a tree is planted, otherwise through Log.wtf, then stores the list
     * and forwards it with the query.
     */
    fun refreshResultView(newList: List<SearchBoxItem>, searchQuery: String) {
        if (Timber.treeCount() != 0) {
            Timber.d("refreshResultView : $searchQuery")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        resultList = newList
        searchboxAdapter.refreshAdapter(newList, searchQuery)
    }

    /**
     * Adds to the stored list: 3 current items plus 2 new ones refresh the view with 5, and the
     * query passed on becomes "".
     */
    fun appendToResults(newItems: List<SearchBoxItem>) {
        if (Timber.treeCount() != 0) {
            Timber.d("appendToResults")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        refreshResultView(resultList + newItems, "")
    }

    /**
     * Holds the list passed in when the holder is created, but binding reads each row from the
     * adapter's current list.
     */
    class SearchBoxItemViewHolder(
        private val view: View,
        val searchBoxResult: List<SearchBoxItem>,
        val searchBoxListener: SearchBoxListener
    ) : RecyclerView.ViewHolder(view) {
        val root: View = view.findViewById(R.id.searchHelperItemRoot)
        val text: TextView = view.findViewById(R.id.searchHelperItemText)
        val image: ImageView = view.findViewById(R.id.searchHelperItemImage)
    }

    class SearchBoxAdapter(
        private val context: Context,
        private var searchHelperResult: List<SearchBoxItem>,
        private val searchHelperListener: SearchBoxListener
    ) : RecyclerView.Adapter<SearchBoxItemViewHolder>()
    {

        private var searchQuery: String? = null
        /**
         * Built once per adapter from this device's id.
         */
        private val searchAnalytics : SearchAnalytics = SearchAnalytics(PaintBasicAnalytics(DeviceUtils.getDeviceId(context)))
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchBoxItemViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.search_helper_item, parent, false)
            // Every holder receives the list reference that is current when the holder is created.
            return SearchBoxItemViewHolder(v, searchHelperResult, searchHelperListener)
        }

        override fun getItemCount(): Int = searchHelperResult.count()

        override fun onBindViewHolder(holder: SearchBoxItemViewHolder, position: Int) {
            val item = searchHelperResult[position]
            // The background colour and text style both come from the item's itemType.
            holder.root.setBackgroundResource(item.itemType.cellColor)
            holder.text.setTextAppearance(context, item.itemType.fontStyle)
            // Holders are recycled, so a sub-header must clear the icon and ripple that a previous
            // row left behind. A non-header row must have a non-null icon, or the !! throws.
            when(item.isSubHeader) {
                false -> {
                    holder.image.setImageResource(item.itemType.icon!!)
                    holder.image.rippleBorderlessBackground()
                    holder.text.rippleBorderlessBackground()
                }
                true -> {
                    holder.image.setImageDrawable(null)
                    holder.image.background = null
                    holder.text.background = null
                }
            }
            // Recommendation rows use partialBold to bold the highlighted part; all other rows
            // show plain text.
            if (item.isRecommendationItem) {
                holder.text.partialBold(item.text, item.highlighted)
            } else {
                holder.text.text = item.text
            }
            // Listeners are set again on every bind and capture this item. The first matching flag
            // wins, so a row flagged both history and trending is reported as history. A row with
            // no flag does nothing when tapped.
            holder.text.setOnClickListener {
                when {
                    item.isHistoryItem -> {
                        holder.searchBoxListener.onHistoryItemClick(SearchQuery(item.text))
                    }
                    item.isTrendingItem -> {
                        holder.searchBoxListener.onTrendingItemClick(SearchQuery(item.text))
                    }
                    item.isRecommendationItem -> {
                        holder.searchBoxListener.onRecommendationItemClick(SearchQuery(item.text))
                    }
                    item.isClearHistory -> {
                        holder.searchBoxListener.onHistoryClear()
                    }
                }
           }


            // A tap on the icon of a history, trending or recommendation row sends
            // onSuggestionSelect with the row's text instead of the type-specific callback.
            holder.image.setOnClickListener {
                when {
                    item.isHistoryItem -> {
                        holder.searchBoxListener.onSuggestionSelect(SearchQuery(item.text))
                    }
                    item.isTrendingItem -> {
                        holder.searchBoxListener.onSuggestionSelect(SearchQuery(item.text))
                    }
                    item.isRecommendationItem -> {
                        holder.searchBoxListener.onSuggestionSelect(SearchQuery(item.text))
                    }
                    item.isClearHistory -> {
                        holder.searchBoxListener.onHistoryClear()
                    }
                }
            }
        }

        /**
         * SimpleDiffCallback compares the current list with newList, and DiffUtil turns the result
         * into insert, remove, move and change notifications on this adapter.
         */
        fun refreshAdapter(newList: List<SearchBoxItem>, searchQuery: String) {
            this.searchQuery = searchQuery
            val diff = SimpleDiffCallback(
                    searchHelperResult,
                    newList
            )
            val result = DiffUtil.calculateDiff(diff)
            result.dispatchUpdatesTo(this)
            // The new list takes the place of the old one only after the updates have been
            // dispatched.
            searchHelperResult = newList
        }
    }
}
