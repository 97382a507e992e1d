/*
 * Converts OnlineStoreEffectEntity to and from a JSON object through Moshi. The constructor asks
 * Moshi once for a delegate adapter per property type, and both directions reuse those delegates.
 * fromJson collects values into nullable locals while scanning the object, then builds the entity
 * only after the object ends, so absent required keys are reported after the whole object is
 * consumed. toJson writes all twelve keys in one fixed order.
 */
package com.brilalia.com.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.dorvonix.architecture.network.bean.LedProfile
import com.dorvonix.architecture.network.bean.Type

class OnlineStoreEffectEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OnlineStoreEffectEntity>() {
    /**
     * selectName returns an entry's position in this table, and fromJson switches on that
     * position, so reordering or inserting names here must be matched in the when branches; names
     * not listed come back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category",
            "contentUrl", "created", "imageUrl", "layoutType", "ledProfiles", "name", "order",
            "params", "type", "updated", "uuid")

    /**
     * One String adapter is shared by the seven required string properties; what makes them
     * required is the null check in fromJson, not this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "category")

    /**
     * Declared nullable, so a JSON null or an absent key both leave layoutType null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "layoutType")

    private val listOfLedProfileAdapter: JsonAdapter<List<LedProfile>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            LedProfile::class.java), emptySet(), "ledProfiles")

    /**
     * The order branch in fromJson turns a JSON null into an error.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "order")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "params")

    private val typeAdapter: JsonAdapter<Type> = moshi.adapter(Type::class.java, emptySet(),
            "type")

    /**
     * 45 only presizes the builder; the result is the fixed label appended below.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("OnlineStoreEffectEntity").append(')')
    }

    /**
     * Reassigning a local for each matched key means that for duplicate keys the last value wins.
     */
    override fun fromJson(reader: JsonReader): OnlineStoreEffectEntity {
        var category: String? = null
        var contentUrl: String? = null
        var created: String? = null
        var imageUrl: String? = null
        var layoutType: List<String>? = null
        var ledProfiles: List<LedProfile>? = null
        var name: String? = null
        var order: Int? = null
        var params: String? = null
        var type: Type? = null
        var updated: String? = null
        var uuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are consumed, so extra keys in the payload are
                    // ignored instead of failing the parse.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit "category": null throws at once with the reader's path, which
                    // differs from an absent key, reported only after endObject.
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "category", "category", reader)
                }
                1 -> {
                    contentUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "contentUrl", "contentUrl", reader)
                }
                2 -> {
                    created = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "created", "created", reader)
                }
                3 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "imageUrl", "imageUrl", reader)
                }
                // No null check here, matching the nullable layoutType property.
                4 -> layoutType = nullableListOfStringAdapter.fromJson(reader)
                5 -> {
                    ledProfiles = listOfLedProfileAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("ledProfiles", "ledProfiles", reader)
                }
                6 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                7 -> {
                    order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order",
                            "order", reader)
                }
                8 -> params = nullableStringAdapter.fromJson(reader)
                9 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                10 -> {
                    updated = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updated",
                            "updated", reader)
                }
                11 -> {
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid",
                            "uuid", reader)
                }
            }
        }
        reader.endObject()
        // For example, an object with every key but uuid parses to the end and then throws
        // missingProperty for uuid here.
        return OnlineStoreEffectEntity(
            category = category ?: throw Util.missingProperty("category", "category", reader),
                contentUrl = contentUrl ?: throw Util.missingProperty("contentUrl", "contentUrl",
                reader), created = created ?: throw Util.missingProperty("created", "created",
                reader), imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl",
                "imageUrl", reader), layoutType = layoutType, ledProfiles = ledProfiles ?:
                throw Util.missingProperty("ledProfiles", "ledProfiles", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                order = order ?: throw Util.missingProperty("order", "order", reader),
                params = params, type = type ?: throw Util.missingProperty("type", "type",
                reader), updated = updated ?: throw Util.missingProperty("updated", "updated",
                reader), uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OnlineStoreEffectEntity?) {
        if (value_ == null) {
            // The message points callers to nullSafe(), which handles a null value before this
            // method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the options table order; layoutType and params are handed to their
        // nullable adapters even when null.
        writer.beginObject()
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("contentUrl")
        stringAdapter.toJson(writer, value_.contentUrl)
        writer.name("created")
        stringAdapter.toJson(writer, value_.created)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("layoutType")
        nullableListOfStringAdapter.toJson(writer, value_.layoutType)
        writer.name("ledProfiles")
        listOfLedProfileAdapter.toJson(writer, value_.ledProfiles)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("params")
        nullableStringAdapter.toJson(writer, value_.params)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("updated")
        stringAdapter.toJson(writer, value_.updated)
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.endObject()
    }
}
