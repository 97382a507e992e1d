/*
 * Converts MemoryRemote to and from JSON objects with the keys total, used and free, sharing one
 * nullable Int adapter across all three. fromJson collects each value and clears one mask bit per
 * key seen. After endObject, the mask decides between the plain constructor and a cached
 * reflective one, which receives the mask so missing fields take their defaults. toJson writes the
 * three names in a fixed order.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MemoryRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MemoryRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total", "used", "free")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<MemoryRemote>? = null

    override fun toString(): String {
        return StringBuilder(34)
            .append("GeneratedJsonAdapter(").append("MemoryRemote").append(')')
            .toString()
    }
    override fun fromJson(reader: JsonReader): MemoryRemote = run {
        var total0: Int? = null
        var used0: Int? = null
        var free0: Int? = null
        // Starts with all bits set; bits 0, 1 and 2 stand for total, used and free and are cleared
        // as each key is read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    total0 = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffe.toInt())
                }
                1 -> {
                    used0 = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffd.toInt())
                }
                2 -> {
                    free0 = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffb.toInt())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only clearing all three low bits gives 0xfffffff8. Example: input with only "used"
        // clears bit 1 and leaves 0xfffffffd, so the reflective path runs and total and free come
        // from their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            // Every field was present, call the constructor directly.
            MemoryRemote(
                total = total0,
                used = used0,
                free = free0
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<MemoryRemote> = this.constructorRef
                ?: MemoryRemote::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; the mask tells the constructor which
            // arguments to replace with defaults.
            localConstructor.newInstance(
                total0,
                used0,
                free0,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null value instead of writing JSON null; callers that need nulls wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MemoryRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        this.nullableIntAdapter.toJson(writer, value_.total)
        writer.name("used")
        this.nullableIntAdapter.toJson(writer, value_.used)
        writer.name("free")
        this.nullableIntAdapter.toJson(writer, value_.free)
        writer.endObject()
    }
}
