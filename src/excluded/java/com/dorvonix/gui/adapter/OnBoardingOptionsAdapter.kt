/*
 * Shows a list of string options as tappable rows and reports the tapped one through callback.
 * Assigning options or selectedItem redraws every row, and a tap stores its option in selectedItem
 * before calling callback, so the highlight moves at once. Each row reads selectedItem and
 * isExtension from the adapter when bound.
 */
package com.dorvonix.gui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvonix.R

class OnBoardingOptionsAdapter(private val mContext: Context?, private val isExtension: Boolean = false, val callback: (String) -> Unit) : RecyclerView.Adapter<OnBoardingOptionsAdapter.OptionViewHolder>() {


    /**
     * A new list replaces the old one and refreshes all rows.
     */
    var options: List<String> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Null highlights nothing; a string repeated in options highlights every matching row.
     */
    var selectedItem: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return options.size
    }


    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        options[position].let { option ->
            holder.bind(option, callback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        // Inflated without a parent, so the full width and cell height are set below; a null
        // mContext leaves no layout params.
        val view = LayoutInflater.from(mContext).inflate(R.layout.onboarding_option_item, null)
        mContext?.let { it ->
            val height = it.resources.getDimensionPixelSize(R.dimen.onboarding_option_cell_height)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
        return OptionViewHolder(view)
    }

    inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(option: String, callback: (String) -> Unit) {

            // "0" is shown as the localized "no"
            val optionValue: String = if (mContext != null && option == "0")
                mContext.getString(R.string.no)
            else
                option

            itemView.findViewById<TextView>(R.id.extensionLabel).visibility =
                if (isExtension) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.optionValue).text = optionValue
            itemView.findViewById<ImageView>(R.id.optionBackground).setBackgroundResource(
                if (selectedItem != null && option == selectedItem) R.drawable.warning_back
                else R.drawable.warning_back_gray
            )
            itemView.findViewById<ImageView>(R.id.optionBackground).setOnClickListener {
                // Runs before callback, which gets the raw option, such as "0" rather than its
                // localized text.
                selectedItem = option
                callback(option)
            }
        }

    }
}
