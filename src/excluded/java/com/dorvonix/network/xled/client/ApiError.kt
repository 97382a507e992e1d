/*
 * Describes API failures as enum constants that carry a mutable code, original message and
 * description. The companion's factory functions set these fields on a constant and return it.
 * Each constant is a single shared instance, so a later call overwrites the values seen through
 * any earlier reference to the same constant.
 */
package com.dorvonix.network.xled.client

enum class ApiError() {
    NoData,
    InvalidContent,
    MalformedJson,
    DecodingError,
    InvalidToken,
    CannotRefreshToken,
    WrongCredentials,
    NoInternetConnection,
    InvalidURL,
    Message,
    Generic,
    ErrorCode,
    ;

    var code: Int? = null
    var originalMessage = ""
    /**
     * The getter uses fixed text for the listed cases and the stored value for the rest, then
     * appends the original message when one is set: NoData with originalMessage "timeout" yields
     * "No Data \n\t-> timeout".
     */
    var description = ""
        get() {
            val desc = when (this) {
                NoData -> "No Data"
                InvalidContent -> "Invalid content"
                MalformedJson -> "Malformed Json"
                InvalidToken -> "Invalid Token"
                CannotRefreshToken -> "Cannot refresh Token"
                WrongCredentials -> "Wrong credentials"
                NoInternetConnection -> "No internet connection"
                // Generic with an empty stored value reads "Generic error", which is what
                // genericError() with no argument produces.
                Generic -> if (field.isEmpty()) "Generic error" else field
                else -> field
            }
            return desc + if (0 < originalMessage.length) " \n\t-> $originalMessage" else ""
        }

    companion object {

        fun withMessage(msg: String) = Message.apply{
            description = msg
        }

        fun genericError(error: Throwable? = null) = Generic.apply{
            description = error?.localizedMessage ?: error?.message ?: ""
        }

        /**
         * A null code falls back to genericError(), so withErrorCode(null) reads "Generic error";
         * withErrorCode(404) sets code 404 and the description "Error code: 404".
         */
        fun withErrorCode(code: Int?) = code?.let{
            ErrorCode.apply {
                this.code = it
                description = "Error code: $it"
            }
        } ?: genericError()

        fun decodingError(code: Int? = null) = DecodingError.apply {
            description = "Decoding error"
            this.code = code
        }

        fun invalidURL(url: String) = InvalidURL.apply{
            description =   "Invalid URL $url"
        }

        fun networkError(error: Throwable) = NoInternetConnection.apply{
            description = error.localizedMessage ?: error.message ?: ""
        }

    }
}
