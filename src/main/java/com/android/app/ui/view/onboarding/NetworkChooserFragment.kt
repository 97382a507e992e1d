/*
 * Lets the user choose between joining a Wi-Fi network and continuing over a direct connection,
 * passing each click to the view model shared with the host activity. The view model answers
 * through progress LiveData, which opens or closes a progress dialog. It also answers through
 * navigation and BLE-error flows, which are collected only while the view is started. Navigation
 * routes become calls on the hosting OnBoardingActivity, and nothing happens if the host is any
 * other activity. Dialog references live in fields so that later events or callbacks can reach
 * them.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.dorvonix.R
import com.dorvonix.databinding.FragmentBlufiNetworkChooserBinding
import com.dorvonix.models.navigation.OnboardingNavigationRoute
import com.dorvonix.models.navigation.WifiDirectConfigType
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseOnboardingFragment::class)
internal class NetworkChooserFragment: Hilt_NetworkChooserFragment<FragmentBlufiNetworkChooserBinding>() {

    /**
     * activityViewModels scopes this instance to the activity, so other fragments of the same
     * activity see the same state.
     */
    private val viewModel: OnBoardingViewModel by activityViewModels()
    private var mProgressDialog: ProgressDialogFragment? = null
    private var mErrorDialog: TitleDialogFragment? = null

    /**
     * Each direct-connection config type maps to exactly one navigation call on the host.
     */
    private fun handleWifiDirect(route: OnboardingNavigationRoute.GotoConnectWifiDirect) {
        (activity as? OnBoardingActivity)?.let { activity ->
            when (route.configType) {
                WifiDirectConfigType.LegacyWifi -> activity.goToSetup(activity.wifiDevice)
                WifiDirectConfigType.Wifi -> activity.goToBluFiToLocalWifiNetworkSettings()
                // The first parameter keeps its default value
                WifiDirectConfigType.Bluetooth -> activity.goToChangeWiFiDirectPassword(
                    changeThroughBT = true
                )
            }
        }
    }

    private fun hideLoader() {
        mProgressDialog?.safeDismiss()
        // Clearing the field means a later HideLoader with no open dialog does nothing.
        mProgressDialog = null
    }

    private fun setupObservers() {
        viewModel.progressLiveData.observe(viewLifecycleOwner) { action ->
            when (action) {
                is ShowLoader -> showLoader()
                is HideLoader -> hideLoader()
                else -> {}
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and relaunched when
            // it returns, so routes are not acted on while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // The host is checked on each start, and returning ends only this collector,
                    // so errors are still collected.
                    val activity = (activity as? OnBoardingActivity) ?: return@launch
                    viewModel.navigationState.collect { route ->
                        when (route) {
                            is OnboardingNavigationRoute.GotoConnectWifi -> activity.goToBluFiNetworkSettings()
                            is OnboardingNavigationRoute.GotoConnectWifiDirect ->
                                handleWifiDirect(route)
                            else -> {}
                        }
                    }
                }
                launch {
                    viewModel.bleConnectionError.collect {
                        // The emitted value is ignored, and deviceName is null, so any format
                        // placeholder in the message receives null.
                        showErrorDialog(R.string.global_error, null)
                    }
                }
            }
        }
    }

    private fun showErrorDialog(@StringRes message: Int, deviceName: String?) {
        // The first parameter keeps its default value
        mErrorDialog = TitleDialogFragment.newInstance(
            title = getString(R.string.error),
            message = getString(message, deviceName)
        ).setPositiveButton(getString(R.string.global_ok)) {
            it.dismiss()
            // Once the user closes the dialog, the field no longer holds it.
            mErrorDialog = null
        }
        mErrorDialog?.showSafeDialog(activity, childFragmentManager)
    }

    private fun showLoader() {
        // Each ShowLoader creates a new dialog and replaces the reference held in the field.
        mProgressDialog = ProgressDialogFragment.newInstance()
        mProgressDialog?.showSafeDialog(activity, childFragmentManager)
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentBlufiNetworkChooserBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        // The references are dropped without dismissing, because the dialogs belong to
        // childFragmentManager.
        mProgressDialog = null
        mErrorDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
            (activity as? OnBoardingActivity)?.let { activity ->
                binding.apply {
                    // Click listeners are attached only when the host is OnBoardingActivity, while
                    // observers below are set up either way.
                    goToWifi.setOnClickListener {
                        viewModel.handleWifiSelection()
                    }
                    continueWithDorvonixWifi.setOnClickListener {
                        viewModel.handleWifiDirectSelection(activity.blufiDevice)
                    }
                }
            }
            setupObservers()
    }
}
