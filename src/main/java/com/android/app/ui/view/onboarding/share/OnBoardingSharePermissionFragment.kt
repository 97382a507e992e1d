/*
 * Runs the onboarding screen that asks the user to allow sharing. Button presses go to the view
 * model, and while the view is at least STARTED three view-model flows drive the screen.
 * Navigation routes become nav-graph moves or a hand-off to the main activity. The installation-id
 * pair chooses the title, body and visible buttons. The loader state opens or closes a progress
 * dialog kept in a field.
 */
package com.android.app.ui.view.onboarding.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.android.app.CantAddDeviceStoredUUid
import com.android.app.ui.ext.navigateSafe
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.onboarding.OnBoardingActivity
import com.dorvonix.R
import com.dorvonix.databinding.FragmentOnboardingSharePermissionBinding
import com.dorvonix.models.navigation.NavigationRoute
import com.dorvonix.models.navigation.OnboardingNavigationRoute
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt generates the named superclass, which extends BaseOnboardingFragment with this screen's
 * binding type and performs injection.
 */
@AndroidEntryPoint(BaseOnboardingFragment::class)
class OnBoardingSharePermissionFragment :
    Hilt_OnBoardingSharePermissionFragment<FragmentOnboardingSharePermissionBinding>() {

    companion object {
        const val TAG = "OnBoardingSharePermissionFragment"
    }

    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * while the fragment exists.
     */
    private val viewModel: OnBoardingSharePermissionViewModel by viewModels()
    /**
     * Kept so an earlier dialog can be dismissed before a new one opens, and cleared once loading
     * ends; null means no dialog is shown.
     */
    private var loaderDialog: ProgressDialogFragment? = null

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentOnboardingSharePermissionBinding {
        // Passing false leaves attaching the root view to the fragment framework rather than to
        // the inflater.
        return FragmentOnboardingSharePermissionBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.next.setOnClickListener {
            viewModel.onPositivePressed()
        }

        binding.reset.setOnClickListener {
            viewModel.onResetPressed()
        }

        // repeatOnLifecycle cancels the three child collectors when the view drops below STARTED
        // and relaunches them on return, so binding updates only run while the view is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.navigationState.collect { navRoute ->
                        when (navRoute) {
                            is OnboardingNavigationRoute.GotoShareReset -> {
                                findNavController().navigateSafe(R.id.goToShareReset)
                            }

                            is OnboardingNavigationRoute.GotoShareRequestResult -> {
                                findNavController().navigateSafe(
                                    R.id.goToShareRequestResult,
                                    navRoute.bundle,
                                )
                            }

                            is NavigationRoute.GotoMainActivity -> {
                                (activity as? OnBoardingActivity)?.goToMainActivity(false)
                            }

                            else -> {}
                        }
                    }
                }

                launch {
                    // A valid installation id lets the user go on; otherwise the reason is shown
                    viewModel.installationIdFlow.collect {
                        // Both null and -1 count as no usable installation: first = 42 shows the
                        // normal texts, while first = -1 falls to the reason in second.
                        if (it.first != null && it.first != -1) {
                            binding.title.setText(R.string.onboarding_share_permission_title)
                            binding.info.setText(R.string.onboarding_share_permission_body)
                            binding.next.isVisible = true
                        } else {
                            // Each branch sets button visibility as a side effect and yields a
                            // title resource to message resource pair, applied after the when.
                            val (title, info) = when (it.second) {
                                CantAddDeviceStoredUUid.NoLink -> {
                                    binding.next.isVisible = false
                                    R.string.onboarding_share_permission_installation_not_found_title to
                                        R.string.onboarding_share_permission_installation_not_found_message
                                }

                                // Offline is the only case here that hides the activity's skip
                                // button, shows reset and relabels next as OK, so the user can
                                // still act.
                                CantAddDeviceStoredUUid.AppOffline -> {
                                    (activity as? OnBoardingActivity)?.manageSkipButtonVisibility(false)
                                    binding.next.isVisible = true
                                    binding.reset.isVisible = true
                                    binding.next.setText(R.string.global_ok)
                                    R.string.onboarding_share_permission_installation_offline_title to
                                        R.string.onboarding_share_permission_installation_offline_message
                                }

                                else -> {
                                    binding.next.isVisible = false
                                    R.string.onboarding_share_permission_installation_error_title to
                                        R.string.onboarding_share_permission_installation_error_message
                                }
                            }
                            binding.title.setText(title)
                            binding.info.setText(
                                info
                            )
                        }
                    }
                }

                launch {
                    viewModel.loaderFlow.collect { state ->
                        if (state is ShowLoader) {
                            // Copying the property to a local lets the null check smart-cast it
                            // for the show call.
                            val activity = activity
                            if (activity != null) {
                                // Dismissing the previous dialog first means a repeated ShowLoader
                                // does not leave an older dialog from this field on screen.
                                loaderDialog?.safeDismiss()
                                loaderDialog = ProgressDialogFragment.newInstance()
                                loaderDialog?.showSafeDialog(activity, childFragmentManager)
                            }
                        } else {
                            // Any state other than ShowLoader hides the dialog, and dropping the
                            // reference lets the next ShowLoader start a fresh one.
                            loaderDialog?.safeDismiss()
                            loaderDialog = null
                        }
                    }
                }
            }
        }
    }
}
