/*
 * String helpers for email, name and MAC-address validation, Base64 encoding and MAC formatting.
 */
package com.android.app.ui.ext

import android.util.Base64
import android.util.Patterns
import java.util.regex.Matcher
import java.util.regex.Pattern

fun String.isValidEmail() = Patterns.EMAIL_ADDRESS.matcher(this).matches()
/**
 * After trimming, a name must be 3 to 30 characters long with non-space first and last characters.
 * Null yields false.
 */
fun CharSequence?.isValidInstallationAndObjectName() = this?.let { value ->
    val spaceRegex = "^(?!^\\s+$)\\S.{1,28}\\S$"
    Pattern.compile(spaceRegex).matcher(value.trim()).find()
} ?: false

/**
 * If encoding throws, the input itself is returned, or an empty string for null.
 */
fun String?.toBase64(flags: Int = Base64.NO_WRAP): String {
    return kotlin.runCatching {
        Base64.encodeToString(this?.toByteArray(), flags)
    }.getOrDefault(this ?: "")
}

fun String.isValidateAddress(): Boolean {
    val pattern: Pattern = Pattern.compile("^([a-fA-F0-9]{2}[:-]){5}[a-fA-F0-9]{2}$")
    val matcher: Matcher = pattern.matcher(this)
    return matcher.find()
}

fun String.toValidMacAddress(): String {
    if(isValidateAddress()) {
        return this
    } else {
        // Inserts a colon after every pair and keeps 17 characters, so AABBCCDDEEFF becomes
        // AA:BB:CC:DD:EE:FF.
        return replace("(.{2})".toRegex(), "$1:")
            .substring(0, 17)
    }
}
