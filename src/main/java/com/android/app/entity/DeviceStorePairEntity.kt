/*
 * Describes a stored key/value pair whose value format is String or Base64, defaulting to String.
 */
package com.android.app.entity

data class DeviceStorePairEntity(
    val format: FormatType = FormatType.String,
    val num: Int? = null,
    val key: String,
    val value: String,
    val code: Int? = null
) {
    enum class FormatType {
        String, Base64;

        companion object {
            // Case-insensitive lookup; unknown names fall back to String
            fun toEnum(name: kotlin.String): FormatType {
                // For example, "base64" or "BASE64" gives Base64, while "hex" gives String.
                return values().find { name.equals(it.name, true) } ?: String
            }
        }
    }
}
