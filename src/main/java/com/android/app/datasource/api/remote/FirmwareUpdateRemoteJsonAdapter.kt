/*
 * Reads and writes FirmwareUpdateRemote as a JSON object with one checksum key, passing the nested
 * object to the FirmwareChecksum adapter obtained from Moshi. fromJson skips unknown keys and
 * clears bit 0 of a mask when checksum is read. If checksum was read, it uses the plain
 * constructor. Otherwise a reflective defaults constructor, cached in constructorRef, fills in the
 * default.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FirmwareUpdateRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FirmwareUpdateRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("checksum")

    private val nullableFirmwareChecksumAdapter: JsonAdapter<FirmwareChecksum?> =
        moshi.adapter<FirmwareChecksum?>(FirmwareChecksum::class.java, emptySet(), "checksum")

    @Volatile
    private var constructorRef: Constructor<FirmwareUpdateRemote>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FirmwareUpdateRemote)"

    override fun fromJson(reader: JsonReader): FirmwareUpdateRemote {
        var checksum: FirmwareChecksum? = null
        var mask: Int = -1 // Initialize mask to -1 (0xFFFFFFFF, all bits set)

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {           // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {            // checksum
                    checksum = nullableFirmwareChecksumAdapter.fromJson(reader)
                    // A JSON null for checksum still clears the bit and yields a null field.
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()

        // Example: an empty object {} leaves the mask at -1, so the reflective path builds an
        // instance with checksum defaulting to null.
        return if (mask == 0xfffffffe.toInt()) {
            FirmwareUpdateRemote(
                checksum = checksum,
            )
        } else {
            // The parameter types must match the constructor that takes the field, an int mask and
            // the marker, in that order.
            val localConstructor: Constructor<FirmwareUpdateRemote>? = constructorRef
                ?: FirmwareUpdateRemote::class.java.getDeclaredConstructor(
                    FirmwareChecksum::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }

            localConstructor!!.newInstance(checksum, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FirmwareUpdateRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checksum")
        // The checksum name is written even when the value is null; the writer's serializeNulls
        // setting decides whether the null appears.
        nullableFirmwareChecksumAdapter.toJson(writer, value_.checksum)
        writer.endObject()
    }

}
