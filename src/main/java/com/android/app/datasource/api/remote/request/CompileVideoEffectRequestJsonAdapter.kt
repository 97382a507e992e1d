/*
 * Converts CompileVideoEffectRequest to and from a JSON object with Moshi. fromJson reads each
 * value through a per-type adapter and keeps a bit mask of which defaulted properties appeared. If
 * all five appeared, it calls the ordinary constructor; otherwise it calls a reflected constructor
 * that fills the missing ones from their defaults. That constructor is looked up once and kept in
 * constructorRef. toJson writes all six names in a fixed order.
 */
package com.android.app.datasource.api.remote.request

import com.android.app.datasource.api.remote.twobject.CloudLayoutRemote
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CompileVideoEffectRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CompileVideoEffectRequest>() {
  /**
   * The order of the names fixes the index that selectName returns, so each position must match
   * its branch in fromJson; for example, "ledProfile" is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("capacity", "fps", "layout",
      "ledProfile", "params", "sourceUUID")

  /**
   * Serves both capacity and fps.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "capacity")

  private val nullableCloudLayoutRemoteAdapter: JsonAdapter<CloudLayoutRemote?> =
      moshi.adapter(CloudLayoutRemote::class.java, emptySet(), "layout")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ledProfile")

  private val nullableParamsRemoteAdapter: JsonAdapter<ParamsRemote?> =
      moshi.adapter(ParamsRemote::class.java, emptySet(), "params")

  @Volatile
  private var constructorRef: Constructor<CompileVideoEffectRequest>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("CompileVideoEffectRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): CompileVideoEffectRequest {
    var capacity: Int? = null
    var fps: Int? = null
    var layout: CloudLayoutRemote? = null
    var ledProfile: String? = null
    var params: ParamsRemote? = null
    var sourceUUID: String? = null
    // Starts with every bit set. Each of the first five properties clears its own bit when its
    // name is read, from capacity at bit 0 to params at bit 4, even when the value read is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          capacity = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          fps = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          layout = nullableCloudLayoutRemoteAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          ledProfile = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          params = nullableParamsRemoteAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        // sourceUUID has no default, so it clears no bit; if its name is absent, it stays null and
        // is passed as null.
        5 -> sourceUUID = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All five low bits cleared means every defaulted property was present, so the ordinary
    // constructor is enough. For example, JSON with only fps and sourceUUID leaves mask0 at
    // 0xfffffffd, so the else branch runs.
    if (mask0 == 0xffffffe0.toInt()) {
      return CompileVideoEffectRequest(
        capacity = capacity,
        fps = fps,
        layout = layout,
        ledProfile = ledProfile,
        params = params,
        sourceUUID = sourceUUID
      )
    } else {
      // Kotlin's default-argument constructor takes the six values plus the mask and a marker.
      // Each set bit makes it use that parameter's default instead of the value passed, so in the
      // example above only fps keeps its parsed value.
      val localConstructor: Constructor<CompileVideoEffectRequest> = constructorRef ?:
          CompileVideoEffectRequest::class.java.getDeclaredConstructor(java.lang.Integer::class.java,
          java.lang.Integer::class.java, CloudLayoutRemote::class.java, java.lang.String::class.java,
          ParamsRemote::class.java, java.lang.String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          capacity,
          fps,
          layout,
          ledProfile,
          params,
          sourceUUID,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CompileVideoEffectRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("capacity")
    nullableIntAdapter.toJson(writer, value_.capacity)
    writer.name("fps")
    nullableIntAdapter.toJson(writer, value_.fps)
    writer.name("layout")
    nullableCloudLayoutRemoteAdapter.toJson(writer, value_.layout)
    writer.name("ledProfile")
    nullableStringAdapter.toJson(writer, value_.ledProfile)
    writer.name("params")
    nullableParamsRemoteAdapter.toJson(writer, value_.params)
    writer.name("sourceUUID")
    nullableStringAdapter.toJson(writer, value_.sourceUUID)
    writer.endObject()
  }
}
