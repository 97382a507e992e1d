/*
 * Sealed base for mapping errors; dialogMessage defaults to the exception message unless a
 * subclass overrides it.
 */
package com.dorvonix.mapping

sealed class MappingException(
    message: String,
    cause: Throwable? = null
) : IllegalStateException(message, cause) {

    open val dialogMessage: String = message //show it in dialog
}
