/*
 * Top-level getters for the migration, global and favorites Paper books; each read calls
 * Paper.book again.
 */
package com.garbetor.coloryourworld.base.data.paper

import io.paperdb.Book
import io.paperdb.Paper

val migrationBook: Book get() = Paper.book("migration")

val globalBook: Book get() = Paper.book("global")

val favoriteBook: Book get() = Paper.book("favorites")
