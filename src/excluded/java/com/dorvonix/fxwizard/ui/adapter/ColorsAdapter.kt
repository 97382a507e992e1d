/*
 * Shows ColorUI entries as stacks of colored strips computed from the LED profile, and tracks
 * selection through each model's mutable selected flag. The adapter owns the backing list:
 * addColor, deleteSelectedColor and editSelectedColor change it and post the matching
 * notifications. A tap only passes the model to onClickItem, and selecting is left to
 * onItemSelected.
 */
package com.dorvonix.fxwizard.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.R
import com.dorvonix.fxwizard.model.shader.obj.FxColor
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.uimodel.ColorUI
import com.dorvonix.fxwizard.utils.ColorsUtils

class ColorsAdapter(
        private val ledProfile: FxLedProfile,
        private val onClickItem: (ColorUI) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getColorsList returns this same list, not a copy.
     */
    private val colorsList = mutableListOf<ColorUI>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ColorHolder(LayoutInflater.from(parent.context).inflate(R.layout.color_item, parent, false), ledProfile, onClickItem)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        colorsList[position].let { model ->
            holder as ColorHolder
            holder.bind(model)
        }
    }

    override fun getItemCount(): Int = colorsList.size

    fun updateList(newList: List<ColorUI>){
        // Appends to whatever is already shown, so a caller that wants a replacement calls
        // clearList first.
        colorsList.addAll(newList)
        notifyDataSetChanged()
    }

    fun onItemSelected(colorSelected: ColorUI) {
        // Matches with ==, so the entry that counts as selected follows ColorUI's equality.
        // Entries whose state doesn't change get no notification.
        colorsList.forEachIndexed{ position, color ->
            if(color == colorSelected) {
                color.selected = true
                notifyItemChanged(position)
            } else if(color.selected) {
                color.selected = false
                notifyItemChanged(position)
            }
        }
    }

    fun addColor(color: ColorUI) {
        colorsList.add(color)
        // With two entries already present, the new one lands at index 2, which is lastIndex after
        // the add.
        notifyItemInserted(colorsList.lastIndex)
        // Selecting after the insert flags the new entry and clears the previously selected one.
        onItemSelected(color)
    }

    fun clearList() {
        colorsList.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns null when no entry, or more than one entry, is flagged selected.
     */
    fun getSelectedColor() = colorsList.singleOrNull { it.selected }

    /**
     * Takes the first FxColor of each entry, and first() throws if an entry's colors list is
     * empty.
     */
    fun getAllColors() = colorsList.map { it.colors.first() }

    fun getColorsList() = colorsList

    fun indexOf(color: ColorUI) = colorsList.indexOf(color)

    fun deleteSelectedColor() {
        val color = colorsList.singleOrNull { it.selected }
        color?.let {
            // The index is read before removal, so notifyItemRemoved gets the old position, e.g. 1
            // when the middle of three entries is deleted.
            val index = colorsList.indexOf(color)
            colorsList.remove(it)
            notifyItemRemoved(index)
            // The callback receives the new first entry so the caller can select it. Nothing is
            // reported when the list becomes empty.
            if (colorsList.isNotEmpty()) onClickItem(colorsList[0])
        }
    }

    fun editSelectedColor(fxColor: FxColor) {
        val color = getSelectedColor()
        color?.let {
            color.colors = listOf(fxColor)
            notifyDataSetChanged()
        }
    }

    /**
     *  ViewHolder
     */
    class ColorHolder(
        itemView: View,
        private val ledProfile: FxLedProfile,
        private val onClickItem: (ColorUI) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(model: ColorUI) {
            itemView.findViewById<View>(R.id.colorSelected).visibility = if (model.selected) View.VISIBLE else View.INVISIBLE
            // Holders are recycled, so strips from an earlier binding are removed before new ones
            // are added.
            itemView.findViewById<LinearLayout>(R.id.colorsContainer).removeAllViews()
            model.colors.reversed().forEach { fxColor ->
                    itemView.findViewById<LinearLayout>(R.id.colorsContainer).addView(View(itemView.context).apply {
                    setBackgroundColor(ColorsUtils.getColorFromLedProfile(
                            fxColor.x,
                            fxColor.y,
                            fxColor.z,
                            fxColor.w ?: 0f,
                            ledProfile,
                            true
                    ))}, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0).apply {
                        // Zero height with weight 1 gives every strip an equal share, e.g. a third
                        // each for three colors.
                        weight = 1.0f
                    })
            }
            itemView.setOnClickListener {
                onClickItem.invoke(model)
            }
        }
    }
}
