/*
 * Converts GestaltGroupRemote to and from JSON with the keys mode, uid and compat_mode. fromJson
 * tracks missing keys in a bit mask so it can fall back to a reflective constructor that applies
 * defaults. toJson writes all three keys, and compat_mode may be written as null.
 */
package com.android.app.datasource.api.remote.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GestaltGroupRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GestaltGroupRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mode", "uid", "compat_mode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "mode")
    /**
     * The boxed Int type lets compat_mode be read and written as JSON null without an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "compatMode")

    @Volatile
    private var constructorRef: Constructor<GestaltGroupRemote>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GestaltGroupRemote").append(')') }

    override fun fromJson(reader: JsonReader): GestaltGroupRemote {
        var mode: String? = null
        var uid: String? = null
        var compatMode: Int? = null
        // Bits 1, 2 and 4 stand for mode, uid and compat_mode; a bit still set after the loop
        // selects that field's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mode = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode",
                        "mode", reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    uid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid",
                        "uid", reader)
                    mask0 = mask0 and (2).inv()
                }
                2 -> {
                    // There is no null check here, so an explicit null sets compatMode to null and
                    // clears its bit; the default 0 applies only when the key is absent.
                    compatMode = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (4).inv()
                }
            }
        }
        reader.endObject()
        // Reached only when all three keys appeared, since -1 with its low three bits cleared is
        // -8.
        if (mask0 == -8) {
            return GestaltGroupRemote(
                mode = mode!!,
                uid = uid!!,
                compatMode = compatMode
            )
        }
        val localConstructor: Constructor<GestaltGroupRemote> = this.constructorRef ?:
        GestaltGroupRemote::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        // Example: a body with only uid leaves mask -3, so mode becomes empty and compatMode
        // becomes 0 while uid keeps the value read.
        return localConstructor.newInstance(mode, uid, compatMode, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: GestaltGroupRemote?) {
        // A null object is rejected here; wrapping the adapter with nullSafe is the way to write
        // one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mode")
        this.stringAdapter.toJson(writer, value_.mode)
        writer.name("uid")
        this.stringAdapter.toJson(writer, value_.uid)
        writer.name("compat_mode")
        this.nullableIntAdapter.toJson(writer, value_.compatMode)
        writer.endObject()
    }
}
