/*
 * Shows a minute and second picker with a message and up to two buttons. newInstance puts the
 * message and the starting minutes and seconds into arguments. setPositiveButton and
 * setNegativeButton only store text and callbacks in fields, and onViewCreated applies them, so
 * they must be called before the view is created. Both pickers hold the strings "0" to "59", and
 * the positive callback receives the selected values through pickerMinutes and pickerSeconds.
 */
package com.android.app.ui.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.dorvonix.databinding.FragmentTimerDialogBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class TimerDialogFragment : Hilt_TimerDialogFragment() {

  lateinit var binding: FragmentTimerDialogBinding

  /**
   * Button text and callbacks live only in these fields, not in arguments, so a recreated fragment
   * has none.
   */
  private var mPositiveButton: String? = null
  private var mPositiveButtonListener: ((dialog: DialogFragment, minutes: Int, seconds: Int) -> Unit)? =
      null

  private var mNegativeButton: String? = null
  private var mNegativeButtonListener: ((dialog: DialogFragment) -> Unit)? = null

  /**
   * Accessor to picker minutes last selected value
   */
  val pickerMinutes: Int
    get() {
      // Reads the entry at the current position and parses it; at position 7 the entry "7" gives
      // 7, and an entry that is not a String gives 0.
      return (binding.pickerTimeMinute.data[binding.pickerTimeMinute.currentItemPosition] as? String)?.toInt()
          ?: 0
    }

  /**
   * Accessor to picker seconds last selected value
   */
  val pickerSeconds: Int
    get() {
      return (binding.pickerTimeSecond.data[binding.pickerTimeSecond.currentItemPosition] as? String)?.toInt()
          ?: 0
    }

  companion object {
    const val TAG = "TimerDialogFragment"

    private const val ARG_MESSAGE = "arg_message"
    private const val ARG_MINUTES = "arg_minutes"
    private const val ARG_SECONDS = "arg_seconds"

    fun newInstance(message: String, minutes : Int, seconds: Int): TimerDialogFragment {
      return TimerDialogFragment().apply {
        arguments = Bundle().apply {
          putString(ARG_MESSAGE, message)
          putInt(ARG_MINUTES, minutes)
          putInt(ARG_SECONDS, seconds)
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = FragmentTimerDialogBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.message.text = arguments?.getString(ARG_MESSAGE).orEmpty()
    // A button whose text was never set keeps its layout text and gets no click listener.
    mNegativeButton?.let {
      binding.negativeButton.text = it
      binding.negativeButton.setOnClickListener {
        // Neither button dismisses the dialog; the callback is passed the fragment so it can.
        mNegativeButtonListener?.invoke(this)
      }
    }
    mPositiveButton?.let {
      binding.positiveButton.text = it
      binding.positiveButton.setOnClickListener {
        mPositiveButtonListener?.invoke(this, pickerMinutes, pickerSeconds)
      }
    }

    // The data is set before the positions, so index n selects the value n.
    binding.pickerTimeMinute.data = (0 .. 59).map { it.toString() }
    binding.pickerTimeSecond.data = (0 .. 59).map { it.toString() }
    // getInt returns 0 for a missing key, so 30 minutes applies only when there is no arguments
    // bundle at all.
    binding.pickerTimeMinute.setSelectedItemPosition(arguments?.getInt(ARG_MINUTES) ?: 30, false)
    binding.pickerTimeSecond.setSelectedItemPosition(arguments?.getInt(ARG_SECONDS) ?: 0, false)
  }

  fun setNegativeButton(
    text: String,
    listener: ((dialog: DialogFragment) -> Unit)? = null
  ): TimerDialogFragment {
    // Returns the same instance, so calls chain after newInstance.
    return this.apply {
      mNegativeButton = text
      mNegativeButtonListener = listener
    }
  }

  fun setPositiveButton(
    text: String,
    listener: ((dialog: DialogFragment, minutes: Int, seconds: Int) -> Unit)? = null
  ): TimerDialogFragment {
    return this.apply {
      mPositiveButton = text
      mPositiveButtonListener = listener
    }
  }

}
