/*
 * Reads the four string properties into slots indexed like names, skipping unknown keys. Only
 * after the whole object is read does it check that each slot was filled, throwing
 * JsonDataException for the first empty one. Writing emits all four keys in the same order.
 */
package com.garbetor.coloryourworld.network.suggestions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes one [SuggestedColor]: rgb, colorNumber, colorBrand and colorName are all required.
 */
class SuggestedColorJsonAdapter(moshi: Moshi) : JsonAdapter<SuggestedColor>() {
  /**
   * The order here fixes the index selectName returns, the slot in values and the property
   * missing() names, so all three stay in step.
   */
  private val names = arrayOf("rgb", "colorNumber", "colorBrand", "colorName")

  private val options: JsonReader.Options = JsonReader.Options.of(*names)

  /**
   * Being nonNull, a JSON null for any property throws rather than counting as missing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun fromJson(reader: JsonReader): SuggestedColor {
    val values = arrayOfNulls<String>(4)
    reader.beginObject()
    while (reader.hasNext()) {
      when (val index = reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        else -> values[index] = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Checked in names order: {"rgb":"a","colorName":"b"} fails naming colorNumber, index 1,
    // though colorBrand is missing too.
    val missing = { index: Int -> JsonDataException("Required property '${names[index]}' missing at ${reader.path}") }
    return SuggestedColor(
        rgb = values[0] ?: throw missing(0),
        colorNumber = values[1] ?: throw missing(1),
        colorBrand = values[2] ?: throw missing(2),
        colorName = values[3] ?: throw missing(3)
    )
  }

  override fun toJson(writer: JsonWriter, value: SuggestedColor?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rgb")
    stringAdapter.toJson(writer, value.rgb)
    writer.name("colorNumber")
    stringAdapter.toJson(writer, value.colorNumber)
    writer.name("colorBrand")
    stringAdapter.toJson(writer, value.colorBrand)
    writer.name("colorName")
    stringAdapter.toJson(writer, value.colorName)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SuggestedColor)"
}
