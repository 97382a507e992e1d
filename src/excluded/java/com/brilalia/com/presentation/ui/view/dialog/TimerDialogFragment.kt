/*
 * Shows a dialog with a message and two wheel pickers for minutes and seconds, each holding the
 * values 0 to 59. newInstance stores the message and the starting minutes and seconds in the
 * fragment arguments. The chained setters keep the button texts and click listeners in fields.
 * onCreateView inflates the binding, then onViewCreated fills the views from both sources, so the
 * setters must be called before the dialog is shown. A positive click passes the minutes and
 * seconds picked at that moment to its listener.
 */
package com.brilalia.com.presentation.ui.view.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dorvonix.databinding.FragmentTimerDialogBinding

/**
 * Timer pick dialog.
 */
class TimerDialogFragment : BaseDialogFragment() {

    /**
     * Text and listener stay null unless setNegativeButton is called; a null text leaves the
     * negative button untouched in onViewCreated.
     */
    private var mNegativeButton: String? = null
    private var mNegativeButtonListener: ((dialog: DialogFragment) -> Unit)? = null

    private var mPositiveButton: String? = null
    private var mPositiveButtonListener: ((dialog: DialogFragment, minutes: Int, seconds: Int) -> Unit)? = null

    /**
     * Reads the item under the minute wheel. The data is "0" to "59", so position and value match:
     * position 7 holds "7" and gives 7. A non-String item gives 0. This works only once binding is
     * inflated.
     */
    val pickerMinutes: Int
        get() {
            return (binding.pickerTimeMinute.data[binding.pickerTimeMinute.currentItemPosition] as? String)?.toInt() ?: 0
        }

    val pickerSeconds: Int
        get() {
            return (binding.pickerTimeSecond.data[binding.pickerTimeSecond.currentItemPosition] as? String)?.toInt() ?: 0
        }

    lateinit var binding: FragmentTimerDialogBinding

    fun setNegativeButton(text: String, listener: ((dialog: DialogFragment) -> Unit)? = null): TimerDialogFragment {
        mNegativeButton = text

        // Optional parameter
        mNegativeButtonListener = listener
        return this
    }

    fun setPositiveButton(text: String, listener: ((dialog: DialogFragment, minutes: Int, seconds: Int) -> Unit)? = null): TimerDialogFragment {
        mPositiveButton = text

        // Optional parameter
        mPositiveButtonListener = listener
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.message.text = arguments?.getString(ARG_MESSAGE) ?: ""

        // The two buttons are optional
        mNegativeButton?.let {
            binding.negativeButton.text = it
            binding.negativeButton.setOnClickListener {
                mNegativeButtonListener?.invoke(this)
            }
        }
        mPositiveButton?.let {
            binding.positiveButton.text = it
            binding.positiveButton.setOnClickListener {
                mPositiveButtonListener?.invoke(this, pickerMinutes, pickerSeconds)
            }
        }

        // Pickers
        binding.pickerTimeMinute.setData((0..59).map { it.toString() })
        binding.pickerTimeSecond.setData((0..59).map { it.toString() })
        // Bundle.getInt gives 0 for a missing key, so 30 applies only when arguments is null.
        // newInstance(msg, 2, 15) selects positions 2 and 15.
        binding.pickerTimeMinute.setSelectedItemPosition(arguments?.getInt(ARG_MINUTES) ?: 30, false)
        binding.pickerTimeSecond.setSelectedItemPosition(arguments?.getInt(ARG_SECONDS) ?: 0, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTimerDialogBinding.inflate(inflater, container, false);
        return binding.root
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // Skips showing when the fragment is already added or the manager has saved its state;
        // showNow commits the transaction at once.
        if (!isAdded() && !fragmentManager.isStateSaved) {
            showNow(fragmentManager, TAG)
        }
    }

    fun showDialogOnUi(activity : Activity, fragmentManager: FragmentManager) {
        activity.runOnUiThread({
            showDialog(fragmentManager)
        })
    }

    fun hideDialog() {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "TimerDialogFragment"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_MINUTES = "arg_minutes"
        private const val ARG_SECONDS = "arg_seconds"

        fun newInstance(message: String, minutes: Int, seconds: Int): TimerDialogFragment {
            return TimerDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_MESSAGE, message)
                    putInt(ARG_MINUTES, minutes)
                    putInt(ARG_SECONDS, seconds)
                }
            }
        }
    }
}
