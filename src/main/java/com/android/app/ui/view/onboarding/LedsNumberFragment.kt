/*
 * Asks the user how many LEDs a device has during onboarding and saves the answer. onCreate pulls
 * the device from the fragment arguments, then onViewCreated fills an OnBoardingOptionsAdapter
 * from either its configuration list or its extension list. The adapter's callback records
 * selectedValue and enables the finish button. Tapping finish sends the device and count to the
 * activity-scoped OnBoardingViewModel, and its ledsChangedLivedData result either hands the device
 * to OnBoardingActivity.goToFinish or shows an error alert.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.R
import com.dorvonix.databinding.FragmentLedsNumberSettingsBinding
import com.dorvonix.utils.TUtils
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseOnboardingFragment::class)
class LedsNumberFragment :
    Hilt_LedsNumberFragment<FragmentLedsNumberSettingsBinding>() {
  private val viewModel: OnBoardingViewModel by activityViewModels()
  var dorvonixDevice: DorvonixDeviceEntity? = null

  /**
   * Absolute LED count sent on finish; it stays null until the adapter callback runs, so the click
   * handler does nothing before a choice is made.
   */
  var selectedValue: Int? = null
  var isExtension = false
  var baseNumberOfLeds = 0
  var recompileEffects = false

  override fun setViewBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentLedsNumberSettingsBinding =
      FragmentLedsNumberSettingsBinding.inflate(inflater, container, false)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      // The as? cast leaves dorvonixDevice null for a missing or differently typed argument, and
      // then no options are built.
      dorvonixDevice = it.getSerializable("dorvonixDevice") as? DorvonixDeviceEntity
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.goToFinish.isEnabled = false

    dorvonixDevice?.let {
      val adapter = OnBoardingOptionsAdapter(context, it.hasExtensions) { option ->
        val quantity = option.toIntOrNull() ?: 0
        // For extensions the option is the added count, so the base is added back: with a base of
        // 60, option "30" gives a selectedValue of 90.
        if (it.hasExtensions) {
          selectedValue = quantity + baseNumberOfLeds
          binding.description.text =
              getString(R.string.ledConfig_extension_description, selectedValue)
        } else {
          selectedValue = quantity
        }
        binding.goToFinish.isEnabled = true
      }

      if (it.hasConfigurations) {
        binding.title.text = getString(R.string.ledConfig_config_title)
        binding.message.text = getString(R.string.ledConfig_config_subtitle)
        binding.description.text = getString(R.string.ledConfig_config_description)
        val options = mutableListOf<String>()

        val list = it.ledConfigurationsList?.get(1) ?: listOf()
        list.forEach { led ->
          options.add(led.toInt().toString())
        }
        adapter.options = options
        binding.rv.layoutManager = GridLayoutManager(context, 4)
      }

      // If both flags are set, this branch runs second, and its texts, options and grid replace
      // the configuration ones.
      if (it.hasExtensions) {
        isExtension = true
        // Set before the loop below, which subtracts it from each total; the callback also reads
        // it whenever an option is chosen.
        baseNumberOfLeds = it.baseLedsNumber
        binding.title.text = getString(R.string.ledConfig_extension_title)
        binding.message.text = getString(R.string.ledConfig_extension_subtitle)
        binding.description.text =
            getString(R.string.ledConfig_extension_description, it.numberOfLeds)
        val options = mutableListOf<String>()
        // Extension options are shown as the LEDs added on top of the base count
        it.ledExtensionsList?.forEach { ext ->
          if (ext is List<*>) {
            val item = ext[1]
            // A Double is truncated by toInt, so 90.0 becomes 90, and any other type counts as 0.
            val quantity = if (item is Double) item.toInt() else if (item is Int) item else 0
            val option = quantity - baseNumberOfLeds
            options.add(option.toString())
          }
        }
        adapter.options = options
        binding.rv.layoutManager = GridLayoutManager(context, 3)
        // Preselects the first option and runs the callback directly, so selectedValue is set and
        // finish is enabled without a tap.
        adapter.selectedItem = options[0]
        adapter.callback.invoke(options[0])
      }

      binding.rv.adapter = adapter
    }

    binding.goToFinish.setOnClickListener {
      dorvonixDevice?.let { device -> selectedValue?.let { numberOfLeds -> viewModel.changeNumberOfLeds(device, numberOfLeds) } }
    }

    viewModel.ledsChangedLivedData.observe(viewLifecycleOwner) { changed ->
      if (changed) {
        // Success navigates only when the host is OnBoardingActivity; a false result shows the
        // generic error instead.
        if (activity is OnBoardingActivity)
            (activity as? OnBoardingActivity)?.goToFinish(dorvonixDevice)
      } else {
        TUtils.showAlert(activity, getString(R.string.error),
            getString(R.string.global_error))
      }
    }
  }
}
