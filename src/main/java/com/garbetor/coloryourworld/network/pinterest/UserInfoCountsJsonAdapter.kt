/*
 * Converts UserInfoCounts to and from a JSON object whose keys share the property names,
 * countBoards and countPins. Both keys use one shared non-null Int adapter. fromJson collects the
 * keys in any order, skips unknown ones, and then requires both. toJson always writes countBoards
 * before countPins.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class UserInfoCountsJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfoCounts>() {
    /**
     * Index 0 maps to countBoards and index 1 to countPins, matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("countBoards", "countPins")

    /**
     * One adapter serves both fields; nonNull makes a JSON null fail for either key.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): UserInfoCounts  {
        // Nullable locals record whether each key was seen, since 0 is a valid count and cannot
        // mark absence.
        var countBoards: Int? = null
        var countPins: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If countBoards appears twice, the last value wins.
                0 -> countBoards = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'countBoards' was null at ${reader.path}")
                1 -> countPins = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'countPins' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"countBoards":3} fails at countPins with the reader's current path, while
        // {"countBoards":0,"countPins":0} succeeds.
        return UserInfoCounts(
            countBoards = countBoards ?: throw JsonDataException("Required property 'countBoards' missing at ${reader.path}"),
            countPins = countPins ?: throw JsonDataException("Required property 'countPins' missing at ${reader.path}"),
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: UserInfoCounts?) {
        // Only a non-null value can be written; callers that need null must use nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countBoards")
        intAdapter.toJson(writer, value.countBoards)
        writer.name("countPins")
        intAdapter.toJson(writer, value.countPins)
        writer.endObject()
    }

    /**
     * The number 46 is only a capacity hint; the resulting text is
     * GeneratedJsonAdapter(UserInfoCounts).
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UserInfoCounts").append(')')
    }
}
