/*
 * Pairs a uuid string with an integer ledCount, and equality uses both.
 */
package com.dorvonix.entities.objects

data class ObjectUuidAndLedCount(
    val uuid: String,
    val ledCount: Int
)
