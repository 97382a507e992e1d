/*
 * Picks LED driver timing parameters for a device from lamp entries in the lamps.json asset. The
 * list is loaded into shared state on the first request that finds it unset. The product code is
 * matched up to its first dash, the LED count must be equal, and the production year must match
 * unless the entry has none. The first matching entry in file order wins.
 */
package com.dorvonix.core.manager

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dorvonix.extension.MappingUtils
import com.dorvonix.model.Lamp
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.request.LedDriverParamsRequest
import com.dorvonix.util.FileUtils
import java.util.Calendar

object DriverParamsManager {
    /**
     * Stays null if the asset can't be read or parsed, so each public call tries loading again.
     */
    private var driverParams: List<Lamp>? = null

    private fun getDeviceLamp(dorvonixDevice: DorvonixDevice, numberOfLeds: Int): Lamp? {
        val productCode = dorvonixDevice.productCode
        // "ABC-123" becomes "ABC"; only the part before the first dash is matched.
        val matchingProductCode = if (productCode.contains("-")) {
            productCode.split("-")[0]
        } else {
            productCode
        }
        // prodTs is treated as seconds since the epoch and turned into a year in the default time
        // zone, so 1609459200 gives 2021 in UTC.
        val productionYear: Long? = dorvonixDevice.prodTs?.let {
            val cal = Calendar.getInstance()
            cal.timeInMillis = it.toLong() * 1000
            cal.get(Calendar.YEAR).toLong()
        }

        driverParams?.forEach { lamp: Lamp ->
            val productName = lamp.product
            val ledNum = lamp.ledNum

            // The product name only has to contain the code, so a longer name also matches.
            if (null != productName
                && productName.contains(matchingProductCode)
                && null != ledNum
                && ledNum == numberOfLeds
            ) {
                val prodDate: Long? = lamp.productionDate
                // An entry without a production date matches any device, including one without
                // prodTs.
                if (prodDate == null) {
                    return lamp
                } else if (productionYear != null && prodDate == productionYear) {
                    return lamp
                }
            }
        }
        return null
    }

    fun getDriverParamsRequest(dorvonixDevice: DorvonixDevice, context: Context, numberOfLeds: Int): LedDriverParamsRequest? {
        if (driverParams == null) {
            initDriverParams(context)
        }
        getDeviceLamp(dorvonixDevice, numberOfLeds)?.timings?.let {
            // The first six timings are passed in order; a shorter list throws
            // IndexOutOfBoundsException here.
            return LedDriverParamsRequest(it[0], it[1], it[2], it[3], it[4], it[5])
        }
        return null
    }

    fun initDriverParams(context: Context) {
        try {
            val inputStream: String = FileUtils().readFileFromAssets(context, "lamps.json")
            val listType = object : TypeToken<ArrayList<Lamp>?>() {}.type
            driverParams = MappingUtils.getGson().fromJson(inputStream, listType)
        } catch (e: Exception) {
            // driverParams stays unset when the asset can't be read or parsed
        }
    }

    fun isLedDriverParamsSupported(dorvonixDevice: DorvonixDevice, context: Context): Boolean {
        if (driverParams == null) {
            initDriverParams(context)
        }
        // Uses the device's own LED count rather than a caller-supplied one.
        return getDeviceLamp(dorvonixDevice, dorvonixDevice.numberOfLeds) != null
    }
}
