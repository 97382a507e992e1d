/*
 * Displays mood effect entries in a RecyclerView and tracks one selected entry, which is matched
 * against each entity's position field rather than its row index. submitList and setSelected each
 * build a MusicMoodEffectDiffCallback and dispatch the result, so only rows whose identity, text,
 * color or selection state changed are rebound. Clicks are forwarded to the listener only while
 * isClickable is true. setItemSelected changes the selection without notifying, so it should come
 * before data is bound.
 */
package com.android.app.ui.view.controlcentre

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.android.app.entity.MusicMoodEffectEntity
import com.android.app.ui.model.OnItemSelectedListener
import com.dorvonix.R
import com.dorvonix.databinding.ViewHolderMusicMoodEffectItemBinding

class MusicMoodEffectsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mData: MutableList<MusicMoodEffectEntity> = mutableListOf()
    /**
     * Compared with entity position, not adapter index; -1 selects nothing unless some entity
     * carries position -1.
     */
    private var itemSelected: Int = -1

    private var listener: OnItemSelectedListener<MusicMoodEffectEntity>? = null

    /**
     * Read when a click happens, not when binding, so toggling it affects existing rows without
     * rebinding.
     */
    private var isClickable = true

    override fun getItemCount(): Int {
        return mData.size
    }

    inner class MusicMoodEffectsViewHolder(
        val binding: ViewHolderMusicMoodEffectItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Parsed color of the selected item, or the default color when the item isn't selected
         * or its color can't be parsed.
         */
        private fun getMoodColor(model: MusicMoodEffectEntity, itemSelected: Int): Int {
            return if (itemSelected == model.position) {
                runCatching { Color.parseColor(model.color) }.getOrElse {
                    ContextCompat.getColor(binding.root.context, R.color.colorSecondaryWhiteAlpha16)
                }
            } else {
                ContextCompat.getColor(binding.root.context, R.color.colorSecondaryWhiteAlpha16)
            }
        }

        fun bind(
            model: MusicMoodEffectEntity,
            listener: OnItemSelectedListener<MusicMoodEffectEntity>?
        ) {
            // bindingAdapterPosition is read at click time, so it reflects moves since binding and
            // is NO_POSITION while the row is being removed.
            binding.root.setOnClickListener {
                if (isClickable) {
                    listener?.onItemSelected(bindingAdapterPosition, model, it)
                }
            }

            // Position 0 is always shown as the shuffle entry from resources, whatever its name;
            // any other position must have a non-blank name or binding throws
            // IllegalArgumentException.
            when (model.position) {
                0 -> {
                    binding.name.text =
                        binding.root.context.getString(R.string.music_panel_shuffle)
                    binding.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shuffle, 0, 0, 0)
                    binding.name.compoundDrawablePadding =
                        binding.root.context.resources.getDimensionPixelSize(R.dimen.mood_effect_item_icon_padding)
                }
                else -> {
                    require(model.name.isNotBlank()) { "Mood Effect at position:${model.position} has name blank!!" }
                    binding.name.text = model.name
                    // Holders are recycled, so the shuffle icon and padding must be cleared or a
                    // reused row would keep them.
                    binding.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    binding.name.compoundDrawablePadding = 0
                }
            }
            // Reads the adapter's current itemSelected, not the value captured by any diff
            // callback.
            binding.container.isSelected = itemSelected == model.position
        }
    }

    /**
     *
     * Set [MusicMoodEffectsAdapter]'s data.
     *
     * @param data of type List<[MusicMoodEffectEntity]>
     */
    fun submitList(data: List<MusicMoodEffectEntity>) {
        // Passing the same selection twice means rows are rebound only for id, name or color
        // changes. The diff runs synchronously against mData before it is cleared, which matters
        // because the callback holds that same list object.
        val diffUtilCallback = MusicMoodEffectDiffCallback(mData, data, itemSelected, itemSelected)
        val diffMoodEffect = DiffUtil.calculateDiff(diffUtilCallback)
        mData.clear()
        mData.addAll(data)
        diffMoodEffect.dispatchUpdatesTo(this)
    }

    /**
     * Its constructor parameter itemSelected shadows the adapter's field, so the diff compares
     * against the snapshot passed in.
     */
    inner class MusicMoodEffectDiffCallback(
        private val oldList: List<MusicMoodEffectEntity>,
        private val newList: List<MusicMoodEffectEntity>,
        private val itemSelected: Int,
        private val newPosition: Int,
    ) : DiffUtil.Callback() {

        /**
         * Allow item to get updated if they were previously selected and the position has changed
         * @param oldItem of current MoodEffect type
         * @param newItem of new MoodEffect type
         * @return true if both items have the same selection state, false otherwise
         */
        private fun sameSelection(
            oldItem: MusicMoodEffectEntity,
            newItem: MusicMoodEffectEntity,
        ): Boolean =
            oldItem.position == itemSelected == (newItem.position == newPosition)

        /**
         * Rows are matched by uniqueId, so a changed id is treated as a remove plus an insert.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].uniqueId == newList[newItemPosition].uniqueId
        }

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Example: moving selection from 2 to 5 makes the items at positions 2 and 5 differ in
         * selection state, so only those rows rebind; position 3 is unselected in both and stays.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]

            return old.name == new.name
                    && old.color == new.color
                    && sameSelection(old, new)
        }
    }

    /**
     * Set position that is currently selected for this adapter.
     *
     */
    fun setSelected(newPosition: Int): Pair<Boolean, MusicMoodEffectEntity?> {
        // True whenever the requested position differs from the current one, even if no entity has
        // that position.
        val isMoodEffectSelected = itemSelected != newPosition
        val diffUtilCallback =
            MusicMoodEffectDiffCallback(mData, getData(), itemSelected, newPosition)
        val diffResult = DiffUtil.calculateDiff(diffUtilCallback)
        // Notifications are dispatched before itemSelected changes; rows rebind on the next layout
        // pass, by which time they read the new value.
        diffResult.dispatchUpdatesTo(this)
        itemSelected = newPosition
        // Null when no entity has that position, for example when newPosition is -1.
        val position = mData.find { it.position == newPosition }
        return Pair(isMoodEffectSelected, position)
    }

    /**
     * Set a click listener
     */
    fun setListener(listener: OnItemSelectedListener<MusicMoodEffectEntity>?) {
        this.listener = listener
    }

    fun getListener(): OnItemSelectedListener<MusicMoodEffectEntity>? {
        return listener
    }

    /**
     * Get [MusicMoodEffectsAdapter]'s data.
     *
     * @return List<MusicMoodEffectEntity>
     */
    fun getData(): List<MusicMoodEffectEntity> {
        // A copy, so callers cannot change mData and setSelected diffs against a separate list.
        return mData.toList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return MusicMoodEffectsViewHolder(
            ViewHolderMusicMoodEffectItemBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MusicMoodEffectsViewHolder -> holder.bind(mData[position], listener)
        }
    }

    /**
     * No notification is sent: visible rows keep their old selected look until rebound, and the
     * next setSelected diffs from this value.
     */
    fun setItemSelected(position: Int) {
        itemSelected = position
    }

    fun getItemSelected(): Int {
        return itemSelected
    }

    fun setClickable(clickable: Boolean) {
        isClickable = clickable
    }

    fun isClickable(): Boolean = isClickable
}
