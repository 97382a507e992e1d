package com.android.app.entity.installation

/**
 * What a user may do in an installation, one flag per permission.
 */
data class UserPermissionsEntity(
    val ownership: Boolean,
    val deleteInstallation: Boolean,
    val objectManipulation: Boolean,
    val mapping: Boolean,
    val deviceConfiguration: Boolean,
    val generalConfiguration: Boolean,
    val remoteControl: Boolean,
    val contentCreator: Boolean
) {
    companion object {
        /**
         * Every flag false: grants nothing.
         */
        fun emptyPermissions() = UserPermissionsEntity(
            ownership = false,
            deleteInstallation = false,
            objectManipulation = false,
            mapping = false,
            deviceConfiguration = false,
            generalConfiguration = false,
            remoteControl = false,
            contentCreator = false
        )
    }
}
