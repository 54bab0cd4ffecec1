/*
 * Turns a JSON object into TopSellers carrying just canonicalURL and writes it back as a one-key
 * object. Both absent and null values leave the URL null, and any other key is skipped.
 */
package com.garbetor.coloryourworld.network.suggestions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes [TopSellers]: canonicalURL may be absent or null.
 */
class TopSellersJsonAdapter(moshi: Moshi) : JsonAdapter<TopSellers>() {
  private val options: JsonReader.Options = JsonReader.Options.of("canonicalURL")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java).nullSafe()

  override fun fromJson(reader: JsonReader): TopSellers {
    // Stays null unless the key appears, so {"other":1} reads as TopSellers(canonicalURL = null);
    // with the key given twice, the last wins.
    var canonicalURL: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> canonicalURL = nullableStringAdapter.fromJson(reader)
        else -> {
          // An unmatched name is still unread after selectName, hence skipName before skipValue.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TopSellers(canonicalURL = canonicalURL)
  }

  override fun toJson(writer: JsonWriter, value: TopSellers?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("canonicalURL")
    nullableStringAdapter.toJson(writer, value.canonicalURL)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TopSellers)"
}
