/*
 * Compares two lists for DiffUtil. Items count as the same only when both positions hold the
 * identical object reference, and their contents count as equal when equals returns true.
 */
package com.garbetor.thdandroidhelper.utils

import androidx.recyclerview.widget.DiffUtil

class SimpleDiffCallback<out T>(private val oldItems: List<T>, private val newItems: List<T>) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems[oldItemPosition] === newItems[newItemPosition]

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems[oldItemPosition] == newItems[newItemPosition]
}
