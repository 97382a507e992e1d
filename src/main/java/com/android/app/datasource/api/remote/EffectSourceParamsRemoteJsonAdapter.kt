/*
 * Reads and writes EffectSourceParamsRemote as a JSON object, handing each field to a Moshi
 * adapter resolved once in the constructor. fromJson collects the fields and records in a bitmask
 * which keys appeared. It then builds the object either through the primary constructor or through
 * Kotlin's default-argument constructor, which it finds by reflection and caches in
 * constructorRef. toJson emits all five names in a fixed order.
 */
package com.android.app.datasource.api.remote

import com.android.app.entity.effect.EffectModeType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EffectSourceParamsRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EffectSourceParamsRemote>() {
    /**
     * The index order here fixes the numbers matched in fromJson, from 0 for layoutUUID to 4 for
     * transform, so reordering names means changing the when branches and the mask bits together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("layoutUUID", "settings", "mode", "minSize", "transform")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "layoutUUID")

    private val nullableListOfEffectSettingRemoteAdapter: JsonAdapter<List<EffectSettingRemote>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, EffectSettingRemote::class.java),
            emptySet(),
            "settings"
        )

    private val nullableEffectModeTypeAdapter: JsonAdapter<EffectModeType?> =
        moshi.adapter(EffectModeType::class.java, emptySet(), "mode")

    private val nullableEffectSizeRemoteAdapter: JsonAdapter<EffectSizeRemote?> =
        moshi.adapter(EffectSizeRemote::class.java, emptySet(), "minSize")

    private val nullableMapOfStringEffectTransformRemoteAdapter
            : JsonAdapter<Map<String, EffectTransformRemote>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                EffectTransformRemote::class.java
            ), emptySet(), "transform"
        )

    @Volatile
    private var constructorRef: Constructor<EffectSourceParamsRemote>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(${"EffectSourceParamsRemote"})"

    override fun fromJson(reader: JsonReader): EffectSourceParamsRemote {
        var layoutUUID: String? = null
        var settings: List<EffectSettingRemote>? = null
        var mode: EffectModeType? = null
        var minSize: EffectSizeRemote? = null
        var transform: Map<String, EffectTransformRemote>? = null
        // All bits start set, and bit i is cleared when the key at options index i is read, even
        // if its JSON value is null, so a set bit means that key was absent.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {reader.skipName()
                    reader.skipValue()}
                0 -> {
                    layoutUUID = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    settings = nullableListOfEffectSettingRemoteAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    mode = nullableEffectModeTypeAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    minSize = nullableEffectSizeRemoteAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    transform = nullableMapOfStringEffectTransformRemoteAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning every key was present, so no defaults
        // are needed and the normal constructor is used.
        if (mask == -32) {
            return EffectSourceParamsRemote(
                layoutUUID = layoutUUID,
                settings = settings,
                mode = mode,
                minSize = minSize,
                transform = transform
            )
        }
        // These parameter types match the synthetic constructor Kotlin emits for default
        // arguments: the five properties, an Int mask and a DefaultConstructorMarker.
        val localConstructorImpl: Constructor<EffectSourceParamsRemote> =
            constructorRef
                ?: EffectSourceParamsRemote::class.java.getDeclaredConstructor(
                    String::class.java,
                    MutableList::class.java,
                    EffectModeType::class.java,
                    EffectSizeRemote::class.java,
                    MutableMap::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also {
                        constructorRef = it
                    }
        // A set bit makes that parameter take its declared default; for example, if only
        // layoutUUID and mode are present, the mask is -1 & ~1 & ~4 = -6, so settings, minSize and
        // transform fall back to null.
        return localConstructorImpl.newInstance(
            layoutUUID,
            settings,
            mode,
            minSize,
            transform,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: EffectSourceParamsRemote?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every name is written even when the property is null; Moshi drops a name followed by
        // null unless serializeNulls is enabled on the writer.
        writer.beginObject()
        writer.name("layoutUUID")
        nullableStringAdapter.toJson(writer, value.layoutUUID)
        writer.name("settings")
        nullableListOfEffectSettingRemoteAdapter.toJson(writer, value.settings)
        writer.name("mode")
        nullableEffectModeTypeAdapter.toJson(writer, value.mode)
        writer.name("minSize")
        nullableEffectSizeRemoteAdapter.toJson(writer, value.minSize)
        writer.name("transform")
        nullableMapOfStringEffectTransformRemoteAdapter.toJson(writer, value.transform)
        writer.endObject()
    }
}
