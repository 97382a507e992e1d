/*
 * Converts EffectColorLocal to and from a JSON object holding a color string, a list of normalized
 * values and the four floats x, y, z and w. Moshi supplies the element adapters at construction,
 * and one float adapter serves all four coordinates. fromJson clears one mask bit for each key it
 * sees and uses the primary constructor only when all six keys appeared. Otherwise it calls the
 * cached defaults constructor, which gives each missing field its null default. toJson writes all
 * six keys in declaration order.
 */
package com.android.app.datasource.file.local.customeffect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NullableProblems")
class EffectColorLocalJsonAdapter(moshi: Moshi) : JsonAdapter<EffectColorLocal>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("color", "normalized_values", "x", "y", "z", "w")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "color")
    /**
     * Built from a parameterized List type, so the list elements go through whatever adapter Moshi
     * holds for EffectColorNormalizedValueLocal.
     */
    private val nullableListOfEffectColorNormalizedValueLocalAdapter:
        JsonAdapter<List<EffectColorNormalizedValueLocal>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                EffectColorNormalizedValueLocal::class.java
            ),
            emptySet<Annotation>(),
            "normalizedValues"
        )
    /**
     * javaObjectType gives the boxed Float, so a JSON null can be read and written.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet<Annotation>(), "x")

    @Volatile
    private var constructorRef: Constructor<EffectColorLocal>? = null
    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("EffectColorLocal").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): EffectColorLocal {
        var color: String? = null
        var normalizedValues: List<EffectColorNormalizedValueLocal>? = null
        var x: Float? = null
        var y: Float? = null
        var z: Float? = null
        var w: Float? = null
        // Bits 0 to 5 stand for color, normalized_values, x, y, z and w; reading a key clears its
        // bit even when the value is JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    mask = mask and -2
                }

                1 -> {
                    normalizedValues =
                        nullableListOfEffectColorNormalizedValueLocalAdapter.fromJson(reader)
                    mask = mask and -3
                }

                2 -> {
                    x = nullableFloatAdapter.fromJson(reader)
                    mask = mask and -5
                }

                3 -> {
                    y = nullableFloatAdapter.fromJson(reader)
                    mask = mask and -9
                }

                4 -> {
                    z = nullableFloatAdapter.fromJson(reader)
                    mask = mask and -17
                }

                5 -> {
                    w = nullableFloatAdapter.fromJson(reader)
                    mask = mask and -33
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared; for input holding only "color" and "x" the mask
        // is -6, so bits 1, 3, 4 and 5 stay set and normalizedValues, y, z and w take their
        // defaults.
        return if (mask == -64) {
            EffectColorLocal(
                color = color,
                normalizedValues = normalizedValues,
                x = x,
                y = y,
                z = z,
                w = w
            )
        } else {
            // The parameter types must match the synthetic defaults constructor: the six fields,
            // then the int mask, then the marker, which is passed as null below.
            val localConstructor: Constructor<EffectColorLocal> =
                this.constructorRef ?: EffectColorLocal::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Float::class.javaObjectType,
                    Float::class.javaObjectType,
                    Float::class.javaObjectType,
                    Float::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }

            localConstructor.newInstance(
                color,
                normalizedValues,
                x,
                y,
                z,
                w,
                mask,
                null
            )
        }
    }

    /**
     * Whether null fields appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: EffectColorLocal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("normalized_values")
        nullableListOfEffectColorNormalizedValueLocalAdapter.toJson(
            writer,
            value_.normalizedValues
        )
        writer.name("x")
        nullableFloatAdapter.toJson(writer, value_.x)
        writer.name("y")
        nullableFloatAdapter.toJson(writer, value_.y)
        writer.name("z")
        nullableFloatAdapter.toJson(writer, value_.z)
        writer.name("w")
        nullableFloatAdapter.toJson(writer, value_.w)
        writer.endObject()
    }
}
