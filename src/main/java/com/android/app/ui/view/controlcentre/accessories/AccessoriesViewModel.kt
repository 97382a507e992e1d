/*
 * Loads the account's Alexa linking state from the cloud repository as soon as the view model is
 * created, and exposes it with loader and error signals as LiveData. changeAlexaState then acts on
 * that loaded state: it either asks the screen to open the Alexa app or web page for linking, or
 * deletes the link and reports the result. Background work runs on the IO dispatcher, so every
 * update goes through postValue.
 */
package com.android.app.ui.view.controlcentre.accessories

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.app.entity.alexa.AccountLinkEntity
import com.android.app.entity.alexa.AlexaLinkingEntity
import com.android.app.repository.CloudRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.DorvonixApplication
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

@HiltViewModel
class AccessoriesViewModel @Inject constructor(
  private val cloudRepository: CloudRepository,
  app: Application
) : AndroidViewModel(app) {

  val alexaLinkingLiveData = SingleLiveData<AlexaLinkingEntity>()

  val requestAlexaWebView = SingleLiveData<String>()
  val requestAlexaApp = SingleLiveData<String>()
  val requestAlexaServiceUnlinkApp = SingleLiveData<String>()

  val alexaActionConfirmed = SingleLiveData<Boolean>()
  val progress = MutableLiveData<LoaderAction>()

  val error = SingleLiveData<Boolean>()

  init {
    getAlexaLinking()
  }

  /**
   * Any exception, such as the package lookup failing when the app is not installed, makes this
   * return false.
   */
  private fun checkAlexaAppIsInstalled(): Boolean =
    runCatching {
    val info = (getApplication() as DorvonixApplication).packageManager.getPackageInfo(
      ALEXA_APP_PACKAGE, 0
    )
    // On API 28 and above, the installed version code must be strictly greater than the minimum;
    // on older versions, finding the package is enough.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
    {
      info?.longVersionCode!! > MIN_ALEXA_APP_VERSION_CODE
    }
    else { info != null }

  }.getOrDefault(
    false
  )

  private fun getAlexaLinking() {
    viewModelScope.launch(Dispatchers.IO) {
      progress.postValue(ShowLoader())
      runCatching {
        cloudRepository.getAlexaLinking()
      }.onSuccess {
        alexaLinkingLiveData.postValue(it)
      }.onFailure {
        Timber.tag(TAG).e("getAlexaLinking failed with e:$it")
        error.postValue(true)
      }
      // This runs after both the success and the failure branch, so the loader is always hidden.
      progress.postValue(HideLoader)
    }
  }

  fun changeAlexaState() {
    // Does nothing until a linking entity has been posted, so a tap is ignored if the load failed.
    // Because && binds before ||, the linking branch runs when the status is NOT_LINKED or when it
    // is LINKED in SERVICE mode; every other state deletes the link.
    alexaLinkingLiveData.value?.let { value ->
      if (value.accountLink.status == AccountLinkEntity.AlexaLinkState.NOT_LINKED ||
        value.accountLink.mode == AccountLinkEntity.AlexaMode.SERVICE &&
        value.accountLink.status == AccountLinkEntity.AlexaLinkState.LINKED
      ) {
        // Open the Alexa app when installed, otherwise fall back to the web page
        if (checkAlexaAppIsInstalled())
          requestAlexaApp.postValue(value.urls.appUrl)
        else
          requestAlexaWebView.postValue(value.urls.webUrl)
      }
      else {
        viewModelScope.launch(Dispatchers.IO) {
          progress.postValue(ShowLoader())
          // The Boolean result of the delete is forwarded as the confirmation signal.
          alexaActionConfirmed.postValue(cloudRepository.deleteAlexaLink())
          progress.postValue(HideLoader)
        }
      }
    }
  }

  companion object {
    private const val TAG = "AccessoriesVM"
    private const val ALEXA_APP_PACKAGE = "com.amazon.dee.app"
    private const val MIN_ALEXA_APP_VERSION_CODE = 866607211L
  }
}
