/*
 * Holds search metadata read by SearchReportJsonAdapter. Every field is nullable, so absent JSON
 * keys simply stay null.
 */
package com.garbetor.coloryourworld.network.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchReport(
        val colorFamily: String?,
        val totalColors: Int?,
        val keyword: String?,
        val pagesize: Int?,
        val startindex: Int?
)
