/*
 * Summary holding an optional layout reference; the null default allows construction with no
 * arguments.
 */
package com.dorvonix.network.device.models.entity

data class SummaryEntity(
    val layout: SummaryLayout? = null,
)
