package com.android.app.ui.view.onboarding.changewifipassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.ext.popBackStackSafe
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.onboarding.OnBoardingActivity
import com.android.app.ui.view.onboarding.OnBoardingViewModel
import com.dorvonix.R
import com.dorvonix.databinding.FragmentChangeWiFiDirectPasswordBinding
import com.dorvonix.utils.CheckUserInputUtils
import com.dorvonix.utils.TUtils
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Screen where the user sets or changes a device password. Input is validated by
 * ChangeWiFiPasswordViewModel. The new password is then sent either over Bluetooth through the
 * shared onboarding view model or through the screen view model's changePassword, and
 * OnBoardingActivity moves on once it succeeds.
 */
@AndroidEntryPoint(BaseOnboardingFragment::class)
class ChangeWiFiDirectPasswordFragment : Hilt_ChangeWiFiDirectPasswordFragment<FragmentChangeWiFiDirectPasswordBinding>() {

    companion object {
        private const val TAG = "ChangeWiFiDirectPasswordFragment"
    }

    /**
     * Set by showLoader and cleared by hideLoader. Both the onboarding progress stream and
     * changePasswordLoader drive this one reference.
     */
    private var mProgressDialog: ProgressDialogFragment? = null
    private var mErrorDialog: TitleDialogFragment? = null
    /**
     * Holds the view lifecycle owner whose flow collectors are already running. Repeated
     * dataLoaded emissions for the same view launch no duplicate collectors, while a recreated
     * view gets a new owner and fresh collectors.
     */
    private var collectorsOwner: LifecycleOwner? = null

    /**
     * Activity-scoped, so it is shared across the onboarding screens and holds the Bluetooth
     * connection streams.
     */
    private val onboardingViewModel: OnBoardingViewModel by activityViewModels()
    private val viewModel: ChangeWiFiPasswordViewModel by viewModels()

    private fun setupObservers() {
        // Destructures the pair: hasToChangePassword picks the assign strings over the change
        // strings.
        viewModel.dataLoaded.observe(viewLifecycleOwner) { (hasToChangePassword, wifiDevice) ->
            binding.title.text = getString(if (hasToChangePassword) R.string.passwordAssign_title else R.string.passwordChange_title)
            binding.description.text = getString(if (hasToChangePassword) R.string.passwordAssign_subtitle else R.string.passwordChange_subtitle)

            // Identity comparison. Flow collection starts only after data has loaded, and only
            // once per view instance.
            if (collectorsOwner !== viewLifecycleOwner) {
                collectorsOwner = viewLifecycleOwner

                // Coroutines in the view's lifecycleScope are cancelled when the view is
                // destroyed, which is why collectorsOwner must be rechecked for each new view.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.setPasswordEnabled.collect { isEnabled ->
                        binding.setPassword.isEnabled = isEnabled
                    }
                }

                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.passwordValidationStatus.collect { status ->
                        when (status) {
                            // Each failure sets an error on one field only. Both fields are
                            // cleared only on Clear, so an earlier Mismatch error stays visible
                            // until then.
                            ChangeWiFiPasswordViewModel.PasswordValidationStatus.Mismatch -> binding.inputLayoutConfirmPassword.error = getString(R.string.passwordChange_noMatch)
                            ChangeWiFiPasswordViewModel.PasswordValidationStatus.TooShort -> binding.inputLayoutPassword.error = getString(R.string.passwordAssign_min_chars)
                            ChangeWiFiPasswordViewModel.PasswordValidationStatus.TooLong -> binding.inputLayoutPassword.error = getString(R.string.passwordAssign_max_chars)
                            ChangeWiFiPasswordViewModel.PasswordValidationStatus.NonAscii -> binding.inputLayoutPassword.error = getString(R.string.passwordAssign_not_valid_chars)
                            ChangeWiFiPasswordViewModel.PasswordValidationStatus.Clear -> {
                                binding.inputLayoutConfirmPassword.error = null
                                binding.inputLayoutPassword.error = null
                            }
                        }
                    }
                }

                viewLifecycleOwner.lifecycleScope.launch {
                    // Any emission, whatever its value, shows a generic error, and dismissing it
                    // leaves this screen.
                    onboardingViewModel.bleConnectionError.collectLatest {
                        showErrorDialogAndGoBack(R.string.global_error, null)
                    }
                }

