/*
 * Converts a Paint, an object whose only field is the similarPaints list, to and from JSON with
 * Moshi. The list's elements go through the adapter Moshi holds for SimilarPaint, and other keys
 * are skipped.
 */
package com.garbetor.coloryourworld.network.colormatch

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes one matched colour of the colour-match reply: its similarPaints are required.
 */
class PaintJsonAdapter(moshi: Moshi) : JsonAdapter<Paint>() {
  private val options: JsonReader.Options = JsonReader.Options.of("similarPaints")

  /**
   * nonNull makes a JSON null for the list fail instead of being stored; an empty array still
   * reads as an empty list.
   */
  private val listOfSimilarPaintAdapter: JsonAdapter<List<SimilarPaint>> =
      moshi.adapter<List<SimilarPaint>>(Types.newParameterizedType(List::class.java, SimilarPaint::class.java)).nonNull()

  override fun fromJson(reader: JsonReader): Paint {
    var similarPaints: List<SimilarPaint>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> similarPaints = listOfSimilarPaintAdapter.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing similarPaints key throws JsonDataException with the path; for example, {} fails
    // here.
    return Paint(
        similarPaints = similarPaints ?: throw JsonDataException("Required property 'similarPaints' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: Paint?) {
    // Writing null throws; wrap with nullSafe() to emit JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("similarPaints")
    listOfSimilarPaintAdapter.toJson(writer, value.similarPaints)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Paint)"
}
