/*
 * Maps a NavBarApiResponse to the shared NavBarResponse model through the THDResponseMapper
 * contract. logicErrors turns an empty navBars list into a NetworkError, while a null list yields
 * no error there. success builds the domain nav bar from the API entries.
 */
package com.garbetor.coloryourworld.network.colorwall

import com.garbetor.coloryourworld.network.core.THDResponseMapper
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.colors.ColorGrid
import com.garbetor.coloryourworld.shared.data.colors.NavBarItem
import com.garbetor.coloryourworld.shared.data.colors.NavBarItemId
import com.garbetor.coloryourworld.shared.data.colors.NavBarResponse

public class NavBarMapper : THDResponseMapper<NavBarApiResponse, NavBarResponse> {
    override fun logicErrors(from: NavBarApiResponse): NetworkError? {
        val navBars = from.navBars
        return if (navBars?.isEmpty() == true) {
            NetworkError(
                description = "No navbar found for color family"
            )
        } else null
    }

    override fun success(from: NavBarApiResponse): NavBarResponse {
        // The default selection is the index of the first entry whose selected is true. first
        // throws NoSuchElementException when no entry is selected.
        val presetIndex = from.navBars!!.first { it.selected == true }.navBarIndex
        return NavBarResponse(
            navBar = com.garbetor.coloryourworld.shared.data.colors.NavBar(
                navBarItems = from.navBars!!
                    .filter { it.rgb.toColor() != null }
                    .mapNotNull { navBar ->
                        val color = navBar.rgb.toColor()

                        if (color == null) {
                            null
                        } else {
                            // Only a selected entry gets a ColorGrid, built from the response's
                            // colors. Every other item gets a null grid, and so does the selected
                            // one when colors is null. For example, with three bars where the
                            // second is selected, only the second item carries the grid.
                            NavBarItem(
                                navBarItemId = NavBarItemId(navBar.navBarIndex),
                                navBarItemColor = color,
                                colorGrid = if (from.colors != null && navBar.selected == true) {
                                    ColorGrid(mapApiColorToTHDColor(from.colors!!))
                                } else {
                                    null
                                }
                            )
                        }

                    },
                defaultSelectionId = NavBarItemId(presetIndex),
            ),
        )
    }
}
