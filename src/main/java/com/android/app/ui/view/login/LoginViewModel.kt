/*
 * Drives the login screen: it runs the Facebook cloud login, registers the Firebase messaging
 * token, migrates stored devices and layouts, syncs the user and installations, checks the
 * out-of-service state and updates marketing consent. Results reach the UI through LiveData and
 * SharedFlow fields that are set from coroutines in viewModelScope or from repository callbacks.
 * After login, the UI is expected to call syncUserAndDevices. Its user-sync callback launches a
 * collector on the installation sync status and then starts the sync. Each sync outcome then posts
 * an AuthEvent that routes to the main screen or onboarding.
 */
package com.android.app.ui.view.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.app.auth.CompleteUserDataUseCase
import com.android.app.datasource.PreferencesDataSource
import com.android.app.entity.sync.SyncStatus
import com.android.app.entity.user.UserEntity
import com.android.app.entity.user.UserInfoEntity
import com.android.app.repository.CloudRepository
import com.android.app.repository.SyncInstallationsRepository
import com.android.app.repository.UserRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.usecase.MigrateDevicesAndLayoutsToDatabaseUseCase
import com.android.app.usecase.firebase.SendFirebaseTokenUseCase
import com.android.app.usecase.installations.CanGoToOnBoardingAfterStartupUseCase
import com.android.app.usecase.userauth.CloudLoginFacebookUseCase
import com.google.firebase.messaging.FirebaseMessaging
import com.dorvonix.R
import com.dorvonix.SilverCloudErrors
import com.dorvonix.entities.oos.CheckOutOfServiceEntity
import com.dorvonix.models.AuthEvent
import com.dorvonix.models.ShowAlert
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import kotlin.contracts.ExperimentalContracts

