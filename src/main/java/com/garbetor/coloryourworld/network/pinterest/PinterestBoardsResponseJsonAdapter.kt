/*
 * Reads and writes PinterestBoardsResponse JSON through Moshi: the "data" key becomes the boards
 * list and "bookmark" an optional string. The child adapters are built once in the constructor,
 * and fromJson hands each value to one of them. fromJson matches each key by its index in the
 * options table and skips unknown keys. It then builds the response and copies in bookmark only
 * when that key appeared, so an absent key keeps the constructor's default. toJson always writes
 * both keys in the same order.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class PinterestBoardsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PinterestBoardsResponse>() {
    /**
     * Indexes here drive the when branches in fromJson (0 is data, 1 is bookmark), so reordering
     * these names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "bookmark"
    )

    private val listOfBoardAdapter: JsonAdapter<List<Board>> =
        moshi.adapter<List<Board>>(Types.newParameterizedType(List::class.java, Board::class.java))
            .nonNull()

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): PinterestBoardsResponse {
        var boards: List<Board>? = null
        var bookmark: String? = null
        // Tells an explicit JSON null bookmark apart from a missing key, since bookmark alone is
        // null in both cases.
        var bookmark_isSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> boards = listOfBoardAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'boards' was null at ${reader.path}")
                1 -> {
                    bookmark = nullableStringAdapter.fromJson(reader)
                    bookmark_isSet = true
                }
                -1 -> {
                    // Unknown keys (index -1) have both name and value consumed so the loop stays
                    // in step with the reader.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body without "data", such as {"bookmark":"x"}, fails here with a JsonDataException.
        return PinterestBoardsResponse(
            boards = boards ?: throw JsonDataException("Required property 'boards' missing at ${reader.path}"),
        ).let {
            // {"data":[],"bookmark":null} gives a null bookmark, while {"data":[]} keeps whatever
            // default the constructor set.
            it.copy(bookmark = if (bookmark_isSet) bookmark else it.bookmark)
        }
    }

    override fun toJson(writer: JsonWriter, value: PinterestBoardsResponse?) {
        // Only non-null values can be written; a nullable response needs this adapter wrapped with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        listOfBoardAdapter.toJson(writer, value.boards)

        writer.name("bookmark")
        // The nullable adapter writes a null bookmark as a JSON null instead of failing.
        nullableStringAdapter.toJson(writer, value.bookmark)

        writer.endObject()
    }

    /**
     * The number is only the builder's starting capacity; the text still grows to fit.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PinterestBoardsResponse").append(')')
    }
}
