/*
 * Builds Layout objects that hold a device's LED coordinates, a title and two flags saying whether
 * the coordinates were synthesized from defaults or mapped. The companion's factories pick a
 * coordinate source: either a layout saved under the device's uuid in LayoutManager, or the
 * device's default layout. They convert that source through XLedStripHelper into per-LED position
 * maps and hand them to initLayout, which sets the flags and fills the coordinates via
 * overrideCoordinates. The group variants also cut one position list into consecutive slices, one
 * Layout per member device.
 */
package com.dorvonix.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.dorvonix.architecture.network.bean.twobject.getDefaultLayout
import com.dorvonix.architecture.network.bean.twobject.getDefaultLayoutCoords
import com.dorvonix.core.manager.LayoutManager
import com.dorvonix.scripting.XLedStripHelper
import org.json.JSONArray

/**
 * All properties are nullable with null defaults, so an instance can be created empty; the
 * companion factories always set wasMapped and wasSynthesized as opposites through initLayout.
 */
data class Layout(@SerializedName("coordinates") var coordinates: List<Coordinate>? = null,
                  @SerializedName("title") var title: String? = null,
                  @SerializedName("wasMapped") var wasMapped: Boolean? = null,
                  @SerializedName("wasSynthesized") var wasSynthesized: Boolean? = null) {

    /**
     * Replaces the whole coordinates list with the result of Coordinate.getCoordinates for the
     * given maps; the previous list is discarded, not merged.
     */
    fun overrideCoordinates(coords: List<Map<String, Double?>>) {
        coordinates = Coordinate.getCoordinates(coords)
    }

    companion object {

        @JvmStatic
        fun newInstance(context: Context, dorvonixDevice: DorvonixDevice): Layout {
            // Any exception from reading the saved layout, building default coordinates or
            // converting positions also lands in the fallback, so a Layout is returned unless the
            // default path itself throws.
            return try { // There is uuid. Normal way
                getDeviceLayout(context, dorvonixDevice, dorvonixDevice.uuid)
            } catch (e: Exception) { // There isn't uuid (or some other exception). Use default layout
                getDefaultLayout(dorvonixDevice, context)
            }
        }

        @JvmStatic
        fun newInstance(isSynthesized: Boolean = true, coords: List<HashMap<String, Double?>>): Layout {
            return initLayout(null, isSynthesized, coords)
        }

        /**
         * Unlike getDeviceLayout, the result is always marked synthesized; the title is the
         * default object's source, or null when the device yields no default object.
         */
        private fun getDefaultLayout(dorvonixDevice: DorvonixDevice, context: Context): Layout {
            val twoObject = dorvonixDevice.getDefaultLayout(context)
            val source = twoObject?.source
            val coords = twoObject?.coords
            val ledsPositions = XLedStripHelper.getInstance().getLedPositionJson(JSONArray(coords))
            return initLayout(source, true, ledsPositions)
        }

        private fun getDefaultLayoutGroup(dorvonixDevice: DorvonixDevice, context: Context): List<Layout>{
            val twoObject = dorvonixDevice.getDefaultLayout(context)
            val source = twoObject?.source
            val coords = twoObject?.coords
            // All layout in group
            val ledsPositions = XLedStripHelper.getInstance().getLedPositionJson(JSONArray(coords))
            var ledsHandled = 0 // Зависит от позиции в листе позиций. Берем диапазон offset --> offset + size
            var layout: MutableList<Layout> = mutableListOf()
            // Only a group device with at least one member is split; any other device gets a
            // single Layout over all positions.
            if (dorvonixDevice.isGroup && !dorvonixDevice.groupDevices.isNullOrEmpty()){
                dorvonixDevice.groupDevices?.forEach {
                    val size = it.numberOfLeds
                    // Example: member sizes 3 and 5 take the sublists [0,3) and [3,8); if the
                    // sizes add up to more than the positions available, subList throws
                    // IndexOutOfBoundsException.
                    val positions = ledsPositions.subList(ledsHandled, ledsHandled + size)
                    layout.add(initLayout(source, true, positions))
                    ledsHandled += size
                }
            } else layout.add(initLayout(source, true, ledsPositions))
            return layout
        }

        private fun getDeviceLayout(context: Context, dorvonixDevice: DorvonixDevice, uuid: String): Layout {
            val saved = LayoutManager.getLayout(context, uuid)
            var coords = saved?.coords
            var source = saved?.source
            // Saved coordinates keep their stored synthesized flag, which counts as false, meaning
            // mapped, when absent.
            var inferCoordinates = saved?.synthesized ?: false
            // If there are no saved coordinates -> get defaults and mark them as synthesized
            if (saved == null || saved.coords.isNullOrEmpty()) {
                val coordsSet = dorvonixDevice.getDefaultLayoutCoords(context)
                coords = coordsSet.first
                source = coordsSet.second
                inferCoordinates = true
            }
            val ledsPositions = XLedStripHelper.getInstance().getLedPositionJson(JSONArray(coords))
            return initLayout(source, inferCoordinates, ledsPositions)
        }

        private fun getGroupLayout(context: Context, dorvonixDevice: DorvonixDevice, uuid: String): List<Layout>{
            val saved = LayoutManager.getLayout(context, uuid)
            var coords = saved?.coords
            var source = saved?.source
            var inferCoordinates = saved?.synthesized ?: false
            if (saved == null || saved.coords.isNullOrEmpty()) {
                val coordsSet = dorvonixDevice.getDefaultLayoutCoords(context)
                coords = coordsSet.first
                source = coordsSet.second
                inferCoordinates = true
            }
            var ledsHandled = 0
            var layout: MutableList<Layout> = mutableListOf()
            val ledsPositions = XLedStripHelper.getInstance().getLedPositionJson(JSONArray(coords))
            if (dorvonixDevice.isGroup && !dorvonixDevice.groupDevices.isNullOrEmpty()){
                dorvonixDevice.groupDevices?.forEach {
                    // Here size is the exclusive end index, not a count: member sizes 4 then 2
                    // give the slices [0,4) and [4,6), and ledsHandled jumps to each end in turn.
                    val size = ledsHandled + it.numberOfLeds
                    val positions = ledsPositions.subList(ledsHandled, size)
                    layout.add(initLayout(source, inferCoordinates, positions))
                    ledsHandled = size
                }
            } else {
                layout.add(initLayout(source, inferCoordinates, ledsPositions))
            }
            return layout
        }

        private fun initLayout(title: String?, isSynthesized: Boolean, list: List<HashMap<String, Double?>>): Layout {
            // wasMapped is always the negation of isSynthesized, so exactly one of the two flags
            // is true for every Layout built here.
            val layout = Layout(title = title, wasSynthesized = isSynthesized,
                    wasMapped = !isSynthesized)
            layout.overrideCoordinates(list)
            return layout
        }
    }
}
