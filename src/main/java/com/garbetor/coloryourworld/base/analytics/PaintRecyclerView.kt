/*
 * Extends the state marker with a card position and the text of the visible card.
 */
package com.garbetor.coloryourworld.base.analytics

interface PaintRecyclerView : PaintGlobalStates {
    var cardPosition: Int
    var visibleCard : String
}
