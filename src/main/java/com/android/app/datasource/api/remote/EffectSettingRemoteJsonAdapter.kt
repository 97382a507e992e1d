/*
 * Converts EffectSettingRemote to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed name table, decodes the value through a per-type delegate
 * adapter, and clears one bit in a mask for each key it sees. Once the object is closed, the mask
 * decides how the result is built. If all ten keys appeared, the plain constructor is used.
 * Otherwise Kotlin's default-argument constructor fills in the class defaults for the rest. toJson
 * writes all ten properties in table order through the same delegates, which are built once per
 * adapter from the given Moshi instance.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EffectSettingRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EffectSettingRemote>() {
    /**
     * Caches the default-argument constructor found by reflection on the first partial object, so
     * later calls skip the lookup. Volatile makes a stored value visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<EffectSettingRemote>? = null

    /**
     * selectName returns a position in this table. Indices 0 to 9 must line up with the when
     * branches and with mask bits 0 to 9 in fromJson, and reordering one side alone assigns values
     * to the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "compatibleProfiles",
            "defaultValue",
            "maxValue",
            "minValue",
            "options",
            "paramName",
            "space",
            "title",
            "type",
            "defaultStringValue",
        )

    /**
     * The last argument names the property that this delegate's error messages report.
     */
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "compatibleProfiles",
        )

    /**
     * A single int delegate serves defaultValue, maxValue and minValue.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "defaultValue",
        )

    private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Any::class.java,
            ),
            emptySet(),
            "options",
        )

    /**
     * Serves both non-null string properties, paramName and type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "paramName",
        )

    /**
     * Serves space, title and defaultStringValue.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "space",
        )

    /**
     * Capacity 41 is the exact length: 21 characters of the prefix, 19 of the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("EffectSettingRemote").append(')')
    }

    /**
     * Reads one JSON object. If a key appears twice, the later value overwrites the earlier one
     * and clears the same bit again, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): EffectSettingRemote {
        reader.beginObject()
        var compatibleProfiles: List<String>? = null
        var defaultValue: Int? = 0
        var maxValue: Int? = 0
        var minValue: Int? = 0
        var options: List<Any>? = null
        var paramName: String? = null
        var space: String? = null
        var title: String? = null
        var type: String? = null
        var defaultStringValue: String? = null
        // Starts with every bit set, and bit n is cleared when table entry n is read. Example:
        // JSON with only paramName and type clears bits 5 and 8, leaving 0xfffffedf, so the other
        // eight properties take their declared defaults.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Nullable properties accept a JSON null and still clear their bit, so an explicit
                // null is kept instead of the default.
                0 -> {
                    compatibleProfiles = nullableListOfNullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    val _v: Int? = intAdapter.fromJson(reader)
                    if (_v == null) {
                        // Non-null properties reject a null result at once, with an error naming
                        // the field, instead of falling back to the default.
                        throw Util.unexpectedNull(
                            "defaultValue",
                            "defaultValue",
                            reader
                        )
                    }
                    defaultValue = _v
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    val _v: Int? = intAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("maxValue", "maxValue", reader)
                    }
                    maxValue = _v
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    val _v: Int? = intAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("minValue", "minValue", reader)
                    }
                    minValue = _v
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    options = nullableListOfNullableAnyAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    val _v: String? = stringAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("paramName", "paramName", reader)
                    }
                    paramName = _v
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    space = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    val _v: String? = stringAdapter.fromJson(reader)
                    if (_v == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    type = _v
                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> {
                    defaultStringValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested arrays or objects, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // Closing the object before construction leaves the reader positioned after it for the
        // caller.
        reader.endObject()
        // 0xfffffc00 is -1 with the low ten bits cleared, meaning every key appeared, so the read
        // values go straight to the ordinary constructor.
        if (mask == 0xfffffc00.toInt()) {
            return EffectSettingRemote(
                compatibleProfiles = compatibleProfiles,
                defaultValue = defaultValue ?: throw Util.missingProperty(
                    "defaultValue",
                    "defaultValue",
                    reader
                ),
                maxValue = maxValue ?: throw Util.missingProperty("maxValue", "maxValue", reader),
                minValue = minValue ?: throw Util.missingProperty("minValue", "minValue", reader),
                options = options,
                paramName = paramName ?: throw Util.missingProperty(
                    "paramName",
                    "paramName",
                    reader
                ),
                space = space,
                title = title,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                defaultStringValue = defaultStringValue,
            )
        } else {
            // Bits still set in mask tell the synthetic constructor which defaults to apply.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EffectSettingRemote> =
                this.constructorRef ?: EffectSettingRemote::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // Arguments follow the declared property order, then the mask, then null for the
            // marker parameter. Any argument whose bit is still set is replaced by its default,
            // which is why a null paramName or type can be passed here.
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
                mask,
                null,
            )
        }
    }

    /**
     * Writes all ten keys in table order. Whether null values of the nullable properties appear is
     * decided by the writer's null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value_: EffectSettingRemote?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("compatibleProfiles")
        nullableListOfNullableStringAdapter.toJson(writer, value_.compatibleProfiles)

        writer.name("defaultValue")
        intAdapter.toJson(writer, value_.defaultValue)

        writer.name("maxValue")
        intAdapter.toJson(writer, value_.maxValue)

        writer.name("minValue")
        intAdapter.toJson(writer, value_.minValue)

        writer.name("options")
        nullableListOfNullableAnyAdapter.toJson(writer, value_.options)

        writer.name("paramName")
        stringAdapter.toJson(writer, value_.paramName)

        writer.name("space")
        nullableStringAdapter.toJson(writer, value_.space)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.name("defaultStringValue")
        nullableStringAdapter.toJson(writer, value_.defaultStringValue)

        writer.endObject()
    }
}
