/*
 * Converts DeviceColorConfigRemote to and from a JSON object with the members red, green, blue,
 * hue, saturation, value and white, all handled by one shared nullable Int adapter. fromJson
 * matches each name by its index in options and records in a bit mask which members appeared. It
 * then calls the primary constructor if all seven were seen, and otherwise a cached reflective
 * constructor that fills in defaults. toJson writes every member in the same fixed order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * This provides [DeviceColorConfigRemote] to Moshi to do JSON parsing.
 */
class DeviceColorConfigRemoteJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeviceColorConfigRemote>() {
    /**
     * The [JsonReader.Options] options specify the JSON member names that we will interpret.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
       "red",
       "green",
       "blue",
       "hue",
       "saturation",
       "value",
       "white"
    )
    /** An adapter that knows how to convert JSON into nullable Integers. */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "red")

    /**
     * Looked up lazily on first need and then reused. Two threads may both do the lookup, which
     * only repeats the reflection, because either result is the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceColorConfigRemote>? = null

    override fun toString(): String {
        // The capacity of 45 is the exact length of the result: 21 characters for the prefix, 23
        // for the class name and 1 for the closing parenthesis.
        return StringBuilder(45).apply {
            append("GeneratedJsonAdapter(").append("DeviceColorConfigRemote").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): DeviceColorConfigRemote {
        var red: Int? = null
        var green: Int? = null
        var blue: Int? = null
        var hue: Int? = null
        var saturation: Int? = null
        var value: Int? = null
        var white: Int? = null
        // Starts with all bits set. Reading member i clears bit i (1, 2, 4 up to 64), so a bit
        // still set means that member was absent. A member given as JSON null still clears its bit
        // and stores null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the member's index in options, or -1 for a name not listed. A
            // repeated name is read again, and the later value replaces the earlier one.
            when (reader.selectName(options)) {
                // Index and order of options passed into of must correspond
                0 -> {
                    red = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }

                1 -> {
                    green = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (2).inv()
                }

                2 -> {
                    blue = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (4).inv()
                }

                3 -> {
                    hue = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (8).inv()
                }

                4 -> {
                    saturation = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (16).inv()
                }

                5 -> {
                    value = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (32).inv()
                }

                6 -> {
                    white = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (64).inv()
                }

                -1 -> {
                    // An unknown member is dropped, both its name and its value, so extra fields
                    // in the JSON do not stop the rest from being parsed.
                    reader.skipName() // Has an unknown name, skip it
                    reader.skipValue()
                }

                else -> {}
            }
        }
        reader.endObject()

        // -1 with its low seven bits cleared is -128, which happens only when every member
        // appeared. For example, with only red and blue present the mask is -1 and not 1 and not
        // 4, which is -6, so this takes the else branch.
        return if(mask0 == -128) {
            DeviceColorConfigRemote(
                red = red,
                green = green,
                blue = blue,
                hue = hue,
                saturation = saturation,
                value = value,
                white = white
            )
        } else {
            // Not every field was present: use the synthetic defaults constructor
            val localConstructor: Constructor<DeviceColorConfigRemote> = constructorRef
                ?: DeviceColorConfigRemote::class.java.getDeclaredConstructor(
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
            // Kotlin's synthetic defaults constructor takes the seven values, then the mask, whose
            // set bits make that parameter take its declared default of null, then a null marker
            // argument.
            localConstructor.newInstance(
                red,
                green,
                blue,
                hue,
                saturation,
                value,
                white,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceColorConfigRemote?) {
        if (value_ == null) {
            // A null value is refused rather than written. An adapter wrapped with nullSafe()
            // deals with null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven members are written, from red to white, whether or not they are null. Null
        // values also pass through the nullable Int adapter.
        writer.beginObject()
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
        writer.name("white")
        nullableIntAdapter.toJson(writer, value_.white)
        writer.endObject()
    }

}
