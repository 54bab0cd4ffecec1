/*
 * Groups card metadata entries into one value, keeping their list order.
 */
package com.garbetor.coloryourworld.shared.data.home

data class HomeCards(
    val cards: List<HomeCardMeta>
)
