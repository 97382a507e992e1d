/*
 * Wraps the outcome of an API call as data or as an ApiError, with factories that each create a
 * fresh resource and set its status. isSuccess is true only while status equals "success".
 */
package com.android.app.entity

class ApiResource<T> {
  /**
   * No factory changes this, so it stays 1000 unless it is set directly.
   */
  var code = 1000

  var status: String = "success"

  var data: T? = null

  var error: ApiError? = null

  val isSuccess: Boolean get() = status == "success"

  companion object {
    fun <T> success(response: T?) = ApiResource<T>().also {
      it.data = response
      it.status = "success"
    }

    fun <T> error(cause: String) = ApiResource<T>().also {
      it.error = ApiError.genericError(Throwable(cause))
      it.status = "error"
    }

    fun <T> errorWithMessage(cause: String) = ApiResource<T>().also {
      it.error = ApiError.withMessage(cause)
      it.status = "error"
    }

    fun <T> errorWithCode(code: Int?) = ApiResource<T>().also {
      it.error = ApiError.withErrorCode(code)
      it.status = "error"
    }

    fun <T> decodingError() = ApiResource<T>().also {
      it.error = ApiError.decodingError()
      it.status = "error"
    }

    /**
     * The cause is wrapped in a new Throwable whose message is cause.toString(), so the
     * description reads like "java.io.IOException: timeout".
     */
    fun <T> error(cause: Throwable) = ApiResource<T>().also {
      it.error = ApiError.genericError(Throwable(cause))
      it.status = "error"
    }

    /**
     * Overwrites the constant's code even when the code is omitted, which leaves it null.
     */
    fun <T> error(apiError: ApiError, code: Int? = null) = ApiResource<T>().also {
      it.error = apiError
      it.error?.code = code
      it.status = "error"
    }

    fun <T> invalidUrl(url: String) = ApiResource<T>().also {
      it.error = ApiError.invalidURL(url)
      it.status = "error"
    }
  }
}
