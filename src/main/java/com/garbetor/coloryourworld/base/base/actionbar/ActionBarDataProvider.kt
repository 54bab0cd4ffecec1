package com.garbetor.coloryourworld.base.base.actionbar

import com.garbetor.coloryourworld.base.base.bottomside.ActionBarData

interface ActionBarDataProvider {
    /**
     * Implementations inherit the false default for fromDeeplink, so plain calls get the
     * non-deeplink variant.
     */
    fun getActionDataForId(navId: Int, fromDeeplink: Boolean = false): ActionBarData
}
