/*
 * Reads and writes RuntimeObjectRemote as a JSON object with "configuration" and "status" keys,
 * handing each nested value to the adapter Moshi supplies for ConfigurationRemote or StatusRemote.
 * fromJson expects the reader to be at the start of an object, and it consumes the whole object
 * while ignoring unknown keys. The keys that appeared are kept in a bit mask, which chooses
 * between the direct constructor and the reflective default-argument constructor cached in
 * constructorRef.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RuntimeObjectRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RuntimeObjectRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("configuration", "status")

    private val configurationAdapter: JsonAdapter<ConfigurationRemote?> =
        moshi.adapter(ConfigurationRemote::class.java, emptySet(), "configuration")

    private val statusAdapter: JsonAdapter<StatusRemote?> = moshi.adapter(StatusRemote::class.java,
        emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<RuntimeObjectRemote>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RuntimeObjectRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): RuntimeObjectRemote {
        var configuration: ConfigurationRemote? = null
        var status: StatusRemote? = null
        // Starts as -1 so that every parameter is marked as defaulted; bit 0 tracks configuration
        // and bit 1 tracks status.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    configuration = configurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    status = statusAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName consumes no name on a miss, so the name is skipped first and then
                    // its value, which keeps the reader aligned for the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {

            @Suppress("UNCHECKED_CAST")
            return RuntimeObjectRemote(
                configuration = configuration,
                status = status
            )
        } else {
            // The parameter types must match the default-argument constructor's signature: the two
            // properties, the int mask, and the marker type, which receives null in the call
            // below.
            val localConstructor: Constructor<RuntimeObjectRemote> = this.constructorRef ?:
                    RuntimeObjectRemote::class.java.getDeclaredConstructor(
                ConfigurationRemote::class.java, StatusRemote::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                configuration,
                status,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RuntimeObjectRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("configuration")
        configurationAdapter.toJson(writer, value_.configuration)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
