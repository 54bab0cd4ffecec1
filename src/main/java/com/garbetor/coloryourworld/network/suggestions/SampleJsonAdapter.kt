/*
 * Reads a JSON object into a Sample holding only its canonicalURL and writes it back as a one-key
 * object; every other key is ignored.
 */
package com.garbetor.coloryourworld.network.suggestions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes [Sample]: canonicalURL may be absent or null.
 */
class SampleJsonAdapter(moshi: Moshi) : JsonAdapter<Sample>() {
  private val options: JsonReader.Options = JsonReader.Options.of("canonicalURL")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java).nullSafe()

  override fun fromJson(reader: JsonReader): Sample {
    // Left null when the key is absent, so {} and {"canonicalURL":null} read alike; a repeated key
    // keeps its last value.
    var canonicalURL: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> canonicalURL = nullableStringAdapter.fromJson(reader)
        else -> {
          // selectName returns -1 without consuming the name, so the name and its value are both
          // skipped here.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Sample(canonicalURL = canonicalURL)
  }

  override fun toJson(writer: JsonWriter, value: Sample?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("canonicalURL")
    nullableStringAdapter.toJson(writer, value.canonicalURL)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Sample)"
}
