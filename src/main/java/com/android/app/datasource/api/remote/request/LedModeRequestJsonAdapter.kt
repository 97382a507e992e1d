/*
 * Reads and writes LedModeRequest JSON through Moshi. Each of the six keys maps to one bit of a
 * mask that is cleared as the key is read. After the object closes, the mask picks the plain
 * constructor when every key was seen. Otherwise it calls the synthetic constructor, which fills
 * in defaults for the missing ones. Writing emits all six keys in declaration order, including
 * null values.
 */
package com.android.app.datasource.api.remote.request

import com.android.app.entity.LedModeEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LedModeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LedModeRequest>() {
    /**
     * Position in this list is the index matched in fromJson, so reordering it would shift every
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mode", "effect_config",
            "effect_id", "shop_mode", "color_config", "detect_mode")

    private val nullableLedModeEntityAdapter: JsonAdapter<LedModeEntity?> =
            moshi.adapter(LedModeEntity::class.java, emptySet(), "mode")

    private val nullableEffectConfigRequestAdapter: JsonAdapter<EffectConfigRequest?> =
            moshi.adapter(EffectConfigRequest::class.java, emptySet(), "effectConfig")

    /**
     * The same Int adapter serves effect_id, shop_mode and detect_mode.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "effectId")

    private val nullableColorConfigRequestAdapter: JsonAdapter<ColorConfigRequest?> =
            moshi.adapter(ColorConfigRequest::class.java, emptySet(), "colorConfig")

    /**
     * Set on the first partial-object read and reused after that, so reflection runs once in the
     * common case.
     */
    @Volatile
    private var constructorRef: Constructor<LedModeRequest>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LedModeRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): LedModeRequest {
        var mode: LedModeEntity? = null
        var effectConfig: EffectConfigRequest? = null
        var effectId: Int? = null
        var shopFlag: Int? = null
        var colorConfig: ColorConfigRequest? = null
        var detectMode: Int? = null
        // Starts at -1 with all bits set; bits 0 to 5 follow the option indices mode through
        // detect_mode.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mode = nullableLedModeEntityAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    effectConfig = nullableEffectConfigRequestAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    effectId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    shopFlag = nullableIntAdapter.fromJson(reader)
                    // The "shop_mode" key fills shopFlag and clears bit 3, which equals 8.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    colorConfig = nullableColorConfigRequestAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    detectMode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Keys outside the six options are consumed along with their values and
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has the six low bits cleared, so it matches only when every key appeared at
        // least once.
        if (mask0 == 0xffffffc0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return LedModeRequest(
                mode = mode,
                effectConfig = effectConfig,
                effectId = effectId,
                shopFlag = shopFlag,
                colorConfig = colorConfig,
                detectMode = detectMode,
            )
        } else {
            // Parameter types follow the data class order, then an int default mask and the marker
            // type, which is the signature Kotlin generates for constructors with defaults.
            val localConstructor = this.constructorRef ?: LedModeRequest::class.java.getDeclaredConstructor(LedModeEntity::class.java,
                        EffectConfigRequest::class.java, Int::class.javaObjectType,
                        Int::class.javaObjectType, ColorConfigRequest::class.java,
                        Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: with only "mode" and "effect_id" read, the mask is -1 & ~1 & ~4 =
            // 0xfffffffa. Bits 1, 3, 4 and 5 stay set, so effectConfig, shopFlag, colorConfig and
            // detectMode take defaults.
            return localConstructor.newInstance(
                mode,
                effectConfig,
                effectId,
                shopFlag,
                colorConfig,
                detectMode,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LedModeRequest?) {
        if (value_ == null) {
            // Only a null top-level object throws here; null fields inside it are passed to their
            // nullable adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as the options list, each followed by its field's
        // adapter output.
        writer.name("mode")
        nullableLedModeEntityAdapter.toJson(writer, value_.mode)
        writer.name("effect_config")
        nullableEffectConfigRequestAdapter.toJson(writer, value_.effectConfig)
        writer.name("effect_id")
        nullableIntAdapter.toJson(writer, value_.effectId)
        writer.name("shop_mode")
        nullableIntAdapter.toJson(writer, value_.shopFlag)
        writer.name("color_config")
        nullableColorConfigRequestAdapter.toJson(writer, value_.colorConfig)
        writer.name("detect_mode")
        nullableIntAdapter.toJson(writer, value_.detectMode)
        writer.endObject()
    }
}
