/*
 * Reads and writes FiltersRemote JSON with Moshi. fromJson matches keys by index, decodes each one
 * through a single shared Int? adapter and clears one mask bit per key. When all three keys were
 * seen, it calls the plain constructor. Otherwise it calls a cached defaults constructor found by
 * reflection. toJson always writes the three keys in the same order.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FiltersRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FiltersRemote>() {
    /**
     * The indexes 0, 1 and 2 that selectName returns follow this order and must match the branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("saturation",
 "brightness", "hue")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
 emptySet(), "saturation")

    /**
     * Cached after the first object with a missing key, and volatile so that other threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<FiltersRemote>? = null

    /**
     * 35 is 21 prefix characters, 13 for FiltersRemote and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("FiltersRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): FiltersRemote {
        var saturation: Int? = null
        var brightness: Int? = null
        var hue: Int? = null
        // Starts with all bits set, and bits 0 to 2 are cleared as saturation, brightness and hue
        // are read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    saturation = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000001).inv()
                }
                1 -> {
                    brightness = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002).inv()
                }
                2 -> {
                    hue = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000004).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 7 covers the three low bits. For example, if only hue is present, bits 0 and 1 stay set,
        // so mask0 is not ~7 and the defaults constructor runs.
        if (mask0 == 7.inv()) {
            return FiltersRemote(
                saturation = saturation,
                brightness = brightness,
                hue = hue,
            )
        } else {
            val localConstructor: Constructor<FiltersRemote> = this.constructorRef ?:
                FiltersRemote::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The trailing null fills the marker parameter, and mask0 tells the constructor which
            // arguments to replace with defaults.
            return localConstructor.newInstance(saturation, brightness, hue, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FiltersRemote?) {
        // A null value is refused, so use nullSafe() to write nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("saturation")
        nullableIntAdapter.toJson(writer, value_.saturation)
        writer.name("brightness")
        nullableIntAdapter.toJson(writer, value_.brightness)
        writer.name("hue")
        nullableIntAdapter.toJson(writer, value_.hue)
        writer.endObject()
    }
}
