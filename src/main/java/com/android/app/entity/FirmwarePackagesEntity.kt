/*
 * Wraps a list of firmware packages in a single container object.
 */
package com.android.app.entity

data class FirmwarePackagesEntity(
    var packages: List<FirmwarePackageEntity>
)
