/*
 * Describes one bottom navigation tab by its id, icon, title and color resources.
 */
package com.garbetor.thdandroidhelper.bottomnav

interface BottomNavTab {
    val tabId: Int
    val imageId: Int
    val titleId: Int
    var textColorId: Int
    var imageColorId: Int
}
