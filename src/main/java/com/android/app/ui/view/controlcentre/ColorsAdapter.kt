/*
 * Shows a row of color swatches followed by an "add color" entry in a RecyclerView, and tracks one
 * selected color by its entity id. New data arrives through submitList, and selection changes
 * arrive through setSelected. Both build a ColorDiffCallback and send the result to the adapter,
 * so only rows whose data or selected state changed are rebound. Each bind reads the shared
 * itemSelected to draw the selection stroke. The isClickable flag is read at click time and gates
 * every click and long-click handler.
 */
package com.android.app.ui.view.controlcentre

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.android.app.ui.ext.getColor
import com.android.app.ui.model.OnItemSelectedListener
import com.android.app.ui.model.effect.ColorModel
import com.dorvonix.R
import com.dorvonix.databinding.ViewHolderAddColorItemBinding
import com.dorvonix.databinding.ViewHolderColorItemBinding

class ColorsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_COLOR_ITEM = 0
        const val VIEW_TYPE_ADD_COLOR_ITEM = 1
    }

    /**
     * Each listener is read when a row is bound, so changing it affects rows bound after the
     * change.
     */
    var clickListener: OnItemSelectedListener<ColorModel>? = null
    var longClickListener: OnItemSelectedListener<ColorModel>? = null
    var addColorClickListener: OnItemSelectedListener<ColorModel>? = null
    private val mData = mutableListOf<ColorModel>()
    private var itemSelected: String = ""
    var isClickable = true
    /**
     * Returns a copy of mData, so callers and diff callbacks get a snapshot that later changes to
     * mData do not affect.
     */
    val data: List<ColorModel>
        get() = mData.toList()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = mData[position]
        // The "add color" entry is marked by position -1
        return if (item.position == -1) {
            VIEW_TYPE_ADD_COLOR_ITEM
        } else {
            VIEW_TYPE_COLOR_ITEM
        }
    }

    fun isCurrentSelection(colorId: String): Boolean {
        return colorId == itemSelected
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_COLOR_ITEM -> {
                (holder as? ColorViewHolder)?.let {
                    it.bind(mData[position], clickListener, longClickListener)
                }
            }
            VIEW_TYPE_ADD_COLOR_ITEM -> {
                (holder as? AddColorViewHolder)?.let {
                    it.bind(mData[position], addColorClickListener)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = when (viewType) {
            VIEW_TYPE_COLOR_ITEM -> {
                val view = ViewHolderColorItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ColorViewHolder(view)
            }

            VIEW_TYPE_ADD_COLOR_ITEM -> {
                val view = ViewHolderAddColorItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AddColorViewHolder(view)
            }

            else -> throw IllegalStateException("ViewType $viewType not allowed")
        }
        return holder
    }

    /**
     * Returns whether the id differs from the current selection, plus the matching model or null
     * if no item has that id. Both lists handed to the diff have the same items, so only
     * sameSelection can report a change. For example, moving from "a" to "b" marks rows "a" and
     * "b" changed and leaves row "c" untouched. The old and new ids are captured in the callback,
     * so itemSelected is updated only after the dispatch.
     */
    fun setSelected(newColorId: String): Pair<Boolean, ColorModel?> {
        val hasChanged = newColorId != itemSelected
        val diffUtil = DiffUtil.calculateDiff(
            ColorDiffCallback(mData, data, itemSelected, newColorId)
        )
        diffUtil.dispatchUpdatesTo(this)
        itemSelected = newColorId
        val selectedItem = mData.find { it.entity.id == newColorId }
        return hasChanged to selectedItem
    }

    /**
     * The diff is calculated while mData still holds the old items, before it is cleared. The
     * selection id is passed as both old and new, so only data changes produce updates. Returns
     * the model in the new list that matches the current selection, or null if that id is no
     * longer present.
     */
    fun submitList(data: List<ColorModel>): ColorModel? {
        val diffUtil = DiffUtil.calculateDiff(
            ColorDiffCallback(mData, data, itemSelected, itemSelected)
        )
        mData.clear()
        mData.addAll(data)
        diffUtil.dispatchUpdatesTo(this)
        return mData.find { it.entity.id == itemSelected }
    }

    inner class ColorViewHolder(val binding: ViewHolderColorItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            model: ColorModel,
            clickListener: OnItemSelectedListener<ColorModel>?,
            longClickListener: OnItemSelectedListener<ColorModel>?,
        ) {
            binding.root.setOnClickListener {
                if (isClickable) {
                    // bindingAdapterPosition is read when the click happens, not at bind time, so
                    // it reflects any moves since the bind.
                    clickListener?.onItemSelected(bindingAdapterPosition, model, it)
                }
            }
            binding.root.setOnLongClickListener {
                if (isClickable) {
                    longClickListener?.onItemSelected(bindingAdapterPosition, model, it)
                }
                // The long press is reported as consumed only while clicks are enabled.
                isClickable
            }

            val color = model.color
            // A null w component is replaced with 0f before the color is resolved.
            val colorRgb = model.ledProfile.getColor(color.x, color.y, color.z, color.w ?: 0f, true)

            val cornersRadius = binding.root.context.resources.getDimension(
                R.dimen.color_corner_radius
            )
            val circleBorderSize = binding.root.context.resources.getDimension(
                com.dorvonix.R.dimen.color_selection_stroke_width
            )

            binding.color.background = GradientDrawable().apply {
                cornerRadius = cornersRadius
                setColor(colorRgb)
            }

            // A new drawable is made on every bind, so a row that loses the selection also loses
            // the white stroke when it is rebound.
            binding.root.background = GradientDrawable().apply {
                cornerRadius = cornersRadius
                if (itemSelected == model.entity.id) {
                    setStroke(
                        circleBorderSize.toInt(),
                        Color.WHITE
                    )
                }
            }
        }
    }

    inner class AddColorViewHolder(val binding: ViewHolderAddColorItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            model: ColorModel,
            listener: OnItemSelectedListener<ColorModel>?,
        ) {
            binding.root.setOnClickListener {
                if (isClickable) {
                    listener?.onItemSelected(bindingAdapterPosition, model, it)
                }
            }
            val cornersRadius = binding.root.context.resources.getDimension(
                com.dorvonix.R.dimen.color_corner_radius
            )
            val strokeSize = binding.root.context.resources.getDimension(
                com.dorvonix.R.dimen.add_color_stroke_width
            )
            binding.addColor.background = GradientDrawable().apply {
                cornerRadius = cornersRadius
                setStroke(strokeSize.toInt(), Color.WHITE)
            }
        }
    }

    /**
     * Describes the difference between two lists for DiffUtil. Items are matched by entity id, and
     * contents are compared field by field together with each row's selected state.
     */
    inner class ColorDiffCallback(
        private val oldList: List<ColorModel>,
        private val newList: List<ColorModel>,
        private val oldSelection: String,
        private val newSelection: String,
    ) : DiffUtil.Callback() {
        /**
         * True when the item's selected state is the same under the old and the new selection ids,
         * whether selected in both or in neither.
         */
        private fun sameSelection(
            oldItem: ColorModel,
            newItem: ColorModel,
        ): Boolean {
            return (oldItem.entity.id == oldSelection) == (newItem.entity.id == newSelection)
        }

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].entity.id == newList[newItemPosition].entity.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // ledProfile is compared by reference, so an equal but distinct profile instance still
            // counts as a change and the row is rebound.
            return oldItem.position == newItem.position &&
                    oldItem.color == newItem.color &&
                    oldItem.entity == newItem.entity &&
                    oldItem.ledProfile === newItem.ledProfile &&
                    sameSelection(oldItem, newItem)
        }
    }
}
