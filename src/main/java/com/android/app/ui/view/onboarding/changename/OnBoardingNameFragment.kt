/*
 * Runs the onboarding step where the user names a device, and reacts to that device's firmware
 * update state held in a view model. After the view is created, the save button is wired and
 * coroutines tied to the view lifecycle collect the view model's flows. The current device fills
 * the preview and name field and starts a firmware check. Firmware results pick a mandatory or
 * optional update dialog, loading and result flows drive a progress dialog and alerts, and a saved
 * name hands control to the onboarding activity. Alerts share the dialogTitle slot and the
 * progress dialog has its own; both are dismissed and cleared when the view is destroyed.
 */
package com.android.app.ui.view.onboarding.changename

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import com.android.app.entity.UpdateFirmwareEntity
import com.android.app.ui.ext.loadPackPreviewInto
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.view.dialog.Dialogs
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.onboarding.OnBoardingActivity
import com.dorvonix.R
import com.dorvonix.databinding.FragmentOnboardingNameBinding
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseOnboardingFragment::class)
class OnBoardingNameFragment : Hilt_OnBoardingNameFragment<FragmentOnboardingNameBinding>() {

    /**
     * Holds the alert currently shown; each show method dismisses the previous one first, so a new
     * alert replaces the old one rather than stacking on it.
     */
    private var dialogTitle: TitleDialogFragment? = null
    /**
     * Scoped to the navigation graph with id R.id.onBoardingNameFragment, so the view model
     * outlives this fragment's view while that graph is on the back stack.
     */
    private val viewModel: OnBoardingNameViewModel by hiltNavGraphViewModels(R.id.onBoardingNameFragment)

    internal var mUpdateFirmwareProgress: ProgressDialogFragment? = null

    companion object {
        const val TAG = "OnBoardingNameFragment"
    }

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = FragmentOnboardingNameBinding.inflate(
        inflater,
        container,
        false,
    )

    /**
     * Dialogs are dismissed and their references dropped before super so they do not outlive the
     * view that showed them.
     */
    override fun onDestroyView() {
        dialogTitle?.safeDismiss()
        dialogTitle = null
        mUpdateFirmwareProgress?.safeDismiss()
        mUpdateFirmwareProgress = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        setDataFirmwareUpdate()
    }

    private fun setDataFirmwareUpdate() {
        // Listen to all firmware update results
        viewLifecycleOwner.lifecycleScope.launch {
            // Each collector gets its own child coroutine because collectLatest suspends until its
            // flow ends; collecting in sequence would block every flow after the first.
            launch {
                viewModel.updateFirmwareData.collectLatest {
                    // If both flags are true the mandatory dialog wins; if neither is, nothing is
                    // shown.
                    when {
                        it.mandatory -> {
                            showMandatoryUpdateFirmwareAlert(it)
                        }
                        it.update -> {
                            showUpdateFirmwareAlert(it)
                        }
                    }
                }
            }
            launch {
                viewModel.updateFirmwareLoading.collectLatest {
                    // Any open progress dialog is dismissed first so repeated ShowLoader values do
                    // not stack; any other value only dismisses it and keeps the reference.
                    if (it is ShowLoader) {
                        mUpdateFirmwareProgress?.safeDismiss()
                        mUpdateFirmwareProgress = ProgressDialogFragment.newInstance(
                            getString(R.string.update_firmware_progress),
                        )
                        mUpdateFirmwareProgress?.showSafeDialog(
                            activity,
                            childFragmentManager,
                            "ProgressDialogFragment",
                        )
                    } else {
                        mUpdateFirmwareProgress?.safeDismiss()
                    }
                }
            }
            launch {
                viewModel.keepScreenOnWhileLoading.collectLatest {
                    // Keeps the display awake for as long as the emitted value stays true.
                    binding.root.keepScreenOn = it
                }
            }
            launch {
                viewModel.updateFirmwareCompletedLiveData.collectLatest {
                    // False values are ignored, so only a true emission shows the alert.
                    if (it) showUpdateSuccessAlert()
                }
            }
            launch {
                viewModel.updateFirmwareError.collectLatest {
                    if (it) showUpdateErrorAlert()
                }
            }
        }
    }

