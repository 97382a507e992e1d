/*
 * Converts EffectAttributeLocal.TextType to and from a JSON object with the keys "key",
 * "icon_type" and "value", using one nullable string adapter for all three fields. Reading records
 * the keys it sees in a bit mask and uses the primary constructor only when all three appear.
 * Otherwise a cached reflective defaults constructor fills in the missing ones. Writing emits the
 * three keys in a fixed order.
 */
package com.android.app.datasource.file.local.customeffect

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NullableProblems")
class EffectAttributeLocal_TextTypeJsonAdapter(moshi: Moshi) :
    JsonAdapter<EffectAttributeLocal.TextType>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "icon_type", "value")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "key")

    @Volatile
    private var constructorRef: Constructor<EffectAttributeLocal.TextType>? = null
    override fun toString(): String {
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("EffectAttributeLocal.TextType").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): EffectAttributeLocal.TextType {
        var key: String? = null
        var iconType: String? = null
        var value: String? = null
        // Starts with every bit set, and each key found clears its bit (bit 0 key, bit 1
        // icon_type, bit 2 value), even when its JSON value is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    iconType = nullableStringAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask = mask and -5
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared, so all three keys were present; with only "key"
        // present the mask is -2, leaving bits 1 and 2 set so iconType and value take their
        // defaults.
        return if (mask == -8) {
            EffectAttributeLocal.TextType(
                key = key,
                iconType = iconType,
                value = value
            )
        } else {
            // The extra int and marker parameters match the synthetic constructor that Kotlin
            // generates for default arguments.
            val localConstructor: Constructor<EffectAttributeLocal.TextType> =
                this.constructorRef ?: EffectAttributeLocal.TextType::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }

            localConstructor.newInstance(
                key,
                iconType,
                value,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EffectAttributeLocal.TextType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("icon_type")
        nullableStringAdapter.toJson(writer, value_.iconType)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
