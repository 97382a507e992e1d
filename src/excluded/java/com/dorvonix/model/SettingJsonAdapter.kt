/*
 * Converts Setting objects to and from JSON with Moshi, passing each field to one of several
 * per-type adapters built once in the constructor. Reading matches each name against a fixed
 * options table, keeps the value in a local and clears one mask bit per field seen. Once the
 * object closes, the mask chooses between the plain Setting constructor and a reflective defaults
 * constructor, which is looked up once and cached. Writing emits all ten fields in a fixed order.
 */
package com.dorvonix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SettingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Setting>() {
  /**
   * selectName returns a name's index in this list, so the when branches in fromJson depend on
   * this exact order. A new field needs a name here, a branch and a mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("compatibleProfiles",
      "defaultValue", "maxValue", "minValue", "options", "paramName", "space", "title", "type",
      "defaultStringValue")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "compatibleProfiles")

  /**
   * Shared by defaultValue, maxValue and minValue, none of which may be null in JSON. fromJson
   * rejects a null read for any of them.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "defaultValue")

  private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "options")

  /**
   * Used for paramName and type, the two strings whose null reads fromJson rejects.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "paramName")

  /**
   * Used for space, title and defaultStringValue, which may be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "space")

  /**
   * Holds the defaults constructor after its first lookup. If two threads race, each does the
   * lookup and stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Setting>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Setting").append(')') }

  override fun fromJson(reader: JsonReader): Setting {
    var compatibleProfiles: List<String?>? = null
    var defaultValue: Int = 0
    var maxValue: Int = 0
    var minValue: Int = 0
    var options: List<Any?>? = null
    var paramName: String? = null
    var space: String? = null
    var title: String? = null
    var type: String? = null
    var defaultStringValue: String? = null

    reader.beginObject()
    // Starts with all bits set. Each branch clears its own bit, from bit 0 for compatibleProfiles
    // to bit 9 for defaultStringValue, so a set bit marks a field absent from the JSON. If a field
    // appears twice, the last value wins.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          compatibleProfiles = nullableListOfNullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so a null that is present is passed on as
          // null rather than replaced by a default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null is not turned into 0. unexpectedNull builds an exception that names the
          // field and the reader path.
          defaultValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultValue",
              "defaultValue", reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          maxValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxValue",
              "maxValue", reader)

          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          minValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minValue",
              "minValue", reader)

          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          options = nullableListOfNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          paramName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paramName",
              "paramName", reader)

          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          space = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)

          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          defaultStringValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
      }
    }
    reader.endObject()
    // Equal only when the ten low bits are all clear, meaning every field appeared. For example, a
    // missing title leaves bit 7 set, which gives 0xfffffc80 and takes the reflective branch. When
    // the values are equal, paramName and type are known to be non-null.
    if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Setting(
          compatibleProfiles,
          defaultValue,
          maxValue,
          minValue,
          options,
          paramName!!,
          space,
          title,
          type!!,
          defaultStringValue
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Setting> =
          this.constructorRef ?: Setting::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              List::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The defaults constructor takes the ten fields, then the mask that says which of them to
      // replace with defaults, then a null marker. Absent fields go in as their 0 or null
      // placeholders.
      return localConstructor.newInstance(
          compatibleProfiles,
          defaultValue,
          maxValue,
          minValue,
          options,
          paramName,
          space,
          title,
          type,
          defaultStringValue,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Setting?) {
    // A null value is refused here, so callers that need JSON null must wrap the adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("compatibleProfiles")
    nullableListOfNullableStringAdapter.toJson(writer, value.compatibleProfiles)
    writer.name("defaultValue")
    intAdapter.toJson(writer, value.defaultValue)
    writer.name("maxValue")
    intAdapter.toJson(writer, value.maxValue)
    writer.name("minValue")
    intAdapter.toJson(writer, value.minValue)
    writer.name("options")
    nullableListOfNullableAnyAdapter.toJson(writer, value.options)
    writer.name("paramName")
    stringAdapter.toJson(writer, value.paramName)
    writer.name("space")
    nullableStringAdapter.toJson(writer, value.space)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("defaultStringValue")
    nullableStringAdapter.toJson(writer, value.defaultStringValue)
    writer.endObject()
  }
}
