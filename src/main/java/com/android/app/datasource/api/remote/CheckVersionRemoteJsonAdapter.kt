/*
 * Converts CheckVersionRemote to and from a JSON object with one key, data, whose value is parsed
 * by the adapter Moshi supplies for CheckVersionDataRemote. fromJson skips unknown keys. If data
 * never appears, it builds the object through the cached reflective defaults constructor, so the
 * property keeps its default.
 */
package com.android.app.datasource.api.remote

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class CheckVersionRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckVersionRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableCheckVersionDataRemoteAdapter: JsonAdapter<CheckVersionDataRemote?> =
      moshi.adapter(CheckVersionDataRemote::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<CheckVersionRemote>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CheckVersionRemote").append(')') }

  override fun fromJson(reader: JsonReader): CheckVersionRemote {
    var data: CheckVersionDataRemote? = null
    // Bit 0 stays set unless data is read; an explicit JSON null still clears it, which passes
    // null rather than the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          data = nullableCheckVersionDataRemoteAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, meaning data was present.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CheckVersionRemote(
          data = data
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CheckVersionRemote> = this.constructorRef ?:
          CheckVersionRemote::class.java.getDeclaredConstructor(CheckVersionDataRemote::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter, and mask0 tells the constructor which
      // arguments to replace with defaults.
      localConstructor.newInstance(
          data,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CheckVersionRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written even when data is null; whether a null value appears depends on the
    // nested adapter and the writer's null settings.
    writer.name("data")
    nullableCheckVersionDataRemoteAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
