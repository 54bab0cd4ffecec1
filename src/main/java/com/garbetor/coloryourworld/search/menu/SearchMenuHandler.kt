/*
 * Extends DebugMenuHandler with the given Context, adding no members of its own.
 */
package com.garbetor.coloryourworld.search.menu

import android.content.Context
import com.garbetor.coloryourworld.base.menu.DebugMenuHandler

class SearchMenuHandler(private val context: Context) : DebugMenuHandler(context)
