/*
 * Converts StatusRemote to and from JSON objects using Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed options table and decodes its value with a delegate
 * adapter. It also clears one bit of a mask for each key it sees; the mask then decides between
 * the primary constructor and the Kotlin default-argument constructor, which is found by
 * reflection and cached. toJson writes all fourteen keys in declaration order through the same
 * delegates. The options order, the when branches and the mask bits must stay aligned, with one
 * index per field.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated-style JSON adapter for [StatusRemote]
 */
class StatusRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<StatusRemote>() {
    /**
     * Holds the reflective default-argument constructor, looked up on the first decode that is
     * missing a key and reused afterwards. It is volatile so other threads see the stored
     * reference, though concurrent first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<StatusRemote>? = null

    /**
     * The index of each name here is the value selectName returns and the bit position cleared in
     * mask0. For example, "mode" is index 7 and bit 0x80, so reordering the names means changing
     * both.
     */
    private val options = JsonReader.Options.of(
        "memory", "docVer", "color", "devices", "docType", "playlists", "filters", "mode",
        "movies", "brightness", "online", "groupHealth", "updated", "objectId"
    )

    /**
     * Delegates are resolved once from the Moshi instance at construction. Nested types such as
     * MemoryRemote use whatever adapters that Moshi instance provides for them.
     */
    private val nullableMemoryRemoteAdapter: JsonAdapter<MemoryRemote?> = moshi.adapter(MemoryRemote::class.java, emptySet(), "memory")
    /**
     * Shared by docVer, brightness, updated and objectId; the boxed Int type lets a JSON null
     * decode as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "docVer")
    private val nullableColorRemoteAdapter: JsonAdapter<ColorRemote?> = moshi.adapter(ColorRemote::class.java, emptySet(), "color")
    private val nullableMapOfStringDeviceRemoteAdapter = moshi.adapter<Map<String, DeviceRemote>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            DeviceRemote::class.java
        ),
        emptySet(), "devices"
    )
    /**
     * Shared by docType and mode.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "docType")
    private val nullablePlaylistsRemoteAdapter: JsonAdapter<PlaylistsRemote?> = moshi.adapter(PlaylistsRemote::class.java, emptySet(), "playlists")

    private val nullableFiltersRemoteAdapter: JsonAdapter<FiltersRemote?> = moshi.adapter(FiltersRemote::class.java, emptySet(), "filters")
    private val nullableMoviesRemoteAdapter: JsonAdapter<MoviesRemote?> = moshi.adapter(MoviesRemote::class.java, emptySet(), "movies")
    /**
     * Shared by online and groupHealth; boxed so that null survives decoding.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "online")

    override fun toString(): String = "GeneratedJsonAdapter(StatusRemote)"

    /**
     * The reader must be positioned at a JSON object; any other value makes beginObject throw.
     */
    override fun fromJson(reader: JsonReader): StatusRemote {
        reader.beginObject()
        var memory: MemoryRemote? = null
        var docVer: Int? = null
        var color: ColorRemote? = null
        var devices: Map<String, DeviceRemote>? = null
        var docType: String? = null
        var playlists: PlaylistsRemote? = null
        var filters: FiltersRemote? = null
        var mode: String? = null
        var movies: MoviesRemote? = null
        var brightness: Int? = null
        var online: Boolean? = null
        var groupHealth: Boolean? = null
        var updated: Int? = null
        var objectId: Int? = null
        // All 32 bits start set, and each matched key clears its field's bit, even when the JSON
        // value is null. A repeated key just overwrites the local with the later value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    memory = nullableMemoryRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    docVer = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    color = nullableColorRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    devices = nullableMapOfStringDeviceRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    docType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    playlists = nullablePlaylistsRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    filters = nullableFiltersRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    mode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    movies = nullableMoviesRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    brightness = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    online = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    groupHealth = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    updated = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    objectId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                -1 -> {
                    // Unknown names, for which selectName returns -1, are discarded together with
                    // their values, so extra keys in the payload do not fail decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16384 is -1 with the low 14 bits cleared, meaning every field's key was present. In
        // that case the primary constructor can be called with all values directly.
        return if (mask0 == -16384) {
            StatusRemote(
                memory = memory,
                docVer = docVer,
                color = color,
                devices = devices,
                docType = docType,
                playlists = playlists,
                filters = filters,
                mode = mode,
                movies = movies,
                brightness = brightness,
                online = online,
                groupHealth = groupHealth,
                updated = updated,
                objectId = objectId
            )
        } else {
            // The signature is the fourteen field types plus the Int bitmask and the marker type
            // that Kotlin adds to the synthetic defaults constructor. Their order must match the
            // data class parameters.
            val localConstructor: Constructor<StatusRemote> = this.constructorRef ?: StatusRemote::class.java.getDeclaredConstructor(
                MemoryRemote::class.java,
                Int::class.javaObjectType,
                ColorRemote::class.java,
                Map::class.java,
                String::class.java,
                PlaylistsRemote::class.java,
                FiltersRemote::class.java,
                String::class.java,
                MoviesRemote::class.java,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Set bits in mask0 tell the constructor to use the declared default for that
            // parameter. For example, a body with only docVer and objectId clears bits 0x2 and
            // 0x2000, so the other twelve properties take their null defaults. The trailing null
            // fills the marker slot.
            localConstructor.newInstance(
                memory, docVer, color, devices, docType, playlists, filters, mode, movies,
                brightness, online, groupHealth, updated, objectId, mask0, null
            )
        }
    }

    /**
     * Writes every property key in a fixed order. Whether null-valued pairs appear in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: StatusRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("memory")
        nullableMemoryRemoteAdapter.toJson(writer, value_.memory)
        writer.name("docVer")
        nullableIntAdapter.toJson(writer, value_.docVer)
        writer.name("color")
        nullableColorRemoteAdapter.toJson(writer, value_.color)
        writer.name("devices")
        nullableMapOfStringDeviceRemoteAdapter.toJson(writer, value_.devices)
        writer.name("docType")
        nullableStringAdapter.toJson(writer, value_.docType)
        writer.name("playlists")
        nullablePlaylistsRemoteAdapter.toJson(writer, value_.playlists)
        writer.name("filters")
        nullableFiltersRemoteAdapter.toJson(writer, value_.filters)
        writer.name("mode")
        nullableStringAdapter.toJson(writer, value_.mode)
        writer.name("movies")
        nullableMoviesRemoteAdapter.toJson(writer, value_.movies)
        writer.name("brightness")
        nullableIntAdapter.toJson(writer, value_.brightness)
        writer.name("online")
        nullableBooleanAdapter.toJson(writer, value_.online)
        writer.name("groupHealth")
        nullableBooleanAdapter.toJson(writer, value_.groupHealth)
        writer.name("updated")
        nullableIntAdapter.toJson(writer, value_.updated)
        writer.name("objectId")
        nullableIntAdapter.toJson(writer, value_.objectId)
        writer.endObject()
    }

}
