/*
 * Converts PlaylistEntryRemote to and from a JSON object keyed duration, handle, id, name and
 * unique_id. fromJson records in a bit mask which of the defaulted properties it read. It then
 * calls either the primary constructor or the Kotlin default-arguments constructor, which it finds
 * by reflection and caches in constructorRef. The same two value adapters serve reading and
 * writing.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaylistEntryRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistEntryRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("duration", "handle", "id",
            "name", "unique_id")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "duration")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * Caches the reflective constructor lookup. The field is volatile, so a value stored by one
     * thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PlaylistEntryRemote>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"PlaylistEntryRemote"})"

    override fun fromJson(reader: JsonReader): PlaylistEntryRemote {
        var duration: Int? = null
        var handle: Int? = null
        var id: Int? = null
        var name: String? = null
        var uniqueId: String? = null
        // All bits start set, and a cleared bit marks a defaulted parameter whose key was read:
        // bit 1 for handle, bit 2 for id. The other properties have no default, so an absent key
        // leaves them null.
        var constructorDoneMask: Int = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> duration = nullableIntAdapter.fromJson(reader)
                1 -> {
                    handle = nullableIntAdapter.fromJson(reader)
                    constructorDoneMask = constructorDoneMask and 0xfffffffd.toInt()
                }
                2 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    constructorDoneMask = constructorDoneMask and 0xfffffffb.toInt()
                }
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> uniqueId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When both handle and id were read, the mask is 0xfffffff9, no default is needed and the
        // plain constructor is used. If only handle was read, the mask stays 0xfffffffb and bit 2
        // is still set, so the reflective path below gives id its default.
        if (constructorDoneMask == 0xfffffff9.toInt()) {
            return PlaylistEntryRemote(
                    duration = duration,
                    handle = handle,
                    id = id,
                    name = name,
                    uniqueId = uniqueId
            )
        }
        val localConstructorRef = constructorRef
        val constructor: Constructor<PlaylistEntryRemote> =
            if (localConstructorRef == null) {
                // The parameter types mirror the five properties, followed by the Int mask and the
                // marker type that select the defaults constructor.
                val newConstructor = PlaylistEntryRemote::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = newConstructor
                newConstructor
            } else {
                localConstructorRef
            }
        // The trailing null fills the marker slot.
        return constructor.newInstance(duration, handle, id, name, uniqueId, constructorDoneMask,
                null)
    }

    override fun toJson(writer: JsonWriter, value_: PlaylistEntryRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are always written, in constructor order, whether or not they were present
        // when read.
        writer.beginObject()
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value_.duration)
        writer.name("handle")
        nullableIntAdapter.toJson(writer, value_.handle)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("unique_id")
        nullableStringAdapter.toJson(writer, value_.uniqueId)
        writer.endObject()
    }
}
