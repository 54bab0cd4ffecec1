package com.garbetor.coloryourworld.base.data.paper

import io.paperdb.Book
import io.paperdb.Paper

/**
 * Each name selects a separate Paper store; renaming one leaves data under the old name unread.
 */
fun getMigrationBook(): Book = Paper.book("migration")

fun getGlobalBook(): Book = Paper.book("global")

fun getFavoriteBook(): Book = Paper.book("favorites")
