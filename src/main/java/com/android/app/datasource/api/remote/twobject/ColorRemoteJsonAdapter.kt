/*
 * Reads and writes ColorRemote as a JSON object with keys "id" and "c", passing each value to an
 * adapter taken from the Moshi instance. fromJson accepts the keys in any order, skips unknown
 * keys and records the keys it has seen in a bitmask. When a key is missing, it builds the object
 * through a reflective constructor that applies defaults, and it caches that constructor after the
 * first lookup. toJson always writes both keys, in the same order.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ColorRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ColorRemote>() {
    /**
     * The order here sets the indexes that selectName returns, 0 for "id" and 1 for "c", and the
     * branches in fromJson depend on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "c")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * The JSON key read and written is "c"; the name passed here is the Kotlin property name.
     */
    private val nullableColorValuesRemoteAdapter: JsonAdapter<ColorValuesRemote?> =
        moshi.adapter(ColorValuesRemote::class.java, emptySet(), "color")

    @Volatile
    private var constructorRef: Constructor<ColorRemote>? = null

    /**
     * The capacity of 33 matches the length of "GeneratedJsonAdapter(ColorRemote)".
     */
    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ColorRemote").append(')')
    }

    @Suppress("DEPRECATION")
    public override fun fromJson(reader: com.squareup.moshi.JsonReader): ColorRemote {
        // Starts with all bits set, and each key clears its own bit, bit 0 for "id" and bit 1 for
        // "c", even when its value is JSON null.
        var mask0 = -1
        var id: String? = null
        var color: ColorValuesRemote? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    color = nullableColorValuesRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was present, so no defaults are needed
        if (mask0 == 0xfffffffc.toInt()) {
            return ColorRemote(
                id = id,
                color = color
            )
        } else {
            // For example, if only "id" is present, the mask is 0xfffffffe, and the set bit 1
            // tells the constructor to use ColorRemote's own default for color. The trailing null
            // fills the marker parameter.
            val localConstructor: Constructor<ColorRemote>? = constructorRef
            val constructor = localConstructor ?: ColorRemote::class.java.getDeclaredConstructor(
                String::class.java,
                ColorValuesRemote::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            return constructor.newInstance(
                id, color, mask0, null
            )
        }
    }

    @Suppress("DEPRECATION")
    public override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: ColorRemote?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always written; the writer's serializeNulls setting decides whether a
        // null value is emitted or the pair is dropped.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("c")
        nullableColorValuesRemoteAdapter.toJson(writer, value_.color)
        writer.endObject()
    }
}
