/*
 * Converts DeviceAuthenticationRemote to and from a JSON object keyed token, challenge and
 * challengeResponse. fromJson records in a bit mask which keys appeared. When all three did, it
 * uses the plain constructor. Otherwise it uses a reflective constructor that fills the absent
 * fields with their defaults. toJson writes every key.
 */
package com.android.app.datasource.api.remote.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceAuthenticationRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceAuthenticationRemote>() {
    /**
     * The position of each name here is the selectName result that fromJson matches, so reordering
     * the names changes which branch sets which field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "challenge",
        "challengeResponse")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "token")

    @Volatile
    private var constructorRef: Constructor<DeviceAuthenticationRemote>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("DeviceAuthenticationRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceAuthenticationRemote {
        var token: String? = null
        var challenge: String? = null
        var challengeResponse: String? = null
        // All bits start set, and each key read clears its own bit (token 1, challenge 2,
        // challengeResponse 4), so any bit still set marks a field that takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for token throws here rather than falling back to the empty
                    // default; only a missing key gets the default.
                    token = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "token", reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    challenge = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("challenge",
                        "challenge", reader)
                    mask0 = mask0 and (2).inv()
                }
                2 -> {
                    challengeResponse = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("challengeResponse",
                        "challengeResponse", reader)
                    mask0 = mask0 and (4).inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared, meaning every key appeared, so the !! casts
        // below cannot fail.
        if (mask0 == -8) {
            return DeviceAuthenticationRemote(
                token = token!!,
                challenge = challenge!!,
                challengeResponse = challengeResponse!!
            )
        }
        val localConstructor: Constructor<DeviceAuthenticationRemote> = this.constructorRef ?:
        DeviceAuthenticationRemote::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        // Example: a body with only token gives mask -2, so the constructor keeps token and uses
        // empty strings for challenge and challengeResponse; the trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(token, challenge, challengeResponse, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: DeviceAuthenticationRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        this.stringAdapter.toJson(writer, value_.token)
        writer.name("challenge")
        this.stringAdapter.toJson(writer, value_.challenge)
        writer.name("challengeResponse")
        this.stringAdapter.toJson(writer, value_.challengeResponse)
        writer.endObject()
    }
}
