/*
 * Two string constants shared by code in the search package.
 */
package com.garbetor.coloryourworld.shared.data.search

const val SearchFilterTag = "SearchFilterView"
const val SearchFilterData = "FilterViewState"
