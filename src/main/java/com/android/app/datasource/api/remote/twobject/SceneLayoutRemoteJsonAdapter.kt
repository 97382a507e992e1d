/*
 * Converts SceneLayoutRemote to and from JSON with Moshi, using nested adapters that are built
 * once from the Moshi instance in the constructor. fromJson collects each field into a local
 * variable while it scans the keys. It then builds the object either by calling the constructor
 * directly or, when some optional keys were absent, through a cached reflective constructor that
 * fills in defaults. The JSON key "objectId" feeds the property oldObjectId and "object_id" feeds
 * objectId. toJson writes them back under the same crossed keys, so a round trip keeps each value
 * in place.
 */
package com.android.app.datasource.api.remote.twobject

import com.android.app.datasource.file.local.customeffect.EffectLayoutLocal
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SceneLayoutRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SceneLayoutRemote>() {
    /**
     * The position of each name in this list is the number selectName returns in fromJson, so
     * reordering the list means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("objectId",
			"object_id", "layout", "rotation", "translate", "scale", "name", "color", "icon")

    /**
     * Shared by oldObjectId, objectId and name, the three properties that accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "oldObjectId")
  
    private val effectLayoutLocalAdapter: JsonAdapter<EffectLayoutLocal> =
			moshi.adapter(EffectLayoutLocal::class.java, emptySet(), "layout")
  
    /**
     * One adapter serves both rotation and translate, since both hold a SceneVectorRemote.
     */
    private val sceneVectorRemoteAdapter: JsonAdapter<SceneVectorRemote> =
			moshi.adapter(SceneVectorRemote::class.java, emptySet(), "rotation")
  
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
			emptySet(), "scale")
  
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"color")

    @Volatile
    private var constructorRef: Constructor<SceneLayoutRemote>? = null

    override fun toString(): String = buildString(39) {
			append("GeneratedJsonAdapter(").append("SceneLayoutRemote")
			append(')')
  }

    override fun fromJson(reader: JsonReader): SceneLayoutRemote {
			var oldObjectId: String? = null
			var objectId: String? = null
			var layout: EffectLayoutLocal? = null
			var rotation: SceneVectorRemote? = null
			var translate: SceneVectorRemote? = null
			var scale: Double? = null
			var name: String? = null
			var color: String? = null
			var icon: String? = null
			// Starts with every bit set; reading "objectId", "object_id" or "name" clears bit 0, 1
			// or 6, the constructor positions of oldObjectId, objectId and name.
			var mask0 = -1
			reader.beginObject()
			while (reader.hasNext()) {
			  // Unknown keys give -1 and are skipped together with their value, so extra fields
			  // never fail parsing.
			  when (reader.selectName(this.options)) {
			    -1 -> {
			      reader.skipName()
			      reader.skipValue()
					}
			    0 -> {
						oldObjectId = this.nullableStringAdapter.fromJson(reader)
						mask0 =
								mask0 and 0xfffffffe.toInt() }
			    1 -> {
						objectId = this.nullableStringAdapter.fromJson(reader)
						mask0 =
								mask0 and 0xfffffffd.toInt() }
			    // Required fields reject an explicit JSON null at once, while a missing key is
			    // reported after endObject as missingProperty.
			    2 -> {
						layout = this.effectLayoutLocalAdapter.fromJson(reader) ?: throw Util
								.unexpectedNull("layout", "layout", reader)
					}
			    3 -> {
						rotation = this.sceneVectorRemoteAdapter.fromJson(reader) ?: throw Util
								.unexpectedNull("rotation", "rotation", reader)
					}
			    4 -> {
						translate = this.sceneVectorRemoteAdapter.fromJson(reader) ?: throw Util
								.unexpectedNull("translate", "translate", reader)
					}
			    5 -> {
						scale = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scale",
								"scale", reader)
					}
			    6 -> {
						name = this.nullableStringAdapter.fromJson(reader)
						mask0 =
								mask0 and 0xffffffbf.toInt() }
			    7 -> {
						color = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
								"color", reader)
					}
			    8 -> {
						icon = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
								"icon", reader)
					}
			  }
			}
			reader.endObject()
			// 0xffffffbc is -1 with bits 0, 1 and 6 cleared, so this holds only when all three
			// optional keys appeared; with only "name" absent, for example, mask0 ends as
			// 0xfffffffc and the reflective path runs instead.
			if (mask0 == 0xffffffbc.toInt()) {
			  return SceneLayoutRemote(
			      objectId = objectId,
			      oldObjectId = oldObjectId,
			      layout = layout ?: throw Util.missingProperty("layout", "layout", reader),
					rotation = rotation ?: throw Util.missingProperty("rotation", "rotation", reader),
					translate = translate ?: throw Util.missingProperty("translate", "translate", reader),
					scale = scale ?: throw Util.missingProperty("scale", "scale", reader),
					name = name,
					color = color ?: throw Util.missingProperty("color", "color", reader),
					icon = icon ?: throw Util.missingProperty("icon", "icon", reader))
    
    
    			}
			// The parameter list matches the Kotlin synthetic constructor: the nine properties in
			// order, then the Int mask and the DefaultConstructorMarker; scale uses the primitive
			// double type because it is non-null.
			val localConstructor: Constructor<SceneLayoutRemote> = this.constructorRef
			    ?: SceneLayoutRemote::class.java.getDeclaredConstructor(String::class.java, String::class.java, EffectLayoutLocal::class.java, SceneVectorRemote::class.java, SceneVectorRemote::class.java, Double::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
			        this.constructorRef = it
			      }
			// Parameters whose bit is still set in mask0 take their declared defaults instead of
			// the null passed here, while absent required fields still throw.
			return localConstructor.newInstance(
			        oldObjectId,
					objectId,
					layout ?: throw Util.missingProperty("layout", "layout", reader),
					rotation ?: throw Util.missingProperty("rotation", "rotation", reader),
					translate ?: throw Util.missingProperty("translate", "translate", reader), scale
							?: throw Util.missingProperty("scale", "scale", reader),
							name,
					color ?: throw Util.missingProperty("color", "color", reader),
					icon ?: throw Util.missingProperty("icon", "icon", reader),
					mask0,
					null) // DefaultConstructorMarker
  }
    override fun toJson(writer: JsonWriter, value_: SceneLayoutRemote?) {
      if(value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

      writer.beginObject()
      // Keys are written in a fixed order, and oldObjectId goes under "objectId" while objectId
      // goes under "object_id", matching fromJson.
      writer.name("objectId")
      this.nullableStringAdapter.toJson(writer, value_.`oldObjectId`)
      writer.name("object_id")
      this.nullableStringAdapter.toJson(writer, value_.`objectId`)
      writer.name("layout")
      this.effectLayoutLocalAdapter.toJson(writer, value_.`layout`)
      writer.name("rotation")
      this.sceneVectorRemoteAdapter.toJson(writer, value_.`rotation`)
      writer.name("translate")
      this.sceneVectorRemoteAdapter.toJson(writer, value_.`translate`)
      writer.name("scale")
      this.doubleAdapter.toJson(writer, value_.`scale`)
      writer.name("name")
      this.nullableStringAdapter.toJson(writer, value_.`name`)
      writer.name("color")
      this.stringAdapter.toJson(writer, value_.`color`)
      writer.name("icon")
      this.stringAdapter.toJson(writer, value_.`icon`)
      writer.endObject()
    }
  }
