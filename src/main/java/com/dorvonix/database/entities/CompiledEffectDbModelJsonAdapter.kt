/*
 * Converts CompiledEffectDbModel to and from a JSON object with Moshi. fromJson matches keys
 * against a fixed option list, keeps the values in locals and records in a bit mask which
 * defaulted properties were seen. If all eight were seen it calls the normal constructor;
 * otherwise it calls the defaults constructor by reflection, so absent properties take their
 * declared defaults. toJson writes the nine keys in a fixed order.
 */
package com.dorvonix.database.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CompiledEffectDbModelJsonAdapter(moshi: Moshi) : JsonAdapter<CompiledEffectDbModel>() {

    /**
     * The position of each name here is the branch number used in fromJson's when, so any
     * reordering must be made in both places.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("uuid", "sourceUUID", "ledProfile", "capacity", "fps",
            "layoutUUID", "parameters", "parametersHash", "frameCount")

    /**
     * Non-null adapter used only for uuid, so an explicit JSON null for uuid throws instead of
     * being stored.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sourceUuid")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "capacity")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "fps")

    @Volatile
    private var constructorRef: Constructor<CompiledEffectDbModel>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "CompiledEffectDbModel" + ")"

    override fun fromJson(reader: JsonReader): CompiledEffectDbModel {
        reader.beginObject()
        // Starts with every bit set. Each defaulted key that is read clears its bit, from uuid at
        // bit 0 to parametersHash at bit 7, so a bit that is still set means that property uses
        // its default.
        var bitMask = -1

        var uuid: String? = null
        var sourceUuid: String? = null
        var ledProfile: String? = null
        var capacity: Int? = null
        var fps: Double? = null
        var layoutUuid: String? = null
        var parameters: String? = null
        var parametersHash: String? = null
        var frameCount: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values; if a key repeats, its
                    // last value wins.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                    bitMask = bitMask and 1.inv()
                }
                1 -> {
                    sourceUuid = nullableStringAdapter.fromJson(reader)
                    bitMask = bitMask and 2.inv()
                }
                2 -> {
                    ledProfile = nullableStringAdapter.fromJson(reader)
                    bitMask = bitMask and 4.inv()
                }
                3 -> {
                    capacity = nullableIntAdapter.fromJson(reader)
                    bitMask = bitMask and 8.inv()
                }
                4 -> {
                    fps = nullableDoubleAdapter.fromJson(reader)
                    bitMask = bitMask and 16.inv()
                }
                5 -> {
                    layoutUuid = nullableStringAdapter.fromJson(reader)
                    bitMask = bitMask and 32.inv()
                }
                6 -> {
                    parameters = nullableStringAdapter.fromJson(reader)
                    bitMask = bitMask and 64.inv()
                }
                7 -> {
                    parametersHash = nullableStringAdapter.fromJson(reader)
                    bitMask = bitMask and 128.inv()
                }
                // frameCount has no default, so it clears no bit; if its key is absent it stays
                // null.
                8 -> frameCount = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The inverse of 255 is -256, the mask after all eight bits are cleared. Input with only
        // uuid and frameCount gives -1 and not 1 = -2, so the reflective branch runs and bits 1 to
        // 7 leave the other fields at null. The uuid cast holds because bit 0 is cleared only
        // after a non-null read.
        return if (bitMask == 255.inv()) { // every parameter with a default value was present
            CompiledEffectDbModel(
                uuid = uuid as String,
                sourceUuid = sourceUuid,
                ledProfile = ledProfile,
                capacity = capacity,
                fps = fps,
                layoutUuid = layoutUuid,
                parameters = parameters,
                parametersHash = parametersHash,
                frameCount = frameCount
            )
        } else {
            // If uuid was absent, bit 0 is still set and the constructor makes a random uuid; the
            // trailing null fills the marker slot.
            run {
                val localConstructor = constructorRef
                if (localConstructor == null) {
                    // The nine property types, then an Int mask and the marker type, must match
                    // the Kotlin constructor that accepts a default-argument mask, or the lookup
                    // throws NoSuchMethodException.
                    CompiledEffectDbModel::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java, Integer::class.java,
                        Double::class.javaObjectType, String::class.java, String::class.java,
                        String::class.java, Integer::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
                } else localConstructor
            }.newInstance(
                uuid, sourceUuid, ledProfile, capacity, fps, layoutUuid, parameters, parametersHash,
                frameCount, bitMask, null
            )
        }
    }

    /**
     * A null model throws, so callers holding a possibly null value must use nullSafe(). Whether
     * keys with null values appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: CompiledEffectDbModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)

        writer.name("sourceUUID")
        nullableStringAdapter.toJson(writer, value_.sourceUuid)

        writer.name("ledProfile")
        nullableStringAdapter.toJson(writer, value_.ledProfile)

        writer.name("capacity")
        nullableIntAdapter.toJson(writer, value_.capacity)

        writer.name("fps")
        nullableDoubleAdapter.toJson(writer, value_.fps)

        writer.name("layoutUUID")
        nullableStringAdapter.toJson(writer, value_.layoutUuid)

        writer.name("parameters")
        nullableStringAdapter.toJson(writer, value_.parameters)

        writer.name("parametersHash")
        nullableStringAdapter.toJson(writer, value_.parametersHash)

        writer.name("frameCount")
        nullableIntAdapter.toJson(writer, value_.frameCount)

        writer.endObject()
    }
}
