/*
 * Reads and writes DeviceStorePairRemote as a JSON object with five keys, using the same scheme as
 * the music adapter. Each recognized key clears one bit of a presence mask, and unknown keys are
 * skipped along with their values. After the object closes, the mask selects the direct
 * constructor or a defaults constructor found by reflection and cached in constructorRef. toJson
 * emits all five keys in table order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceStorePairRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceStorePairRemote>() {
    /**
     * Position in this list is both the index selectName returns and the bit each key clears:
     * format 0x1, num 0x2, key 0x4, value 0x8, code 0x10.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "format",
            "num",
            "key",
            "value",
            "code",
        )

    /**
     * Shared by format, key and value; the Int? adapter below is shared by num and code.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "format",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "num",
        )

    @Volatile
    private var constructorRef: Constructor<DeviceStorePairRemote>? = null

    /**
     * The capacity 43 is 21 prefix characters, 21 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("DeviceStorePairRemote").append(')')
    }

    @Suppress("MagicNumber", "CognitiveComplexMethod", "NestedBlockDepth")

    override fun fromJson(reader: JsonReader): DeviceStorePairRemote {
        var format: String? = null
        var num: Int? = null
        var key: String? = null
        var value: String? = null
        var code: Int? = null
        // Starts with all bits set. A key present with a JSON null value still clears its bit, so
        // the null replaces the property's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    format = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    num = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // ~0x1F means all five keys were seen, so the plain constructor gets every value.
        if (mask0 == 0xffffffe0.toInt()) {
            return DeviceStorePairRemote(
                format = format,
                num = num,
                key = key,
                value = value,
                code = code,
            )
        } else {
            // Any missing key leaves its bit set, and the defaults constructor fills that
            // parameter in. For example, JSON with only key and value gives mask 0xFFFFFFF3, so
            // format, num and code fall back to null.
            val localConstructor: Constructor<DeviceStorePairRemote> =
                this.constructorRef
                    ?: DeviceStorePairRemote::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, which carries no data.
            return localConstructor.newInstance(
                format,
                num,
                key,
                value,
                code,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DeviceStorePairRemote?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Null properties are passed to the nullable adapters, so whether those pairs appear in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("format")
        nullableStringAdapter.toJson(writer, value_.format)
        writer.name("num")
        nullableIntAdapter.toJson(writer, value_.num)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
