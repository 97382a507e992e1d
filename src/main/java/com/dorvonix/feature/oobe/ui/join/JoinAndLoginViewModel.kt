/*
 * Performs a startup check for the join and login flow. On creation, the view model launches a
 * coroutine in viewModelScope that runs the user-data use case, then asks the cloud repository for
 * the service status. If the repository reports an outage, it shows an alert popup through the
 * overlay service.
 */
package com.dorvonix.feature.oobe.ui.join

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.app.auth.CompleteUserDataUseCase
import com.android.app.repository.CloudRepository
import com.dorvonix.R
import com.dorvonix.models.dialogs.PopupDescriptor
import com.dorvonix.ui.components.interoperability.OverlayDisplayService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class JoinAndLoginViewModel @Inject constructor(
    private val completeUserDataUseCase: CompleteUserDataUseCase,
    private val cloudRepository: CloudRepository,
    private val overlayDisplayService: OverlayDisplayService
) : ViewModel() {

    init {
        checkOutOfService()
    }

    private fun checkOutOfService() {
        viewModelScope.launch {
            // Both calls run in order in one coroutine, so the status check starts only after this
            // returns; if it throws, no popup is shown.
            completeUserDataUseCase.execute()

            val outOfService = cloudRepository.checkOutOfService()
            if (outOfService.isOutOfService) {
                overlayDisplayService.showDialog(
                    PopupDescriptor(
                        title = outOfService.title,
                        icon = R.drawable.popup_alert_icon,
                        message = outOfService.message,
                        options = emptyList()
                    )
                )
            }
        }
    }
}
