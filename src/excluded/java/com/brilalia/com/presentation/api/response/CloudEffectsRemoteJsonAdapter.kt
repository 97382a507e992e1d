/*
 * Reads and writes the object that wraps the effects list. Each array element goes to the
 * CloudEffectRemote adapter that Moshi resolves for the list type. Because effects is non-null,
 * fromJson rejects both an explicit null and an absent key, while it skips unknown keys.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CloudEffectsRemoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CloudEffectsRemote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("effects")

  private val listOfCloudEffectRemoteAdapter: JsonAdapter<List<CloudEffectRemote>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CloudEffectRemote::class.java),
      emptySet(), "effects")

  /**
   * The capacity 40 is 21 for "GeneratedJsonAdapter(", 18 for "CloudEffectsRemote" and 1 for ")".
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CloudEffectsRemote").append(')') }

  override fun fromJson(reader: JsonReader): CloudEffectsRemote {
    var effects: List<CloudEffectRemote>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "effects": null fails at once, before the rest of the object is read.
        0 ->
            effects = listOfCloudEffectRemoteAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("effects", "effects", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, the local is still null. In that case an input of {} fails here
    // with a missing-property error.
    return CloudEffectsRemote(
        effects = effects ?: throw Util.missingProperty("effects", "effects", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CloudEffectsRemote?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("effects")
    listOfCloudEffectRemoteAdapter.toJson(writer, value_.effects)
    writer.endObject()
  }
}
