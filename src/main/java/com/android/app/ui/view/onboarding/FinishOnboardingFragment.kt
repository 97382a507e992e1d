/*
 * Shows the final onboarding screen. It hands the device id from its navigation arguments to the
 * activity-scoped view model, shows that view model's loader actions in one progress dialog and
 * listens for its navigation routes. The go-to-app button only starts a sync, so leaving for the
 * main screen waits until the view model emits GotoMainActivity.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.UpdateLoader
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.dorvonix.databinding.FragmentFinishOnboardingBinding
import com.dorvonix.models.navigation.NavigationRoute
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * This Fragment is provided to onboard the users to :
 *
 *  - MainActivity
 *  - Add another device
 */
@AndroidEntryPoint(BaseOnboardingFragment::class)
class FinishOnboardingFragment :
    Hilt_FinishOnboardingFragment<FragmentFinishOnboardingBinding>() {

    /**
     * Scoped to the hosting activity, so this state is shared with any other fragment of that
     * activity that uses activityViewModels().
     */
    private val viewModel: OnBoardingViewModel by activityViewModels()
    /**
     * Holds the dialog now on screen, or null when none is shown; every loader action reads or
     * replaces it.
     */
    private var progressDialog: ProgressDialogFragment? = null

    companion object {
        private const val TAG = "FinishOnboardingFragment"
    }

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFinishOnboardingBinding {
        return FragmentFinishOnboardingBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        networkClient.stop()
        // Set up and save the device passed in the navigation arguments
        arguments?.let { bundle ->
            val dorvonixDeviceId =
                FinishOnboardingFragmentArgs.fromBundle(bundle).dorvonixDeviceId
            // Runs only when arguments exist. A bundle without the id key yields "" through
            // fromBundle.
            viewModel.setupAndSaveDevice(dorvonixDeviceId)
        }

        viewModel.progressLiveData.observe(viewLifecycleOwner) { action ->
            when (action) {
                is ShowLoader -> {
                    activity?.also {
                        // Dismisses any earlier dialog first, so a second ShowLoader leaves only
                        // one dialog on screen.
                        progressDialog?.safeDismiss()
                        progressDialog = ProgressDialogFragment.newInstance()
                        progressDialog?.showSafeDialog(it, childFragmentManager)
                    }
                }

                is UpdateLoader -> {
                    // Does nothing if no dialog is showing.
                    progressDialog?.setProgress(action.progress)
                }

                is HideLoader -> {
                    progressDialog?.safeDismiss()
                    // Cleared so a later UpdateLoader cannot reach a dismissed dialog.
                    progressDialog = null
                }
            }
        }

        // Tied to the view lifecycle, so collection stops when the view is destroyed. Routes other
        // than GotoMainActivity are ignored here.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigationState.collect { route ->
                when (route) {
                    is NavigationRoute.GotoMainActivity -> goToMainActivity()
                    else -> Unit
                }
            }
        }


        binding.goToApp.setOnClickListener { viewModel.triggerSync() }
        binding.addAnotherDevice.setOnClickListener { goToNextDevice() }
    }

    /**
     * Navigates to the main screen of the application.
     */
    private fun goToMainActivity() {
        (activity as? OnBoardingActivity)?.goToMainActivity(true)
    }

    /**
     * Initiates the navigation to the next device setup screen.
     */
    private fun goToNextDevice() {
        (activity as? OnBoardingActivity)?.goToNextDevice()
    }
}
