/*
 * Parses the account-linking redirect URI and sends its auth code to the cloud. Every lookup first
 * checks that the scheme, host and path equal the configured link, so query values from any other
 * URI are ignored. The activity calls isAlexaAuthCodeLink, then either storeAlexaAuthCode or
 * mapErrorString. Results come back through the one-shot confirmation and progress live data.
 */
package com.android.app.ui.view.controlcentre.alexa

import com.dorvonix.data.BuildConfig
import android.net.Uri
import android.net.UrlQuerySanitizer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.app.repository.CloudRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class AlexaLinkConfirmedViewModel @Inject constructor(
    private val cloudRepository: CloudRepository
): ViewModel() {

    companion object {
        private const val TAG = "AlexaLinkConfirmedVM"
    }

    val alexaActionConfirmed = SingleLiveData<Boolean>()
    val progress = MutableLiveData<LoaderAction>()

    /**
     * Returns null for a URI other than the link, for an absent parameter, or when parsing throws;
     * with the matching link and query code=abc, "code" yields abc.
     */
    private fun getQueryParams(uri: Uri, param: String): String? {
        val isAlexaRedirectUri = StringBuilder().apply {
            append(uri.scheme)
            append("://")
            append(uri.host)
            append(uri.path)
        }.toString() == BuildConfig.ALEXA_LINK

        if (!isAlexaRedirectUri) {
            return null
        }

        return runCatching {
            val sanitizer = UrlQuerySanitizer()
            // Without this, the sanitizer drops every parameter that was not registered
            // beforehand.
            sanitizer.allowUnregisteredParamaters = true
            sanitizer.parseUrl(uri.toString())
            sanitizer.getValue(param)
        }.getOrNull()
    }

    fun isAlexaAuthCodeLink(uri: Uri): Boolean {
        return getQueryParams(uri, "code") != null
    }

    fun mapErrorString(uri: Uri): AlexaError {
        // A missing error, access_denied, or a name matching no constant all become success.
        val code = getQueryParams(uri, "error") ?: return AlexaError.success
        return kotlin.runCatching {
            val errorEnum = AlexaError.valueOf(code)
            if(errorEnum == AlexaError.access_denied) {
                AlexaError.success
            } else {
                AlexaError.valueOf(code)
            }
        }.getOrNull() ?: AlexaError.success
    }

    fun storeAlexaAuthCode(uri: Uri) {
        progress.postValue(ShowLoader())
        val authCode = getQueryParams(uri, "code")
        if (authCode == null) {
            progress.postValue(HideLoader)
        } else {
            // Runs on the IO dispatcher, hence postValue; the loader hides only after the cloud
            // call returns.
            viewModelScope.launch(Dispatchers.IO) {
                val result = cloudRepository.postAlexaAuthCode(authCode)
                alexaActionConfirmed.postValue(result)
                progress.postValue(HideLoader)
            }
        }
    }

}
