/*
 * Converts a device movie list JSON object to DeviceMovieListRemote and back through Moshi. Scalar
 * keys go through shared Double and Int adapters, and the movies array goes through a list adapter
 * that passes each element to Moshi's adapter for DeviceMovieRemote. fromJson accepts keys in any
 * order and leaves absent ones null, and toJson writes all four keys in a fixed order.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DeviceMovieListRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceMovieListRemote>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "available_frames",
            "code",
            "max_capacity",
            "movies",
        )

    /**
     * Shared by available_frames and max_capacity; the last argument only labels error reports, so
     * it need not match every field that uses this adapter.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "availableFrames",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "code",
        )

    /**
     * Types.newParameterizedType builds the List<DeviceMovieRemote> type so that Moshi returns a
     * collection adapter; a JSON null yields a null list rather than an empty one.
     */
    private val nullableListOfDeviceMovieRemoteAdapter: JsonAdapter<List<DeviceMovieRemote>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DeviceMovieRemote::class.java,
            ),
            emptySet(),
            "movies",
        )

    /**
     * Capacity 43 equals the length of the result: 21 for the prefix, 21 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(43)
            .append("GeneratedJsonAdapter(")
            .append("DeviceMovieListRemote")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): DeviceMovieListRemote {
        var availableFrames: Double? = null
        var code: Int? = null
        var maxCapacity: Double? = null
        var movies: List<DeviceMovieRemote>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> availableFrames = nullableDoubleAdapter.fromJson(reader)
                1 -> code = nullableIntAdapter.fromJson(reader)
                2 -> maxCapacity = nullableDoubleAdapter.fromJson(reader)
                3 -> movies = nullableListOfDeviceMovieRemoteAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceMovieListRemote(
            availableFrames = availableFrames,
            code = code,
            maxCapacity = maxCapacity,
            movies = movies,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DeviceMovieListRemote?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("available_frames")
        // Moshi refuses to write NaN or an infinite Double unless the writer is lenient, so such a
        // value here throws before the rest of the object is written.
        nullableDoubleAdapter.toJson(writer, value_.availableFrames)

        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)

        writer.name("max_capacity")
        nullableDoubleAdapter.toJson(writer, value_.maxCapacity)

        writer.name("movies")
        nullableListOfDeviceMovieRemoteAdapter.toJson(writer, value_.movies)

        writer.endObject()
    }
}
