/*
 * Shows a dialog with an optional title, a list of labelled rows and an optional negative button.
 * newInstance stores the title and a list of parcelable ListDialogModel rows in the arguments.
 * onViewCreated hands the rows to a private RecyclerView adapter, whose row clicks report the
 * adapter position to the item-selected callback. The callbacks and the button label live in
 * fields set by chained setters and are read when the view is created, so they must be set before
 * that. Each row shows a tick when it is selected, and a row without a separator also has its
 * label centered.
 */
package com.android.app.ui.view.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.databinding.FragmentListDialogBinding
import com.dorvonix.databinding.ViewHolderListDialogItemBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint(BaseDialogFragment::class)
class ListDialogFragment : Hilt_ListDialogFragment() {

    private var mItemSelectedListener: ((DialogFragment, Int) -> Unit)? = null
    private var mNegativeButton: String? = null
    private var mNegativeButtonListener: ((DialogFragment) -> Unit)? = null

    lateinit var binding: FragmentListDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentListDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getString(ARG_TITLE)?.let { title ->
            binding.title.text = title
        } ?: run {
            binding.title.visibility = View.GONE
        }

        // A missing list argument gives an empty list rather than a crash.
        binding.list.adapter = ListDialogAdapter()
            .apply {
                this.set(arguments?.getParcelableArrayList<ListDialogModel>(ARG_LIST) ?: listOf())
                // Adds this fragment to the row position before calling the outer callback; a null
                // callback ignores clicks, and the dialog is not dismissed here.
                this.onItemSelectedListener = {
                    mItemSelectedListener?.invoke(this@ListDialogFragment, it)
                }
            }

        //Negative button
        mNegativeButton?.let {
            binding.negativeButton.text = it
            binding.negativeButton.setOnClickListener { mNegativeButtonListener?.invoke(this) }
        } ?: run {
            binding.negativeButton.visibility = View.GONE
        }
    }

    fun setItemSelectedListener(
        listener: ((DialogFragment, Int) -> Unit)? = null
    ) = apply {
        this.mItemSelectedListener = listener
    }

    fun setNegativeButton(
        text: String,
        listener: ((DialogFragment) -> Unit)? = null
    ) = apply {
        this.mNegativeButton = text
        this.mNegativeButtonListener = listener
    }

    companion object {

        private const val ARG_TITLE = "arg_title"
        private const val ARG_LIST = "arg_list"
        private const val ARG_SEPARATORS = "arg_separator"

        const val TAG = "ListDialogFragment"

        @JvmStatic
        fun newInstance(
            title: String? = null,
            list: ArrayList<ListDialogModel>
        ) = ListDialogFragment()
            .apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putParcelableArrayList(ARG_LIST, list)
                }
            }
    }

    /**
     * isSelected controls the tick, and useSeparators, true by default, controls the separator
     * line and the label alignment.
     */
    @Parcelize
    class ListDialogModel(
        val text: String,
        val isSelected: Boolean,
        val useSeparators: Boolean = true
    ) : Parcelable

    private class ListDialogAdapter : RecyclerView.Adapter<ListDialogViewHolder>() {

        private var mData: List<ListDialogModel> = listOf()
        /**
         * The default does nothing, so holders can always call it, even before a listener is set.
         */
        var onItemSelectedListener: (Int) -> Unit = { _ -> }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onBindViewHolder(holder: ListDialogViewHolder, position: Int) {
            holder.bind(mData[position], onItemSelectedListener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListDialogViewHolder {
            return ListDialogViewHolder.from(parent)
        }

        /**
         * Replaces the whole list and redraws every row; there is no per-item diffing.
         */
        fun set(data: List<ListDialogModel>) {
            this.mData = data
            notifyDataSetChanged()
        }

    }

    private class ListDialogViewHolder private constructor(
        private val binding: ViewHolderListDialogItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Captured once from the freshly inflated layout, so a recycled holder can return to the
         * layout's alignment after it was centered.
         */
        private val defaultLabelAlignment = binding.label.textAlignment

        fun bind(model: ListDialogModel, listener: (Int) -> Unit) {
            binding.label.text = model.text
            binding.tick.visibility = if (model.isSelected) View.VISIBLE else View.GONE
            binding.separator.visibility = if (model.useSeparators) View.VISIBLE else View.GONE
            // Both branches are needed because holders are reused; without the else, a centered
            // label would carry over into a row that has separators.
            if (!model.useSeparators) {
                binding.label.textAlignment = View.TEXT_ALIGNMENT_CENTER
            } else {
                binding.label.textAlignment = defaultLabelAlignment
            }
            // The position is read when the click happens, not at bind time, so it reflects the
            // row's current place; it may be RecyclerView.NO_POSITION (-1) while the holder is not
            // bound to a position.
            binding.root.setOnClickListener { listener.invoke(bindingAdapterPosition) }
        }

        companion object {
            /**
             * Inflates without attaching to the parent, because RecyclerView adds the row view
             * itself.
             */
            fun from(parent: ViewGroup): ListDialogViewHolder {
                val binding = ViewHolderListDialogItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ListDialogViewHolder(binding)
            }
        }
    }
}
