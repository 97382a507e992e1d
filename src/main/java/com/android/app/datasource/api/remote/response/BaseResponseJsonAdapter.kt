/*
 * Reads and writes BaseResponse as a JSON object with the single key "code" and skips any other
 * keys on input. fromJson tracks in a one-bit mask whether code was seen, then uses either the
 * direct constructor or a cached reflective default-argument constructor.
 */
package com.android.app.datasource.api.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BaseResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BaseResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<BaseResponse>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("BaseResponse").append(')') }

    override fun fromJson(reader: JsonReader): BaseResponse {
        var code: Int? = null
        // Bit 0 clears when code is read, even as a JSON null, so -2 below means it was present;
        // if it was absent the mask stays -1 and the reflective call lets code take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return BaseResponse(code)
        }
        val localConstructor: Constructor<BaseResponse> = run {
            val cached = constructorRef
            if (cached != null) return@run cached
            // Looks up the constructor Kotlin emits for default parameters, which takes a trailing
            // int mask and a marker; concurrent callers may each do the lookup and store an equal
            // result.
            val ctor = BaseResponse::class.java
                .getDeclaredConstructor(Int::class.javaObjectType,Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = ctor
            ctor
        }
        return localConstructor.newInstance(code,mask0,null)
    }

    override fun toJson(writer: JsonWriter, value: BaseResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
