/*
 * Holds two shared video aspect ratios that other code can read but only this class can set.
 */
package com.garbetor.coloryourworld.home.fragments.home.ui

class THDRatio {
    companion object {
        var firstVideoAspect = 1.78f
            private set
        var secondVideoAspect = 1.78f
            private set
    }
}
