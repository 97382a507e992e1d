/*
 * Converts AuthRequest to and from a JSON object with optional username and password keys.
 * fromJson skips unknown keys and records in a bit mask which known keys appeared. It uses the
 * plain constructor when both appeared and otherwise a cached reflective defaults constructor.
 * toJson always writes both keys, in a fixed order.
 */
package com.android.app.datasource.api.remote.response.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("username", "password")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "username")
    @Volatile
    private var constructorReference: Constructor<AuthRequest>? = null

    /**
     * Capacity 33 is the exact length: a 21-character prefix, an 11-character name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("AuthRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthRequest {
        reader.beginObject()
        var username: String? = null
        var password: String? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    // Bit 0 (value 1) marks username as supplied, even when its JSON value was
                    // null.
                    mask = mask and (1.inv())
                }
                1 -> {
                    password = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When both keys are seen, the mask is -1 & ~1 & ~2 = -4. With only username present, the
        // mask is -2 and bit 1 stays set, so the defaults constructor gives password its declared
        // default.
        return if (mask == -4) {
            AuthRequest(username, password)
        } else {
            val constructor = constructorReference ?: AuthRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorReference = it }
            @Suppress("UNCHECKED_CAST")
            constructor.newInstance(username, password, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AuthRequest?) {
        // A null value throws here, so a caller that needs JSON null output must wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        nullableStringAdapter.toJson(writer, value.username)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value.password)
        writer.endObject()
    }

}
