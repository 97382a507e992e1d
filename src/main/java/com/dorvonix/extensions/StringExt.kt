/*
 * Splits the receiver's MD5 hex string into UUID-style 8-4-4-4-12 groups.
 */
package com.dorvonix.extensions

import com.android.app.ext.md5

fun String.toMd5Uuid(): String {
    val md5String = md5()
    return "${md5String.substring(0, 8)}-${md5String.substring(8, 12)}-${md5String.substring(12, 16)}-${md5String.substring(16, 20)}-${md5String.substring(20, 32)}"
}
