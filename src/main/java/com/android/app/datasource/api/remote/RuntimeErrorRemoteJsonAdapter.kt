/*
 * Converts RuntimeErrorRemote to and from a JSON object with keys code and description. Both
 * constructor parameters have defaults, so fromJson clears one mask bit for each key it reads. It
 * uses the primary constructor only when both keys were present. Otherwise it calls the reflective
 * defaults constructor, cached in constructorRef, and passes the mask. toJson always writes both
 * keys.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RuntimeErrorRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<RuntimeErrorRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "description")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "code")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    @Volatile
    private var constructorRef: Constructor<RuntimeErrorRemote>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"RuntimeErrorRemote"})"

    override fun fromJson(reader: JsonReader): RuntimeErrorRemote {
        var code: Int? = null
        var description: String? = null
        // Bit 0 tracks code and bit 1 tracks description. A bit left set tells the defaults
        // constructor to use that parameter's default.
        var constructorDoneMask: Int = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableIntAdapter.fromJson(reader)
                    constructorDoneMask = constructorDoneMask and 0xfffffffe.toInt()
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    constructorDoneMask = constructorDoneMask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared. An object holding only description leaves
        // 0xfffffffe, so code takes its default of null through the reflective path.
        if (constructorDoneMask == 0xfffffffc.toInt()) {
            return RuntimeErrorRemote(
                    code = code,
                    description = description
            )
        }
        // Reads the volatile field once into a local, so the null check and the later use see the
        // same reference.
        val localConstructorRef = constructorRef
        val constructor: Constructor<RuntimeErrorRemote> =
            if (localConstructorRef == null) {
                val newConstructor = RuntimeErrorRemote::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = newConstructor
                newConstructor
            } else {
                localConstructorRef
            }
        // The argument order matches the lookup above: code, description, the mask, then null for
        // the marker.
        return constructor.newInstance(code, description, constructorDoneMask, null)
    }

    override fun toJson(writer: JsonWriter, value_: RuntimeErrorRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
