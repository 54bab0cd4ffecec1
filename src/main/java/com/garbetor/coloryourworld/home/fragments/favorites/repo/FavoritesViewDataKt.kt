/*
 * Holds the constants shared across the favorites screen: a fragment tag, the default sort order,
 * the grid-span preference key and its default, and the bundle keys passed between parent and
 * child fragments.
 */
@file:JvmName("FavoritesViewDataKt")

package com.garbetor.coloryourworld.home.fragments.favorites.repo

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel

const val FAV_FRAGMENT_TAG = "FavoritesFragment"

val FAV_DEFAULT_SORT_SELECTION = FavoritesModel.SortSelection.RECENT

/**
 * The stored key string differs from the constant's name, and changing it would lose spans already
 * saved under the old key.
 */
const val FAV_GRID_SPAN_KEY = "FAV_GRID_MODE_KEY"
const val FAV_GRID_DEFAULT_SPAN = 2


// Keys used for Fragment parent/child communication (when child instantiates/dismisses)
const val UNDO_FRAGMENT_KEY = "FavoriteUndoDeleteView"
const val KEY_DELETED_ITEMS = "KEY_DELETED_ITEMS"
const val KEY_SORTING_VIEW_STATE = "KEY_SORTING_VIEW_STATE"
