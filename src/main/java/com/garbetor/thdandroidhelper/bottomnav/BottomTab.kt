/*
 * Data implementation of BottomNavTab in which both color ids can be changed after creation.
 */
package com.garbetor.thdandroidhelper.bottomnav

data class BottomTab(
    override val tabId: Int,
    override val imageId: Int,
    override val titleId: Int,
    override var textColorId: Int,
    override var imageColorId: Int
) :
    BottomNavTab
