/*
 * Reads and writes FirmwarePackageRemote with Moshi streams, using nested adapters looked up once
 * at construction and reused on every call. fromJson matches each key against options, stores the
 * decoded value in a local and builds the data class after the object closes. toJson writes the
 * six keys back in a fixed order.
 */
package com.android.app.datasource.api.remote.firmware

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FirmwarePackageRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<FirmwarePackageRemote>() {

    /**
     * The index order here is what the when in fromJson relies on: excludedProducts is 0 and
     * eligible_product_codes is 5, so reordering these names means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("excludedProducts", "affectedProducts", "family", "stages", "version", "eligible_product_codes")

    /**
     * Shared by excludedProducts and affectedProducts; the last argument names the field in
     * Moshi's message if no adapter for the type can be found.
     */
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "excludedProducts")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "family")

    private val nullableListOfNullableFirmwareStageRemoteAdapter: JsonAdapter<List<FirmwareStageRemote?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, FirmwareStageRemote::class.java), emptySet(), "stages")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "eligibleProductCodes")

    override fun toString(): String {
        // The capacity 43 is the exact output length: 21 characters for the prefix, 21 for the
        // class name and 1 for the closing parenthesis.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("FirmwarePackageRemote").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FirmwarePackageRemote {
        var excludedProducts: List<String>? = null
        var affectedProducts: List<String>? = null
        var family: String? = null
        var stages: List<FirmwareStageRemote?>? = null
        var version: String? = null
        var eligibleProductCodes: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed; a
            // repeated key simply overwrites the earlier value.
            when (reader.selectName(this.options)) {
                0 -> {
                    excludedProducts = this.nullableListOfNullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    affectedProducts = this.nullableListOfNullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    family = this.nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    stages = this.nullableListOfNullableFirmwareStageRemoteAdapter.fromJson(reader)
                }

                4 -> {
                    version = this.nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    eligibleProductCodes = this.nullableListOfStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        // Keys absent from the JSON leave their local at null, so an empty object yields a package
        // with all six fields null.
        return FirmwarePackageRemote(
            excludedProducts,
            affectedProducts,
            family,
            stages,
            version,
            eligibleProductCodes
        )
    }

    override fun toJson(writer: JsonWriter, value_: FirmwarePackageRemote?) {
        // Null input is rejected here; callers that need to write null must wrap this adapter with
        // nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("excludedProducts")
        this.nullableListOfNullableStringAdapter.toJson(writer, value_.excludedProducts)

        writer.name("affectedProducts")
        this.nullableListOfNullableStringAdapter.toJson(writer, value_.affectedProducts)

        writer.name("family")
        this.nullableStringAdapter.toJson(writer, value_.family)

        writer.name("stages")
        this.nullableListOfNullableFirmwareStageRemoteAdapter.toJson(writer, value_.stages)

        writer.name("version")
        this.nullableStringAdapter.toJson(writer, value_.version)

        writer.name("eligible_product_codes")
        this.nullableListOfStringAdapter.toJson(writer, value_.eligibleProductCodes)

        writer.endObject()
    }
}
