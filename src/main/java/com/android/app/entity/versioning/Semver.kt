/*
 * Parses, compares and formats version strings made of a numeric major, minor and patch core plus
 * optional prerelease and build metadata identifiers. The String constructor walks the input with
 * a chain of regexes, cutting each matched part off a shrinking remainder. Input it cannot read
 * leaves the version at 0.0.0. The equals, hashCode and compareTo methods read the core as
 * BigDecimal and compare prerelease identifiers numerically when both parse as numbers, otherwise
 * as text. Build metadata only affects the FULL string form.
 */
package com.android.app.entity.versioning

import java.math.BigDecimal

class Semver : Comparable<Semver> {
    companion object {
        const val PRERELEASE_DELIMITER = "-"
        const val BUILD_METADATA_DELIMITER = "+"
        const val DOT_DELIMITER = "."
        const val EMPTY_VERSION = "0.0.0"
    }
    
    enum class Style {
        COMPACT, // Without build metadata and prerelease identifiers
        /**
         * Core plus prerelease, which are the parts that equals and compareTo look at.
         */
        COMPARABLE,
        FULL
    }

    /**
     * Parts are kept as text but read with BigDecimal in equals, hashCode and compareTo, so they
     * must hold decimal text.
     */
    var major: String = "0"
        private set
    var minor: String = "0"
        private set
    var patch: String = "0"
        private set
    var prereleaseIdentifiers: List<String> = emptyList()
        private set
    var buildMetadataIdentifiers: List<String> = emptyList()
        private set

    constructor(
        major: String, minor: String = "0", patch: String = "0", prereleaseIdentifiers: List<String> = emptyList(), buildMetadataIdentifiers: List<String> = emptyList()
    ) {
        this.major = major
        this.minor = minor
        this.patch = patch
        this.prereleaseIdentifiers = prereleaseIdentifiers
        this.buildMetadataIdentifiers = buildMetadataIdentifiers
    }

    constructor(
        major: Number, minor: Number = 0, patch: Number = 0, prereleaseIdentifiers: List<String> = emptyList(), buildMetadataIdentifiers: List<String> = emptyList()
    ) : this(major.toString(), minor.toString(), patch.toString(), prereleaseIdentifiers, buildMetadataIdentifiers)
    
    constructor() : this(EMPTY_VERSION)
    
    constructor(version: Number) : this(version.toString()) // 1.3 -> 1.3.0

    constructor(input: String) {
        val matchResult = Regex("^([0-9A-Za-z\\-\\.\\+]+)$").find(input)
        // Invalid input, such as the empty string, stops here and leaves 0.0.0.
        if (matchResult == null || matchResult.value.length != input.length) {
            return
        }
        kotlin.runCatching {
            // The first run of digits becomes major, and any letters before it are skipped: "v1.2"
            // gives 1.2.0.
            Regex("[0-9]+").find(input)?.also { match ->
                require(
                     input.getOrNull(match.range.first-1).let { it == null || it != '-'}) { "Major cannot be negative .(${input})"
                }
                var remainedInput = input.substring(match.range.last + 1)
                major = match.value
                // The lookbehind is anchored to the start of the remainder, so minor and patch are
                // only taken when the remainder begins with a dot. Cutting at range.last+1 drops
                // the dot together with the digits.
                val regexp = Regex("(?<=^\\.)[0-9]+")
                minor = regexp.find(remainedInput)?.also {
                    remainedInput = remainedInput.substring(it.range.last+1)
                }?.value ?: "0"
                patch = regexp.find(remainedInput)?.also {
                    remainedInput = remainedInput.substring(it.range.last+1)
                }?.value ?: "0"

                // The identifier class has no '+', so the match stops before build metadata. For
                // "1.2.3-rc.1+b5" this gives [rc, 1] and leaves "+b5" for the next step.
                prereleaseIdentifiers = Regex("(?<=^\\-)([0-9A-Za-z\\-\\.]+)").find(remainedInput)?.also {
                    remainedInput = remainedInput.substring(it.range.last+1)
                }?.value?.split(".") ?: emptyList()

                buildMetadataIdentifiers = Regex("(?<=^\\+)([0-9A-Za-z\\-\\.]+)").find(remainedInput)?.also {
                    remainedInput = remainedInput.substring(it.range.last+1)
                }?.value?.split(".") ?: emptyList()

                require(remainedInput.isEmpty()) { "Invalid version (${input})" }
                Semver(major, minor, patch, prereleaseIdentifiers, buildMetadataIdentifiers)
            } ?: throw IllegalArgumentException("No major in version (${input})")
        }.onFailure {
            // A failed parse falls back to 0.0.0 instead of keeping partially parsed fields.
            major = "0"
            minor = "0"
            patch = "0"
            prereleaseIdentifiers = emptyList()
            buildMetadataIdentifiers = emptyList()
        }
    }

