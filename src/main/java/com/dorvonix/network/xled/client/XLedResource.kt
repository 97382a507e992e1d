/*
 * Carries the outcome of a device request: data on success, or an ApiError on failure, with status
 * as the string flag that isSuccess checks. The companion factories set these fields for each
 * case. An instance built without a factory counts as success with null data and error.
 */
package com.dorvonix.network.xled.client

import com.android.app.entity.ApiError

class XLedResource<T> {

    var data: T? = null
    var error: ApiError? = null
    var status: String = "success"

    /**
     * Only status is compared, so a success may still carry null data.
     */
    val isSuccess: Boolean
        get() = "success" == status

    companion object {

        fun <T> success(response: T): XLedResource<T> {
            val resource = XLedResource<T>()
            resource.data = response
            resource.status = "success"
            return resource
        }

        fun <T> error(
            apiError: ApiError,
            code: Int? = null,
            originalMessage: String? = null
        ): XLedResource<T> {
            val resource = XLedResource<T>()
            resource.error = apiError
            // Writes the code onto the passed ApiError object itself, replacing any code it held,
            // with null when none is given.
            resource.error?.code = code
            resource.status = "error"
            // A null argument leaves the ApiError's existing originalMessage in place instead of
            // clearing it.
            if (originalMessage != null) {
                resource.error?.originalMessage = originalMessage
            }
            return resource
        }

        fun <T> error(cause: String): XLedResource<T> {
            val resource = XLedResource<T>()
            resource.error = ApiError.genericError(Throwable(cause))
            resource.status = "error"
            return resource
        }

        fun <T> errorWithMessage(cause: String): XLedResource<T> {
            val resource = XLedResource<T>()
            resource.error = ApiError.withMessage(cause)
            resource.status = "error"
            return resource
        }

        fun <T> errorWithCode(code: Int?): XLedResource<T> {
            val resource = XLedResource<T>()
            resource.error = ApiError.withErrorCode(code)
            resource.status = "error"
            return resource
        }

        fun <T> invalidUrl(url: String): XLedResource<T> {
            val resource = XLedResource<T>()
            resource.error = ApiError.invalidURL(url)
            resource.status = "error"
            return resource
        }

        fun <T> decodingError(): XLedResource<T> {
            val resource = XLedResource<T>()
            resource.error = ApiError.decodingError()
            resource.status = "error"
            return resource
        }
    }
}
