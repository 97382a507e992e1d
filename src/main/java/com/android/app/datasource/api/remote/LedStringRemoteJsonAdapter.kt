/*
 * Reads and writes LedStringRemote as a JSON object with keys first_led_id and length, both
 * handled by one Int? adapter. fromJson skips unknown keys and tracks present keys in a bitmask.
 * It calls the primary constructor only when both keys appeared, and otherwise a cached reflected
 * defaults constructor.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LedStringRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LedStringRemote>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "first_led_id",
            "length",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "firstLedId",
        )

    @Volatile
    private var constructorRef: Constructor<LedStringRemote>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"LedStringRemote"})"

    override fun fromJson(reader: JsonReader): LedStringRemote {
        reader.beginObject()

        var firstLedId: Int? = null
        var length: Int? = null

        // Bit 0 clears on first_led_id and bit 1 on length, whether or not the value is JSON null.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    firstLedId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    length = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // -4 means both low bits were cleared. JSON with only length gives -1 & ~2 = -3, so the
        // reflective constructor supplies firstLedId's null default.
        if (mask == -4) {
            return LedStringRemote(
                firstLedId = firstLedId,
                length = length,
            )
        }

        var localConstructor = constructorRef
        // Looked up once and stored in constructorRef: two boxed Ints, the int mask and the marker
        // type.
        if (localConstructor == null) {
            localConstructor =
                LedStringRemote::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, // firstLedId
                    Int::class.javaObjectType, // length
                    Int::class.javaPrimitiveType, // mask
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        }

        return localConstructor.newInstance(
            firstLedId,
            length,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LedStringRemote?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are written in fixed order. Nulls are passed to the delegate and kept or
        // dropped according to the writer's serializeNulls setting.
        writer.beginObject()

        writer.name("first_led_id")
        nullableIntAdapter.toJson(writer, value_.firstLedId)

        writer.name("length")
        nullableIntAdapter.toJson(writer, value_.length)

        writer.endObject()
    }
}
