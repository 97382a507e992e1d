/*
 * Carries the failing MappingStatus; the dialog shows only its code, while the message adds the
 * full status.
 */
package com.dorvonix.mapping

class MappingElaborateException(
    val status: MappingStatus
) : MappingException("Elaborate finish with error: code=${status.code}, status=$status") {

    override val dialogMessage: String = "Elaborate finish with error: code=${status.code}"
}
