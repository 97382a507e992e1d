/*
 * Converts MicFiltersRemote to and from a JSON object. Reading matches keys against a fixed
 * options table, skips unknown keys and records in a bitmask which properties appeared. If all six
 * appeared, the public constructor is called. Otherwise a defaults-aware constructor is looked up
 * once, cached and used. Writing always emits the six keys in a fixed order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MicFiltersRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MicFiltersRemote>() {

    /**
     * Order matters: selectName returns the position in this list, and the when branches in
     * fromJson rely on 0 for filters through 5 for active_range.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("filters", "brightness_depth", "hue_depth", "saturation_depth", "silence_threshold",
            "active_range")

    private val nullableMutableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "filters")

    /**
     * One adapter serves all five Int properties, although only the first property name is passed.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "brightnessDepth")

    /**
     * Filled by the first read that lacks a key and reused after that; Volatile makes the stored
     * reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<MicFiltersRemote>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "MicFiltersRemote" + ')'.toString()

    override fun fromJson(reader: JsonReader): MicFiltersRemote {
        var filters: List<String>? = null
        var brightnessDepth: Int? = null
        var hueDepth: Int? = null
        var saturationDepth: Int? = null
        var silenceThreshold: Int? = null
        var activeRange: Int? = null
        // Each bit cleared marks a property read from JSON; set bits fall back to defaults
        var `_mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Gives the key's index in options, or -1 for a key not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    filters = nullableMutableListOfStringAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and (1.inv())
                }
                1 -> {
                    brightnessDepth = nullableIntAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and (2.inv())
                }
                2 -> {
                    hueDepth = nullableIntAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and (4.inv())
                }
                3 -> {
                    saturationDepth = nullableIntAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and (8.inv())
                }
                4 -> {
                    silenceThreshold = nullableIntAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and (16.inv())
                }
                5 -> {
                    activeRange = nullableIntAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and (32.inv())
                }
                -1 -> {
                    // The unmatched name is still pending, so both it and its value are skipped to
                    // keep the reader aligned; unknown keys are ignored this way.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the six low bits leaves 0xffffffc0, which means every key was present. With
        // only filters and hue_depth in the input, the mask is -1 and not 1 and not 4, which is
        // 0xfffffffa. The else branch then runs with bits 2, 8, 16 and 32 still set.
        if (`_mask0` == 0xffffffc0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return MicFiltersRemote(
                filters = filters,
                brightnessDepth = brightnessDepth,
                hueDepth = hueDepth,
                saturationDepth = saturationDepth,
                silenceThreshold = silenceThreshold,
                activeRange = activeRange
            )
        } else {
            @Suppress("LocalVariableName")
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                // These parameters match Kotlin's defaults constructor: the six properties, then
                // the int mask, then a DefaultConstructorMarker that is always passed as null.
                localConstructorRef = MicFiltersRemote::class.java.getDeclaredConstructor(
                    MutableList::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            }
            // A property whose mask bit is still set takes its declared default of null, whatever
            // value is passed for it.
            return localConstructorRef.newInstance(
                filters,
                brightnessDepth,
                hueDepth,
                saturationDepth,
                silenceThreshold,
                activeRange,
                `_mask0`,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MicFiltersRemote?) {
        // A null value throws instead of writing JSON null; call sites with nullable values need
        // the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All six keys are written even for null properties; the writer's serializeNulls setting
        // decides whether a null entry is kept.
        writer.name("filters")
        nullableMutableListOfStringAdapter.toJson(writer, value_.filters)
        writer.name("brightness_depth")
        nullableIntAdapter.toJson(writer, value_.brightnessDepth)
        writer.name("hue_depth")
        nullableIntAdapter.toJson(writer, value_.hueDepth)
        writer.name("saturation_depth")
        nullableIntAdapter.toJson(writer, value_.saturationDepth)
        writer.name("silence_threshold")
        nullableIntAdapter.toJson(writer, value_.silenceThreshold)
        writer.name("active_range")
        nullableIntAdapter.toJson(writer, value_.activeRange)
        writer.endObject()
    }
}
