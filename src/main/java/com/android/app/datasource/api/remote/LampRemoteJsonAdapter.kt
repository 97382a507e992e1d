/*
 * Converts between JSON objects and LampRemote values with Moshi, mapping twelve JSON keys
 * (snake_case, plus upper-case SKU) to LampRemote properties. Per-type delegate adapters are built
 * once from the Moshi instance and shared by the read and write paths. fromJson collects each
 * recognised value into a local and records in a bitmask which keys appeared. When all twelve keys
 * appeared it calls the primary constructor; otherwise it calls a reflected defaults constructor
 * that receives the mask. toJson writes every property back under the same twelve keys in a fixed
 * order.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LampRemoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LampRemote>() {
    /**
     * Each key's position in this list is the index selectName returns and fromJson's when
     * branches match on, so reordering or inserting a key means renumbering those branches and
     * their mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "layout_generator",
            "led_drv",
            "led_id",
            "led_num",
            "led_profile",
            "product",
            "product_code",
            "SKU",
            "shape",
            "timings",
            "production_date",
            "hw_rev",
        )

    /**
     * Shared by all six String? properties, not just layoutGenerator.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "layoutGenerator",
        )

    /**
     * Also used for ledNum and hwRev; productionDate needs the separate Long adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "ledId",
        )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "product",
        )

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Int::class.javaObjectType,
            ),
            emptySet(),
            "timings",
        )

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "productionDate",
        )

    @Volatile
    private var constructorRef: Constructor<LampRemote>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"LampRemote"})"

    override fun fromJson(reader: JsonReader): LampRemote {
        reader.beginObject()

        var layoutGenerator: String? = null
        var ledDrv: String? = null
        var ledId: Int? = null
        var ledNum: Int? = null
        var ledProfile: String? = null
        var product: List<String>? = null
        var productCode: String? = null
        var sku: String? = null
        var shape: String? = null
        var timings: List<Int>? = null
        var productionDate: Long? = null
        var hwRev: Int? = null

        // Starts with all 32 bits set, and each recognised key clears bit n for option index n, so
        // a set bit means the key never appeared. A key with a JSON null value still clears its
        // bit, and a repeated key just overwrites the earlier value.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, name and value, so the reader stays positioned at
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    layoutGenerator = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    ledDrv = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    ledId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    ledNum = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    ledProfile = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    product = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    productCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    sku = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    shape = nullableStringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    timings = nullableListOfIntAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    productionDate = nullableLongAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    hwRev = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }
            }
        }
        reader.endObject()

        // -4096 is -1 with the low twelve bits cleared, meaning every key appeared, so no default
        // is needed and the primary constructor is called directly.
        if (mask == -4096) {
            return LampRemote(
                layoutGenerator = layoutGenerator,
                ledDrv = ledDrv,
                ledId = ledId,
                ledNum = ledNum,
                ledProfile = ledProfile,
                product = product,
                productCode = productCode,
                SKU = sku,
                shape = shape,
                timings = timings,
                productionDate = productionDate,
                hwRev = hwRev,
            )
        }

        // Otherwise the reflective constructor is used. For example, JSON holding only led_id and
        // SKU leaves mask = -1 & ~4 & ~128 = -133, whose set bits tell the constructor to use
        // default values for the ten absent properties.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // Looks up the defaults constructor. It takes the twelve property types, then an int
            // mask in which a set bit selects that parameter's default value, then a trailing
            // marker type. Boxed classes match the nullable parameters.
            localConstructor =
                LampRemote::class.java.getDeclaredConstructor(
                    String::class.java, // layoutGenerator
                    String::class.java, // ledDrv
                    Int::class.javaObjectType, // ledId
                    Int::class.javaObjectType, // ledNum
                    String::class.java, // ledProfile
                    List::class.java, // product
                    String::class.java, // productCode
                    String::class.java, // SKU
                    String::class.java, // shape
                    List::class.java, // timings
                    Long::class.javaObjectType, // productionDate
                    Int::class.javaObjectType, // hwRev
                    Int::class.javaPrimitiveType, // mask
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        }

        // Absent properties are passed as null placeholders and replaced by defaults according to
        // mask; the final null fills the marker parameter.
        return localConstructor.newInstance(
            layoutGenerator,
            ledDrv,
            ledId,
            ledNum,
            ledProfile,
            product,
            productCode,
            sku,
            shape,
            timings,
            productionDate,
            hwRev,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LampRemote?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all twelve keys in option order. Null properties still go to the delegate, and
        // the writer's serializeNulls setting decides whether they appear in the output.
        writer.beginObject()

        writer.name("layout_generator")
        nullableStringAdapter.toJson(writer, value_.layoutGenerator)

        writer.name("led_drv")
        nullableStringAdapter.toJson(writer, value_.ledDrv)

        writer.name("led_id")
        nullableIntAdapter.toJson(writer, value_.ledId)

        writer.name("led_num")
        nullableIntAdapter.toJson(writer, value_.ledNum)

        writer.name("led_profile")
        nullableStringAdapter.toJson(writer, value_.ledProfile)

        writer.name("product")
        nullableListOfStringAdapter.toJson(writer, value_.product)

        writer.name("product_code")
        nullableStringAdapter.toJson(writer, value_.productCode)

        writer.name("SKU")
        nullableStringAdapter.toJson(writer, value_.SKU)

        writer.name("shape")
        nullableStringAdapter.toJson(writer, value_.shape)

        writer.name("timings")
        nullableListOfIntAdapter.toJson(writer, value_.timings)

        writer.name("production_date")
        nullableLongAdapter.toJson(writer, value_.productionDate)

        writer.name("hw_rev")
        nullableIntAdapter.toJson(writer, value_.hwRev)

        writer.endObject()
    }
}
