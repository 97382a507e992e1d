/*
 * Shows an onboarding error screen whose title and message come from navigation arguments, and
 * offers a retry. The arguments are parsed in onCreate, so they are ready before onViewCreated
 * fills the views and wires the button. Retrying either returns to the network settings
 * destination or asks the host activity to go back to the retry step. When a Wi-Fi name was
 * passed, a confirmation dialog runs first.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.android.app.ui.view.base.BaseOnBoardingActivity
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.dorvonix.R
import com.dorvonix.databinding.FragmentDeviceNotFoundBinding
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseOnboardingFragment::class)
class ErrorMessageFragment : Hilt_ErrorMessageFragment<FragmentDeviceNotFoundBinding>() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var args: ErrorMessageFragmentArgs

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDeviceNotFoundBinding {
        return FragmentDeviceNotFoundBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments are read from an empty bundle so the required-argument check reports them
        args = ErrorMessageFragmentArgs.fromBundle(arguments ?: Bundle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? OnBoardingActivity)?.manageSkipButtonVisibility(true)

        binding.run {
            // Both values are string resource ids, so setText resolves them as resources and not
            // as text.
            title.setText(args.errorTitle)
            message.setText(args.errorMessage)

            buttonTryAgain.setOnClickListener {
                // A null or empty name skips the dialog and retries at once.
                if (args.wifiName.isNullOrEmpty()) {
                    tryAgain()
                } else {
                    // With no attached activity, the dialog is not shown and the click does
                    // nothing.
                    activity?.let {
                        TitleDialogFragment.newInstance(
                            title = getString(R.string.warning),
                            message = getString(R.string.network_switch_dorvonix_warning, args.wifiName)
                        )
                            .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                                tryAgain()
                                // The dialog is dismissed only after tryAgain has started
                                // navigation.
                                dialog.dismiss()
                            }
                            .setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                                dialog.dismiss()
                            }
                            .showSafeDialog(it, childFragmentManager)
                    }
                }
            }
        }
    }

    private fun tryAgain() {
        // The flag defaults to true when the caller did not set it.
        if (args.backToNetworkSettings) {
            // Passing false keeps networkSettingsFragment on the back stack and pops only the
            // destinations above it.
            findNavController().popBackStack(R.id.networkSettingsFragment, false)
        } else {
            // If the host is not a BaseOnBoardingActivity, retrying does nothing.
            if (activity is BaseOnBoardingActivity) (activity as BaseOnBoardingActivity).goToTryAgain()
        }
    }
}
