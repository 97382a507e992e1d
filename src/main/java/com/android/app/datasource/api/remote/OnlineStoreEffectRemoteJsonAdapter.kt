/*
 * Converts between JSON objects and OnlineStoreEffectRemote with Moshi, handing each value to a
 * per-type adapter taken once from the Moshi instance. fromJson matches keys against a fixed
 * option table and collects values into locals. It also tracks in a bitmask whether the one
 * defaulted property was seen, and that mask picks either the plain constructor or a cached
 * reflective default-argument constructor. toJson writes every property under the same JSON names
 * in declaration order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OnlineStoreEffectRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OnlineStoreEffectRemote>() {
  /**
   * Order matters: selectName returns the index of the matched name in this list, which the when
   * branches in fromJson depend on, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "thumbnail",
      "video_preview", "package_url", "hasMusic", "isFree", "isPersonal", "isLayoutIndependent",
      "compatibleLayouts")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "thumbnail")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasMusic")

  /**
   * The boxed Boolean type is requested so that isPersonal, unlike the other flags, can come back
   * as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPersonal")

  private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String>?> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java),
      emptySet(), "compatibleLayouts")

  @Volatile
  private var constructorRef: Constructor<OnlineStoreEffectRemote>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("OnlineStoreEffectRemote").append(')') }

  override fun fromJson(reader: JsonReader): OnlineStoreEffectRemote {
    var uuid: String? = null
    var name: String? = null
    var thumbnail: String? = null
    var videoPreview: String? = null
    var packageUrl: String? = null
    var hasMusic: Boolean? = null
    var isFree: Boolean? = null
    var isPersonal: Boolean? = null
    var isLayoutIndependent: Boolean? = null
    var compatibleLayouts: ArrayList<String>? = null
    // Every bit starts set, and a set bit tells Kotlin's default-argument constructor to use that
    // parameter's default. Bit 7, for isPersonal as the eighth parameter, is cleared only when
    // that key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present key with a JSON null fails here with unexpectedNull, whereas a required key
          // that is absent fails later with missingProperty.
          uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
              reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        2 -> {
          thumbnail = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          videoPreview = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          packageUrl = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          hasMusic = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMusic",
              "hasMusic", reader)
        }
        6 -> {
          isFree = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFree", "isFree",
              reader)
        }
        7 -> {
          isPersonal = nullableBooleanAdapter.fromJson(reader)

          // 0xffffff7f
          mask0 = mask0 and 0x80.inv().toInt()
        }
        8 -> {
          isLayoutIndependent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isLayoutIndependent", "isLayoutIndependent", reader)
        }
        9 -> {
          compatibleLayouts = nullableArrayListOfStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also discards nested objects or arrays, so extra fields of any shape are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 and 0x80.inv() gives 0xffffff7f, which is -129, so isPersonal was present and the direct
    // constructor can take every argument.
    return if (mask0 == -129) {
      OnlineStoreEffectRemote(
          uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          thumbnail = thumbnail,
          videoPreview = videoPreview,
          packageUrl = packageUrl,
          hasMusic = hasMusic ?: throw Util.missingProperty("hasMusic", "hasMusic", reader),
          isFree = isFree ?: throw Util.missingProperty("isFree", "isFree", reader),
          isPersonal = isPersonal,
          isLayoutIndependent = isLayoutIndependent ?: throw Util.missingProperty(
              "isLayoutIndependent", "isLayoutIndependent", reader),
          compatibleLayouts = compatibleLayouts
      )
    } else {
      // Looks up the synthetic constructor taking all ten properties plus the Int mask and a
      // marker parameter, once, then stores it in constructorRef.
      val localConstructor: Constructor<OnlineStoreEffectRemote> =
          this.constructorRef ?: OnlineStoreEffectRemote::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.java, Boolean::class.java,
          Boolean::class.javaObjectType, Boolean::class.java, ArrayList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The mask is still -1 here, so isPersonal gets its default false. The trailing null fills
      // the marker parameter.
      localConstructor.newInstance(
          uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          thumbnail,
          videoPreview,
          packageUrl,
          hasMusic ?: throw Util.missingProperty("hasMusic", "hasMusic", reader),
          isFree ?: throw Util.missingProperty("isFree", "isFree", reader),
          isPersonal,
          isLayoutIndependent ?: throw Util.missingProperty("isLayoutIndependent",
              "isLayoutIndependent", reader),
          compatibleLayouts,
          mask0,
          null
      )
    }
  }

  /**
   * Null input is rejected. Nullable properties go to their nullable adapters, so whether null
   * entries appear follows the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: OnlineStoreEffectRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("thumbnail")
    nullableStringAdapter.toJson(writer, value_.thumbnail)
    writer.name("video_preview")
    nullableStringAdapter.toJson(writer, value_.videoPreview)
    writer.name("package_url")
    nullableStringAdapter.toJson(writer, value_.packageUrl)
    writer.name("hasMusic")
    booleanAdapter.toJson(writer, value_.hasMusic)
    writer.name("isFree")
    booleanAdapter.toJson(writer, value_.isFree)
    writer.name("isPersonal")
    nullableBooleanAdapter.toJson(writer, value_.isPersonal)
    writer.name("isLayoutIndependent")
    booleanAdapter.toJson(writer, value_.isLayoutIndependent)
    writer.name("compatibleLayouts")
    nullableArrayListOfStringAdapter.toJson(writer, value_.compatibleLayouts)
    writer.endObject()
  }
}
