/*
 * Converts AlexaAuthCodeRemote to and from JSON with Moshi. fromJson matches each key against a
 * fixed option list, reads matched values through one nullable String adapter, skips unknown keys
 * and records in a bit mask which of the three fields appeared. When all three appeared it calls
 * the primary constructor; otherwise it calls the Kotlin defaults constructor through reflection
 * and caches it after the first lookup. toJson writes all three names in a fixed order.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlexaAuthCodeRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<AlexaAuthCodeRemote>() {
    /**
     * Key order here sets the indexes selectName returns, so 0, 1 and 2 map to the three fields in
     * this order.
     */
    private val options = JsonReader.Options.of("serviceAuthCode", "redirectUri", "refreshToken")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "serviceAuthCode")

    /**
     * Volatile so that a lookup done by one thread is seen by others; two threads may both look it
     * up, which only repeats the same work.
     */
    @Volatile
    private var constructorRef: Constructor<AlexaAuthCodeRemote>? = null

    override fun fromJson(reader: JsonReader): AlexaAuthCodeRemote {
        var serviceAuthCode: String? = null
        var redirectUri: String? = null
        var refreshToken: String? = null
        // All bits set means no field has been seen yet; each matched key clears its own bit (0, 1
        // or 2), and a JSON null still counts as seen.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { serviceAuthCode = nullableStringAdapter.fromJson(reader); mask = mask and -2 }
                1 -> { redirectUri = nullableStringAdapter.fromJson(reader); mask = mask and -3 }
                2 -> { refreshToken = nullableStringAdapter.fromJson(reader); mask = mask and -5 }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing all three bits leaves -1 shifted left by 3, which is -8. Example: if only
        // serviceAuthCode is present, mask is -2, bits 1 and 2 stay set, and the defaults
        // constructor supplies redirectUri and refreshToken.
        if (mask == 0.inv().shl(3)) { // -8
            return AlexaAuthCodeRemote(serviceAuthCode, redirectUri, refreshToken)
        }

        // Missing fields fall back to the synthetic defaults constructor
        val constructor = constructorRef ?: AlexaAuthCodeRemote::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The trailing null fills the marker parameter that the defaults constructor requires.
        return constructor.newInstance(serviceAuthCode, redirectUri, refreshToken, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AlexaAuthCodeRemote?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Null fields are passed to the writer as null; Moshi's serializeNulls setting on the
        // writer decides whether such a pair is emitted.
        writer.name("serviceAuthCode"); nullableStringAdapter.toJson(writer, value_.serviceAuthCode)
        writer.name("redirectUri"); nullableStringAdapter.toJson(writer, value_.redirectUri)
        writer.name("refreshToken"); nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AlexaAuthCodeRemote)"
}
