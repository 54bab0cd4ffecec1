/*
 * Converts AppConfigApiResponse to and from JSON objects. fromJson reads each known name into a
 * nullable local, matched by its index in options, then builds the response, throwing
 * JsonDataException when a required property is null or missing; unknown names are skipped. toJson
 * writes all six properties in a fixed order. The per-type adapters are obtained once from the
 * supplied Moshi at construction and reused on every call.
 */
package com.garbetor.coloryourworld.network.appconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi-generated JSON adapter for [AppConfigApiResponse].
 */
class AppConfigApiResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppConfigApiResponse>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson, so reordering
   * these strings means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("configVersion",
      "apiKey",
      "services",
      "homeCards",
      "unsupportedVersionCodes",
      "videoUrls")

  /**
   * nonNull adapters reject a JSON null with an exception instead of returning null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  private val listOfServiceAdapter: JsonAdapter<List<Service>> =
      moshi.adapter<List<Service>>(Types.newParameterizedType(List::class.java, Service::class.java)).nonNull()

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java)).nonNull()

  /**
   * nullSafe maps a JSON null to a Kotlin null for the two optional lists.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java)).nullSafe()

  override fun fromJson(reader: JsonReader): AppConfigApiResponse {
    // Each local stays null until its name appears, and a repeated name overwrites the earlier
    // value.
    var configVersion: Int? = null
    var apiKey: String? = null
    var services: List<Service>? = null
    var homeCards: List<String>? = null
    var unsupportedVersionCodes: List<String>? = null
    var videoUrls: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> configVersion = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'configVersion' was null at ${reader.path}")
        1 -> apiKey = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'apiKey' was null at ${reader.path}")
        2 -> services = listOfServiceAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'services' was null at ${reader.path}")
        3 -> homeCards = listOfStringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'homeCards' was null at ${reader.path}")
        // An explicit null and an absent name both leave this property null.
        4 -> unsupportedVersionCodes = nullableListOfStringAdapter.fromJson(reader)
        5 -> videoUrls = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required properties are only detected here, after the whole object is consumed; for
    // example, an object containing only apiKey fails on configVersion, the first check.
    return AppConfigApiResponse(
        configVersion = configVersion ?: throw JsonDataException("Required property 'configVersion' missing at ${reader.path}"),
        apiKey = apiKey ?: throw JsonDataException("Required property 'apiKey' missing at ${reader.path}"),
        services = services ?: throw JsonDataException("Required property 'services' missing at ${reader.path}"),
        homeCards = homeCards ?: throw JsonDataException("Required property 'homeCards' missing at ${reader.path}"),
        unsupportedVersionCodes = unsupportedVersionCodes,
        videoUrls = videoUrls
    )
  }

  override fun toJson(writer: JsonWriter, value: AppConfigApiResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("configVersion")
    intAdapter.toJson(writer, value.configVersion)
    writer.name("apiKey")
    stringAdapter.toJson(writer, value.apiKey)
    writer.name("services")
    listOfServiceAdapter.toJson(writer, value.services)
    writer.name("homeCards")
    listOfStringAdapter.toJson(writer, value.homeCards)
    writer.name("unsupportedVersionCodes")
    nullableListOfStringAdapter.toJson(writer, value.unsupportedVersionCodes)
    writer.name("videoUrls")
    nullableListOfStringAdapter.toJson(writer, value.videoUrls)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AppConfigApiResponse").append(')') }
}
