/*
 * Backs the installation detail screen: it reads the installation UUID and name from the saved
 * state, loads the current user's permissions and the member list, and publishes them through
 * shared flows the UI collects. It also handles renaming with validation, role changes, member
 * removal, ownership transfer and deletion of the installation. `loadData()` must run first,
 * because every action returns early while `installationUUID` is null. Confirmation dialogs go out
 * on `_openDialog` with an action and an optional user id. The UI returns them through
 * `onSelectPositive`, which runs the matching operation. After an operation succeeds, the screen
 * is reloaded through `loadData(envId)`, which rebuilds `currentUser` and the member list.
 */
package com.android.app.ui.view.installations.details

import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.android.app.repository.InstallationRepository
import com.android.app.repository.SyncInstallationsRepository
import com.android.app.repository.UserRepository
import com.android.app.ui.BaseNavigationViewModel
import com.android.app.ui.ext.isValidInstallationAndObjectName
import com.android.app.ui.ext.orFalse
import com.android.app.usecase.installations.CheckHasInstallationsUseCase
import com.android.app.usecase.installations.DeleteInstallationUseCase
import com.android.app.usecase.installations.DeleteObjetsInstallationUseCase
import com.android.app.usecase.installations.GetInstallationMinimalWithUsersUseCase
import com.android.app.usecase.installations.GetUserPermissionUseCase
import com.android.app.usecase.installations.RenameInstallationsUseCase
import com.android.app.usecase.installations.SelectDefaultInstallationAndObjectUseCase
import com.android.app.usecase.installations.TransferOwnershipUseCase
import com.android.app.usecase.installations.roles.ChangeRolesInstallationsUseCase
import com.android.app.usecase.installations.users.DeleteUserWithOwnershipUseCase
import com.android.app.usecase.installations.users.DeleteUserWithoutOwnershipUseCase
import com.dorvonix.R
import com.dorvonix.entities.installations.InstallationMinimal
import com.dorvonix.entities.responses.TwActionResponse
import com.dorvonix.mappers.InstallationUIMapper
import com.dorvonix.models.TypeRoleAction
import com.dorvonix.models.dialogs.PopupDescriptor
import com.dorvonix.models.dialogs.PopupOption
import com.dorvonix.models.installations.BottomSheetAction
import com.dorvonix.models.installations.BottomSheetData
import com.dorvonix.models.installations.DialogActionData
import com.dorvonix.models.installations.InstallationDetail
import com.dorvonix.models.installations.InstallationDetailDialog
import com.dorvonix.models.installations.InstallationRolesSelection
import com.dorvonix.models.installations.InstallationUserDetail
import com.dorvonix.models.installations.RoleAction
import com.dorvonix.models.navigation.NavigationRoute
import com.dorvonix.ui.components.interoperability.OverlayDisplayService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

/**
 * Its mutable fields are written from coroutines on the main and IO dispatchers alike, so the
 * latest write wins, and no lock orders them.
 */
