package com.android.app.ui.view.login.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.app.Constants
import com.android.app.datasource.PreferencesDataSource
import com.android.app.entity.ApiError
import com.android.app.ui.component.livedata.CombinedLiveData
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.usecase.firebase.SendFirebaseTokenUseCase
import com.android.app.usecase.userauth.CloudRecoveryPasswordUseCase
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.google.firebase.messaging.FirebaseMessaging
import com.dorvonix.R
import com.dorvonix.models.AuthEvent
import com.dorvonix.models.InputDataError
import com.dorvonix.models.LoginError
import com.dorvonix.utils.CheckUserInputUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import javax.inject.Inject
import kotlin.contracts.ExperimentalContracts

@HiltViewModel
class SignInViewModel @Inject constructor(
    private val cloudUserLoginUseCase: CloudUserLoginUseCase,
    private val cloudRecoveryPasswordUseCase: CloudRecoveryPasswordUseCase,
    private val preferencesDataSource: PreferencesDataSource,
    private val sendFirebaseTokenUseCase: SendFirebaseTokenUseCase
) : ViewModel() {

    // Buttons enable/disable
    private val emailLiveData = MutableLiveData<String>()
    private val passwordLiveData = MutableLiveData<String>()
    /**
     * The lambda reads email as the first value and password as the last, so the source order must
     * stay email then password. Email gets the same trim and lowercase as in onSelectLogin, so the
     * button state matches the submit check. A password of only spaces counts as empty.
     */
    val isConnectEnabled: CombinedLiveData<Boolean> = CombinedLiveData(
        emailLiveData,
        passwordLiveData
    ) { values ->
        CheckUserInputUtils.checkIsValidEmail((values.firstOrNull() as? String)?.trim()?.lowercase()) &&
            !(values.lastOrNull() as? String)?.trim().isNullOrBlank()
    }

    // LD saying if view should clean input's error or not
    private val _inputEmailDataError = MutableLiveData<InputDataError>()
    val inputEmailDataError: LiveData<InputDataError> get() = _inputEmailDataError
    private val _inputPasswordDataError = MutableLiveData<InputDataError>()
    val inputPasswordDataError: LiveData<InputDataError> get() = _inputPasswordDataError

    // LD saying if loader should be displayed or not
    private val _loaderActionLD = MutableLiveData<LoaderAction>()
    val loaderActionLD: LiveData<LoaderAction> get() = _loaderActionLD

    // LD saying if recovery view should be closed or not
    private val _closeRecoveryLD = MutableLiveData<Boolean>()
    val closeRecoveryLD: LiveData<Boolean> get() = _closeRecoveryLD

    // LD Saying if login KO and giving cause and message.
    private val _loginErrorLD = MutableLiveData<LoginError>()
    val loginErrorLD: LiveData<LoginError> get() = _loginErrorLD

    // LD saying if login is KO or OK and event to goto next fragment.
    private val _authEventLD = MutableLiveData<AuthEvent>()
    val authEventLD: LiveData<AuthEvent> get() = _authEventLD

    /**
     * Runs on IO and is not awaited by the caller. If execute() reports the token as not yet sent,
     * a fresh token is fetched and saved before one retry. The retry result is ignored, so the
     * next login checks again.
     */
    private fun checkAndSendToken() {
        // Every time we log in we check if firebase token was send.
        // If not we retrieve the firebase token again and try to send it again.
        viewModelScope.launch(Dispatchers.IO) {
            if (!sendFirebaseTokenUseCase.execute()) {
                var token = ""
                try {
                    // await() throws when the task fails; any throwable leaves the token empty,
                    // which skips both the save and the retry.
                    token = FirebaseMessaging.getInstance().token.await()
                } catch (t: Throwable) {
                    token = ""
                }
                if (token.isNullOrBlank()) return@launch
                preferencesDataSource.setFirebaseToken(token)
                sendFirebaseTokenUseCase.execute()
            }
        }
    }

    /**
     * Reset scnreen error
     */
    private fun resetError() {
        // Both field errors are cleared before validation so a fixed field loses its old error.
        _inputEmailDataError.value = InputDataError(false, 0, "")
        _inputPasswordDataError.value = InputDataError(false, 0, "")
    }

    /**
     * Post a 'LoginError' to livedata
     *
     * @param title Ressource id for title
     * @param message Ressource id for message
     * @param errorDescription Local error message
     */
    private fun showError(title: Int, message: Int?, errorDescription: String?) {
        _loginErrorLD.postValue(
            LoginError(title, message, errorDescription)
        )
    }

    /**
     * Request login to cloud API and set live data if ok or error
     *
     * @param email String email
     * @param password String password.
     */
    @OptIn(ExperimentalContracts::class)
    fun onSelectLogin(email: String, password: String) {
        resetError()

        // Check email input.
        val cleanEmail = email.trim().lowercase()
        // Validation stops at the first bad field, so at most one field error is set per attempt.
        if (!CheckUserInputUtils.checkIsValidEmail(cleanEmail)) {
            _inputEmailDataError.value = InputDataError(true, R.string.field_error, "")
            return
        }

        // Check password input.
        val clearPassword = password.trim()
        if (clearPassword.isEmpty()) {
            _inputPasswordDataError.value = InputDataError(true, R.string.field_error, "")
            return
        }


        // Send login request to cloud proxy.
        _loaderActionLD.postValue(ShowLoader())
        viewModelScope.launch {
            // The callback only uses postValue, so it works whichever thread it runs on.
            cloudUserLoginUseCase.execute(cleanEmail, clearPassword) { response ->

                // Hide loader
                _loaderActionLD.postValue(HideLoader)

                // The token send runs on its own, so navigation is never held back by it.
                if (response.success) {
                    // Login OK
                    // Send a firebase token to our server if not sent yet.
                    checkAndSendToken()

                    // then we check if user need to accept updates.
                    if (response.mktConsent)
                        _authEventLD.postValue(AuthEvent.MktFinish)
                    else
                        _authEventLD.postValue(AuthEvent.GotoUpdateLogin)

                } else {
                    // Login KO
                    if (response.error != ApiError.NoInternetConnection) {
                        // Try to display error and ask user for more info.
                        // Check if we found a network error first.
                        if (Regex(".((7:)|(network error))").find(response.error?.description ?: "") != null) {
                            showError(R.string.global_warning, R.string.global_offline, null)
                        } else if (response.error?.code == 404 ||
                            response.error?.code == 401
                        ) {
                            // User login invalid.
                            showError(
                                R.string.login_login_invalid_title,
                                R.string.login_login_invalid, null
                            )
                        } else {
                            // we can't determine what went wrong
                            // by default show error returned.
                            showError( R.string.error,null,response.error?.description)
                        }
                    } else {
                        // Network error.
                        showError(R.string.global_warning, R.string.global_offline, null)
                    }
                }
            }
        }
    }

    /**
     * Request server to send email for password recovery.
     *
     * @param email String user email.
     */
    @OptIn(ExperimentalContracts::class)
    fun recoveryPassword(email: String) {
        val cleanEmail = email.trim().lowercase()
        if (!CheckUserInputUtils.checkIsValidEmail(cleanEmail)) {
            // An invalid recovery email is shown as a dialog, not as a field error.
            showError(R.string.error, R.string.global_error_invalidEmail, null)
            return
        }

        // SHow loader
        _loaderActionLD.postValue(ShowLoader())

        // Send recovery request to cloud proxy.
        viewModelScope.launch {
            cloudRecoveryPasswordUseCase.execute(cleanEmail) { response ->

                // HIde loader
                _loaderActionLD.postValue(HideLoader)


                if (response.success) {
                    // request send to cloud proxy ok.
                    _closeRecoveryLD.postValue(true)
                    // Success also goes through showError, as an information dialog, right after
                    // the recovery view is asked to close.
                    showError(R.string.login_email_recovery_title, R.string.login_email_recovery_done, null)
                } else {
                    // Request send to cloud proxy KO.
                    val (localResId, errorDescription) = when (response.error?.code) {
                        Constants.Errors.INVALID_EMAIL -> R.string.global_error_invalidEmail to null
                        404  -> R.string.login_unknown_email to null
                        else -> null to response.error?.description
                    }
                    showError(R.string.error, localResId, errorDescription)
                }
            }
        }
    }

    /**
     * Set user input email data
     *
     * @param email as String.
     */
    fun setEmail(email: String) {
        // setValue must be called on the main thread.
        emailLiveData.value = email
    }

    /**
     * Set user input password data
     *
     * @param password as String.
     */
    fun setPassword(password: String) {
        passwordLiveData.value = password
    }
}
