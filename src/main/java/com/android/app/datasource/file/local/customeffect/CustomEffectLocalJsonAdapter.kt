/*
 * Converts CustomEffectLocal to and from JSON, delegating each property to a Moshi adapter built
 * once in the constructor. Reading matches each key by its options index, keeps decoded values in
 * locals and clears one bit of mask0 per key. If every key was present, the constructor is called
 * directly. Otherwise Kotlin's defaults constructor fills in the absent properties. Writing emits
 * all nine keys in a fixed order.
 */
package com.android.app.datasource.file.local.customeffect

import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomEffectLocalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomEffectLocal>() {
    /**
     * selectName returns positions in this list, so the order must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "tags",
        "duration", "fadeType", "patterns", "isReadOnly", "layoutType", "category")

    /**
     * Shared by uuid and category, the only properties where a JSON null is kept rather than
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "uuid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "tags")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
        "duration")

    private val fadeTypeAdapter: JsonAdapter<CustomEffectEntity.FadeType> =
        moshi.adapter(CustomEffectEntity.FadeType::class.java, emptySet(), "fadeType")

    private val mutableListOfEffectPatternLocalAdapter: JsonAdapter<MutableList<EffectPatternLocal>>
            = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
        EffectPatternLocal::class.java), emptySet(), "patterns")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isReadOnly")

    /**
     * The defaults constructor is looked up lazily and cached. It is volatile so a cached value is
     * seen by other threads, and concurrent first calls only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CustomEffectLocal>? = null

    /**
     * Capacity 39 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CustomEffectLocal").append(')')
    }

    override fun fromJson(reader: JsonReader): CustomEffectLocal {
        // All bits start set. Bit i is cleared when the key at options index i is read, so bits
        // still set mark properties that take their declared defaults.
        var mask0 = -1
        var uuid: String? = null
        var name: String? = null
        var tags: List<String>? = null
        // duration and isReadOnly start non-null because they go to primitive constructor
        // parameters, and reflection cannot pass null for a primitive, even when the default is
        // used.
        var duration: Float? = 0f
        var fadeType: CustomEffectEntity.FadeType? = null
        var patterns: MutableList<EffectPatternLocal>? = null
        var isReadOnly: Boolean? = false
        var layoutType: List<String>? = null
        var category: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in
                    // stored JSON are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    uuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    // A duplicate key overwrites the earlier value, and clearing an already
                    // cleared bit changes nothing.
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        // Non-nullable properties reject an explicit JSON null with a
                        // JsonDataException naming the property and path, instead of falling back
                        // to the default.
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    tags = listOfStringAdapter.fromJson(reader)
                    if (tags == null) {
                        throw Util.unexpectedNull("tags", "tags", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    duration = floatAdapter.fromJson(reader)
                    if (duration == null) {
                        throw Util.unexpectedNull("duration", "duration", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    fadeType = fadeTypeAdapter.fromJson(reader)
                    if (fadeType == null) {
                        throw Util.unexpectedNull("fadeType", "fadeType", reader)
                    }
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    patterns = mutableListOfEffectPatternLocalAdapter.fromJson(reader)
                    if (patterns == null) {
                        throw Util.unexpectedNull("patterns", "patterns", reader)
                    }
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    isReadOnly = booleanAdapter.fromJson(reader)
                    if (isReadOnly == null) {
                        throw Util.unexpectedNull("isReadOnly", "isReadOnly", reader)
                    }
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    layoutType = listOfStringAdapter.fromJson(reader)
                    if (layoutType == null) {
                        throw Util.unexpectedNull("layoutType", "layoutType", reader)
                    }
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFE00 has exactly the low nine bits clear, which means all nine keys were read, so
        // no defaults are needed and the !! assertions cannot fail.
        return if (mask0 == 0xFFFFFE00.toInt()) {
            CustomEffectLocal(
                uuid = uuid,
                name = name!!,
                tags = tags!!,
                duration = duration!!,
                fadeType = fadeType!!,
                patterns = patterns!!,
                isReadOnly = isReadOnly!!,
                layoutType = layoutType!!,
                category = category
            )
        } else {
            // This signature mirrors the Kotlin defaults constructor: the nine properties, then an
            // Int bitmask, then a DefaultConstructorMarker.
            val localConstructor: Constructor<CustomEffectLocal> = this.constructorRef ?:
                    CustomEffectLocal::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, List::class.java, Float::class.javaPrimitiveType,
                        CustomEffectEntity.FadeType::class.java, MutableList::class.java,
                        Boolean::class.javaPrimitiveType, List::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: JSON holding only name and patterns clears bits 1 and 5, so the mask is
            // 0xFFFFFFDD. The constructor then uses null, empty list, 5f, none, false, empty list
            // and null for the rest. The final null fills the marker slot.
            localConstructor.newInstance(
                uuid,
                name,
                tags,
                duration,
                fadeType,
                patterns,
                isReadOnly,
                layoutType,
                category,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CustomEffectLocal?) {
        // Writing a null value needs this adapter wrapped by nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Defaults are written too. A null uuid or category is dropped or written as null
        // depending on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value_.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value_.tags)
        writer.name("duration")
        floatAdapter.toJson(writer, value_.duration)
        writer.name("fadeType")
        fadeTypeAdapter.toJson(writer, value_.fadeType)
        writer.name("patterns")
        mutableListOfEffectPatternLocalAdapter.toJson(writer, value_.patterns)
        writer.name("isReadOnly")
        booleanAdapter.toJson(writer, value_.isReadOnly)
        writer.name("layoutType")
        listOfStringAdapter.toJson(writer, value_.layoutType)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.endObject()
    }
}
