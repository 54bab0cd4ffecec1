package com.garbetor.coloryourworld.network.colormatch

/**
 * Only the first paint's similarPaints list is mapped.
 */
internal data class Paint(
    val similarPaints: List<SimilarPaint>
)
