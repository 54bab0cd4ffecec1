/*
 * Converts BasicInfo to and from JSON. Reading starts from the class's defaults and swaps in one
 * field per recognised key, skipping unknown keys; writing emits all four keys in a fixed order.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BasicInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BasicInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("full_name", "image_large_url", "board_count", "pin_count")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    override fun fromJson(reader: JsonReader): BasicInfo {
        // Starting from defaults means {"board_count":3,"x":1} reads as full_name "",
        // image_large_url "", board_count 3, pin_count 0; a repeated key keeps its last value.
        var result = BasicInfo()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = result.copy(full_name = nullableStringAdapter.fromJson(reader))
                1 -> result = result.copy(image_large_url = nullableStringAdapter.fromJson(reader))
                // intAdapter is nonNull, so a JSON null count fails with JsonDataException before
                // the !! is reached.
                2 -> result = result.copy(board_count = intAdapter.fromJson(reader)!!)
                3 -> result = result.copy(pin_count = intAdapter.fromJson(reader)!!)
                -1 -> {
                    // selectName leaves an unmatched name unread, so it is skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value: BasicInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("full_name")
        nullableStringAdapter.toJson(writer, value.full_name)
        writer.name("image_large_url")
        nullableStringAdapter.toJson(writer, value.image_large_url)
        writer.name("board_count")
        intAdapter.toJson(writer, value.board_count)
        writer.name("pin_count")
        intAdapter.toJson(writer, value.pin_count)
        writer.endObject()
    }
}
