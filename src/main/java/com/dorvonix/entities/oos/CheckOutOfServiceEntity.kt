/*
 * Holds whether a service is out of service, plus a title and message; by default it is not out of
 * service.
 */
package com.dorvonix.entities.oos

data class CheckOutOfServiceEntity (
    val isOutOfService: Boolean = false,
    val title: String = "",
    val message: String = ""
)