                viewLifecycleOwner.lifecycleScope.launch {
                    // collectLatest cancels handling of an older response when a newer one
                    // arrives. Only opMode equal to 2 stops the Bluetooth connection and
                    // navigates; every other value is ignored.
                    onboardingViewModel.deviceResponse.collectLatest { deviceResponse ->
                        if (deviceResponse.opMode == 2) {
                            onboardingViewModel.stopBleConnection()
                            goToBluFiToLocalWifiNetworkSettings()
                        }
                    }
                }
            }

            // The network name is shown only in change mode, and only when a device was loaded.
            if (!hasToChangePassword && wifiDevice != null) {
                binding.wifiNetworkName.text = getString(R.string.wifiNetwork) + " : " + wifiDevice.networkName
            }
        }

        // Loader events from the shared onboarding model, raised during the Bluetooth path.
        onboardingViewModel.progressLiveData.observe(viewLifecycleOwner) { loaderStatus ->
            when (loaderStatus) {
                is ShowLoader -> showLoader()
                is HideLoader -> hideLoader()
                else -> {}
            }
        }

        // Loader events from the local model, raised during the REST path.
        viewModel.changePasswordLoader.observe(viewLifecycleOwner) { loaderStatus ->
            when (loaderStatus) {
                is ShowLoader -> showLoader()
                is HideLoader -> hideLoader()
                else -> {}
            }
        }

        // The password is read again from the field at emission time. throughBT picks the route:
        // soft-AP params over Bluetooth, or a REST change against the checked device.
        viewModel.passwordChecked.observe(viewLifecycleOwner) { passwordCheck ->
            if (passwordCheck.throughBT) {
                onboardingViewModel.postSoftAPParams(binding.password.text.toString())
            } else {
                Timber.tag(TAG).d("try to change password via rest api")
                viewModel.changePassword(passwordCheck.device, binding.password.text.toString())
            }
        }

        // A false result does nothing here; failures arrive through passwordError instead. The
        // REST path also needs a device before it navigates.
        viewModel.passwordChanged.observe(viewLifecycleOwner) { (passwordChanged, throughBT, wifiDevice) ->
            if (passwordChanged) {
                if (throughBT) {
                    goToBluFiToLocalWifiNetworkSettings()
                } else if (wifiDevice != null) {
                    goToLocalWifiNetworkSettings(wifiDevice)
                }
            }
        }

        // The error resource is formatted with deviceName as its argument.
        viewModel.passwordError.observe(viewLifecycleOwner) { (error, deviceName) ->
            showErrorDialog(error, deviceName)
        }
    }

    private fun hideLoader() {
        // Dismisses the current loader, if any, and drops the reference so the next showLoader
        // starts from empty.
        mProgressDialog?.safeDismiss()
        mProgressDialog = null
    }

    private fun showErrorDialog(@StringRes errorRes: Int, deviceName: String?) {
        // getString passes deviceName as a format argument, so the resource decides whether the
        // name appears.
        mErrorDialog = TitleDialogFragment.newInstance(null, getString(R.string.error), getString(errorRes, deviceName))
            .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                dialog.dismiss()
                mErrorDialog = null
            }
        mErrorDialog?.showSafeDialog(activity, childFragmentManager)
    }

    private fun showErrorDialogAndGoBack(@StringRes errorRes: Int, deviceName: String?) {
        mErrorDialog = TitleDialogFragment.newInstance(
            null,
            getString(R.string.error),
            getString(errorRes, deviceName)
        ).setPositiveButton(getString(R.string.global_ok)) { dialog ->
            dialog.dismiss()
            mErrorDialog = null
            // Navigation back happens only after the user acknowledges the dialog.
            findNavController().popBackStackSafe()
        }
        mErrorDialog?.showSafeDialog(activity, childFragmentManager)
    }

    private fun showLoader() {
        // Creates a new dialog on each call and overwrites the previous reference.
        mProgressDialog = ProgressDialogFragment.newInstance()
        mProgressDialog?.showSafeDialog(activity, childFragmentManager)
    }

    /**
     * A cast failure means nothing happens, as in goToLocalWifiNetworkSettings.
     */
    private fun goToBluFiToLocalWifiNetworkSettings() {
        (activity as? OnBoardingActivity)?.goToBluFiToLocalWifiNetworkSettings()
    }

    private fun goToLocalWifiNetworkSettings(wifiSetting: DorvonixDeviceEntity) {
        (activity as? OnBoardingActivity)?.let {
            // The device is stored on the activity before navigation is triggered.
            it.wifiDevice = wifiSetting
            it.goToLocalWifiNetworkSettings(true)
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChangeWiFiDirectPasswordBinding {
        return FragmentChangeWiFiDirectPasswordBinding.inflate(inflater, container, false)
    }

    /**
     * The button is disabled and listeners are attached before setupObservers. Observers are
     * registered before loadData, so the dataLoaded result is observed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? OnBoardingActivity)?.let {
            it.manageSkipButtonVisibility(false)
        }

        // It stays disabled until the setPasswordEnabled collector runs, and that collector starts
        // only after dataLoaded.
        binding.setPassword.isEnabled = false
        binding.setPassword.setOnClickListener {
            activity?.let { TUtils.hideKeyboard(it) }
            // The check result comes back through passwordChecked or passwordValidationStatus, not
            // from this call.
            viewModel.checkPassword(binding.password.text.toString(), binding.confirmPassword.text.toString())
        }

        binding.password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only the first field drives the button state; edits to the confirmation field do
                // not re-evaluate it.
                viewModel.updatePasswordButtonState(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Adds the show-password toggle to both fields with the same false option.
        CheckUserInputUtils.addShowPasswordFunction(context, binding.password, false)
        CheckUserInputUtils.addShowPasswordFunction(context, binding.confirmPassword, false)

        setupObservers()
        viewModel.loadData()
    }
}
