/*
 * Shows a dialog with an optional title, a message and one text field, and hands the typed text to
 * a positive-button callback. Texts arrive through the arguments Bundle built by newInstance,
 * while button labels and listeners live only in fields set by the chained setters, which must run
 * before the view is created. onViewCreated binds both, hides the missing title and buttons, and
 * keeps the positive button disabled until the field is non-empty. showDialog guards against
 * double adds and saved state.
 */
package com.brilalia.com.presentation.ui.view.dialog

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dorvonix.databinding.FragmentInputDialogBinding
import kotlin.jvm.JvmStatic

class InputDialogFragment : BaseDialogFragment() {

    /**
     * A null label hides its button in onViewCreated, while a null listener leaves the button
     * shown but inert.
     */
    private var mNegativeButton: String? = null
    private var mNegativeButtonListener: ((DialogFragment) -> Unit)? = null
    private var mPositiveButton: String? = null
    private var mPositiveButtonListener: ((DialogFragment, String?) -> Unit)? = null

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentInputDialogBinding
    companion object {
        const val TAG = "InputDialogFragment"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_INPUT_TYPE = "arg_input_type"
        private const val ARG_INPUT = "arg_input"
        private const val ARG_HINT = "arg_hint"

        @JvmStatic
        fun newInstance(
            title: String? = null,
            message: String,
            hint: String? = null,
            input: String? = null,
            inputType: Int? = null,
        ): InputDialogFragment {
            return InputDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_MESSAGE, message)
                    putString(ARG_HINT, hint)
                    putString(ARG_INPUT, input)
                    // Stored only when given; a missing key later reads as 0 from getInt.
                    inputType?.let { putInt(ARG_INPUT_TYPE, inputType) }
                }
            }
        }
    }

    fun hideDialog() {
        if (this.isAdded) {
            // Allowing state loss lets the dismissal go through even after the state is saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Asks for the soft keyboard with the dialog, paired with the requestFocus at the end of
        // onViewCreated.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentInputDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString(ARG_TITLE)?.let {
            binding.title.text = it
        } ?: run {
            binding.title.visibility = View.GONE
        }
        binding.message.text = arguments?.getString(ARG_MESSAGE).orEmpty()
        binding.inputText.hint = arguments?.getString(ARG_HINT).orEmpty()
        // 0 is filtered out so the layout's own input type stays when none was passed.
        arguments?.getInt(ARG_INPUT_TYPE)?.takeIf { it != 0 }?.let {
            binding.inputText.inputType = it
        }
        // A prefilled value is selected so that typing replaces it.
        if (arguments?.getString(ARG_INPUT).isNullOrBlank().not()) {
            binding.inputText.setText(arguments?.getString(ARG_INPUT))
            binding.inputText.selectAll()
        }
        mNegativeButton?.let { text ->
            binding.negativeButton.text = text
            binding.negativeButton.setOnClickListener {
                mNegativeButtonListener?.invoke(this)
            }
        } ?: run {
            binding.negativeButton.visibility = View.GONE
        }
        mPositiveButton?.let { text ->
            binding.positiveButton.text = text
            binding.positiveButton.setOnClickListener {
                // Reads the text at click time, not when the dialog opened.
                mPositiveButtonListener?.invoke(this, binding.inputText.text?.toString())
            }
        } ?: run {
            binding.positiveButton.visibility = View.GONE
        }
        // The watcher is attached after any prefill, so a prefilled value leaves this disabled
        // until the text changes.
        binding.positiveButton.isEnabled = false
        binding.positiveButton.alpha = 0.5f
        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // For example, "" disables the button at alpha 0.5, and "a" enables it at alpha 1.
                binding.positiveButton.isEnabled = s.toString().isNotEmpty()
                binding.positiveButton.alpha = when (s.toString().isNotEmpty()) {
                    true -> 1f
                    false -> 0.5f
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.inputLayout.requestFocus()
    }

    /**
     * Returns this so the call can be chained after newInstance and before showDialog.
     */
    fun setNegativeButton(
        text: String,
        listener: ((DialogFragment) -> Unit)? = null,
    ): InputDialogFragment {
        this.mNegativeButton = text
        this.mNegativeButtonListener = listener
        return this
    }

    fun setPositiveButton(
        text: String,
        listener: ((DialogFragment, String?) -> Unit)? = null,
    ): InputDialogFragment {
        this.mPositiveButton = text
        this.mPositiveButtonListener = listener
        return this
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // isAdded blocks a second add, and skipping a saved state avoids the exception from
        // committing after it; showNow commits synchronously.
        if (!isAdded && !fragmentManager.isStateSaved) {
            showNow(fragmentManager, TAG)
        }
    }

    fun showDialogOnUi(activity: Activity, fragmentManager: FragmentManager) {
        // Fragment transactions must run on the main thread, so this lets callers on other threads
        // show the dialog.
        activity.runOnUiThread {
            showDialog(fragmentManager)
        }
    }
}
