/*
 * Reads and writes DeviceRemote for Moshi using a single option and a one-bit presence mask,
 * falling back to a cached reflective default-arguments constructor when online is absent.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "DEPRECATION")
class DeviceRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("online")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "online")

    /**
     * Capacity 34 matches the output length: 21 for the prefix, 12 for the name, 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("DeviceRemote").append(')') }

    override fun fromJson(reader: JsonReader): DeviceRemote {
        var online: Boolean? = null
        // Bit 0 stays set unless online is read, even as an explicit null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    online = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality means online was present, so the plain constructor is used; an empty object
        // leaves mask0 at -1 and takes the reflective path, where set bit 0 makes online default
        // to null.
        if (mask0 == 0xfffffffe.toInt()) {
            return DeviceRemote(online)
        } else {
            // Parameters are online, the int mask and the default-constructor marker, for which
            // newInstance passes null.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<DeviceRemote> =
                this.constructorRef ?: DeviceRemote::class.java.getDeclaredConstructor(
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                online,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        // Writes online even when null; the writer's serializeNulls setting decides whether it
        // appears.
        writer.name("online")
        nullableBooleanAdapter.toJson(writer, value_.online)

        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<DeviceRemote>? = null
}
