/*
 * Converts ColorDetailApiResponse to and from JSON with Moshi. The constructor takes one delegate
 * adapter per field type from the given Moshi. fromJson reads keys in any order into locals, then
 * checks the two required strings and builds the object. toJson writes all seven keys back in a
 * fixed order.
 */
package com.garbetor.coloryourworld.network.suggestions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.garbetor.coloryourworld.network.core.ErrorResponse

/**
 * [com.squareup.moshi.JsonAdapter] for [ColorDetailApiResponse].
 */
class ColorDetailApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ColorDetailApiResponse>() {
  /**
   * The key order here fixes the indexes that selectName returns below: colorNumber is 0 and
   * errorResponse is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("colorNumber", "colorName",
      "similarColors", "coordinatingColors", "topSellers", "sample", "errorResponse")

  /**
   * Rejects a JSON null, so colorNumber and colorName can never be set to null from input.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * Shared by similarColors and coordinatingColors; nullSafe maps a JSON null to a Kotlin null
   * instead of failing.
   */
  private val nullableListOfSuggestedColorAdapter: JsonAdapter<List<SuggestedColor>?> =
      moshi.adapter<List<SuggestedColor>?>(Types.newParameterizedType(List::class.java, SuggestedColor::class.java))
      .nullSafe()

  private val nullableTopSellersAdapter: JsonAdapter<TopSellers?> =
      moshi.adapter<TopSellers?>(TopSellers::class.java).nullSafe()

  private val nullableSampleAdapter: JsonAdapter<Sample?> =
      moshi.adapter<Sample?>(Sample::class.java).nullSafe()

  private val nullableErrorResponseAdapter: JsonAdapter<ErrorResponse?> =
      moshi.adapter<ErrorResponse?>(ErrorResponse::class.java).nullSafe()

  override fun toString(): String = "GeneratedJsonAdapter(ColorDetailApiResponse)"

  /**
   * Locals start as null, so a key that never appears stays null, and the last value wins when a
   * key repeats.
   */
  override fun fromJson(reader: JsonReader): ColorDetailApiResponse {
    var colorNumber: String? = null
    var colorName: String? = null
    var similarColors: List<SuggestedColor>? = null
    var coordinatingColors: List<SuggestedColor>? = null
    var topSellers: TopSellers? = null
    var sample: Sample? = null
    var errorResponse: ErrorResponse? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped together with their value, so extra fields in the
      // reply are ignored.
      when (reader.selectName(options)) {
        0 -> colorNumber = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'colorNumber' was null at ${reader.path}")
        1 -> colorName = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'colorName' was null at ${reader.path}")
        2 -> similarColors = nullableListOfSuggestedColorAdapter.fromJson(reader)
        3 -> coordinatingColors = nullableListOfSuggestedColorAdapter.fromJson(reader)
        4 -> topSellers = nullableTopSellersAdapter.fromJson(reader)
        5 -> sample = nullableSampleAdapter.fromJson(reader)
        6 -> errorResponse = nullableErrorResponseAdapter.fromJson(reader)
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()
    // The required strings are checked only after the whole object is read, so {"colorNumber":"1"}
    // parses fully and then throws for the missing colorName.
    return ColorDetailApiResponse(
        colorNumber = colorNumber ?: throw JsonDataException("Required property 'colorNumber' missing at ${reader.path}"),
        colorName = colorName ?: throw JsonDataException("Required property 'colorName' missing at ${reader.path}"),
        similarColors = similarColors,
        coordinatingColors = coordinatingColors,
        topSellers = topSellers,
        sample = sample,
        errorResponse = errorResponse
    )
  }

  override fun toJson(writer: JsonWriter, value: ColorDetailApiResponse?) {
    // Only non-null values are written; callers that need null output must wrap this adapter with
    // nullSafe.
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("colorNumber"); stringAdapter.toJson(writer, value.colorNumber)
    writer.name("colorName"); stringAdapter.toJson(writer, value.colorName)
    writer.name("similarColors"); nullableListOfSuggestedColorAdapter.toJson(writer, value.similarColors)
    writer.name("coordinatingColors"); nullableListOfSuggestedColorAdapter.toJson(writer, value.coordinatingColors)
    writer.name("topSellers"); nullableTopSellersAdapter.toJson(writer, value.topSellers)
    writer.name("sample"); nullableSampleAdapter.toJson(writer, value.sample)
    writer.name("errorResponse"); nullableErrorResponseAdapter.toJson(writer, value.errorResponse)
    writer.endObject()
  }
}
