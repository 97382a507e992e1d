/*
 * Turns installation data and the current user's rights into dialog and list models for the
 * installation screens, getting every visible string and drawable from the injected
 * ResourceProvider. The move, rename, delete, transfer and invite flows each have a builder that
 * returns finished dialog data. Role menus and user rows share one rule set: getRolesList decides
 * which actions the current user may take on a selected user. getRolesSelection uses it for its
 * open flag and userDetailFromUserEntity for the row chevron, and both read only whether the list
 * is empty. Sharing dialogs branch on ShareType and yield null when the user entity they need is
 * missing.
 */
package com.dorvonix.mappers

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.android.app.entity.installation.InstallationUserEntity
import com.android.app.entity.installation.UserRoleEntity
import com.android.app.entity.installation.UserStatusEntity
import com.dorvonix.R
import com.dorvonix.common.ResourceProvider
import com.dorvonix.entities.responses.TwActionResponse
import com.dorvonix.models.ShareType
import com.dorvonix.models.SharedInstallationUiModel
import com.dorvonix.models.SharedInstallationsModel
import com.dorvonix.models.TypeRoleAction
import com.dorvonix.models.dialogs.ActionDialogData
import com.dorvonix.models.installations.DialogActionData
import com.dorvonix.models.installations.InstallationDetail
import com.dorvonix.models.installations.InstallationRolesSelection
import com.dorvonix.models.installations.InstallationUserDetail
import com.dorvonix.models.installations.MainSharedInstallationsDialogData
import com.dorvonix.models.installations.RoleAction
import com.dorvonix.models.installations.RoleSelection
import com.dorvonix.models.installations.UserInside
import com.dorvonix.models.installations.UserInsideError
import javax.inject.Inject

/**
 * Holds no state apart from the injected provider, so every method's result depends only on its
 * arguments and the resources.
 */
class InstallationUIMapper @Inject constructor(private val resourceProvider: ResourceProvider) {

    /**
     * Confirmation before a move; the installation name fills the title's placeholder, and the
     * positive button carries DialogActionData.MOVE so it can be told apart from the Generic
     * negative button.
     */
    fun getMoveInstallationDialogData(installationName: String): ActionDialogData {
        val dialogTitle = resourceProvider.getString(
            R.string.change_installation_confirmation_message, installationName
        )
        return ActionDialogData(
            open = true,
            title = dialogTitle,
            buttonPositive = resourceProvider.getString(R.string.object_delete_confirm_cta),
            buttonNegative = resourceProvider.getString(R.string.CANCEL),
            actionPositiveData = DialogActionData.MOVE,
            actionNegativeData = DialogActionData.Generic,
            iconAlert = R.drawable.ic_alert_choise,
        )
    }

    /**
     * One-button notice for the not-synchronized case; title and warning message are fixed
     * strings, and OK carries the Generic action.
     */
    fun getMoveInstallationNoSyncDialogData(): ActionDialogData = ActionDialogData(
        open = true,
        title = resourceProvider.getString(R.string.change_installation_not_synchronized),
        message = resourceProvider.getString(R.string.global_warning),
        buttonPositive = resourceProvider.getString(R.string.OK),
        actionPositiveData = DialogActionData.Generic,
    )

    /**
     * Title priority: a network error comes before sync, so networkError = true with sync = true
     * still shows the offline text; with no network error, sync = true gives the not-synchronized
     * text and sync = false the generic error.
     */
    fun getErrorMoveInstallation(result: TwActionResponse, sync: Boolean) = ActionDialogData(
        open = true,
        title =
        if (result.networkError)
            resourceProvider.getString(R.string.change_installation_offline_error)
        else if (sync)
            resourceProvider.getString(R.string.change_installation_not_synchronized)
        else if (result.networkError)
            resourceProvider.getString(R.string.change_installation_offline_error)
        else resourceProvider.getString(R.string.change_installation_generic_error),
        message = resourceProvider.getString(R.string.global_warning),
        buttonPositive = resourceProvider.getString(R.string.global_ok),
        actionPositiveData = DialogActionData.Generic,
    )

    /**
     * Only wraps its inputs; maxChars is passed through as the name length limit without any
     * check.
     */
    fun getUIInstallationDetail(
        installationName: String,
        maxChars: Int,
    ) = InstallationDetail(
        name = installationName,
        maxNameChars = maxChars,
    )

    fun getNameErrorDescription(): String = resourceProvider.getString(
        R.string.installation_name_edit_fail_message
    )

    /**
     * The two names fill the delete message's placeholders in the order userName,
     * installationName.
     */
    fun getDeleteUserDescription(userName: String, installationName: String) =
        resourceProvider.getString(
            R.string.user_installation_role_delete_message,
            userName,
            installationName
        )

