/*
 * Holds the login completion state that the consent fragment observes. updateMarketingConsent
 * builds a user update request from the current user with marketingConsent set to true. It sends
 * the request through the data layer and posts the outcome to updatedConsentLiveData. Any failure,
 * including a missing user, posts false. onCompletion shows the loader and signals
 * completeLiveData. Loader actions and completion travel through SingleLiveData.
 */
package com.brilalia.com.presentation.ui.features.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.network.bean.user.UserInfo
import com.dorvonix.core.manager.UserManager
import com.dorvonix.extension.convertToPutUserMeRequest
import com.brilalia.com.presentation.arch.HideLoader
import com.brilalia.com.presentation.arch.LoaderAction
import com.brilalia.com.presentation.arch.ShowLoader
import com.brilalia.com.presentation.arch.SingleLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class LoginViewModel @Inject constructor() : ViewModel() {

    // todo correct data type?
    val updatedConsentLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = SingleLiveData<LoaderAction>()
    val completeLiveData = SingleLiveData<Boolean>()

    fun onCompletion() {
        loadingLiveData.value = ShowLoader
        // Setting value directly, as on the line above, must happen on the main thread; postValue
        // here may be called from any thread.
        completeLiveData.postValue(true)
    }

    fun updateMarketingConsent() {
        loadingLiveData.value = ShowLoader
        kotlin.runCatching {
            val user = UserManager.getInstance().currentUserInfo
            // A null user or null request falls through to the throw, which onFailure turns into a
            // false result.
            user?.convertToPutUserMeRequest()?.let { putUserMeRequest ->
                val info = putUserMeRequest.info?.copy(marketingConsent = true) ?: UserInfo(marketingConsent = true)
                putUserMeRequest.info = info
                DorvonixApplication.getDataLayerInstance().modifyUser(putUserMeRequest) {
                    if (it.isSuccess) {
                        // postValue can be called from any thread, so this works whichever thread
                        // runs the callback.
                        updatedConsentLiveData.postValue(true)
                    } else {
                        Timber.e(IllegalStateException(it.error?.description))
                        updatedConsentLiveData.postValue(false)
                    }
                }
            } ?: throw IllegalStateException("User not found")
        }.onFailure { e ->
            // todo: do something on fail?
            Timber.e(e)
            updatedConsentLiveData.postValue(false)
        }
        // HideLoader is set as soon as modifyUser returns, not when its callback runs.
        loadingLiveData.value = HideLoader
    }
}
