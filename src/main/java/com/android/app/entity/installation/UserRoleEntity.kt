package com.android.app.entity.installation

/**
 * A user's role in an installation. value is the name the cloud and the local db use.
 */
enum class UserRoleEntity(val value: String) {
    OWNER("owner"),
    INSTALLER("installer"),
    USER("user"),
    GUEST("guest");

    companion object {
        /**
         * Null for a null or unknown name.
         */
        fun find(value: String?): UserRoleEntity? =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
