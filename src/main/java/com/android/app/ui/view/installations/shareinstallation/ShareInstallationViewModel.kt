/*
 * Drives a screen that invites a user to an installation by email with a chosen role. setupData
 * must run first: it reads the installation UUID from saved state and loads the installation's
 * users and the selectable roles, which the other handlers read. Each email change rechecks the
 * format and whether that email already belongs to a user, then emits the error and invite-button
 * states. Inviting shows a progress dialog, calls the invite use case with the selected role, then
 * shows an error dialog or navigates back. Output goes through shared flows without replay, so
 * values emitted while nothing collects are lost.
 */
package com.android.app.ui.view.installations.shareinstallation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.android.app.ui.BaseNavigationViewModel
import com.android.app.ui.ext.isValidEmail
import com.android.app.usecase.installations.GetInstallationMinimalWithUsersUseCase
import com.android.app.usecase.installations.InviteUserToInstallationUseCase
import com.dorvonix.entities.responses.TwActionResponse
import com.dorvonix.mappers.InstallationUIMapper
import com.dorvonix.models.installations.DialogActionData
import com.dorvonix.models.installations.InstallationDetailDialog
import com.dorvonix.models.installations.RoleSelection
import com.dorvonix.models.installations.UserInside
import com.dorvonix.models.installations.UserInsideError
import com.dorvonix.models.navigation.NavigationRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class ShareInstallationViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val installationUIMappers: InstallationUIMapper,
    private val getInstallationMinimalWithUsersUseCase: GetInstallationMinimalWithUsersUseCase,
    private val inviteUserToInstallationUseCase: InviteUserToInstallationUseCase,
) : BaseNavigationViewModel() {
    private var installationId: Int? = null

    private var installationStartName: String? = null
    private var installationUUID: String? = null

    /**
     * Users already in the installation; empty until getDetailInstallation finishes, so before
     * then no email counts as already invited.
     */
    private var userEmails: List<UserInside> = emptyList()
    /**
     * Entries are mutated in place by onSelectRole, and onSelectInvite takes the first one marked
     * selected.
     */
    private var roleSelectionList: List<RoleSelection> = emptyList()

    private val _installationRoleList: MutableSharedFlow<List<RoleSelection>> =
        MutableSharedFlow()
    val installationRoleList: SharedFlow<List<RoleSelection>> = _installationRoleList

    private val _openDialog: MutableSharedFlow<InstallationDetailDialog> =
        MutableSharedFlow()
    val openDialog: SharedFlow<InstallationDetailDialog> = _openDialog

    private var installationTempName: String = ""

    private val _enableButtonInvite: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val enableButtonInvite: SharedFlow<Boolean> = _enableButtonInvite

    private val _errorUserInvited: MutableSharedFlow<UserInsideError> = MutableSharedFlow()
    val errorUserInvited: SharedFlow<UserInsideError> = _errorUserInvited

    private val _errorEmailNotValid: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val errorEmailNotValid: SharedFlow<Boolean> = _errorEmailNotValid

    fun onChangeTextEmail(email: String) {
        viewModelScope.launch {
            // True when the email is valid, despite the name.
            val userEmailEmpty = email.isValidEmail()
            var alreadyInside = false
            if (!userEmailEmpty) {
                _errorEmailNotValid.emit(true)
            } else {
                _errorEmailNotValid.emit(false)
                // Exact string match against the loaded users' emails.
                val listEmail = userEmails.map { it.email }
                alreadyInside = listEmail.contains(email)
                if (alreadyInside) {
                    _errorUserInvited.emit(installationUIMappers.getErrorMessage(email, userEmails))
                } else {
                    _errorUserInvited.emit(UserInsideError(false, ""))
                }
            }

            // Enabled only for a valid email not yet in the installation; an invalid email yields
            // false because alreadyInside stays false and is never checked.
            _enableButtonInvite.emit(userEmailEmpty && !alreadyInside)
        }
    }

    fun onSelectBack() {
        viewModelScope.launch {
            mutableNavigationState.emit(NavigationRoute.GotoBack)
        }
    }

    fun onSelectInvite(email: String) {
        // With an invalid email, no selected role or no loaded UUID, the call does nothing and no
        // dialog opens.
        if (!email.isValidEmail()) return
        val selectionRole = roleSelectionList.firstOrNull { it.selected } ?: return
        installationUUID?.let { uuid ->
            viewModelScope.launch(Dispatchers.IO) {
                _openDialog.emit(InstallationDetailDialog(open = true, action = DialogActionData.PROGRESS))
                Timber.tag("role").e("selectionRole ${selectionRole.rolenName}")
                val result = inviteUserToInstallationUseCase.execute(
                    uuid,
                    InviteUserToInstallationUseCase.InviteType.EMAIL,
                    email,
                    selectionRole.role,
                )
                // The progress dialog is closed on both paths before the error dialog or the back
                // navigation is emitted.
                if (result.success.not()) {
                    _openDialog.emit(InstallationDetailDialog(open = false, action = DialogActionData.PROGRESS))
                    createError(result)
                } else {
                    _openDialog.emit(InstallationDetailDialog(open = false, action = DialogActionData.PROGRESS))
                    onSelectBack()
                }
            }
        }
    }

    /**
     * A network failure picks the network message, any other failure the invitation error, shown
     * with an OK button.
     */
    private fun createError(result: TwActionResponse) {
        viewModelScope.launch {
            _openDialog.emit(
                InstallationDetailDialog(
                    open = true,
                    messageDialogRes = if (result.networkError) {
                        com.dorvonix.R.string.generic_network_error
                    } else {
                        com.dorvonix.R.string.user_installation_invitation_error
                    },
                    buttonPositive = com.dorvonix.R.string.global_ok,
                    action = DialogActionData.ERROR,
                )
            )
        }
    }

    fun onSelectRole(item: RoleSelection) {
        viewModelScope.launch {
            // Every entry whose name equals the tapped item's becomes selected and all others are
            // cleared, then the same list instance is re-emitted.
            roleSelectionList.forEach {
                it.selected = (item.rolenName == it.rolenName)
            }
            _installationRoleList.emit(roleSelectionList)
        }
    }

    fun setupData() {
        // With no value under this key nothing loads, and onSelectInvite stays inert.
        installationUUID = savedStateHandle["INSTALLATION_UUID"]
        installationUUID?.let {
            getDetailInstallation(it)
        }
    }

    private fun getDetailInstallation(uuidInstallation: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Keeps invite disabled during the load; only onChangeTextEmail enables it again.
            _enableButtonInvite.emit(false)
            try {
                // A null result leaves every field unchanged; a thrown error is only logged, with
                // the same effect.
                getInstallationMinimalWithUsersUseCase.execute(uuidInstallation)?.let {
                    val installation = it.first
                    val invitations = it.second
                    installationStartName = installation.name
                    installationTempName = installation.name
                    installationId = installation.id

                    with(installationUIMappers) {
                        // Null invitations are mapped as an empty list.
                        userEmails = getUserInsideInstallation(invitations.orEmpty())
                    }

                    roleSelectionList =
                        installationUIMappers.getRolesSelectableList()
                    _installationRoleList.emit(roleSelectionList)
                }
            } catch (e: Throwable) {
                Timber.tag("detailinstallation").e("Error in getDetailInstallation $e")
            }
        }
    }
}
