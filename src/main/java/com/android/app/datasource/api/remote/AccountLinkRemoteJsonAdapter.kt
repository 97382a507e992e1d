/*
 * Reads and writes AccountLinkRemote as a JSON object with the keys "mode" and "status". fromJson
 * records in a bit mask which keys appeared. It then builds the object with the primary
 * constructor, or with a reflective defaults constructor that it looks up once and caches. toJson
 * always writes both keys through the shared nullable string adapter.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountLinkRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AccountLinkRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mode", "status")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "mode"
    )
    @Volatile
    private var constructorRef: Constructor<AccountLinkRemote>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"AccountLinkRemote"})"

    override fun fromJson(reader: JsonReader): AccountLinkRemote {
        var mode: String? = null
        var status: String? = null
        // A set bit means the matching parameter was absent and takes its default; bit 0 is mode
        // and bit 1 is status, and starting at -1 marks both as absent.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key. A repeated key
            // overwrites the earlier value, and an explicit JSON null still clears its bit.
            when (reader.selectName(options)) {
                0 -> {
                    mode = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 1.inv()
                }
                1 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 2.inv()
                }
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All fields present: call the primary constructor directly.
        if (mask1 == 3.inv()) {
            return AccountLinkRemote(
                mode = mode,
                status = status
            )
        }
        var constructorRef = constructorRef
        if (constructorRef == null) {
            constructorRef = AccountLinkRemote::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        }
        // The mask goes to the Kotlin defaults constructor, and the trailing null fills its marker
        // slot; with only "mode" in the input, mask1 is -2, so status takes its default.
        return constructorRef.newInstance(
            mode,
            status,
            mask1,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AccountLinkRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mode")
        // A null field is left out unless the writer has serializeNulls enabled.
        nullableStringAdapter.toJson(writer, value_.mode)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
