/*
 * Converts CommandParamsRemote.WithValue to and from a JSON object holding a required
 * CommandModeType value and an optional id string. The CommandModeType conversion is delegated to
 * Moshi's adapter for that type. When id is missing, the object is built with a cached reflective
 * constructor so that Kotlin supplies id's default.
 */
package com.android.app.datasource.api.remote.runtime.commands

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CommandParamsRemote_WithValueJsonAdapter(moshi: Moshi) :
    JsonAdapter<CommandParamsRemote.WithValue>() {
  /**
   * Index 0 is value and index 1 is id, matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "id")

  /**
   * Moshi resolves the conversion of CommandModeType; a null result for value is reported as
   * unexpectedNull.
   */
  private val commandModeTypeAdapter: JsonAdapter<CommandModeType> =
      moshi.adapter(CommandModeType::class.java, emptySet(), "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<CommandParamsRemote.WithValue>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("CommandParamsRemote.WithValue").append(')') }

  override fun fromJson(reader: JsonReader): CommandParamsRemote.WithValue {
    var value_: CommandModeType? = null
    var id: String? = null
    // Bit 1 (0x2) stands for id; -1 with that bit cleared is 0xfffffffd, the value checked after
    // the loop.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value_ = commandModeTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
              "value", reader)
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          // Cleared even for an explicit JSON null, so a present null id is kept as null and does
          // not fall back to the default.
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // id was present, so only value can be missing, and a missing value throws missingProperty.
    if (mask0 == 0xfffffffd.toInt()) {
      return CommandParamsRemote.WithValue(
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        id = id
      )
    } else {
      // id was absent; this constructor takes value, id, the mask and a marker, and mask bit 1
      // tells it to use id's default.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CommandParamsRemote.WithValue> =
          this.constructorRef ?: CommandParamsRemote.WithValue::class.java.getDeclaredConstructor(
            CommandModeType::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
      return localConstructor.newInstance(
        value_ ?: throw Util.missingProperty("value__", "value", reader),
        id,
        mask0,
        null
      )
    }
  }

  /**
   * Writes both names every time, with id as null when it is unset.
   */
  override fun toJson(writer: JsonWriter, `value`: CommandParamsRemote.WithValue?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    commandModeTypeAdapter.toJson(writer, value.value)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
