/*
 * Reads and writes Color as a JSON object using Moshi, with one non-null string adapter shared by
 * all four fields. fromJson collects each known key into a nullable local and skips unknown keys.
 * It builds the Color only after endObject, so the order of keys in the input doesn't matter. A
 * JSON null value or a missing key ends in a JsonDataException that names the reader path.
 */
package com.garbetor.coloryourworld.network.colorwall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ColorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Color>() {
    /**
     * selectName returns indices 0 to 3 in this order, and they must match the when branches
     * below; reordering the names would fill the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("colorNumber", "vendor",
            "colorName", "rgb")

    /**
     * nonNull makes a JSON null in any field fail instead of yielding null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()

    override fun fromJson(reader: JsonReader): Color {
        var colorNumber: String? = null
        var vendor: String? = null
        var colorName: String? = null
        var rgb: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> colorNumber = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'colorNumber' was null at ${reader.path}")
                1 -> vendor = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'vendor' was null at ${reader.path}")
                2 -> colorName = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'colorName' was null at ${reader.path}")
                3 -> rgb = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'rgb' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required field is checked here, after the whole object is read. For example, an
        // object holding only colorNumber, vendor and colorName fails on rgb.
        return Color(
                colorNumber = colorNumber ?: throw JsonDataException(
                        "Required property 'colorNumber' missing at ${reader.path}"),
                vendor = vendor ?: throw JsonDataException("Required property 'vendor' missing at ${reader.path}"),
                colorName = colorName ?: throw JsonDataException(
                        "Required property 'colorName' missing at ${reader.path}"),
                rgb = rgb ?: throw JsonDataException("Required property 'rgb' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: Color?) {
        // Writing a null Color throws, so a caller that needs nulls written must wrap this adapter
        // in nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }

        writer.beginObject()
        writer.name("colorNumber")
        stringAdapter.toJson(writer, value.colorNumber)
        writer.name("vendor")
        stringAdapter.toJson(writer, value.vendor)
        writer.name("colorName")
        stringAdapter.toJson(writer, value.colorName)
        writer.name("rgb")
        stringAdapter.toJson(writer, value.rgb)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Color)"
}
