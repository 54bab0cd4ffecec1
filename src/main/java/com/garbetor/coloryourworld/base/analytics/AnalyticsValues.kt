/*
 * Holds a process-wide ecId, which PaintBasicAnalytics sends as eVar99, or as an empty string
 * while it is null.
 */
package com.garbetor.coloryourworld.base.analytics

object AnalyticsValues {
    var ecId: String? = null
}
