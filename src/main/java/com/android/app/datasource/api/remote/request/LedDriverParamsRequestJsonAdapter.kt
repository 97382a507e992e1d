/*
 * Converts LedDriverParamsRequest to and from a JSON object with Moshi, reading the six keys in
 * any order and writing all six every time. fromJson records in a bitmask which keys appeared. If
 * all six appeared, it calls the primary constructor directly. Otherwise it calls a defaults-aware
 * constructor through reflection, so each missing property gets its default. All six properties
 * share one Int? adapter.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LedDriverParamsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LedDriverParamsRequest>() {
    @Volatile
    private var constructorRef: Constructor<LedDriverParamsRequest>? = null

    /**
     * Index order here must match the when branches in fromJson: t0h is 0, through tendl at 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("t0h",
        "t0l", "t1h", "t1l", "tendh", "tendl")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "t0h")

    override fun toString(): String = "GeneratedJsonAdapter(${"LedDriverParamsRequest"})"

    override fun fromJson(reader: JsonReader): LedDriverParamsRequest {
        var t0h: Int? = null
        var t0l: Int? = null
        var t1h: Int? = null
        var t1l: Int? = null
        var tendh: Int? = null
        var tendl: Int? = null
        // Starts with every bit set; reading key i clears bit i, so a bit still set among the low
        // six marks a property left to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    t0h = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    t0l = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    t1h = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    t1l = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    tendh = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    tendl = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 is -1 with the low six bits cleared, meaning all six keys were present; e.g.
        // if only t0h and t1l arrive, mask0 is 0xFFFFFFF6 and the reflective branch runs.
        return if (mask0 == 0xFFFFFFC0.toInt()) {
            LedDriverParamsRequest(
                t0h = t0h,
                t0l = t0l,
                t1h = t1h,
                t1l = t1l,
                tendh = tendh,
                tendl = tendl
            )
        } else {
            // The constructor takes the six values, the mask as a primitive int and a marker
            // passed as null; each set mask bit makes it substitute that parameter's default.
            val localConstructor: Constructor<LedDriverParamsRequest> = this.constructorRef ?:
                LedDriverParamsRequest::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(t0h,
                t0l,
                t1h,
                t1l,
                tendh,
                tendl,
                mask0, null)
        }
    }

    /**
     * A null request throws instead of being written as JSON null, while null properties are still
     * written as explicit JSON nulls.
     */
    override fun toJson(writer: JsonWriter, value_: LedDriverParamsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("t0h")
        nullableIntAdapter.toJson(writer, value_.t0h)
        writer.name("t0l")
        nullableIntAdapter.toJson(writer, value_.t0l)
        writer.name("t1h")
        nullableIntAdapter.toJson(writer, value_.t1h)
        writer.name("t1l")
        nullableIntAdapter.toJson(writer, value_.t1l)
        writer.name("tendh")
        nullableIntAdapter.toJson(writer, value_.tendh)
        writer.name("tendl")
        nullableIntAdapter.toJson(writer, value_.tendl)
        writer.endObject()
    }
}