    fun getTransferOwnershipDescription(userName: String) = resourceProvider.getString(
        R.string.user_installation_role_transfer_ownership_message, userName
    )

    /**
     * Builds the "already invited" error for [email]; the message differs when the
     * matching user in [userEmails] still has a pending invitation.
     */
    fun getErrorMessage(
        email: String,
        userEmails: List<UserInside>,
    ): UserInsideError {
        // Exact, case-sensitive match on the email string; if the list holds duplicates, the first
        // match decides.
        val isPotentialUserInside = userEmails.firstOrNull {
            it.email == email
        }
        // show is always true; for example, a match with pending = true gives the pending text,
        // while no match or a non-pending match gives the plain already-invited text.
        return UserInsideError(
            show = true,
            message = if (isPotentialUserInside != null && isPotentialUserInside.pending) {
                resourceProvider.getString(R.string.user_already_invited_pending)
            }
            else {
                resourceProvider.getString(R.string.user_already_invited)
            }
        )
    }

    private fun getChangeRoleDescription(email: String) =
        resourceProvider.getString(R.string.user_installation_change_role_message, email)

    fun getRolesSelection(
        installationName: String,
        selectedUserId: Int,
        selectedUserName: String,
        selectedUserEmail: String,
        isSelectedUserPending: Boolean,
        currentUserId: Int?,
        currentUserHasOwnership: Boolean,
    ): InstallationRolesSelection {
        // The same rules that decide a row's chevron are run here, so the dialog and the list
        // never disagree about whether actions exist.
        val rolesList = getRolesList(
            selectedUserId = selectedUserId,
            isSelectedUserPending = isSelectedUserPending,
            currentUserId = currentUserId,
            currentInstallationOwner = currentUserHasOwnership,
        )
        // open is false when no action applies, so an empty role dialog is never opened; the
        // description is built from the email, not the display name.
        return InstallationRolesSelection(
            open = rolesList.isNotEmpty(),
            installationName = installationName,
            description = getChangeRoleDescription(selectedUserEmail),
            userId = selectedUserId,
            userName = selectedUserName,
            roles = rolesList,
        )
    }

    /**
     * Builds the actions the current user may take on the selected user. An empty list means no
     * actions, and callers turn that into open/showChevron = false.
     */
    private fun getRolesList(
        selectedUserId: Int,
        isSelectedUserPending: Boolean,
        currentUserId: Int?,
        currentInstallationOwner: Boolean,
    ): List<RoleAction> {
        val rolesList = mutableListOf<RoleAction>()
        // An owner gets the three role changes for any selected user, themselves included.
        if (currentInstallationOwner) {
            rolesList.add(
                RoleAction(
                    name = resourceProvider.getString(R.string.user_installation_role_installer),
                    role = UserRoleEntity.INSTALLER.value,
                    action = TypeRoleAction.ROLE,
                    icon = resourceProvider.getDrawable(R.drawable.ic_user_installer),
                ),
            )
            rolesList.add(
                RoleAction(
                    name = resourceProvider.getString(R.string.user_installation_role_user),
                    role = UserRoleEntity.USER.value,
                    action = TypeRoleAction.ROLE,
                    icon = resourceProvider.getDrawable(R.drawable.user_normale),
                ),
            )
            rolesList.add(
                RoleAction(
                    name = resourceProvider.getString(R.string.user_installation_role_guest),
                    role = UserRoleEntity.GUEST.value,
                    action = TypeRoleAction.ROLE,
                    icon = resourceProvider.getDrawable(R.drawable.user_guerst),
                ),
            )
            // Remove and transfer are withheld only when the owner has selected themselves; a null
            // currentUserId counts as someone else, so both are offered.
            if (currentUserId == null || selectedUserId != currentUserId) {
                rolesList.add(
                    RoleAction(
                        name = resourceProvider.getString(R.string.user_installation_role_delete),
                        role = "",
                        action = TypeRoleAction.REMOVE,
                        icon = resourceProvider.getDrawable(R.drawable.ic_delete_red),
                    ),
                )
                // Ownership is not offered for a pending invitee; for example, an owner viewing
                // pending user 7 gets Installer, User, Guest and Remove, four items.
                if (!isSelectedUserPending) {
                    rolesList.add(
                        RoleAction(
                            name = resourceProvider.getString(
                                R.string.user_installation_role_transfer_ownership
                            ),
                            role = "",
                            action = TypeRoleAction.TRANSFER_OWNERSHIP,
                            icon = resourceProvider.getDrawable(R.drawable.ic_crown),
                        ),
                    )
                }
            }
        }
        else if (currentUserId != null && selectedUserId == currentUserId) {
            // A non-owner gets Remove only on their own entry; for example, with currentUserId 3,
            // selecting user 3 gives one action and selecting user 4 gives an empty list.
            rolesList.add(
                RoleAction(
                    name = resourceProvider.getString(R.string.user_installation_role_delete),
                    role = "",
                    action = TypeRoleAction.REMOVE,
                    icon = resourceProvider.getDrawable(R.drawable.ic_delete_red),
                ),
            )
        }
        // Hands back a List copy separate from the mutable builder.
        return rolesList.toList()
    }

