/*
 * Lets the user continue from the music device step. onCreate reads isFromWifi and an optional
 * serialized DorvonixDeviceEntity from the arguments, and onViewCreated uses the flag to set the
 * button label. The same flag decides whether a click opens setup with that device or the BluFi
 * network settings. onCreate runs before onViewCreated, so the flag is set by the time the view
 * uses it.
 */
package com.android.app.ui.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.R
import com.dorvonix.databinding.FragmentDorvonixMusicNetworkChooserBinding
import com.android.app.ui.view.base.BaseOnboardingFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseOnboardingFragment::class)
class DorvonixMusicNetworkChooserFragment : Hilt_DorvonixMusicNetworkChooserFragment<FragmentDorvonixMusicNetworkChooserBinding>() {

    private var isFromWifi: Boolean = false
    private var dorvonixDevice: DorvonixDeviceEntity? = null

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentDorvonixMusicNetworkChooserBinding.inflate(
        inflater,
        container,
        false
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, isFromWifi stays false and dorvonixDevice stays null.
        arguments?.let {
            val args = DorvonixMusicNetworkChooserFragmentArgs.fromBundle(it)
            isFromWifi = args.isFromWifi

            // The safe cast gives null, not an exception, when the key is missing or holds another
            // type.
            dorvonixDevice = it.getSerializable("dorvonixDevice") as? DorvonixDeviceEntity
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        if(isFromWifi) {
            // When the flag is false, the button keeps the text set in the layout.
            binding.buttonConnectToWifi.setText(R.string.global_ok)
        }
        binding.buttonConnectToWifi.setOnClickListener {
            // The flag is read when the button is clicked, so the choice follows the value set in
            // onCreate.
            if(isFromWifi) {
                (activity as? OnBoardingActivity)?.goToSetup(dorvonixDevice)
            } else {
                (activity as? OnBoardingActivity)?.goToBluFiNetworkSettings()
            }
        }
    }
}
