/*
 * Converts DevicesItemRemote to and from JSON with Moshi without reflecting over its fields.
 * Reading matches each key against a fixed options table and decodes the value through one of
 * three shared nullable adapters. It also clears one bit in a mask for each key seen. The mask
 * then picks either the plain constructor or a defaults constructor that is found by reflection
 * and cached for later calls. Writing emits all seven keys in a fixed order.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DevicesItemRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DevicesItemRemote>() {
    /**
     * The key order here fixes the indexes that selectName returns, so it must match the branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ledProfile",
 "part", "ledCount", "family", "type", "objectId", "mac")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
 emptySet(), "ledProfile")

    /**
     * One Int? adapter is shared by part, ledCount, family and objectId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
 emptySet(), "part")

    /**
     * Reads any JSON value into Moshi's default shapes, such as maps, lists, strings, Doubles or
     * booleans.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
 emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<DevicesItemRemote>? = null

    /**
     * 39 is the exact length: 21 characters for the prefix, 17 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DevicesItemRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): DevicesItemRemote {
        var ledProfile: String? = null
        var part: Int? = null
        var ledCount: Int? = null
        var family: Int? = null
        var type: Any? = null
        var objectId: Int? = null
        var mac: String? = null
        // All bits start set, and each key read clears its own bit, so a bit still set means that
        // key was absent and its default should apply.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, and a repeated key overwrites
                    // the earlier value.
                    ledProfile = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000001).inv()
                }
                1 -> {
                    part = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002).inv()
                }
                2 -> {
                    ledCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000004).inv()
                }
                3 -> {
                    family = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000008).inv()
                }
                4 -> {
                    type = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000010).inv()
                }
                5 -> {
                    objectId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000020).inv()
                }
                6 -> {
                    mac = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000040).inv()
                }
                -1 -> {
                    // An unknown key is dropped together with its whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 127 covers the seven low bits, so this holds only when every key was present. For
        // example, JSON with only part and mac leaves bits 0, 2, 3, 4 and 5 set (61 in the low
        // bits) and takes the other branch.
        if (mask0 == 127.inv()) {
            return DevicesItemRemote(
                ledProfile = ledProfile,
                part = part,
                ledCount = ledCount,
                family = family,
                type = type,
                objectId = objectId,
                mac = mac,
            )
        } else {
            // The lookup asks for the seven field types plus an Int mask and the marker type,
            // matching Kotlin's default-arguments constructor.
            val localConstructor: Constructor<DevicesItemRemote> = this.constructorRef ?:
                DevicesItemRemote::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Any::class.java, Int::class.javaObjectType, String::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Passes mask0 so that its set bits take the declared defaults, and passes null for
            // the marker slot.
            return localConstructor.newInstance(
                ledProfile,
                part,
                ledCount,
                family,
                type,
                objectId,
                mac,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DevicesItemRemote?) {
        // A null value is refused rather than written, so callers needing null must wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null, and whether nulls appear in the output
        // depends on the writer's serializeNulls setting.
        writer.name("ledProfile")
        nullableStringAdapter.toJson(writer, value_.ledProfile)
        writer.name("part")
        nullableIntAdapter.toJson(writer, value_.part)
        writer.name("ledCount")
        nullableIntAdapter.toJson(writer, value_.ledCount)
        writer.name("family")
        nullableIntAdapter.toJson(writer, value_.family)
        writer.name("type")
        nullableAnyAdapter.toJson(writer, value_.type)
        writer.name("objectId")
        nullableIntAdapter.toJson(writer, value_.objectId)
        writer.name("mac")
        nullableStringAdapter.toJson(writer, value_.mac)
        writer.endObject()
    }
}
