/*
 * Converts CompileVideoEffectRemote to and from a JSON object with the keys buildId and statusUrl,
 * reading both through one shared nullable String adapter. The class declares no defaults, so
 * fromJson keeps no mask: a missing key leaves its local at null, and the constructor is always
 * called directly. Unknown keys are skipped, a repeated key overwrites the earlier value, and
 * toJson writes both keys.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CompileVideoEffectRemoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CompileVideoEffectRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("buildId", "statusUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "buildId")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CompileVideoEffectRemote").append(')') }

  override fun fromJson(reader: JsonReader): CompileVideoEffectRemote {
    var buildId: String? = null
    var statusUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> buildId = nullableStringAdapter.fromJson(reader)
        1 -> statusUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CompileVideoEffectRemote(
      buildId = buildId,
      statusUrl = statusUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: CompileVideoEffectRemote?) {
    // A null value throws; callers that need JSON null use nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("buildId")
    nullableStringAdapter.toJson(writer, value_.buildId)
    writer.name("statusUrl")
    nullableStringAdapter.toJson(writer, value_.statusUrl)
    writer.endObject()
  }
}
