/*
 * Reads and writes PutUserInfoRequest as JSON with Moshi, reusing one Boolean and one String
 * adapter for all seven fields. fromJson records in a bit mask which keys appeared. When every key
 * was seen, it builds the object through the plain constructor. Otherwise it uses the reflective
 * defaults constructor, looked up once and cached in constructorRef. toJson writes all seven keys
 * in declaration order whatever their values.
 */
package com.android.app.datasource.api.remote.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PutUserInfoRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PutUserInfoRequest>() {

    /**
     * Positions 0 to 6 here pair with the when branches and with mask bits 0x1 through 0x40.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("confirmed", "source",
            "phone", "companyInfo", "mktConsent", "techConsent", "meta")

    /**
     * javaObjectType requests the boxed Boolean, so a JSON null is read as null instead of being
     * rejected as a primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "confirmed")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "source")

    @Volatile
    private var constructorRef: Constructor<PutUserInfoRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"PutUserInfoRequest"})"

    override fun fromJson(reader: JsonReader): PutUserInfoRequest {
        var confirmed: Boolean? = null
        var source: String? = null
        var phone: String? = null
        var companyInfo: String? = null
        var mktConsent: Boolean? = null
        var techConsent: Boolean? = null
        var meta: String? = null
        // All 32 bits start set, and each key found clears its own bit. This happens even when the
        // value is JSON null. A repeated key clears the same bit again, and the last value wins.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    confirmed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    companyInfo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    mktConsent = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    techConsent = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    meta = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the low seven bits are used, so 0xffffff80 means all seven were cleared. For
        // example, if only confirmed and phone arrive, mask0 is 0xffffffff with 0x1 and 0x4
        // cleared, giving 0xfffffffa, and the else branch runs.
        if (mask0 == 0xffffff80.toInt()) {
            return PutUserInfoRequest(
                    confirmed = confirmed,
                    source = source,
                    phone = phone,
                    companyInfo = companyInfo,
                    mktConsent = mktConsent,
                    techConsent = techConsent,
                    meta = meta
            )
        } else {
            // Looks up the constructor that takes the seven fields plus an Int mask and a marker
            // parameter. In that Kotlin constructor each set bit makes its parameter take the
            // declared default instead of the passed value.
            val localConstructorRef = this.constructorRef ?:
            PutUserInfoRequest::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                    String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker slot, and mask0 tells which of the seven values
            // to replace with defaults.
            return localConstructorRef.newInstance(
                    confirmed,
                    source,
                    phone,
                    companyInfo,
                    mktConsent,
                    techConsent,
                    meta,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PutUserInfoRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
