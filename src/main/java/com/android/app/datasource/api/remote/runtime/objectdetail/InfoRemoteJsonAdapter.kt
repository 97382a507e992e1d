/*
 * Reads and writes InfoRemote as JSON with Moshi, handling the single key groupHealth, whose value
 * goes through an untyped Any adapter. fromJson scans the object and clears a mask bit when that
 * key appears. It then calls the InfoRemote constructor directly, or, if the key was absent, a
 * cached reflective constructor that takes the mask so the Kotlin default fills the gap. toJson
 * always emits the groupHealth name.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InfoRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InfoRemote>() {
    /**
     * Index 0 is groupHealth; selectName returns -1 for any other name, which the loop skips along
     * with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("groupHealth")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
        emptySet(), "groupHealth")

    /**
     * Looked up lazily on the first read that lacks groupHealth. It is volatile so other threads
     * see the cached value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<InfoRemote>? = null

    override fun toString(): String {
        return StringBuilder(32)
            .append("GeneratedJsonAdapter(").append("InfoRemote").append(')')
            .toString()
    }
    override fun fromJson(reader: JsonReader): InfoRemote = run {
        var groupHealth0: Any? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    groupHealth0 = this.nullableAnyAdapter.fromJson(reader)
                    // Clearing bit 0 marks groupHealth as read even when its JSON value is null,
                    // so an explicit null is kept rather than replaced by the default.
                    mask0 = mask0 and (0xfffffffe.toInt())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // Every field was present, call the constructor directly.
            InfoRemote(
                groupHealth = groupHealth0
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<InfoRemote> = this.constructorRef
                ?: InfoRemote::class.java.getDeclaredConstructor(Any::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                groupHealth0,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: InfoRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupHealth")
        this.nullableAnyAdapter.toJson(writer, value_.groupHealth)
        writer.endObject()
    }
}
