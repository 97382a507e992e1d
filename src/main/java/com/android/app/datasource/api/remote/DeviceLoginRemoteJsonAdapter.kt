/*
 * Converts DeviceLoginRemote to and from JSON with Moshi. One nullable String adapter serves the
 * token and the challenge response, and one nullable Int adapter serves the expiry and the code.
 * fromJson fills local variables key by key and builds the object only after the JSON object
 * closes. toJson writes the four keys in the same fixed order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceLoginRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceLoginRemote>() {

    /**
     * Indices 0 to 3 here must line up with the when branches in fromJson. The hyphenated
     * challenge-response must match the incoming key exactly.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "authentication_token",
        "authentication_token_expires_in",
        "challenge-response",
        "code"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "authenticationToken")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "authenticationTokenExpiresIn")

    /**
     * Sized exactly: 21 prefix characters, 17 for the class name and the parenthesis give 39.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("DeviceLoginRemote")
        append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceLoginRemote {
        var authenticationToken: String? = null
        var authenticationTokenExpiresIn: Int? = null
        var challengeResponse: String? = null
        var code: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> authenticationToken = nullableStringAdapter.fromJson(reader)
                1 -> authenticationTokenExpiresIn = nullableIntAdapter.fromJson(reader)
                2 -> challengeResponse = nullableStringAdapter.fromJson(reader)
                3 -> code = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any key missing from the input reaches the constructor as null, which the all-nullable
        // parameters accept.
        return DeviceLoginRemote(
            authenticationToken,
            authenticationTokenExpiresIn,
            challengeResponse,
            code
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceLoginRemote?) {
        // A null value cannot be written here. Callers must wrap the adapter with nullSafe, as the
        // message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("authentication_token")
        nullableStringAdapter.toJson(writer, value.authenticationToken)

        writer.name("authentication_token_expires_in")
        nullableIntAdapter.toJson(writer, value.authenticationTokenExpiresIn)

        writer.name("challenge-response")
        nullableStringAdapter.toJson(writer, value.challengeResponse)

        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)

        writer.endObject()
    }
}
