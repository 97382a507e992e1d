/*
 * Lists API failure kinds and builds readable descriptions for them, with companion factories that
 * set a constant's custom text or code before returning it. Each constant is one shared instance,
 * so its mutable fields keep the values from the latest factory call on that constant.
 */
package com.android.app.entity

enum class ApiError {
  NoData, InvalidContent,
  MalformedJson, DecodingError, InvalidToken, CannotRefreshToken, WrongCredentials,
  NoInternetConnection, InvalidURL, Message, Generic, ErrorCode;

  private var customDescription = ""
  var code: Int? = null
  var originalMessage = ""

  companion object {
    fun genericError(error: Throwable? = null): ApiError = Generic.also {
      val cause = error?.localizedMessage ?: error?.message ?: ""
      it.description = cause
    }

    fun networkError(error: Throwable): ApiError = NoInternetConnection.also {
      val cause = error.localizedMessage
        ?: error.message ?: ""

      it.description = cause
    }

    fun invalidURL(url: String): ApiError = InvalidURL.also {
      it.description = "Invalid URL $url"
    }

    fun decodingError(code: Int? = null): ApiError = DecodingError.also {
      it.description = "Decoding error"
      it.code = code
    }

    fun withErrorCode(code: Int?): ApiError {
      if (code != null) {
        return ErrorCode.also {
          it.code = code
          it.description = "Error code: $code"
        }
      } else {
        return genericError()
      }
    }

    fun withMessage(msg: String): ApiError {
      return Message.also {
        it.description = msg
      }
    }
  }

  /**
   * The named constants return fixed labels, so text set on them does not show. Generic falls back
   * to "Generic error" when empty, so withErrorCode(null) reads "Generic error" and
   * withErrorCode(404) reads "Error code: 404".
   */
  var description: String
    get() {
      val body = when (this) {
        NoData -> "No Data"
        InvalidContent -> "Invalid content"
        MalformedJson -> "Malformed Json"
        InvalidToken -> "Invalid Token"
        CannotRefreshToken -> "Cannot refresh Token"
        WrongCredentials -> "Wrong credentials"
        NoInternetConnection -> "No internet connection"
        Generic -> if (customDescription.isEmpty()) "Generic error" else customDescription
        else -> customDescription
      }

      // A non-empty originalMessage is appended on a new tab-indented line after the body.
      return if (originalMessage.isNotEmpty()) "$body \n\t-> $originalMessage" else body
    }
    set(value) {
      customDescription = value
    }
}
