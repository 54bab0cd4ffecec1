/*
 * Reads and writes SearchApiResponse JSON by hand with Moshi, handing each of the four properties
 * to a null-safe adapter for its type. fromJson walks the object key by key, keeps the last value
 * seen for each known key and leaves absent keys null. toJson always emits all four names in a
 * fixed order.
 */
package com.garbetor.coloryourworld.network.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.garbetor.coloryourworld.network.core.ErrorResponse

class SearchApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchApiResponse>() {
    /**
     * selectName returns a position in this list, so the order here must match the branch numbers
     * in fromJson.
     */
    private val options = JsonReader.Options.of("searchReport", "colors", "dimensions", "errorResponse")

    private val nullableSearchReportAdapter = moshi.adapter(SearchReport::class.java).nullSafe()
    private val nullableListOfColorAdapter =
        moshi.adapter<List<Color>?>(Types.newParameterizedType(List::class.java, Color::class.java)).nullSafe()
    private val nullableListOfDimensionAdapter =
        moshi.adapter<List<Dimension>?>(Types.newParameterizedType(List::class.java, Dimension::class.java)).nullSafe()
    private val nullableErrorResponseAdapter = moshi.adapter(ErrorResponse::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): SearchApiResponse? {
        var searchReport: SearchReport? = null
        var colors: List<Color>? = null
        var dimensions: List<Dimension>? = null
        var errorResponse: ErrorResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. For {"colors":[],"foo":1}, colors
            // becomes an empty list and the other three stay null.
            when (reader.selectName(options)) {
                0 -> searchReport = nullableSearchReportAdapter.fromJson(reader)
                1 -> colors = nullableListOfColorAdapter.fromJson(reader)
                2 -> dimensions = nullableListOfDimensionAdapter.fromJson(reader)
                3 -> errorResponse = nullableErrorResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped to keep the reader positioned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchApiResponse(
            searchReport = searchReport,
            colors = colors,
            dimensions = dimensions,
            errorResponse = errorResponse
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchApiResponse?) {
        if (value == null) {
            // Null handling belongs to the nullSafe wrapper that a caller adds around this
            // adapter.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("searchReport")
        // Null properties are still handed to the writer, and its serializeNulls setting decides
        // whether the name appears in the output.
        nullableSearchReportAdapter.toJson(writer, value.searchReport)
        writer.name("colors")
        nullableListOfColorAdapter.toJson(writer, value.colors)
        writer.name("dimensions")
        nullableListOfDimensionAdapter.toJson(writer, value.dimensions)
        writer.name("errorResponse")
        nullableErrorResponseAdapter.toJson(writer, value.errorResponse)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchApiResponse)"
}
