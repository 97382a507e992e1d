/*
 * Reads and writes ParamsRemote as a JSON object with keys duration, mode and filters, handing
 * each value to a Moshi adapter for its nullable type. fromJson walks the object once. It stores
 * each known key's value and clears that key's bit in a mask. The mask then picks either the plain
 * constructor or the Kotlin defaults constructor, which is looked up by reflection and cached in
 * constructorRef. toJson always names all three keys, in that fixed order.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParamsRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ParamsRemote>() {
    /**
     * Indexes 0, 1 and 2 here must match the branches in fromJson and the bits 1, 2 and 4 cleared
     * there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("duration", "mode", "filters")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "duration",
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "mode",
    )
    private val nullableListOfFilterRemoteAdapter: JsonAdapter<List<FilterRemote>?> =
        moshi.adapter<List<FilterRemote>?>(
            Types.newParameterizedType(List::class.java, FilterRemote::class.java),
            emptySet(),
            "filters",
        )

    @Volatile
    private var constructorRef: Constructor<ParamsRemote>? = null

    @Suppress("MissingJvmstatic")
    override fun toString(): String = StringBuilder(34)
        .append("GeneratedJsonAdapter(").append("ParamsRemote").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): ParamsRemote {
        var duration: Int? = null
        var mode: String? = null
        var filters: List<FilterRemote>? = null
        // All bits start set, and a bit that is still set tells the defaults constructor to use
        // that property's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    duration = nullableIntAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so null is passed as given
                    // rather than as the default, which is also null here.
                    mask = mask and 1.inv()
                }

                1 -> {
                    mode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    filters = nullableListOfFilterRemoteAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // This value is -1 with the low three bits cleared, meaning every key was present. For
        // example, if only mode is present, the mask is -1 and not 2, which is 0xFFFFFFFD, so
        // duration and filters fall back to their defaults below.
        if (mask == 0xFFFFFFF8.toInt()) {
            return ParamsRemote(
                duration = duration,
                mode = mode,
                filters = filters,
            )
        }
        // Looks up the synthetic constructor that takes the three values, the mask as a primitive
        // int and a marker; this runs on first need and is reused afterwards.
        val localConstructor: Constructor<ParamsRemote> = this.constructorRef ?: ParamsRemote::
        class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            duration,
            mode,
            filters,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ParamsRemote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value.duration)
        writer.name("mode")
        nullableStringAdapter.toJson(writer, value.mode)
        writer.name("filters")
        nullableListOfFilterRemoteAdapter.toJson(writer, value.filters)
        writer.endObject()
    }
}
