/*
 * Wraps a single SearchFilter value as a data class action payload.
 */
package com.garbetor.coloryourworld.search.viewmodels

import com.garbetor.coloryourworld.shared.data.search.SearchFilter

data class FilterEditAction(
    val searchFilter: SearchFilter
)
