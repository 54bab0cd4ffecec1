/*
 * Parses and writes PinterestSearchResponse, whose only field, boards, comes from the JSON "data"
 * key through a non-null list adapter built from the supplied Moshi instance. fromJson collects
 * boards while skipping every other key, and only after endObject does it require that boards was
 * seen. toJson writes back just that one key.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class PinterestSearchResponseJsonAdapter(moshi: Moshi)
    : JsonAdapter<PinterestSearchResponse>() {
    /**
     * Index 0 of these options is the only one the when below handles; -1 covers every other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * The list type is built with Types.newParameterizedType because List<Board> loses its element
     * type at runtime.
     */
    private val listOfBoardAdapter: JsonAdapter<List<Board>> =
        moshi.adapter<List<Board>>(Types.newParameterizedType(List::class.java, Board::class.java)).nonNull()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PinterestSearchResponse  {
        var boards: List<Board>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "data" appears more than once, the last occurrence wins.
                0 -> boards = listOfBoardAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'boards' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader positioned at the next
                    // key, even when the unknown value is nested.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "data" key, such as {}, throws here; an empty array is accepted.
        return PinterestSearchResponse(
            boards = boards ?: throw JsonDataException("Required property 'boards' missing at ${reader.path}"),
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PinterestSearchResponse?) {
        // Only a non-null value can be written; callers that need null must use nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfBoardAdapter.toJson(writer, value.boards)
        writer.endObject()
    }

    /**
     * The number passed to buildString is only an initial capacity; the text comes from the
     * appends.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("PinterestSearchResponse").append(')')
    }
}
