package com.garbetor.coloryourworld.search.viewmodels

/**
 * These are the kinds of action taken on the search box.
 */
enum class SearchActionType {
  /**
   * Search query is entered or deleted
   */
  TEXT,

  /**
   * Search is submitted.
   */
  SUBMIT,

  /**
   * Clear the currently stored set of recent searches.
   */
  CLEAR_HISTORY,

  /**
   * The search state is canceled.
   */
  CANCEL,
}
