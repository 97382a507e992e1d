/*
 * Converts DeviceFilterConfigRemote to and from a JSON object with Moshi. fromJson matches each
 * key against options, hands its value to the shared nullable Int or String adapter, and clears
 * one mask bit for each key it sees. When all four keys appeared it calls the constructor
 * directly; otherwise it calls the defaults constructor by reflection and caches that constructor
 * in constructorRef. toJson writes the four keys in a fixed order, passing each field, null or
 * not, to its adapter.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceFilterConfigRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceFilterConfigRemote>() {
    /**
     * The position of each name here is the index selectName returns, so the cases in fromJson
     * must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "value",
            "mode",
            "type",
            "code")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "mode")

    /**
     * Volatile so that a constructor found by one thread is seen by the others; if two threads
     * race, both just do the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceFilterConfigRemote>? = null

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("DeviceFilterConfigRemote").append(')') }

    override fun fromJson(reader: JsonReader): DeviceFilterConfigRemote {
        var value: Int? = null
        var mode: String? = null
        var type: String? = null
        var code: Int? = null

        // Starts with all bits set; value, mode, type and code clear bits 0 to 3. With only mode
        // and code in the JSON, the mask ends as 0xFFFFFFF5.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    value = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x0000_0001.inv()
                }
                1 -> {
                    mode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0002.inv()
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0004.inv()
                }
                3 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x0000_0008.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means all four low bits were cleared, so every key was present, even if its
        // value was null.
        return if (mask == 0xFFFF_FFF0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            DeviceFilterConfigRemote(
                    value = value,
                    mode = mode,
                    type = type,
                    code = code
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = this.constructorRef ?:
                DeviceFilterConfigRemote::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                String::class.java, String::class.java, Int::class.javaObjectType,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Each set bit in mask makes the constructor use that field's default, and the
            // trailing null fills the marker slot; since every default is null, the result matches
            // what the direct call would give.
            constructor.newInstance(
                    value,
                    mode, type, code, mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceFilterConfigRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        nullableIntAdapter.toJson(writer, value_.value)
        writer.name("mode")
        nullableStringAdapter.toJson(writer, value_.mode)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
