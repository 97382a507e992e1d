/*
 * With no port lengths, the whole strip splits every 10 LEDs; otherwise each port starts a
 * segment, split again every 1000 LEDs.
 */
package com.dorvonix.mapping.discontinuities

class PlusDiscontinuitiesCalculation : DiscontinuitiesCalculationStrategy {
    private val DEFAULT_STEP = 10

    override fun discontinuities(entity: DiscontinuedObject): List<Int> {
        return if (entity.ledsPerPort.isEmpty()) {
            discontinuities(listOf(entity.ledCount), DEFAULT_STEP)
        } else {
            discontinuities(entity.ledsPerPort, 1000)
        }
    }
}
