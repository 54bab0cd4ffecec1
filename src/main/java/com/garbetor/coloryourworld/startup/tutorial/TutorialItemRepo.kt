/*
 * Holds the tutorial content as one fixed, ordered list of four pages in a companion object, read
 * by TutorialAdapter. List order is page order. The first three pages allow skipping and use the
 * next label, while the final page uses the start label and hides skip.
 */
package com.garbetor.coloryourworld.startup.tutorial

import com.garbetor.coloryourworld.startup.R

/**
 * Tutorial Data Source
 */
internal class TutorialItemRepo {
    companion object {
        /**
         * The adapter treats the last index as the finishing page. A page appended here becomes
         * the one whose next button calls onSkipped, and it would need the start label and
         * allowSkip false to match the current final page.
         */
        val items = listOf(
            TutorialItem(R.drawable.tutorial_welcome,
                         R.drawable.ic_tutorial_indicator_o,
                         R.string.tutorial_welcome_title,
                         R.string.tutorial_welcome_desc,
                         R.string.tutorial_next,
                         true),

            TutorialItem(R.drawable.tutorial_myspace,
                         R.drawable.ic_tutorial_indicator_b,
                         R.string.tutorial_myspace_title,
                         R.string.tutorial_myspace_desc,
                         R.string.tutorial_next,
                         true),

            TutorialItem(R.drawable.tutorial_favorites,
                         R.drawable.ic_tutorial_indicator_g,
                         R.string.tutorial_favorites_title,
                         R.string.tutorial_favorites_desc,
                         R.string.tutorial_next,
                         true),

            TutorialItem(R.drawable.tutorial_colormatch,
                         R.drawable.ic_tutorial_indicator_r,
                         R.string.tutorial_colormatch_title,
                         R.string.tutorial_colormatch_desc,
                         R.string.tutorial_start,
                         false))
}   }
