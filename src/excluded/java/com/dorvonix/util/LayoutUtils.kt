/*
 * Routes layout requests to the DeviceLayout and Layout factories. The getLayout overloads build a
 * Layout from raw JSON coordinates, from ready coordinate maps, or from a device.
 */
package com.dorvonix.util

import android.content.Context
import com.dorvonix.model.DeviceLayout
import com.dorvonix.model.Layout
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.scripting.XLedStripHelper
import org.json.JSONArray
import org.json.JSONException
import java.util.HashMap

object LayoutUtils {

    private fun getLayoutForGroup(context: Context, dorvonixDevice: DorvonixDevice): List<DeviceLayout> {
        return DeviceLayout.newInstanceGroup(context, dorvonixDevice)
    }

    /**
     * Always returns a list: a group yields the group factory's list, and a single device is
     * wrapped as a one-element list, so callers handle both cases alike.
     */
    fun getDeviceLayout(context: Context, dorvonixDevice: DorvonixDevice): List<DeviceLayout> {
        return if (dorvonixDevice.isGroup) {
            getLayoutForGroup(context, dorvonixDevice)
        } else {
            listOf(getLayoutForDevice(context, dorvonixDevice))
        }
    }

    fun getLayout(coords: JSONArray): Layout {
        // The raw JSON array is first turned into position maps, then passed to the list-based
        // overload.
        val ledPositions = XLedStripHelper.instance.getLedPositionJson(coords)
        return getLayout(ledPositions)
    }

    fun getLayoutForDevice(context: Context, dorvonixDevice: DorvonixDevice): DeviceLayout {
        return DeviceLayout.newInstance(context, dorvonixDevice)
    }

    fun getLayout(coords: List<HashMap<String, Double>>): Layout {
        return Layout.newInstance(coords = coords)
    }

    /**
     * The annotation lets Java callers see JSONException as a checked exception.
     */
    @Throws(JSONException::class)
    fun getLayout(context: Context, dorvonixDevice: DorvonixDevice): Layout {
        return Layout.newInstance(context, dorvonixDevice)
    }


}
