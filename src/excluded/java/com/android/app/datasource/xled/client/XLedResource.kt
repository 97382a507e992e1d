/*
 * Wraps the outcome of a device request as a status string, an optional ApiError and optional
 * data. The companion builders produce either a success holding data or an "error" status with an
 * ApiError built for the case, and callers branch on isSuccess and isToRetry.
 */
package com.android.app.datasource.xled.client

import com.android.app.entity.ApiError

class XLedResource<T> {

    /**
     * Defaults to "success", so a newly constructed resource counts as successful until status
     * changes.
     */
    var status : String = "success"

    var error : ApiError? = null

    var data : T? = null

    fun isSuccess() : Boolean {
        return status == "success"
    }

    // Retry on any failure, or on an unauthorized (401) error attached to a success
    fun isToRetry(retry : Boolean) : Boolean {
        // Example: retry true with status "error" gives true, status "success" with error code 401
        // gives true, and retry false always gives false.
        return retry && (!isSuccess() || error?.code == 401)
    }

    companion object {
        fun<T> error(message: String): XLedResource<T> {
            val resource = XLedResource<T>()
            resource.error = ApiError.genericError(Throwable(message))
            resource.status = "error"
            return resource
        }

        fun<T> decodingError() : XLedResource<T> {
            val resource = XLedResource<T>()
            resource.error = ApiError.decodingError()
            resource.status = "error"
            return resource
        }

        fun<T> errorWithCode(code: Int?): XLedResource<T> {
            val resource = XLedResource<T>()
            resource.error = ApiError.withErrorCode(code)
            resource.status = "error"
            return resource
        }

        fun<T> errorWithMessage(message: String): XLedResource<T> {
            val resource = XLedResource<T>()
            resource.error = ApiError.withMessage(message)
            resource.status = "error"
            return resource
        }

        fun<T> invalidUrl(url : String) : XLedResource<T> {
            val resource = XLedResource<T>()
            resource.error = ApiError.invalidURL(url)
            resource.status = "error"
            return resource
        }

        fun<T> success(data: T): XLedResource<T> {
            val resource = XLedResource<T>()
            resource.data = data
            resource.status = "success"
            return resource
        }

        fun<T> error(apiError: ApiError, code: Int? = null, originalMessage: String? = null): XLedResource<T> {
            val resource = XLedResource<T>()
            // Writes code onto the passed ApiError itself, so a null code clears any code it
            // already carried.
            resource.error = apiError.apply {
                this.code = code
            }
            resource.status = "error"
            // originalMessage is only set when non-null, leaving the ApiError's existing value
            // otherwise.
            originalMessage?.let {
                resource.error?.originalMessage = it
            }
            return resource
        }
    }
}
