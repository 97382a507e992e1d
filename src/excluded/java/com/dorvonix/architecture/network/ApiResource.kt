/*
 * Holds the outcome of an API call: data on success or an ApiError on failure, with status set to
 * the string "success" or "error". Instances are built by the companion factories, and each one
 * sets status to match the field it fills. isSuccess is derived only from that status string.
 */
package com.dorvonix.architecture.network

import com.dorvonix.network.xled.client.ApiError

/**
 * Wrapper class for api response
 */
class ApiResource<T> {

    /**
     * Defaults to "success", so a bare ApiResource() counts as successful with null data.
     */
    var status: String = "success"
    var data: T? = null
    var error: ApiError? = null
    val isSuccess: Boolean
        get() = status == "success"

    companion object {
        /**
         * Writes code onto the given ApiError, so the default null replaces any code it already
         * had; execute passes the HTTP status here.
         */
        fun <T> error(apiError: ApiError, code: Int? = null): ApiResource<T> {
            val r = ApiResource<T>()
            r.error = apiError
            r.error?.code = code
            r.status = "error"
            return r
        }

        fun <T> errorWithCode(code: Int?): ApiResource<T> {
            val r = ApiResource<T>()
            r.error = ApiError.withErrorCode(code)
            r.status = "error"
            return r
        }

        fun <T> errorWithMessage(cause: String): ApiResource<T> {
            val r = ApiResource<T>()
            r.error = ApiError.withMessage(cause)
            r.status = "error"
            return r
        }

        fun <T> decodingError(): ApiResource<T> {
            val r = ApiResource<T>()
            r.error = ApiError.decodingError()
            r.status = "error"
            return r
        }

        /**
         * data can be null, since execute passes a null body for responses below 400.
         */
        fun <T> success(response: T): ApiResource<T> {
            val r = ApiResource<T>()
            r.data = response
            r.status = "success"
            return r
        }

        /**
         * The message is wrapped in a new Throwable before being passed to genericError.
         */
        fun <T> error(cause: String): ApiResource<T> {
            val r = ApiResource<T>()
            r.error = ApiError.genericError(Throwable(cause))
            r.status = "error"
            return r
        }

        /**
         * The given throwable becomes the cause of a new wrapper Throwable, and that wrapper is
         * passed to genericError.
         */
        fun <T> error(cause: Throwable): ApiResource<T> {
            val r = ApiResource<T>()
            r.error = ApiError.genericError(Throwable(cause))
            r.status = "error"
            return r
        }

        fun <T> invalidUrl(url: String): ApiResource<T> {
            val r = ApiResource<T>()
            r.error = ApiError.invalidURL(url)
            r.status = "error"
            return r
        }
    }
}
