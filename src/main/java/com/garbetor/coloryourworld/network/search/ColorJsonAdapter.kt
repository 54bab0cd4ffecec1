/*
 * Converts Color objects to and from JSON with Moshi. Reading matches each name against a fixed
 * option list, sends the four known fields through one shared nullable-string adapter and skips
 * anything else. Writing always emits the same four names in a fixed order.
 */
package com.garbetor.coloryourworld.network.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ColorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Color>() {
  /**
   * The index order here decides the branches in fromJson: 0 is colorNumber, through 3 for rgb.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("colorNumber", "vendor",
      "colorName", "rgb")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String>(String::class.java).nullSafe()

  override fun fromJson(reader: JsonReader): Color {
    var colorNumber: String? = null
    var vendor: String? = null
    var colorName: String? = null
    var rgb: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for an unlisted name, which is skipped with its value so extra fields
      // don't fail the parse.
      when (reader.selectName(options)) {
        0 -> colorNumber = nullableStringAdapter.fromJson(reader)
        1 -> vendor = nullableStringAdapter.fromJson(reader)
        2 -> colorName = nullableStringAdapter.fromJson(reader)
        3 -> rgb = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields absent from the JSON stay null, and a name seen twice keeps its last value.
    return Color(
        colorNumber = colorNumber,
        vendor = vendor,
        colorName = colorName,
        rgb = rgb
    )
  }

  override fun toJson(writer: JsonWriter, value: Color?) {
    // Only a non-null Color can be written; callers that need nulls must wrap this adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("colorNumber")
    nullableStringAdapter.toJson(writer, value.colorNumber)

    writer.name("vendor")
    nullableStringAdapter.toJson(writer, value.vendor)

    writer.name("colorName")
    nullableStringAdapter.toJson(writer, value.colorName)

    writer.name("rgb")
    nullableStringAdapter.toJson(writer, value.rgb)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Color)"
}
