/*
 * Gives each search row kind its own Android resource ids for a background color, a text style and
 * an optional icon. Each constant overrides all three abstract properties, so a new kind must
 * supply every one.
 */
package com.garbetor.coloryourworld.search.viewmodels

import com.garbetor.coloryourworld.search.R

enum class SearchBoxItemType {
    SUBHEADER {
        override val cellColor = R.color.grayFour
        override val fontStyle = R.style.AppTheme_SearchHelperSubheader
        // Sub-headers are the only kind with no icon, which is why icon is nullable.
        override val icon: Int? = null
    },
    CLEAR_HISTORY {
        override val cellColor = R.color.white
        override val fontStyle = R.style.AppTheme_SearchHelperClearText
        override val icon = R.drawable.ic_search_clear_history
    },
    HISTORY_ITEM {
        override val cellColor = R.color.white
        override val fontStyle = R.style.AppTheme_SearchHelperListItem
        override val icon = R.drawable.ic_search_populate
    },
    TRENDING_ITEM {
        override val cellColor = R.color.white
        override val fontStyle = R.style.AppTheme_SearchHelperListItem
        override val icon = R.drawable.ic_search_populate
    },
    RECOMMENDATION_ITEM {
        override val cellColor = R.color.white
        override val fontStyle = R.style.AppTheme_SearchHelperListItem
        override val icon = R.drawable.ic_search_populate
    };

    abstract val cellColor: Int
    abstract val fontStyle: Int
    abstract val icon: Int?
}
