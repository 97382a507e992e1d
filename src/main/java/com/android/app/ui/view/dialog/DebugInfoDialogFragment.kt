/*
 * Shows a dialog with a title, an optional message, a scrolling list of strings, a progress
 * indicator and an optional positive button. newInstance packs the title, message and list into
 * the arguments bundle, and onViewCreated reads them back into the view binding and a RecyclerView
 * adapter. Once the dialog exists, setTitle, setMessage, setList and setProgress update the views
 * live, and each returns early while dialog is null. setPositiveButton has to be called before
 * onViewCreated runs, because the stored text is only applied there; otherwise the button is
 * hidden.
 */
package com.android.app.ui.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.databinding.FragmentDebugInfoDialogBinding
import com.dorvonix.databinding.ViewHolderDebugInfoDialogItemBinding
import dagger.hilt.android.AndroidEntryPoint

@StabilityInferred(parameters = 0)
@AndroidEntryPoint(BaseDialogFragment::class)
class DebugInfoDialogFragment : Hilt_DebugInfoDialogFragment() {
    lateinit var binding: FragmentDebugInfoDialogBinding

    private var mAdapter: DebugInfoDialogAdapter? = null
    private var mPositiveButton: String? = null
    private var mPositiveButtonListener: ((DialogFragment) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDebugInfoDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getString(ARG_TITLE)?.let {
            binding.title.text = it
        }

        // The let block returns Unit, so run fires only when no message argument was stored. A
        // hidden message can be shown again by setMessage.
        arguments?.getString(ARG_MESSAGE)?.let {
            binding.message.text = it
        } ?: run {
            binding.message.visibility = View.GONE
        }

        binding.list.apply {
            // The adapter is kept in mAdapter so setList can swap its data later. A missing list
            // argument shows an empty list.
            adapter = DebugInfoDialogAdapter().apply {
                data = arguments?.getStringArrayList(ARG_LIST) ?: emptyList()
            }.also {
                mAdapter = it
            }
        }

        // Set positive button
        mPositiveButton?.let {
            binding.positiveButton.text = it
            binding.positiveButton.setOnClickListener {
                // Here this is the fragment, since neither lambda rebinds it. If no listener was
                // given, a click does nothing.
                mPositiveButtonListener?.invoke(this)
            }
        } ?: run {
            binding.positiveButton.visibility = View.GONE
        }
    }

    fun setTitle(title: String) {
        // refuse to set unless the dialog is created.
        if (dialog == null) return

        binding.title.text = title
    }

    fun setList(list: List<String>) {
        // refuse to set unless the dialog is created.
        if (dialog == null) return

        mAdapter?.data = list
    }

    fun setMessage(message: String) {
        // refuse to set unless the dialog is created.
        if (dialog == null) return

        binding.message.text = message
        binding.message.visibility = View.VISIBLE
    }

    fun setProgress(progress: Int) {
        // refuse to set unless the dialog is created.
        if (dialog == null) return

        binding.progressIndicator.apply {
            // Leaves indeterminate mode so the given value is drawn, with animation.
            isIndeterminate = false
            setProgressCompat(progress, true)

            // Mark as finished behavior.
            if (progress == 100) {
                // Only exactly 100 counts as finished. For example, setProgress(100) enables the
                // button and hides the indicator, while 99 or 150 leaves both as they are.
                binding.positiveButton.isEnabled = true
                binding.progressIndicator.visibility = View.GONE
            }
        }
    }

    /**
     * Returns the fragment for chaining, as in newInstance(title).setPositiveButton("OK") {
     * it.dismiss() }. The text and listener live only in fields, not in the arguments.
     */
    fun setPositiveButton(
        text: String,
        listener: ((DialogFragment) -> Unit)? = null,
    ): DebugInfoDialogFragment {
        mPositiveButton = text
        mPositiveButtonListener = listener
        return this
    }

    private class DebugInfoDialogViewHolder private constructor(
        private val binding: ViewHolderDebugInfoDialogItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            /**
             * attachToRoot is false because the RecyclerView attaches item views itself.
             */
            fun from(parent: ViewGroup): DebugInfoDialogViewHolder =
                DebugInfoDialogViewHolder(
                    ViewHolderDebugInfoDialogItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
        }

        fun bind(model: String) {
            binding.label.text = model
        }
    }

    private class DebugInfoDialogAdapter : RecyclerView.Adapter<DebugInfoDialogViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DebugInfoDialogViewHolder.from(parent)

        override fun onBindViewHolder(holder: DebugInfoDialogViewHolder, position: Int) {
            holder.bind(data[position])
        }

        override fun getItemCount() = data.size

        /**
         * Every assignment triggers a full refresh, so getItemCount and onBindViewHolder always
         * index the current list.
         */
        var data: List<String> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }
    }

    companion object {
        const val TAG = "DebugInfoDialogFragment"

        private const val ARG_TITLE = "arg_title"
        private const val ARG_LIST = "arg_list"
        private const val ARG_MESSAGE = "arg_message"

        fun newInstance(
            title: String? = null,
            message: String? = null,
            list: ArrayList<String>? = null,
        ) = DebugInfoDialogFragment().apply {
            // Null values are stored as null under their keys, so the title stays as laid out, the
            // message is hidden and the list is empty.
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
                putStringArrayList(ARG_LIST, list)
            }
        }
    }
}
