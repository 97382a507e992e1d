/*
 * Shows a playlist of effects in a RecyclerView, with an edit mode that adds delete and drag
 * controls and a trailing "add effect" row. The adapter keeps its own list in mData. The mutators
 * update that list and send the matching fine-grained notification, while the data and isEditMode
 * setters trigger a full refresh. Item clicks are passed to a single OnItemSelectedListener, which
 * may be null.
 */
package com.android.app.ui.view.gallery.playlist

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.R
import com.dorvonix.databinding.ViewHolderAddEffectPlaylistBinding
import com.dorvonix.databinding.ViewHolderEffectPlaylistBinding
import java.util.Collections
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class PlaylistAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Add, remove and update replace this list with an edited copy, while swapItems changes it in
     * place.
     */
    private var mData: List<PlaylistModel> = emptyList()

    var data: List<PlaylistModel>
        get() = mData
        set(value) {
            mData = value
            notifyDataSetChanged()
        }

    /**
     * Turning edit mode on adds one extra row after the last effect, so every row is rebound to
     * show or hide its edit controls.
     */
    var isEditMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Each holder reads this at bind time, so a new listener only reaches rows bound after it is
     * set.
     */
    var listener: OnItemSelectedListener? = null

    fun addItem(effect: PlaylistModel) {
        mData = mData.toMutableList().apply {
            add(effect)
        }
        // After the append, lastIndex is the new item's position; for example, a 3-item list gives
        // position 3.
        notifyItemInserted(mData.lastIndex)
    }

    fun getItem(position: Int) = mData[position]

    /**
     * With 3 effects in edit mode this returns 4, and position 3 is the add-button row.
     */
    override fun getItemCount() = mData.size + (if (isEditMode) 1 else 0)

    override fun getItemViewType(position: Int): Int {
        return if (position == mData.size && isEditMode) VIEW_TYPE_ADD_BUTTON else VIEW_TYPE_EFFECT_ITEM
    }

    /**
     * The safe casts make a holder of an unexpected class skip binding instead of crashing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_EFFECT_ITEM -> (holder as? EffectPlaylistViewHolder)?.run {
                bind(mData[position], isEditMode, listener)
            }

            VIEW_TYPE_ADD_BUTTON -> (holder as? AddEffectPlaylistViewHolder)?.bind(listener)
        }
    }

    /**
     * Any view type other than the two constants throws here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        VIEW_TYPE_EFFECT_ITEM -> EffectPlaylistViewHolder.from(parent)
        VIEW_TYPE_ADD_BUTTON -> AddEffectPlaylistViewHolder.from(parent)
        else -> throw IllegalStateException("ViewType $viewType not allowed")
    }

    fun removeItem(position: Int) {
        // A position of -1 (RecyclerView.NO_POSITION) is ignored, so a call with a holder that is
        // no longer placed does nothing.
        if (position != -1 && position < itemCount) {
            mData = mData.toMutableList().apply {
                removeAt(position)
            }
            notifyItemRemoved(position)
        }
    }

    /**
     * Returns true only when the swap was applied and announced with notifyItemMoved, and false
     * when either position is -1 or the target is past the last effect.
     */
    fun swapItems(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition != -1 && toPosition != -1 && toPosition < mData.size) {
            Collections.swap(mData, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
            return true
        }
        return false
    }

    /**
     * The position must already exist in mData; set does not append.
     */
    fun updateItem(position: Int, effect: PlaylistModel) {
        mData = mData.toMutableList().apply {
            set(position, effect)
        }
        notifyItemChanged(position)
    }

    @StabilityInferred(parameters = 0)
    class EffectPlaylistViewHolder private constructor(
        private val binding: ViewHolderEffectPlaylistBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun from(parent: ViewGroup): EffectPlaylistViewHolder {
                val binding = ViewHolderEffectPlaylistBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                return EffectPlaylistViewHolder(binding)
            }
        }

        /**
         * The edit-mode visuals (delete and drag visibility, timer border, timer enabled state)
         * are set on every bind, so a recycled view never keeps the look from a previous mode.
         */
        fun bind(model: PlaylistModel, isEditMode: Boolean, listener: OnItemSelectedListener?) {
            binding.apply {
                delete.visibility = if (isEditMode) View.VISIBLE else View.GONE
                timer.background = if (isEditMode) {
                    ContextCompat.getDrawable(root.context, R.drawable.border_timer_edit)
                } else {
                    null
                }
                drag.visibility = if (isEditMode) View.VISIBLE else View.GONE
                name.text = model.effect.name
                previewImage.bind(model.effectPreview)
                // Splits the duration, which is in seconds, into whole minutes and leftover
                // seconds; for example, 125 gives 2 and 5, shown as "02:05".
                val minutes = TimeUnit.SECONDS.toMinutes(model.effect.duration.toLong())
                val seconds = TimeUnit.SECONDS.toSeconds(model.effect.duration.toLong()) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(model.effect.duration.toLong()))
                timer.text = String.format("%02d:%02d", minutes, seconds)
                timer.isEnabled = isEditMode
                // The position is read when the click happens, so it stays correct after moves
                // made since this row was bound; the timer only takes clicks in edit mode.
                timer.setOnClickListener {
                    listener?.onTimerClick(bindingAdapterPosition, minutes.toInt(), seconds.toInt())
                }
                delete.setOnClickListener {
                    listener?.onDeleteClick(bindingAdapterPosition)
                }
            }
        }
    }

    @StabilityInferred(parameters = 0)
    class AddEffectPlaylistViewHolder private constructor(
        private val binding: ViewHolderAddEffectPlaylistBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun from(parent: ViewGroup): AddEffectPlaylistViewHolder {
                val binding = ViewHolderAddEffectPlaylistBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                return AddEffectPlaylistViewHolder(binding)
            }
        }

        fun bind(listener: OnItemSelectedListener?) {
            // The underline flag is ORed into the existing paint flags, so the button's other text
            // flags are kept.
            binding.button.paintFlags = binding.button.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.button.setOnClickListener {
                listener?.onAddEffectClick()
            }
        }
    }

    /**
     * Receives row actions by adapter position; onTimerClick is also given the duration as it is
     * currently shown, split into minutes and seconds.
     */
    interface OnItemSelectedListener {
        fun onTimerClick(position: Int, min: Int, sec: Int)
        fun onDeleteClick(position: Int)
        fun onAddEffectClick()
    }

    companion object {
        /**
         * The add-button row uses VIEW_TYPE_ADD_BUTTON and every effect row uses
         * VIEW_TYPE_EFFECT_ITEM.
         */
        const val VIEW_TYPE_EFFECT_ITEM = 0
        const val VIEW_TYPE_ADD_BUTTON = 1
    }
}