@HiltViewModel
class InstallationDetailViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getInstallationMinimalWithUsersUseCase: GetInstallationMinimalWithUsersUseCase,
    private val deleteInstallationUseCase: DeleteInstallationUseCase,
    private val deleteObjetsInstallationUseCase: DeleteObjetsInstallationUseCase,
    private val getUserPermissionUseCase: GetUserPermissionUseCase,
    private val checkHasInstallationsUseCase: CheckHasInstallationsUseCase,
    private val renameInstallationsUseCase: RenameInstallationsUseCase,
    private val syncInstallationsRepository: SyncInstallationsRepository,
    private val changeRolesInstallationsUseCase: ChangeRolesInstallationsUseCase,
    private val userRepository: UserRepository,
    private val installationRepository: InstallationRepository,
    private val deleteUserWithoutOwnershipUseCase: DeleteUserWithoutOwnershipUseCase,
    private val deleteUserWithOwnershipUseCase: DeleteUserWithOwnershipUseCase,
    private val transferOwnershipUseCase: TransferOwnershipUseCase,
    private val installationUIMappers: InstallationUIMapper,
    private val selectDefaultInstallationAndObjectUseCase: SelectDefaultInstallationAndObjectUseCase,
    private val overlayDisplayService: OverlayDisplayService,
    private val context: Application,
) : BaseNavigationViewModel() {
    /**
     * Set by `onSelectUserRoles` and read later by `changeRole`; while it is null, a role choice
     * does nothing.
     */
    private var changeRoleUserId: Int? = null
    /**
     * Last name known to be saved. `onSelectBack` compares the edited name against it to decide
     * between leaving and saving first.
     */
    private var installationStartName: String? = null
    /**
     * Read once from the saved state in `loadData()`. Delete, invite, rename and member actions
     * all need it and skip silently without it.
     */
    private var installationUUID: String? = null
    /**
     * Text currently in the name field; it is what gets validated, saved, and shown as the
     * installation name in the roles sheet.
     */
    private var installationTempName: String = ""
    /**
     * Starts with no id and no permissions until `loadData(envId)` fills it, so anything mapped
     * before then treats the user as a non-owner.
     */
    private var currentUser: CurrentUserModel = CurrentUserModel()

    /**
     * Snapshot of the signed-in user's id and two permission flags for the open installation. It
     * is replaced whole on each reload, never edited in place.
     */
    data class CurrentUserModel(
        val userId: Int? = null,
        val hasOwnership: Boolean = false,
        val hasPermissionDelete: Boolean = false
    )

    /**
     * These flows are created without replay or buffer, so `emit` suspends until collectors take
     * the value, and a value emitted with no collector is lost.
     */
    private val _installationDetail = MutableSharedFlow<InstallationDetail>()
    val installationDetail: SharedFlow<InstallationDetail> = _installationDetail
    private val _installationUserList = MutableSharedFlow<List<InstallationUserDetail>>()
    val installationUserList: SharedFlow<List<InstallationUserDetail>> = _installationUserList
    private val _openDialog = MutableSharedFlow<InstallationDetailDialog>()
    val openDialog: SharedFlow<InstallationDetailDialog> = _openDialog
    private val _validName = MutableSharedFlow<Boolean>()
    val validName: SharedFlow<Boolean> = _validName
    private val _restoreName = MutableSharedFlow<String>()
    val restoreName: SharedFlow<String> = _restoreName
    private val _openRolesSelection = MutableSharedFlow<InstallationRolesSelection>()
    val openRolesSelection: SharedFlow<InstallationRolesSelection> = _openRolesSelection
    private val _showInviteNewMembers = MutableSharedFlow<Boolean>()
    val showInviteNewMembers: SharedFlow<Boolean> = _showInviteNewMembers

    /**
     * Works in two stages: the name passed in the saved state is shown at once, then the
     * repositories are queried in the background and the name is replaced with the stored one. The
     * `INSTALLATION_UUID` key is the same one `onSelectInviteMember` passes on.
     */
    fun loadData() {
        installationUUID = savedStateHandle["INSTALLATION_UUID"]
        installationStartName = savedStateHandle["INSTALLATION_NAME"]
        // Uses an empty string when no name was passed, so it still matches
        // `installationStartName.orEmpty()` in `onSelectBack` and an untouched screen can leave
        // without saving.
        installationTempName = installationStartName.orEmpty()
        installationStartName?.let {
            viewModelScope.launch {
                _installationDetail.emit(
                    installationUIMappers.getUIInstallationDetail(installationName = it, maxChars = MAX_NAME_CHARS)
                )
            }
        }

        installationUUID?.let {
            loadData(it)
        }
    }

    /**
     * Only records the text and reports whether it is valid on each change; nothing is saved here.
     */
    fun onChangeInstallationName(name: String) {
        viewModelScope.launch {
            installationTempName = name
            _validName.emit(isValidName())
        }
    }

    /**
     * Saves only when the text differs from the last saved name, with `toBack` false so the screen
     * stays open after the rename.
     */
    fun onLostFocusEditName(name: String) {
        installationTempName = name
        if (name != installationStartName) {
            checkAndSaveName(false)
        }
    }

    /**
     * Only `RoleAction` is handled. ROLE applies to the user stored earlier by
     * `onSelectUserRoles`, while REMOVE and TRANSFER_OWNERSHIP take the user from `data`. If
     * `data` is not an `InstallationRolesSelection`, those two branches do nothing.
     */
    fun onSelectActionRole(data: BottomSheetData, actionRole: BottomSheetAction) {
        if (actionRole is RoleAction) {
            when (actionRole.action) {
                TypeRoleAction.ROLE -> changeRole(actionRole.role)
                TypeRoleAction.REMOVE -> {
                    val selection = data as? InstallationRolesSelection
                    selection?.let {
                        onRemoveUserSelected(
                            it.userId,
                            it.userName,
                            it.installationName,
                        )
                    }
                }

                TypeRoleAction.TRANSFER_OWNERSHIP -> {
                    val currentAction = data as? InstallationRolesSelection
                    currentAction?.let {
                        onTransferOwnershipSelected(
                            it.userId,
                            it.userName
                        )
                    }
                }
            }
        }
    }

    /**
     * When the name has changed, it is saved with `toBack` true; `renameInstallation` then sets
     * the saved name and calls back here, where the names now match and navigation happens.
     * Example: saved "Home", edited "Home 2" → rename → saved becomes "Home 2" → equal → GotoBack.
     * An invalid name shows the error dialog and the screen stays.
     */
    fun onSelectBack() {
        if (installationTempName == installationStartName.orEmpty()) {
            viewModelScope.launch {
                mutableNavigationState.emit(NavigationRoute.GotoBack)
            }
        } else {
            checkAndSaveName(true)
        }
    }

    /**
     * The delete permission only chooses the texts: true gives the delete wording, while false or
     * missing permissions give the disassociate wording. Both confirm buttons run the same
     * `deleteInstallation`.
     */
    fun onSelectDeleteInstallation() {
        viewModelScope.launch {
            val installationUUID = installationUUID ?: return@launch
            val userPermissions = getUserPermissionUseCase.execute(installationUUID)
            val hasPermissionToDelete = userPermissions?.deleteInstallation.orFalse()

            val info = PopupDescriptor(
                icon = R.drawable.ic_delete,
                title = context.getString(
                    when (hasPermissionToDelete) {
                        false -> R.string.installation_disassociate_confirm_message
                        true -> R.string.installation_delete_confirm_message
                    }
                ),
                message = context.getString(
                    when (hasPermissionToDelete) {
                        false -> R.string.installation_disassociate_long_press
                        true -> R.string.installation_delete_long_press
                    },
                ),
                options = listOf(
                    PopupOption.destructiveProgressLongClick(
                        text = context.getString(
                            when (hasPermissionToDelete) {
                                false -> R.string.installation_disassociate_confirm_cta
                                true -> R.string.installation_delete_confirm_cta
                            }
                        ),
                    ) {
                        // The overlay dialog is closed before the deletion starts, so it does not
                        // stay up while the use cases run.
                        overlayDisplayService.hideDialog()
                        onConfirmDeleteInstallation()
                    },

                    PopupOption.normal(context.getString(R.string.installation_delete_cancel_cta)) {
                        overlayDisplayService.hideDialog()
                    },
                ),
            )

            overlayDisplayService.showDialog(info)
        }
    }

    private fun onConfirmDeleteInstallation() {
        deleteInstallation()
    }

    /**
     * Does nothing until `loadData()` has set the UUID.
     */
    fun onSelectInviteMember() {
        installationUUID?.let {
            viewModelScope.launch {
                mutableNavigationState.emit(
                    NavigationRoute.GotoShareInstallation(
                        bundleOf("INSTALLATION_UUID" to installationUUID)
                    )
                )
            }
        }
    }

    /**
     * `actionData` is the user id stored by `onRemoveUserSelected` or
     * `onTransferOwnershipSelected`, so the casts to Int match those dialogs. Dialogs with any
     * other action, such as ERROR or PROGRESS, fall into the empty branch, and OK only closes
     * them.
     */
    fun onSelectPositive(dialog: InstallationDetailDialog) {
        when (dialog.action) {
            DialogActionData.DeleteInstallation -> {
                onConfirmDeleteInstallation()
            }

            DialogActionData.DeleteUser -> {
                deleteUserFromInstallation(dialog.actionData as Int)
            }

            DialogActionData.ErrorChangingName -> {
                viewModelScope.launch {
                    // Drops the invalid edit and pushes the last saved name back so the text field
                    // shows it again.
                    installationTempName = installationStartName!!
                    _restoreName.emit(installationTempName)
                }
            }

            DialogActionData.TransferOwnership -> {
                transferOwnershipToAnotherUser(dialog.actionData as Int)
            }

            else -> {}
        }
    }

    /**
     * Stores the chosen user for a later `changeRole` call. The sheet is built from the current
     * edited name and `currentUser`, so before loading finishes the mapper receives a null id and
     * no ownership.
     */
    fun onSelectUserRoles(item: InstallationUserDetail) {
        Timber.tag("detail").e("DETAIL:: onSelectUserRoles")
        viewModelScope.launch {
            changeRoleUserId = item.userId
            _openRolesSelection.emit(
                installationUIMappers.getRolesSelection(
                    installationName = installationTempName,
                    selectedUserId = item.userId,
                    selectedUserName = item.userName,
                    selectedUserEmail = item.email,
                    isSelectedUserPending = item.isPending,
                    currentUserId = currentUser.userId,
                    currentUserHasOwnership = currentUser.hasOwnership,
                )
            )
        }
    }

    /**
     * Permissions are fetched before the users so that `currentUser` is already set when the
     * member list is mapped. Only the first value of the permissions flow is taken. When no user
     * id is found, `currentUser` keeps its previous value. Both name fields are reset to the
     * stored name, which discards an unsaved edit. Any failure is only logged, and no flow is
     * emitted for it.
     */
    private fun loadData(envId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val user = userRepository.getUser()
                val userId = user?.id
                if (userId != null) {
                    val permissions =
                        installationRepository.getPermissionsForUser(envId, userId).firstOrNull()
                    currentUser = CurrentUserModel(
                        userId = userId,
                        hasOwnership = permissions?.ownership.orFalse(),
                        hasPermissionDelete = permissions?.deleteInstallation.orFalse()
                    )
                    // The invite option is shown to owners only, and each reload shows or hides it
                    // again.
                    _showInviteNewMembers.emit(currentUser.hasOwnership)
                }
                val installationData = getInstallationMinimalWithUsersUseCase.execute(envId)
                installationData?.let {
                    val installation: InstallationMinimal = it.first
                    val users = it.second
                    installationStartName = installation.name
                    installationTempName = installation.name
                    _installationUserList.emit(
                        installationUIMappers.usersDetailFromUserEntities(
                            entities = users.orEmpty(),
                            currentUserId = currentUser.userId,
                            currentUserHasOwnership = currentUser.hasOwnership,
                        ).sorted()
                    )
                    _installationDetail.emit(
                        installationUIMappers.getUIInstallationDetail(
                            installationName = installation.name,
                            maxChars = MAX_NAME_CHARS,
                        )
                    )
                }
            } catch (e: Throwable) {
                Timber.tag(TAG).e("Error in getDetailInstallation $e")
            }
        }
    }

    /**
     * The user id is captured before the coroutine starts, so a later `onSelectUserRoles` does not
     * change which user this call updates. A progress dialog brackets the request. Success reloads
     * the screen; failure closes the progress dialog and shows the error.
     */
    private fun changeRole(role: String) {
        changeRoleUserId?.let {
            val userId = it
            viewModelScope.launch(Dispatchers.IO) {
                _openDialog.emit(InstallationDetailDialog(open = true, action = DialogActionData.PROGRESS))
                val response = changeRolesInstallationsUseCase.execute(
                    installationUuid = installationUUID,
                    userId = userId,
                    role = role
                )

                if (!response.success) {
                    _openDialog.emit(InstallationDetailDialog(open = false, action = DialogActionData.PROGRESS))
                    createError(response)
                } else {
                    _openDialog.emit(InstallationDetailDialog(open = false, action = DialogActionData.PROGRESS))
                    installationUUID?.let { envId ->
                        loadData(envId)
                    }
                }
            }
        }
    }

    /**
     * `toBack` is only passed through to `renameInstallation`; an invalid name never reaches the
     * use case.
     */
    private fun checkAndSaveName(toBack: Boolean) {
        if (isValidName()) {
            renameInstallation(toBack, installationTempName)
        } else {
            showErrorName()
        }
    }

    /**
     * The dialog carries the response's own message next to the generic resource. Its ERROR action
     * has no case in `onSelectPositive`, so OK just dismisses it.
     */
    private fun createError(operation: TwActionResponse) {
        viewModelScope.launch {
            _openDialog.emit(
                InstallationDetailDialog(
                    open = true,
                    messageDialogRes = when {
                        operation.networkError -> R.string.generic_network_error
                        else -> R.string.generic_network_error
                    },
                    messageDialog = operation.message,
                    buttonPositive = R.string.global_ok,
                    action = DialogActionData.ERROR,
                )
            )
        }
    }

    /**
     * The steps run in order: delete the installation, delete its objects, check for remaining
     * installations, pick a default installation and object, leave the screen, then start a sync.
     * If any step throws, the remaining steps, navigation included, are skipped and the error is
     * only logged.
     */
    private fun deleteInstallation() {
        installationUUID?.let { envId ->
            viewModelScope.launch {
                try {
                    deleteInstallationUseCase.execute(envId)
                    deleteObjetsInstallationUseCase.execute(envId)
                    checkHasInstallationsUseCase.execute()
                    selectDefaultInstallationAndObjectUseCase.execute()
                    // The installation no longer exists, so the screen is left without saving
                    // the edited name.
                    mutableNavigationState.emit(NavigationRoute.GotoBack)
                    syncInstallationsRepository.startSync("Installation deleted")
                } catch (throwable: Throwable) {
                    Timber.tag(TAG).v("deleteInstallation: Error cancellation $throwable")
                }
            }
        }
    }

    /**
     * The owner path and the non-owner path use different use cases, and both receive the acting
     * user's id. A successful removal by an owner reloads the list. Going back goes through
     * `onSelectBack`, which first saves an edited name if there is one.
     */
    private fun deleteUserFromInstallation(userId: Int) {
        installationUUID?.let { envId ->
            viewModelScope.launch {
                _openDialog.emit(InstallationDetailDialog(open = true, action = DialogActionData.PROGRESS))
                // Only a successful removal without ownership leaves the screen
                var shouldGoBack = false
                val response = if (currentUser.hasOwnership) {
                    deleteUserWithOwnershipUseCase.execute(envId, userId, currentUser.userId)
                } else {
                    deleteUserWithoutOwnershipUseCase.execute(envId, userId, currentUser.userId).also {
                        if (it.success) {
                            shouldGoBack = true
                        }
                    }
                }

                _openDialog.emit(InstallationDetailDialog(open = false, action = DialogActionData.PROGRESS))

                if (response.success) {
                    if (shouldGoBack) {
                        onSelectBack()
                    } else {
                        loadData(envId)
                    }
                } else {
                    createError(response)
                }
            }
        }
    }

    /**
     * Checks the edited text, not the saved name.
     */
    private fun isValidName(): Boolean {
        return installationTempName.isValidInstallationAndObjectName()
    }

    /**
     * Only opens the confirmation. The user id rides along as `actionData` and is removed only
     * when `onSelectPositive` receives the DeleteUser action.
     */
    private fun onRemoveUserSelected(
        userId: Int,
        userName: String,
        installationName: String,
    ) {
        viewModelScope.launch {
            val dialogDescription = installationUIMappers.getDeleteUserDescription(
                userName = userName,
                installationName = installationName,
            )
            _openDialog.emit(
                InstallationDetailDialog(
                    open = true,
                    messageDialog = dialogDescription,
                    buttonPositive = R.string.installation_delete_confirm_cta,
                    buttonNegative = R.string.installation_delete_cancel_cta,
                    action = DialogActionData.DeleteUser,
                    actionData = userId,
                )
            )
        }
    }

    /**
     * Same confirmation pattern as member removal, with the crown icon. Confirming it leads to
     * `transferOwnershipToAnotherUser`.
     */
    private fun onTransferOwnershipSelected(userId: Int, userName: String) {
        viewModelScope.launch {
            val dialogDescription = installationUIMappers.getTransferOwnershipDescription(
                userName = userName,
            )
            _openDialog.emit(
                InstallationDetailDialog(
                    open = true,
                    messageDialog = dialogDescription,
                    buttonPositive = R.string.installation_delete_confirm_cta,
                    buttonNegative = R.string.installation_delete_cancel_cta,
                    action = DialogActionData.TransferOwnership,
                    iconAlert = R.drawable.ic_crown,
                    actionData = userId,
                )
            )
        }
    }

    /**
     * The name is trimmed before it is sent, but the saved-name field takes the untrimmed edit.
     * Example: "Home " is stored as "Home" while `installationStartName` becomes "Home ", which
     * still matches the field, so `onSelectBack` leaves. A failure shows a dialog without an
     * action, so OK does not restore the old name.
     */
    private fun renameInstallation(toBack: Boolean, name: String) {
        installationUUID?.let { installation ->
            viewModelScope.launch {
                try {
                    renameInstallationsUseCase.execute(
                        RenameInstallationsUseCase.Params(
                            installationUuid = installation,
                            installationName = name.trim(),
                        )
                    )
                    if (toBack) {
                        installationStartName = installationTempName
                        onSelectBack()
                    }
                } catch (e: Throwable) {
                    _openDialog.emit(
                        InstallationDetailDialog(
                            open = true,
                            messageDialogRes = R.string.error,
                            buttonPositive = R.string.OK,
                            buttonNegative = -1,
                            actionOk = true,
                        )
                    )
                }
            }
        }
    }

    /**
     * The ErrorChangingName action makes OK restore the last saved name through
     * `onSelectPositive`.
     */
    private fun showErrorName() {
        viewModelScope.launch {
            val errorDescription = installationUIMappers.getNameErrorDescription()
            _openDialog.emit(
                InstallationDetailDialog(
                    open = true,
                    messageDialog = errorDescription,
                    buttonPositive = R.string.global_ok,
                    buttonNegative = -1,
                    action = DialogActionData.ErrorChangingName,
                    actionOk = true,
                )
            )
        }
    }

    /**
     * After a successful transfer, the reload rebuilds `currentUser` from fresh permissions, so
     * ownership, member rows and the invite option reflect the new owner.
     */
    private fun transferOwnershipToAnotherUser(userId: Int) {
        installationUUID?.let { envId ->
            viewModelScope.launch(Dispatchers.IO) {
                _openDialog.emit(InstallationDetailDialog(open = true, action = DialogActionData.PROGRESS))
                val response = transferOwnershipUseCase.execute(
                    installationUuid = envId,
                    userId = userId,
                )
                Timber.tag(TAG).v("transferOwnershipToAnotherUser: $response")
                _openDialog.emit(InstallationDetailDialog(open = false, action = DialogActionData.PROGRESS))

                if (response.success) {
                    loadData(envId)
                } else {
                    createError(response)
                }
            }
        }
    }

    companion object {
        /**
         * Tag used for the Timber error and verbose logs in this class.
         */
        private const val TAG = "InstallationDetailViewModel"
        // The longest name the create screen lets one type.
        private const val MAX_NAME_CHARS = 30
    }
}
