/*
 * Extends DebugMenuHandler with the given context and holds a HomeMenuListener for home menu
 * callbacks.
 */
package com.garbetor.coloryourworld.home.fragments.home.menu

import android.content.Context

import com.garbetor.coloryourworld.base.menu.DebugMenuHandler

class HomeMenuHandler(private val context: Context, private val listener : HomeMenuListener )  : DebugMenuHandler(context)
