/*
 * Converts ColorRemote to and from JSON, reading all seven keys through one shared nullable Int
 * adapter. fromJson records which keys appeared in a bitmask. When all seven appeared, it calls
 * the primary constructor. Otherwise it calls Kotlin's default-argument constructor by reflection,
 * so that absent keys take their declared defaults. That constructor is looked up once and cached
 * in constructorRef, and toJson writes every key in a fixed order.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ColorRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<ColorRemote>() {
    /**
     * The position in this list is the bit index used by fromJson: "white" is index 0 with bit
     * 0x01, through "value" at index 6 with bit 0x40.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "white",
        "red",
        "green",
        "blue",
        "hue",
        "saturation",
        "value"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "white"
    )

    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("ColorRemote").append(')')
        }

    override fun fromJson(reader: JsonReader): ColorRemote {
        reader.beginObject()
        var whiteField: Int? = null
        var redField: Int? = null
        var greenField: Int? = null
        var blueField: Int? = null
        var hueField: Int? = null
        var saturationField: Int? = null
        var valueField: Int? = null
        // The mask starts with every bit set, and each key that is read clears its own bit. A set
        // bit among the low seven therefore means that key was absent. A key given as a JSON null
        // still clears its bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    whiteField = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    redField = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    greenField = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    blueField = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    hueField = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    saturationField = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    valueField = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader at the start of the
                    // next entry, and unknown keys leave mask0 unchanged.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with its low seven bits cleared, which happens only when all seven keys
        // were read. For example, {"red":5} leaves mask0 = 0xfffffffd, so the else branch runs.
        if (mask0 == 0xffffff80.toInt()) {
            return ColorRemote(
                whiteField,
                redField,
                greenField,
                blueField,
                hueField,
                saturationField,
                valueField,
            )
        } else {
            // The lookup matches the default-argument constructor: seven Integer values, an int
            // bitmask, then the marker type. A mismatch in this list fails at runtime with
            // NoSuchMethodException.
            val localConstructor: Constructor<ColorRemote> = this.constructorRef ?:
                ColorRemote::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // mask0 tells the constructor which parameters to replace with their defaults. With
            // {"red":5}, red gets 5 and the other six fall back to null. The final null fills the
            // marker slot.
            return localConstructor.newInstance(
                whiteField,
                redField,
                greenField,
                blueField,
                hueField,
                saturationField,
                valueField,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ColorRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The keys are written in the same order as the options table, one per field, whatever
        // their values.
        writer.beginObject()
        writer.name("white")
        nullableIntAdapter.toJson(writer, value_.white)
        writer.name("red")
        nullableIntAdapter.toJson(writer, value_.red)
        writer.name("green")
        nullableIntAdapter.toJson(writer, value_.green)
        writer.name("blue")
        nullableIntAdapter.toJson(writer, value_.blue)
        writer.name("hue")
        nullableIntAdapter.toJson(writer, value_.hue)
        writer.name("saturation")
        nullableIntAdapter.toJson(writer, value_.saturation)
        writer.name("value")
        nullableIntAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<ColorRemote>? = null
}
