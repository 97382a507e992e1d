/*
 * Shows an onboarding error screen whose title, message and optional Wi-Fi name come from the
 * fragment arguments. onCreate copies those arguments into the fields before onCreateView inflates
 * the layout and uses them. The skip button calls the host activity's goToMainActivity. The retry
 * button calls goToTryAgain, either at once or after the user confirms a warning dialog when a
 * Wi-Fi name is present.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.dorvonix.R
import com.dorvonix.gui.activity.base.BaseOnBoardingActivity
import com.dorvonix.gui.widget.UnderlinedTextView
import com.dorvonix.util.TextUtils
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment

class ErrorMessageFragment : BaseOnboardingFragment() {
    var errorTitle: String? = null
    var errorMessage: String? = null
    var wifiName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys match the ones written by ErrorMessageFragmentArgs.toBundle and
        // GoToErrorMessage.arguments. With no arguments, all three fields stay null.
        errorTitle = arguments?.getString("errorTitle")
        errorMessage = arguments?.getString("errorMessage")
        wifiName = arguments?.getString("wifiName")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_device_not_found, container, false)

        // A null title or message leaves the text from the layout unchanged.
        errorTitle?.let {
            rootView.findViewById<TextView>(R.id.title).text = it
        }
        errorMessage?.let {
            rootView.findViewById<TextView>(R.id.message).text = it
        }

        rootView.findViewById<UnderlinedTextView>(R.id.buttonSkipSetup).apply {
            // The existing layout text is read back and reparsed as HTML, so markup in that text
            // is rendered.
            text = TextUtils.fromHtml(text.toString())
        }.setOnClickListener {
            // If the host is not a BaseOnBoardingActivity, the click does nothing.
            if (activity is BaseOnBoardingActivity) {
                (activity as BaseOnBoardingActivity).goToMainActivity()
            }
        }

        rootView.findViewById<MaterialButton>(R.id.buttonTryAgain).setOnClickListener {
            // A null or empty name skips the dialog and retries at once. Otherwise the name is
            // formatted into the warning message.
            if (wifiName.isNullOrEmpty()) {
                if (activity is BaseOnBoardingActivity) {
                    (activity as BaseOnBoardingActivity).goToTryAgain()
                }
            } else {
                // If the fragment has no activity, the click is ignored.
                activity?.let { activity ->
                    TitleDialogFragment.newInstance(
                            title = getString(R.string.warning),
                            message = getString(R.string.network_switch_dorvonix_warning, wifiName)
                    ).setPositiveButton(getString(R.string.global_ok)) { dialog ->
                        if (activity is BaseOnBoardingActivity) {
                            activity.goToTryAgain()
                        }
                        // The dialog is dismissed after retrying and also on cancel, so it never
                        // stays open.
                        dialog.dismiss()
                    }.setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                        dialog.dismiss()
                    }.showDialogOnUi(activity, childFragmentManager)
                }
            }
        }

        return rootView
    }
}
