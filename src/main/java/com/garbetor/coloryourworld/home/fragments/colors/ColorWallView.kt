/*
 * Receives render calls for the filter label, nav bar, colour families and colour grid. The
 * defaults of renderNavBar give an empty nav bar with index 0 and no analytics, which the
 * presenter uses when a fetch fails.
 */
package com.garbetor.coloryourworld.home.fragments.colors

import com.garbetor.coloryourworld.shared.data.colors.Brand
import com.garbetor.coloryourworld.shared.data.colors.ColorFamilyId

interface ColorWallView {

	fun renderFilterText(brand: Brand)
	fun renderNavBar(canShowNavMenuOrCamera: Boolean, canSendAnalytics: Boolean = false, navBarViewState: NavBarViewState = NavBarViewState(emptyList(), 0))
	fun renderNavBarLoading(isLoading: Boolean)
	fun renderNavBarError(error: Error)
	fun renderColorFamilies(colorFamiliesViewState: ColorFamiliesViewState)

	fun selectFamilyMidElement(familyId: ColorFamilyId)

	fun renderColorGrid(visible: Boolean, colorGridViewState: ColorGridViewState? = null)
}
