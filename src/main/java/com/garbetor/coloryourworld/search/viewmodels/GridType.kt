/*
 * Two grid sizes; spanCount gives 5 for SMALL and 2 otherwise.
 */
package com.garbetor.coloryourworld.search.viewmodels

enum class GridType() {
    SMALL, MEDIUM;

    fun spanCount(): Int {
        return when (this) {
            SMALL -> 5
            else -> 2
        }
    }
}
