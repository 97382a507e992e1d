/*
 * Classifies the URIs the fragment sees during a redirect. A URI counts only when its scheme, host
 * and path, joined together, equal BuildConfig.ALEXA_LINK; in that case, the presence of a named
 * query parameter decides the result.
 */
package com.android.app.ui.view.controlcentre.alexa

import com.dorvonix.data.BuildConfig
import android.net.Uri
import android.net.UrlQuerySanitizer
import androidx.lifecycle.ViewModel
import com.android.app.ui.component.livedata.SingleLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AlexaWebViewViewModel @Inject constructor(

) : ViewModel() {
    val alexaAuthCode = SingleLiveData<String>()

    // Reads a query parameter only from links to the Alexa redirect endpoint
    private fun getQueryParams(uri : Uri, key : String): String? {
        return if("${uri.scheme}://${uri.host}${uri.path}" == BuildConfig.ALEXA_LINK) {

            // Any exception while parsing becomes null, so the link is treated as not matching.
            runCatching {
                val sanitizer = UrlQuerySanitizer()
                // No parameters are registered with the sanitizer, so without this flag getValue
                // would drop every parameter and return null.
                sanitizer.allowUnregisteredParamaters = true
                sanitizer.parseUrl(uri.toString())
                sanitizer.getValue(key)
            }.getOrNull()
        } else {
            null
        }
    }

    fun isAlexaAuthCodeLink(uri : Uri) = getQueryParams(uri, "code") != null
    fun isAlexaError(uri : Uri) = getQueryParams(uri, "error") != null

    companion object {
        private const val TAG = "AlexaWebViewVM"
    }
}
