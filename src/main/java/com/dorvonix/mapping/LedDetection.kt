/*
 * Immutable record of one LED detection: its index, x and y position, and an integer type.
 */
package com.dorvonix.mapping

data class LedDetection(
    val index : Int,
    val x : Double,
    val y : Double,
    val ledDetectionType : Int
)
