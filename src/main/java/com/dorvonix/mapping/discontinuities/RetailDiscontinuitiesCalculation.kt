/*
 * Adds no offsets, so the use case returns just [0].
 */
package com.dorvonix.mapping.discontinuities

class RetailDiscontinuitiesCalculation : DiscontinuitiesCalculationStrategy {

    override fun discontinuities(entity: DiscontinuedObject): List<Int> {
        return listOf()
    }
}
