/*
 * Wraps the list of firmware packages found under the JSON key "packages".
 */
package com.dorvonix.model

import com.google.gson.annotations.SerializedName

data class FirmwarePackages(
    @SerializedName("packages") var packages: MutableList<FirmwarePackage>?
)
