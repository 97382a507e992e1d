/*
 * Converts JSON objects to and from DeviceMusicRemote with Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed name table and reads its value through one of two
 * shared nullable adapters. For each recognized key it clears one bit of a presence mask, and it
 * skips any other key. After the object closes, the mask selects either the primary constructor or
 * a defaults constructor found by reflection and cached in constructorRef. toJson writes the same
 * seven keys in table order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceMusicRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceMusicRemote>() {
    /**
     * selectName returns a key's position in this list, so the when branches in fromJson and the
     * mask bit for each key must follow this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "enabled",
            "active",
            "mode",
            "auto_mode",
            "current_driver",
            "current_driverset",
            "mood_index",
        )

    /**
     * One instance serves enabled, active, current_driverset and mood_index. The String? adapter
     * below likewise serves mode, auto_mode and current_driver.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "enabled",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "mode",
        )

    /**
     * Looked up on the first read that lacks some key and reused afterwards; volatile publishes
     * the stored reference to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceMusicRemote>? = null

    /**
     * The capacity 39 is the exact length: 21 prefix characters, 17 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DeviceMusicRemote").append(')')
    }

    @Suppress("MagicNumber", "CognitiveComplexMethod", "NestedBlockDepth")

    override fun fromJson(reader: JsonReader): DeviceMusicRemote {
        var enabled: Int? = null
        var active: Int? = null
        var mode: String? = null
        var autoMode: String? = null
        var currentDriver: String? = null
        var currentDriverset: Int? = null
        var moodIndex: Int? = null
        // All bits start set, and each recognized key clears its own bit, from enabled at 0x1
        // through mood_index at 0x40. This happens even when the value is JSON null, so an
        // explicit null overrides a default. A repeated key overwrites the earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    enabled = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    active = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    mode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    autoMode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    currentDriver = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    currentDriverset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    moodIndex = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // When all seven keys were seen, the low seven bits are clear and the mask equals ~0x7F,
        // so the primary constructor receives every argument.
        if (mask0 == 0xffffff80.toInt()) {
            return DeviceMusicRemote(
                enabled,
                active,
                mode,
                autoMode,
                currentDriver,
                currentDriverset,
                moodIndex,
            )
        } else {
            // Kotlin's defaults constructor takes the seven values, the mask and a marker, and
            // uses the declared default for each parameter whose bit is still set. For example, if
            // only mode arrived, the mask is 0xFFFFFFFB and every other parameter takes its
            // default.
            val localConstructor: Constructor<DeviceMusicRemote> =
                this.constructorRef
                    ?: DeviceMusicRemote::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                enabled,
                active,
                mode,
                autoMode,
                currentDriver,
                currentDriverset,
                moodIndex,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DeviceMusicRemote?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Null properties still pass through the nullable adapters, so whether their key-value
        // pairs appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("enabled")
        nullableIntAdapter.toJson(writer, value_.enabled)
        writer.name("active")
        nullableIntAdapter.toJson(writer, value_.active)
        writer.name("mode")
        nullableStringAdapter.toJson(writer, value_.mode)
        writer.name("auto_mode")
        nullableStringAdapter.toJson(writer, value_.autoMode)
        writer.name("current_driver")
        nullableStringAdapter.toJson(writer, value_.currentDriver)
        writer.name("current_driverset")
        nullableIntAdapter.toJson(writer, value_.currentDriverset)
        writer.name("mood_index")
        nullableIntAdapter.toJson(writer, value_.moodIndex)
        writer.endObject()
    }
}
