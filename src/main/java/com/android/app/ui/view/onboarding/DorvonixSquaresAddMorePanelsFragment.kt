/*
 * Shows an onboarding step that offers to add more panels or skip them, sharing its view model
 * with the hosting activity. onCreate reads the device id argument and asks the view model to
 * retrieve that device. The two buttons only call view-model methods. Navigation happens later,
 * when the view model's navigationState emits one of the two matching routes.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.android.app.ui.ext.navigateSafe
import com.dorvonix.R
import com.dorvonix.databinding.FragmentOnboardingMorePanelsBinding
import com.dorvonix.models.navigation.OnboardingNavigationRoute

import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import timber.log.Timber

@StabilityInferred(parameters = 0)
@AndroidEntryPoint(BaseOnboardingFragment::class)
class DorvonixSquaresAddMorePanelsFragment : Hilt_DorvonixSquaresAddMorePanelsFragment<FragmentOnboardingMorePanelsBinding>() {

    companion object {
        const val TAG = "SquaresPanelsFragment"
    }

    /**
     * activityViewModels scopes the view model to the activity, so the retrieved device and the
     * navigation state are shared with other fragments in that activity rather than recreated for
     * this one.
     */
    private val viewModel: SquaresOnBoardingViewModel by activityViewModels()

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentOnboardingMorePanelsBinding = FragmentOnboardingMorePanelsBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle, no device is retrieved; a bundle without the key yields an
        // empty id through fromBundle.
        arguments?.let {
            val args = DorvonixSquaresAddMorePanelsFragmentArgs.fromBundle(it)
            viewModel.retrieveDevice(args.dorvonixDeviceId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? OnBoardingActivity)?.manageSkipButtonVisibility(false)

        binding.addPanels.setOnClickListener {
            Timber.tag(TAG).d("TEST_DEVICE >> addPanelsClick")
            viewModel.goToPhysicalSetup()
        }

        binding.skipPanels.setOnClickListener {
            Timber.tag(TAG).d("TEST_DEVICE >> skipPanelsClick")
            viewModel.goToMappingSetups()
        }

        // navigation events
        viewLifecycleOwner.lifecycleScope.launch {
            // Collecting in the view lifecycle's scope stops when the view is destroyed, so no
            // navigation runs against a detached view. Routes other than the two below are ignored
            // here.
            viewModel.navigationState.collect { navigationRoute ->
                when {
                    navigationRoute is OnboardingNavigationRoute.GotoSquarePhysicalSetup -> {
                        findNavController().navigateSafe(R.id.goToPhysicalSetup)
                    }

                    navigationRoute is OnboardingNavigationRoute.GoToSquareMappingSetups -> {
                        findNavController().navigateSafe(R.id.goToMappingSetups)
                    }

                    else -> {}
                }
            }
        }
    }
}
