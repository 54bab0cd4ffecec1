/*
 * Converts Refinement objects to and from JSON with Moshi. Reading tracks whether "selected" was
 * present, so the data class default applies only when the field is absent. Writing emits label,
 * refinementKey and selected in that order.
 */
package com.garbetor.coloryourworld.network.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RefinementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Refinement>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "refinementKey",
      "selected")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String>(String::class.java).nullSafe()

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean>(Boolean::class.java).nullSafe()

  override fun fromJson(reader: JsonReader): Refinement {
    var label: String? = null
    var refinementKey: String? = null
    var selected: Boolean? = null
    // Needed because selected is nullable: a JSON null and a missing field both leave selected
    // null, and only this flag tells them apart.
    var selected_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> label = nullableStringAdapter.fromJson(reader)
        1 -> refinementKey = nullableStringAdapter.fromJson(reader)
        2 -> {
          selected = nullableBooleanAdapter.fromJson(reader)
          selected_set = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Building without selected picks up the constructor default. For example {"label":"A"} gives
    // selected false, while {"selected":null} copies in null.
    return Refinement(
        label = label,
        refinementKey = refinementKey
    ).let {
      it.copy(selected = if (selected_set) selected else it.selected)
    }
  }

  override fun toJson(writer: JsonWriter, value: Refinement?) {
    // Writing needs a non-null Refinement; wrap this adapter with nullSafe to allow nulls.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)

    writer.name("refinementKey")
    nullableStringAdapter.toJson(writer, value.refinementKey)

    writer.name("selected")
    nullableBooleanAdapter.toJson(writer, value.selected)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Refinement)"
}
