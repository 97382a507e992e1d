/*
 * Layout reference with only a uuid, which must be supplied, unlike the defaulted uuid in
 * LayoutEntity.
 */
package com.dorvonix.network.device.models.entity

data class SummaryLayout(
    val uuid: String,
)
