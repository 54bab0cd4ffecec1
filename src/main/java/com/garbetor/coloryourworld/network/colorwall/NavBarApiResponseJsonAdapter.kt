/*
 * Converts the JSON object for NavBarApiResponse to and from Kotlin objects with Moshi. Each of
 * the three properties goes through its own adapter, and all three adapters are built once from
 * the Moshi instance passed to the constructor. Reading walks the object's names and matches
 * "navBars", "colors" and "errorResponse" by index. Any other name is skipped together with its
 * value, and a property that is absent from the JSON stays null. Writing always emits all three
 * names and writes null for any null property.
 */
package com.garbetor.coloryourworld.network.colorwall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.garbetor.coloryourworld.network.core.ErrorResponse

public class NavBarApiResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NavBarApiResponse>() {
    /**
     * The index order here must match the branches in fromJson: 0 is navBars, 1 is colors and 2 is
     * errorResponse.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("navBars", "colors", "errorResponse")

    /**
     * nullSafe turns a JSON null into a null list before the list adapter sees it, so "navBars":
     * null reads as null and does not throw.
     */
    private val nullableListOfNavBarAdapter: JsonAdapter<List<NavBar>?> = moshi.adapter<List<NavBar>>(Types.newParameterizedType(List::class.java, NavBar::class.java)).nullSafe()

    private val nullableListOfColorAdapter: JsonAdapter<List<Color>?> = moshi.adapter<List<Color>>(Types.newParameterizedType(List::class.java, Color::class.java)).nullSafe()

    private val nullableErrorResponseAdapter: JsonAdapter<ErrorResponse?> = moshi.adapter(ErrorResponse::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): NavBarApiResponse {
        var navBars: List<NavBar>? = null
        var colors: List<Color>? = null
        var errorResponse: ErrorResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> navBars = nullableListOfNavBarAdapter.fromJson(reader)
                1 -> colors = nullableListOfColorAdapter.fromJson(reader)
                2 -> errorResponse = nullableErrorResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then its value leaves the reader at the next name, so
                    // unknown keys, nested objects included, cannot break the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice in the JSON, the later value overwrites the earlier one, because
        // each branch simply reassigns its variable.
        return NavBarApiResponse(
            navBars = navBars,
            colors = colors,
            errorResponse = errorResponse,
        )
    }

    override fun toJson(writer: JsonWriter, value: NavBarApiResponse?) {
        // This adapter accepts only a non-null value. Callers that need to write null must use the
        // nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("navBars")
        nullableListOfNavBarAdapter.toJson(writer, value.navBars)
        writer.name("colors")
        nullableListOfColorAdapter.toJson(writer, value.colors)
        writer.name("errorResponse")
        nullableErrorResponseAdapter.toJson(writer, value.errorResponse)
        writer.endObject()
    }

    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("NavBarApiResponse").append(')')
        }
}
