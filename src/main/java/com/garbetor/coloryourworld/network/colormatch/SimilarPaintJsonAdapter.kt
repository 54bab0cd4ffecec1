/*
 * Converts a SimilarPaint to and from one JSON object with Moshi: four string fields and the
 * integer rank. Keys are matched by their position in options and unknown keys are skipped. A
 * field that is missing or JSON null stops the read with an exception.
 */
package com.garbetor.coloryourworld.network.colormatch

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes one paint of a match: colorNumber, colorName, colorBrand, rgb and rank are all
 * required.
 */
class SimilarPaintJsonAdapter(moshi: Moshi) : JsonAdapter<SimilarPaint>() {
  /**
   * The when in fromJson relies on this order, 0 colorNumber through 4 rank; reordering these
   * names without the branches would fill the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("colorNumber", "colorName", "colorBrand", "rgb", "rank")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * rank must be a whole number that fits in an Int; a value such as 2.5 fails the read.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  override fun fromJson(reader: JsonReader): SimilarPaint {
    var colorNumber: String? = null
    var colorName: String? = null
    var colorBrand: String? = null
    var rgb: String? = null
    var rank: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> colorNumber = stringAdapter.fromJson(reader)
        1 -> colorName = stringAdapter.fromJson(reader)
        2 -> colorBrand = stringAdapter.fromJson(reader)
        3 -> rgb = stringAdapter.fromJson(reader)
        4 -> rank = intAdapter.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The fields are checked in constructor order, so when several are missing only the first one
    // in this list is reported.
    return SimilarPaint(
        colorNumber = colorNumber ?: throw JsonDataException("Required property 'colorNumber' missing at ${reader.path}"),
        colorName = colorName ?: throw JsonDataException("Required property 'colorName' missing at ${reader.path}"),
        colorBrand = colorBrand ?: throw JsonDataException("Required property 'colorBrand' missing at ${reader.path}"),
        rgb = rgb ?: throw JsonDataException("Required property 'rgb' missing at ${reader.path}"),
        rank = rank ?: throw JsonDataException("Required property 'rank' missing at ${reader.path}")
    )
  }

  /**
   * Null throws here; nullSafe() is the wrapper that writes null values.
   */
  override fun toJson(writer: JsonWriter, value: SimilarPaint?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all five keys in the same order as options, with rank as a number.
    writer.beginObject()
    writer.name("colorNumber")
    stringAdapter.toJson(writer, value.colorNumber)
    writer.name("colorName")
    stringAdapter.toJson(writer, value.colorName)
    writer.name("colorBrand")
    stringAdapter.toJson(writer, value.colorBrand)
    writer.name("rgb")
    stringAdapter.toJson(writer, value.rgb)
    writer.name("rank")
    intAdapter.toJson(writer, value.rank)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SimilarPaint)"
}
