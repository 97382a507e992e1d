/*
 * Turns bottom sheet data and role taps into one-off events for the role picker. Both flows have
 * no replay or buffer, so emit waits until current collectors take each value. A value emitted
 * while no one is collecting is lost.
 */
package com.android.app.ui.view.installations.changeroles

import androidx.lifecycle.viewModelScope
import com.android.app.ui.BaseNavigationViewModel
import com.dorvonix.models.installations.BottomSheetData
import com.dorvonix.models.installations.InstallationRolesSelection
import com.dorvonix.models.installations.RoleAction
import com.dorvonix.models.installations.ShowRoles
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ChangeRolesViewModel @Inject constructor() : BaseNavigationViewModel() {

    private val _showRole = MutableSharedFlow<ShowRoles>()
    val showRole: SharedFlow<ShowRoles> = _showRole

    private val _selectAction = MutableSharedFlow<RoleAction>()
    val selectAction: SharedFlow<RoleAction> = _selectAction

    /**
     * Only InstallationRolesSelection produces an event; null or any other BottomSheetData type is
     * ignored.
     */
    fun onCreateBottomSheet(rolesData: BottomSheetData?) {
        (rolesData as? InstallationRolesSelection)?.run {
            viewModelScope.launch {
                _showRole.emit(
                    ShowRoles(
                        roles = roles, title = installationName,
                        description = description
                    )
                )
            }
        }
    }

    /**
     * Each tap is emitted as a separate event, so the same role chosen twice is delivered twice.
     */
    fun onSelectUserRole(item: RoleAction) {
        viewModelScope.launch {
            _selectAction.emit(item)
        }
    }

}
