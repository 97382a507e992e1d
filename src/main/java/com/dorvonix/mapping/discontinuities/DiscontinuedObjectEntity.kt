/*
 * Holds the values of a DiscontinuedObject; each property is passed through the constructor
 * unchanged.
 */
package com.dorvonix.mapping.discontinuities

class DiscontinuedObjectEntity(
    override val ledCount: Int,
    override val ledId: Int,
    override val parts: List<DiscontinuedObject>?,
    override val ledsPerPort: List<Int>,
    override val isRetail: Boolean,
    override val isPlus: Boolean,
    override val isPro: Boolean
) : DiscontinuedObject
