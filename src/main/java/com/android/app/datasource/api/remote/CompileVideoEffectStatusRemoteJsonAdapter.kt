/*
 * Converts CompileVideoEffectStatusRemote to and from a JSON object with six keys. fromJson walks
 * the object once, matches each name against a fixed option list, hands the value to a typed
 * nullable adapter and skips unknown keys. After the object closes it calls the constructor
 * directly, because no property has a default and so no presence mask is needed. toJson writes all
 * six keys in the same order as the option list.
 */
package com.android.app.datasource.api.remote

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class CompileVideoEffectStatusRemoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CompileVideoEffectStatusRemote>() {
  /**
   * Order matters: selectName returns the position in this list, and the when branches in fromJson
   * are keyed to it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("compileTime", "compiledEffect",
      "created", "status", "updated", "uuid")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "compileTime")

  private val nullableCompiledEffectRemoteAdapter: JsonAdapter<CompiledEffectRemote?> =
      moshi.adapter(CompiledEffectRemote::class.java, emptySet(), "compiledEffect")

  /**
   * One String adapter serves created, status, updated and uuid.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "created")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CompileVideoEffectStatusRemote").append(')') }

  override fun fromJson(reader: JsonReader): CompileVideoEffectStatusRemote {
    // Each local starts as null, so an absent key stays null, and a repeated key overwrites the
    // earlier value.
    var compileTime: Int? = null
    var compiledEffect: CompiledEffectRemote? = null
    var created: String? = null
    var status: String? = null
    var updated: String? = null
    var uuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // compiledEffect is parsed by whatever adapter Moshi resolves for CompiledEffectRemote.
        0 -> compileTime = nullableIntAdapter.fromJson(reader)
        1 -> compiledEffect = nullableCompiledEffectRemoteAdapter.fromJson(reader)
        2 -> created = nullableStringAdapter.fromJson(reader)
        3 -> status = nullableStringAdapter.fromJson(reader)
        4 -> updated = nullableStringAdapter.fromJson(reader)
        5 -> uuid = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return CompileVideoEffectStatusRemote(
        compileTime = compileTime,
        compiledEffect = compiledEffect,
        created = created,
        status = status,
        updated = updated,
        uuid = uuid
    )
  }

  override fun toJson(writer: JsonWriter, value_: CompileVideoEffectStatusRemote?) {
    // Only the root value must be non-null; each null field is passed on to its own nullable
    // adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("compileTime")
    nullableIntAdapter.toJson(writer, value_.compileTime)
    writer.name("compiledEffect")
    nullableCompiledEffectRemoteAdapter.toJson(writer, value_.compiledEffect)
    writer.name("created")
    nullableStringAdapter.toJson(writer, value_.created)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("updated")
    nullableStringAdapter.toJson(writer, value_.updated)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.endObject()
  }
}
