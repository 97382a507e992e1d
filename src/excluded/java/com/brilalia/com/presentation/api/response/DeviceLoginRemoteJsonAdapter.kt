/*
 * Reads and writes DeviceLoginRemote as a JSON object through Moshi. fromJson collects the four
 * keys in whatever order they arrive, leaves missing ones null and skips unknown ones, then builds
 * the object. toJson emits all four keys in a fixed order, each through the shared String or Int
 * adapter.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceLoginRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceLoginRemote>() {
    /**
     * Keys must match the wire exactly, including the hyphen in challenge-response; the position
     * of each is the branch number fromJson uses.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "authentication_token",
            "authentication_token_expires_in",
            "challenge-response",
            "code",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "authenticationToken",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "authenticationTokenExpiresIn",
        )

    /**
     * Capacity 39 is the exact length of the result: 21 for the prefix, 17 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(39)
            .append("GeneratedJsonAdapter(")
            .append("DeviceLoginRemote")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): DeviceLoginRemote {
        var authenticationToken: String? = null
        var authenticationTokenExpiresIn: Int? = null
        var challengeResponse: String? = null
        var code: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> authenticationToken = nullableStringAdapter.fromJson(reader)
                // Moshi's int reading throws on a fractional or out-of-range number, so an expiry
                // of 3600.5 fails the whole parse rather than being rounded.
                1 -> authenticationTokenExpiresIn = nullableIntAdapter.fromJson(reader)
                2 -> challengeResponse = nullableStringAdapter.fromJson(reader)
                3 -> code = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceLoginRemote(
            authenticationToken = authenticationToken,
            authenticationTokenExpiresIn = authenticationTokenExpiresIn,
            challengeResponse = challengeResponse,
            code = code,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DeviceLoginRemote?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("authentication_token")
        // A null field is written as JSON null, or is dropped along with its name when the writer
        // is not set to serialize nulls.
        nullableStringAdapter.toJson(writer, value_.authenticationToken)

        writer.name("authentication_token_expires_in")
        nullableIntAdapter.toJson(writer, value_.authenticationTokenExpiresIn)

        writer.name("challenge-response")
        nullableStringAdapter.toJson(writer, value_.challengeResponse)

        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)

        writer.endObject()
    }
}
