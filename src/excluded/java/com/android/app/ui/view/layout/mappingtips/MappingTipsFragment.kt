/*
 * Shows mapping tips and starts the mapping screen for a result, then reacts to what the view
 * model publishes. Arguments from argsLiveData set the toolbar title and visibility, decide
 * whether the first tip is shown, and fill in the intent that launches MappingActivity. The
 * activity's result goes to processMappingResult, and the outcome comes back through
 * isMappingSuccess to drive navigation. Other flows open auto-config error dialogs, show or hide a
 * progress dialog, and return to the layout screen. The errorDialog and progressDialog fields each
 * hold at most one live dialog, so a new one first dismisses the old one.
 */
package com.android.app.ui.view.layout.mappingtips

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.android.app.PlusDeviceDisableAutoConfigException
import com.android.app.PlusDeviceZeroLedException
import com.android.app.models.navigation.NavigationRoute
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.view.Navigator
import com.android.app.ui.view.dialog.Dialogs
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.main.MainMenuActivity
import com.android.app.ui.view.mapping.MappingActivity
import com.android.app.ui.view.onboarding.OnBoardingActivity
import com.android.app.ui.ext.popBackStackSafe
import com.dorvonix.R
import com.dorvonix.databinding.FragmentMappingTipsBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

@AndroidEntryPoint
class MappingTipsFragment :
    BaseScreenFragment<FragmentMappingTipsBinding>() {

    @Inject
    lateinit var navigator: Navigator

    /**
     * Kept so a second error can dismiss the first dialog before replacing it; cleared when the
     * user confirms the dialog.
     */
    private var errorDialog: TitleDialogFragment? = null
    /**
     * Tracks the visible progress dialog so repeated show signals never stack dialogs and a hide
     * signal can dismiss it.
     */
    private var progressDialog: ProgressDialogFragment? = null

    /**
     * Scoped to the navigation graph entry with this id, so fragments that resolve the same graph
     * entry get the same view model instance.
     */
    private val viewModel by hiltNavGraphViewModels<MappingTipsViewModel>(R.id.mappingTipsFragment)
    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is started. Only RESULT_OK counts as success, so a cancelled or back-pressed
     * mapping is reported as a failure.
     */
    private val mappingResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val isSuccess = result.resultCode == Activity.RESULT_OK
        Timber.tag(TAG).d("Mapping is success: $isSuccess")
        viewModel.processMappingResult(isSuccess = isSuccess)
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMappingTipsBinding.inflate(inflater, container, false)

    override fun startViewModel() {
        viewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarView.toolbarWidget.setNavigationIcon(R.drawable.ic_back_material)
        binding.toolbarView.toolbarWidget.setNavigationOnClickListener {
            // Leaves this screen by popping one entry, without notifying the view model.
            findNavController().popBackStack()
        }
        binding.goToMapping.setOnClickListener {
            activity?.apply {
                // If arguments have not been published yet, the tap does nothing.
                viewModel.argsLiveData.value?.let { args ->
                    mappingResultLauncher.launch(
                        MappingActivity.getCallingIntent(
                            activity = this,
                            deviceId = args.deviceId,
                            isAdvancedMode = args.isAdvancedMode,
                            isToolbarHidden = args.isToolbarHidden
                        )
                    )
                }
            }

        }
        setUpObservables()
    }

    private fun setUpObservables() {
        viewModel.argsLiveData.observe(viewLifecycleOwner) { args ->
            val (_, isToolbarHidden, isAdvancedMode) = args
            val title = if (isAdvancedMode) getString(R.string.advanced_mapping_title) else getString(R.string.easy_mapping_title)
            binding.toolbarView.title.setText(title)
            binding.toolbarView.root.visibility = if (isToolbarHidden) View.GONE else View.VISIBLE
            // The first tip applies only to advanced mode and is hidden in easy mode.
            if (isAdvancedMode) {
                binding.tip0Text.visibility = View.VISIBLE
                binding.tip0Image.visibility = View.VISIBLE
            } else {
                binding.tip0Text.visibility = View.GONE
                binding.tip0Image.visibility = View.GONE
            }
        }
        // Collectors run in the view lifecycle scope and stop when the view is destroyed. Each
        // collectLatest never returns, so each one needs its own child coroutine.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // On success the gallery opens only when the host is MainMenuActivity, and nothing
                // happens otherwise. On failure the device animation is restored, then the stack
                // is popped back to layoutFragment, which stays on the stack.
                viewModel.isMappingSuccess.collectLatest { success ->
                    if (success) {
                        Timber.tag(TAG).d("Mapping is success: going to gallery")
                        (activity as? MainMenuActivity)?.openEffectGallery()
                    } else {
                        Timber.tag(TAG).d("Mapping has failed: restoring animation")
                        viewModel.restoreDeviceAnimation()
                        findNavController().popBackStack(R.id.layoutFragment, false)
                    }
                }
            }
            launch {
                // Each emitted device ends onboarding, but only when hosted by OnBoardingActivity.
                viewModel.deviceLiveData.collectLatest { currentDevice ->
                    (activity as? OnBoardingActivity)?.goToFinishAfterMapping(device = currentDevice)
                }
            }
            launch {
                viewModel.errorAutoConfig.collectLatest { errorMapping ->
                    activity?.apply {
                        // Only the two auto-config exception types show a dialog; any other error
                        // is ignored.
                        when (errorMapping) {
                            is PlusDeviceZeroLedException -> {
                                errorDialog?.safeDismiss()
                                // Onboarding mode falls back to false when arguments or the flag
                                // are absent. Confirming the dialog clears it and asks the view
                                // model to skip mapping.
                                errorDialog = Dialogs.showError0LedAutoConfig(
                                    activity = this,
                                    isOnboardingMapping = viewModel.argsLiveData.value?.isFromOnboardingMapping
                                        ?: false
                                ) {
                                    errorDialog?.safeDismiss()
                                    errorDialog = null
                                    viewModel.skipMappingOnError()
                                }
                                errorDialog?.showSafeDialog(
                                    context = this,
                                    fragmentManager = childFragmentManager
                                )
                            }

                            is PlusDeviceDisableAutoConfigException -> {
                                errorDialog?.safeDismiss()
                                errorDialog = Dialogs.showErrorCloseAutoConfigDialog(activity = requireActivity()) {
                                    errorDialog?.safeDismiss()
                                    errorDialog = null
                                    viewModel.skipMappingOnError()
                                }
                                errorDialog?.showSafeDialog(
                                    context = this,
                                    fragmentManager = childFragmentManager
                                )
                            }

                            else -> {
                                // do nothing
                            }
                        }
                    }
                }
            }
            launch {
                viewModel.loader.collectLatest { loader ->
                    if (loader == ShowLoader) {
                        activity?.let {
                            progressDialog?.safeDismiss()
                            // A fresh instance is created after dismissing any current one, so
                            // only one progress dialog exists at a time.
                            progressDialog = ProgressDialogFragment.newInstance()
                            progressDialog?.showSafeDialog(
                                context = it,
                                fragmentManager = childFragmentManager,
                                tag = "ProgressDialogFragment"
                            )
                        }
                    } else {
                        progressDialog?.safeDismiss()
                        progressDialog = null
                    }
                }
            }
            launch {
                viewModel.navigationState.collectLatest {
                    when (it) {
                        // Only GoToLayout is handled; every other route is ignored here.
                        NavigationRoute.GoToLayout -> goBackToRoot()
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Pops back to layoutFragment with inclusive set to false, so the layout screen stays on the
     * stack and becomes visible.
     */
    internal fun goBackToRoot() {
        popBackStackSafe(
            navController = findNavController(),
            popTo = R.id.layoutFragment,
            inclusive = false
        )
    }

    companion object {
        private const val TAG = "MappingTipsFrag"
    }
}
