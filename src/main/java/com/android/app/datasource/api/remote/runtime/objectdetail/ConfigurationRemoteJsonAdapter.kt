/*
 * Converts ConfigurationRemote to and from JSON with Moshi. fromJson walks the object once,
 * decodes each known key with a per-type delegate adapter, and clears one bit of mask0 per
 * property seen. If all eleven were seen it calls the primary constructor; otherwise it
 * reflectively calls Kotlin's default-arguments constructor with the mask and caches it. toJson
 * writes all eleven names in a fixed order.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "DEPRECATION")
class ConfigurationRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigurationRemote>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson: 0 is devices, 10 is installationId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("devices",
        "ledProfile", "name", "ledCount", "id", "family", "ownerId", "uuid", "users", "info",
        "installationId")

    /**
     * Delegate for List<DevicesItemRemote>, built with Types.newParameterizedType; the empty set
     * means no qualifier annotations apply.
     */
    private val nullableListOfNullableDevicesItemRemoteAdapter:
            JsonAdapter<List<DevicesItemRemote?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                DevicesItemRemote::class.java), emptySet(), "devices")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "ledProfile")

    /**
     * Uses the boxed Integer class so a JSON null decodes to null instead of failing; shared by
     * ledCount, id, ownerId and installationId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "ledCount")

    private val nullableListOfNullableIntAdapter: JsonAdapter<List<Int?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                Int::class.javaObjectType), emptySet(), "users")

    private val nullableInfoRemoteAdapter: JsonAdapter<InfoRemote?> =
        moshi.adapter(InfoRemote::class.java, emptySet(), "info")

    /**
     * Capacity 41 is the exact length of the result: 21 for the prefix, 19 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ConfigurationRemote").append(')') }

    override fun fromJson(reader: JsonReader): ConfigurationRemote {
        var devices: List<DevicesItemRemote?>? = null
        var ledProfile: String? = null
        var name: String? = null
        var ledCount: Int? = null
        var id: Int? = null
        var family: String? = null
        var ownerId: Int? = null
        var uuid: String? = null
        var users: List<Int?>? = null
        var info: InfoRemote? = null
        var installationId: Int? = null
        // Starts with all 32 bits set; bit i is cleared when option i is read, so a set bit among
        // the low 11 marks a property absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    devices = nullableListOfNullableDevicesItemRemoteAdapter.fromJson(reader)
                    // Clears bit 0 only, for devices; each later branch clears the next bit, up to
                    // bit 10 (0xfffffbff) for installationId. A key present with an explicit null
                    // still clears its bit.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    ledProfile = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    ledCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    family = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    ownerId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    uuid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    users = nullableListOfNullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    info = nullableInfoRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    installationId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue is also needed so the unknown key's value, nested objects
                    // included, is consumed before the next hasNext check.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 has bits 0 to 10 cleared, meaning every property appeared. Example: a body
        // with only name leaves mask0 at 0xfffffffb, so the reflective path runs and the other ten
        // parameters take defaults.
        if (mask0 == 0xfffff800.toInt()) {
            return ConfigurationRemote(devices, ledProfile, name, ledCount, id, family, ownerId,
               uuid, users, info, installationId)
        } else {
            // The parameters are the eleven property types, then a primitive int for the mask and
            // the default-constructor marker, matching Kotlin's synthetic default-arguments
            // constructor.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ConfigurationRemote> =
                this.constructorRef ?: ConfigurationRemote::class.java.getDeclaredConstructor(
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        // id:kotlin.Int?
                        Int::class.javaObjectType,
                        // family:kotlin.String?
                        String::class.java,
                        // ownerId:kotlin.Int?
                        Int::class.javaObjectType,
                        // uuid:kotlin.String?
                        String::class.java,
                        // users:kotlin.collections.List<kotlin.Int?>?
                        List::class.java,
                        // info:com.android.app.datasource.api.remote.runtime.objectdetail.InfoRemote?
                        InfoRemote::class.java,
                        // installationId:kotlin.Int?
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; mask0 tells the constructor which
            // arguments to replace with defaults.
            return localConstructor.newInstance(
                devices,
                ledProfile,
                name,
                ledCount,
                id,
                family,
                ownerId,
                uuid,
                users,
                info,
                installationId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConfigurationRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        // Every name is written even when its value is null; whether a null pair actually appears
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("devices")
        nullableListOfNullableDevicesItemRemoteAdapter.toJson(writer, value_.devices)

        writer.name("ledProfile")
        nullableStringAdapter.toJson(writer, value_.ledProfile)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("ledCount")
        nullableIntAdapter.toJson(writer, value_.ledCount)

        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)

        writer.name("family")
        nullableStringAdapter.toJson(writer, value_.family)

        writer.name("ownerId")
        nullableIntAdapter.toJson(writer, value_.ownerId)

        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value_.uuid)

        writer.name("users")
        nullableListOfNullableIntAdapter.toJson(writer, value_.users)

        writer.name("info")
        nullableInfoRemoteAdapter.toJson(writer, value_.info)

        writer.name("installationId")
        nullableIntAdapter.toJson(writer, value_.installationId)

        writer.endObject()
    }

    /**
     * Volatile so a constructor cached by one thread is seen by others; until then, each call
     * needing the reflective path repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ConfigurationRemote>? = null
}
