package com.dorvonix.util.semver

import com.android.app.entity.versioning.Semver
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@ExperimentalContracts
fun Semver(version: String): Semver {
    return SemverExt.parse(version)
}

/**
 * Checks that the given [value] is `true`.
 *
 * @param value the condition to check.
 * @param message the message of the thrown exception.
 *
 * @throws IllegalArgumentException if the [value] is `false`.
 */
@ExperimentalContracts
internal fun require(value: Boolean, message: String) {
    // Lets the compiler treat value as true after a normal return.
    contract {
        returns() implies value
    }

    if (!value) {
        throw IllegalArgumentException(message)
    }
}

@ExperimentalContracts
fun String.toVersion(): Semver {
    return Semver(this)
}

@ExperimentalContracts
fun String.toVersionOrNull(): Semver? {
    return try {Semver(this)} catch (e: IllegalArgumentException) {null}
}

@ExperimentalContracts
fun Semver(version: Number): Semver {
    // Parses the toString form, so 2 gives 2.0.0, 1.5 gives 1.5.0, and -1 falls back to 0.0.0.
    return SemverExt.parse(version.toString())
}

@ExperimentalContracts
fun Number.toVersion(): Semver {
    return Semver(this)
}

@ExperimentalContracts
fun Number.toVersionOrNull(): Semver? {
    return try {Semver(this)} catch (e: IllegalArgumentException) {null}
}
