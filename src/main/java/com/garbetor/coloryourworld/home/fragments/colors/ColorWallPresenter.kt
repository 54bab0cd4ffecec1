package com.garbetor.coloryourworld.home.fragments.colors

import com.garbetor.coloryourworld.shared.data.colors.ColorFamily
import com.garbetor.coloryourworld.shared.data.colors.ColorFamilyId
import com.garbetor.coloryourworld.shared.data.colors.ColorWall
import com.garbetor.coloryourworld.shared.data.colors.NavBar
import com.garbetor.coloryourworld.shared.data.colors.NavBarItem
import com.garbetor.coloryourworld.shared.data.colors.NavBarItemId

/**
 * selectionIndex stays 0 when nothing matches, and the last match wins if several do. For example,
 * items [A, B, C] with selection B give an index of 1.
 */
fun NavBar.toViewState(currentSelection: NavBarItemId, colorFamilyId: ColorFamilyId): NavBarViewState {
	var selectionIndex = 0
	val navBarItemViewState = navBarItems.mapIndexed { index, navBarItem ->
		val itemSelected = currentSelection == navBarItem.navBarItemId

		if (itemSelected) {
			selectionIndex = index
		}

		navBarItem.toViewState(itemSelected, colorFamilyId)
	}

	return NavBarViewState(navBarItemViewState, selectionIndex)
}

fun NavBarItem.toViewState(selected: Boolean, colorFamilyId: ColorFamilyId) =
	NavBarItemViewState(navBarItemId, navBarItemColor, selected, colorFamilyId)

fun ColorFamily.toViewState(selected: Boolean) = ColorFamilyViewState(id, image, text, selected)

/**
 * Indexes follow colorFamilyMap.values iteration order. An out-of-range index, such as -1, marks
 * no family as selected.
 */
fun ColorWall.toColorFamilyViewState(newSelectionIndex: Int): ColorFamiliesViewState {
	return ColorFamiliesViewState(colorFamilyMap.values.mapIndexed { index, colorFamily -> colorFamily.toViewState(index == newSelectionIndex) }, newSelectionIndex)
}
