/*
 * Converts Layout to and from JSON for Moshi, matching the twelve keys by their position in
 * options. fromJson reads each known key through one of three delegate adapters and clears that
 * key's bit in a mask. When every key was seen, it builds the result through the primary
 * constructor. Otherwise it uses Kotlin's default-arguments constructor, so that absent keys take
 * the data class defaults. toJson writes all twelve keys in a fixed order, and the reflected
 * constructor is looked up once and then cached.
 */
package com.dorvonix.architecture.network.bean.twobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LayoutJsonAdapter(moshi: Moshi) : JsonAdapter<Layout>() {

    /**
     * This order defines the index that selectName returns (0 is aspectXY, 11 is uuid), so it must
     * stay in step with the when branches and the mask bits.
     */
    private val options = JsonReader.Options.of(
        "aspectXY", "aspectXZ", "coords", "created", "geometry", "id", "name",
        "objectId", "source", "synthesized", "updated", "uuid"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "aspectXY"
    )

    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(), "synthesized"
    )

    /**
     * Non-null adapter used only for uuid; a JSON null read through it is rejected in fromJson.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(), "uuid"
    )

    /**
     * Cached after the first partial object; being volatile, concurrent first calls at worst
     * repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Layout>? = null

    /**
     * Capacity 28 is exactly the length of "GeneratedJsonAdapter(Layout)": 21 + 6 + 1 characters.
     */
    override fun toString(): String {
        return StringBuilder(28)
            .append("GeneratedJsonAdapter(")
            .append("Layout")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): Layout {
        reader.beginObject()
        // -1 sets all 32 bits, and the branch for index n clears bit n, so any bit still set marks
        // a key that was absent from the input.
        var mask0 = -1
        var aspectXY: String? = null
        var aspectXZ: String? = null
        var coords: String? = null
        var created: String? = null
        var geometry: String? = null
        var id: String? = null
        var name: String? = null
        var objectId: String? = null
        var source: String? = null
        var synthesized: Boolean? = null
        var updated: String? = null
        var uuid: String? = null
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped together with their values; a repeated key is
            // read again, and its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    aspectXY = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    aspectXZ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    coords = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    created = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    geometry = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    objectId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    synthesized = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    updated = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    // An explicit null uuid throws a JsonDataException from unexpectedNull,
                    // whereas an absent uuid leaves bit 11 set and later gets the "" default.
                    uuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                    mask0 = mask0 and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // All twelve fields present: use the primary constructor directly
        return if (mask0 == 0xfffff000.toInt()) {
            Layout(aspectXY, aspectXZ, coords, created, geometry, id, name, objectId, source,
                synthesized, updated, uuid!!)
        } else {
            // With only coords and uuid present, the mask is 0xfffff7fb, and the constructor
            // substitutes defaults for every parameter whose bit is still set.
            val localConstructor: Constructor<Layout> = this.constructorRef ?:
                    Layout::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Boolean::class.javaObjectType, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            // Absent fields arrive as null (uuid included) and are replaced because their mask
            // bits are set; the final null fills the marker parameter.
            localConstructor.newInstance(aspectXY, aspectXZ, coords, created, geometry, id, name,
                objectId, source, synthesized, updated, uuid, mask0, null)
        }
    }

    /**
     * A null Layout throws unless the adapter is wrapped with nullSafe(). Null fields are still
     * handed to the writer, whose serializeNulls setting decides whether they appear.
     */
    override fun toJson(writer: JsonWriter, value_: Layout?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aspectXY")
        nullableStringAdapter.toJson(writer, value_.aspectXY)
        writer.name("aspectXZ")
        nullableStringAdapter.toJson(writer, value_.aspectXZ)
        writer.name("coords")
        nullableStringAdapter.toJson(writer, value_.coords)
        writer.name("created")
        nullableStringAdapter.toJson(writer, value_.created)
        writer.name("geometry")
        nullableStringAdapter.toJson(writer, value_.geometry)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("objectId")
        nullableStringAdapter.toJson(writer, value_.objectId)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("synthesized")
        nullableBooleanAdapter.toJson(writer, value_.synthesized)
        writer.name("updated")
        nullableStringAdapter.toJson(writer, value_.updated)
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.endObject()
    }
}
