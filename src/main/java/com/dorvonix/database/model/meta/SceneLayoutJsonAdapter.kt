/*
 * Converts SceneLayout to and from JSON objects with Moshi, passing each field to a child adapter
 * fetched once from Moshi when this adapter is built. fromJson gathers keys in any order into
 * local variables and checks the required ones after the object closes. It then builds the result
 * through either the primary constructor or a cached reflective defaults constructor, chosen by
 * which optional keys appeared. toJson writes all nine keys in a fixed order.
 */
package com.dorvonix.database.model.meta

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SceneLayoutJsonAdapter(moshi: Moshi) : JsonAdapter<SceneLayout>() {
  /**
   * Key positions here are the indexes selectName returns and the when branches below switch on,
   * so reordering keys means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("objectId", "object_id",
      "layout", "rotation", "translate", "scale", "name", "color", "icon")

  /**
   * Shared by oldObjectId, objectId and name, the three fields that may hold null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "oldObjectId")

  private val effectLayoutLocalAdapter: JsonAdapter<EffectLayoutLocal> =
      moshi.adapter(EffectLayoutLocal::class.java, emptySet(), "layout")

  /**
   * Used for both rotation and translate.
   */
  private val sceneVectorAdapter: JsonAdapter<SceneVector> =
      moshi.adapter(SceneVector::class.java, emptySet(), "rotation")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "scale")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "color")

  /**
   * Holds the defaults constructor once reflection finds it, so later decodes skip the lookup;
   * volatile makes a stored value visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<SceneLayout>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SceneLayout").append(')')
  }

  override fun fromJson(reader: JsonReader): SceneLayout {
      var oldObjectId: String? = null
      var objectId: String? = null
      var layout: EffectLayoutLocal? = null
      var rotation: SceneVector? = null
      var translate: SceneVector? = null
      var scale: Double? = null
      var name: String? = null
      var color: String? = null
      var icon: String? = null
      // Every bit starts set, and a bit is cleared when the matching optional key is read
      // (constructor parameter 0, 1 or 6). A set bit later tells the defaults constructor to use
      // that parameter's default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
              oldObjectId = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffffe.toInt()
            }
        1 -> {
              objectId = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffffd.toInt()
            }
        // A required key given as JSON null fails here at once, while a required key that never
        // appears fails only after the object ends; a repeated key keeps its last value.
        2 -> layout = effectLayoutLocalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("layout", "layout", reader)
        3 -> rotation = sceneVectorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rotation", "rotation", reader)
        4 -> translate = sceneVectorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("translate", "translate", reader)
        5 -> scale = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scale", "scale", reader)
        6 -> {
              name = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xffffffbf.toInt()
            }
        7 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
        8 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
        -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
      }
      }
      reader.endObject()
      // 0xffffffbc is all bits set except 0, 1 and 6, so this branch runs only when all three
      // optional keys were present. Example: input with object_id but no objectId or name leaves
      // mask0 at 0xfffffffd, so the else branch runs.
      if (mask0 == 0xffffffbc.toInt()) {
          return SceneLayout(oldObjectId, objectId, layout ?: throw Util.missingProperty("layout", "layout", reader), rotation ?: throw Util.missingProperty("rotation", "rotation", reader), translate ?: throw Util.missingProperty("translate", "translate", reader), scale ?: throw Util.missingProperty("scale", "scale", reader), name, color ?: throw Util.missingProperty("color", "color", reader), icon ?: throw Util.missingProperty("icon", "icon", reader))
      } else {
          var localConstructorRef = constructorRef
          if (localConstructorRef == null) {
              // The signature is the nine fields followed by the int mask and the marker type
              // Kotlin adds to constructors with default arguments.
              localConstructorRef = SceneLayout::class.java.getDeclaredConstructor(String::class.java, String::class.java, EffectLayoutLocal::class.java, SceneVector::class.java, SceneVector::class.java, Double::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
              this.constructorRef = localConstructorRef
          }
            // The trailing null fills the marker parameter; required fields are still checked here
            // and throw missingProperty when absent.
            return localConstructorRef.newInstance(oldObjectId, objectId, layout ?: throw Util.missingProperty("layout", "layout", reader),
          rotation ?: throw Util.missingProperty("rotation", "rotation", reader),
          translate ?: throw Util.missingProperty("translate", "translate", reader),
          scale ?: throw Util.missingProperty("scale", "scale", reader),
          name, color ?: throw Util.missingProperty("color", "color", reader),
          icon ?: throw Util.missingProperty("icon", "icon", reader),
                mask0, null)
      }
  }

  /**
   * Writes oldObjectId under objectId and objectId under object_id, the same pairing fromJson
   * reads.
   */
  override fun toJson(writer: JsonWriter, value_: SceneLayout?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("objectId")
      nullableStringAdapter.toJson(writer, value_.oldObjectId)
      writer.name("object_id")
      nullableStringAdapter.toJson(writer, value_.objectId)
      writer.name("layout")
      effectLayoutLocalAdapter.toJson(writer, value_.layout)
      writer.name("rotation")
      sceneVectorAdapter.toJson(writer, value_.rotation)
      writer.name("translate")
      sceneVectorAdapter.toJson(writer, value_.translate)
      writer.name("scale")
      doubleAdapter.toJson(writer, value_.scale)
      writer.name("name")
      nullableStringAdapter.toJson(writer, value_.name)
      writer.name("color")
      stringAdapter.toJson(writer, value_.color)
      writer.name("icon")
      stringAdapter.toJson(writer, value_.icon)
      writer.endObject()
  }
}
