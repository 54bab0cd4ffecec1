/*
 * Implements FavoritesRepo with no storage behind it: reads return a fixed, built-in list of
 * colors, updates are ignored, and deletes only overwrite one in-memory field. getFavorites
 * rebuilds the list from dummyData on every call and converts each THDColor with toFavColor, so
 * its result never depends on earlier calls to the other two methods. The only state is dummyList,
 * which deleteFavorites writes and nothing in this class reads.
 */
package com.garbetor.coloryourworld.home.fragments.favorites.repo

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel
import com.garbetor.coloryourworld.home.fragments.favorites.data.toFavColor
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor

/**
 * Silences the unused-symbol warning for this class; the compiled code behaves the same without
 * it.
 */
@Suppress("unused")
class FavoritesLocalRepo : FavoritesRepo {

    /**
     * Holds the THDColor of each item from the most recent deleteFavorites call, in the order
     * given, and starts empty. It is a public var, so outside code may read or replace it, but
     * getFavorites never consults it, so a delete does not shrink what the next read returns. Its
     * declared type is the read-only List even though the values assigned to it are mutable lists.
     */
    var dummyList: List<THDColor> = mutableListOf()

    /**
     * Accepts the list and returns at once without reading it; neither dummyList nor the data
     * returned by getFavorites changes, and an empty or large list is handled the same way.
     */
    override suspend fun updateFavorites(favorites: List<FavoritesModel.FavColor>) {
        //do nothing
    }

    /**
     * Builds a fresh list of 101 THDColor entries through dummyData and converts each with
     * toFavColor, keeping their order, so element i of the result comes from entry i of dummyData.
     * Because the source is rebuilt each time, two calls return separate lists built from the same
     * entries, and deletes or updates made in between do not show up. For example, after
     * deleteFavorites with three items, the next call still returns all 101.
     */
    override suspend fun getFavorites(): List<FavoritesModel.FavColor> {
        return dummyData().map { it.toFavColor() }
    }

    /**
     * Replaces dummyList with the thdColor of every given item, in the same order, rather than
     * removing anything from a stored list. Passing an empty list leaves dummyList empty, and
     * duplicates are kept as they are. Each call builds a new list with toMutableList, so later
     * changes to the caller's list do not alter dummyList. For example, deleting two favorites
     * makes dummyList hold exactly those two colors until the next delete.
     */
    override suspend fun deleteFavorites(favorites: List<FavoritesModel.FavColor>) {
        dummyList = favorites.map { it.thdColor }.toMutableList()
    }

