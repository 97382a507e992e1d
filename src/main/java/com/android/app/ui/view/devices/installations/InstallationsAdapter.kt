/*
 * Shows a mixed list of header rows and installation rows in a RecyclerView and reports a tapped
 * installation by its uuid. Each model's itemViewType picks the holder in onCreateViewHolder, and
 * onBindViewHolder casts the item at that position to the matching model class. isHeader lets the
 * sticky-headers layout manager keep header rows pinned. submitList diffs the current list against
 * the new one before swapping it in, so RecyclerView gets fine-grained insert, remove and change
 * notifications instead of a full refresh.
 */
package com.android.app.ui.view.devices.installations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.android.app.ui.widget.StickyHeadersLinearLayoutManager
import com.dorvonix.R
import com.dorvonix.databinding.ItemInstallationBinding
import com.dorvonix.databinding.ItemInstallationHeaderBinding
import com.dorvonix.models.installations.InstallationHeaderItemModel
import com.dorvonix.models.installations.InstallationItemModel
import com.dorvonix.models.installations.InstallationListItemModel

class InstallationsAdapter(
    private val onInstallationSelected: (uuid: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeadersLinearLayoutManager.StickyHeaderInterface {

    private var items: List<InstallationListItemModel> = emptyList()

    override fun getItemCount(): Int = items.size

    /**
     * The type comes straight from the model, and onCreateViewHolder accepts only 0 and 1, so a
     * model reporting any other value makes creation throw.
     */
    override fun getItemViewType(position: Int) = items[position].itemViewType

    // View type 0 is a header, 1 is an installation
    override fun isHeader(itemPosition: Int) =
        items[itemPosition].itemViewType == 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is InstallationViewHolder -> {
                val item = items[position] as InstallationItemModel
                // The holder hands back the whole model, but only its uuid reaches the adapter's
                // callback.
                holder.bind(item) { onInstallationSelected(it.uuid) }
            }
            is HeaderViewHolder -> {
                val item = items[position] as InstallationHeaderItemModel
                holder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> {
            val binding = ItemInstallationHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            HeaderViewHolder(binding)
        }
        1 -> {
            val binding = ItemInstallationBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            InstallationViewHolder(binding)
        }
        else -> throw IllegalArgumentException("viewType not supported")
    }

    override fun onHeaderElevation(stickyHeader: View?, status: Int) {
    }

    /**
     * The diff must be computed while items still holds the old list. The swap must happen before
     * dispatchUpdatesTo, because the notifications it sends make RecyclerView read getItemCount
     * and bind from the new list.
     */
    fun submitList(mItems: List<InstallationListItemModel>) {
        val result = DiffUtil.calculateDiff(DiffCallback(items, mItems))
        items = mItems
        result.dispatchUpdatesTo(this)
    }

    class InstallationViewHolder(private val binding: ItemInstallationBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: InstallationItemModel, onInstallationSelected: (InstallationItemModel) -> Unit) {
            with(binding) {
                root.isEnabled = model.enabled
                root.setOnClickListener { onInstallationSelected(model) }

                // Selection outranks the enabled flag. A row that is both selected and disabled is
                // still tinted orange, and only an unselected row falls back to the enabled or
                // disabled color.
                val color = if (model.selected) {
                    R.color.colorPrimaryOrange
                } else if (model.enabled) {
                    R.color.colorTextLight
                } else {
                    R.color.colorTimerLight
                }
                installationTitleTxt.setTextColor(ContextCompat.getColor(root.context, color))
                installationTitleTxt.text = model.label
            }
        }
    }

    class HeaderViewHolder(private val binding: ItemInstallationHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: InstallationHeaderItemModel) {
            binding.installationTitleTxt.text = model.header
        }
    }

    class DiffCallback(
        private val oldModels: List<InstallationListItemModel>,
        private val newModels: List<InstallationListItemModel>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldModels.size

        override fun getNewListSize(): Int = newModels.size

        /**
         * Only installations are matched, by uuid. Any header pair returns false, so a header
         * present in both lists is treated as a removal plus an insertion rather than as the same
         * row.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldModel = oldModels[oldItemPosition]
            val newModel = newModels[newItemPosition]

            return if (oldModel is InstallationItemModel && newModel is InstallationItemModel) {
                oldModel.uuid == newModel.uuid
            } else {
                false
            }
        }

        /**
         * DiffUtil asks this only for pairs that areItemsTheSame accepted. Installation pairs are
         * compared with equals, so whatever fields equals covers decide whether a row is rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldModel = oldModels.getOrNull(oldItemPosition)
            val newModel = newModels.getOrNull(newItemPosition)

            return if (oldModel is InstallationItemModel && newModel is InstallationItemModel) {
                oldModel == newModel
            } else if (oldModel is InstallationHeaderItemModel && newModel is InstallationHeaderItemModel) {
                oldModel.header == newModel.header
            } else {
                false
            }
        }
    }
}
