/*
 * Converts JSON objects with "available", "playing" and "partial" keys to and from MoviesRemote
 * using Moshi. Three field adapters, built once from the Moshi instance, handle the individual
 * values. fromJson records which keys it saw in a bit mask and uses it to choose between the plain
 * constructor and the default-argument constructor. toJson writes all three keys in a fixed order,
 * even when a property is null.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MoviesRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MoviesRemote>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is available, 1 is playing, 2
     * is partial.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("available", "playing",
        "partial")

    private val availableAdapter: JsonAdapter<List<MovieRemote>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MovieRemote::class.java),
        emptySet(), "available")

    private val playingAdapter: JsonAdapter<MovieRemote?> =
        moshi.adapter(MovieRemote::class.java, emptySet(), "playing")

    private val partialAdapter: JsonAdapter<List<Any?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
        "partial")

    /**
     * Looked up by reflection the first time it is needed and then reused; concurrent first calls
     * may each look it up and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MoviesRemote>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MoviesRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): MoviesRemote {
        var available: List<MovieRemote>? = null
        var playing: MovieRemote? = null
        var partial: List<Any?>? = null
        // All bits start set, and reading a key clears its bit (bit 0 for available, bit 1 for
        // playing, bit 2 for partial). An explicit JSON null still clears the bit, so it overrides
        // the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    available = availableAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    playing = playingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    partial = partialAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three keys were read. With only "playing" present the mask is
        // 0xfffffffd, and the else branch passes it on so that available and partial take their
        // declared defaults.
        if (mask0 == 0xfffffff8.toInt()) {

            @Suppress("UNCHECKED_CAST")
            return MoviesRemote(
                available = available,
                playing = playing,
                partial = partial
            )
        } else {
            val localConstructor: Constructor<MoviesRemote> = this.constructorRef ?:
                    MoviesRemote::class.java.getDeclaredConstructor(
                List::class.java, MovieRemote::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                available,
                playing,
                partial,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MoviesRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("available")
        availableAdapter.toJson(writer, value_.available)
        writer.name("playing")
        playingAdapter.toJson(writer, value_.playing)
        writer.name("partial")
        partialAdapter.toJson(writer, value_.partial)
        writer.endObject()
    }
}
