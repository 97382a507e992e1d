/*
 * Converts AlexaUrlsRemote to and from JSON with Moshi. fromJson matches each key against the
 * options and decodes its value with a nested adapter. It also clears that key's bit in a mask.
 * When any key is missing, it builds the object through the Kotlin default-argument constructor,
 * which is looked up by reflection once and then cached.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlexaUrlsRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlexaUrlsRemote>() {
    /**
     * The index order here (0, 1, 2) must match the when branches and the mask bits 0x1, 0x2 and
     * 0x4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appUrl",
        "serviceUnlinkUrl", "webUrl")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "appUrl")

    private val nullableServiceUnlinkUrlRemoteJsonAdapter:
        JsonAdapter<ServiceUnlinkUrlRemote?> =
        moshi.adapter(ServiceUnlinkUrlRemote::class.java, emptySet(),
        "serviceUnlinkUrl")

    /**
     * Set on the first decode that lacks a key; later decodes that lack a key reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<AlexaUrlsRemote>? = null

    override fun fromJson(reader: JsonReader): AlexaUrlsRemote {
        // All bits start set; a cleared bit marks a key that was seen in the JSON, even when its
        // value was null.
        var mask0 = -1
        var appUrl: String? = null
        var serviceUnlinkUrl: ServiceUnlinkUrlRemote? = null
        var webUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are ignored rather than failing the parse.
                    reader.skipValue()
                }
                0 -> {
                    appUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    serviceUnlinkUrl =
                        this.nullableServiceUnlinkUrlRemoteJsonAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2).inv()
                }
                2 -> {
                    webUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4).inv()
                }
            }
        }
        reader.endObject()
        // With all three keys read, mask0 is -1 with its low three bits cleared, which is
        // 0xfffffff8. If only appUrl came, mask0 is 0xfffffffe, and the other two fields take
        // their defaults.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters are present
            AlexaUrlsRemote(appUrl, serviceUnlinkUrl, webUrl)
        } else {
            val localConstructor: Constructor<AlexaUrlsRemote> =
                this.constructorRef ?: AlexaUrlsRemote::class.java.getDeclaredConstructor(
                    String::class.java,
                    ServiceUnlinkUrlRemote::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // The trailing null fills the marker parameter that identifies the synthetic
            // constructor.
            localConstructor.newInstance(appUrl, serviceUnlinkUrl, webUrl, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AlexaUrlsRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are always named; whether null values appear in the output depends on the writer's
        // serializeNulls setting.
        writer.name("appUrl")
        this.nullableStringAdapter.toJson(writer, value_.appUrl)

        writer.name("serviceUnlinkUrl")
        this.nullableServiceUnlinkUrlRemoteJsonAdapter.toJson(writer, value_.serviceUnlinkUrl)

        writer.name("webUrl")
        this.nullableStringAdapter.toJson(writer, value_.webUrl)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 37 is the exact length of GeneratedJsonAdapter(AlexaUrlsRemote).
        val sb = StringBuilder(37).append("GeneratedJsonAdapter(").append("AlexaUrlsRemote")
        return sb.append(')').toString()
    }}