    /**
     * Fixed order Installer, User, Guest, with labels from getRoleName; only Guest is given true
     * as the third argument.
     */
    fun getRolesSelectableList(): List<RoleSelection> {
        val installer = UserRoleEntity.INSTALLER
        val installerLabel = getRoleName(installer.value)
        val user = UserRoleEntity.USER
        val userLabel = getRoleName(user.value)
        val guest = UserRoleEntity.GUEST
        val guestLabel = getRoleName(guest.value)
        return listOf(
            RoleSelection(
                installerLabel,
                installer,
                false,
            ),
            RoleSelection(
                userLabel,
                user,
                false,
            ),
            RoleSelection(
                guestLabel,
                guest,
                true,
            ),
        )
    }

    /**
     * Returns null when the model lacks the user its type needs (installationOwner for Invite,
     * requestingUser for Request), so callers must handle a missing dialog.
     */
    fun getShareInstallationDialogData(
        sharedInstallationUiModel: SharedInstallationUiModel,
    ) = when (sharedInstallationUiModel.type) {
        ShareType.Invite ->
            sharedInstallationUiModel.installationOwner?.let {
                getMainSharedInstallationsDialogData(
                    owner = it,
                    installationName = sharedInstallationUiModel.installationName,
                )
            }
        ShareType.Request ->
            sharedInstallationUiModel.requestingUser?.let {
                getMainSharedInstallationsDialogDataByOther(
                    requestingUser = it,
                    installationName = sharedInstallationUiModel.installationName,
                )
            }
    }

    private fun getMainSharedInstallationsDialogData(
        owner: InstallationUserEntity,
        installationName: String,
    ): MainSharedInstallationsDialogData {
        // With both names empty the concatenation is a single space, which isBlank treats as blank
        // and so picks the no-name message; "Ann" plus an empty last name gives "Ann " and the
        // named variant.
        val nameOwner = owner.firstName + " " + owner.lastName
        val titleOwner =
            if (nameOwner.isBlank()) {
                resourceProvider.getString(
                    R.string.installation_invitation_message_noname,
                    installationName,
                )
            }
            else {
                resourceProvider.getString(
                    R.string.installation_invitation_message, nameOwner, installationName
                )
            }
        // Unlike ActionDialogData, the buttons here are string resource ids while the message is
        // an already resolved string.
        return MainSharedInstallationsDialogData(
            open = true,
            messageDialog = -1,
            buttonNegative = R.string.installation_invitation_refuse,
            buttonPositive = R.string.installation_invitation_accept,
            actionOk = false,
            cancelable = true,
            showCloseIcon = false,
            messageDialogAsString = titleOwner,
            dialogIcon = R.drawable.ic_alert_choise
        )
    }

    private fun getMainSharedInstallationsDialogDataByOther(
        requestingUser: InstallationUserEntity,
        installationName: String,
    ): MainSharedInstallationsDialogData {
        val rejectButtonLabel = R.string.installation_request_deny
        val acceptButtonLabel = R.string.installation_request_accept
        // No blank-name fallback here: empty first and last names put a single space into the
        // message where the name goes.
        val titleRequest = requestingUser.firstName + " " + requestingUser.lastName
        val title = resourceProvider.getString(
            R.string.installation_request_message,
            titleRequest,
            installationName
        )
        // Same shape as the invitation dialog, differing only in the button labels and the mail
        // icon.
        return MainSharedInstallationsDialogData(
            open = true,
            messageDialog = -1,
            buttonNegative = rejectButtonLabel,
            buttonPositive = acceptButtonLabel,
            actionOk = false,
            cancelable = true,
            showCloseIcon = false,
            messageDialogAsString = title,
            dialogIcon = R.drawable.ic_installation_request_mail
        )
    }

    /**
     * pending comes from comparing the status with PENDING, so a null or any other status maps to
     * pending = false.
     */
    fun getUserInsideInstallation(users: List<InstallationUserEntity>) = users.map {
        UserInside(
            email = it.email,
            pending = it.status == UserStatusEntity.PENDING,
        )
    }

