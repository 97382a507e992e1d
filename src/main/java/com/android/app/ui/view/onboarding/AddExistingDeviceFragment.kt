/*
 * Shows an existing device during onboarding and lets the user add it, configure it or skip to the
 * next device. The device comes from the hosting OnBoardingActivity, and both add and configure
 * call checkDevice on the activity-scoped OnBoardingViewModel. The view model answers through
 * navigateToSetupLiveData, which is passed back to the activity's goToSetup.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import com.android.app.ui.ext.loadPackPreviewInto
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.dorvonix.R
import com.dorvonix.databinding.FragmentAddExistingDeviceBinding
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseOnboardingFragment::class)
class AddExistingDeviceFragment : Hilt_AddExistingDeviceFragment<FragmentAddExistingDeviceBinding>() {
    /**
     * Activity-scoped, so it is the same instance that the other onboarding fragments in this
     * activity use.
     */
    private val viewModel: OnBoardingViewModel by activityViewModels()

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAddExistingDeviceBinding = FragmentAddExistingDeviceBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // After this call, nothing else is set up unless the activity is an OnBoardingActivity
        // with a non-null currentDevice.
        super.onViewCreated(view, savedInstanceState)

        (activity as? OnBoardingActivity)?.currentDevice?.let { currentDevice ->

            binding.goToConfigure.visibility =
                if (!currentDevice.hasExtensions && !currentDevice.hasConfigurations) {
                    // Hidden only when the device has neither extensions nor configurations.
                    View.GONE
                } else {
                    View.VISIBLE
                }
            binding.goToConfigure.setOnClickListener {
                // Passes false as the second argument, whereas the add button passes the negation
                // of mappingConfigMandatory.
                viewModel.checkDevice(currentDevice, false)
            }
            binding.name.setText(currentDevice.deviceName)
            binding.model.setText(currentDevice.productCode)

            binding.packPreview.loadPackPreviewInto(currentDevice)

            // Observe whether a music device already exists; if so, show a dialog
            // informing the user that only one music device per installation is allowed.
            viewModel.musicDeviceAlreadyExists.observe(viewLifecycleOwner) { exists ->
                if (exists) {
                    TitleDialogFragment
                        .newInstance(
                            message = getString(R.string.onboarding_one_music_per_installation_message),
                            title = getString(R.string.onboarding_one_music_per_installation_title),
                        ).setPositiveButton(
                            getString(R.string.global_ok),
                        ) { dialog ->
                            dialog.dismiss()
                        }.showDialog(childFragmentManager)
                }
            }

            // isMusicDevice is set before goToSetup so the activity already holds it when setup
            // starts.
            viewModel.navigateToSetupLiveData.observe(viewLifecycleOwner) {
                    (entity, requestNetwork) ->
                (activity as? OnBoardingActivity)?.run {
                    isMusicDevice = entity.isDorvonixMusic
                    goToSetup(entity, requestNetwork)
                }
            }

            binding.addToDeviceList.setOnClickListener {
                // For example, a device with mappingConfigMandatory true sends false here, the
                // same value the configure button sends.
                viewModel.checkDevice(currentDevice, !currentDevice.mappingConfigMandatory)
            }
            // Parses the button's current text as HTML so that any markup in it is rendered.
            binding.buttonSkipSetup.text =
                HtmlCompat.fromHtml(binding.buttonSkipSetup.text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.buttonSkipSetup.setOnClickListener {
                (activity as? OnBoardingActivity)?.goToNextDevice()
            }
        }
    }
}
