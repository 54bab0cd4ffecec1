/*
 * Immutable pair of a query string and its search action type.
 */
package com.garbetor.coloryourworld.search.viewmodels

data class UserSearchBoxAction(
        val query: String,
        val searchActionType: SearchActionType
)
