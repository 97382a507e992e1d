/*
 * Shows the result of an account-linking redirect that opens the screen with a URI, leaving URI
 * parsing and the cloud call to the view model. On first creation, the intent data picks one of
 * three paths: post the auth code, show the error dialog, or close at once. After that, the view
 * model's live data drives the screen. A true confirmation reveals the container, a false one
 * raises the same error dialog, and loader actions show, update or hide the progress dialog.
 * Confirming the error dialog or tapping close ends the activity.
 */
package com.android.app.ui.view.controlcentre.alexa

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.UpdateLoader
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.dorvonix.R
import com.dorvonix.databinding.ActivityAlexaLinkConfirmedBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Handles the Alexa account-linking redirect: a `code` query parameter is posted to the cloud,
 * an `error` query parameter is mapped to an [AlexaError] value.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class AlexaLinkConfirmedActivity : Hilt_AlexaLinkConfirmedActivity() {
    private val viewModel: AlexaLinkConfirmedViewModel by viewModels()
    private lateinit var binding: ActivityAlexaLinkConfirmedBinding

    /**
     * Built once on first use, so the URI error path and a false cloud result share one instance;
     * its OK button dismisses it and closes the screen.
     */
    private val errorDialog: TitleDialogFragment by lazy {
        TitleDialogFragment.newInstance(
            title = getString(R.string.error),
            message = getString(R.string.alexa_generic_error)
        ).setPositiveButton(
            getString(R.string.global_ok)
            ) {
            it.dismiss()
            finish()
        }
    }

    private val loaderDialogProgress: ProgressDialogFragment by lazy {
        ProgressDialogFragment.newInstance(getString(R.string.alexa_alert_description))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAlexaLinkConfirmedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The confirmation content stays hidden until the cloud accepts the code; a recreated
        // screen shows it again if the code was already accepted.
        binding.container.visibility = if (viewModel.alexaActionConfirmed.value == true) View.VISIBLE else View.GONE

        // Runs only on first creation, so a recreated screen does not post the same code a second
        // time.
        if (savedInstanceState == null) intent?.data?.let { data ->
            if (viewModel.isAlexaAuthCodeLink(data)) {
                viewModel.storeAlexaAuthCode(data)
            } else if (viewModel.mapErrorString(data) != AlexaError.success) {
                binding.container.visibility = View.GONE
                errorDialog.showDialog(supportFragmentManager)
            } else {
                // no error to report (success or access denied)
                finish()
            }
        }

        binding.close.setOnClickListener {
            // When no other app screen lies below in the task, the app's launch intent starts
            // first, so closing does not leave the user outside the app.
            if (isTaskRoot) {
                // launch the app
                packageManager.getLaunchIntentForPackage("com.dorvonix")?.let {
                    startActivity(it)
                }
            }
            finish()
        }

        viewModel.alexaActionConfirmed.observe(this) { confirmedAction ->
            if (confirmedAction) {
                binding.container.visibility = View.VISIBLE
            } else {
                errorDialog.showDialog(supportFragmentManager)
            }
        }

        viewModel.progress.observe(this) {
            when(it) {
                is ShowLoader -> loaderDialogProgress.showSafeDialog(this, supportFragmentManager, "ProgressDialogFragment")
                is UpdateLoader -> loaderDialogProgress.setProgress(it.progress)
                is HideLoader -> loaderDialogProgress.hideDialog()
            }
        }
    }
}
