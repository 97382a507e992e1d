/*
 * Converts JSON objects with "color" and "descr" keys to and from FeedbackDescriptionRemote using
 * Moshi. fromJson matches keys against a prebuilt options table, reads both values through one
 * nullable string adapter, and records the keys it saw in a bit mask. With both keys present it
 * calls the constructor directly; otherwise it uses the default-argument constructor, looked up by
 * reflection and cached. toJson writes both keys in a fixed order.
 */
package com.android.app.datasource.api.remote.mapping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FeedbackDescriptionRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeedbackDescriptionRemote>() {
    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("FeedbackDescriptionRemote").append(')')
    }

    /**
     * The order here sets what selectName returns: 0 for color, 1 for descr, and -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "descr")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "color",
    )

    @Volatile
    private var constructorRef: Constructor<FeedbackDescriptionRemote>? = null

    public override fun fromJson(reader: JsonReader): FeedbackDescriptionRemote {
        var color: String? = null
        var descr: String? = null
        // Each bit still set marks a parameter whose default should apply. Reading a key clears
        // its bit even when the value is null, so an explicit null replaces the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    descr = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 were both cleared (-1 & ~1 & ~2), so no defaults are needed. If
        // only color came, mask0 stays -2, and the reflective call lets the constructor default
        // descr.
        if (mask0 == -4) {
            return FeedbackDescriptionRemote(
                color = color,
                descr = descr,
            )
        }
        val localConstructor: Constructor<FeedbackDescriptionRemote> =
            this.constructorRef ?:
                FeedbackDescriptionRemote::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                 this.constructorRef = it }
        return localConstructor.newInstance(
            color,
            descr,
            mask0,
            null,
        )
    }

    public override fun toJson(writer: JsonWriter, `value_`: FeedbackDescriptionRemote?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("color")
        nullableStringAdapter.toJson(writer, `value_`.color)
        writer.name("descr")
        nullableStringAdapter.toJson(writer, `value_`.descr)
        writer.endObject()
    }
}
