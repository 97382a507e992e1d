/*
 * Shows the result of an onboarding share request as either an error screen or a "request sent"
 * screen, based on a pair emitted by the view model. It also follows the view model's navigation
 * routes to go back or to open the main activity. The two streams are collected only while the
 * view is at least STARTED. The Next button only forwards the press to the view model, which
 * decides the route.
 */
package com.android.app.ui.view.onboarding.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.android.app.ui.ext.popBackStackSafe
import com.android.app.ui.view.onboarding.OnBoardingActivity
import com.dorvonix.R
import com.dorvonix.databinding.FragmentOnboardingShareRequestResultBinding
import com.dorvonix.models.navigation.NavigationRoute
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(BaseOnboardingFragment::class)
class OnBoardingShareRequestResultFragment :
    Hilt_OnBoardingShareRequestResultFragment<FragmentOnboardingShareRequestResultBinding>() {

    companion object {
        private const val TAG = "OnBoardingShareRequestResultFragment"
    }

    /**
     * The view model is scoped to this fragment, so it survives configuration changes but not
     * removal of the fragment.
     */
    private val viewModel: OnBoardingShareRequestResultViewModel by viewModels()

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentOnboardingShareRequestResultBinding {
        return FragmentOnboardingShareRequestResultBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is read once, so the collectors and the click listener below all refer to
        // the same instance.
        val binding = binding
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // stops, so views are not updated while the screen is hidden.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine because collect suspends until cancelled
                // and would otherwise block the second collector.
                launch {
                    // The friend name is used only on the success branch, where it fills the body
                    // string's format argument.
                    viewModel.isErrorFlow.collect { (hasError, friendName) ->
                        Timber.tag(TAG).i("Screen is for error:$hasError")
                        if (hasError) {
                            binding.textView.text =
                                getString(R.string.onboarding_share_error_title)
                            binding.info.text = getString(R.string.onboarding_share_error_body)
                            binding.next.text =
                                getString(R.string.onboarding_share_request_result_btn_error)
                        } else {
                            binding.textView.text =
                                getString(R.string.onboarding_share_request_sent_title)
                            binding.info.text =
                                getString(R.string.onboarding_share_request_sent_body, friendName)
                            binding.next.text = getString(R.string.groupCreate_next)
                        }

                    }
                }

                launch {
                    // Only back and main-activity routes are acted on here; any other route is
                    // ignored.
                    viewModel.navigationState.collect {
                        when (it) {
                            is NavigationRoute.GotoBack -> findNavController().popBackStackSafe()
                            is NavigationRoute.GotoMainActivity -> {
                                (activity as? OnBoardingActivity)?.goToMainActivity(it.showGallery)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
        binding.next.setOnClickListener {
            viewModel.onNextPressed()
        }

        (activity as? OnBoardingActivity)?.manageSkipButtonVisibility(false)
    }
}
