/*
 * Converts RuntimeResponseRemote to and from a JSON object whose only recognised key is "error",
 * and skips any other keys. fromJson records in a bitmask whether "error" appeared. If it did,
 * fromJson calls the constructor directly. If not, it calls Kotlin's default-argument constructor
 * through reflection, so the class's own default for error applies, and keeps that constructor in
 * constructorRef for later calls.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RuntimeResponseRemoteJsonAdapter(moshi: Moshi) :
    JsonAdapter<RuntimeResponseRemote>() {
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RuntimeResponseRemote").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("error")

  private val nullableRuntimeErrorRemoteAdapter: JsonAdapter<RuntimeErrorRemote?> =
      moshi.adapter(RuntimeErrorRemote::class.java, emptySet(), "error")

  /**
   * Volatile makes the cached constructor visible to other threads; a race between threads only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RuntimeResponseRemote>? = null

  public override fun fromJson(reader: JsonReader): RuntimeResponseRemote {
    var error: RuntimeErrorRemote? = null
    // Starts with all bits set; if bit 0 is still set after parsing, error was absent and must
    // take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          error = nullableRuntimeErrorRemoteAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value -2 means only bit 0 was cleared: {"error":null} gives -2 and a direct call with
    // null, while {} leaves -1.
    if (mask0 == -2) {
      return RuntimeResponseRemote(
        error = error
      )
    } else {
      // The parameter types must match the default-argument constructor exactly: the value, then
      // the int mask, then the marker type.
      val localConstructor: Constructor<RuntimeResponseRemote> =
          this.constructorRef ?:
              RuntimeResponseRemote::class.java.getDeclaredConstructor(RuntimeErrorRemote::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          error,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RuntimeResponseRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableRuntimeErrorRemoteAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
