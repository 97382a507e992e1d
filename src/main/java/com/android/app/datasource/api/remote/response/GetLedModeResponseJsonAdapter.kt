/*
 * Reads and writes GetLedModeResponse as a JSON object with six keys and shares one nullable
 * adapter per value type: Int for code, shop_mode and id, String for unique_id and name, and
 * LedModeRemote for mode. fromJson skips unknown keys and clears one mask bit for each key it
 * reads. It calls the primary constructor only when all six keys were present; otherwise it
 * invokes the cached default-argument constructor, so absent fields fall back to their defaults.
 * toJson writes all six keys in a fixed order.
 */
package com.android.app.datasource.api.remote.response

import androidx.compose.runtime.internal.StabilityInferred
import com.android.app.datasource.api.remote.LedModeRemote
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class GetLedModeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetLedModeResponse>() {
    /**
     * Positions in this list are the indexes selectName returns and match the bit numbers in the
     * mask; adding a key means adding a branch, a bit and a constructor argument.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "mode", "unique_id",
        "name", "shop_mode", "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "code")

    private val nullableLedModeRemoteAdapter: JsonAdapter<LedModeRemote?> =
            moshi.adapter(LedModeRemote::class.java, emptySet(), "mode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "uniquecaseId")

    @Volatile
    private var constructorRef: Constructor<GetLedModeResponse>? = null

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("GetLedModeResponse").append(')') }

    override fun fromJson(reader: JsonReader): GetLedModeResponse {
        var code: Int? = null
        var mode: LedModeRemote? = null
        var uniquecaseId: String? = null
        var name: String? = null
        var shopMode: Int? = null
        var id: Int? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed whole, so their nested values do not break the
                    // loop.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    mode = nullableLedModeRemoteAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    uniquecaseId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    shopMode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 through 5 cleared is -64; if only code and mode arrive, the mask is -4,
        // which leaves bits 2 to 5 set, so uniquecaseId, name, shopMode and id take their defaults
        // through the reflective call.
        if (mask0 == -64) {
            return GetLedModeResponse(code, mode, uniquecaseId, name, shopMode, id)
        }
        val localConstructor: Constructor<GetLedModeResponse> = run {
            val cached = constructorRef
            if (cached != null) return@run cached
            // Parameter types must match the primary constructor's in order, followed by the int
            // mask and the marker; the Int fields use the boxed type because they are nullable.
            val ctor = GetLedModeResponse::class.java
                .getDeclaredConstructor(Int::class.javaObjectType, LedModeRemote::class.java,
                        String::class.java, String::class.java, Int::class.javaObjectType,
                        Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = ctor
            ctor
        }
        return localConstructor.newInstance(code, mode, uniquecaseId, name, shopMode, id, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: GetLedModeResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)
        writer.name("mode")
        nullableLedModeRemoteAdapter.toJson(writer, value.mode)
        writer.name("unique_id")
        // Writes the raw uniquecaseId, not the lowercased uniqueId.
        nullableStringAdapter.toJson(writer, value.uniquecaseId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("shop_mode")
        nullableIntAdapter.toJson(writer, value.shopMode)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
