/*
 * Shows a selectable list of devices for building a group. The first device tapped becomes the
 * master and limits which other devices stay enabled. Taps change the isSelected and isEnabled
 * flags stored on the devices in list, and onBindViewHolder reads those flags back to draw the
 * check mark and to fade disabled rows. After each accepted tap the adapter rebuilds
 * selectedDevices with the master first, redraws every row and passes that list to callback.
 */
package com.dorvonix.gui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvonix.R
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.TUtils

class CreateGroupDevicesAdapter(
    private val context: Context?,
    private val groupType: String,
    private val list: List<DorvonixDevice>,
    val callback: ((List<DorvonixDevice>) -> Unit)
) : RecyclerView.Adapter<CreateGroupDevicesAdapter.ViewHolder>() {

    /**
     * Set to the tapped device when nothing is selected. Reset to null when the master itself is
     * tapped again, which also clears the whole selection.
     */
    private var masterDevice: DorvonixDevice? = null
    val selectedDevices = mutableListOf<DorvonixDevice>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textNameItem: TextView = view.findViewById(R.id.textNameItem)
        val textLedItem: TextView = view.findViewById(R.id.textLedItem)
        val imageCheckItem: ImageView = view.findViewById(R.id.imageCheckItem)
        val imageTypeItem: ImageView = view.findViewById(R.id.imageTypeItem)
        val imageStatusItem: ImageView = view.findViewById(R.id.imageStatusItem)
    }

    /**
     * A missing or empty group family on either side counts as compatible; otherwise the families
     * must match, ignoring case. With no master, the null-safe call gives null, so the result is
     * true.
     */
    private fun isSameGroupTypeFamily(td: DorvonixDevice): Boolean {
        if (masterDevice?.groupTypeFml.isNullOrEmpty() || td.groupTypeFml.isNullOrEmpty()) {
            return true
        }

        return td.groupTypeFml.equals(masterDevice?.groupTypeFml ?: "", true)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        list[position].let { device ->
            holder.textNameItem.text = device.deviceName
            holder.textLedItem.text = String.format("Led: %d - %s", device.numberOfLeds, device.ledProfile)
            // INVISIBLE rather than GONE keeps the icon's space, so rows stay the same width
            // whether checked or not.
            holder.imageCheckItem.visibility = if (device.isSelected) View.VISIBLE else View.INVISIBLE

            holder.itemView.alpha = if (device.isEnabled) 1f else 0.5f

            holder.imageTypeItem.setImageResource(TUtils.getIconDevice(context, device))
            val checkIsConnected = device.checkIsConnected()
            try {
                if (checkIsConnected) {
                    holder.imageStatusItem.setImageResource(R.drawable.devices_status_connected)
                    holder.imageStatusItem.visibility = View.VISIBLE
                } else {
                    holder.imageStatusItem.setImageResource(R.drawable.devices_status_disconnected_grey)
                    holder.imageStatusItem.visibility = View.VISIBLE
                }
            } catch (ignored: Exception) {
            }

            holder.itemView.setOnClickListener {
                // Only rows that the last selection pass left enabled, and that report a
                // connection, can change the selection.
                if (!device.isEnabled || !device.checkIsConnected()) {
                    return@setOnClickListener
                }

                var countSelected = 0
                list.forEach {
                    if (it.isSelected) countSelected += 1
                }
                // First pick: the tapped device becomes master. A device then stays enabled only
                // if it is available for a group, has the master's LED profile and is in the same
                // group family.
                if (countSelected == 0) {
                    list.forEach {
                        it.isSelected = false
                        it.isEnabled = DorvonixDeviceUtils.isAvailableForGroup(it, context)
                    }
                    masterDevice = device
                    device.isSelected = true

                    list.forEach {
                        it.isEnabled = DorvonixDeviceUtils.isAvailableForGroup(it, context)
                            && DorvonixDeviceUtils.isSameLedProfile(masterDevice, it)
                            && isSameGroupTypeFamily(it)
                    }
                } else {
                    // With a selection already made, tapping the master clears everything and
                    // re-enables every device available for a group, while tapping any other
                    // device toggles only that one. If masterDevice is null here, the tap changes
                    // nothing.
                    if (masterDevice != null) {
                        if (masterDevice?.unicMacAddress == device.unicMacAddress) {
                            list.forEach {
                                it.isSelected = false
                                it.isEnabled = DorvonixDeviceUtils.isAvailableForGroup(it, context)
                            }
                            masterDevice = null
                            device.isSelected = false
                        } else {
                            device.isSelected = !device.isSelected
                        }
                    }
                }

                // Rebuilds the result with the master at index 0, followed by the other selected
                // devices in list order. The master is skipped by MAC address so it is not added
                // twice. For example, picking master B and then D gives [B, D].
                selectedDevices.clear()
                masterDevice?.let { selectedDevices.add(it) }
                list.forEach {
                    if (it.isSelected) {
                        if (masterDevice == null || masterDevice?.unicMacAddress != it.unicMacAddress) {
                            selectedDevices.add(it)
                        }
                    }
                }

                // Refreshes the whole list because one tap can change isEnabled on every row.
                notifyDataSetChanged()
                // The callback gets the same mutable list instance, which the next tap clears and
                // refills.
                callback.invoke(selectedDevices)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context).inflate(R.layout.item_create_group_device, parent, false)
        return ViewHolder(inflater)
    }
}
