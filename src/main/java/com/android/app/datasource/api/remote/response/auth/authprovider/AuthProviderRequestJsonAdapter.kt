/*
 * Converts AuthProviderRequest to and from a JSON object with one optional access_token key.
 * fromJson skips unknown keys and notes in a bit mask whether access_token appeared. That mask
 * decides between the plain constructor and a cached reflective defaults constructor.
 */
package com.android.app.datasource.api.remote.response.auth.authprovider

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthProviderRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthProviderRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("access_token")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accessToken")
    @Volatile
    private var constructorRef: Constructor<AuthProviderRequest>? = null

    /**
     * Capacity 41 is the exact length: a 21-character prefix, a 19-character name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AuthProviderRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthProviderRequest {
        reader.beginObject()
        var accessToken: String? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accessToken = nullableStringAdapter.fromJson(reader)
                    // Marks the parameter as supplied by clearing bit 0, and a JSON null still
                    // counts as supplied.
                    mask = mask and (1.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask is -1 & ~1 = -2 only when access_token was read. Otherwise it stays -1, and the
        // defaults constructor gives accessToken its declared default, with null passed as the
        // marker argument.
        return if (mask == -2) {
            AuthProviderRequest(accessToken)
        } else {
            val constructor = constructorRef ?: AuthProviderRequest::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            @Suppress("UNCHECKED_CAST")
            return constructor.newInstance(accessToken, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: AuthProviderRequest?) {
        // A null value throws, so a caller that needs null output must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        nullableStringAdapter.toJson(writer, value.accessToken)
        writer.endObject()
    }
}
