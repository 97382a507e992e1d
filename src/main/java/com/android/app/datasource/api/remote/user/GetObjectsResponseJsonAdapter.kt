/*
 * Converts GetObjectsResponse to and from JSON with Moshi, mapping the snake_case keys next_page,
 * objects and prev_page to the class's properties. fromJson walks the object once. It sends each
 * key, by its position in options, to one of two delegate adapters and leaves absent keys null.
 * toJson always writes all three keys in a fixed order. Both page fields share the Any adapter, so
 * their values come back as whatever Moshi's untyped adapter yields: maps, lists, strings,
 * numbers, booleans or null.
 */
package com.android.app.datasource.api.remote.user

import com.android.app.datasource.api.remote.twobject.CloudObjectRemote
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetObjectsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetObjectsResponse>() {

    /**
     * Index order here must match the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("next_page", "objects",
            "prev_page")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "nextPage")

    /**
     * Reads a JSON array element by element through the adapter Moshi resolves for
     * CloudObjectRemote.
     */
    private val nullableListOfNullableCloudObjectRemoteAdapter:
            JsonAdapter<List<CloudObjectRemote?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            CloudObjectRemote::class.java), emptySet(), "objects")

    override fun toString(): String = "GeneratedJsonAdapter(${"GetObjectsResponse"})"

    override fun fromJson(reader: JsonReader): GetObjectsResponse {
        var nextPage: Any? = null
        var objects: List<CloudObjectRemote?>? = null
        var prevPage: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> nextPage = nullableAnyAdapter.fromJson(reader)
                1 -> objects = nullableListOfNullableCloudObjectRemoteAdapter.fromJson(reader)
                2 -> prevPage = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys leave their variable null, and since the class has no defaults the plain
        // constructor is always enough.
        reader.endObject()
        return GetObjectsResponse(
                nextPage = nextPage,
                objects = objects,
                prevPage = prevPage
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetObjectsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next_page")
        nullableAnyAdapter.toJson(writer, value_.nextPage)
        writer.name("objects")
        nullableListOfNullableCloudObjectRemoteAdapter.toJson(writer, value_.objects)
        writer.name("prev_page")
        nullableAnyAdapter.toJson(writer, value_.prevPage)
        writer.endObject()
    }
}
