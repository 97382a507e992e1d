/*
 * Shows a list of option strings as tappable cells and tracks one selected value. A tap stores the
 * option in selectedItem, and its setter rebinds the whole list. The tapped cell then gets the
 * highlighted background, every other cell the gray one, and the raw option string goes to
 * callback.
 */
package com.android.app.ui.view.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.R
import com.dorvonix.databinding.OnboardingOptionItemBinding

class OnBoardingOptionsAdapter(
    private val mContext: Context?,
    private val isExtension: Boolean = false,
    val callback: (String) -> Unit
) : RecyclerView.Adapter<OnBoardingOptionsAdapter.OptionViewHolder>() {

    inner class OptionViewHolder(val binding: OnboardingOptionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(option: String, callback: (String) -> Unit) {
            var value = option
            mContext?.let { context ->
                if (option == "0") {
                    value = context.getString(R.string.no)
                }
            }
            binding.extensionLabel.visibility = if (isExtension) View.VISIBLE else View.GONE
            binding.optionValue.text = value
            // Matching is by string value, so duplicate options all highlight together.
            val backgroundResource = if (selectedItem != null && option == selectedItem) {
                R.drawable.warning_back
            } else {
                R.drawable.warning_back_gray
            }
            binding.optionBackground.setBackgroundResource(backgroundResource)
            binding.optionBackground.setOnClickListener {
                selectedItem = option
                callback(option)
            }
        }
    }

    /**
     * Replacing options does not clear selectedItem, so an earlier choice stays highlighted if its
     * value appears in the new list.
     */
    var options: List<String> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectedItem: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(options[position], callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = OnboardingOptionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // With a context, each cell fills the parent's width and gets a fixed height from a
        // dimension resource. Without one, it keeps the layout params from inflation.
        mContext?.let { context ->
            binding.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.onboarding_option_cell_height)
            )
        }
        return OptionViewHolder(binding)
    }
}
