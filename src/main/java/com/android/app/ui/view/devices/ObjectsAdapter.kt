/*
 * Shows a RecyclerView list that mixes section headers and object rows, choosing the holder for
 * each position from the model's viewType. submitList diffs the stored snapshot against the new
 * list, swaps the snapshot in and dispatches only the changed positions. Row holders pass taps,
 * chevron presses and power switch changes to the three constructor callbacks, keyed by the item's
 * uuid. A header's identity is its title, a row's identity is its uuid, and content changes come
 * from the models' equality.
 */
package com.android.app.ui.view.devices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.android.app.ui.component.selectors.DorvonixSwitch
import com.dorvonix.R
import com.dorvonix.databinding.ItemObjectBinding
import com.dorvonix.databinding.ItemObjectHeaderBinding
import com.dorvonix.models.ObjectFrameConfig
import com.dorvonix.models.ObjectHeaderItemModel
import com.dorvonix.models.ObjectItemModel
import com.dorvonix.models.ObjectListItemModel

class ObjectsAdapter(
    private val onChevronPressed: (String) -> Unit,
    private val onObjectSelected: (String) -> Unit,
    private val onTogglePower: (String, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Current snapshot backing every position lookup; submitList replaces it as a whole and
     * nothing edits it in place.
     */
    private var mItems: MutableList<ObjectItemModel> = mutableListOf()

    override fun getItemCount(): Int = mItems.size

    /**
     * This value reaches onCreateViewHolder, where 0 makes a header holder and any other value
     * makes an object row holder.
     */
    override fun getItemViewType(position: Int): Int = mItems[position].viewType

    /**
     * Payloads are ignored, so every bind, partial or full, redraws the whole row or header.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (holder) {
            is ObjectViewHolder -> {
                // The cast assumes that a position whose viewType is not 0 holds an
                // ObjectListItemModel; if viewType and model class disagree, it throws
                // ClassCastException.
                val item = mItems[position] as ObjectListItemModel
                holder.bind(item)
            }
            is HeaderViewHolder -> {
                val item = mItems[position] as ObjectHeaderItemModel
                holder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View type 0 is the section header
            0 -> {
                val binding = ItemObjectHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }
            else -> {
                val binding = ItemObjectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ObjectViewHolder(binding)
            }
        }
    }

    fun submitList(items: List<ObjectItemModel>) {
        // The diff must be computed while mItems still holds the old list; the snapshot is swapped
        // before dispatching, so the adapter already reports the new size when RecyclerView
        // queries it.
        val result = DiffUtil.calculateDiff(DiffCallback(mItems, items))
        mItems = items.toMutableList()
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The plain bind goes through the payload overload with an empty list, so both paths share
        // one binding route.
        onBindViewHolder(holder, position, ArrayList())
    }

    inner class ObjectViewHolder(private val binding: ItemObjectBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ObjectListItemModel) {
            binding.root.isSelected = item.selected
            // The listener is reset on each bind so a recycled view reports this item's uuid; taps
            // on non-selectable rows are swallowed without a callback.
            binding.root.setOnClickListener {
                if (item.selectable) {
                    onObjectSelected(item.uuid)
                }
            }

            binding.ctaButton.isInvisible = !item.ctaVisible
            binding.ctaButton.setOnClickListener { onChevronPressed(item.uuid) }
            // The switch listener is replaced for the same reason, so it never reports a uuid left
            // over from a previous item.
            binding.deviceStatusSwitch.setOnChange(object : DorvonixSwitch.OnChangeListener {
                override fun onChange(checked: Boolean) {
                    onTogglePower(item.uuid, checked)
                }
            })

            binding.deviceStatusSwitch.isInvisible = !item.enabled
            binding.deviceStatusSwitch.setChecked(item.isOn)
            binding.deviceStatusSwitch.setNoDisturb(!item.isConnected)
            binding.deviceWifiStatusImg.setImageResource(item.connectionStatusDrawable)
            // A null subtitle hides the text view, and setting its text to null leaves it empty.
            binding.deviceSubtitleTxt.isVisible = item.subtitle != null
            binding.deviceSubtitleTxt.text = item.subtitle
            binding.deviceTypeImg.setImageResource(item.deviceIcon)
            binding.deviceTitleTxt.text = item.title
            binding.shadowView.isInvisible = item.enabled

            binding.applyThumbPreview(item)
        }

        private fun ItemObjectBinding.applyThumbPreview(item: ObjectListItemModel) {
            // Each frame variant chooses how the thumbnail is drawn; Empty and Invisible differ
            // only in the background colour.
            when (val frameConfig = item.frameConfig) {
                is ObjectFrameConfig.FrameBuffer -> frame.bind(frameConfig.buffer)
                is ObjectFrameConfig.Icon -> frame.setImageWithBackground(
                    frameConfig.drawable,
                    R.color.colorSecondaryWhiteAlpha16,
                    true
                )

                is ObjectFrameConfig.Color -> frame.setColor(frameConfig.color)
                ObjectFrameConfig.Empty -> frame.setBackground(R.color.colorGreyPlaceholder, true)
                ObjectFrameConfig.Invisible -> frame.setBackground(android.R.color.transparent, true)
            }
        }
    }

    inner class HeaderViewHolder(private val binding: ItemObjectHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ObjectHeaderItemModel) {
            binding.twTitle.text = item.title
        }
    }

    class DiffCallback(
        private val oldModels: List<ObjectItemModel>,
        private val newModels: List<ObjectItemModel>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldModels.size

        override fun getNewListSize() = newModels.size

        /**
         * A header never matches a row. An index outside either list gives null from getOrNull and
         * therefore false.
         */
        override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
            val oldItem = oldModels.getOrNull(oldPos)
            val newItem = newModels.getOrNull(newPos)

            return when {
                oldItem is ObjectHeaderItemModel && newItem is ObjectHeaderItemModel -> {
                    oldItem.title == newItem.title
                }

                oldItem is ObjectListItemModel && newItem is ObjectListItemModel -> {
                    oldItem.uuid == newItem.uuid
                }

                else -> false
            }
        }

        /**
         * This uses the models' equals. Two out-of-range positions would both be null and compare
         * equal.
         */
        override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
            val oldItem = oldModels.getOrNull(oldPos)
            val newItem = newModels.getOrNull(newPos)

            return oldItem == newItem
        }
    }
}
