/*
 * Defines how segment start offsets are computed, with a shared helper that splits each port into
 * chunks of at most step LEDs.
 */
package com.dorvonix.mapping.discontinuities

import kotlin.math.max
import kotlin.math.min

interface DiscontinuitiesCalculationStrategy {
    fun discontinuities(entity: DiscontinuedObject): List<Int>

    fun discontinuities(ports: List<Int>, discStep: Int): List<Int> {
        val result = mutableListOf<Int>()
        var offsetLed = 0
        for (spi in ports) {
            // Port [25] with step 10 makes two chunks and emits [10]; the leftover 5 LEDs join the
            // last chunk, and offset 0 is never emitted.
            val discCount = max(spi / discStep, 1)
            for (i in 0 until discCount) {
                if (offsetLed != 0) {
                    result.add(offsetLed)
                }
                offsetLed += min(discStep, spi)
            }
            offsetLed += spi - discCount * min(discStep, spi)
        }
        return result
    }
}
