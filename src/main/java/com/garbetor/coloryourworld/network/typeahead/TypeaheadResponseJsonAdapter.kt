/*
 * Reads and writes TypeaheadResponse with Moshi by hand. fromJson walks the object keys and
 * matches "r" and "errorResponse" against an Options table, where the key's index picks the
 * nullSafe sub-adapter. Keys it does not know are skipped, and keys that are absent stay null.
 * toJson writes both names in the same order.
 */
package com.garbetor.coloryourworld.network.typeahead

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.garbetor.coloryourworld.network.core.ErrorResponse

/**
 * ```
 * BASED ON:
 * data class TypeaheadResponse(
 *   @Json(name = "r") val resultList: List<Result>?,
 *   override val errorResponse: ErrorResponse?
 * ) : THDApiResponse
 * ```
 *
 * Shortcoming: If the API changes the names/values and the adapter is not updated, deserialization errors may occur
 */
class TypeaheadResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TypeaheadResponse>() {
    //ROOT OPTIONS, KEY FOR THE OBJECT
    private val options: JsonReader.Options = JsonReader.Options.of("r", "errorResponse")

    //VALUES
    private val nullableListOfResultAdapter: JsonAdapter<List<Result>?> = moshi.adapter<List<Result>>(
        Types.newParameterizedType(List::class.java, Result::class.java)
    ).nullSafe()

    /**
     * nullSafe lets a JSON null in this field decode to null instead of reaching the ErrorResponse
     * adapter.
     */
    private val nullableErrorResponseAdapter: JsonAdapter<ErrorResponse?> = moshi.adapter(
        ErrorResponse::class.java
    ).nullSafe()

    override fun fromJson(reader: JsonReader): TypeaheadResponse? {
        var resultList: List<Result>? = null
        var errorResponse: ErrorResponse? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An index of 0 means "r". If a key repeats, the later value replaces the earlier
                // one.
                0 -> resultList = nullableListOfResultAdapter.fromJson(reader)
                1 -> errorResponse = nullableErrorResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and then skipValue consume the unknown key and its whole value,
                    // nested ones too, so the next hasNext starts at a key.
                    reader.skipValue()
                }
            }
        }

        // endObject consumes the closing brace, and it can only run once hasNext has returned
        // false.
        reader.endObject()

        // No field is required, so {} decodes to TypeaheadResponse(null, null), which
        // TypeaheadMapper.logicErrors reports as no results.
        return TypeaheadResponse(
            resultList = resultList,
            errorResponse = errorResponse
        )
    }

    override fun toJson(writer: JsonWriter, value: TypeaheadResponse?) {
        // A null value throws here. Wrapping the adapter in nullSafe() handles null before this
        // method is called.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("r")
        nullableListOfResultAdapter.toJson(writer, value.resultList)
        writer.name("errorResponse")
        nullableErrorResponseAdapter.toJson(writer, value.errorResponse)
        writer.endObject()
    }

    /**
     * This label is what the adapter shows when it is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(TypeaheadResponse)"
}
