package com.garbetor.coloryourworld.startup.tutorial

/**
 * Tutorial Item
 * @param image: drawable resource of the page image
 * @param indicator: drawable resource of the page indicator
 * @param title: string resource of the title
 * @param desc: string resource of the description
 * @param nextText: string resource of the next button label
 * @param allowSkip: whether the skip option is shown
 */
data class TutorialItem(val image: Int,
                        val indicator: Int,
                        val title: Int,
                        val desc: Int,
                        val nextText: Int,
                        val allowSkip: Boolean)
