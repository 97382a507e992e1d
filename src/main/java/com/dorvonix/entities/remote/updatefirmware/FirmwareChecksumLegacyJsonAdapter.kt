/*
 * Converts FirmwareChecksumLegacy to and from a JSON object with Moshi. The keys stage0_sha1sum
 * and stage1_sha1sum map onto its two nullable string properties. Reading walks the object once
 * and records in a bitmask which keys appeared. It then picks either the plain constructor or the
 * reflective defaults constructor. Writing emits both keys every time, in a fixed order.
 */
package com.dorvonix.entities.remote.updatefirmware

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FirmwareChecksumLegacyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FirmwareChecksumLegacy>() {
    /**
     * Order matters: selectName returns 0 for stage0_sha1sum and 1 for stage1_sha1sum, and the
     * when branches in fromJson rely on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stage0_sha1sum", "stage1_sha1sum")

    /**
     * One nullable String adapter serves both properties, so a JSON null or a string is accepted
     * for either key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "stage0Sha1sum")

    @Volatile
    private var constructorRef: Constructor<FirmwareChecksumLegacy>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("FirmwareChecksumLegacy").append(')')
    }

    override fun fromJson(reader: JsonReader): FirmwareChecksumLegacy {
        reader.beginObject()
        // Each bit still set in mask0 marks a parameter that was not read, and -1 starts with all
        // bits set. Example: both keys present clear bits 0 and 1, leaving 0xfffffffc.
        var mask0 = -1
        var stage0Sha1sum: String? = null
        var stage1Sha1sum: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader at the next name, or at the end
                    // of the object.
                    reader.skipValue()
                }

                0 -> {
                    stage0Sha1sum = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    stage1Sha1sum = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // With only stage0_sha1sum present, mask0 is 0xfffffffe. The else branch then passes that
        // mask, so the class applies its own default for stage1Sha1sum.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FirmwareChecksumLegacy(
                stage0Sha1sum = stage0Sha1sum,
                stage1Sha1sum = stage1Sha1sum,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                FirmwareChecksumLegacy::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that the defaults constructor signature
            // requires.
            return localConstructor.newInstance(
                stage0Sha1sum,
                stage1Sha1sum,
                mask0,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FirmwareChecksumLegacy?) {
        if (value_ == null) {
            // Throws instead of writing JSON null; callers that need null support must wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stage0_sha1sum")
        nullableStringAdapter.toJson(writer, value_.stage0Sha1sum)
        writer.name("stage1_sha1sum")
        nullableStringAdapter.toJson(writer, value_.stage1Sha1sum)
        writer.endObject()
    }
}
