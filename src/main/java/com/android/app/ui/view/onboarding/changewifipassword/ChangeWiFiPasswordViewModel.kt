/*
 * Backs a screen that sets a new access point password on a device, with a saved-state flag
 * choosing the Bluetooth route or the device-entity route. loadData must run first: it fills
 * mThroughBT and mDorvonixDevice, and checkPassword and changePassword copy both values into their
 * results. While the user types, updatePasswordButtonState drives the button state and the
 * validation status. checkPassword then compares the two entries, and changePassword maps the
 * device and calls the repository. One-off outcomes go out through LiveData, while button and
 * validation state go out through StateFlows.
 */
package com.android.app.ui.view.onboarding.changewifipassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.ext.orFalse
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.dorvonix.R
import com.dorvonix.entities.responses.isSuccess
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.repository.DeviceNetworkConfigRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The SavedStateHandle supplies the navigation arguments, the mapper turns the entity into the
 * form the repository needs, and the repository sends the new password.
 */
@HiltViewModel
class ChangeWiFiPasswordViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val deviceNetworkConfigRepository: DeviceNetworkConfigRepository,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper
) : ViewModel() {

    companion object {
        private const val TAG = "ChangeWiFiPasswordViewModel"
        /**
         * Both limits are inclusive. A length of 8 or 63 passes, 7 gives TooShort and 64 gives
         * TooLong.
         */
        private const val MIN_PASSWORD_CHARS = 8
        private const val MAX_PASSWORD_CHARS = 63

        // Printable ASCII characters only (space through tilde)
        private val ONLY_ASCII_CHARS_PATTERN = Regex("^[\\x20-\\x7E]+$")
        /**
         * This is the saved-state key for the Bluetooth flag. The device entity is read under a
         * separate literal key in loadData.
         */
        const val PASSWORD_CHANGE_VIA_BLUETOOTH = "password_change_via_bluetooth"
    }

    /**
     * An empty string never matches because of the + quantifier, but updatePasswordButtonState
     * only reaches this check once the length is between 8 and 63.
     */
    internal fun onlyContainsAsciiChars(password: String): Boolean {
        return password.matches(ONLY_ASCII_CHARS_PATTERN)
    }

    /**
     * Both fields stay at their defaults until loadData runs.
     */
    var mThroughBT: Boolean = false
    var mDorvonixDevice: DorvonixDeviceEntity? = null

    private val _passwordChecked = MutableLiveData<PasswordCheckUI>()
    val passwordChecked: LiveData<PasswordCheckUI>
        get() = _passwordChecked

    private val _changePasswordLoader = MutableLiveData<LoaderAction>()
    val changePasswordLoader: LiveData<LoaderAction>
        get() = _changePasswordLoader

    private val _passwordChanged = MutableLiveData<PasswordChangedUI>()
    val passwordChanged: LiveData<PasswordChangedUI>
        get() = _passwordChanged

    private val _passwordError = MutableLiveData<Pair<Int, String?>>()
    val passwordError: LiveData<Pair<Int, String?>>
        get() = _passwordError

    private val _dataLoaded = MutableLiveData<Pair<Boolean, DorvonixDeviceEntity?>>()
    val dataLoaded: LiveData<Pair<Boolean, DorvonixDeviceEntity?>>
        get() = _dataLoaded

    /**
     * Starts false, so the button stays disabled until the first updatePasswordButtonState call.
     */
    private val _setPasswordEnabled = MutableStateFlow(false)
    val setPasswordEnabled: StateFlow<Boolean> = _setPasswordEnabled.asStateFlow()

    enum class PasswordValidationStatus {
        Mismatch,
        TooLong,
        TooShort,
        NonAscii,
        Clear
    }

    /**
     * Backed by a StateFlow, so a new collector gets the latest status at once, and emitting the
     * same status twice in a row reaches collectors only once.
     */
    private val _passwordValidationStatus = MutableStateFlow(PasswordValidationStatus.Clear)
    val passwordValidationStatus: SharedFlow<PasswordValidationStatus>  =
        _passwordValidationStatus.asSharedFlow()

    data class PasswordCheckUI(val throughBT: Boolean, val device: DorvonixDeviceEntity?)

    data class PasswordChangedUI(
        val changed: Boolean,
        val throughBT: Boolean,
        val device: DorvonixDeviceEntity?
    )

    /**
     * Each exit path posts HideLoader after the initial ShowLoader, so the loader never stays
     * visible on an early return.
     */
    fun changePassword(device: DorvonixDeviceEntity?, password: String) {
        viewModelScope.launch {
            _changePasswordLoader.postValue(ShowLoader())
            if (device == null) {
                Timber.tag(TAG).e("device not found")
                _passwordError.postValue(Pair(R.string.global_error, null))
                _changePasswordLoader.postValue(HideLoader)
                return@launch
            }

            // A null from the mapper is handled like a missing device, posting the generic error
            // with no network name.
            val networkDevice = networkDeviceMapper.toNetworkDevice(device) ?: run {
                Timber.tag(TAG).e("network device not available")
                _passwordError.postValue(Pair(R.string.global_error, null))
                _changePasswordLoader.postValue(HideLoader)
                return@launch
            }
            val responseStatus = deviceNetworkConfigRepository.setAPPassword(networkDevice, password)
            Timber.tag(TAG).d("setAPPassword isSuccess = %s", responseStatus.isSuccess())
            if (!responseStatus.isSuccess()) {
                Timber.tag(TAG).e("error changing password")
                // The network name comes from mDorvonixDevice rather than the device argument, and
                // is empty when mDorvonixDevice is unset.
                _passwordError.postValue(Pair(R.string.warning_wifi, mDorvonixDevice?.networkName ?: ""))
                _changePasswordLoader.postValue(HideLoader)
                return@launch
            }

            // Success is posted only after a 1500 ms pause, and the loader stays shown during it.
            delay(1500)
            // The result carries mThroughBT and mDorvonixDevice from loadData, not the device
            // passed in.
            _passwordChanged.postValue(PasswordChangedUI(true, mThroughBT, mDorvonixDevice))
            _changePasswordLoader.postValue(HideLoader)
        }
    }

    fun checkPassword(password: String, confirmPassword: String) {
        viewModelScope.launch {
            // This only tests equality, so matching entries emit Clear even if an earlier status
            // was TooShort or NonAscii. For example, "abc" and "abc" give Clear.
            val errorStatus = if (password != confirmPassword) {
                PasswordValidationStatus.Mismatch
            } else {
                PasswordValidationStatus.Clear
            }
            _passwordValidationStatus.emit(errorStatus)

            if (errorStatus == PasswordValidationStatus.Clear) {
                _passwordChecked.postValue(PasswordCheckUI(mThroughBT, mDorvonixDevice))
            }
        }
    }

    fun loadData() {
        mThroughBT = savedStateHandle.get<Boolean>(PASSWORD_CHANGE_VIA_BLUETOOTH).orFalse()
        if (mThroughBT) {
            Timber.tag(TAG).d("start change password via bluetooth")
            // The Bluetooth path posts no device and leaves mDorvonixDevice unchanged.
            _dataLoaded.postValue(Pair(true, null))
        } else {
            Timber.tag(TAG).d("start change password via rest api")
            // On this path, a missing entry leaves mDorvonixDevice null, and the null is posted to
            // dataLoaded.
            mDorvonixDevice = savedStateHandle.get<DorvonixDeviceEntity>("dorvonixDevice")
            _dataLoaded.postValue(Pair(mThroughBT, mDorvonixDevice))
        }
    }

    fun updatePasswordButtonState(password: String) {
        viewModelScope.launch {
            // The button depends on the minimum length alone. A 70-character password enables it
            // while the status below is TooLong.
            _setPasswordEnabled.emit(password.length >= MIN_PASSWORD_CHARS)

            // The checks run in order, so length wins over characters. For example, the
            // 5-character "héllo" reports TooShort, not NonAscii.
            val passwordValidationStatus = when {
                password.length > MAX_PASSWORD_CHARS -> PasswordValidationStatus.TooLong
                password.length < MIN_PASSWORD_CHARS -> PasswordValidationStatus.TooShort
                !onlyContainsAsciiChars(password) -> PasswordValidationStatus.NonAscii
                else -> PasswordValidationStatus.Clear
            }
            _passwordValidationStatus.emit(passwordValidationStatus)
        }
    }
}
