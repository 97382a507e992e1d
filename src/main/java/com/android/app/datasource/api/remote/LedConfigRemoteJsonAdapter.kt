/*
 * Reads and writes LedConfigRemote as a JSON object with keys code, persistent and strings,
 * delegating values to Moshi adapters for Int? and List<LedStringRemote>?. fromJson records in a
 * bitmask which keys appeared. When all three keys appeared it calls the primary constructor;
 * otherwise a reflected defaults constructor fills absent properties with their null defaults.
 * toJson writes all three keys in a fixed order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LedConfigRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LedConfigRemote>() {
    /**
     * Indices 0 to 2 of this list drive the when branches and mask bits 1, 2 and 4 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "code",
            "persistent",
            "strings",
        )

    /**
     * Serves both code and persistent.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "code",
        )

    /**
     * Each list element is decoded by the adapter Moshi resolves for LedStringRemote.
     */
    private val nullableListOfLedStringRemoteAdapter: JsonAdapter<List<LedStringRemote>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LedStringRemote::class.java,
            ),
            emptySet(),
            "strings",
        )

    @Volatile
    private var constructorRef: Constructor<LedConfigRemote>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"LedConfigRemote"})"

    override fun fromJson(reader: JsonReader): LedConfigRemote {
        reader.beginObject()

        var code: Int? = null
        var persistent: Int? = null
        var strings: List<LedStringRemote>? = null

        // All bits are set at the start. Reading a key clears its bit even if its value is JSON
        // null, so an explicit null and a missing key can be told apart.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    persistent = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    strings = nullableListOfLedStringRemoteAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()

        // -8 is -1 with bits 0 to 2 cleared, meaning all three keys were present. With only code
        // present, mask is -1 & ~1 = -2, which goes to the reflective path.
        if (mask == -8) {
            return LedConfigRemote(
                code = code,
                persistent = persistent,
                strings = strings,
            )
        }

        // Cached after the first lookup. The int parameter is the mask, and the trailing marker
        // type, paired with a null argument, selects the defaults constructor.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor =
                LedConfigRemote::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, // code
                    Int::class.javaObjectType, // persistent
                    List::class.java, // strings
                    Int::class.javaPrimitiveType, // mask
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        }

        return localConstructor.newInstance(
            code,
            persistent,
            strings,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LedConfigRemote?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)

        writer.name("persistent")
        nullableIntAdapter.toJson(writer, value_.persistent)

        writer.name("strings")
        nullableListOfLedStringRemoteAdapter.toJson(writer, value_.strings)

        writer.endObject()
    }
}
