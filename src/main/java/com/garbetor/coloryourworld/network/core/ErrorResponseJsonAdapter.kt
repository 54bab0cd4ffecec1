/*
 * Moshi adapter that reads and writes ErrorResponse JSON by hand. fromJson matches field names
 * against a fixed options list and skips unknown fields. It throws JsonDataException when id or
 * description is null or missing. toJson writes id, then description.
 */
package com.garbetor.coloryourworld.network.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>() {
  /**
   * The index order here drives the when branches in fromJson: 0 is id and 1 is description.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "description")
  /**
   * nonNull makes this adapter throw on a JSON null instead of returning null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun fromJson(reader: JsonReader): ErrorResponse {
    var id: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> description = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'description' was null at ${reader.path}")
        else -> {
          // An unknown name makes selectName return -1, so the name and its value are skipped and
          // parsing continues past extra fields.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that appears twice keeps its last value. A field that is absent throws here, after
    // the object has closed.
    return ErrorResponse(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        description = description ?: throw JsonDataException("Required property 'description' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: ErrorResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ErrorResponse)"
}
