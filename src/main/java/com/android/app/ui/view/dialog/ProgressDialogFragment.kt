/*
 * Shows a progress dialog with an optional message taken from the arguments bundle that
 * newInstance builds. onCreateView inflates the binding. onViewCreated then either shows the
 * message or strips the message view and its container background. Later, setMessage and
 * setProgress change the view that is already shown, but only while the dialog exists. The first
 * setProgress call switches the indicator from indeterminate to a fixed value.
 */
package com.android.app.ui.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorvonix.R
import com.dorvonix.databinding.FragmentProgressDialogBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class ProgressDialogFragment : Hilt_ProgressDialogFragment() {

  lateinit var binding: FragmentProgressDialogBinding

  companion object {
    const val TAG = "ProgressDialogFragment"

    private const val ARG_MESSAGE = "arg_message"

    fun newInstance(message: String? = null): ProgressDialogFragment {
      return ProgressDialogFragment().apply {
        arguments = Bundle().apply {
          putString(ARG_MESSAGE, message)
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = FragmentProgressDialogBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val message: String? = arguments?.getString(ARG_MESSAGE)
    if (message != null) {
      binding.message.setText(message)
    } else {
      // With no message, the text view is removed and the rounded container background dropped, so
      // only the bare indicator shows; setMessage brings both back.
      binding.message.visibility = View.GONE
      binding.progressContainer.background = null
    }
  }

  fun setMessage(message: String) {
    // Calls made while the fragment has no dialog are dropped, not queued.
    if (dialog != null) {
      binding.message.setText(message)
      binding.message.visibility = View.VISIBLE
      binding.progressContainer.setBackgroundResource(R.drawable.shp_rect_rounded)
    }
  }

  fun setProgress(progress: Int) {
    if (dialog != null) {
      binding.progressIndicator.apply {
        // Leaving indeterminate mode is needed for the value to show; setProgressCompat with true
        // animates to it.
        isIndeterminate = false
        setProgressCompat(progress, true)
      }
    }
  }

}
