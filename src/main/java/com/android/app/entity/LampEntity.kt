/*
 * Holds one lamp's hardware details in mutable fields that all default to null, so an instance can
 * start empty and be filled piecemeal.
 */
package com.android.app.entity

data class LampEntity(
    var layoutGenerator: String? = null,
    var ledDrv: String? = null,
    var ledId: Int? = null,
    var ledNum: Int? = null,
    var ledProfile: Led.Profile? = null,
    var product: List<String>? = null,
    var productCode: String? = null,
    var sku: String? = null,
    var shape: String? = null,
    var timings: List<Int>? = null,
    var productionDate: Long? = null,
    var hwRev: Int? = null,
)
