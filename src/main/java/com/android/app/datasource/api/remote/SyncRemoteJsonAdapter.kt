/*
 * Reads and writes SyncRemote as a JSON object through Moshi. Reading walks the object's keys,
 * dispatches on each key's position in the options list, and records in a bitmask which of the
 * four properties appeared; unknown keys are skipped. If all four appeared, the primary
 * constructor is called; otherwise a default-argument constructor, found by reflection and cached,
 * fills in the missing values. Writing emits all four keys in declaration order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SyncRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<SyncRemote>() {
    /**
     * The name order here fixes the indexes selectName returns: 0 master_id, 1 slave_id, 2 mode, 3
     * compat_mode.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("master_id", "slave_id", "mode", "compat_mode")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "masterId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mode")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "compatMode")

    /**
     * Cached so the reflective lookup is not repeated; volatile so other threads see the stored
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SyncRemote>? = null

    override fun fromJson(reader: JsonReader): SyncRemote {
        var masterId: String? = null
        var slaveId: String? = null
        var mode: String? = null
        // Starts at 0, not null, because it is passed to a primitive int parameter even when the
        // key is absent.
        var compatMode: Int? = 0
        // All bits start set; each key that is present clears its bit, so a bit still set tells
        // the default constructor to use that property's default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    masterId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b1.inv()
                }
                1 -> {
                    slaveId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b10.inv()
                }
                2 -> {
                    // A JSON null for mode is rejected because the property is non-null, whereas
                    // master_id and slave_id accept null.
                    mode =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mode", "mode", reader)
                    mask = mask and 0b100.inv()
                }
                3 -> {
                    compatMode =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("compatMode", "compat_mode", reader)
                    mask = mask and 0b1000.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16 means bits 0 to 3 were all cleared; if only mode is absent, mask stays -12 with
        // 0b100 still set, and the else branch runs.
        return if (mask == -16) {
            SyncRemote(masterId, slaveId, mode!!, compatMode!!)
        } else {
            // Some fields were absent: let the synthetic default constructor fill them in.
            val ctor =
                constructorRef
                    ?: SyncRemote::class.java
                        .getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        )
                        .also { constructorRef = it }
            ctor.newInstance(masterId, slaveId, mode, compatMode, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: SyncRemote?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("master_id")
        nullableStringAdapter.toJson(writer, value.masterId)
        writer.name("slave_id")
        nullableStringAdapter.toJson(writer, value.slaveId)
        writer.name("mode")
        stringAdapter.toJson(writer, value.mode)
        writer.name("compat_mode")
        intAdapter.toJson(writer, value.compatMode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SyncRemote)"
}
