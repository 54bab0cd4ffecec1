/*
 * Defines the two suggestion kinds, which SuggestionRequest parcels by their constant names.
 */
package com.garbetor.coloryourworld.shared.data.details

enum class SuggestionType {
    SIMILAR, COORDINATING
}
