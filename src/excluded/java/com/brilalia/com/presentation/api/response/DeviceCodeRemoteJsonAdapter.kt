/*
 * Converts the single-key JSON object {"code": ...} to and from DeviceCodeRemote for Moshi.
 * fromJson records in a bitmask whether the key appeared. It then builds the object through the
 * plain constructor when the key appeared, or otherwise through a cached reflective constructor
 * that applies the parameter default.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceCodeRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceCodeRemote>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<DeviceCodeRemote>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DeviceCodeRemote)"

    override fun fromJson(reader: JsonReader): DeviceCodeRemote {
        var code: Int? = null
        // All bits set means no parameter seen yet; reading "code" clears bit 0, even when its
        // JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // Equal to 0xfffffffe only when "code" was present, so its value is passed as read.
        if (mask0 == 0xfffffffe.toInt()) {
            return DeviceCodeRemote(code)
        } else {
            // Looked up once and cached in the volatile field; with "code" absent, mask0 stays -1
            // and bit 0 tells this constructor to use the default.
            val localConstructor = constructorRef ?:
            DeviceCodeRemote::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
                val localInstance = localConstructor.newInstance(code, mask0, null)
            return localInstance
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceCodeRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
