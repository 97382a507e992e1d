/*
 * Shows a list of choices in a dialog and reports taps back to the caller. newInstance puts the
 * title and the items into the fragment's arguments. The negative button text and both listeners
 * live in plain fields, set through the chained setters. onViewCreated reads all of these to fill
 * the title, build the RecyclerView adapter and wire the button. A tap travels from
 * ListDialogViewHolder through the adapter's listener to mItemSelectedListener, which also
 * receives the fragment.
 */
package com.brilalia.com.presentation.ui.view.dialog

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.databinding.FragmentListDialogBinding
import com.dorvonix.databinding.ViewHolderListDialogItemBinding
import kotlinx.android.parcel.Parcelize
import kotlin.jvm.JvmStatic

class ListDialogFragment : BaseDialogFragment() {

    companion object {
        private const val TAG = "ListDialogFragment"

        private const val ARG_TITLE = "arg_title"
        private const val ARG_LIST = "arg_list"
        private const val ARG_SEPARATORS = "arg_separator"

        /**
         * The title and items go into the arguments Bundle, so they are restored with the
         * fragment; a null title is stored as null and later hides the title view.
         */
        @JvmStatic
        fun newInstance(
            title: String? = null,
            list: ArrayList<ListDialogModel>
        ): ListDialogFragment {
            val fragment = ListDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putParcelableArrayList(ARG_LIST, list)
            }
            return fragment
        }
    }

    lateinit var binding: FragmentListDialogBinding

    /**
     * This is held only in a field, not in the arguments, and onViewCreated reads it once, so
     * setNegativeButton must be called before the view is created or the button stays hidden.
     */
    private var mNegativeButton: String? = null
    private var mNegativeButtonListener: ((DialogFragment) -> Unit)? = null

    private var mItemSelectedListener: ((DialogFragment, Int) -> Unit)? = null

    /**
     * Dismisses only while attached; the state-loss variant avoids an exception if the activity
     * has already saved its state.
     */
    fun hideDialog() {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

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

        val title = arguments?.getString(ARG_TITLE)
        // Only null hides the title; an empty string still leaves the view visible.
        if (title != null) {
            binding.title.text = title
        } else {
            binding.title.visibility = View.GONE
        }


        binding.list.run {
            adapter = ListDialogAdapter().apply {
                data = arguments?.getParcelableArrayList(ARG_LIST) ?: listOf()
                // The lambda reads mItemSelectedListener at tap time, so a listener set after the
                // view exists is still used.
                listener = { position ->
                    mItemSelectedListener?.invoke(this@ListDialogFragment, position)
                }
            }
        }

        val negativeButton = mNegativeButton
        if (negativeButton != null) {
            binding.negativeButton.text = negativeButton
            binding.negativeButton.setOnClickListener {
                mNegativeButtonListener?.invoke(this)
            }
        } else {
            binding.negativeButton.visibility = View.GONE
        }
    }

    fun setItemSelectedListener(listener: ((DialogFragment, Int) -> Unit)? = null): ListDialogFragment {
        mItemSelectedListener = listener
        return this
    }

    fun setNegativeButton(
        text: String,
        listener: ((DialogFragment) -> Unit)? = null
    ): ListDialogFragment {
        mNegativeButton = text
        mNegativeButtonListener = listener

        return this
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // isAdded stops a second show of the same instance, and skipping when state is saved
        // avoids the exception showNow would throw, so the dialog is then simply not shown.
        if (!isAdded && !fragmentManager.isStateSaved) {
            showNow(fragmentManager, TAG)
        }
    }

    fun showDialogOnUi(activity: Activity, fragmentManager: FragmentManager) {
        activity.runOnUiThread {
            showDialog(fragmentManager)
        }
    }

    @Parcelize
    class ListDialogModel(
        val text: String,
        val isSelected: Boolean,
        val useSeparators: Boolean = true
    ) : Parcelable

    private class ListDialogAdapter : RecyclerView.Adapter<ListDialogViewHolder>() {

        /**
         * Replacing the list rebinds every row through notifyDataSetChanged.
         */
        var data: List<ListDialogModel> = listOf()
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        var listener: (Int) -> Unit = {}

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: ListDialogViewHolder, position: Int) {
            holder.bind(data[position], listener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListDialogViewHolder {
            return ListDialogViewHolder.from(parent)
        }
    }

    private class ListDialogViewHolder private constructor(
        private val binding: ViewHolderListDialogItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This is captured before any bind changes it, so a recycled holder can restore the
         * layout's alignment after it has shown a centered item.
         */
        private val defaultLabelAlignment = binding.label.textAlignment

        companion object {

            fun from(parent: ViewGroup): ListDialogViewHolder = ListDialogViewHolder(
                ViewHolderListDialogItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        fun bind(model: ListDialogModel, listener: (Int) -> Unit) {
            binding.label.text = model.text

            binding.tick.visibility = if (model.isSelected) View.VISIBLE else View.GONE
            binding.separator.visibility = if (model.useSeparators) View.VISIBLE else View.GONE

            // Items without separators are shown centered
            if (!model.useSeparators) {
                binding.label.textAlignment = View.TEXT_ALIGNMENT_CENTER
            } else {
                binding.label.textAlignment = defaultLabelAlignment
            }

            binding.root.setOnClickListener {
                // The position is read at click time rather than bind time, so it follows later
                // moves; it can be NO_POSITION if the holder has been removed.
                listener.invoke(bindingAdapterPosition)
            }
        }
    }
}
