/*
 * Converts LedConfigRequest to and from JSON using Moshi, handing each field to an adapter built
 * once for its type. Reading walks the object key by key and records in a bitmask which fields
 * were found. That mask then decides whether the plain constructor or the defaults-aware
 * constructor is called. Writing always emits both keys in a fixed order.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LedConfigRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LedConfigRequest>() {
    /**
     * Key order sets the indices selectName returns: 0 is "persistent" and 1 is "strings".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("persistent", "strings")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "persistent")

    private val nullableListOfNullableLedStringAdapter:
            JsonAdapter<List<LedString>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            LedString::class.java), emptySet(), "strings")

    @Volatile
    private var constructorRef: Constructor<LedConfigRequest>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("LedConfigRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): LedConfigRequest {
        var persistent: Int? = null
        var strings: List<LedString>? = null
        // All bits start set, meaning "not found"; bit 0 stands for persistent and bit 1 for
        // strings.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    persistent = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    strings = nullableListOfNullableLedStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // An unknown key returns -1, so its name and whole value are skipped and the
                    // rest of the object still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both low bits cleared (mask 0xfffffffc) means both keys were present, so the direct
        // constructor can be used.
        if (mask0 == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return LedConfigRequest(
                persistent = persistent,
                strings = strings,
            )
        } else {
            // This looks up the Kotlin synthetic constructor that takes the fields plus an int
            // mask and a marker, then caches it for later calls.
            val localConstructor = this.constructorRef ?:
                    LedConfigRequest::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                        List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits tell the constructor to use declared defaults. For example, if only
            // "persistent" was read, the mask is 0xfffffffe and strings gets its default.
            return localConstructor.newInstance(
                persistent,
                strings,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LedConfigRequest?) {
        if (value_ == null) {
            // A null top-level value is rejected here; wrapping the adapter with nullSafe()
            // handles null before this point.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("persistent")
        nullableIntAdapter.toJson(writer, value_.persistent)
        writer.name("strings")
        nullableListOfNullableLedStringAdapter.toJson(writer, value_.strings)
        writer.endObject()
    }
}
