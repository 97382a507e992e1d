/*
 * Shows a dialog with an optional icon, an optional title, a message and up to two optional
 * buttons. newInstance puts the icon resource, title and message in the fragment arguments. The
 * chained setters keep the button texts and listeners in fields, and they must be called before
 * the dialog is shown. onViewCreated reads both sources and hides each view whose value is absent,
 * so a dialog built with only a message shows just the message.
 */
package com.brilalia.com.presentation.ui.view.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dorvonix.databinding.FragmentTitleDialogBinding

/**
 * Dialog, which is showing an icon, a title, a message and up to two actions.
 */
class TitleDialogFragment : BaseDialogFragment() {

    /**
     * Passing null text to setNegativeButton hides the negative button. The listener is optional,
     * so a button can show without reacting to clicks.
     */
    private var mNegativeButton: String? = null
    private var mNegativeButtonListener: ((dialog: DialogFragment) -> Unit)? = null

    private var mPositiveButton: String? = null
    private var mPositiveButtonListener: ((dialog: DialogFragment) -> Unit)? = null

    lateinit var binding: FragmentTitleDialogBinding


    fun setNegativeButton(text: String?, listener: ((dialog: DialogFragment) -> Unit)? = null): TitleDialogFragment {
        mNegativeButton = text

        // Optional parameter
        mNegativeButtonListener = listener
        return this
    }

    fun setPositiveButton(text: String, listener: ((dialog: DialogFragment) -> Unit)? = null): TitleDialogFragment {
        mPositiveButton = text

        // Optional parameter
        mPositiveButtonListener = listener
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Icon is optional
        arguments?.takeIf { it.containsKey(ARG_ICON_RES) }?.let {
            binding.icon.setImageResource(it.getInt(ARG_ICON_RES))
        } ?: run {
            binding.icon.visibility = View.GONE
        }

        // Title is optional
        arguments?.getString(ARG_TITLE)?.let {
            binding.title.text = it
        } ?: run {
            binding.title.visibility = View.GONE
        }

        binding.message.text = arguments?.getString(ARG_MESSAGE) ?: ""

        // The two buttons are optional
        mNegativeButton?.let { negativeButton ->
            binding.negativeButton.text = negativeButton
            binding.negativeButton.setOnClickListener {
                mNegativeButtonListener?.invoke(this)
            }
        } ?:  run {
            binding.negativeButton.visibility = View.GONE
        }

        // The positive button shows only after setPositiveButton; its listener gets just the
        // dialog, with no picked values.
        mPositiveButton?.let { positiveButton ->
            binding.positiveButton.text = positiveButton
            binding.positiveButton.setOnClickListener {
                mPositiveButtonListener?.invoke(this)
            }
        } ?:  run {
            binding.positiveButton.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTitleDialogBinding.inflate(inflater, container, false);
        return binding.root
    }

    /**
     * Skipped if the fragment is already added or the manager has saved its state. showDialogOnUi
     * wraps this call in runOnUiThread for callers on other threads.
     */
    fun showDialog(fragmentManager: FragmentManager) {
        if (!isAdded() && !fragmentManager.isStateSaved) {
            showNow(fragmentManager, TAG)
        }
    }

    fun showDialogOnUi(activity : Activity, fragmentManager: FragmentManager) {
        activity.runOnUiThread {
            showDialog(fragmentManager)
        }
    }

    /**
     * Dismisses only while added, allowing state loss so hiding still works after the activity has
     * saved its state.
     */
    fun hideDialog() {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "TitleDialogFragment"

        private const val ARG_ICON_RES = "arg_icon_res"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"

        /**
         * Creates a new instance of a TitleDialogFragment.
         *
         * @param iconRes    Icon resource displayed in the dialog.
         * @param title      Title displayed in the dialog.
         * @param message    Message displayed in the dialog.
         */
        @JvmStatic
        fun newInstance(iconRes: Int? = null, title: String? = null, message: String): TitleDialogFragment {
            return TitleDialogFragment().apply {
                arguments = Bundle().apply {
                    iconRes?.let {
                        putInt(ARG_ICON_RES, it)
                    }
                    putString(ARG_TITLE, title)
                    putString(ARG_MESSAGE, message)
                }
            }
        }
    }
}
