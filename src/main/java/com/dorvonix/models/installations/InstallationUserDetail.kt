/*
 * Holds one user's entry in an installation, with owner, pending and request flags and optional
 * top-label text and drawable.
 */
package com.dorvonix.models.installations

data class InstallationUserDetail(
    val userId: Int,
    val userName: String,
    val role: String,
    val email: String,
    val topLabel: String?,
    val isOwner: Boolean,
    val showChevron: Boolean = true,
    val isPending: Boolean,
    val isRequest: Boolean,
    var drawableTopLabel: Int? = null
) : Comparable<InstallationUserDetail> {
    /**
     * Owners sort before non-owners, and ties fall back to a case-sensitive name comparison, so
     * owner "Zoe" precedes "Adam", and "Bob" precedes "adam".
     */
    override fun compareTo(other: InstallationUserDetail): Int {
        if (isOwner && !other.isOwner) return -1
        if (!isOwner && other.isOwner) return 1
        return userName.compareTo(other.userName)
    }
}