    /**
     * Returns the same 101 hard-coded entries, in the same order, as newly created objects each
     * time it is called. The entries come in runs: an opening run of 11, a run of 10 whose last
     * argument is false, and ten further runs of 8 with numbered names. In all, 11 entries pass
     * false as the last argument and the rest pass true. Several names and brand strings are much
     * longer than the others, and some names repeat with a different brand, so the name alone does
     * not identify an entry.
     */
    private fun dummyData(): List<THDColor> {
        // Every Color here gets 0 as its first argument. Entries that share a base name across
        // runs repeat the same Color values, brand and code string, and differ in the name and, in
        // the second run, in the last argument.
        return listOf(
            THDColor(Color(0, 108, 174, 201), "Frisky Blue", "BEHR", "#490-4", true),
            THDColor(Color(0, 108, 174, 201), "Frisky Blue Inactive", "BEHR", "#490-4", false),
            THDColor(Color(0, 255, 255, 255), "White", "BEHR", "#420-688", true),
            THDColor(Color(0, 134, 166, 179), "Blue Grey", "BEHR", "#490-5", true),
            THDColor(Color(0, 0, 0, 0), "Black", "Glidden", "#420-688 Very long text 123456711111111111111", true),
            THDColor(Color(0, 36, 203, 208), "Navy Blue", "Glidden", "#490-6", true),
            THDColor(Color(0, 133, 159, 201), "Navy Age Blue", "BEHR", "#420-6", true),
            THDColor(Color(0, 117, 163, 229), "Navy Age Blue", "Brand Wraparound Text Case Super Long", "#410-6", true),
            THDColor(Color(0, 86, 170, 242), "Ice Sky", "Glidden", "#4990-6", true),
            THDColor(Color(0, 101, 162, 187), "Royal Blue", "Glidden", "#1110", true),
            THDColor(Color(0, 129, 161, 174), "Very Long Color Name Text 1000 10000 100000", "BEHR", "#0992-RF", true),

            THDColor(Color(0, 108, 174, 201), "Frisky Blue 2", "BEHR", "#490-4", false),
            THDColor(Color(0, 255, 255, 255), "White Inactive", "BEHR", "#420-688", false),
            THDColor(Color(0, 134, 166, 179), "Blue Grey 2", "BEHR", "#490-5", false),
            THDColor(Color(0, 0, 0, 0), "Black Inactive", "Glidden", "#420-688 Very long text 123456711111111111111", false),
            THDColor(Color(0, 36, 203, 208), "Navy Blue 2", "Glidden", "#490-6", false),
            THDColor(Color(0, 133, 159, 201), "Navy Age Blue 2", "BEHR", "#420-6", false),
            THDColor(Color(0, 117, 163, 229), "Navy Age Blue 2", "Brand Wraparound Text Case Super Long", "#410-6", false),
            THDColor(Color(0, 86, 170, 242), "Ice Sky 2", "Glidden", "#4990-6", false),
            THDColor(Color(0, 101, 162, 187), "Royal Blue 2", "Glidden", "#1110", false),
            THDColor(Color(0, 129, 161, 174), "Very Long Color 2 Name Text 1000 10000 100000", "BEHR", "#0992-RF", false),

            THDColor(Color(0, 108, 174, 201), "Frisky Blue 3", "BEHR", "#490-4", true),

            THDColor(Color(0, 134, 166, 179), "Blue Grey3", "BEHR", "#490-5", true),

            THDColor(Color(0, 36, 203, 208), "Navy Blue3", "Glidden", "#490-6", true),
            THDColor(Color(0, 133, 159, 201), "Navy Age Blue3", "BEHR", "#420-6", true),
            THDColor(Color(0, 117, 163, 229), "Navy Age Blue3", "Brand Wraparound Text Case Super Long", "#410-6", true),
            THDColor(Color(0, 86, 170, 242), "Ice Sky3", "Glidden", "#4990-6", true),
            THDColor(Color(0, 101, 162, 187), "Royal Blue3", "Glidden", "#1110", true),
            THDColor(Color(0, 129, 161, 174), "Very Long Color3 Name Text 1000 10000 100000", "BEHR", "#0992-RF", true),

            THDColor(Color(0, 108, 174, 201), "Frisky Blue4", "BEHR", "#490-4", true),
            THDColor(Color(0, 134, 166, 179), "Blue Grey4", "BEHR", "#490-5", true),
            THDColor(Color(0, 36, 203, 208), "Navy Blue4", "Glidden", "#490-6", true),
            THDColor(Color(0, 133, 159, 201), "Navy Age Blue4", "BEHR", "#420-6", true),
            THDColor(Color(0, 117, 163, 229), "Navy Age Blue4", "Brand Wraparound Text Case Super Long", "#410-6", true),
            THDColor(Color(0, 86, 170, 242), "Ice Sky4", "Glidden", "#4990-6", true),
            THDColor(Color(0, 101, 162, 187), "Royal Blue4", "Glidden", "#1110", true),
            THDColor(Color(0, 129, 161, 174), "Very Long Color Name4 Text 1000 10000 100000", "BEHR", "#0992-RF", true),

            THDColor(Color(0, 108, 174, 201), "Frisky Blue5", "BEHR", "#490-4", true),
            THDColor(Color(0, 134, 166, 179), "Blue Grey5", "BEHR", "#490-5", true),
            THDColor(Color(0, 36, 203, 208), "Navy Blue5", "Glidden", "#490-6", true),
            THDColor(Color(0, 133, 159, 201), "Navy Age Blue5", "BEHR", "#420-6", true),
            THDColor(Color(0, 117, 163, 229), "Navy Age Blue5", "Brand Wraparound Text Case Super Long", "#410-6", true),
            THDColor(Color(0, 86, 170, 242), "Ice Sky5", "Glidden", "#4990-6", true),
            THDColor(Color(0, 101, 162, 187), "Royal Blue5", "Glidden", "#1110", true),
            THDColor(Color(0, 129, 161, 174), "Very Long Color5 Name Text 1000 10000 100000", "BEHR", "#0992-RF", true),

            THDColor(Color(0, 108, 174, 201), "Frisky Blue6", "BEHR", "#490-4", true),
            THDColor(Color(0, 134, 166, 179), "Blue Grey6", "BEHR", "#490-5", true),
            THDColor(Color(0, 36, 203, 208), "Navy Blue6", "Glidden", "#490-6", true),
            THDColor(Color(0, 133, 159, 201), "Navy Age Blue6", "BEHR", "#420-6", true),
            THDColor(Color(0, 117, 163, 229), "Navy Age Blue6", "Brand Wraparound Text Case Super Long", "#410-6", true),
            THDColor(Color(0, 86, 170, 242), "Ice Sky6", "Glidden", "#4990-6", true),
            THDColor(Color(0, 101, 162, 187), "Royal Blue6", "Glidden", "#1110", true),
            THDColor(Color(0, 129, 161, 174), "Very Long Color6 Name Text 1000 10000 100000", "BEHR", "#0992-RF", true),

            THDColor(Color(0, 108, 174, 201), "Frisky Blue7", "BEHR", "#490-4", true),
            THDColor(Color(0, 134, 166, 179), "Blue Grey7", "BEHR", "#490-5", true),
            THDColor(Color(0, 36, 203, 208), "Navy Blue7", "Glidden", "#490-6", true),
            THDColor(Color(0, 133, 159, 201), "Navy Age Blue7", "BEHR", "#420-6", true),
            THDColor(Color(0, 117, 163, 229), "Navy Age Blue7", "Brand Wraparound Text Case Super Long", "#410-6", true),
            THDColor(Color(0, 86, 170, 242), "Ice Sky7", "Glidden", "#4990-6", true),
            THDColor(Color(0, 101, 162, 187), "Royal Blue7", "Glidden", "#1110", true),
            THDColor(Color(0, 129, 161, 174), "Very Long Color7 Name Text 1000 10000 100000", "BEHR", "#0992-RF", true),

            THDColor(Color(0, 108, 174, 201), "Frisky Blue8", "BEHR", "#490-4", true),
            THDColor(Color(0, 134, 166, 179), "Blue Grey8", "BEHR", "#490-5", true),
            THDColor(Color(0, 36, 203, 208), "Navy Blue8", "Glidden", "#490-6", true),
            THDColor(Color(0, 133, 159, 201), "Navy Age Blue8", "BEHR", "#420-6", true),
            THDColor(Color(0, 117, 163, 229), "Navy Age Blue8", "Brand Wraparound Text Case Super Long", "#410-6", true),
            THDColor(Color(0, 86, 170, 242), "Ice Sky8", "Glidden", "#4990-6", true),
            THDColor(Color(0, 101, 162, 187), "Royal Blue8", "Glidden", "#1110", true),
            THDColor(Color(0, 129, 161, 174), "Very Long Color8 Name Text 1000 10000 100000", "BEHR", "#0992-RF", true),

            THDColor(Color(0, 108, 174, 201), "Frisky Blue9", "BEHR", "#490-4", true),
            THDColor(Color(0, 134, 166, 179), "Blue Grey9", "BEHR", "#490-5", true),
            THDColor(Color(0, 36, 203, 208), "Navy Blue9", "Glidden", "#490-6", true),
            THDColor(Color(0, 133, 159, 201), "Navy Age Blue9", "BEHR", "#420-6", true),
            THDColor(Color(0, 117, 163, 229), "Navy Age Blue9", "Brand Wraparound Text Case Super Long", "#410-6", true),
            THDColor(Color(0, 86, 170, 242), "Ice Sky9", "Glidden", "#4990-6", true),
            THDColor(Color(0, 101, 162, 187), "Royal Blue9", "Glidden", "#1110", true),
            THDColor(Color(0, 129, 161, 174), "Very Long Color9 Name Text 1000 10000 100000", "BEHR", "#0992-RF", true),

            THDColor(Color(0, 108, 174, 201), "Frisky Blue 11", "BEHR", "#490-4", true),
            THDColor(Color(0, 134, 166, 179), "Blue Grey 11", "BEHR", "#490-5", true),
            THDColor(Color(0, 36, 203, 208), "Navy Blue 11", "Glidden", "#490-6", true),
            THDColor(Color(0, 133, 159, 201), "Navy Age Blue11", "BEHR", "#420-6", true),
            THDColor(Color(0, 117, 163, 229), "Navy Age Blue11", "Brand Wraparound Text Case Super Long", "#410-6", true),
            THDColor(Color(0, 86, 170, 242), "Ice Sky11", "Glidden", "#4990-6", true),
            THDColor(Color(0, 101, 162, 187), "Royal Blue11", "Glidden", "#1110", true),
            THDColor(Color(0, 129, 161, 174), "Very Long Color11 Name Text 1000 10000 100000", "BEHR", "#0992-RF", true),

            THDColor(Color(0, 108, 174, 201), "Frisky Blue22", "BEHR", "#490-4", true),
            THDColor(Color(0, 134, 166, 179), "Blue Grey22", "BEHR", "#490-5", true),
            THDColor(Color(0, 36, 203, 208), "Navy Blue22", "Glidden", "#490-6", true),
            THDColor(Color(0, 133, 159, 201), "Navy Age Blue22", "BEHR", "#420-6", true),
            THDColor(Color(0, 117, 163, 229), "Navy Age Blue22", "Brand Wraparound Text Case Super Long", "#410-6", true),
            THDColor(Color(0, 86, 170, 242), "Ice Sky22", "Glidden", "#4990-6", true),
            THDColor(Color(0, 101, 162, 187), "Royal Blue22", "Glidden", "#1110", true),
            THDColor(Color(0, 129, 161, 174), "Very Long Color22 Name Text 1000 10000 100000", "BEHR", "#0992-RF", true),

            THDColor(Color(0, 108, 174, 201), "Frisky Blue33", "BEHR", "#490-4", true),
            THDColor(Color(0, 134, 166, 179), "Blue Grey33", "BEHR", "#490-5", true),
            THDColor(Color(0, 36, 203, 208), "Navy Blue33", "Glidden", "#490-6", true),
            THDColor(Color(0, 133, 159, 201), "Navy Age Blue33", "BEHR", "#420-6", true),
            THDColor(Color(0, 117, 163, 229), "Navy Age Blue33", "Brand Wraparound Text Case Super Long", "#410-6", true),
            THDColor(Color(0, 86, 170, 242), "Ice Sky33", "Glidden", "#4990-6", true),
            THDColor(Color(0, 101, 162, 187), "Royal Blue33", "Glidden", "#1110", true),
            THDColor(Color(0, 129, 161, 174), "Very Long Color 33 Name Text 1000 10000 100000", "BEHR", "#0992-RF", true)

        )
    }
}
