/*
 * Reads and writes FirmwareChecksum as a JSON object keyed stage0_sha1sum and stage1_sha1sum.
 * fromJson skips unknown keys and tracks in a bitmask which known keys appeared. If both did, it
 * uses the plain constructor; otherwise it uses a cached reflective defaults constructor. toJson
 * writes both keys in fixed order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FirmwareChecksumJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FirmwareChecksum>() {
    /**
     * selectName returns indexes into this list, so the when branches in fromJson must follow its
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stage0_sha1sum", "stage1_sha1sum")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "stage0Sha1sum")

    @Volatile
    private var constructorRef: Constructor<FirmwareChecksum>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FirmwareChecksum)"

    override fun fromJson(reader: JsonReader): FirmwareChecksum {
        var stage0Sha1sum: String? = null
        var stage1Sha1sum: String? = null
        // Bit 0 tracks stage0_sha1sum and bit 1 tracks stage1_sha1sum; a cleared bit means the key
        // was read.
        var mask: Int = -1 // Initialize mask to -1 (0xFFFFFFFF, all bits set)

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {           // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {            // stage0_sha1sum
                    stage0Sha1sum = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, and a repeated key overwrites
                    // the earlier value.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {            // stage1_sha1sum
                    stage1Sha1sum = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()

        // Example: with only stage0_sha1sum present the mask is 0xfffffffe, not 0xfffffffc, so the
        // else branch runs and stage1Sha1sum takes its default null.
        return if (mask == 0xfffffffc.toInt()) {
            FirmwareChecksum(
                stage0Sha1sum = stage0Sha1sum,
                stage1Sha1sum = stage1Sha1sum,
            )
        } else {
            val localConstructor: Constructor<FirmwareChecksum>? = constructorRef
                ?: FirmwareChecksum::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }

            // The arguments are the two fields, the mask and a null marker; each set bit in the
            // mask selects that parameter's default.
            localConstructor!!.newInstance(stage0Sha1sum, stage1Sha1sum, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FirmwareChecksum?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null field still gets its name written, and the writer's serializeNulls setting
        // decides whether the null appears.
        writer.beginObject()
        writer.name("stage0_sha1sum")
        nullableStringAdapter.toJson(writer, value_.stage0Sha1sum)
        writer.name("stage1_sha1sum")
        nullableStringAdapter.toJson(writer, value_.stage1Sha1sum)
        writer.endObject()
    }

}
