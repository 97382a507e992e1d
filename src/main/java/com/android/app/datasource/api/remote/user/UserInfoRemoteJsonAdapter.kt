/*
 * Converts UserInfoRemote objects to and from JSON objects with seven keys, using Moshi. fromJson
 * matches each key against a fixed options table and reads its value through a shared nullable
 * Boolean or String adapter. It records in a bit mask which keys appeared, and that mask decides
 * whether the plain constructor or a cached reflective default-argument constructor builds the
 * result. toJson writes the same seven keys in the same order.
 */
package com.android.app.datasource.api.remote.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserInfoRemoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserInfoRemote>() {
    /**
     * Key order here fixes the indices selectName returns, and the when branches and mask bits in
     * fromJson rely on them; reordering one without the others assigns values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("confirmed", "source", "phone",
            "companyInfo", "mktConsent", "techConsent", "meta")

    /**
     * One adapter serves all three Boolean properties; the boxed type lets a JSON null become a
     * Kotlin null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "confirmed")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "source")

    /**
     * Filled on first use in fromJson and reused afterwards; volatile makes the stored reference
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<UserInfoRemote>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UserInfoRemote").append(')')
    }

    override fun fromJson(reader: JsonReader): UserInfoRemote {
        var confirmed: Boolean? = null
        var source: String? = null
        var phone: String? = null
        var companyInfo: String? = null
        var mktConsent: Boolean? = null
        var techConsent: Boolean? = null
        var meta: String? = null
        // Each cleared bit marks a property read from JSON; unset bits fall back to defaults
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values, so extra fields in
            // the body are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
 // An explicit JSON null still clears the bit, so null replaces the property's default.
 confirmed=nullableBooleanAdapter.fromJson(reader)
            mask = mask and 0x1.inv()
            }
                1 -> {
 source=nullableStringAdapter.fromJson(reader)
            mask = mask and 0x2.inv()
            }
                2 -> {
 phone=nullableStringAdapter.fromJson(reader)
            mask = mask and 0x4.inv()
            }
                3 -> {
 companyInfo=nullableStringAdapter.fromJson(reader)
            mask = mask and 0x8.inv()
            }
                4 -> {
 mktConsent=nullableBooleanAdapter.fromJson(reader)
            mask = mask and 0x10.inv()
            }
                5 -> {
 techConsent=nullableBooleanAdapter.fromJson(reader)
            mask = mask and 0x20.inv()
            }
                6 -> {
 meta=nullableStringAdapter.fromJson(reader)
            mask = mask and 0x40.inv()
            }
            }
        }
        reader.endObject()
        // Clearing all seven low bits of -1 leaves exactly 0xffffff80, meaning every property came
        // from JSON and the normal constructor needs no defaults.
        if (mask == 0xffffff80.toInt()) {
            return UserInfoRemote(
                    confirmed = confirmed,
                    source = source,
                    phone = phone,
                    companyInfo = companyInfo,
                    mktConsent = mktConsent,
                    techConsent = techConsent,
                    meta = meta
            )
        } else {
            // Example: a body with only "phone" leaves mask 0xfffffffb; passed with a marker to
            // this constructor, the set bits select Kotlin defaults for the six missing
            // properties.
            val localConstructor: Constructor<UserInfoRemote> = this.constructorRef ?:
                UserInfoRemote::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                        String::class.java, String::class.java, String::class.java,
                        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    confirmed,
                    source,
                    phone,
                    companyInfo,
                    mktConsent,
                    techConsent,
                    meta,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserInfoRemote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether a null actually appears is up
        // to the writer's null handling.
        writer.beginObject()
        writer.name("confirmed")
        nullableBooleanAdapter.toJson(writer, value_.confirmed)

        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)

        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)

        writer.name("companyInfo")
        nullableStringAdapter.toJson(writer, value_.companyInfo)

        writer.name("mktConsent")
        nullableBooleanAdapter.toJson(writer, value_.mktConsent)

        writer.name("techConsent")
        nullableBooleanAdapter.toJson(writer, value_.techConsent)

        writer.name("meta")
        nullableStringAdapter.toJson(writer, value_.meta)

        writer.endObject()
    }
}
