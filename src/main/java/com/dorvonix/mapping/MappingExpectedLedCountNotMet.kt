/*
 * Wraps a cause under the generic message "Mapping failed.", as a type distinct from
 * MappingCalculateException.
 */
package com.dorvonix.mapping

class MappingExpectedLedCountNotMet(override val cause: Throwable?) : MappingException("Mapping failed.", cause)
