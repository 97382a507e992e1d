/*
 * Reads and writes MetaInfo as a JSON object with the keys arrangement, sceneType, colors, scene
 * and sl_color, where sl_color feeds sliderColor. Every field uses a nullable adapter, so a JSON
 * null is stored as null rather than rejected. fromJson tracks the keys it has seen in a bit mask
 * and uses a reflective defaults constructor, cached after its first lookup, whenever any key is
 * absent. toJson writes the five keys in a fixed order.
 */
package com.dorvonix.database.model.meta

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MetaInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("arrangement", "sceneType",
      "colors", "scene", "sl_color")

  /**
   * Serves both arrangement and sceneType.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "arrangement")

  private val nullableListOfColorAdapter: JsonAdapter<List<Color>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Color::class.java), emptySet(),
      "colors")

  private val nullableSceneAdapter: JsonAdapter<Scene?> = moshi.adapter(Scene::class.java,
      emptySet(), "scene")

  private val nullableColorValuesAdapter: JsonAdapter<ColorValues?> =
      moshi.adapter(ColorValues::class.java, emptySet(), "sliderColor")

  @Volatile
  private var constructorRef: Constructor<MetaInfo>? = null

  override fun toString(): String = StringBuilder(30)
      .append("GeneratedJsonAdapter(").append("MetaInfo").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): MetaInfo {
    var arrangement: String? = null
    var sceneType: String? = null
    var colors: List<Color>? = null
    var scene: Scene? = null
    var sliderColor: ColorValues? = null

    // Bits 1, 2, 4, 8 and 16 follow option indexes 0 to 4. Reading a key clears its bit even when
    // the value is null, so an explicit null and an absent key reach the constructor by different
    // paths.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          arrangement = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          sceneType = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          colors = this.nullableListOfColorAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          scene = this.nullableSceneAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          sliderColor = this.nullableColorValuesAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
      }
    }
    reader.endObject()
    // Example: if only scene is present, mask0 is -1 and ~8 = -9, not -32, so the defaults
    // constructor is used. Because the defaults of MetaInfo are all null, both paths produce the
    // same field values.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MetaInfo(
          arrangement,
          sceneType,
          colors,
          scene,
          sliderColor
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          MetaInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              List::class.java, Scene::class.java, ColorValues::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask selects which of the passed values are replaced by defaults; the final null fills
      // the marker parameter.
      return localConstructor.newInstance(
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

  override fun toJson(writer: JsonWriter, value_: MetaInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null fields still have their name written; whether they appear as null or are dropped
    // depends on the writer's serializeNulls setting.
    writer.name("arrangement")
    this.nullableStringAdapter.toJson(writer, value_.arrangement)
    writer.name("sceneType")
    this.nullableStringAdapter.toJson(writer, value_.sceneType)
    writer.name("colors")
    this.nullableListOfColorAdapter.toJson(writer, value_.colors)
    writer.name("scene")
    this.nullableSceneAdapter.toJson(writer, value_.scene)
    writer.name("sl_color")
    this.nullableColorValuesAdapter.toJson(writer, value_.sliderColor)
    writer.endObject()
  }
}
