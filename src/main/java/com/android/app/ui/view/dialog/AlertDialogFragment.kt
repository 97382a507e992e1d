/*
 * Shows an alert with an optional icon, optional title, required message and up to two buttons.
 * newInstance stores icon, title and message in the fragment arguments, while button texts and
 * callbacks are set afterwards through chained setters that return the same instance.
 * onViewCreated reads both sources and hides every part that was not supplied, so the setters must
 * run before the view is created. Button values live only in fields and are not kept across
 * recreation, a case that BaseDialogFragment handles by dismissing.
 */
package com.android.app.ui.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dorvonix.databinding.FragmentAlertDialogBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class AlertDialogFragment : Hilt_AlertDialogFragment() {

    /**
     * Each button listener receives this fragment, and a click does not dismiss the dialog unless
     * the listener does so.
     */
    private var mPositiveButtonListener: ((DialogFragment) -> Unit)? = null
    private var mNegativeButtonListener: ((DialogFragment) -> Unit)? = null
    private var mOnDismissListener: (() -> Unit)? = null

    lateinit var binding: FragmentAlertDialogBinding

    private var mPositiveButton: String? = null
    private var mNegativeButton: String? = null

    companion object {
        const val TAG = "TitleDialogFragment"
        private const val ARG_ICON_RES = "arg_icon_res"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"

        @JvmStatic
        fun newInstance(
            iconRes: Int? = null,
            title: String? = null,
            message: String,
        ): AlertDialogFragment = AlertDialogFragment().apply {
            // The icon key is written only when an id is given, which is how onViewCreated tells a
            // missing icon apart.
            Bundle().also {
                iconRes?.let { resId -> it.putInt(ARG_ICON_RES, resId) }
                it.putString(ARG_TITLE, title)
                it.putString(ARG_MESSAGE, message)
            }.let(::setArguments)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = FragmentAlertDialogBinding.inflate(inflater, container, false)
        .also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Checked with containsKey because getInt returns 0 for a missing key rather than null.
        arguments?.takeIf { it.containsKey(ARG_ICON_RES) }?.let { args ->
            args.getInt(ARG_ICON_RES).also { binding.icon.setImageResource(it) }
        } ?: run {
            binding.icon.visibility = View.GONE
        }
        // A null title is stored as null, so getString returns null and the title view is hidden.
        arguments?.getString(ARG_TITLE)?.also {
            binding.title.text = it
        } ?: run {
            binding.title.visibility = View.GONE
        }
        binding.message.text = arguments?.getString(ARG_MESSAGE) ?: ""

        // A null button text hides that button, so a dialog built without setter calls shows no
        // buttons.
        mNegativeButton?.also {
            binding.negativeButton.text = it
            binding.negativeButton.setOnClickListener {
                mNegativeButtonListener?.invoke(this)
            }
        } ?: run {
            binding.negativeButton.visibility = View.GONE
        }
        mPositiveButton?.also {
            binding.positiveButton.text = it
            binding.positiveButton.setOnClickListener {
                mPositiveButtonListener?.invoke(this)
            }
        } ?: run {
            binding.positiveButton.visibility = View.GONE
        }
    }

    fun setNegativeButton(
        text: String?,
        listener: ((DialogFragment) -> Unit)? = null,
    ) = also {
        mNegativeButton = text
        mNegativeButtonListener = listener
    }

    fun setOnDismissListener(action: () -> Unit) = also {
        mOnDismissListener = action
    }

    /**
     * Runs the dismiss callback after the base handling, on every dismissal of the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mOnDismissListener?.invoke()
    }

    fun setPositiveButton(
        text: String,
        listener: ((DialogFragment) -> Unit)? = null,
    ) = also {
        mPositiveButton = text
        mPositiveButtonListener = listener
    }
}
