/*
 * Decodes and encodes PinterestPin objects through Moshi. fromJson matches each key by its index
 * in the options table and stores each value in a local variable. It then builds the pin: a
 * missing id throws, missing strings become empty and a missing board becomes null. Any string
 * field sent as JSON null throws instead of falling back to its default. toJson writes all six
 * keys in a fixed order.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PinterestPinJsonAdapter(moshi: Moshi) : JsonAdapter<PinterestPin>() {
    /**
     * Positions here are the numbers in the when branches of fromJson; adding or reordering a name
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "dominant_color",
        "created_at",
        "image_large_url",
        "image_medium_url",
        "board"
    )

    /**
     * The same non-null adapter serves all five string fields, so a JSON null in any of them is
     * rejected, not defaulted.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java).nonNull()

    private val nullableBoardAdapter: JsonAdapter<Board?> =
        moshi.adapter(Board::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): PinterestPin {
        var id: String? = null
        var dominant_color: String? = null
        var created_at: String? = null
        var image_large_url: String? = null
        var image_medium_url: String? = null
        var board: Board? = null
        // Set when the "board" key is read, whether its value is an object or null.
        var board_isSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")

                1 -> dominant_color = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'dominant_color' was null at ${reader.path}")

                2 -> created_at = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'created_at' was null at ${reader.path}")

                3 -> image_large_url = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'image_large_url' was null at ${reader.path}")

                4 -> image_medium_url = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'image_medium_url' was null at ${reader.path}")
                5 -> {
                    board = nullableBoardAdapter.fromJson(reader)
                    board_isSet = true
                }
                -1 -> {
                    // Keys not in the options table are skipped with their values, so extra fields
                    // in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example {"id":"7"} yields a pin with four empty strings and a null board, while
        // {"dominant_color":"x"} throws because id is missing.
        return PinterestPin(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            dominant_color = dominant_color ?: "",
            created_at = created_at ?: "",
            image_large_url = image_large_url ?: "",
            image_medium_url = image_medium_url ?: "",
            board = if(board_isSet) board else null
        )
    }

    override fun toJson(writer: JsonWriter, value: PinterestPin?) {
        // Only non-null values can be written; a nullable pin needs this adapter wrapped with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("dominant_color")
        stringAdapter.toJson(writer, value.dominant_color)

        writer.name("created_at")
        stringAdapter.toJson(writer, value.created_at)

        writer.name("image_large_url")
        stringAdapter.toJson(writer, value.image_large_url)

        writer.name("image_medium_url")
        stringAdapter.toJson(writer, value.image_medium_url)

        writer.name("board")
        // A null board is written as JSON null through the null-safe adapter.
        nullableBoardAdapter.toJson(writer, value.board)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PinterestPin").append(')')
    }
}