/**
 * Hilt supplies every constructor dependency, and all launched work is tied to viewModelScope, so
 * it is cancelled when the view model is cleared.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val cloudRepository: CloudRepository,
    private val userRepository: UserRepository,
    private val completeUserDataUseCase: CompleteUserDataUseCase,
    private val cloudLoginFacebookUseCase: CloudLoginFacebookUseCase,
    private val syncInstallationsRepository: SyncInstallationsRepository,
    private val migrateDevicesAndLayoutsToDatabaseUseCase: MigrateDevicesAndLayoutsToDatabaseUseCase,
    private val silverCloudErrors: SilverCloudErrors,
    private val canGoToOnBoardingAfterStartupUseCase: CanGoToOnBoardingAfterStartupUseCase,
    private val preferencesDataSource: PreferencesDataSource,
    private val sendFirebaseTokenUseCase: SendFirebaseTokenUseCase
) : ViewModel() {

    /**
     * Receives the agreed value after a successful consent update, and false when the update
     * fails.
     */
    val updatedConsentLiveData = MutableLiveData<Boolean>()
    /**
     * Carries ShowLoader and HideLoader around the marketing consent update only.
     */
    val loadingLiveData = SingleLiveData<LoaderAction>()

    /**
     * Filled on the IO dispatcher by checkOutOfService and exposed only through the getter below.
     */
    private val checkOutOfServiceLiveData = SingleLiveData<CheckOutOfServiceEntity>()
    fun getCheckOutOfServiceLiveData(): SingleLiveData<CheckOutOfServiceEntity> =
        checkOutOfServiceLiveData

    private val _authEventLD = MutableLiveData<AuthEvent>()
    val authEventLD: LiveData<AuthEvent> get() = _authEventLD
    /**
     * In the shown code this is only ever set to false, at the start of Facebook login and after
     * the device migration.
     */
    private val _showLoaderLD = MutableLiveData<Boolean>()

    val showLoaderLD: LiveData<Boolean>
        get() = _showLoaderLD

    private val _showMessageLD = MutableLiveData<ShowAlert>()

    val showMessageLD: LiveData<ShowAlert>
        get() = _showMessageLD

    private val _hideLoaderLD = MutableLiveData<Boolean>()

    val hideLoaderLD: LiveData<Boolean>
        get() = _hideLoaderLD

    /**
     * A default MutableSharedFlow has no replay, so a value emitted while nothing collects is
     * lost.
     */
    private val _canGoToOnBoarding: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val canGoToOnBoarding: SharedFlow<Boolean>
        get() = _canGoToOnBoarding

    /**
     * Emits true only for a sync warning that has permission errors, just before the delayed
     * navigation.
     */
    private val _showErrorPermissionMessage = MutableSharedFlow<Boolean>()
    val showErrorPermissionMessage: SharedFlow<Boolean>
        get() = _showErrorPermissionMessage

    fun getUser(): UserEntity? {
        return userRepository.getUser()
    }

    fun isUserLogged() = userRepository.isUserLogged()

    @OptIn(ExperimentalContracts::class)
    fun loginFacebook(token: String, imageUrl: String?) {
        viewModelScope.launch {
            // Assigned with value, not postValue, because viewModelScope launches on the main
            // dispatcher.
            _showLoaderLD.value = false
            cloudLoginFacebookUseCase.execute(
                token = token,
                imageUrl = imageUrl,
                callback = {
                    _hideLoaderLD.postValue(false)
                    if (it.success) {
                        // The token push runs in its own IO coroutine, so navigation below does
                        // not wait for it.
                        checkAndSendToken()
                        // The consent flag from the login result picks the event: true gives
                        // MktFinish, false gives GotoUpdateLogin.
                        if (it.mktConsent) {
                            _authEventLD.postValue(AuthEvent.MktFinish)
                        } else {
                            _authEventLD.postValue(AuthEvent.GotoUpdateLogin)
                        }
                    } else {
                        // The alert uses the generic error title, -1 as the second value and the
                        // server description, which may be null.
                        _showMessageLD.postValue(
                            ShowAlert(
                                R.string.error,
                                -1,
                                it.error?.description
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * If fetching the token fails, runCatching leaves token empty, so nothing is stored.
     */
    fun checkFirebaseToken() {
        viewModelScope.launch {
            var token: String = ""
            runCatching {
                token = FirebaseMessaging.getInstance().token.await()
            }
            if (token.isNotBlank()) preferencesDataSource.setFirebaseToken(token = token)
        }
    }

    /**
     * Sends the stored token first. Only if that send returns false does it fetch a fresh token,
     * store it and send once more. The result of that second send is ignored.
     */
    private fun checkAndSendToken() {
        viewModelScope.launch(Dispatchers.IO) {
            if (sendFirebaseTokenUseCase.execute()) return@launch
            var token: String = ""
            runCatching {
                token = FirebaseMessaging.getInstance().token.await()
            }
            if (token.isNotBlank()) {
                preferencesDataSource.setFirebaseToken(token = token)
                sendFirebaseTokenUseCase.execute()
            }
        }
    }

    /**
     * A migration failure is only logged, and the user sync still runs after it.
     */
    fun syncUserAndDevices() {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                migrateDevicesAndLayoutsToDatabaseUseCase.execute()
            }.onFailure {
                Timber.tag(TAG).e("Error migrating devices and layouts to database: $it")
            }
            _showLoaderLD.postValue(false)
            // When the user sync finishes, the status collector is launched before startSync is
            // called, so the collector exists by the time the sync starts.
            userRepository.syncUser(callback = {
                createTriggerStatus()
                syncInstallationsRepository.startSync("Application startup")
            })
        }
    }

    /**
     * Each call starts another collector that lasts until the view model is cleared. collectLatest
     * cancels the handling of a status when a newer status arrives.
     */
    private fun createTriggerStatus() {
        viewModelScope.launch {
            syncInstallationsRepository.getSyncFlowStatus().collectLatest {
                when (it) {
                    is SyncStatus.Started -> Unit
                    is SyncStatus.SyncError -> {
                        // A sync error is shown, but it still routes onward, just as a clean
                        // completion does.
                        silverCloudErrors.showError(it)
                        _authEventLD.postValue(AuthEvent.MainOrOnBoarding)
                    }

                    is SyncStatus.Completed -> {
                        _authEventLD.postValue(AuthEvent.MainOrOnBoarding)
                    }

                    is SyncStatus.None -> Unit
                    is SyncStatus.CompletedWarning -> {
                        val errorDeviceNeedsPermission =
                            syncInstallationsRepository.hasErrorPermissions()
                        // A warning without a permission error navigates at once, with no
                        // permission message.
                        if (errorDeviceNeedsPermission.not()) {
                            _authEventLD.postValue(AuthEvent.MainOrOnBoarding)
                            return@collectLatest
                        }
                        _showErrorPermissionMessage.emit(true)
                        // If a newer status arrives during this 700 ms pause, collectLatest
                        // cancels the block. Then neither this navigation nor the clearing of
                        // permission errors below takes place.
                        delay(700)
                        _authEventLD.postValue(AuthEvent.MainOrOnBoarding)
                        syncInstallationsRepository.clearErrorsPermissions()
                    }
                }
            }
        }
    }

    /**
     * The use case result is emitted to canGoToOnBoarding, and it is dropped if no collector is
     * active at that moment.
     */
    fun checkOnboardingFlow() {
        viewModelScope.launch {
            _canGoToOnBoarding.emit(
                canGoToOnBoardingAfterStartupUseCase.execute()
            )
        }
    }

    fun checkOutOfService() {
        viewModelScope.launch(Dispatchers.IO) {
            // The user data step finishes before the out-of-service check runs, because both run
            // in sequence in one coroutine.
            completeUserDataUseCase.execute()
            val outOfService = cloudRepository.checkOutOfService()
            checkOutOfServiceLiveData.postValue(outOfService)
        }
    }

    /**
     * Sends a user whose info holds only the consent flag. On success it posts the agreed value.
     * Any caught failure posts false and hides the loader.
     */
    fun updateMarketingConsent(agree: Boolean) {
        loadingLiveData.postValue(ShowLoader())
        try {
            val toUpdate = UserEntity(
                info = UserInfoEntity(
                    mktConsent = agree
                )
            )
            userRepository.syncUser(request = toUpdate, callback = {
                loadingLiveData.postValue(HideLoader)
                if (it.isSuccess) {
                    updatedConsentLiveData.postValue(agree)
                } else {
                    // The catch below receives this exception only if syncUser invokes the
                    // callback within the same call. If the callback runs later, the exception is
                    // thrown outside the try.
                    throw IllegalStateException(it.error?.description)
                }
            })
        } catch (exception: Throwable) {
            Timber.tag(TAG).e(exception)
            // Observers therefore see false for both a declined consent and a failed update.
            updatedConsentLiveData.postValue(false)
            loadingLiveData.postValue(HideLoader)
        }
    }

    companion object {
        /**
         * Tag for the Timber logs written by this view model.
         */
        private const val TAG = "LoginVM"
    }
}
