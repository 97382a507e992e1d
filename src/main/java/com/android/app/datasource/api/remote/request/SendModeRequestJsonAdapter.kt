/*
 * Reads and writes SendModeRequest as a JSON object whose only key is sendmode, mapped to the
 * sendMode property through Moshi's nullable String adapter. fromJson records in a one-bit mask
 * whether the key appeared. When it did, the primary constructor is used; otherwise the Kotlin
 * defaults constructor is found by reflection, cached in constructorRef and called with the mask.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SendModeRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SendModeRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sendmode")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "sendMode",
    )

    @Volatile
    private var constructorRef: Constructor<SendModeRequest>? = null

    @Suppress("MissingJvmstatic")
    override fun toString(): String = StringBuilder(37)
        .append("GeneratedJsonAdapter(").append("SendModeRequest").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): SendModeRequest {
        reader.beginObject()
        var sendMode: String? = null
        // Bit 0 stays set while sendmode is absent, which asks the defaults constructor for the
        // property's default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    sendMode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE is -1 with bit 0 cleared, meaning sendmode was read, even if its value was
        // JSON null.
        if (mask == 0xFFFFFFFE.toInt()) {
            return SendModeRequest(
                sendMode = sendMode,
            )
        }
        val localConstructor: Constructor<SendModeRequest> = this.constructorRef ?:
        SendModeRequest::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter; an empty object reaches this call with
        // mask -1.
        return localConstructor.newInstance(
            sendMode,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: SendModeRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sendmode")
        nullableStringAdapter.toJson(writer, value.sendMode)
        writer.endObject()
    }
}
