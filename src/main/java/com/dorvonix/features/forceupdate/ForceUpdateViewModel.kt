/*
 * Holds the force-update screen state and the update URL read from intent extras, turning a button
 * press into an open-page request that the screen consumes.
 */
package com.dorvonix.features.forceupdate

import android.os.Bundle
import com.dorvonix.base.BaseViewModel
import com.dorvonix.models.ForceUpdateData
import com.dorvonix.models.ForceUpdateUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class ForceUpdateViewModel @Inject constructor() : BaseViewModel() {
    val uiState = MutableStateFlow(ForceUpdateUiState(""))
    private var externallUrl = ""
    private var changeLog = ""
    fun checkUpdate(extra: Bundle?) {
        // A null bundle or a missing key leaves the URL and change log unchanged, so only the
        // version is set.
        val forceUpdate = extra?.get("updateparameter") as ForceUpdateData?
        uiState.value = uiState.value.copy(
            appVersion = "v 3.20.2",
        )
        forceUpdate?.let {
            externallUrl = it.externalUrl
            changeLog = it.changeLog

            uiState.value = uiState.value.copy(
                changeLog = it.changeLog,
            )
        }
    }

    /**
     * Uses the URL stored by the last checkUpdate call that found data; otherwise it is empty.
     */
    fun onSelectButtonUpdate() {
        uiState.value = uiState.value.copy(
            openPage = true,
            webPage = externallUrl,
        )
    }

    fun webOpened() {
        uiState.value = uiState.value.copy(
            openPage = false,
        )
    }
}
