/*
 * Reads and writes ColorValuesRemote as a JSON object with keys "h", "sv" and "w", and one
 * nullable float adapter from Moshi handles all three values. fromJson clears a mask bit for each
 * key it finds. If any key is absent, it calls a cached reflective constructor, which gives the
 * absent properties their declared null defaults. toJson writes all three keys in a fixed order.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ColorValuesRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ColorValuesRemote>() {
    /**
     * Indexes 0, 1 and 2 here correspond to the branches of the when block in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("h", "sv", "w")

    /**
     * javaObjectType asks Moshi for the adapter of the boxed Float, which accepts JSON null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "h")

    @Volatile
    private var constructorRef: Constructor<ColorValuesRemote>? = null

    /**
     * The capacity of 39 matches the length of "GeneratedJsonAdapter(ColorValuesRemote)".
     */
    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ColorValuesRemote").append(')')
    }

    @Suppress("DEPRECATION")
    public override fun fromJson(reader: com.squareup.moshi.JsonReader): ColorValuesRemote {
        // Bits 0, 1 and 2 track "h", "sv" and "w"; when all three are cleared, the mask equals
        // 0xfffffff8.
        var mask0 = -1
        var h: Float? = null
        var sv: Float? = null
        var w: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    h = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    sv = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    w = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was present, so no defaults are needed
        if (mask0 == 0xfffffff8.toInt()) {
            return ColorValuesRemote(
                h = h,
                sv = sv,
                w = w
            )
        } else {
            // For example, if "h" and "w" are present but "sv" is absent, the mask is 0xfffffffa;
            // bit 1 stays set, so sv gets its default of null.
            val localConstructor: Constructor<ColorValuesRemote>? = constructorRef
            val constructor = localConstructor ?: ColorValuesRemote::class.java.getDeclaredConstructor(
                Float::class.javaObjectType,
                Float::class.javaObjectType,
                Float::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            return constructor.newInstance(
                h, sv, w, mask0, null
            )
        }
    }

    @Suppress("DEPRECATION")
    public override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: ColorValuesRemote?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written even when its value is null; the writer's serializeNulls setting
        // decides whether that pair appears.
        writer.beginObject()
        writer.name("h")
        nullableFloatAdapter.toJson(writer, value_.h)
        writer.name("sv")
        nullableFloatAdapter.toJson(writer, value_.sv)
        writer.name("w")
        nullableFloatAdapter.toJson(writer, value_.w)
        writer.endObject()
    }
}
