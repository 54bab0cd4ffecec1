/*
 * Wraps a THDColor in a FavColor whose selected flag is false.
 */
@file:JvmName("FavoritesModelKt")

package com.garbetor.coloryourworld.home.fragments.favorites.data

import com.garbetor.coloryourworld.shared.data.THDColor

fun THDColor.toFavColor() = FavoritesModel.FavColor(this, false)
