/*
 * Maps MovieRemote to and from JSON objects keyed id and name, decoding both through one nullable
 * String adapter. fromJson clears one mask bit per recognised key and skips unknown names together
 * with their values. After endObject it calls the constructor directly only when both keys
 * appeared. Otherwise it uses a reflective constructor, looked up once and cached, that applies
 * defaults for the bits still set.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MovieRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MovieRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<MovieRemote>? = null

    override fun toString(): String {
        return StringBuilder(33)
            .append("GeneratedJsonAdapter(").append("MovieRemote").append(')')
            .toString()
    }
    override fun fromJson(reader: JsonReader): MovieRemote = run {
        var id0: String? = null
        var name0: String? = null
        // Bit 0 tracks id and bit 1 tracks name; both start set.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    id0 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffe.toInt())
                }
                1 -> {
                    name0 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffd.toInt())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing both bits gives 0xfffffffc. Example: {"name":"X"} leaves 0xfffffffe, so id is
        // filled by its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // Every field was present, call the constructor directly.
            MovieRemote(
                id = id0,
                name = name0
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<MovieRemote> = this.constructorRef
                ?: MovieRemote::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the lookup's parameter order: both fields, then the mask, then null
            // for the marker. Adding a field to MovieRemote needs a matching change here and in
            // the lookup.
            localConstructor.newInstance(
                id0,
                name0,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MovieRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
