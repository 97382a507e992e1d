package com.android.app.ui.view.controlcentre

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.android.app.entity.MusicMoodEntity
import com.android.app.ui.model.OnItemSelectedListener
import com.dorvonix.R
import com.dorvonix.databinding.ViewHolderMusicMoodItemBinding

/**
 * Adapter class to show Music Moods
 */
class MusicMoodsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mData: MutableList<MusicMoodEntity> = mutableListOf()
    /**
     * Entity position of the selected mood, with -1 as the starting value. It is compared with
     * each entity's position field, not the adapter index.
     */
    private var itemSelected: Int = -1

    private var listener: OnItemSelectedListener<MusicMoodEntity>? = null

    /**
     * Checked when a click happens, so toggling it needs no rebind.
     */
    private var isClickable = true

    override fun getItemCount(): Int {
        return mData.size
    }

    inner class MusicMoodsViewHolder(
        val binding: ViewHolderMusicMoodItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Parsed color of the selected item, or the default color when the item isn't selected
         * or its color can't be parsed.
         */
        private fun getMoodColor(model: MusicMoodEntity, itemSelected: Int): Int {
            return if (itemSelected == model.position) {
                runCatching { Color.parseColor(model.color) }.getOrElse {
                    ContextCompat.getColor(binding.root.context, R.color.colorSecondaryWhiteAlpha16)
                }
            } else {
                ContextCompat.getColor(binding.root.context, R.color.colorSecondaryWhiteAlpha16)
            }
        }

        /**
         *
         * Invokes on binding data on [MusicMoodsAdapter]
         *
         * @param model of type [MusicMoodEntity]
         * @param listener of type [OnItemSelectedListener<[MusicMoodEntity]>]
         */
        fun bind(
            model: MusicMoodEntity,
            listener: OnItemSelectedListener<MusicMoodEntity>?
        ) {
            binding.root.setOnClickListener {
                if (isClickable) {
                    // bindingAdapterPosition is read at click time, so it follows moves made since
                    // bind.
                    listener?.onItemSelected(bindingAdapterPosition, model, it)
                }
            }

            binding.name.text = model.name
            binding.icon.text = model.icon
            // Selection is shown on the icon only. Setting it on every bind resets recycled
            // holders.
            binding.icon.isSelected = itemSelected == model.position
        }
    }

    inner class MusicMoodDiffCallback(
        private val oldList: List<MusicMoodEntity>,
        private val newList: List<MusicMoodEntity>,
        private val itemSelected: Int,
        private val newPosition: Int
    ) : DiffUtil.Callback() {

        /**
         * Allow item to get updated if they were previously selected and the position has changed
         * @param oldItem of current mood type
         * @param newItem of new mood type
         * @return true if both items have the same selection state, false otherwise
         */
        private fun sameSelection(oldItem: MusicMoodEntity, newItem: MusicMoodEntity): Boolean {
            return oldItem.position == itemSelected == (newItem.position == newPosition)
        }

        /**
         * Identity uses index, while selection is matched on position.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].index == newList[newItemPosition].index

        /**
         * Icon and selection count as content. Moving the selection from 1 to 3 makes only the
         * moods at positions 1 and 3 differ.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]

            return old.name == new.name
                    && old.icon == new.icon
                    && sameSelection(old, new)
        }

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size
    }

    /**
     * Set position that is currently selected for this adapter.
     *
     * @param newPosition of type [Int]
     */
    fun setSelected(newPosition: Int): Pair<Boolean, MusicMoodEntity?> {
        val isMoodSelected = itemSelected != newPosition
        // getData copies mData, so the diff sees identical items and reports only selection
        // changes.
        val diffUtilCallback = MusicMoodDiffCallback(mData, getData(), itemSelected, newPosition)
        val diffResult = DiffUtil.calculateDiff(diffUtilCallback)
        // Rows rebind on a later layout pass, after itemSelected is set below, so they draw the
        // new selection.
        diffResult.dispatchUpdatesTo(this)
        itemSelected = newPosition
        // Null when no mood has that position.
        val position = mData.find { it.position == newPosition }
        return Pair(isMoodSelected, position)
    }

    /**
     * Get [MusicMoodsAdapter]'s data.
     *
     * @return List<[MusicMoodEntity]>
     */
    fun getData(): List<MusicMoodEntity> {
        return this.mData.toList()
    }

    /**
     * Set [MusicMoodsAdapter]'s data.
     *
     * @param data of type List<[MusicMoodEntity]>
     */
    fun submitList(data: List<MusicMoodEntity>) {
        // The diff must run before mData is cleared, since the callback reads mData as the old
        // list. Equal selections mean only name, icon or identity changes rebind rows.
        val diffUtilCallback = MusicMoodDiffCallback(mData, data, itemSelected, itemSelected)
        val diffMood = DiffUtil.calculateDiff(diffUtilCallback)
        mData.clear()
        mData.addAll(data)
        diffMood.dispatchUpdatesTo(this)
    }

    /**
     * Set a click listener
     */
    fun setListener(listener: OnItemSelectedListener<MusicMoodEntity>?) {
        this.listener = listener
    }

    fun getListener(): OnItemSelectedListener<MusicMoodEntity>? {
        return this.listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return MusicMoodsViewHolder(
            ViewHolderMusicMoodItemBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MusicMoodsViewHolder -> holder.bind(mData[position], this.listener)
        }
    }

    /**
     * Does not notify, so rows reflect it only when they are next bound.
     */
    fun setItemSelected(position: Int) {
        this.itemSelected = position
    }

    fun getItemSelected(): Int {
        return itemSelected
    }

    fun setClickable(isClickable: Boolean) {
        this.isClickable = isClickable
    }

    fun isClickable(): Boolean = this.isClickable
}
