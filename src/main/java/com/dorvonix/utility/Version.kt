/*
 * Holds a major.minor.patch version with an optional text suffix, parses it from a string, and
 * orders versions by their numbers.
 */
package com.dorvonix.utility

data class Version(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val info: String = ""
) : Comparable<Version> {
    override fun toString(): String {
        return "$major.$minor.$patch${if (info.isNotEmpty()) "-" + info else ""}"
    }

    companion object {
        fun fromString(versionString: String): Version? {
            // Only the text between the first and second hyphen becomes info. For example,
            // "1.2.3-rc-1" gives info "rc", and "2.5" gives patch 0. A non-numeric major returns
            // null.
            val parts = versionString.split("-")
            val versionNumbers = parts[0].split(".")
            val major = versionNumbers[0].toIntOrNull() ?: return null
            val minor = versionNumbers.getOrNull(1)?.toIntOrNull() ?: 0
            val patch = versionNumbers.getOrNull(2)?.toIntOrNull() ?: 0
            val info = parts.getOrNull(1) ?: ""
            return Version(major, minor, patch, info)
        }
    }

    /**
     * Info is ignored here, so 1.0.0-beta compares equal to 1.0.0, while the data class equals
     * still treats the two as different.
     */
    override fun compareTo(other: Version): Int {
        if (major != other.major) return major.compareTo(other.major)
        if (minor != other.minor) return minor.compareTo(other.minor)
        if (patch != other.patch) return patch.compareTo(other.patch)
        return 0
    }
}
