/*
 * Sorts boards newest first by their first pin's created_at.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest

import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard
import java.util.Comparator
import kotlin.comparisons.compareValues

class PinterestBoardsFragmentSortByDescending1<T> : Comparator<T> {

    /**
     * Swapping b and a gives descending order; each board needs at least one pin.
     */
    override fun compare(a: T, b: T): Int = compareValues((b as MappedPinterestBoard).pins[0].created_at, (a as MappedPinterestBoard).pins[0].created_at)
}
