/*
 * Builds the LED position layouts for a device, either as one layout or as one layout per group
 * member. The public factories read the stored Layout for the device's uuid through LayoutManager.
 * If that layout is missing or has empty coords, they use the device's default coords instead. The
 * coords JSON is parsed into position maps by XLedStripHelper, and each result is wrapped by
 * initLayout. If the stored path throws, the factories rebuild from the device's default layout,
 * which is always flagged as synthesized.
 */
package com.dorvonix.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.dorvonix.architecture.network.bean.twobject.Layout
import com.dorvonix.architecture.network.bean.twobject.getDefaultLayout
import com.dorvonix.architecture.network.bean.twobject.getDefaultLayoutCoords
import com.dorvonix.core.manager.LayoutManager
import com.dorvonix.scripting.XLedStripHelper
import org.json.JSONArray
import org.json.JSONException

/**
 * Gson maps each property to the serialized key in its annotation. coordinates stays null until
 * overrideCoordinates runs, and both aspect ratios default to 0.0.
 */
data class DeviceLayout(
    @SerializedName("coordinates")
    var coordinates: MutableList<Coordinate>? = null,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("synthesized")
    var wasSynthesized: Boolean? = null,
    @SerializedName("aspectXY")
    var aspectXY: Double? = 0.0,
    @SerializedName("aspectXZ")
    var aspectXZ: Double? = 0.0
) {

    /**
     * Replaces the whole coordinate list with a new mutable list built from the position maps,
     * discarding any earlier entries.
     */
    fun overrideCoordinates(coords: List<Map<String, Double>>) {
        coordinates = Coordinate.getCoordinates(coords).toMutableList()
    }

    companion object {

        /**
         * Exceptions from the default lookup or the JSON parsing are not caught here, so they
         * reach the caller of newInstance.
         */
        private fun getDefaultLayout(device: DorvonixDevice, context: Context): DeviceLayout {
            val defaultLayoutCoords = device.getDefaultLayout(context)
            val source: String? = defaultLayoutCoords?.source
            val coords: String? = defaultLayoutCoords?.coords
            val ledsPosition =
                XLedStripHelper.getInstance().getLedPositionJson(JSONArray(coords))

            return initLayout(source, true, ledsPosition)
        }

        private fun getDefaultLayoutGroup(
            device: DorvonixDevice,
            context: Context
        ): MutableList<DeviceLayout> {
            val defaultLayoutCoords = device.getDefaultLayout(context)
            val source: String? = defaultLayoutCoords?.source
            val coords: String? = defaultLayoutCoords?.coords
            val ledsPosition: MutableList<HashMap<String, Double>> =
                XLedStripHelper.getInstance().getLedPositionJson(JSONArray(coords))
            val list: MutableList<DeviceLayout> = mutableListOf()
            var subtotal = 0

            // A device that is not a group, or a group with no members, gets a single layout
            // holding every parsed position.
            if (!device.isGroup || device.groupDevices.isNullOrEmpty()) {
                list.add(initLayout(source, true, ledsPosition))
                return list
            }

            // Each group member takes the next numberOfLeds positions in order
            device.groupDevices?.forEach {
                // For example, members with 10 and 20 LEDs take indices 0 to 9 and 10 to 29. The
                // positions must cover the sum of numberOfLeds, or subList throws
                // IndexOutOfBoundsException.
                val sublistEndIndex = subtotal + it.numberOfLeds
                val subList = ledsPosition.subList(subtotal, sublistEndIndex)
                list.add(initLayout(source, true, subList))
                subtotal = sublistEndIndex
            }
            return list
        }

        private fun getDeviceLayout(
            context: Context,
            device: DorvonixDevice,
            uuid: String
        ): DeviceLayout {
            var layout: Layout? = LayoutManager.getLayout(context, uuid)

            var source: String? = layout?.source
            var coords: String? = layout?.coords
            var isSynthesized: Boolean = layout?.synthesized ?: false

            // Falling back to the default coords marks the result as synthesized, even when a
            // stored layout exists but its coords are empty.
            if (layout == null || layout.coords.isNullOrEmpty()) {
                val (defaultCoords, defaultSource) = device.getDefaultLayoutCoords(context)
                source = defaultSource
                coords = defaultCoords
                isSynthesized = true
            }

            // Unparsable or null coords switch to the device default layout here instead of
            // throwing.
            val ledsPosition: MutableList<HashMap<String, Double>> = try {
                XLedStripHelper.getInstance().getLedPositionJson(JSONArray(coords))
            } catch (e: Throwable) {
                // Returning from the catch block skips initLayout entirely. The stored source and
                // synthesized flag are dropped in favour of the device default.
                return getDefaultLayout(device, context)
            }

            return initLayout(source, isSynthesized, ledsPosition)
        }

        /**
         * Unlike getDeviceLayout, this method lets JSON parse errors propagate, and
         * newInstanceGroup turns them into the default group layout.
         */
        @Throws(JSONException::class)
        private fun getGroupLayout(
            context: Context,
            device: DorvonixDevice,
            uuid: String,
        ): MutableList<DeviceLayout> {
            var layout: Layout? = LayoutManager.getLayout(context, uuid)
            var source: String? = layout?.source
            var coords: String? = layout?.coords
            var isSynthesized: Boolean = layout?.synthesized ?: false

            if (layout == null || layout.coords.isNullOrEmpty()) {
                val (defaultCoords, defaultSource) = device.getDefaultLayoutCoords(context)
                source = defaultSource
                coords = defaultCoords
                isSynthesized = true
            }
            val ledsPosition: MutableList<HashMap<String, Double>> =
                XLedStripHelper.getInstance().getLedPositionJson(JSONArray(coords))
            val list: MutableList<DeviceLayout> = mutableListOf()
            var subtotal = 0

            if (!device.isGroup || device.groupDevices.isNullOrEmpty()) {
                list.add(initLayout(source, isSynthesized, ledsPosition))
                return list
            }

            // Each group member takes the next numberOfLeds positions in order
            device.groupDevices?.forEach {
                // subList returns a view backed by ledsPosition. Each slice starts where the
                // previous member's slice ended.
                val sublistEndIndex = subtotal + it.numberOfLeds
                val subList = ledsPosition.subList(subtotal, sublistEndIndex)
                list.add(initLayout(source, isSynthesized, subList))
                subtotal = sublistEndIndex
            }
            return list
        }

        /**
         * aspectXY and aspectXZ are left at their 0.0 constructor defaults. Only source, the
         * synthesized flag and the coordinates are set.
         */
        private fun initLayout(
            layoutSource: String?,
            layoutSynthesized: Boolean,
            ledsPosition: MutableList<HashMap<String, Double>>
        ): DeviceLayout {
            val layout = DeviceLayout(
                source = layoutSource,
                wasSynthesized = layoutSynthesized
            )
            layout.overrideCoordinates(ledsPosition)
            return layout
        }

        @JvmStatic
        fun newInstance(context: Context, device: DorvonixDevice): DeviceLayout {
            // getDeviceLayout already handles coord parse failures itself, so this catch covers
            // other exceptions from the lookup and fallback path.
            return try {
                getDeviceLayout(context, device, device.uuid)
            } catch (e: Exception) {
                getDefaultLayout(device, context)
            }
        }

        @JvmStatic
        fun newInstanceGroup(context: Context, device: DorvonixDevice): MutableList<DeviceLayout> {
            // Any Exception, including a JSON error or an out-of-range member slice, makes the
            // whole group rebuild from the default layout.
            return try {
                getGroupLayout(context, device, device.uuid)
            } catch (e: Exception) {
                getDefaultLayoutGroup(device, context)
            }
        }
    }
}
