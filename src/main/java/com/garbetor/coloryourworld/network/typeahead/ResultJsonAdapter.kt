package com.garbetor.coloryourworld.network.typeahead

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * BASED ON:
 *   data class Result(
 *   @Json(name = "t") val term: String
 * )
 * ```
 *
 * Shortcoming: If the API changes the names/values and the adapter is not updated, deserialization errors may occur
 */
class ResultJsonAdapter(moshi: Moshi) : JsonAdapter<Result>() {
    //ROOT OPTIONS, KEY FOR THE OBJECT
    private val options: JsonReader.Options = JsonReader.Options.of("t")

    //VALUES
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java
    ).nonNull()

    /**
     * A missing or null "t" throws JsonDataException; any other key is skipped along with its
     * value.
     */
    override fun fromJson(reader: JsonReader): Result? {
        var term: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is "t", the only name in options.
                0 -> term = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'term' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Checked only after the whole object is read, so "t" may appear anywhere among the keys.
        return Result(term = term ?: throw JsonDataException("Required property 'term' missing at ${reader.path}"))
    }

    /**
     * Always writes the term under "t", the same name fromJson reads.
     */
    override fun toJson(writer: JsonWriter, value: Result?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("t")
        stringAdapter.toJson(writer, value.term)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Result)"
}
