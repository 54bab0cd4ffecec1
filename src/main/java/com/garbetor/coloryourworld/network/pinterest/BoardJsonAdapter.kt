/*
 * Converts a Board to and from a JSON object using Moshi's streaming reader and writer. fromJson
 * matches each key by its index in the options table and skips keys it does not know. It rejects
 * an explicit null for any known key and requires "id". Every other property falls back to the
 * value Board's constructor gives when only id is passed. toJson always writes all six keys in a
 * fixed order and refuses a null Board.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BoardJsonAdapter(moshi: Moshi) : JsonAdapter<Board>() {
  /**
   * selectName returns a key's position in this list, so the numbered branches in fromJson must
   * stay in the same order as these names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "pin_count",
      "collaborator_count", "follower_count", "image_thumbnail_url")

  /**
   * nonNull() makes a JSON null fail with JsonDataException instead of returning null, so an
   * explicit null is an error rather than a missing value.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  override fun fromJson(reader: JsonReader): Board {
    var name: String? = null
    var pinCount: Int? = null
    var collaboratorCount: Int? = null
    var followerCount: Int? = null
    var imageThumbnailUrl: String? = null
    reader.beginObject()
    var id_: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          -1 -> {
          // -1 means the key is not in options; both the name and its value must be consumed, or
          // the reader would fall out of step with the object.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id_ = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> name = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
        2 -> pinCount = intAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'pin_count' was null at ${reader.path}")
        3 -> collaboratorCount = intAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'collaborator_count' was null at ${reader.path}")
        4 -> followerCount = intAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'follower_count' was null at ${reader.path}")
        5 -> imageThumbnailUrl = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'image_thumbnail_url' was null at ${reader.path}")
      }
    }
    reader.endObject()
    // Build with defaults first, then override only the properties present in the JSON
    val result = Board(
        id = id_ ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"))
    // Each absent key keeps the value from the id-only constructor call, for example
    // {"id":"7","pin_count":3} yields pin_count 3 and the default name.
    return result.copy(
        name = name ?: result.name,
        pin_count = pinCount ?: result.pin_count,
        collaborator_count = collaboratorCount ?: result.collaborator_count,
        follower_count = followerCount ?: result.follower_count,
        image_thumbnail_url = imageThumbnailUrl ?: result.image_thumbnail_url)
  }

  override fun toJson(writer: JsonWriter, value: Board?) {
    // Only a non-null Board can be written; callers that need nulls must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("pin_count")
    intAdapter.toJson(writer, value.pin_count)
    writer.name("collaborator_count")
    intAdapter.toJson(writer, value.collaborator_count)
    writer.name("follower_count")
    intAdapter.toJson(writer, value.follower_count)
    writer.name("image_thumbnail_url")
    stringAdapter.toJson(writer, value.image_thumbnail_url)
    writer.endObject()
  }

  /**
   * Used only for the adapter's debug label; the capacity is just a size hint for the builder.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Board").append(')')
      }
}
