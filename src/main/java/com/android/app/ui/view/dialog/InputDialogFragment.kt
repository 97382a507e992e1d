/*
 * Shows a dialog with one text field, an optional title and message, and up to two buttons.
 * newInstance puts the title, message, hint, starting text and input type into the fragment's
 * arguments. The button labels, their callbacks and the enabling predicate are held in fields set
 * through the chained setters. onViewCreated reads both sources once, so the setters must run
 * before the view is created for their values to take effect. After each edit a TextWatcher
 * re-runs the predicate to enable or dim the positive button, and a click passes the typed text on
 * only when it is not blank.
 */
package com.android.app.ui.view.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.dorvonix.R
import com.dorvonix.databinding.FragmentInputDialogBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_InputDialogFragment, which extends BaseDialogFragment, as the superclass
 * named on the next line.
 */
@AndroidEntryPoint(BaseDialogFragment::class)
class InputDialogFragment : Hilt_InputDialogFragment() {

    /**
     * When this stays null, onViewCreated hides the negative button.
     */
    private var mNegativeButton: String? = null
    /**
     * If this is null, clicking the negative button does nothing; the callback receives this
     * dialog and must dismiss it itself.
     */
    private var mNegativeButtonListener: ((DialogFragment) -> Unit)? = null
    private var mPositiveButton: String? = null
    /**
     * Called only with text that is not blank, together with this dialog.
     */
    private var mPositiveButtonListener: ((DialogFragment, String) -> Unit)? = null
    /**
     * The default enables the button for any text of length one or more, so "  " enables it, but
     * the click check below still rejects it.
     */
    private var mPredicatePositiveButton: (Editable?) -> Boolean = { editable ->
        editable?.toString()?.isNotEmpty() == true
    }

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    lateinit var binding: FragmentInputDialogBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Asks for the soft keyboard to be shown when the dialog window appears; if there is no
        // dialog, nothing happens.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInputDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getString(ARG_TITLE)?.let { title ->
            binding.title.text = title
        } ?: run {
            binding.title.visibility = View.GONE
        }

        binding.message.text = arguments?.getString(ARG_MESSAGE) ?: ""
        // A message of only spaces is hidden as well as an empty one.
        binding.message.visibility = if (binding.message.text.isNotBlank()) View.VISIBLE else View.GONE

        binding.inputText.hint = arguments?.getString(ARG_HINT) ?: ""
        // getInt returns 0 when the key is missing, and newInstance writes no key for a null
        // inputType, so 0 keeps the layout's own input type.
        arguments?.let { args ->
            val input: Int? = args.getInt(ARG_INPUT_TYPE)
            if (input != 0) {
                binding.inputText.inputType = input!!
            }
        }
        if (arguments?.getString(ARG_INPUT)?.isNotBlank() == true) {
            binding.inputText.setText(arguments?.getString(ARG_INPUT))
            // Selecting the prefilled text lets the first keystroke replace it.
            binding.inputText.selectAll()
        }

        //Negative button
        mNegativeButton?.let {
            binding.negativeButton.text = it
            binding.negativeButton.setOnClickListener { mNegativeButtonListener?.invoke(this) }
        } ?: run {
            binding.negativeButton.visibility = View.GONE
        }

        //Positive button
        mPositiveButton?.let {
            binding.positiveButton.text = it
            binding.positiveButton.setOnClickListener {
                val text = binding.inputText.text?.toString()
                // The predicate may accept blank text, for example "  " under the default, so
                // blank input is caught here with a toast and the callback is skipped.
                if (text.isNullOrBlank()) {
                    Toast.makeText(
                        context,
                        String.format("%s [%s]", getString(R.string.field_error), getString(R.string.name)),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    mPositiveButtonListener?.invoke(this, text)
                }
            }
        } ?: run {
            binding.positiveButton.visibility = View.GONE
        }
        // The button starts from the predicate applied to the current text, then changes when
        // afterTextChanged runs for an edit.
        mPredicatePositiveButton.invoke(binding.inputText.text).also {
            binding.positiveButton.isEnabled = it
            binding.positiveButton.alpha = if (it) 1f else 0.5f
        }

        //Input validation
        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }
            // Same update as the initial one, so typing "a" into an empty field enables the button
            // and restores full alpha.
            override fun afterTextChanged(editable: Editable?) {
                mPredicatePositiveButton.invoke(editable)
                    .also {
                        binding.positiveButton.isEnabled = it
                        binding.positiveButton.alpha = if (it) 1f else 0.5f
                    }
            }
        })

        // Together with the soft input mode, this puts the cursor in the field so the keyboard can
        // open on it.
        binding.inputLayout.requestFocus()
    }

    /**
     * Each setter returns this fragment for chaining; the values stay in fields, not in the
     * arguments bundle.
     */
    fun setNegativeButton(
        text: String,
        listener: ((DialogFragment) -> Unit)? = null
    ) = apply {
        this.mNegativeButton = text
        this.mNegativeButtonListener = listener
    }

    fun setPositiveButton(
        text: String,
        listener: ((DialogFragment, String) -> Unit)? = null
    ) = apply {
        this.mPositiveButton = text
        this.mPositiveButtonListener = listener
    }

    fun setPredicatePositiveButton(
        predicate: (Editable?) -> Boolean
    ) = apply {
        this.mPredicatePositiveButton = predicate
    }

    companion object {

        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_HINT = "arg_hint"
        private const val ARG_INPUT = "arg_input"
        private const val ARG_INPUT_TYPE = "arg_input_type"

        const val TAG = "InputDialogFragment"

        @JvmStatic
        fun newInstance(
            title: String? = null,
            message: String? = null,
            hint: String? = null,
            input: String? = null,
            inputType: Int? = null
        ) = InputDialogFragment()
            .apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_MESSAGE, message)
                    putString(ARG_HINT, hint)
                    putString(ARG_INPUT, input)
                    // A null inputType writes no key, which onViewCreated reads back as 0.
                    inputType?.let {
                        putInt(ARG_INPUT_TYPE, it)
                    }
                }
            }
    }
}
