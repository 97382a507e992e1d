/*
 * Computes the LED offsets where an object's segments start. It recurses into parts and shifts
 * each part's offsets by the LED counts of the parts before it. A single object gets 0 plus its
 * strategy's offsets.
 */
package com.dorvonix.mapping.discontinuities

import javax.inject.Inject

class DiscontinuitiesCalculationUseCase @Inject constructor() {
    sealed class Error : Exception() {
        class UnsupportedDeviceException : Error()
    }

    private fun calculator(entity: DiscontinuedObject): DiscontinuitiesCalculationStrategy {
        return when {
            entity.isPlus -> PlusDiscontinuitiesCalculation()
            // Plus is checked first, so an object flagged both plus and retail uses the plus
            // strategy; an object with neither flag throws.
            entity.isRetail.not() -> throw Error.UnsupportedDeviceException()
            else -> RetailDiscontinuitiesCalculation()
        }
    }

    fun discontinuities(entity: DiscontinuedObject): List<Int> {
        entity.parts?.let { parts ->
            val result = mutableListOf<Int>()
            var offsetLedId = 0

            for (part in parts) {
                result.addAll(discontinuities(part).map { it + offsetLedId })
                offsetLedId += part.ledCount
            }

            return result
        }

        val calculator = calculator(entity)

        return listOf(0) + calculator.discontinuities(entity)
    }
}
