/*
 * Maps JSON objects with "playing" and "items" keys to and from PlaylistsRemote through Moshi.
 * fromJson decodes each known key with its field adapter, skips any other key, and tracks the keys
 * it saw in a bit mask that decides how the object is constructed. toJson writes both keys in
 * order and passes null properties to the field adapters rather than omitting them.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PlaylistsRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaylistsRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("playing", "items")

    /**
     * Any is decoded by Moshi's untyped adapter, so playing can arrive as a map, list, string,
     * Double, boolean or null.
     */
    private val playingAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "playing")

    private val itemsAdapter: JsonAdapter<List<Any>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
        "items")

    @Volatile
    private var constructorRef: Constructor<PlaylistsRemote>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PlaylistsRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): PlaylistsRemote {
        var playing: Any? = null
        var items: List<Any>? = null
        // Bit 0 is cleared when "playing" is read and bit 1 when "items" is read. A repeated key
        // overwrites the earlier value, and its bit stays cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    playing = playingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    items = itemsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys present gives 0xfffffffc. Otherwise, for example with {"items":[]}, the mask
        // is 0xfffffffe, and the default-argument constructor reads bit 0 as a request to use
        // playing's default of null.
        if (mask0 == 0xfffffffc.toInt()) {

            @Suppress("UNCHECKED_CAST")
            return PlaylistsRemote(
                playing = playing,
                items = items
            )
        } else {
            val localConstructor: Constructor<PlaylistsRemote> = this.constructorRef ?:
                    PlaylistsRemote::class.java.getDeclaredConstructor(
                Any::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                playing,
                items,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PlaylistsRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playing")
        playingAdapter.toJson(writer, value_.playing)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
