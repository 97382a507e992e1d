/*
 * Reads and writes FeatureRemote as a JSON object keyed "name", "disabled", "value" and "users",
 * using adapters from the given Moshi. No key is required: each local starts as null and goes
 * straight to the constructor, so a missing key and a JSON null both become null. Writing hands
 * every property, null or not, to its adapter in a fixed order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FeatureRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureRemote>() {

    private val options = JsonReader.Options.of("name", "disabled", "value", "users")

    /**
     * This adapter is shared by "name" and "value", which are both nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "name")

    /**
     * The boxed Boolean type is requested so the adapter accepts a JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, setOf(), "disabled")

    /**
     * The element type is the boxed Integer, because a parameterized type cannot use a primitive
     * argument.
     */
    private val nullableListOfIntAdapter = moshi.adapter<List<Int>?>(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType), setOf(), "users")

    override fun toString() = "GeneratedJsonAdapter(FeatureRemote)"

    override fun fromJson(reader: JsonReader): FeatureRemote {
        reader.beginObject()
        var name: String? = null

        var disabled: Boolean? = null

        var value: String? = null

        var users: List<Int>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no null check, so an explicit null stores null and a repeated key
                // overwrites the previous value.
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> disabled = nullableBooleanAdapter.fromJson(reader)
                2 -> value = nullableStringAdapter.fromJson(reader)
                3 -> users = nullableListOfIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return FeatureRemote(
                name = name,
                disabled = disabled,
                value = value,
                users = users)
    }

    override fun toJson(writer: JsonWriter, value_: FeatureRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("disabled")
        nullableBooleanAdapter.toJson(writer, value_.disabled)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("users")
        nullableListOfIntAdapter.toJson(writer, value_.users)
        writer.endObject()
    }
}
