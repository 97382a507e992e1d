/*
 * Shows device items in a RecyclerView and forwards each row's button click to a callback given at
 * construction. submitList diffs the stored list against the new one, matching rows by macAddress,
 * then swaps the list and dispatches only the changed positions. Both onBindViewHolder overloads
 * do the same full rebind and ignore payloads.
 */
package com.android.app.ui.view.devices.info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.databinding.ItemDeviceBinding
import com.dorvonix.models.DeviceItemModel

class DevicesAdapter(private val onSettingsPressed: (item: DeviceItemModel) -> Unit) :
    RecyclerView.Adapter<DevicesAdapter.ViewHolder>() {
    private var mItems: List<DeviceItemModel> = ArrayList()

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun submitList(items: List<DeviceItemModel>) {
        // The diff must run before mItems is replaced, because the callback reads the old list. If
        // the old list is empty, every new item is reported as inserted.
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(DiffCallback(mItems, items))
        // Keeps a copy, so later changes to the caller's list don't reach the displayed rows
        // without a new diff.
        mItems = items.toMutableList()
        // Dispatched after the assignment so that binds triggered by the updates read the new
        // list.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        ItemDeviceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>): Unit {
        holder.bind(mItems[position]) {
            onSettingsPressed(it)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        onBindViewHolder(holder, position, ArrayList())
    }

    class ViewHolder(private val binding: ItemDeviceBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DeviceItemModel, onSettingClick: (item: DeviceItemModel) -> Unit) {
            with(binding) {
                // The listener is reset on every bind, so a recycled holder reports the item it
                // now shows.
                ctaButton.setOnClickListener { onSettingClick(item) }

                deviceWifiStatusImg.setImageResource(item.connectionStatusDrawable)

                deviceTypeImg.setImageResource(item.deviceIcon)

                deviceTitleTxt.text = item.title
                deviceSubtitleTxt.text = item.subtitle

                deviceSubtitleTxt.visibility = if (item.isSubtitleVisible) View.VISIBLE else View.GONE
            }
        }
    }

    class DiffCallback(private val mOldList: List<DeviceItemModel>, private val mNewList: List<DeviceItemModel>) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int = mOldList.size

        override fun getNewListSize(): Int = mNewList.size

        /**
         * Rows with the same MAC address but changed fields are rebound in place rather than
         * removed and reinserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            mOldList[oldItemPosition].macAddress == mNewList[newItemPosition].macAddress

        /**
         * Compares the items with ==, so rows count as unchanged only as far as DeviceItemModel's
         * equality decides.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            mOldList.getOrNull(oldItemPosition) == mNewList.getOrNull(newItemPosition)
    }
}
