/*
 * Converts EffectConfigRequest to and from a JSON object with Moshi's streaming reader and writer.
 * Reading matches each key against a fixed name table and decodes its value with one shared
 * nullable-Int adapter. It records in a bit mask which properties appeared, and the mask picks
 * between the primary constructor and Kotlin's synthetic defaults constructor, which is found by
 * reflection once and cached. Writing emits all seven keys in table order.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EffectConfigRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EffectConfigRequest>() {
    /**
     * selectName returns the index into this table, so the order here must match branches 0 to 6
     * in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "color_transaction_speed",
        "leds_on", "palette_id",
        "rotation_direction",
        "scrolling_direction",
        "strings_no", "transaction_speed"
    )

    /**
     * One boxed-Integer adapter serves all seven properties, since each one is an Int?.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "colorTransactionSpeed")

    // Cached defaults constructor, resolved on first use
    @Volatile
    private var constructorRef: Constructor<EffectConfigRequest>? = null

    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("EffectConfigRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): EffectConfigRequest {
        var colorTransactionSpeed: Int? = null
        var ledsOn: Int? = null
        var paletteId: Int? = null
        var rotationDirection: Int? = null
        var scrollingDirection: Int? = null
        var stringsNo: Int? = null
        var transactionSpeed: Int? = null
        // Starts with every bit set; key i clears bit i, so a cleared bit means the value came
        // from JSON, even when that value is an explicit null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    colorTransactionSpeed = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    ledsOn = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }

                2 -> {
                    paletteId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }

                3 -> {
                    rotationDirection = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }

                4 -> {
                    scrollingDirection = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }

                5 -> {
                    stringsNo = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }

                6 -> {
                    transactionSpeed = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }

                -1 -> {
                    // selectName gave -1 for a key outside the table, so the key and its value are
                    // dropped instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF80 is -1 with its low seven bits cleared, so all seven keys were present and the
        // primary constructor can take every value directly.
        if (mask0 == 0xFFFFFF80.toInt()) {
            return EffectConfigRequest(
                colorTransactionSpeed = colorTransactionSpeed,
                ledsOn = ledsOn,
                paletteId = paletteId,
                rotationDirection = rotationDirection,
                scrollingDirection = scrollingDirection,
                stringsNo = stringsNo,
                transactionSpeed = transactionSpeed
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EffectConfigRequest>? = this.constructorRef
            // The synthetic constructor takes the seven values, the mask (a set bit tells Kotlin
            // to use that parameter's default) and a null marker. For example, {"leds_on": 3}
            // leaves mask0 at 0xFFFFFFFD, so only ledsOn comes from the arguments and the rest use
            // their null defaults.
            return (localConstructor ?: EffectConfigRequest::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // The cache spares later reads the reflective lookup; threads racing here each
                // resolve the same constructor, and the last write stays.
                this.constructorRef = it
            }).newInstance(
                colorTransactionSpeed, ledsOn, paletteId, rotationDirection, scrollingDirection,
                stringsNo, transactionSpeed, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: EffectConfigRequest?) {
        if (value == null) {
            // This adapter cannot write a null object; Moshi's nullSafe wrapper is needed to turn
            // one into JSON null.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("color_transaction_speed")
        // Null fields go through the nullable adapter, so whether their keys appear depends on the
        // writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value.colorTransactionSpeed)
        writer.name("leds_on")
        nullableIntAdapter.toJson(writer, value.ledsOn)
        writer.name("palette_id")
        nullableIntAdapter.toJson(writer, value.paletteId)
        writer.name("rotation_direction")
        nullableIntAdapter.toJson(writer, value.rotationDirection)
        writer.name("scrolling_direction")
        nullableIntAdapter.toJson(writer, value.scrollingDirection)
        writer.name("strings_no")
        nullableIntAdapter.toJson(writer, value.stringsNo)
        writer.name("transaction_speed")
        nullableIntAdapter.toJson(writer, value.transactionSpeed)
        writer.endObject()
    }
}
