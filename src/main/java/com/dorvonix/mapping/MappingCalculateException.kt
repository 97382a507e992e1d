/*
 * Wraps an underlying mapping calculation failure under the generic message "Mapping failed."
 */
package com.dorvonix.mapping

class MappingCalculateException(override val cause: Throwable?) : MappingException("Mapping failed.", cause)
