package com.dorvonix.models.installations

/**
 * Tells the dialog which action to run. InstallationDetailDialog defaults to Generic.
 */
enum class DialogActionData {
    Generic, //generic message without specific action attached (just to show info to the user or to show a message with a change state)
    DeleteInstallation,
    ErrorChangingName,
    ErrorChangingNameForceBack,
    DeleteUser,
    ErrorDeletingUser,
    TransferOwnership,
    ErrorTransferOwnership,
    MOVE,
    PROGRESS,
    ERROR
}
