/*
 * Shows a progress indicator in a dialog with an optional message. newInstance stores the message
 * in the arguments. onViewCreated shows that message, or, when there is none, hides the message
 * view and removes the container background so only the indicator remains. setMessage and
 * setProgress update the live view afterwards and do nothing while no dialog exists. showDialog
 * skips a second show or a show after state is saved, and hideDialog dismisses even when state is
 * lost.
 */
package com.brilalia.com.presentation.ui.view.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.dorvonix.R
import com.dorvonix.databinding.FragmentProgressDialogBinding

class ProgressDialogFragment : BaseDialogFragment() {

    companion object {
        const val TAG = "ProgressDialogFragment"

        private const val ARG_MESSAGE = "arg_message"

        fun newInstance(message: String? = null): ProgressDialogFragment {
            val fragment = ProgressDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
            }
            return fragment
        }
    }

    lateinit var binding: FragmentProgressDialogBinding

    fun hideDialog() {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProgressDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val message = arguments?.getString(ARG_MESSAGE)
        if (message != null) {
            binding.message.text = message
        } else {
            binding.message.visibility = View.GONE
            // Without a message the rounded background is dropped; setMessage puts it back.
            binding.progressContainer.background = null
        }
    }

    fun setMessage(message: String) {
        // Calls made while the fragment has no dialog are ignored, not kept for later.
        if (dialog != null) {
            binding.message.text = message
            binding.message.visibility = View.VISIBLE
            binding.progressContainer.setBackgroundResource(R.drawable.shp_rect_rounded)
        }
    }

    fun setProgress(progress: Int) {
        if (dialog != null) {
            // Any update switches the indicator from indeterminate to determinate, and the change
            // is animated.
            binding.progressIndicator.isIndeterminate = false
            binding.progressIndicator.setProgressCompat(progress, true)
        }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // The same guards as hideDialog's counterpart: no second show of this instance, and no
        // commit once the manager's state is saved.
        if (!isAdded && !fragmentManager.isStateSaved) {
            showNow(fragmentManager, TAG)
        }
    }

    fun showDialogOnUi(activity: Activity, fragmentManager: FragmentManager) {
        activity.runOnUiThread {
            showDialog(fragmentManager)
        }
    }
}
