package com.garbetor.coloryourworld.base.base.nav

import android.os.Parcelable
import com.garbetor.coloryourworld.base.base.bottomside.MainNavigationData

/**
 * The main menu's items, its selection and the action bound to each item (see
 * [DefaultMainMenuProvider]).
 */
interface MainMenuProvider {
    val currentMenuData: MainNavigationData
    val currentSelection: Int

    fun getDefaultMenuData(): MainNavigationData

    fun updateSelection(newNavId: Int)

    fun executeSelection(selectedId: Int, extras: Map<String, Parcelable?>?)

    fun executeReselection(selectedId: Int, extras: Map<String, Parcelable?>?)

    fun setOnSelectListener(selectedId: Int, onSelection: (Map<String, Parcelable?>?) -> Unit)

    fun setOnReselectListener(selectedId: Int, onReselection: (Map<String, Parcelable?>?) -> Unit)

    /**
     * Whether the nav id is a screen of the current activity, so that it becomes its current
     * navigation; other ids only run their selection action.
     */
    fun isNavIdHandled(navId: Int): Boolean
}
