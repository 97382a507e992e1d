/*
 * Converts UserActionRequest to and from a JSON object with keys action, email and meta. fromJson
 * accepts keys in any order, skips unknown ones, requires action and email, and records in a bit
 * mask whether meta appeared; that mask picks either the plain constructor or a reflective
 * defaults constructor. toJson writes all three keys in a fixed order.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserActionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserActionRequest>() {

    /**
     * The order here fixes the indices 0, 1 and 2 that fromJson switches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "email", "meta")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "action")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "meta")
    @Volatile
    private var constructorRef: Constructor<UserActionRequest>? = null

    /**
     * Capacity 39 is the exact length: a 21-character prefix, a 17-character name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("UserActionRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): UserActionRequest {
        reader.beginObject()
        var action: String? = null
        var email: String? = null
        var meta: String? = null
        var mask = -1
        while (reader.hasNext()) {
            val selectedIndex = reader.selectName(options)
            when (selectedIndex) {
                0 -> {
                    action = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here, while a missing key fails only after the
                    // loop with missingProperty.
                    if (action == null) {
                        throw Util.unexpectedNull("action", "action", reader)
                    }
                }
                1 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }
                2 -> {
                    meta = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2 (value 4, since meta is the third parameter) even when the
                    // value is null, because an explicit null still counts as supplied.
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 & ~4 = -5, which is reached only when meta was read, so every value goes to the plain
        // constructor.
        if (mask == 0xfffffffb.toInt()) {
            val actionValue = action ?: throw Util.missingProperty("action", "action", reader)
            val emailValue = email ?: throw Util.missingProperty("email", "email", reader)
            return UserActionRequest(actionValue, emailValue, meta)
        } else {
            // When meta is absent, the defaults constructor is looked up once and cached. It sees
            // bit 2 still set and uses meta's default, and the trailing null fills the marker
            // parameter.
            val constructor = constructorRef ?: UserActionRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            val instance = constructor.newInstance(
                action ?: throw Util.missingProperty("action", "action", reader),
                email ?: throw Util.missingProperty("email", "email", reader),
                meta,
                mask,
                null
            )
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value: UserActionRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("meta")
        nullableStringAdapter.toJson(writer, value.meta)
        writer.endObject()
    }
}
