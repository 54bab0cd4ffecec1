/*
 * Reads and writes the JSON form of NavBar with Moshi. "navBarIndex" and "rgb" are required
 * strings, and "selected" is an optional boolean. fromJson throws JsonDataException when a
 * required key holds null and also when a required key is still missing once the whole object has
 * been read. Unknown keys are skipped. toJson writes all three keys and writes null for selected
 * when it has no value.
 */
package com.garbetor.coloryourworld.network.colorwall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NavBarJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NavBar>() {
    private val options: JsonReader.Options = JsonReader.Options.of("navBarIndex", "rgb", "selected")

    /**
     * nonNull makes a JSON null for either string key raise JsonDataException instead of yielding
     * null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    /**
     * The boolean stays nullable, so both a missing "selected" and "selected": null give null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): NavBar {
        var navBarIndex: String? = null
        var rgb: String? = null
        var selected: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> navBarIndex = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'navBarIndex' was null at " + reader.path)
                1 -> rgb = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'rgb' was null at " + reader.path)
                2 -> selected = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks run only after endObject, in declaration order. For
        // {"selected":true}, the error names navBarIndex even though rgb is also missing.
        return NavBar(
            navBarIndex = navBarIndex ?: throw JsonDataException("Required property 'navBarIndex' missing at " + reader.path),
            rgb = rgb ?: throw JsonDataException("Required property 'rgb' missing at " + reader.path),
            selected = selected,
        )
    }

    override fun toJson(writer: JsonWriter, value: NavBar?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("navBarIndex")
        stringAdapter.toJson(writer, value.navBarIndex)
        writer.name("rgb")
        stringAdapter.toJson(writer, value.rgb)
        writer.name("selected")
        nullableBooleanAdapter.toJson(writer, value.selected)
        writer.endObject()
    }

    public override fun toString(): String = buildString(26) {
            append("GeneratedJsonAdapter(").append("NavBar").append(')')
        }
}
