/*
 * Reads and writes the FirmwarePackagesRemote wrapper, whose only key, packages, goes to a list
 * adapter that decodes each entry with the adapter Moshi resolves for FirmwarePackageRemote.
 */
package com.android.app.datasource.api.remote.firmware

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FirmwarePackagesRemoteJsonAdapter(moshi: Moshi) : JsonAdapter<FirmwarePackagesRemote>() {

    private val options: JsonReader.Options = JsonReader.Options.of("packages")

    private val nullableListOfNullableFirmwarePackageRemoteAdapter: JsonAdapter<List<FirmwarePackageRemote?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, FirmwarePackageRemote::class.java), emptySet(), "packages")

    override fun toString(): String {
        // 44 equals the output length: 21 prefix characters, 22 for the class name and 1 for the
        // parenthesis.
        return buildString (44){
            append("GeneratedJsonAdapter(").append("FirmwarePackagesRemote").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FirmwarePackagesRemote {
        var packages: List<FirmwarePackageRemote?>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    packages = this.nullableListOfNullableFirmwarePackageRemoteAdapter.fromJson(reader)
                }

                -1 -> {
                    // Any key other than packages is skipped along with its full value.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        // If packages never appears, the wrapper is returned with a null list rather than failing.
        return FirmwarePackagesRemote(packages)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FirmwarePackagesRemote?
    ) {
        // Throws on null; wrap with nullSafe() to allow writing a null wrapper.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("packages")
        this.nullableListOfNullableFirmwarePackageRemoteAdapter.toJson(writer, value_.packages)

        writer.endObject()
    }
}