    private fun showUpdateSuccessAlert() {
        // With no attached activity, no alert is shown and dialogTitle is left unchanged.
        activity?.let {
            dialogTitle?.safeDismiss()
            dialogTitle = TitleDialogFragment.newInstance(
                title = getString(R.string.update_firmware),
                message = getString(R.string.update_firmware_ok),
            )
            // Clearing the field after dismissing means onDestroyView will not try to dismiss this
            // closed dialog again.
            dialogTitle?.setPositiveButton(getString(R.string.global_ok)) {
                it.dismiss()
                dialogTitle = null
            }
            dialogTitle?.showSafeDialog(
                it,
                childFragmentManager,
            )
        }
    }

    private fun showUpdateErrorAlert() {
        activity?.let {
            dialogTitle?.safeDismiss()
            dialogTitle = TitleDialogFragment.newInstance(
                title = getString(R.string.error),
                message = getString(R.string.update_firmware_error),
            )
            dialogTitle?.setPositiveButton(getString(R.string.global_ok)) {
                it.dismiss()
                dialogTitle = null
            }
            dialogTitle?.showSafeDialog(
                it,
                childFragmentManager,
            )
        }
    }

    private fun setupUI() {
        binding.save.setOnClickListener {
            // Surrounding spaces are dropped, so "  Kitchen " is sent as "Kitchen".
            viewModel.setDeviceName(binding.name.text.toString().trim())
        }

        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.currentDevice.collectLatest {
                    // Null devices are skipped. Each non-null emission reloads the preview,
                    // overwrites any text the user typed with the stored name, and runs the
                    // firmware check again.
                    it?.run {
                        binding.packPreview.loadPackPreviewInto(this)
                        binding.name.hint = this.deviceName
                        binding.name.setText(this.deviceName)

                        viewModel.checkFirmware()
                    }
                }
            }
            launch {
                viewModel.nameSaved.collectLatest {
                    // If the host is not an OnBoardingActivity the cast yields null and the saved
                    // result is dropped.
                    val onBoardingActivity = (activity as? OnBoardingActivity)
                    onBoardingActivity?.continueSetup(
                        it,
                        viewModel.ignoreConfigurations,
                    )
                }
            }
        }

        (activity as? OnBoardingActivity)?.manageSkipButtonVisibility(false)
    }

    override fun startViewModel() {
        viewModel.init()
    }

    // We show an alert informing about the situation
    private fun showUpdateFirmwareAlert(data: UpdateFirmwareEntity) {
        activity?.let {
            // Marked as shown before the dialog is built; the mandatory path makes no such call.
            viewModel.setFirmwareUpdateShown()
            dialogTitle?.safeDismiss()
            dialogTitle = Dialogs.buildFirmwareUpdateDialog(
                it,
                data.updateEraseEffects,
                data.deviceName,
                {
                    // Confirming starts the update, whose progress then arrives through
                    // updateFirmwareLoading.
                    viewModel.updateFirmware()
                },
            )
            dialogTitle?.showSafeDialog(
                it,
                childFragmentManager,
            )
        }
    }

    private fun showMandatoryUpdateFirmwareAlert(data: UpdateFirmwareEntity) {
        activity?.let {
            dialogTitle?.safeDismiss()
            dialogTitle = Dialogs.buildMandatoryFirmwareUpdateDialog(
                it,
                data.updateEraseEffects,
                data.deviceName,
            ) {
                // The reference is cleared before continuing so it no longer points at the closed
                // mandatory dialog.
                dialogTitle = null
                viewModel.continueMandatoryUpdateFirmware()
            }
            dialogTitle?.showSafeDialog(
                it,
                childFragmentManager,
            )
        }
    }
}
