/*
 * Base fragment: subclasses must supply TAG; bottomOrderTab defaults to 0.
 */
package com.garbetor.coloryourworld.base.base

import androidx.fragment.app.Fragment

/**
 * Base fragment class
 */
abstract class ColorFragment() : Fragment() {
    abstract var TAG: String
    open var bottomOrderTab: Int = 0
}
