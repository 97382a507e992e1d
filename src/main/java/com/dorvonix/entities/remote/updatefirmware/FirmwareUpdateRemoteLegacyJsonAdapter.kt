/*
 * Converts FirmwareUpdateRemoteLegacy to and from JSON with Moshi, reading and writing its single
 * checksum key. The nested value goes through the adapter Moshi supplies for
 * FirmwareChecksumLegacy. fromJson skips unknown keys and notes in a one-bit mask whether checksum
 * appeared. It builds the object directly when the key appeared, or through the reflective
 * defaults constructor when it did not. toJson rejects a null value and otherwise always writes
 * the checksum key.
 */
package com.dorvonix.entities.remote.updatefirmware

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FirmwareUpdateRemoteLegacyJsonAdapter(moshi: Moshi) :
    JsonAdapter<FirmwareUpdateRemoteLegacy>() {
    private val options: JsonReader.Options = JsonReader.Options.of("checksum")

    /**
     * Comes from the Moshi instance, so nested checksum objects use whatever adapter it resolves
     * for FirmwareChecksumLegacy.
     */
    private val nullableFirmwareChecksumLegacyAdapter: JsonAdapter<FirmwareChecksumLegacy?> =
        moshi.adapter(FirmwareChecksumLegacy::class.java, emptySet(), "checksum")

    @Volatile
    private var constructorRef: Constructor<FirmwareUpdateRemoteLegacy>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("FirmwareUpdateRemoteLegacy").append(')')
    }

    override fun fromJson(reader: JsonReader): FirmwareUpdateRemoteLegacy {
        reader.beginObject()
        // Bit 0 stands for checksum; clearing it turns -1 into 0xfffffffe, which selects the
        // direct constructor below.
        var mask0 = -1
        var checksum: FirmwareChecksumLegacy? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    checksum = nullableFirmwareChecksumLegacyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // An object without a checksum key leaves mask0 at -1. The defaults constructor then sees
        // bit 0 set and uses the declared default for checksum.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FirmwareUpdateRemoteLegacy(
                checksum = checksum,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                FirmwareUpdateRemoteLegacy::class.java.getDeclaredConstructor(
                    FirmwareChecksumLegacy::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The cached constructor takes the checksum, the Int mask and a marker; the trailing
            // null fills the marker slot.
            return localConstructor.newInstance(
                checksum,
                mask0,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FirmwareUpdateRemoteLegacy?) {
        // Throws on a null value instead of writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checksum")
        nullableFirmwareChecksumLegacyAdapter.toJson(writer, value_.checksum)
        writer.endObject()
    }
}
