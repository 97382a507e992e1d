package com.android.app.ui.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import com.dorvonix.databinding.FragmentTitleDialogBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Button labels and listeners live only in fields, not in arguments, so set them before the view
 * is created: onViewCreated reads them once.
 */
@AndroidEntryPoint(BaseDialogFragment::class)
class TitleDialogFragment : Hilt_TitleDialogFragment() {

    private var mPositiveButtonListener: ((DialogFragment) -> Unit)? = null
    private var mNegativeButtonListener: ((DialogFragment) -> Unit)? = null

    private var mPositiveButton: String? = null
    private var mNegativeButton: String? = null

    private var mOnDismissListener: (() -> Unit)? = null

    lateinit var binding: FragmentTitleDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTitleDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Drops the click callbacks so the lambdas, and whatever they capture, are not held after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPositiveButtonListener = null
        mNegativeButtonListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mOnDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The icon is hidden when there is no arguments bundle or no icon resource. If the key is
        // absent, getInt returns 0.
        arguments?.getInt(ARG_ICON_RES)?.takeIf { it != 0 }?.let {
            binding.icon.setImageResource(it)
        } ?: run {
            binding.icon.visibility = View.GONE
        }

        // newInstance stores a null title as null, so getString returns null and the title view is
        // hidden.
        arguments?.getString(ARG_TITLE)?.let {
            binding.title.text = it
        } ?: run {
            binding.title.visibility = View.GONE
        }

        binding.message.text = arguments?.getString(ARG_MESSAGE) ?: ""

        // A null label hides the button. A label with a null listener shows a button that does
        // nothing when clicked. The callback receives this fragment so it can dismiss it.
        mNegativeButton?.let {
            binding.negativeButton.text = it
            binding.negativeButton
                .setOnClickListener { mNegativeButtonListener?.invoke(this@TitleDialogFragment) }
        } ?: run {
            binding.negativeButton.visibility = View.GONE
        }

        mPositiveButton?.let {
            binding.positiveButton.text = it
            binding.positiveButton
                .setOnClickListener { mPositiveButtonListener?.invoke(this@TitleDialogFragment) }
        } ?: run {
            binding.positiveButton.visibility = View.GONE
        }
    }

    /**
     * Receive the listener when the negative button is clicked.
     * @param text A custom String to show in the dialog's negative button.
     * @param listener The implementation of the negative button's listener.
     * @return This dialog fragment with the updated negative button.
     */
    fun setNegativeButton(text: String?, listener: ((DialogFragment) -> Unit)? = null): TitleDialogFragment {
        mNegativeButton = text
        mNegativeButtonListener = listener
        return this
    }

    /**
     * Receive the listener when the dialog is dismissed.
     * @param action The callback when the dialog is dismissed.
     * @return This dialog fragment.
     */
    fun setOnDismissListener(action: () -> Unit): TitleDialogFragment {
        // The action is kept and runs when the fragment is dismissed.
        mOnDismissListener = action
        return this
    }

    /**
     * Receive the listener when the positive button is clicked.
     * @param text A custom String to show in the dialog's positive button.
     * @param listener The implementation of the positive button's listener.
     * @return This dialog fragment with the updated positive button.
     */
    fun setPositiveButton(text: String, listener: ((DialogFragment) -> Unit)? = null): TitleDialogFragment {
        mPositiveButton = text
        mPositiveButtonListener = listener
        return this
    }

    companion object {
        /**
         * The tag supplied to show().
         * This can be used to retrieve this dialog from the FragmentManager.
         */
        const val TAG = "TitleDialogFragment"

        private const val ARG_ICON_RES = "arg_icon_res"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"

        /**
         * Creates an instance of this dialog fragment.
         * @param iconRes The icon's resource id.
         * @param title A String title.
         * @param message A String message.
         * @return This dialog fragment.
         */
        @JvmStatic
        fun newInstance(
            @DrawableRes iconRes: Int? = null,
            title: String? = null,
            message: String,
        ): TitleDialogFragment {
            val fragment = TitleDialogFragment()
            val args = Bundle()

            // The icon key is written only when a resource was given.
            iconRes?.let {
                args.putInt(ARG_ICON_RES, iconRes)
            }

            args.putString(ARG_TITLE, title)
            args.putString(ARG_MESSAGE, message)
            fragment.arguments = args
            return fragment
        }
    }
}
