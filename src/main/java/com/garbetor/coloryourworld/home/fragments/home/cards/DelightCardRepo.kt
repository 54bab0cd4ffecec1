package com.garbetor.coloryourworld.home.fragments.home.cards

import android.graphics.Color
import kotlin.random.Random

/**
 * Supplies the delight card's colours: a new random opaque colour on each call.
 */
class DelightCardRepo(private val random: Random = Random.Default) {

    fun getRandomColor(): Int = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256))
}
