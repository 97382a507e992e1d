/*
 * Reads and writes DeviceLayoutRemote as a JSON object through Moshi, handing each property to a
 * value adapter fetched once when the adapter is built. fromJson accepts keys in any order and
 * records which ones appeared in a bitmask. If every key appeared, it calls the primary
 * constructor. Otherwise it calls Kotlin's defaults constructor through reflection, and the mask
 * makes missing properties take their declared defaults. toJson writes all twelve properties in a
 * fixed order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class DeviceLayoutRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceLayoutRemote>() {
    /**
     * The index of each name is what selectName returns. The when branches and the mask bits
     * follow that index: the key at index n clears bit 1 shl n. Reordering this list means
     * changing all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aspectXY",
        "aspectXZ", "coordinates", "created", "geometry", "id", "name", "objectId", "source",
        "synthesized", "updated", "uuid")

    /**
     * The boxed Float type lets the adapter accept JSON null. The last argument is the property
     * name Moshi puts in error messages. Both aspect fields share this one adapter.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "aspectXY")

    private val nullableListOfCoordinateRemoteAdapter: JsonAdapter<List<CoordinateRemote>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CoordinateRemote::class.java),
            emptySet(), "coordinates")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "created")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "synthesized")

    /**
     * Non-null adapter for uuid. It still returns null for a JSON null, and fromJson turns that
     * into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uuid")

    @Volatile
    private var constructorRef: Constructor<DeviceLayoutRemote>? = null

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DeviceLayoutRemote").append(')')
    }

    @Suppress("LongMethod")
    @Throws(IOException::class)
    public override fun fromJson(reader: JsonReader): DeviceLayoutRemote {
        var aspectXY: Float? = null
        var aspectXZ: Float? = null
        var coordinates: List<CoordinateRemote>? = null
        var created: String? = null
        var geometry: String? = null
        var id: String? = null
        var name: String? = null
        var objectId: String? = null
        var source: String? = null
        var synthesized: Boolean? = null
        var updated: String? = null
        var uuid: String? = null
        // All bits start set, and each key read clears its own bit. Set bits later tell the
        // defaults constructor to use that property's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and its bit stays cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
}
                0 -> {
                    aspectXY = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    aspectXZ = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }

                2 -> {
                    coordinates = nullableListOfCoordinateRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }

                3 -> {
                    created = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }

                4 -> {
                    geometry = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }

                5 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }

                6 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }

                7 -> {
                    objectId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }

                8 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (256.inv())
                }

                9 -> {
                    synthesized = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (512.inv())
                }

                10 -> {
                    updated = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1024.inv())
                }

                11 -> {
                    uuid = stringAdapter.fromJson(reader)
                    // A present but null uuid fails with a JsonDataException naming the path. A
                    // missing uuid is not an error and falls back to the empty-string default.
                    if (uuid == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }

                    mask0 = mask0 and (2048.inv())
                }
            }
        }

        reader.endObject()
        // -4096 is -1 with its low twelve bits cleared, meaning every key was seen, so uuid is
        // known to be non-null here.
        if (mask0 == -4096) {
            return DeviceLayoutRemote(
                aspectXY = aspectXY,
                aspectXZ = aspectXZ,
                coordinates = coordinates,
                created = created,
                geometry = geometry,
                id = id,
                name = name,
                objectId = objectId,
                source = source,
                synthesized = synthesized,
                updated = updated,
                uuid = uuid!!
            )
        } else {
            // Example: JSON with only id and uuid gives mask0 = -1 - 32 - 2048 = -2081. The other
            // ten bits remain set, so those properties get their defaults and the nulls passed for
            // them are ignored.
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                // The parameters mirror the twelve properties in order, followed by the int mask
                // and the marker type Kotlin appends to a defaults constructor.
                localConstructorRef =
                    DeviceLayoutRemote::class.java.getDeclaredConstructor(Float::class.javaObjectType,
                        Float::class.javaObjectType, List::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Boolean::class.javaObjectType,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                constructorRef = localConstructorRef
            }

            // The trailing null fills the marker slot.
            return localConstructorRef!!.newInstance(
                aspectXY,
                aspectXZ,
                coordinates,
                created,
                geometry,
                id,
                name,
                objectId,
                source,
                synthesized,
                updated,
                uuid,
                mask0,
                null
            )
        }
    }

    @Suppress("LongMethod")
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DeviceLayoutRemote?) {
        // Null input is refused here; wrapping the adapter with nullSafe() writes JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Unless the writer serializes nulls, a null property value also drops its pending name,
        // so that key is left out of the output.
        writer.beginObject()
        writer.name("aspectXY")
        nullableFloatAdapter.toJson(writer, value_.aspectXY)
        writer.name("aspectXZ")
        nullableFloatAdapter.toJson(writer, value_.aspectXZ)
        writer.name("coordinates")
        nullableListOfCoordinateRemoteAdapter.toJson(writer, value_.coordinates)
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
