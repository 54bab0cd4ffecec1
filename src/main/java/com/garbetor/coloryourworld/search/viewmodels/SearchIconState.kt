/*
 * Names the three states of the search icon.
 */
package com.garbetor.coloryourworld.search.viewmodels

enum class SearchIconState {
    CAMERA,
    SEARCH,
    CLEAR
}
