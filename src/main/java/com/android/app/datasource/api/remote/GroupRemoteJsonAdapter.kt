/*
 * Converts a JSON object with an optional "group" key to and from GroupRemote, and hands the key's
 * value to the Moshi adapter for GroupModeRemote. fromJson records in a bitmask whether the key
 * was seen. If it was, fromJson calls the constructor directly. Otherwise it passes the mask to
 * Kotlin's default-argument constructor, which is looked up by reflection once and kept in
 * constructorRef for later calls.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NullableProblems")
internal class GroupRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("group")

    private val nullableGroupModeRemoteAdapter: JsonAdapter<GroupModeRemote?> =
        moshi.adapter<GroupModeRemote?>(GroupModeRemote::class.java, emptySet(), "group")

    @Volatile
    private var constructorRef: Constructor<GroupRemote>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("GroupRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): GroupRemote {
        var group: GroupModeRemote? = null
        // Starts with every bit set. Bit 0 stands for group and is cleared once the key is read,
        // even when its value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // payload do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    group = nullableGroupModeRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"group": ...} leaves 0xfffffffe and takes the direct path. {} leaves -1, so
        // the set bit 0 tells the reflective constructor to use group's default.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults were read, so call the constructor directly
            return GroupRemote(
                group = group
            )
        } else {
            // Concurrent first calls may each do the lookup, and whichever constructor is stored
            // last is the same declared constructor.
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?:
                GroupRemote::class.java.getDeclaredConstructor(
                    GroupModeRemote::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Reflection call
            return localConstructor.newInstance(
                group,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GroupRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group")
        nullableGroupModeRemoteAdapter.toJson(writer, value_.group)
        writer.endObject()
    }
}
