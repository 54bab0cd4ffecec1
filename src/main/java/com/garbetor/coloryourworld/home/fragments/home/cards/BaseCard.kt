/*
 * Marks a home-screen card that exposes an integer identifier.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

interface BaseCard {
    val identifier: Int
}
