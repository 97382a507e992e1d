/*
 * Converts MappingResultsRemote to and from JSON for Moshi, and both results and sessionMetadata
 * are required. Adapters built from the Moshi instance at construction do the nested work, so each
 * results entry passes through the MappingResultItemRemote adapter. fromJson reads known keys into
 * nullable locals and skips unknown ones. It checks for missing keys only after the object closes,
 * so key order in the input does not matter.
 */
package com.android.app.datasource.api.remote.mapping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MappingResultsRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MappingResultsRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results",
        "sessionMetadata")

    private val listOfMappingResultItemRemoteAdapter: JsonAdapter<List<MappingResultItemRemote>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            MappingResultItemRemote::class.java), emptySet(), "results")

    private val sessionMetadataRemoteAdapter: JsonAdapter<SessionMetadataRemote> =
        moshi.adapter(SessionMetadataRemote::class.java, emptySet(), "sessionMetadata")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MappingResultsRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): MappingResultsRemote {
        var results: List<MappingResultItemRemote>? = null
        var sessionMetadata: SessionMetadataRemote? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for either key fails at once with unexpectedNull
                    // instead of being treated as missing.
                    results = listOfMappingResultItemRemoteAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("results", "results", reader)
                }
                1 -> {
                    sessionMetadata = sessionMetadataRemoteAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("sessionMetadata", "sessionMetadata", reader)
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, which throws missingProperty here;
        // an empty results array is accepted.
        return MappingResultsRemote(
            results = results ?: throw Util.missingProperty("results", "results", reader),
            sessionMetadata = sessionMetadata ?: throw Util.missingProperty("sessionMetadata",
                "sessionMetadata", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MappingResultsRemote?) {
        // Null is rejected, so callers needing to write null must use the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfMappingResultItemRemoteAdapter.toJson(writer, value_.results)
        writer.name("sessionMetadata")
        sessionMetadataRemoteAdapter.toJson(writer, value_.sessionMetadata)
        writer.endObject()
    }
}
