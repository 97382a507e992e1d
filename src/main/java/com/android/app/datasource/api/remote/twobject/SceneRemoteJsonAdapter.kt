/*
 * Reads and writes SceneRemote JSON whose only recognized key is "layouts". The list is handled by
 * a Moshi adapter for List<SceneLayoutRemote>, which reads each element with that type's own
 * adapter.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SceneRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SceneRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("layouts")

    /**
     * The parameterized type keeps the element type, so Moshi reads each element as a
     * SceneLayoutRemote.
     */
    private val listOfSceneLayoutRemoteAdapter: JsonAdapter<List<SceneLayoutRemote>> =
			moshi.adapter(Types.newParameterizedType(List::class.java,
					SceneLayoutRemote::class.java), emptySet(), "layouts")

    override fun toString(): String = buildString(33) {
			append("GeneratedJsonAdapter(").append("SceneRemote")
			append(')')
  }

    override fun fromJson(reader: JsonReader): SceneRemote {
			var layouts: List<SceneLayoutRemote>? = null
			reader.beginObject()
			while (reader.hasNext()) {
			  when (reader.selectName(this.options)) {
			    -1 -> {
			      reader.skipName()
			      reader.skipValue()
					}
			    0 -> {
						// An explicit null for layouts throws, while an empty array yields an
						// empty list.
						layouts = this.listOfSceneLayoutRemoteAdapter.fromJson(reader) ?: throw Util
								.unexpectedNull("layouts", "layouts", reader)
					}
			  }
			}
			reader.endObject()
			// A document without the layouts key gets past endObject and throws missingProperty
			// here.
			return SceneRemote(
					layouts = layouts ?: throw Util.missingProperty("layouts", "layouts", reader)
					,
			)
  }

    override fun toJson(writer: JsonWriter, value_: SceneRemote?) {
      if(value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

      writer.beginObject()
      writer.name("layouts")
      this.listOfSceneLayoutRemoteAdapter.toJson(writer, value_.`layouts`)
      writer.endObject()
    }
  }
