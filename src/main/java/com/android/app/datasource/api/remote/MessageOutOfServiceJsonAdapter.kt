/*
 * Reads and writes MessageOutOfService as a JSON object with "lang" and "text" keys, and uses one
 * nullable string adapter for both. fromJson clears one mask bit for each key it sees. When both
 * keys were seen it uses the normal constructor. Otherwise it passes the mask to Kotlin's
 * default-argument constructor, which is found by reflection on first need and kept in
 * constructorRef.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NullableProblems")
class MessageOutOfServiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageOutOfService>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lang", "text")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "lang")

    @Volatile
    private var constructorRef: Constructor<MessageOutOfService>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("MessageOutOfService").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageOutOfService {
        var lang: String? = null
        var text: String? = null
        // Bit 0 tracks lang and bit 1 tracks text; a bit that is still set means that key was
        // absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not listed. If a
            // key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lang = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared. Example: if only "lang" is present the mask
        // is 0xfffffffd, so text falls back to its default of null.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults were read, so call the constructor directly
            return MessageOutOfService(
                lang = lang,
                text = text
            )
        } else {
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?:
            MessageOutOfService::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // Reflection call
            return localConstructor.newInstance(
                lang,
                text,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MessageOutOfService?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are always written in a fixed order. Whether a null value appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("lang")
        nullableStringAdapter.toJson(writer, value_.lang)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
