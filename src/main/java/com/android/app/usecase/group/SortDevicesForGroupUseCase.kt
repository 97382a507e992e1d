/*
 * Orders a group's devices by a weight based on device type, heaviest first, with ties broken by
 * case-insensitive name. After sorting, each device's part field is set to its position through
 * copy. When any device in the list lacks HomeKit support, the Gen2 devices that do support it get
 * a large bonus, so they sort ahead of the rest.
 */
package com.android.app.usecase.group

import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.usecase.devices.HomeKitUseCase

import javax.inject.Inject

class SortDevicesForGroupUseCase @Inject constructor(private val homeKit: HomeKitUseCase) {

    private fun deviceComparator(accountForHomeKit: Boolean) =
        Comparator<DorvonixDeviceEntity> { d1, d2 ->
            val w1 = d1.weight(accountForHomeKit)
            val w2 = d2.weight(accountForHomeKit)
            // Comparing w2 against w1 gives descending order, for example Pro RGBW at 1000 before
            // Squares at 700.
            var result = w2 compareTo w1
            if (result == 0)
                result = d1.deviceName.compareTo(d2.deviceName, true)
            return@Comparator result
        }

    private fun DorvonixDeviceEntity.weight(accountForHomeKit: Boolean) =
        weight() + (if (accountForHomeKit && isGen2 && homeKit.isSupported(this)) 10000 else 0)


    /**
     * part becomes the zero-based index in sorted order, and sortedWith leaves the input list
     * unchanged.
     */
    fun execute(list: List<DorvonixDeviceEntity>) =
        list.sortedWith(deviceComparator(list.any { !homeKit.isSupported(it) }))
            .mapIndexed { index, device ->
                return@mapIndexed device.copy(part = index)
            }

    private fun DorvonixDeviceEntity.weight(): Int {
        return when {
            isGen1 -> 0
            // isPlus24 is checked before isPlus, so a device matching both gets 400 and not 410.
            isPlus24() -> 400
            isPlus -> 410
            isSquares -> 700
            isPro && ledProfile == Led.Profile.RGBW -> 1000 //Pro RGBW has more precedence than Pro RGB(N)
            isPro -> 900
            else -> 500
        }
    }
}
