/*
 * Holds the state of a sign-up form: the setters feed six source LiveData whose combination
 * decides whether registering is enabled. signup launches a coroutine that clears field errors,
 * pauses, validates the values passed in and, only when they pass, calls the signup use case while
 * a loader is shown. Validation failures go either to a per-field error LiveData or to
 * showMessageLD as an alert. The use case result becomes either an AuthEvent or an alert. The
 * read-only LiveData properties at the end expose these channels to the observing view.
 */
package com.android.app.ui.view.login.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.app.entity.ApiError
import com.android.app.ui.component.livedata.CombinedLiveData
import com.android.app.ui.ext.orFalse
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.usecase.userauth.CloudUserSignupUseCase
import com.dorvonix.R
import com.dorvonix.models.AuthEvent
import com.dorvonix.models.InputDataError
import com.dorvonix.models.ShowAlert
import com.dorvonix.utils.CheckUserInputUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlin.contracts.ExperimentalContracts
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class SignUpViewModel @Inject constructor(private val cloudUserSignupUseCase: CloudUserSignupUseCase) : ViewModel() {

    /**
     * Last values pushed by the view; each stays null until its setter runs, and a null source
     * keeps registering disabled.
     */
    private val nameLiveData = MutableLiveData<String?>()
    private val surnameLiveData = MutableLiveData<String?>()
    private val emailLiveData = MutableLiveData<String?>()
    private val passwordLiveData = MutableLiveData<String?>()
    private val confirmPasswordLiveData = MutableLiveData<String?>()
    private val termsLiveData = MutableLiveData<Boolean?>()

    /**
     * One error channel per text field; a failing checkFields call sets exactly one of them, and
     * resetError clears all five.
     */
    private val _inputNameDataError = MutableLiveData<InputDataError>()
    private val _inputLastNameDataError = MutableLiveData<InputDataError>()
    private val _inputEmailDataError = MutableLiveData<InputDataError>()
    private val _inputPasswordDataError = MutableLiveData<InputDataError>()
    private val _inputConfirmedPasswordDataError = MutableLiveData<InputDataError>()

    private val _loaderActionLD = MutableLiveData<LoaderAction>()
    private val _showMessageLD = MutableLiveData<ShowAlert>()

    private val _authEventLD = MutableLiveData<AuthEvent>()

    /**
     * Recomputed from the six sources; true only when all five text fields are non-blank and terms
     * are checked.
     */
    val isRegisterEnabled = CombinedLiveData<Boolean>(
        nameLiveData, surnameLiveData, emailLiveData,
        passwordLiveData, confirmPasswordLiveData, termsLiveData
    ) {
        // Indexes follow the order the sources are passed above, so reordering them would mismatch
        // fields; after trim, a value such as "   " counts as blank.
        val name = !(it.getOrNull(0) as? String)?.trim().isNullOrBlank()
        val lastname = !(it.getOrNull(1) as? String)?.trim().isNullOrBlank()
        val email = !(it.getOrNull(2) as? String)?.trim().isNullOrBlank()
        val pass = !(it.getOrNull(3) as? String)?.trim().isNullOrBlank()
        val confirmPass = !(it.getOrNull(4) as? String)?.trim().isNullOrBlank()
        // A terms source that was never set gives null, which orFalse turns into false.
        val checkedTerms = (it.getOrNull(5) as? Boolean).orFalse()
        name && lastname && email && pass && confirmPass && checkedTerms
    }

    @OptIn(ExperimentalContracts::class)
    fun signup(
        name: String,
        surname: String,
        email: String,
        password: String,
        confirmPassword: String,
        checkedTerms: Boolean
    ) {
        viewModelScope.launch {
            // Reset current errors
            resetError()
            // The resets are posted rather than set, so this pause lets them reach the main thread
            // before checkFields sets new errors directly; without it a pending reset post could
            // overwrite the fresh error.
            delay(400)
            if (checkFields(name, surname, email, password, confirmPassword, checkedTerms)) {
                // The loader is shown only after validation passes, so a rejected form never shows
                // it.
                _loaderActionLD.postValue(ShowLoader())
                cloudUserSignupUseCase.execute(
                    name, surname, email, password
                ) {
                    // Hidden before branching, so the loader goes away on success and on every
                    // kind of failure.
                    _loaderActionLD.postValue(HideLoader)
                    if (it.success) {
                        _authEventLD.postValue(AuthEvent.GotoUpdateLogin)
                    } else {
                        // Treated as offline either for the NoInternetConnection error or when the
                        // description has any character followed by "7:" or "network error"; a
                        // null error or description becomes "" and never matches.
                        if (it.error == ApiError.NoInternetConnection || Regex(".((7:)|(network error))").find(
                                it.error?.description ?: ""
                            ) != null
                        ) {
                            _showMessageLD.postValue(
                                ShowAlert(
                                    R.string.global_warning, R.string.global_offline
                                )
                            )
                        } else {
                            // 409 from the backend maps to the existing-account message; any other
                            // code, or a null error, falls through to the generic alert.
                            if (it.error?.code == HttpURLConnection.HTTP_CONFLICT) {
                                _showMessageLD.postValue(
                                    ShowAlert(
                                        R.string.login_signup_invalid_title,
                                        R.string.login_signup_existing
                                    )
                                )
                            } else {
                                _showMessageLD.postValue(
                                    ShowAlert(
                                        R.string.error, R.string.global_error
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops at the first failure, so at most one problem is reported per call. The order is:
     * emptiness of each field, then email format, then each password's rules, then equality, then
     * terms. Example: an empty surname with a malformed email reports only the surname error.
     */
    private fun checkFields(
        name: String,
        lastname: String,
        email: String,
        password: String,
        confirmPassword: String,
        checkedTerms: Boolean,
    ): Boolean {
        if (name.isEmpty()) {
            _inputNameDataError.value = InputDataError(true, R.string.field_error, "")
            return false
        }
        if (lastname.isEmpty()) {
            _inputLastNameDataError.value = InputDataError(true, R.string.field_error, "")
            return false
        }
        if (email.isEmpty()) {
            _inputEmailDataError.value = InputDataError(true, R.string.field_error, "")
            return false
        }
        if (password.isEmpty()) {
            _inputPasswordDataError.value = InputDataError(true, R.string.field_error, "")
            return false
        }
        if (confirmPassword.isEmpty()) {
            _inputConfirmedPasswordDataError.value = InputDataError(true, R.string.field_error, "")
            return false
        }
        // Format checks run only once all five fields are non-empty.
        if (!CheckUserInputUtils.checkIsValidEmail(email)) {
            _inputEmailDataError.value = InputDataError(true, R.string.login_signup_email_error, "")
            return false
        }
        if (!CheckUserInputUtils.checkIsValidPassword(password)) {
            _inputPasswordDataError.value =
                InputDataError(true, R.string.global_error_password_rules, "")
            return false
        }
        // The confirmation is checked against the rules on its own, so a weak confirmation is
        // flagged on its own field before the two passwords are compared.
        if (!CheckUserInputUtils.checkIsValidPassword(confirmPassword)) {
            _inputConfirmedPasswordDataError.value =
                InputDataError(true, R.string.global_error_password_rules, "")
            return false
        }
        // Mismatch and unchecked terms have no field channel, so they are shown as alerts.
        if (password != confirmPassword) {
            _showMessageLD.postValue(
                ShowAlert(
                    R.string.global_warning,
                    R.string.login_signup_password_error
                )
            )
            return false
        }
        if (!checkedTerms) {
            _showMessageLD.postValue(
                ShowAlert(R.string.global_warning, R.string.login_signup_terms_error)
            )
            return false
        }
        return true
    }

    /**
     * Posts a non-error state with resource id 0 to every field, so each field's earlier message
     * is cleared before revalidation.
     */
    private fun resetError() {
        _inputNameDataError.postValue(InputDataError(false, 0, ""))
        _inputLastNameDataError.postValue(InputDataError(false, 0, ""))
        _inputEmailDataError.postValue(InputDataError(false, 0, ""))
        _inputPasswordDataError.postValue(InputDataError(false, 0, ""))
        _inputConfirmedPasswordDataError.postValue(InputDataError(false, 0, ""))
    }

    /**
     * The setters assign value directly, so they must run on the main thread; each assignment
     * makes isRegisterEnabled recompute.
     */
    fun setName(name: String) {
        nameLiveData.value = name
    }

    fun setLastname(lastname: String) {
        surnameLiveData.value = lastname
    }

    fun setEmail(email: String) {
        emailLiveData.value = email
    }

    fun setPassword(password: String) {
        passwordLiveData.value = password
    }

    fun setTerms(checked: Boolean) {
        termsLiveData.value = checked
    }

    fun setConfirmPassword(password: String) {
        confirmPasswordLiveData.value = password
    }

    /**
     * Read-only views of the private MutableLiveData, so only this class can emit events.
     */
    val authEventLD: LiveData<AuthEvent> get() = _authEventLD

    val loaderActionLD: LiveData<LoaderAction> get() = _loaderActionLD
    val showMessageLD: LiveData<ShowAlert> get() = _showMessageLD

    val inputNameDataError: LiveData<InputDataError> get() = _inputNameDataError
    val inputLastNameDataError: LiveData<InputDataError> get() = _inputLastNameDataError
    val inputEmailDataError: LiveData<InputDataError> get() = _inputEmailDataError
    val inputPasswordDataError: LiveData<InputDataError> get() = _inputPasswordDataError
    val inputConfirmedPasswordDataError: LiveData<InputDataError> get() = _inputConfirmedPasswordDataError
}
