/*
 * Converts EffectEntity to and from JSON objects through Moshi, handing each property's value to a
 * nested adapter obtained from the Moshi instance at construction. Reading walks the object key by
 * key, matching names against a fixed option table, storing values in locals and clearing a bit in
 * a mask for each property that takes part in constructor defaults. After the object ends, the
 * mask decides between the plain constructor and a reflectively found constructor that takes the
 * mask, which is cached on the adapter instance. compiledUuid is assigned after construction and
 * only when its key was read. Writing emits every property under its name in a fixed order.
 */
package com.brilalia.com.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.dorvonix.model.MicFilters
import java.lang.reflect.Constructor

class EffectEntityJsonAdapter(moshi: Moshi) : JsonAdapter<EffectEntity>() {
    /**
     * Cached constructor for the mask path, filled on first use so later reads skip the reflective
     * lookup. Volatile makes the write visible to other threads, but two threads may still each
     * look it up, and either result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<EffectEntity>? = null

    /**
     * The index of each name here is what selectName returns below, so this order must stay in
     * step with the when branches. "UUID" and "uuid" are separate keys, at index 11 and 12, and
     * are read into different locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("compatibleProfiles",
            "frameInterval", "frames", "gammaCorrection", "incompatibleLayouts",
            "compatibleLayouts", "mic", "settings", "source", "title", "name", "UUID",
            "uuid", "type", "ledProfiles", "layoutType", "isEffectCompiledForDevice",
            "micFilters", "compiledUuid")

    /**
     * One adapter instance is shared by every List<String> property, and the nullable String and
     * Double adapters are shared in the same way.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "compatibleProfiles")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "frameInterval")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "mic")

    private val nullableListOfSettingEntityAdapter: JsonAdapter<List<SettingEntity>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SettingEntity::class.java),
                    emptySet(), "settings")

    /**
     * Non-null Boolean type: a JSON null for isEffectCompiledForDevice comes back as null and is
     * rejected in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isEffectCompiledForDevice")

    private val nullableMicFiltersAdapter: JsonAdapter<MicFilters?> =
            moshi.adapter(MicFilters::class.java, emptySet(), "micFilters")

    /**
     * Fixed label naming the adapter and its type; 34 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("EffectEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): EffectEntity {
        // Starts with all 32 bits set, and each branch that clears a bit marks the property at
        // that option index as present. For example, reading frames (index 2) clears 0x4.
        var mask0 = -1
        reader.beginObject()
        var compatibleProfiles: List<String>? = null
        var frameInterval: Double? = null
        var frames: List<String>? = null
        var gammaCorrection: Double? = null
        var incompatibleLayouts: List<String>? = null
        var compatibleLayouts: List<String>? = null
        var mic: String? = null
        var settings: List<SettingEntity>? = null
        var source: String? = null
        var title: String? = null
        var name: String? = null
        var uuid: String? = null
        var uuid_: String? = null
        var type: String? = null
        var ledProfiles: List<String>? = null
        var layoutType: List<String>? = null
        // Starts as false rather than null, so an absent key yields false in both constructor
        // calls.
        var isEffectCompiledForDevice: Boolean? = false
        var micFilters: MicFilters? = null
        var compiledUuid: String? = null
        // Presence is tracked separately because a JSON null for compiledUuid must still overwrite
        // the value the constructor produced.
        var compiledUuid_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
                // This property has no mask bit, so its value, or null if the key is absent, is
                // passed as it is.
                0 -> compatibleProfiles = nullableListOfStringAdapter.fromJson(reader)
                1 -> {
                    frameInterval = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    frames = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    gammaCorrection = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> incompatibleLayouts = nullableListOfStringAdapter.fromJson(reader)
                5 -> compatibleLayouts = nullableListOfStringAdapter.fromJson(reader)
                6 -> {
                    mic = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> settings = nullableListOfSettingEntityAdapter.fromJson(reader)
                8 -> source = nullableStringAdapter.fromJson(reader)
                9 -> title = nullableStringAdapter.fromJson(reader)
                10 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> uuid = nullableStringAdapter.fromJson(reader)
                12 -> {
                    uuid_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    ledProfiles = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    layoutType = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    // An explicit null throws a JsonDataException naming the property and path
                    // instead of storing null.
                    isEffectCompiledForDevice =
                            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "isEffectCompiledForDevice", "isEffectCompiledForDevice", reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    micFilters = nullableMicFiltersAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    compiledUuid = nullableStringAdapter.fromJson(reader)
                    compiledUuid_set = true
                }
            }
        }
        reader.endObject()
        // All defaultable properties were present, so the primary constructor can be used directly
        val result = if (mask0 == 0xfffc0bb1.toInt()) {
            @Suppress("DEPRECATION")
            EffectEntity(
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
                    name = name,
                    UUID = uuid,
                    uuid = uuid_,
                    type = type,
                    ledProfiles = ledProfiles,
                    layoutType = layoutType,
                    isEffectCompiledForDevice = isEffectCompiledForDevice ?: false,
                    micFilters = micFilters
            )
        }
        else {
            // Looks up the constructor that takes all eighteen values plus an Int mask and a
            // marker parameter. This is the signature of Kotlin's synthetic default-argument
            // constructor, in which a set bit means the property's default is used instead of the
            // passed value.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<EffectEntity> = this.constructorRef ?:
            EffectEntity::class.java.getDeclaredConstructor(
                    List::class.java,
                    Double::class.javaObjectType,
                    List::class.java,
                    Double::class.javaObjectType,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    MicFilters::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments follow the parameter order above, with mask0 in the Int slot and null in
            // the marker slot.
            localConstructor.newInstance(
                    compatibleProfiles,
                    frameInterval,
                    frames,
                    gammaCorrection,
                    incompatibleLayouts,
                    compatibleLayouts,
                    mic,
                    settings,
                    source,
                    title,
                    name,
                    uuid,
                    uuid_,
                    type,
                    ledProfiles,
                    layoutType,
                    isEffectCompiledForDevice ?: false,
                    micFilters,
                    mask0,
                    null
            )
        }
        // compiledUuid is not a constructor argument, so it is set on the built object. When its
        // key was absent, the value from construction is kept.
        return result.apply {
            this.compiledUuid = if (compiledUuid_set) compiledUuid else this.compiledUuid
        }
    }

    /**
     * Writes keys in a fixed order, independent of the order they were read in, and writes
     * compiledUuid alongside the constructor properties.
     */
    override fun toJson(writer: JsonWriter, value_: EffectEntity?) {
        // A null entity is rejected here, so callers that need null output must wrap the adapter
        // with nullSafe().
        value_
        ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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
        nullableListOfSettingEntityAdapter.toJson(writer, value_.settings)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("UUID")
        nullableStringAdapter.toJson(writer, value_.UUID)
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value_.uuid)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("ledProfiles")
        nullableListOfStringAdapter.toJson(writer, value_.ledProfiles)
        writer.name("layoutType")
        nullableListOfStringAdapter.toJson(writer, value_.layoutType)
        writer.name("isEffectCompiledForDevice")
        booleanAdapter.toJson(writer, value_.isEffectCompiledForDevice)
        writer.name("micFilters")
        nullableMicFiltersAdapter.toJson(writer, value_.micFilters)
        writer.name("compiledUuid")
        nullableStringAdapter.toJson(writer, value_.compiledUuid)
        writer.endObject()
    }
}
