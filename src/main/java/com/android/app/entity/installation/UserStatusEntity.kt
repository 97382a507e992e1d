package com.android.app.entity.installation

/**
 * A user's status in an installation: active, invited (pending) or asking to join (requested).
 * status is the name the cloud and the local db use.
 */
enum class UserStatusEntity(val status: String) {
    ACTIVE("active"),
    PENDING("pending"),
    REQUESTED("requested");

    companion object {
        /**
         * Null for a null or unknown name.
         */
        fun find(status: String?): UserStatusEntity? =
            values().firstOrNull { it.status.equals(status, ignoreCase = true) }
    }
}
