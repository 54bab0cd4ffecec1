/*
 * Sets a new Bundle built by argsBuilder as the arguments, replacing any earlier ones, and returns
 * the same fragment.
 */
package com.garbetor.thdandroidhelper.extensions

import android.os.Bundle

import androidx.fragment.app.Fragment

fun <T : Fragment> T.withArgs(argsBuilder: Bundle.() -> Unit): T =
    this.apply {
        arguments = Bundle().apply(argsBuilder)
    }
