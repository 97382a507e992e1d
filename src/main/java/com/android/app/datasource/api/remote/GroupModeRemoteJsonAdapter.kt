/*
 * Reads and writes GroupModeRemote as a JSON object with mode, uid and compat_mode keys. Both
 * strings share one nullable String adapter, and compat_mode uses a boxed Int adapter. fromJson
 * skips unknown keys and clears one mask bit for each known key read. With all three keys read it
 * calls the plain constructor; otherwise a cached reflective defaults constructor receives the
 * mask. toJson writes the three keys in fixed order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupModeRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GroupModeRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mode", "uid", "compat_mode")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "mode")

    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, so a JSON null for compat_mode
     * becomes a null compatMode instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.javaObjectType,
            emptySet(),
            "compatMode",
        )

    @Volatile
    private var constructorRef: Constructor<GroupModeRemote>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GroupModeRemote)"

    override fun fromJson(reader: JsonReader): GroupModeRemote {
        var mode: String? = null
        var uid: String? = null
        var compatMode: Int? = null
        // Bits 0, 1 and 2 track mode, uid and compat_mode, in that order.
        var mask: Int = -1 // Initialize mask to -1 (0xFFFFFFFF, all bits set)

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {           // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {            // mode
                    mode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {            // uid
                    uid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {            // compat_mode
                    compatMode = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // Clearing all three bits gives 0xfffffff8. Example: with only uid present the mask is
        // 0xfffffffd, so the else branch runs and mode and compatMode take their default nulls.
        return if (mask == 0xfffffff8.toInt()) {
            GroupModeRemote(
                mode = mode,
                uid = uid,
                compatMode = compatMode,
            )
        } else {
            // The boxed Integer for compatMode and the primitive int for the mask must match the
            // constructor's signature, or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<GroupModeRemote>? = constructorRef
                ?: GroupModeRemote::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }

            localConstructor!!.newInstance(mode, uid, compatMode, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GroupModeRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mode")
        nullableStringAdapter.toJson(writer, value_.mode)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value_.uid)
        writer.name("compat_mode")
        nullableIntAdapter.toJson(writer, value_.compatMode)
        writer.endObject()
    }

}
