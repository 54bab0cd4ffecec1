/*
 * Converts Dimension objects to and from JSON with Moshi. Reading fills a label and a list of
 * refinements, handing the list to a Moshi adapter for List<Refinement> so each element goes
 * through Refinement's own adapter. Writing emits label, then refinements.
 */
package com.garbetor.coloryourworld.network.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class DimensionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Dimension>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "refinements")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String>(String::class.java).nullSafe()

  /**
   * The parameterized type lets Moshi find the element adapter for Refinement. nullSafe lets a
   * JSON null list become a Kotlin null.
   */
  private val nullableListOfRefinementAdapter: JsonAdapter<List<Refinement>?> =
      moshi.adapter<List<Refinement>>(Types.newParameterizedType(List::class.java,
      Refinement::class.java)).nullSafe()

  override fun fromJson(reader: JsonReader): Dimension {
    var label: String? = null
    var refinements: List<Refinement>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unlisted name maps to -1, and that name and its whole value, even a nested object, are
      // skipped.
      when (reader.selectName(options)) {
        0 -> label = nullableStringAdapter.fromJson(reader)
        1 -> refinements = nullableListOfRefinementAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing label or refinements field stays null rather than failing the parse.
    return Dimension(
        label = label,
        refinements = refinements
    )
  }

  override fun toJson(writer: JsonWriter, value: Dimension?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)

    writer.name("refinements")
    nullableListOfRefinementAdapter.toJson(writer, value.refinements)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Dimension)"
}
