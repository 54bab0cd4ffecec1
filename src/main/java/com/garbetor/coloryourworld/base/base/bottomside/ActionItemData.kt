/*
 * Wraps the menu handler used for action items.
 */
package com.garbetor.coloryourworld.base.base.bottomside

import com.garbetor.coloryourworld.base.base.menu.MenuHandler

data class ActionItemData(val menuHandler: MenuHandler)
