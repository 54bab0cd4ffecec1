/*
 * Parses and writes PinterestUserInfoResponse, mapping the JSON "data" key to the info field
 * through a BasicInfo adapter from the supplied Moshi instance. fromJson accepts keys in any
 * order, ignores unknown ones and requires "data" once the object has closed. toJson writes only
 * "data".
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class PinterestUserInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PinterestUserInfoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    /**
     * With nonNull, a JSON null under "data" throws instead of producing a response with no info.
     */
    private val basicInfoAdapter: JsonAdapter<BasicInfo> = moshi.adapter(BasicInfo::class.java).nonNull()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PinterestUserInfoResponse  {
        var info: BasicInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "data" key replaces the earlier value.
                0 -> info = basicInfoAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'info' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input such as {"other":1}, the unknown key is skipped and this check throws because
        // info was never set.
        return PinterestUserInfoResponse(
            info = info ?: throw JsonDataException("Required property 'info' missing at ${reader.path}"),
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PinterestUserInfoResponse?) {
        // Writing a null value fails fast; nullSafe() is how null gets written.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        basicInfoAdapter.toJson(writer, value.info)
        writer.endObject()
    }

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("PinterestUserInfoResponse").append(')')
    }
}
