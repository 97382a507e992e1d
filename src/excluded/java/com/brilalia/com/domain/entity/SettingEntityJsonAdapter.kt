/*
 * Converts SettingEntity values to and from JSON objects through Moshi. Reading walks the object
 * once. Each name is matched against a fixed list of ten keys, and its value is decoded with a
 * per-type delegate adapter. Each key seen clears one bit in a mask. The mask then picks between
 * the plain constructor and a defaults constructor, which is looked up by reflection once and
 * cached. Writing emits all ten keys in the same order.
 */
package com.brilalia.com.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see SettingEntity
 */
class SettingEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SettingEntity>() {

    /**
     * Key order must match the when branches in fromJson, because selectName returns the index of
     * the matched name: index 0 is compatibleProfiles and 9 is defaultStringValue.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("compatibleProfiles",
        "defaultValue", "maxValue", "minValue", "options", "paramName",
        "space", "title", "type",
        "defaultStringValue")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "compatibleProfiles")

    /**
     * One Int adapter serves defaultValue, maxValue and minValue.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "defaultValue")

    private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java),
        emptySet(), "options")

    /**
     * Non-null String adapter for paramName and type, whose JSON nulls throw in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "paramName")

    /**
     * Nullable String adapter shared by space, title and defaultStringValue, which accept JSON
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "space")

    /**
     * Filled on the first read that lacks a property, then reused; volatile so other threads see
     * the cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SettingEntity>? = null

    /**
     * Pre-sizes the builder for the fixed text it returns.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SettingEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): SettingEntity {
        var compatibleProfiles: List<String?>? = null
        // The zeros are placeholders only: when a key is missing, its mask bit stays set, so the
        // constructor's own default applies instead.
        var defaultValue: Int = 0
        var maxValue: Int = 0
        var minValue: Int = 0
        var options: List<Any?>? = null
        var paramName: String? = null
        var space: String? = null
        var title: String? = null
        var type: String? = null
        var defaultStringValue: String? = null
        // Each bit still set marks a property absent from the JSON, so its default is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Qualified with this because the local options variable shadows the field; a repeated
            // key is decoded again and the later value wins.
            when (reader.selectName(this.options)) {
                0 -> {
                    compatibleProfiles = this.nullableListOfNullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so null is kept rather than
                    // replaced by the default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // A JSON null for a non-null Int throws a JsonDataException naming the
                    // property and the reader path.
                    defaultValue = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultValue", "defaultValue", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    maxValue = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxValue", "maxValue", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    minValue = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minValue", "minValue", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    options = this.nullableListOfNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    paramName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paramName", "paramName", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    space = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    defaultStringValue = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with the low ten bits cleared, meaning every key was seen. For example,
        // if only title is missing, bit 0x80 stays set, mask0 is 0xfffffc80 and the defaults path
        // runs.
        if (mask0 == 0xfffffc00.toInt()) {
            // All properties were present in the JSON.
            return SettingEntity(
                compatibleProfiles = compatibleProfiles,
                defaultValue = defaultValue,
                maxValue = maxValue,
                minValue = minValue,
                options = options,
                paramName = paramName as String,
                space = space,
                title = title,
                type = type as String,
                defaultStringValue = defaultStringValue
            )
        } else {
            // Use the synthetic defaults constructor for the missing properties.
            val localConstructor: Constructor<SettingEntity> = this.constructorRef
                ?: SettingEntity::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    List::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the property order, then the mask whose set bits tell the
            // constructor which values to ignore in favour of defaults, then null for the marker
            // parameter.
            return localConstructor.newInstance(
                compatibleProfiles,
                defaultValue,
                maxValue,
                minValue,
                options,
                paramName,
                space,
                title,
                type,
                defaultStringValue,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property under the same key names that fromJson reads; whether null values
     * appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SettingEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("compatibleProfiles")
        this.nullableListOfNullableStringAdapter.toJson(writer, value_.compatibleProfiles)
        writer.name("defaultValue")
        this.intAdapter.toJson(writer, value_.defaultValue)
        writer.name("maxValue")
        this.intAdapter.toJson(writer, value_.maxValue)
        writer.name("minValue")
        this.intAdapter.toJson(writer, value_.minValue)
        writer.name("options")
        this.nullableListOfNullableAnyAdapter.toJson(writer, value_.options)
        writer.name("paramName")
        this.stringAdapter.toJson(writer, value_.paramName)
        writer.name("space")
        this.nullableStringAdapter.toJson(writer, value_.space)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("defaultStringValue")
        this.nullableStringAdapter.toJson(writer, value_.defaultStringValue)
        writer.endObject()
    }
}