    private fun versionsInDecimal(semver: Semver): List<BigDecimal> {
        return listOf(semver.major, semver.minor, semver.patch).map { BigDecimal(it) }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Semver) return false
        // Build metadata is ignored here, and "01" equals "1" because the parts are compared as
        // numbers.
        return BigDecimal(major) == BigDecimal(other.major)
                && BigDecimal(minor) == BigDecimal(other.minor)
                && BigDecimal(patch) == BigDecimal(other.patch)
                && if (prereleaseIdentifiers.size == other.prereleaseIdentifiers.size) prereleaseIdentifiers.zip(other.prereleaseIdentifiers).all {
            val a = it.first
            val b = it.second
            val aWrapped = a.toBigDecimalOrNull()
            val bWrapped = b.toBigDecimalOrNull()
            // Two identifiers match when both are numbers with the same value, or when neither is
            // a number and their text is identical.
            return@all when {
                aWrapped != null && bWrapped != null -> aWrapped == bWrapped
                aWrapped == null && bWrapped == null -> a == b
                else -> false // "byzantine copy fat orc" != "1"
            }
        } else false
    }

    override fun hashCode(): Int {
        // Numeric prerelease identifiers are hashed as BigDecimal so that identifiers equals
        // treats as the same number hash the same way.
        return listOf(BigDecimal(major), BigDecimal(minor), BigDecimal(patch), prereleaseIdentifiers.map { it.toBigDecimalOrNull() ?: it }).hashCode()
    }

    fun toString(style: Style): String {
        val core = listOf(major, minor, patch).joinToString(DOT_DELIMITER)
        val prerelease = if (prereleaseIdentifiers.isNotEmpty()) PRERELEASE_DELIMITER + prereleaseIdentifiers.joinToString(DOT_DELIMITER) else ""
        val buildMetadata = if (buildMetadataIdentifiers.isNotEmpty()) BUILD_METADATA_DELIMITER + buildMetadataIdentifiers.joinToString(DOT_DELIMITER) else ""

        return when (style) {
            Style.FULL -> core + prerelease + buildMetadata
            Style.COMPARABLE -> core + prerelease
            Style.COMPACT -> core
        }
    }

    override fun toString(): String {
        return toString(Style.FULL)
    }

    override fun compareTo(other: Semver): Int {
        // Major, minor and patch are checked in that order, and the first pair that differs
        // decides the result.
        versionsInDecimal(this).zip(versionsInDecimal(other)).forEach { pair ->
            if (pair.first != pair.second) {
                return pair.first.compareTo(pair.second)
            }
        }

        // A version without prerelease ranks above one with it: 1.0.0 > 1.0.0-alpha.
        if (prereleaseIdentifiers.isEmpty()) {
            return if (other.prereleaseIdentifiers.isEmpty()) 0 else 1
        }

        if (other.prereleaseIdentifiers.isEmpty()) {
            return -1
        }

        prereleaseIdentifiers.zip(other.prereleaseIdentifiers).forEach { pair ->
            // Special case: 1.2.3-1 < 1.2.3-1a
            val first = pair.first.toBigDecimalOrNull()
            val second = pair.second.toBigDecimalOrNull()
            if (first != null && second != null) { // Both are numbers
                if (first == second) {
                    return@forEach
                }
                return first.compareTo(second)
            } else if (first != null && second == null) {
                return -1
            } else if (first == null && second != null) {
                return 1
            } else {
                // Plain String.compareTo orders by character code, so the comparison is
                // case-sensitive.
                if (pair.first != pair.second) {
                    return pair.first.compareTo(pair.second)
                }
            }
        }
        // When all shared identifiers are equal, the longer list ranks higher: 1.0.0-alpha <
        // 1.0.0-alpha.1.
        return prereleaseIdentifiers.size.compareTo(other.prereleaseIdentifiers.size)
    }
}
