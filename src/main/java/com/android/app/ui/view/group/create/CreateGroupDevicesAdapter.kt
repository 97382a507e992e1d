/*
 * Shows a list of groupable devices in a RecyclerView, with each row giving the name, LED count
 * and profile, type and status icons, and a check mark. setData replaces the whole list at once. A
 * row click passes the device back through the callback, but only for devices marked groupable.
 */
package com.android.app.ui.view.group.create

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.android.app.ui.ext.getDrawableResStatus
import com.dorvonix.databinding.ItemCreateGroupDeviceBinding
import com.dorvonix.models.groups.DeviceWithLayoutProps
import com.dorvonix.models.groups.GroupableDeviceModel
import com.dorvonix.utils.TUtils

class CreateGroupDevicesAdapter(val callback: (DeviceWithLayoutProps) -> Unit) :
    RecyclerView.Adapter<CreateGroupDevicesAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private var data: List<GroupableDeviceModel> = listOf()

    fun setData(data: List<GroupableDeviceModel>) {
        this.data = data
        // Every row is rebound because the new list is never compared with the old one.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemCreateGroupDeviceBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class ViewHolder(
        val binding: ItemCreateGroupDeviceBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(model: GroupableDeviceModel) {
            val device = model.device.device
            binding.textNameItem.text = device.objectName
            // For 60 LEDs this yields "60 LEDs " followed by the profile value, formatted with the
            // default locale.
            binding.textLedItem.text = String.format("%d LEDs %s", device.numberOfLeds, device.ledProfile.value)

            // Uses invisible rather than gone, so unchecked rows keep the space of the check icon.
            binding.imageCheckItem.isInvisible = !model.isChecked
            if (model.isGroupable) {
                itemView.alpha = 1f
            } else {
                itemView.alpha = 0.5f
            }

            binding.imageTypeItem.setImageResource(
                TUtils.getIconDevice(itemView.context, device)
            )
            binding.imageStatusItem.setImageResource(device.getDrawableResStatus(model.status))
            binding.imageStatusItem.isVisible = true

            itemView.setOnClickListener {
                if (model.isGroupable) {
                    callback(model.device)
                }
            }
        }
    }
}
