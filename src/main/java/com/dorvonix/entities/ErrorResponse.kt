/*
 * Mutable error record; every field has a default, so empty construction works.
 */
package com.dorvonix.entities

class ErrorResponse(
    var status: String? = "",
    var message: String = "",
    var statusInt: Int = 0,
    var errorNetwork: Boolean = false,
    var errorApi: Boolean = false,
)
