/*
 * Reads and writes DevicePartRemote as a JSON object with keys "device" and "part"; a nested
 * adapter parses the device, and a boxed-integer adapter parses the part. fromJson skips unknown
 * keys and clears a mask bit for each known key. Unless both keys appeared, it builds the result
 * through a reflective constructor, cached after first use, which fills the absent properties with
 * their null defaults.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DevicePartRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DevicePartRemote>() {
    /**
     * The position of each name gives the index matched in fromJson: 0 for "device" and 1 for
     * "part".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device", "part")

    /**
     * The "device" value is a whole nested object, parsed by the adapter Moshi provides for
     * CloudObjectRemote.
     */
    private val nullableCloudObjectRemoteAdapter: JsonAdapter<CloudObjectRemote?> =
        moshi.adapter(CloudObjectRemote::class.java, emptySet(), "device")

    /**
     * Requesting the boxed Integer lets a JSON null become a null part.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "part")

    @Volatile
    private var constructorRef: Constructor<DevicePartRemote>? = null

    /**
     * The capacity of 38 matches the length of "GeneratedJsonAdapter(DevicePartRemote)".
     */
    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DevicePartRemote").append(')')
    }

    @Suppress("DEPRECATION")
    public override fun fromJson(reader: com.squareup.moshi.JsonReader): DevicePartRemote {
        // Bit 0 tracks "device" and bit 1 tracks "part"; the mask equals 0xfffffffc only when both
        // are cleared.
        var mask0 = -1
        var device: CloudObjectRemote? = null
        var part: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    device = nullableCloudObjectRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    part = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was present, so no defaults are needed
        if (mask0 == 0xfffffffc.toInt()) {
            return DevicePartRemote(
                device = device,
                part = part
            )
        } else {
            // For example, if only "device" is present, the mask is 0xfffffffe, and bit 1 makes
            // part take its default of null. The lookup uses the boxed Integer for part and the
            // primitive int for the mask, matching the constructor's parameter types.
            val localConstructor: Constructor<DevicePartRemote>? = constructorRef
            val constructor = localConstructor ?: DevicePartRemote::class.java.getDeclaredConstructor(
                CloudObjectRemote::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            return constructor.newInstance(
                device, part, mask0, null
            )
        }
    }

    @Suppress("DEPRECATION")
    public override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: DevicePartRemote?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order they had when read.
        writer.beginObject()
        writer.name("device")
        nullableCloudObjectRemoteAdapter.toJson(writer, value_.device)
        writer.name("part")
        nullableIntAdapter.toJson(writer, value_.part)
        writer.endObject()
    }
}
