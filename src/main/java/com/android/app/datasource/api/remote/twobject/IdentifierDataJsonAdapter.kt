/*
 * Moshi JSON adapter that reads and writes IdentifierData as an object with one nullable
 * "identifier" string. fromJson reads the field into a local and records in a bitmask whether the
 * key was seen. It then builds the object directly when the key was present, or through Kotlin's
 * synthetic default-argument constructor when it was not. toJson writes the field back under the
 * same name.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IdentifierDataJsonAdapter(moshi: Moshi) : JsonAdapter<IdentifierData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("identifier")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "identifier")

    /**
     * Caches the reflective constructor across calls and threads, so the lookup normally runs
     * once; a race only repeats it.
     */
    @Volatile
    private var constructorRef: Constructor<IdentifierData>? = null

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("IdentifierData").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): IdentifierData {
        var identifier: String? = null
        // Starts with all bits set; bit 0 is cleared once "identifier" is read, even when its
        // value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    identifier = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared and the key was present. An absent key leaves -1 and takes
        // the reflective path, where the set bit makes the constructor use the declared default.
        return if (mask0 == -2) {
            IdentifierData(
                identifier = identifier
            )
        } else {
            val localConstructor: Constructor<IdentifierData> = this.constructorRef ?:
                IdentifierData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                identifier,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IdentifierData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identifier")
        nullableStringAdapter.toJson(writer, value.identifier)
        writer.endObject()
    }
}
