/*
 * Holds string helpers for capitalizing, rewriting a settings declaration as a JavaScript var
 * statement, checking family letters, MD5 hex hashing and truncating.
 */
package com.android.app.ext

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

fun String.capitalizeFirst(): String {
    return this.replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
    }
}

fun String.fixWrongJsSettingDeclaration(): String {
    return runCatching {
        // The greedy capture runs from {"settings": to the last }; and can span lines; any miss or
        // exception returns the input unchanged.
        Regex("\\{\\\"settings\\\":(.*)\\};", RegexOption.DOT_MATCHES_ALL)
            .find(this)
            ?.destructured
            ?.match
            ?.groupValues
            ?.get(1)
            ?.let { "var settings = $it;" }
                ?: this
    }.getOrElse { this }
}

/**
 * Null and any value other than these exact letters give false.
 */
fun String?.isGen1Family() =
    this == "A" || this == "B" || this == "C" || this == "D" || this == "E" || this == "H" || this == "J" || this == "K"

fun String.md5(): String {
    try {
        // Create MD5 Hash
        val digest = MessageDigest.getInstance("md5")
        digest.update(toByteArray())
        val messageDigest = digest.digest()

        // Create Hex StringBuilder
        val hexString = StringBuilder()
        for (b in messageDigest) {
            // Masking with 0xFF makes negative bytes positive, and the padding keeps two digits,
            // so byte 0x0A becomes "0a".
            var h = Integer.toHexString(0xFF and b.toInt())
            while (h.length < 2) h = "0$h"
            hexString.append(h)
        }
        return hexString.toString()
    } catch (e: NoSuchAlgorithmException) {
    }
    // If MD5 is unavailable, the original string comes back unhashed.
    return this
}

fun String.truncate(maxLenght: Int): String {
    // Strings no longer than maxLenght are returned as they are.
    return if (length > maxLenght) substring(0, maxLenght) else this
}
