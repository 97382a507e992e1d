/*
 * Converts MusicModeRemote to and from a JSON object with keys "code" (nullable Int) and "mode"
 * (nullable String), each through its own Moshi adapter. fromJson tracks in a bit mask which keys
 * appeared. It then uses the plain constructor if both did, and otherwise a cached reflective
 * constructor that fills in defaults.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MusicModeRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MusicModeRemote>() {
    /**
     * selectName returns 0 for "code" and 1 for "mode", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "mode")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "code")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "mode")

    /**
     * Cached on first use; volatile so other threads see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MusicModeRemote>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"MusicModeRemote"})"

    override fun fromJson(reader: JsonReader): MusicModeRemote {
        var code: Int? = null
        var mode: String? = null
        // Starts as all ones; reading "code" clears bit 0 and "mode" clears bit 1, so reading both
        // leaves 0xfffffffc.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit JSON null still clears the bit, so mode is passed as null rather
                    // than defaulted.
                    mode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MusicModeRemote(
                code = code,
                mode = mode
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MusicModeRemote> =
                this.constructorRef ?: MusicModeRemote::class.java.getDeclaredConstructor(
                    Integer::class.java, String::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits mark the arguments that take defaults: with only "code" read, mask0 is
            // 0xfffffffe and mode takes its default of null; the final null fills the marker
            // parameter.
            return localConstructor.newInstance(
                code, mode, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MusicModeRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are always written, in this order, even for null values.
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("mode")
        nullableStringAdapter.toJson(writer, value_.mode)
        writer.endObject()
    }
}
