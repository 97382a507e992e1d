/*
 * Converts Effect to and from JSON with Moshi, one field at a time. Each JSON name maps to a value
 * adapter for its field type. fromJson collects the values into locals and then builds the Effect.
 * It uses the plain constructor when "type" was present, and otherwise a cached reflective
 * constructor that lets Kotlin fill in the default. toJson writes every field under its fixed
 * name.
 */
package com.dorvonix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EffectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Effect>() {
    /**
     * Name order here sets the indexes that selectName returns, so it must match the when branches
     * in fromJson and the order of constructor parameters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("compatibleProfiles",
            "frameInterval", "frames", "gammaCorrection", "incompatibleLayouts",
            "compatibleLayouts", "mic", "settings", "source", "title", "UUID", "uuid",
            "type")

    /**
     * Each adapter is shared by all fields of its type; the last argument only names the first
     * field that uses it.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "compatibleProfiles")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "frameInterval")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "mic")

    private val nullableListOfSettingAdapter: JsonAdapter<List<Setting>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Setting::class.java),
            emptySet(), "settings")

    /**
     * Filled on first use by fromJson. Concurrent first calls may each look the constructor up,
     * and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<Effect>? = null

    /**
     * The capacity 28 is the exact length of "GeneratedJsonAdapter(Effect)".
     */
    public override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Effect").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    public override fun fromJson(reader: JsonReader): Effect {
        reader.beginObject()
        // Every bit starts set, meaning each defaulted parameter still needs its default; only bit
        // 12, for type, is ever cleared.
        var mask: Int = -1
        var compatibleProfiles: List<String>? = null
        var frameInterval: Double? = null
        var frames: List<String>? = null
        var gammaCorrection: Double? = null
        var incompatibleLayouts: List<String>? = null
        var compatibleLayouts: List<String>? = null
        var mic: String? = null
        var settings: List<Setting>? = null
        var source: String? = null
        var title: String? = null
        var UUID: String? = null
        var uuid: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            // Returns the index of a known name or -1. A repeated name overwrites the earlier
            // value, and absent names leave the field null.
            when (reader.selectName(options)) {
                0 -> compatibleProfiles = nullableListOfStringAdapter.fromJson(reader)
                1 -> frameInterval = nullableDoubleAdapter.fromJson(reader)
                2 -> frames = nullableListOfStringAdapter.fromJson(reader)
                3 -> gammaCorrection = nullableDoubleAdapter.fromJson(reader)
                4 -> incompatibleLayouts = nullableListOfStringAdapter.fromJson(reader)
                5 -> compatibleLayouts = nullableListOfStringAdapter.fromJson(reader)
                6 -> mic = nullableStringAdapter.fromJson(reader)
                7 -> settings = nullableListOfSettingAdapter.fromJson(reader)
                8 -> source = nullableStringAdapter.fromJson(reader)
                9 -> title = nullableStringAdapter.fromJson(reader)
                10 -> UUID = nullableStringAdapter.fromJson(reader)
                11 -> uuid = nullableStringAdapter.fromJson(reader)
                12 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    // Clear the bit of the defaulted "type" parameter
                    mask = mask and 0xffffefff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown members are dropped, so extra keys in the JSON do not fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of 0xffffefff means type was read, so the plain constructor can take every value
        // directly.
        return if (mask == 0xffffefff.toInt()) {
            Effect(
                compatibleProfiles = compatibleProfiles,
                frameInterval = frameInterval,
                frames = frames,
                gammaCorrection = gammaCorrection,
                incompatibleLayouts = incompatibleLayouts,
                compatibleLayouts = compatibleLayouts,
                mic = mic,
                settings = settings,
                source = source,
                title = title,
                UUID = UUID,
                uuid = uuid,
                type = type
            )
        } else {
            // Looks up the synthetic defaults constructor: the thirteen fields, then the int mask,
            // then the marker type. Its parameter list must change whenever Effect's properties
            // change.
            val localConstructorRef = constructorRef ?:
                Effect::class.java.getDeclaredConstructor(List::class.java,
                        Double::class.javaObjectType, List::class.java,
                        Double::class.javaObjectType, List::class.java, List::class.java,
                        String::class.java, List::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            constructorRef = it
                        }
        // Passes the mask with bit 12 still set, so Kotlin applies type's default; the trailing
        // null fills the marker slot.
        localConstructorRef.newInstance(compatibleProfiles, frameInterval, frames, gammaCorrection,
                incompatibleLayouts, compatibleLayouts, mic, settings, source, title, UUID, uuid,
                type, mask, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: Effect?) {
        if (value_ == null) {
            // A null Effect cannot be written directly; the caller must wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all thirteen names even when their values are null. Whether null-valued names
        // appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("compatibleProfiles")
        nullableListOfStringAdapter.toJson(writer, value_.compatibleProfiles)
        writer.name("frameInterval")
        nullableDoubleAdapter.toJson(writer, value_.frameInterval)
        writer.name("frames")
        nullableListOfStringAdapter.toJson(writer, value_.frames)
        writer.name("gammaCorrection")
        nullableDoubleAdapter.toJson(writer, value_.gammaCorrection)
        writer.name("incompatibleLayouts")
        nullableListOfStringAdapter.toJson(writer, value_.incompatibleLayouts)
        writer.name("compatibleLayouts")
        nullableListOfStringAdapter.toJson(writer, value_.compatibleLayouts)
        writer.name("mic")
        nullableStringAdapter.toJson(writer, value_.mic)
        writer.name("settings")
        nullableListOfSettingAdapter.toJson(writer, value_.settings)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("UUID")
        nullableStringAdapter.toJson(writer, value_.UUID)
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value_.uuid)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
