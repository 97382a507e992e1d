/*
 * Hashes the string's bytes with SHA-256 and returns the digest as a hexadecimal string.
 */
package com.dorvonix.network.device

import java.security.MessageDigest

import kotlin.text.toHexString

object HashExtensions {

    fun String.sha256(): String {
        return MessageDigest
            .getInstance("SHA-256")
            .digest(this.toByteArray())
            .toHexString()
    }
}
