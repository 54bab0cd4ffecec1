/*
 * Converts between PinterestAccessTokenResponse and a JSON object whose only known key is
 * "access_token". fromJson walks every key, discards unknown ones, and throws JsonDataException if
 * the token is null or never appears. toJson writes only that key and throws for a null value.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PinterestAccessTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PinterestAccessTokenResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun fromJson(reader: JsonReader): PinterestAccessTokenResponse {
    var access_token_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          -1 -> {
          // An unknown key must have its name and value consumed so that the next hasNext and
          // selectName see the following key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> access_token_ = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'access_token' was null at ${reader.path}")
      }
    }
    reader.endObject()
    // The missing-key check runs after endObject, so the reported path points at the end of the
    // object.
    return PinterestAccessTokenResponse(
        access_token_ ?: throw JsonDataException("Required property 'access_token' missing at ${reader.path}"))
  }

  override fun toJson(writer: JsonWriter, value: PinterestAccessTokenResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value.access_token)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("PinterestAccessTokenResponse").append(')')
      }
}
