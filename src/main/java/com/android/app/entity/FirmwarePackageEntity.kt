/*
 * Describes one firmware package: version, family, eligible, affected and excluded product codes,
 * and its stages.
 */
package com.android.app.entity

data class FirmwarePackageEntity(
    var excludedProducts: List<String>?,
    var affectedProducts: List<String>?,
    var family: String?,
    var stages: List<FirmwareStageEntity>?,
    var version: String,
    var eligibleProductCodes: List<String>
)
