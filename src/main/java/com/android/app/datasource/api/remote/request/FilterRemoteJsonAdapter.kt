/*
 * Reads and writes FilterRemote as a JSON object with a name string and a params value, handing
 * params to whatever adapter Moshi supplies for ParamsValue. Each key that is present clears a bit
 * in a mask, and the mask decides between the primary constructor and a defaults constructor that
 * is looked up by reflection and cached.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilterRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<FilterRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "params"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * This adapter is resolved from the Moshi instance when the adapter is built, so the JSON form
     * of ParamsValue is decided there.
     */
    private val nullableParamsValueAdapter: JsonAdapter<ParamsValue?> =
        moshi.adapter(ParamsValue::class.java, emptySet(), "params")

    // Cached defaults constructor, resolved on first use
    @Volatile
    private var constructorRef: Constructor<FilterRemote>? = null

    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(").append("FilterRemote").append(')')
        }

    override fun fromJson(reader: JsonReader): FilterRemote {
        var name: String? = null
        var params: ParamsValue? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    params = nullableParamsValueAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }

                -1 -> {
                    // Keys other than name and params are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means bits 0 and 1 were both cleared, so both keys appeared; {"name": "x"}
        // alone gives 0xFFFFFFFD and takes the defaults path with params left null.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return FilterRemote(name, params)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FilterRemote>? = this.constructorRef
            // The synthetic constructor's signature is the two properties, the int mask and the
            // DefaultConstructorMarker, and the marker is passed as null in the call.
            return (localConstructor ?: FilterRemote::class.java.getDeclaredConstructor(
                String::class.java, ParamsValue::class.java, Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }).newInstance(name, params, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FilterRemote?) {
        // A null FilterRemote is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("params")
        nullableParamsValueAdapter.toJson(writer, value.params)
        writer.endObject()
    }
}
