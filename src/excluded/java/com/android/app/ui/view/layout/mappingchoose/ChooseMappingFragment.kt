/*
 * Lets the user choose between easy and advanced mapping, then asks the view model whether that
 * choice is possible. Tapping an option's text or image checks its radio button, and the Next
 * button passes the checked choice to checkMappingPossible. The view model replies through
 * mappingTipsLiveData. The observer then either opens the mapping tips screen or shows a warning
 * dialog that resets the choice to easy mapping. The navigation arguments are read in
 * onViewCreated before the observer is registered, because the observer uses them.
 */
package com.android.app.ui.view.layout.mappingchoose

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.android.app.ui.ext.navigateSafe
import com.android.app.ui.view.base.BaseHiltFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.layout.mappingtips.MappingTipsFragmentArgs
import com.dorvonix.R
import com.dorvonix.databinding.FragmentChooseMappingBinding
import dagger.hilt.android.AndroidEntryPoint

/** The mapping choice View. */
@AndroidEntryPoint(BaseHiltFragment::class)
class ChooseMappingFragment : Hilt_ChooseMappingFragment<FragmentChooseMappingBinding>() {

  /**
   * Scoped to the navigation graph with id chooseMappingFragment, so the instance lives as long as
   * that graph's back stack entry rather than this fragment's view.
   */
  private val viewModel: ChooseMappingViewModel by
      hiltNavGraphViewModels(R.id.chooseMappingFragment)
  private lateinit var args: ChooseMappingFragmentArgs

  override fun startViewModel() {
    viewModel.init()
  }

  override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
      FragmentChooseMappingBinding.inflate(inflater, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // A null arguments bundle is replaced by an empty one before parsing.
    args = ChooseMappingFragmentArgs.fromBundle(arguments ?: Bundle())

    // During onboarding, the screen drops its background and hides its own toolbar.
    if (args.isFromOnboardingMapping) {
      binding.root.setBackgroundColor(Color.TRANSPARENT)
    }

    binding.toolbarView.root.isVisible = !args.isFromOnboardingMapping
    binding.toolbarView.title.text = getString(R.string.mapping_controller_title)
    binding.toolbarView.toolbarWidget.apply {
      setNavigationIcon(R.drawable.ic_back_material)
      setNavigationOnClickListener { findNavController().popBackStack() }
    }

    // Both the text and the image of an option check the same radio button.
    binding.easyMappingText.setOnClickListener(checkEasyMapping)
    binding.easyMappingImage.setOnClickListener(checkEasyMapping)
    binding.advancedMappingText.setOnClickListener(checkAdvancedMapping)
    binding.advancedMappingImage.setOnClickListener(checkAdvancedMapping)

    binding.goNext.setOnClickListener {
      // Nothing checked gives -1, which falls to null, so Next does nothing.
      val isCheckedAdvanced =
          when (binding.choicesGroup.checkedRadioButtonId) {
            R.id.easy_mapping_button -> false
            R.id.advanced_mapping_button -> true
            else -> null
          }
      if (isCheckedAdvanced != null) {
        viewModel.checkMappingPossible(isCheckedAdvanced)
      }
    }

    // Observer that opens the tips screen, or warns when mapping is not possible
    viewModel.mappingTipsLiveData.observe(viewLifecycleOwner) { data ->
      activity?.let { activity ->
        if (data.isMappingAllowed) {
          // Passes the device uuid, the onboarding flag and the advanced choice on to the tips
          // screen.
          findNavController()
              .navigateSafe(
                  R.id.goToMappingTipsFragment,
                  MappingTipsFragmentArgs(
                          data.device.uuid, args.isFromOnboardingMapping, data.isAdvanced)
                      .toBundle())
        } else {
          // The warning says internet is required, and confirming it switches the choice back to
          // easy mapping.
          TitleDialogFragment.newInstance(
                  null,
                  getString(R.string.global_warning),
                  activity.getString(R.string.mapping_internet_required),
              )
              .setPositiveButton(activity.getString(R.string.global_ok)) { dialog ->
                binding.choicesGroup.check(R.id.easy_mapping_button)
                dialog.dismiss()
              }
              .showSafeDialog(activity, childFragmentManager)
        }
      }
    }
  }

  /** Check the Easy Mapping radio button. */
  private val checkEasyMapping = { _: View -> binding.easyMappingButton.isChecked = true }

  /** Check the Advanced Mapping radio button. */
  private val checkAdvancedMapping = { _: View -> binding.advancedMappingButton.isChecked = true }
}
