/*
 * Converts SearchReport to and from JSON with Moshi, mapping two string and three integer
 * properties through shared null-safe adapters. Reading matches keys by their position in the
 * options list and skips unknown ones. Writing emits all five names in declaration order.
 */
package com.garbetor.coloryourworld.network.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchReportJsonAdapter(moshi: Moshi) : JsonAdapter<SearchReport>() {
    /**
     * Indices 0 to 4 here line up with the branches of fromJson, so reordering one requires
     * reordering the other.
     */
    private val options = JsonReader.Options.of("colorFamily", "totalColors", "keyword", "pagesize",
        "startindex")

    private val nullableStringAdapter = moshi.adapter(String::class.java).nullSafe()
    /**
     * Int::class.java is the primitive int type, whose Moshi adapter rejects null. nullSafe turns
     * a JSON null into a Kotlin null instead.
     */
    private val nullableIntAdapter = moshi.adapter(Int::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): SearchReport? {
        var colorFamily: String? = null
        var totalColors: Int? = null
        var keyword: String? = null
        var pagesize: Int? = null
        var startindex: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> colorFamily = nullableStringAdapter.fromJson(reader)
                // A non-integer such as 2.5, or a value beyond the int range, makes the read fail.
                1 -> totalColors = nullableIntAdapter.fromJson(reader)
                2 -> keyword = nullableStringAdapter.fromJson(reader)
                3 -> pagesize = nullableIntAdapter.fromJson(reader)
                4 -> startindex = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the unmatched name and its value keeps the reader aligned for
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchReport(
            colorFamily = colorFamily,
            totalColors = totalColors,
            keyword = keyword,
            pagesize = pagesize,
            startindex = startindex
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchReport?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("colorFamily")
        nullableStringAdapter.toJson(writer, value.colorFamily)
        writer.name("totalColors")
        nullableIntAdapter.toJson(writer, value.totalColors)
        writer.name("keyword")
        nullableStringAdapter.toJson(writer, value.keyword)
        writer.name("pagesize")
        nullableIntAdapter.toJson(writer, value.pagesize)
        writer.name("startindex")
        nullableIntAdapter.toJson(writer, value.startindex)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchReport)"
}
