/*
 * Sorts failures into API, HTTP, network and unknown cases; unset status fields default to -1.
 */
package com.dorvonix.entities.responses

sealed class ErrorResponse {
    data class ApiFailure(var status: Int = -1, var errorString: String = ""): ErrorResponse()
    data class HttpFailure(var status: Int = -1): ErrorResponse()
    object NetworkFailure: ErrorResponse()
    object UnknowError: ErrorResponse()
}
