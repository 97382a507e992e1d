/*
 * Shows mapping tips for the chosen mapping mode and starts the camera mapping flow. Tapping the
 * button asks the shared view model whether mapping is possible. Its isMappingPossible answer then
 * either launches CameraActivity for a result or shows an offline warning. The camera result goes
 * either to the onboarding activity or back to the view model. The view model's isMappingSuccess
 * then drives the return to layoutFragment.
 */
package com.dorvonix.gui.fragment.layout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.dorvonix.R
import com.dorvonix.camera.CameraActivity
import com.dorvonix.core.CvManager
import com.dorvonix.core.navigation.BottomNavigationManager
import com.dorvonix.databinding.FragmentMappingTipsV2Binding
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.gui.activity.MainMenuActivity
import com.dorvonix.gui.activity.NavigationActivity
import com.dorvonix.gui.activity.OnBoardingActivity
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MappingTipsFragmentV2 : Hilt_MappingTipsFragmentV2() {

    /**
     * Scoped to the navigation_layout graph, so the selected mapping and the onboarding flag are
     * shared with the other fragments in that graph.
     */
    private val viewmodel: MappingViewModel by hiltNavGraphViewModels(R.id.navigation_layout)
    var _binding: FragmentMappingTipsV2Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    val binding get() = _binding!!

    /**
     * Registered as a property initializer because result callers must be registered before the
     * fragment is started.
     */
    var mappingResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val isSuccess = it.resultCode == Activity.RESULT_OK
        // A successful run during onboarding is handed to OnBoardingActivity with the "layout"
        // extra, which may be null; any other outcome, including a cancelled onboarding run, is
        // reported through setMappingResult.
        if (isSuccess && viewmodel.isFromOnboarding.value == true) {
            (activity as? OnBoardingActivity)?.goTofinishAfterMapping(it.data?.getStringExtra("layout"))
        } else {
            viewmodel.setMappingResult(isSuccess)
        }
    }

    fun goBackToRoot() {
        findNavController().popBackStack(R.id.layoutFragment, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMappingTipsV2Binding.inflate(inflater, container, false)
        (activity as? MainMenuActivity)?.apply {
            if (viewmodel.isAdvancedMappingSelected()) {
                showTitleToolbar(getString(R.string.advanced_mapping_title))
            } else {
                showTitleToolbar(getString(R.string.easy_mapping_title))
            }
            showBackButton()
        }

        binding.goToMapping.setOnClickListener {
            // This does not launch mapping directly; the answer arrives through the
            // isMappingPossible observer below.
            viewmodel.checkMappingPossible()
        }


        // Advanced mode shows the description and the first tip, and easy mode hides them.
        if (viewmodel.isAdvancedMappingSelected()) {
            binding.description.isVisible = true
            binding.tip1Text.isVisible = true
            binding.tip1Image.isVisible = true
        } else {
            binding.description.isVisible = false
            binding.tip1Text.isVisible = false
            binding.tip1Image.isVisible = false
        }

        // On success, a NavigationActivity host receives a fragment event and a bottom navigation
        // reset, and on failure the device animation is restored; both cases then pop back to
        // layoutFragment.
        viewmodel.isMappingSuccess.observe(viewLifecycleOwner) {
            if (it) {(this@MappingTipsFragmentV2.requireActivity() as? NavigationActivity)
                    ?.let { nav ->
                        nav.pushFragmentEvent(9, Bundle.EMPTY)
                        BottomNavigationManager.reset(nav)
                    }
            } else {
                GeneralUtils.restoreDeviceAnimation(context)
            }
            findNavController().popBackStack(R.id.layoutFragment, false)
        }

        viewmodel.isMappingPossible.observe(viewLifecycleOwner) { isPossible ->
            activity?.let {
                if (isPossible) {
                    // If no mapping type is selected, nothing is launched.
                    viewmodel.selectedMapping.value?.let { type ->
                        val mappingIntent = Intent(it, CameraActivity::class.java)
                        mappingIntent.putExtra(CvManager.CV_TYPE, type)
                        if (viewmodel.isFromOnboarding.value == true) {
                            // During onboarding, this tells the camera flow not to go on to the
                            // main screen.
                            mappingIntent.putExtra("should_go_to_main", false)
                        }
                        mappingResultLauncher.launch(mappingIntent)
                    }
                } else {
                    // A false answer shows the offline warning, and its OK button only dismisses
                    // it.
                    val dialog = TitleDialogFragment
                        .newInstance(
                            title = it.getString(R.string.global_warning),
                            message = it.getString(R.string.global_offline)
                        )
                        .setPositiveButton(it.getString(R.string.global_ok)) { dialog ->
                            dialog.dismiss()
                        }
                    dialog.showDialogOnUi(it, childFragmentManager)
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after its view is destroyed.
        _binding = null
    }
}
