/*
 * Compares boards so the one whose first pin was created latest comes first.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest

import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard
import java.util.Comparator
import kotlin.comparisons.compareValues

class PinterestBoardsFragmentSortByDescending2<T> : Comparator<T> {

    /**
     * Both arguments are cast to MappedPinterestBoard and must hold a pin.
     */
    override fun compare(a: T, b: T): Int = compareValues((b as MappedPinterestBoard).pins[0].created_at, (a as MappedPinterestBoard).pins[0].created_at)
}
