/*
 * Converts EffectLocal objects to and from JSON with Moshi, using one adapter per value type, each
 * obtained from the Moshi instance passed to the constructor. fromJson matches each key against a
 * fixed name table by index, stores the value in a local and clears that key's bit in an int mask;
 * unknown keys are skipped. If every tracked key was seen, it calls the EffectLocal constructor
 * directly. Otherwise it calls a default-arguments constructor, looked up by reflection and cached
 * in a volatile field, passing the mask. toJson writes all 22 properties in the same order as the
 * name table.
 */
package com.android.app.datasource.file.local.effect

import com.android.app.datasource.api.remote.EffectSettingRemote
import com.android.app.datasource.api.remote.MicFiltersRemote
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EffectLocalJsonAdapter(moshi: Moshi) : JsonAdapter<EffectLocal>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the
     * branch numbers in fromJson: "UUID" is 13 and "uuid" is 14, two distinct keys. Any name not
     * listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category",
        "compatibleProfiles",
        "frameInterval",
        "fps",
        "frames",
        "gammaCorrection",
        "incompatibleLayouts",
        "compatibleLayouts",
        "mic", "settings",
        "source",
        "title",
        "name",
        "UUID", "uuid",
        "type",
        "ledProfiles",
        "layoutType",
        "isEffectCompiledForDevice",
        "micFilters",
        "params",
        "tags")

    /**
     * One nullable String adapter serves every string property: category, mic, source, title,
     * name, UUID, uuid and type. The "category" argument only labels this lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "category")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet<Annotation>(), "compatibleProfiles")

    /**
     * javaObjectType asks for boxed Double, so a JSON null reads as null and does not fail as a
     * primitive would.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet<Annotation>(), "frameInterval")

    private val nullableListOfEffectSettingRemoteAdapter: JsonAdapter<List<EffectSettingRemote>?> = moshi.adapter(Types.newParameterizedType(List::class.java, EffectSettingRemote::class.java), emptySet<Annotation>(), "settings")

    /**
     * Boolean::class.java is the primitive boolean class, so this adapter is not nullable, unlike
     * the other adapters here.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet<Annotation>(), "isEffectCompiledForDevice")

    private val nullableMicFiltersRemoteAdapter: JsonAdapter<MicFiltersRemote?> = moshi.adapter(MicFiltersRemote::class.java, emptySet<Annotation>(), "micFilters")

    /**
     * Both params and tags go through this Any adapter, so their values come back as generic JSON
     * structures, not typed objects.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet<Annotation>(), "params")

    /**
     * Volatile, so a constructor one thread looks up is visible to the others. Two concurrent
     * first calls may both look it up; the later write just replaces an equivalent reference.
     */
    @Volatile
    private var constructorRef: Constructor<EffectLocal>? = null
    override fun toString(): String {
        // The capacity 33 is the exact length of "GeneratedJsonAdapter(EffectLocal)": 20 + 1 + 11
        // + 1.
        return StringBuilder(33).apply { append("GeneratedJsonAdapter").append('(').append("EffectLocal").append(')') }.toString()
    }

    override fun fromJson(reader: JsonReader): EffectLocal {
        var category: String? = null
        var compatibleProfiles: List<String>? = null
        var frameInterval: Double? = null
        var fps: Double? = null
        var frames: List<String>? = null
        var gammaCorrection: Double? = null
        var incompatibleLayouts: List<String>? = null
        var compatibleLayouts: List<String>? = null
        var mic: String? = null
        var settings: List<EffectSettingRemote>? = null
        var source: String? = null
        var title: String? = null
        var name: String? = null
        var uUID: String? = null
        var uuid: String? = null
        var type: String? = null
        var ledProfiles: List<String>? = null
        var layoutType: List<String>? = null
        // Starts as false, not null, so the direct-constructor path can unwrap it even though the
        // key was read.
        var isEffectCompiledForDevice: Boolean? = false
        var micFilters: MicFiltersRemote? = null
        var params: Any? = null
        var tags: Any? = null
        // Set bits mark parameters left to their defaults in the synthetic constructor
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch reads exactly one value. The -1 branch skips both the name and the
            // value, which keeps the reader aligned on the next key.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    category = this.nullableStringAdapter.fromJson(reader)
                    // The mask records that the key was present, not that its value is non-null.
                    // An explicit JSON null clears the bit and passes null instead of
                    // EffectLocal's default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    compatibleProfiles = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    frameInterval = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    fps = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    frames = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    gammaCorrection = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    incompatibleLayouts = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                // compatibleLayouts, source, title and UUID (branches 7, 10, 11 and 13) clear no
                // bit. Whether they are present never changes which constructor path is taken; if
                // absent, they are passed as null.
                7 -> compatibleLayouts = this.nullableListOfStringAdapter.fromJson(reader)
                8 -> {
                    mic = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    settings = this.nullableListOfEffectSettingRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> source = this.nullableStringAdapter.fromJson(reader)
                11 -> title = this.nullableStringAdapter.fromJson(reader)
                12 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> uUID = this.nullableStringAdapter.fromJson(reader)
                14 -> {
                    uuid = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    type = this.nullableStringAdapter.fromJson(reader)
                    // -32769 is 32768.inv(), clearing bit 15. The later literals follow the same
                    // pattern for bits 16 to 21.
                    mask0 = mask0 and -32769
                }
                16 -> {
                    ledProfiles = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and -65537
                }
                17 -> {
                    layoutType = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and -131073
                }
                18 -> {
                    isEffectCompiledForDevice = this.booleanAdapter.fromJson(reader)
                    // A JSON null here raises an error naming the field and the reader's path,
                    // instead of storing null in a non-null property.
                    if (isEffectCompiledForDevice == null) {
                        throw Util.unexpectedNull("isEffectCompiledForDevice",
                            "isEffectCompiledForDevice",
                            reader)
                    }
                    mask0 = mask0 and -262145
                }
                19 -> {
                    micFilters = this.nullableMicFiltersRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and -524289
                }
                20 -> {
                    params = this.nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and -1048577
                }
                21 -> {
                    tags = this.nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and -2097153
                }
            }
        }
        // endObject must run before construction so the reader is left after this object's closing
        // brace, even when construction takes the reflective path.
        reader.endObject()
        // -4182912 is -1 with bits 0 to 21 cleared (-4194304), plus the untracked bits 7, 10, 11
        // and 13 (128 + 1024 + 2048 + 8192 = 11392). This equality holds only when all 18 tracked
        // keys appeared. Example: if only "category" is missing, bit 0 stays set, the mask is
        // -4182911, and the else branch runs.
        if (mask0 == -4182912) {
            return EffectLocal(category,
                compatibleProfiles,
                frameInterval,
                fps,
                frames,
                gammaCorrection,
                incompatibleLayouts,
                compatibleLayouts,
                mic,
                settings,
                source,
                title,
                name,
                uUID,
                uuid,
                type,
                ledProfiles,
                layoutType,
                isEffectCompiledForDevice!!,
                micFilters,
                params,
                tags)
        } else {
            // The signature is the 22 property types, then a primitive int mask, then Moshi's
            // marker type for Kotlin's default-arguments constructor. A type mismatch here would
            // fail at lookup. After the first success the cached reference skips the lookup.
            val localConstructor = this.constructorRef ?:
                    EffectLocal::class.java.getDeclaredConstructor(String::class.java,
                        List::class.java,
                        Double::class.javaObjectType,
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
                        Boolean::class.java,
                        MicFiltersRemote::class.java,
                        Any::class.java,
                        Any::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The constructor uses EffectLocal's declared defaults for each parameter whose mask
            // bit is still set. The trailing null fills the marker slot.
            val localInstance = localConstructor.newInstance(category,
                compatibleProfiles,
                frameInterval,
                fps,
                frames,
                gammaCorrection,
                incompatibleLayouts,
                compatibleLayouts,
                mic,
                settings,
                source,
                title,
                name,
                uUID,
                uuid,
                type,
                ledProfiles,
                layoutType,
                isEffectCompiledForDevice,
                micFilters,
                params,
                tags,
                mask0,
                null)
            return localInstance
        }
    }

    /**
     * Writes every property on each call, in a fixed order. Under Moshi's default writer settings,
     * null-valued properties are left out instead of written as null.
     */
    override fun toJson(writer: JsonWriter, value: EffectLocal?) {
        if (value == null) {
            // A null top-level value is rejected here; callers that need to write null must wrap
            // this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        this.nullableStringAdapter.toJson(writer, value.category)
        writer.name("compatibleProfiles")
        this.nullableListOfStringAdapter.toJson(writer, value.compatibleProfiles)
        writer.name("frameInterval")
        this.nullableDoubleAdapter.toJson(writer, value.frameInterval)
        writer.name("fps")
        this.nullableDoubleAdapter.toJson(writer, value.fps)
        writer.name("frames")
        this.nullableListOfStringAdapter.toJson(writer, value.frames)
        writer.name("gammaCorrection")
        this.nullableDoubleAdapter.toJson(writer, value.gammaCorrection)
        writer.name("incompatibleLayouts")
        this.nullableListOfStringAdapter.toJson(writer, value.incompatibleLayouts)
        writer.name("compatibleLayouts")
        this.nullableListOfStringAdapter.toJson(writer, value.compatibleLayouts)
        writer.name("mic")
        this.nullableStringAdapter.toJson(writer, value.mic)
        writer.name("settings")
        this.nullableListOfEffectSettingRemoteAdapter.toJson(writer, value.settings)
        writer.name("source")
        this.nullableStringAdapter.toJson(writer, value.source)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value.title)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("UUID")
        // Both UUID and uuid are written, each under its own key, so reading the output back fills
        // both fields separately.
        this.nullableStringAdapter.toJson(writer, value.UUID)
        writer.name("uuid")
        this.nullableStringAdapter.toJson(writer, value.uuid)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value.type)
        writer.name("ledProfiles")
        this.nullableListOfStringAdapter.toJson(writer, value.ledProfiles)
        writer.name("layoutType")
        this.nullableListOfStringAdapter.toJson(writer, value.layoutType)
        writer.name("isEffectCompiledForDevice")
        // The boolean is always written, since the property holds a non-null value.
        this.booleanAdapter.toJson(writer, value.isEffectCompiledForDevice)
        writer.name("micFilters")
        this.nullableMicFiltersRemoteAdapter.toJson(writer, value.micFilters)
        writer.name("params")
        this.nullableAnyAdapter.toJson(writer, value.params)
        writer.name("tags")
        this.nullableAnyAdapter.toJson(writer, value.tags)
        // endObject closes the object opened by beginObject, so the writer is left after this
        // value when toJson returns.
        writer.endObject()
    }

}
