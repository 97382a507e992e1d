/*
 * Adds sizing, non-cancelable behaviour and guarded show and dismiss helpers to a Hilt-enabled
 * DialogFragment for subclasses such as the alert dialog. The show helpers refuse to add the
 * dialog twice or after the fragment manager has saved state. The safe variants also hop to the UI
 * thread and report failures to FirebaseManager, and the dismiss helpers use state-loss-tolerant
 * dismissal.
 */
package com.android.app.ui.view.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.android.app.manager.FirebaseManager
import com.android.app.ui.ext.getScreenWidth
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date

@AndroidEntryPoint(DialogFragment::class)
open class BaseDialogFragment : Hilt_BaseDialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Width is 90% of the screen width, so 1080 px gives 972; without a context the width
        // falls back to wrapping content.
        dialog?.window?.setLayout(
            context?.let { (getScreenWidth(it) * 0.9).toInt() } ?: WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches no longer close the dialog, so it closes only through
        // code.
        isCancelable = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated from saved state is not shown again
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    /**
     * Unlike hideDialog, this also requires the dialog to be visible, so an added but hidden
     * dialog stays.
     */
    fun safeDismiss() {
        if (isVisible && isAdded) {
            dismissAllowingStateLoss()
        }
    }

    fun hideDialog() {
        if (isAdded) {
            this.dismissAllowingStateLoss()
        }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // Showing after state is saved would throw, and an already added instance cannot be added
        // again, so both cases are skipped silently.
        if (!this.isAdded && !fragmentManager.isStateSaved) {
            // The current time in milliseconds gives each show a distinct tag.
            this.show(fragmentManager, Date().time.toString())
        }
    }

    private fun showDialogOnUi(activity: Activity, fragmentManager: FragmentManager) {
        activity.runOnUiThread { showDialog(fragmentManager) }
    }

    /**
     * A null activity or manager does nothing, and an exception raised while scheduling is
     * recorded as an IllegalStateException instead of propagating.
     */
    fun showSafeDialog(activity: Activity?, fragmentManager: FragmentManager?) {
        runCatching {
            if (activity != null && fragmentManager != null) {
                showDialogOnUi(activity, fragmentManager)
            }
        }.onFailure { e ->
            FirebaseManager().recordException(
                IllegalStateException("RecordException: showSafeDialog error $e")
            )
        }
    }

    fun showDialog(fragmentManager: FragmentManager, tag: String) {
        if (!this.isAdded && !fragmentManager.isStateSaved) {
            // The caller's tag is prefixed to the milliseconds, so "confirm" becomes something
            // like "confirm123456789".
            this.show(fragmentManager, (tag + Date().time))
        }
    }

    private fun showDialogOnUi(activity: Activity, fragmentManager: FragmentManager, frag: String) {
        activity.runOnUiThread { showDialog(fragmentManager, frag) }
    }

    fun showSafeDialog(activity: Activity?, fragmentManager: FragmentManager?, tag: String) {
        runCatching {
            if (activity != null && (fragmentManager != null)) {
                showDialogOnUi(activity, fragmentManager, tag)
            }
        }.onFailure { e ->
            FirebaseManager().recordException(
                IllegalStateException("RecordException: showSafeDialog error $e")
            )
        }
    }
}
