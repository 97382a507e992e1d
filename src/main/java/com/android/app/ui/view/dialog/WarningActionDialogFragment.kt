package com.android.app.ui.view.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.android.app.ui.ext.orFalse
import com.dorvonix.databinding.FragmentSelectActionDialogBinding

/**
 * Button labels and listeners live only in fields, not in arguments, so set them before
 * onViewCreated, which reads them once.
 */
class WarningActionDialogFragment : BaseDialogFragment() {

    private var mPositiveButtonListener: ((DialogFragment) -> Unit)? = null
    private var mNegativeButtonListener: ((DialogFragment) -> Unit)? = null

    private var mPositiveButton: String? = null
    private var mNegativeButton: String? = null

    private var mCloseButtonListener: ((DialogFragment) -> Unit)? = null

    lateinit var binding: FragmentSelectActionDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectActionDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 when newInstance got no iconRes, and 0 hides the icon just like a
        // missing bundle does. Example: newInstance(title = "x") shows no icon.
        arguments?.getInt(ARG_ICON_RES)?.apply {
            if (this != 0) {
                binding.icon.setImageResource(this)
            } else {
                binding.icon.visibility = View.GONE
            }
        } ?: run {
            binding.icon.visibility = View.GONE
        }

        // getBoolean defaults to false, so the close area stays hidden unless showCloseIcon was
        // true.
        binding.closeContainer.isVisible = arguments?.getBoolean(ARG_SHOW_CLOSE).orFalse()

        arguments?.getString(ARG_TITLE)?.let {
            binding.title.text = it
        } ?: run {
            binding.title.visibility = View.GONE
        }

        // A null message falls back to empty text, so the message view is never hidden.
        binding.message.text = arguments?.getString(ARG_MESSAGE) ?: ""

        mNegativeButton?.let {
            binding.negativeButton.text = it
            binding.negativeButton
                .setOnClickListener { mNegativeButtonListener?.invoke(this@WarningActionDialogFragment) }
        } ?: run {
            binding.negativeButton.visibility = View.GONE
        }

        mPositiveButton?.let {
            binding.positiveButton.text = it
            binding.positiveButton
                .setOnClickListener { mPositiveButtonListener?.invoke(this@WarningActionDialogFragment) }
        } ?: run {
            binding.positiveButton.visibility = View.GONE
        }

        // The close handler is attached only when a listener was set. Its visibility depends on
        // ARG_SHOW_CLOSE alone, so a shown close area with no listener ignores clicks.
        mCloseButtonListener?.run {
            binding.closeContainer.setOnClickListener {
                this@run.invoke(this@WarningActionDialogFragment)
            }
        }
    }

    /**
     * binding is set in onCreateView, so calling this earlier throws. Calling it before
     * onViewCreated also loses the text, because onViewCreated overwrites it with the argument
     * message.
     */
    fun setMessage(message: String) {
        binding.message.text = message
    }

    /**
     * Receive the listener when the negative button is clicked.
     * @param text A custom String to show in the dialog's negative button.
     * @param listener The implementation of the negative button's listener.
     * @return This dialog fragment with the updated negative button.
     */
    fun setNegativeButton(
        text: String?,
        listener: ((DialogFragment) -> Unit)? = null
    ): WarningActionDialogFragment {
        mNegativeButton = text
        mNegativeButtonListener = listener
        return this
    }

    fun setOnCloseButton(listener: ((DialogFragment) -> Unit)? = null): WarningActionDialogFragment {
        mCloseButtonListener = listener
        return this
    }

    /**
     * Receive the listener when the positive button is clicked.
     * @param text A custom String to show in the dialog's positive button.
     * @param listener The implementation of the positive button's listener.
     * @return This dialog fragment with the updated positive button.
     */
    fun setPositiveButton(
        text: String?,
        listener: ((DialogFragment) -> Unit)? = null
    ): WarningActionDialogFragment {
        mPositiveButton = text
        mPositiveButtonListener = listener
        return this
    }

    /**
     * Lets callers off the main thread show the dialog. runOnUiThread runs the block at once when
     * already on the UI thread, and otherwise posts it.
     */
    fun showDialogOnUi(activity: Activity, fragmentManager: FragmentManager) {
        activity.runOnUiThread { showDialog(fragmentManager) }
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
        private const val ARG_SHOW_CLOSE = "arg_show_close"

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
            message: String? = null,
            showCloseIcon: Boolean = false
        ): WarningActionDialogFragment {
            val fragment = WarningActionDialogFragment()
            val args = Bundle()

            // The icon key is written only when given. When it is absent, it reads back as 0 and
            // the icon is hidden.
            iconRes?.let {
                args.putInt(ARG_ICON_RES, iconRes)
            }

            args.putString(ARG_TITLE, title)
            args.putString(ARG_MESSAGE, message)
            args.putBoolean(ARG_SHOW_CLOSE, showCloseIcon)
            fragment.arguments = args
            return fragment
        }
    }
}
