package com.android.app.ui.view.base

import com.android.app.ui.view.dialog.ProgressDialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the sign-in and sign-up screens: a [BaseFragmentV2] whose loader is a progress dialog and
 * whose open dialogs are closed with the view.
 */
abstract class HiltTBaseFragment<V : ViewBinding> : BaseFragmentV2<V>() {

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Hilt injects in onAttach, so the fields are set by now.
        onInjected()
    }

    open fun onInjected() {}

    open fun dismissRecoveryPasswordDialog() {}

    override fun releaseBinding() {
        dismissRecoveryPasswordDialog()
    }

    fun showLoader(progressDialog: ProgressDialogFragment) = showProgressDialog(progressDialog)

    fun hideLoader() = dismissProgressDialog()
}
