/*
 * Shows the selectable device types as pages of up to four tiles in a RecyclerView. The adapter
 * holds a list of pages, and submitList replaces that list whole. Each page is bound by
 * PageDeviceTypeViewHolder, which wraps each of its four slot bindings in a new
 * DeviceTypeViewHolder and binds that slot's item. A null item hides its tile, and tapping a
 * visible tile passes that tile's item to the clickListener given to the constructor.
 */
package com.android.app.ui.view.onboarding.devicetypeselector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.android.app.ui.view.onboarding.devicetypeselector.DeviceTypeSelectorViewModel.DeviceTypeModel
import com.android.app.ui.view.onboarding.devicetypeselector.DeviceTypeSelectorViewModel.ItemDeviceType
import com.android.app.ui.view.onboarding.devicetypeselector.DeviceTypeSelectorViewModel.PageDeviceTypes
import com.dorvonix.R
import com.dorvonix.databinding.ItemDeviceTypeBinding
import com.dorvonix.databinding.ItemDevices4TypesPageBinding

/**
 * The same clickListener is handed to every tile on every page, so the callback only learns which
 * item was tapped, not which page or slot it came from.
 */
class DeviceTypesAdapter(
    private val clickListener: (DeviceTypeSelectorViewModel.ItemDeviceType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mData = ArrayList<PageDeviceTypes>()

    override fun getItemCount(): Int = mData.size

    /**
     * The cast always holds because onCreateViewHolder creates only PageDeviceTypeViewHolder and
     * the adapter declares a single view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PageDeviceTypeViewHolder).bind(mData[position], clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDevices4TypesPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PageDeviceTypeViewHolder(binding)
    }

    inner class DeviceTypeViewHolder(val binding: ItemDeviceTypeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * A DeviceTypeViewHolder is created on every page bind just to reuse this logic on an
         * existing slot binding. Because the slot views are recycled, each branch must reset every
         * property the other branch sets.
         */
        fun bind(model: ItemDeviceType?, listener: (ItemDeviceType) -> Unit) {
            model?.let {
                with(binding) {
                    root.isVisible = true
                    root.setOnClickListener {
                        listener.invoke(model)
                    }
                    name.text = model.getName(name.context)
                    icon.setImageResource(model.getIcon())
                    // The else branch clears the Bluetooth icon so that a recycled tile which last
                    // showed a BLE-capable item does not keep the icon.
                    if (model.bleSupported) {
                        name.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(name.context, R.drawable.ic_bluetooth),
                            null
                        )
                    } else {
                        name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                }
            } ?: run {
                with(binding) {
                    // Replacing the listener with an empty one stops a hidden, recycled tile from
                    // still reporting the item it showed before.
                    root.isVisible = false
                    root.setOnClickListener { }
                }
            }
        }
    }


    inner class PageDeviceTypeViewHolder(val binding: ItemDevices4TypesPageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A page holds four slots. A slot is null when the page has fewer than four items, and
         * that tile is then hidden.
         */
        fun bind(model: PageDeviceTypes, listener: (ItemDeviceType) -> Unit) {
            DeviceTypeViewHolder(binding.item1).bind(model.item1, listener)
            DeviceTypeViewHolder(binding.item2).bind(model.item2, listener)
            DeviceTypeViewHolder(binding.item3).bind(model.item3, listener)
            DeviceTypeViewHolder(binding.item4).bind(model.item4, listener)
        }
    }

    /**
     * Any previous pages are dropped and notifyDataSetChanged rebinds every page without diffing,
     * so an empty listPages leaves the pager empty.
     */
    fun submitList(data: DeviceTypeModel) {
        mData.clear()
        mData.addAll(data.listPages)
        notifyDataSetChanged()
    }


}
