/*
 * Marker type with no members for the states passed to the layers' trackAction and trackState.
 */
package com.garbetor.coloryourworld.base.analytics

interface PaintGlobalStates {

}