    /**
     * Keeps invitations whose owner is set and requests whose requester is set, all invitations
     * before all requests, each group in its original order.
     */
    fun getShareInstallationDataDialogList(model: SharedInstallationsModel) = buildList {
        model.requestedByOwner.forEach {
            if (it.installationOwner != null) {
                add(it)
            }
        }
        model.requestedByOther.forEach {
            if (it.requestingUser != null) {
                add(it)
            }
        }
    }

    /**
     * Every row reruns getRolesList for its own user, with the same currentUserId and ownership
     * flag applied to all rows.
     */
    fun usersDetailFromUserEntities(
        entities: List<InstallationUserEntity>,
        currentUserId: Int?,
        currentUserHasOwnership: Boolean,
    ) = entities.map {
        userDetailFromUserEntity(
            user = it,
            currentUserId = currentUserId,
            currentInstallationOwner = currentUserHasOwnership,
        )
    }

    private fun userDetailFromUserEntity(
        user: InstallationUserEntity,
        currentUserId: Int?,
        currentInstallationOwner: Boolean,
    ): InstallationUserDetail {
        val isOwner = user.isOwner()
        val isUserPending = getIsPending(user.status)
        // The name joins first and last name with one space; the role text shows the invitation
        // state in place of a role when there is one.
        return InstallationUserDetail(
            userId = user.id,
            userName = user.firstName + " " + user.lastName,
            role = getRoleString(
                roles = user.roles,
                status = user.status,
            ),
            email = user.email,
            topLabel = getTopLabel(isOwner),
            isOwner = isOwner,
            showChevron = getRolesList(
                selectedUserId = user.id,
                isSelectedUserPending = isUserPending,
                currentUserId = currentUserId,
                currentInstallationOwner = currentInstallationOwner,
            ).isNotEmpty(),
            isPending = isUserPending,
            isRequest = getIsRequest(user.status),
            drawableTopLabel = getDrawableForLabel(isOwner),
        )
    }

    private fun getRoleString(
        roles: List<UserRoleEntity>,
        status: UserStatusEntity?,
    ): String = when (status) {
        UserStatusEntity.PENDING -> {
            resourceProvider.getString(R.string.user_installation_invitation_pending)
        }
        UserStatusEntity.REQUESTED -> {
            resourceProvider.getString(R.string.user_installation_invitation_request)
        }
        else -> {
            // For other statuses, null included, the first role left after removing OWNER is
            // named, so an owner who also holds another role shows that role; if OWNER is the only
            // role or the list is empty, first() throws NoSuchElementException.
            getRoleName(roles.minus(UserRoleEntity.OWNER).first().value)
        }
    }

    /**
     * Compares the inner status fields of the two entities rather than the entities themselves.
     */
    private fun getIsPending(status: UserStatusEntity?) = status?.status == UserStatusEntity.PENDING.status

    private fun getIsRequest(status: UserStatusEntity?) = status?.status == UserStatusEntity.REQUESTED.status

    /**
     * Only owners get a top label, and it is the owner role name; everyone else gets null.
     */
    private fun getTopLabel(isOwner: Boolean): String? = if (isOwner) {
        getRoleName(UserRoleEntity.OWNER.value)
    }
    else {
        null
    }

    @DrawableRes
    private fun getDrawableForLabel(isOwner: Boolean) = if (isOwner) {
        R.drawable.ic_crown
    }
    else {
        null
    }

    @Suppress("WRONG_IF_LINE_BREAK_STYLE")
    private fun getRoleName(role: String): String =
        when (role) {
            UserRoleEntity.OWNER.value ->
                resourceProvider.getString(R.string.user_installation_role_owner)
            UserRoleEntity.INSTALLER.value ->
                resourceProvider.getString(R.string.user_installation_role_installer)
            UserRoleEntity.GUEST.value ->
                resourceProvider.getString(R.string.user_installation_role_guest)
            UserRoleEntity.USER.value ->
                resourceProvider.getString(R.string.user_installation_role_user)
            else -> ""
        }

    private fun getIcon(role: String): Drawable? =
        when (role) {
            UserRoleEntity.OWNER.value -> resourceProvider.getDrawable(R.drawable.ic_crown)
            UserRoleEntity.INSTALLER.value ->
                resourceProvider.getDrawable(R.drawable.ic_user_installer)
            UserRoleEntity.USER.value -> resourceProvider.getDrawable(R.drawable.user_normale)
            UserRoleEntity.GUEST.value -> resourceProvider.getDrawable(R.drawable.user_guerst)
            else -> null
        }
}
