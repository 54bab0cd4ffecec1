/*
 * Moshi adapter for ColorMatchApiResponse. fromJson reads the object in one pass, routing each key
 * by its index in options to the list or error sub-adapter and skipping unknown keys; toJson emits
 * both fields through the same sub-adapters. Sub-adapters are built once from the constructor's
 * Moshi.
 */
package com.garbetor.coloryourworld.network.colormatch

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.garbetor.coloryourworld.network.core.ErrorResponse

internal class ColorMatchApiResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ColorMatchApiResponse>() {
  /**
   * Order matters: selectName returns 0 for "paints" and 1 for "errorResponse", matching the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("paints", "errorResponse")

  /**
   * nullSafe lets a JSON null decode to null instead of reaching the list adapter.
   */
  private val nullableListOfPaintAdapter: JsonAdapter<List<Paint>?> =
      moshi.adapter<List<Paint>?>(Types.newParameterizedType(List::class.java,
      Paint::class.java)).nullSafe()

  private val nullableErrorResponseAdapter: JsonAdapter<ErrorResponse?> =
      moshi.adapter<ErrorResponse?>(ErrorResponse::class.java).nullSafe()

  override fun toString(): String = "GeneratedJsonAdapter(${"ColorMatchApiResponse"})"

  override fun fromJson(reader: JsonReader): ColorMatchApiResponse {
    // Missing keys leave these null, so an empty object gives a response with both fields null.
    var paints: List<Paint>? = null
    var errorResponse: ErrorResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> paints = nullableListOfPaintAdapter.fromJson(reader)
        1 -> errorResponse = nullableErrorResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ColorMatchApiResponse(
        paints = paints,
        errorResponse = errorResponse
    )
  }

  override fun toJson(writer: JsonWriter, value: ColorMatchApiResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paints")
    nullableListOfPaintAdapter.toJson(writer, value.paints)
    writer.name("errorResponse")
    nullableErrorResponseAdapter.toJson(writer, value.errorResponse)
    writer.endObject()
  }
}
