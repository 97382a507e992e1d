/*
 * Describes an LED object for which segment start offsets are computed, possibly made of parts.
 */
package com.dorvonix.mapping.discontinuities

interface DiscontinuedObject {
    val ledCount: Int
    val ledId: Int
    val parts: List<DiscontinuedObject>?
    val ledsPerPort: List<Int>
    val isRetail: Boolean
    val isPlus: Boolean
    val isPro: Boolean
}
