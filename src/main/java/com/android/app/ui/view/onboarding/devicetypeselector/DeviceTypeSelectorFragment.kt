/*
 * Onboarding screen where the user picks a device generation, either from a horizontally snapping
 * carousel or through an "other devices" label, and passes the choice to the host
 * OnBoardingActivity by setting its deviceType. Each emission of the view model's list LiveData
 * builds a new adapter, attaches a page snap helper and an indicator to it, and then submits the
 * list. Picking a Music item while the model reports one already present shows a dialog instead of
 * setting the type. The other-devices label is built from two string resources, with the second
 * one in bold.
 */
package com.android.app.ui.view.onboarding.devicetypeselector

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.android.app.ui.view.base.BaseFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.onboarding.DeviceGeneration
import com.android.app.ui.view.onboarding.OnBoardingActivity
import com.dorvonix.R
import com.dorvonix.databinding.FragmentDeviceTypeSelectorBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class DeviceTypeSelectorFragment : Hilt_DeviceTypeSelectorFragment<FragmentDeviceTypeSelectorBinding>() {

		private val viewModel: DeviceTypeSelectorViewModel by viewModels()

		override fun setViewBinding(
				inflater: LayoutInflater,
				container: ViewGroup?
		): FragmentDeviceTypeSelectorBinding = FragmentDeviceTypeSelectorBinding.inflate(
				inflater,
				container,
				false
		)

		override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
				super.onViewCreated(view, savedInstanceState)
				(activity as? OnBoardingActivity)?.manageSkipButtonVisibility(true)
				// Everything inside runs again on each emission, so the RecyclerView gets a fresh
				// adapter, snap helper and indicator binding every time the list changes.
				viewModel.listLiveData.observe(viewLifecycleOwner) { model ->
						val adapter = DeviceTypesAdapter { deviceTypeItem ->

								// Only one Music device is allowed per installation
								if (deviceTypeItem.deviceGeneration == DeviceGeneration.Music && model.anyMusicPresent)
										TitleDialogFragment.newInstance(
														title = getString(R.string.onboarding_one_music_per_installation_title),
														message = getString(R.string.onboarding_one_music_per_installation_message)
												)
												.setPositiveButton(
														text = getString(R.string.global_ok),
														listener = { it.dismiss() }
												).showDialog(childFragmentManager)
								else
										(activity as? OnBoardingActivity)?.deviceType = deviceTypeItem.deviceGeneration

						}
						val snapHelper: SnapHelper = PagerSnapHelper()
						snapHelper.attachToRecyclerView(binding.recyclerView)
						binding.recyclerView.adapter = adapter
						binding.indicator.attachToRecyclerView(binding.recyclerView, snapHelper)
						// The indicator's observer is registered before submitList, so it is
						// notified when the submitted items are inserted.
						adapter.registerAdapterDataObserver(binding.indicator.adapterDataObserver)
						adapter.submitList(model)
				}
				// This option sets PoweredBy directly and skips the Music check used by the
				// carousel.
				binding.otherDevicesSetup.setOnClickListener {
						(activity as? OnBoardingActivity)?.deviceType = DeviceGeneration.PoweredBy
				}
				// Show the "powered by" term in bold after the selector text
				val boldTerm = getString(R.string.powered_by_dorvonix)
				// The span starts at the first occurrence of the term. For a 10-character selector
				// text that does not contain the term, the term starts at index 11 (after the
				// space) and the span ends at 11 plus the term's length.
				val textToBold = getString(R.string.onboarding_3rd_party_selector) + " " + boldTerm
				val spannableString = SpannableString(textToBold)
				spannableString.setSpan(
						StyleSpan(Typeface.BOLD),
						textToBold.indexOf(boldTerm),
						textToBold.indexOf(boldTerm) + boldTerm.length,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				)
				// SPANNABLE keeps the bold span in the stored text.
				binding.otherDevicesSetup.setText(spannableString, TextView.BufferType.SPANNABLE)
		}
}
