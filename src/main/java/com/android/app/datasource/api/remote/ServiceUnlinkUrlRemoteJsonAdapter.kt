/*
 * Reads and writes a ServiceUnlinkUrlRemote as a JSON object with android, ios and web keys.
 * fromJson records the keys it saw in a bit mask and, unless all three appeared, calls Kotlin's
 * synthetic default-argument constructor, looked up once by reflection, so declared defaults fill
 * missing properties.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServiceUnlinkUrlRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceUnlinkUrlRemote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("android", "ios", "web")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "android")

    /**
     * Caches the reflective lookup; a racing thread at worst repeats it and finds the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ServiceUnlinkUrlRemote>? = null

    override fun fromJson(reader: JsonReader): ServiceUnlinkUrlRemote {
        var android: String? = null
        var ios: String? = null
        var web: String? = null
        // A set bit means that property still takes its default, and -1 sets every bit. Reading
        // only ios clears bit value 2, giving -3, so android and web take defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    android = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared whatever value was read, null included, so a present key
                    // always overrides the default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    ios = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    web = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // All three fields were present, so no defaults are needed
        if (mask0 == -8) {
            return ServiceUnlinkUrlRemote(android, ios, web)
        }
        var localConstructor = this.constructorRef
        if (localConstructor == null) {
            // The signature must match exactly: three strings, the int mask, then the
            // DefaultConstructorMarker; adding a property changes it.
            localConstructor = ServiceUnlinkUrlRemote::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        return localConstructor.newInstance(android, ios, web, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ServiceUnlinkUrlRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android")
        nullableStringAdapter.toJson(writer, value_.android)
        writer.name("ios")
        nullableStringAdapter.toJson(writer, value_.ios)
        writer.name("web")
        nullableStringAdapter.toJson(writer, value_.web)
        writer.endObject()
    }

    /**
     * Capacity 44: 21 for the prefix, 22 for the class name, 1 for the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ServiceUnlinkUrlRemote").append(')')
    }
}
