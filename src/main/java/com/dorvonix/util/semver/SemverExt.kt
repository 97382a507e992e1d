/*
 * Turns a version string into a Semver by peeling off each part from the front of a shrinking
 * remainder: major, then optional minor and patch, then optional pre-release and build lists. Each
 * part's regex only matches at the start of what is left, and parsing ends by requiring an empty
 * remainder; any failure is logged and yields Semver("0.0.0").
 */
package com.dorvonix.util.semver

import com.android.app.entity.versioning.Semver
import kotlin.contracts.ExperimentalContracts
import timber.log.Timber

/**
 * Parses version strings such as 1.2.3-SNAPSHOT+asdf (https://semver.org/)
 */
@ExperimentalContracts
internal class SemverExt {
    companion object {
        internal fun parse(input: String): Semver {
            //validate allowed characters
            val VALID_INPUT_REGEX = ("^([0-9A-Za-z"
                + "\\-" // for pre-release details
                + "\\." // separator
                + "\\+" // for build details
                + "]+)$")
            val validInput = VALID_INPUT_REGEX.toRegex().find(input)
            // Validate
            if (validInput == null || validInput.value.length != input.length) {
                Timber.e("device has empty version name")
                return Semver("0.0.0")
            }
            try {
                var remainingInput = input
                // MAJOR
                val MAJOR_VERSION_REGEX = "[0-9]+".toRegex()
                // This search is not anchored, so it takes the first run of digits wherever it
                // sits; a '-' just before it, as in "-1.0", fails the require.
                var major = MAJOR_VERSION_REGEX.find(remainingInput)?.let {
                    // Means there is a match
                    require(
                        remainingInput.getOrNull(it.range.first - 1) != '-',
                        "Major cannot be negative .(" + input + ")"
                    )
                    remainingInput = remainingInput.substring(it.range.last + 1)
                    it.value
                }
                require(major != null) { "No major in version (" + input + ")" }
                // MINOR
                val minor: String
                // The lookbehind only allows a match right after a leading '.', so ".2.3" gives
                // "2"; text without that dot leaves the part unset.
                val MINOR_VERSION_REGEX = ("(?<=^" + "\\." // For the patch .
                    + ")"
                    + "[0-9]+")
                    .toRegex()
                var m: String? = MINOR_VERSION_REGEX.find(remainingInput)?.also {
                    remainingInput = remainingInput.substring(it.range.last + 1)
                }?.value
                minor = m ?: "0"
                // PATCH
                val patch: String
                // The same pattern is reused for the patch. For "1.2.3-rc.1+b5" the remainder is
                // now ".3-rc.1+b5", so patch is "3"; for "1.2" it stays "0".
                var p: String? = MINOR_VERSION_REGEX.find(remainingInput)?.also {
                    remainingInput = remainingInput.substring(it.range.last + 1)
                }?.value
                patch = p ?: "0"
                // Pre Release
                val preRelease: List<String>
                val PRE_RELEASE_AND_BUILD_REGEX = ("(?<=^" + "\\-"
                    + ")"
                    + "([0-9A-Za-z"
                    + "\\-" // for pre-release details
                    + "\\." // separator
                    + "]+)")
                    .toRegex()

                // Matches only after a leading '-'. Here "rc.1" becomes ["rc", "1"], leaving
                // "+b5".
                var preReleaseString: String? = PRE_RELEASE_AND_BUILD_REGEX.find(remainingInput)?.also {
                    remainingInput = remainingInput.substring(it.range.last + 1)
                }?.value
                preRelease = preReleaseString?.split(".") ?: emptyList()

                //BuildRegex
                val build: List<String>

                val BUILD_REGEX = ("(?<=^" + "\\+"
                    + ")"
                    + "([0-9A-Za-z"
                    + "\\-" // for pre-release details
                    + "\\." // separator
                    + "]+)")
                    .toRegex()
                // Matches only after a leading '+', so "+b5" gives ["b5"].
                var buildString: String? = BUILD_REGEX.find(remainingInput)?.also {
                    remainingInput = remainingInput.substring(it.range.last + 1)
                }?.value
                build = buildString?.split(".") ?: emptyList()

                // Any leftover text means an invalid order or stray characters. For example,
                // "1.2x" leaves "x" here.
                require(remainingInput.isEmpty(), "Invalid version (" + input + ")")

                return Semver(major, minor, patch, preRelease, build)
            } catch (throwable: Throwable) {
                // Failed require checks and other errors all end here, so this method returns a
                // fallback instead of throwing.
                Timber.e("Invalid version (" + input + ")")
                return Semver("0.0.0")
            }


        }
    }
}
