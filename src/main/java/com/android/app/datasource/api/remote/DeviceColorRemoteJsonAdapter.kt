/*
 * Converts DeviceColorRemote to and from a JSON object whose members are hue, saturation, value,
 * red, green, blue and white, all read and written by one shared nullable Int adapter. fromJson
 * maps each name to its index in options and clears the matching bit of a mask. When all seven
 * members arrived it uses the primary constructor; otherwise it uses a reflective defaults
 * constructor that is looked up once and cached. toJson writes all members in the options order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * This provides [DeviceColorRemote] to Moshi to do JSON parsing.
 */
class DeviceColorRemoteJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeviceColorRemote>() {
    /**
     * The [JsonReader.Options] options specify the JSON member names that we will interpret.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
       "hue",
       "saturation",
       "value",
       "red",
       "green",
       "blue",
       "white"
    )
    /** An adapter that knows how to convert JSON into nullable Integers. */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "hue")

    /**
     * Filled on the first parse that lacks a member. A race between threads can only repeat the
     * lookup, which yields the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceColorRemote>? = null

    override fun toString(): String {
        // 39 is the exact length of the result: 21 characters for the prefix, 17 for the class
        // name and 1 for the closing parenthesis.
        return StringBuilder(39).apply {
            append("GeneratedJsonAdapter(").append("DeviceColorRemote").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): DeviceColorRemote {
        var hue: Int? = null
        var saturation: Int? = null
        var value: Int? = null
        var red: Int? = null
        var green: Int? = null
        var blue: Int? = null
        var white: Int? = null
        // All bits start set, and member i clears bit i (hue 1 through white 64). Any set bit left
        // at the end marks an absent member. An explicit JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // The index comes from the position of the name in options, with -1 for an unlisted
            // name. A duplicate name overwrites the value read earlier.
            when (reader.selectName(options)) {
                // Index and order of options passed into of must correspond
                0 -> {
                    hue = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1).inv()
                }

                1 -> {
                    saturation = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (2).inv()
                }

                2 -> {
                    value = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (4).inv()
                }

                3 -> {
                    red = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (8).inv()
                }

                4 -> {
                    green = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (16).inv()
                }

                5 -> {
                    blue = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (32).inv()
                }

                6 -> {
                    white = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (64).inv()
                }

                -1 -> {
                    // Both the unknown name and its value are consumed, so unexpected members are
                    // ignored and do not stop parsing.
                    reader.skipName() // Has an unknown name, skip it
                    reader.skipValue()
                }

                else -> {}
            }
        }
        reader.endObject()

        // -128 is -1 with bits 1 through 64 cleared, which means all seven members were seen. If
        // only red arrives, the mask is -1 and not 8, which is -9, so the defaults constructor is
        // used.
        return if(mask0 == -128) {
            DeviceColorRemote(
                hue = hue,
                saturation = saturation,
                value = value,
                red = red,
                green = green,
                blue = blue,
                white = white
            )
        } else {
            // Not every field was present: use the synthetic defaults constructor
            val localConstructor: Constructor<DeviceColorRemote> = constructorRef
                ?: DeviceColorRemote::class.java.getDeclaredConstructor(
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
            // The mask passed after the seven values tells Kotlin's synthetic constructor which
            // parameters take their default of null. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                hue,
                saturation,
                value,
                red,
                green,
                blue,
                white,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceColorRemote?) {
        if (value_ == null) {
            // Null cannot be written here. Callers must wrap this adapter with nullSafe() to
            // handle a null value.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Always writes all seven members in the order hue to white. A null field is written
        // through the nullable Int adapter like any other.
        writer.beginObject()
        writer.name("hue")
        nullableIntAdapter.toJson(writer, value_.hue)
        writer.name("saturation")
        nullableIntAdapter.toJson(writer, value_.saturation)
        writer.name("value")
        nullableIntAdapter.toJson(writer, value_.value)
        writer.name("red")
        nullableIntAdapter.toJson(writer, value_.red)
        writer.name("green")
        nullableIntAdapter.toJson(writer, value_.green)
        writer.name("blue")
        nullableIntAdapter.toJson(writer, value_.blue)
        writer.name("white")
        nullableIntAdapter.toJson(writer, value_.white)
        writer.endObject()
    }

}
