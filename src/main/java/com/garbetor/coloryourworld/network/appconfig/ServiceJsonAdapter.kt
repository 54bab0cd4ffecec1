/*
 * Converts a Service to and from one JSON object with Moshi, matching keys by their position in
 * options. Unknown keys are skipped, and a JSON null for any field fails in the non-null adapters.
 * A missing field raises JsonDataException naming the reader's path.
 */
package com.garbetor.coloryourworld.network.appconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes one app-config service entry: name, url and version are all required.
 */
class ServiceJsonAdapter(moshi: Moshi) : JsonAdapter<Service>() {
  /**
   * The when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "url", "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  override fun fromJson(reader: JsonReader): Service {
    var name: String? = null
    var url: String? = null
    var version: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options (0 name, 1 url, 2 version) or -1 for any other
      // key; if a key repeats, the last value wins.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader)
        1 -> url = stringAdapter.fromJson(reader)
        2 -> version = intAdapter.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Service(
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        url = url ?: throw JsonDataException("Required property 'url' missing at ${reader.path}"),
        version = version ?: throw JsonDataException("Required property 'version' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: Service?) {
    if (value == null) {
      // Null is rejected here; wrapping the adapter with nullSafe() writes null as JSON null
      // instead.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Service)"
}
