/*
 * Converts PutUserRequest to and from JSON with Moshi, using one shared adapter per value type.
 * fromJson walks the object's keys and records in a bitmask which of the nine keys appeared.
 * toJson writes all nine keys in a fixed order. When some keys are missing, reading goes through
 * the data class's defaults constructor, which is looked up once by reflection and cached for
 * later calls.
 */
package com.android.app.datasource.api.remote.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class PutUserRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PutUserRequest>() {
    /**
     * The order of these names fixes the index that selectName returns, and the when branches and
     * mask bits in fromJson depend on it. Reordering the names without changing both would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("verified", "firstName",
            "lastName", "imageUrl", "locale", "disabled", "googleSynced", "alexaSynced", "info")

    /**
     * The four Boolean fields share this adapter, and javaObjectType asks for the boxed Boolean so
     * that JSON null can be read and written.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "verified")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "firstName")

    private val nullablePutUserInfoRequestAdapter: JsonAdapter<PutUserInfoRequest?> =
            moshi.adapter(PutUserInfoRequest::class.java, emptySet(), "info")

    @Volatile
    private var constructorRef: Constructor<PutUserRequest>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PutUserRequest").append(')')
    }

    /**
     * Duplicate keys keep the last value. An explicit JSON null counts as present and leaves the
     * field null, and unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): PutUserRequest {
        // mask0 starts with every bit set, and reading key index i clears bit 1 shl i; for
        // example, locale at index 4 clears 0x10. Any bit still set afterwards marks a parameter
        // that takes its default.
        var mask0 = -1
        reader.beginObject()
        var verified: Boolean? = null
        var firstName: String? = null
        var lastName: String? = null
        var imageUrl: String? = null
        var locale: String? = null
        var disabled: Boolean? = null
        var googleSynced: Boolean? = null
        var alexaSynced: Boolean? = null
        var info: PutUserInfoRequest? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    verified = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    locale = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    disabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    googleSynced = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    alexaSynced = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    info = nullablePutUserInfoRequestAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // selectName leaves an unmatched key in place, so skipName consumes it and
                    // skipValue discards its whole value, including nested objects, which leaves
                    // the reader at the next key.
                    reader.skipValue()
                  }
            }
        }
        reader.endObject()
        // With all nine bits cleared, mask0 equals 0x1ff.inv(), which is -512. That means every
        // key was present, so the primary constructor is called with no defaults.
        if (mask0 == 0x1ff.inv()) {
            return PutUserRequest(
                    verified = verified,
                    firstName = firstName,
                    lastName = lastName,
                    imageUrl = imageUrl,
                    locale = locale,
                    disabled = disabled,
                    googleSynced = googleSynced,
                    alexaSynced = alexaSynced,
                    info = info
            )
        } else {
            // The Kotlin defaults constructor takes the nine parameters followed by the Int mask
            // and the marker type. It is fetched by reflection only the first time an object with
            // missing keys is read.
            val localConstructor: Constructor<PutUserRequest> = this.constructorRef ?:
                    PutUserRequest::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                            PutUserInfoRequest::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 tells the constructor which arguments to replace with defaults. For
            // {"firstName":"A"}, mask0 is 0x2.inv(), so every field except firstName gets its
            // default of null; the trailing null fills the marker slot.
            return localConstructor.newInstance(verified,
                    firstName,
                    lastName,
                    imageUrl,
                    locale,
                    disabled,
                    googleSynced,
                    alexaSynced,
                    info,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PutUserRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine keys are written on every call in this order, and the writer's serializeNulls
        // setting decides whether null values are emitted.
        writer.beginObject()
        writer.name("verified")
        nullableBooleanAdapter.toJson(writer, value_.verified)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("locale")
        nullableStringAdapter.toJson(writer, value_.locale)
        writer.name("disabled")
        nullableBooleanAdapter.toJson(writer, value_.disabled)
        writer.name("googleSynced")
        nullableBooleanAdapter.toJson(writer, value_.googleSynced)
        writer.name("alexaSynced")
        nullableBooleanAdapter.toJson(writer, value_.alexaSynced)
        writer.name("info")
        nullablePutUserInfoRequestAdapter.toJson(writer, value_.info)
        writer.endObject()
    }
}
