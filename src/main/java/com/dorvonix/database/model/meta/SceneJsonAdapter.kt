/*
 * Reads and writes Scene as a JSON object holding one required layouts array, handing each element
 * to the SceneLayout adapter. Unknown keys are skipped. An explicit null or a missing layouts key
 * both throw, so no defaults constructor or mask is needed.
 */
package com.dorvonix.database.model.meta

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SceneJsonAdapter(moshi: Moshi) : JsonAdapter<Scene>() {
  private val options: JsonReader.Options = JsonReader.Options.of("layouts")

  private val listOfSceneLayoutAdapter: JsonAdapter<List<SceneLayout>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SceneLayout::class.java),
      emptySet(), "layouts")

  override fun toString(): String = StringBuilder(27)
      .append("GeneratedJsonAdapter(").append("Scene").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): Scene {
    var layouts: List<SceneLayout>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName(); reader.skipValue()
        }
        0 -> {
          layouts = this.listOfSceneLayoutAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("layouts", "layouts", reader)
        }
      }
    }
    reader.endObject()
    // A missing layouts key arrives here still null and raises missingProperty, which is separate
    // from the unexpectedNull thrown above for an explicit null.
    return Scene(
        layouts = layouts ?: throw Util.missingProperty("layouts", "layouts", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Scene?) {
    // A null Scene is rejected rather than written as JSON null; callers that need null output
    // must use the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("layouts")
    this.listOfSceneLayoutAdapter.toJson(writer, value_.layouts)
    writer.endObject()
  }
}
