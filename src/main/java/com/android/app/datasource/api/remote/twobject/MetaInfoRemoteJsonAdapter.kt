/*
 * Moshi adapter that converts MetaInfoRemote to and from a JSON object with five nullable fields.
 * The options table fixes each key's index, and fromJson dispatches on that index. It hands each
 * value to the child adapter for its type and clears one bit in mask0 per key read. After the
 * object closes, the mask chooses between the plain constructor and the cached synthetic
 * default-argument constructor. toJson writes all five keys in the same order and under the same
 * names as the options.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaInfoRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<MetaInfoRemote>() {
    /**
     * Positions here must match the when branches in fromJson and the bits they clear: index n
     * clears bit n.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("arrangement", "sceneType", "colors", "scene", "sl_color")

    /**
     * Shared by arrangement and sceneType; the last argument is a field name Moshi uses in error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "arrangement")

    private val nullableListOfColorRemoteAdapter: JsonAdapter<List<ColorRemote>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ColorRemote::class.java),
            emptySet(), "colors")

    private val nullableSceneRemoteAdapter: JsonAdapter<SceneRemote?> =
        moshi.adapter(SceneRemote::class.java, emptySet(), "scene")

    private val nullableColorValuesRemoteAdapter: JsonAdapter<ColorValuesRemote?> =
        moshi.adapter(ColorValuesRemote::class.java, emptySet(), "sliderColor")

    @Volatile
    private var constructorRef: Constructor<MetaInfoRemote>? = null

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("MetaInfoRemote").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): MetaInfoRemote {
        var arrangement: String? = null
        var sceneType: String? = null
        var colors: List<ColorRemote>? = null
        var scene: SceneRemote? = null
        var sliderColor: ColorValuesRemote? = null
        // Starts with all bits set; bits 0 to 4 stand for the five keys in options order. A
        // duplicate key overwrites the earlier value and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    arrangement = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    sceneType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    colors = nullableListOfColorRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    scene = nullableSceneRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    sliderColor = nullableColorValuesRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                -1 -> {
                    // Unknown keys yield -1 and are dropped together with their values, so extra
                    // fields in the JSON do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 has the low five bits cleared, meaning every key was present. Example: a payload
        // with only "colors" and "scene" gives -1 and ~4 and ~8 = -13, so the reflective path
        // runs, and bits 0, 1 and 4 make arrangement, sceneType and sliderColor take their
        // defaults.
        return if (mask0 == -32) {
            MetaInfoRemote(
                arrangement = arrangement,
                sceneType = sceneType,
                colors = colors,
                scene = scene,
                sliderColor = sliderColor
            )
        } else {
            val localConstructor: Constructor<MetaInfoRemote> = this.constructorRef ?:
            MetaInfoRemote::class.java.getDeclaredConstructor(String::class.java, String::class.java, List::class.java, SceneRemote::class.java, ColorValuesRemote::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing null fills the default-constructor marker parameter.
            localConstructor.newInstance(
                arrangement,
                sceneType,
                colors,
                scene,
                sliderColor,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MetaInfoRemote?) {
        // A null value throws instead of writing JSON null; wrapping the adapter with nullSafe()
        // allows null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("arrangement")
        nullableStringAdapter.toJson(writer, value.arrangement)
        writer.name("sceneType")
        nullableStringAdapter.toJson(writer, value.sceneType)
        writer.name("colors")
        nullableListOfColorRemoteAdapter.toJson(writer, value.colors)
        writer.name("scene")
        nullableSceneRemoteAdapter.toJson(writer, value.scene)
        writer.name("sl_color")
        nullableColorValuesRemoteAdapter.toJson(writer, value.sliderColor)
        writer.endObject()
    }
}
