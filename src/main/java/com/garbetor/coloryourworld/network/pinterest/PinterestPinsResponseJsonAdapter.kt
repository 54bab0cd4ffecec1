/*
 * Converts PinterestPinsResponse to and from JSON with Moshi's streaming reader and writer. The
 * "data" array goes through a list adapter built from the supplied Moshi instance, and "bookmark"
 * goes through a string adapter that accepts null. fromJson reads the object once, holding each
 * field in a local, then builds the response. It applies bookmark with copy only when that key
 * appeared, so an absent key leaves the constructor's default in place. toJson writes the same two
 * names in a fixed order.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class PinterestPinsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PinterestPinsResponse>() {
    /**
     * The index of each name must match the when branches below: 0 is "data" and 1 is "bookmark".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "bookmark")

    /**
     * Because of nonNull, a JSON null under "data" fails inside this adapter, before the elvis
     * check in fromJson is reached.
     */
    private val listOfPinterestPinAdapter: JsonAdapter<List<PinterestPin>> =
        moshi.adapter<List<PinterestPin>>(Types.newParameterizedType(List::class.java, PinterestPin::class.java)).nonNull()

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java).nullSafe()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PinterestPinsResponse  {
        var pins: List<PinterestPin>? = null
        var bookmark: String? = null
        // This flag tells a missing key apart from an explicit null. {"data":[],"bookmark":null}
        // sets bookmark to null through copy, while {"data":[]} keeps the default.
        var bookmark_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "data" appears twice, the later value replaces the earlier one.
                0 -> pins = listOfPinterestPinAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'pins' was null at ${reader.path}")
                1 -> {
                    bookmark = nullableStringAdapter.fromJson(reader)
                    bookmark_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skip calls are needed to move past an unknown name and its value, so
                    // any nested object is consumed and the loop stays aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "data" key is detected only after endObject, so the reported path points past
        // the whole object.
        return PinterestPinsResponse(
            pins = pins ?: throw JsonDataException("Required property 'pins' missing at ${reader.path}"),
        ).let {
            if (bookmark_set) {
                it.copy(bookmark = bookmark)
            } else it
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PinterestPinsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfPinterestPinAdapter.toJson(writer, value.pins)
        writer.name("bookmark")
        nullableStringAdapter.toJson(writer, value.bookmark)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("PinterestPinsResponse").append(')')
    }
}
