/*
 * Reads and writes ColorGridApiResponse as a JSON object using Moshi. The constructor builds a key
 * table and two nested adapters from the given Moshi instance, and fromJson and toJson hand each
 * field's value to those adapters. A key missing from the input leaves its field null, and a key
 * not in the table is skipped.
 */
package com.garbetor.coloryourworld.network.colorwall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.garbetor.coloryourworld.network.core.ErrorResponse

class ColorGridApiResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ColorGridApiResponse>() {
    /**
     * The order matters here: selectName returns 0 for "colors" and 1 for "errorResponse", which
     * must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("colors", "errorResponse")

    /**
     * nullSafe lets a JSON null read as a null list instead of failing.
     */
    private val nullableListOfColorAdapter: JsonAdapter<List<Color>?> =
        moshi.adapter<List<Color>>(
            Types.newParameterizedType(List::class.java, Color::class.java)
        ).nullSafe()

    private val nullableErrorResponseAdapter: JsonAdapter<ErrorResponse?> =
        moshi.adapter<ErrorResponse>(ErrorResponse::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): ColorGridApiResponse {
        var colors: List<Color>? = null
        var errorResponse: ErrorResponse? = null

        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    colors = nullableListOfColorAdapter.fromJson(reader)
                1 ->
                    errorResponse = nullableErrorResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ColorGridApiResponse(colors, errorResponse)
    }

    override fun toJson(writer: JsonWriter, value: ColorGridApiResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("colors")
        nullableListOfColorAdapter.toJson(writer, value.colors)
        writer.name("errorResponse")
        nullableErrorResponseAdapter.toJson(writer, value.errorResponse)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ColorGridApiResponse)"
}
