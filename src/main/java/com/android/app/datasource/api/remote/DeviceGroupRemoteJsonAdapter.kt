/*
 * Reads and writes DeviceGroupRemote as a JSON object with the keys mode, uid, compat_mode, size
 * and offset. fromJson records which keys appeared in a bit mask. If all five did, it calls the
 * primary constructor; otherwise it calls the reflectively found default-arguments constructor,
 * which fills the missing properties with their null defaults. toJson always emits all five keys
 * in this same order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceGroupRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceGroupRemote>() {

    /**
     * Indexes 0 to 4 here are the when branches and mask bits 0 to 4 in fromJson, so their order
     * must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mode",
        "uid",
        "compat_mode",
        "size",
        "offset",
    )

    /**
     * Shared by mode and uid. The label argument only names a property for Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "mode",
    )
    /**
     * Shared by compat_mode, size and offset. The boxed type lets JSON null through as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "compatMode",
    )

    @Volatile
    private var constructorRef: Constructor<DeviceGroupRemote>? = null

    override fun fromJson(reader: JsonReader): DeviceGroupRemote {
        var mode: String? = null
        var uid: String? = null
        var compatMode: Int? = null
        var size: Int? = null
        var offset: Int? = null
        // Only the five low bits matter. For example, if only "uid" and "size" arrive, bits 1 and
        // 3 clear to give 0xFFFFFFF5, and the other three properties fall back to null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched key unconsumed, so both the name and its
                    // value must be skipped here.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    mode = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1u.inv().toInt())
                }

                1 -> {
                    uid = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2u.inv().toInt())
                }

                2 -> {
                    compatMode = nullableIntAdapter.fromJson(reader)
                    mask = mask and (4u.inv().toInt())
                }

                3 -> {
                    size = nullableIntAdapter.fromJson(reader)
                    mask = mask and (8u.inv().toInt())
                }

                4 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    mask = mask and (16u.inv().toInt())
                }
            }
        }
        reader.endObject()

        // All 5 field bits cleared: every property was present in the JSON
        if (mask == (4294967264u.toInt())) {
            // 4294967264u is 0xFFFFFFE0, the value left once bits 0 through 4 are cleared. With
            // every key seen, positional arguments go straight to the primary constructor.
            return DeviceGroupRemote(mode, uid, compatMode, size, offset)
        }

        var ctor = constructorRef
        if (ctor == null) {
            // Five property types, then the primitive Int mask and DefaultConstructorMarker,
            // matching Kotlin's synthetic constructor for this data class. A mismatch makes
            // getDeclaredConstructor throw.
            ctor = DeviceGroupRemote::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        }
        // Null fills the marker slot, and the mask's set bits make the constructor use the null
        // defaults.
        return ctor.newInstance(mode, uid, compatMode, size, offset, mask, null)
    }

    /**
     * Rejects a null value just as the device adapter does; the nullSafe() wrapper is needed to
     * write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceGroupRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mode")
        nullableStringAdapter.toJson(writer, value_.mode)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value_.uid)
        writer.name("compat_mode")
        nullableIntAdapter.toJson(writer, value_.compatMode)
        writer.name("size")
        nullableIntAdapter.toJson(writer, value_.size)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.endObject()
    }

    /**
     * A capacity of 39 is exact: 21 characters for the prefix, 17 for "DeviceGroupRemote" and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("DeviceGroupRemote")
        append(')')
    }
}
