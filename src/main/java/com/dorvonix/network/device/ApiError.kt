package com.dorvonix.network.device

/**
 * Failures are returned inside DorvonixResult.Failure by the safeExecute helpers, not thrown.
 */
sealed class ApiError : Error() {

    class Http(val status: Int, val body: String) : ApiError()
    class Serialization : ApiError()
    class Network(val error: Throwable) : ApiError()
}
