/*
 * Picks the LED driver parameter entry (a LampEntity) that fits a device by matching its product
 * code, LED count, production year and hardware revision against a list loaded once from
 * DriverParamsDataSource. Both public methods lead into getDeviceLamp. The support check is that
 * lookup run with the device's own LED count, after rejecting null devices and groups.
 */
package com.android.app.repository

import com.android.app.datasource.DriverParamsDataSource
import com.android.app.entity.LampEntity
import com.android.app.entity.DorvonixDeviceEntity
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DriverParamsRepositoryImpl @Inject constructor(
        private val driverParamsDataSource: DriverParamsDataSource
) : DriverParamsRepository {

    companion object {
        private const val TAG = "DriverParamsRepositoryImpl"
    }

    // loaded lazily from the data source on first access
    private var driverParams: List<LampEntity>? = null
        get() {
            // If the data source returns null, the field stays null, so the load is tried again on
            // the next access.
            if (field == null) {
                field = driverParamsDataSource.loadDriverParams()
            }
            return field
        }

    override suspend fun isLedDriverParamsSupported(dorvonixDevice: DorvonixDeviceEntity): Boolean {
        return checkLedDriverParamsSupported(dorvonixDevice)
    }

    override suspend fun getDriverParams(dorvonixDevice: DorvonixDeviceEntity, numberOfLeds: Int): LampEntity? {
        return getDeviceLamp(dorvonixDevice, numberOfLeds)
    }

    private fun checkLedDriverParamsSupported(dorvonixDevice: DorvonixDeviceEntity?): Boolean {
        if (dorvonixDevice == null) {
            return false
        }

        // Groups are never reported as supported, even when a matching lamp would exist.
        if (dorvonixDevice.isGroup) {
            return false
        }

        // check if it exists in the driver params
        val lamp = getDeviceLamp(dorvonixDevice, dorvonixDevice.numberOfLeds)
        if (lamp == null) {
            return false
        }
        return true
    }

    private fun getDeviceLamp(device: DorvonixDeviceEntity, numOfLeds: Int): LampEntity? {
        var deviceProd = device.productCode
        var prodDate: Long? = null
        val ts = device.prodTs
        val wholeNumberOfLedInt = numOfLeds


        // Only the part before the first dash is matched, e.g. a product code "X100-B" becomes
        // "X100".
        if (deviceProd.contains("-")) {
            val array = deviceProd.split("-")
            deviceProd = array[0]
        }

        if (ts != null) {
            // prodTs is treated as seconds. Only the calendar year, taken in the default time
            // zone, is kept for comparison with productionDate.
            val millis = ts * 1000

            val cal = Calendar.getInstance()
            cal.timeInMillis = millis
            prodDate = cal[Calendar.YEAR].toLong()
        }
        val hwRev = device.hardwareVersion
        val params = driverParams
        var lamp: LampEntity? = null
        if (params != null) {
            val lamps: MutableList<LampEntity> = ArrayList()
            for (l in params) {
                // This is a substring match: any entry whose product text contains the shortened
                // code qualifies, including longer product strings.
                if (l.product?.contains(deviceProd) == true) {
                    if (l.ledNum != null) {
                        if (l.ledNum == wholeNumberOfLedInt) {
                            // A null productionDate or hwRev on an entry acts as a wildcard. hwRev
                            // is compared as text against the device's hardwareVersion.
                            if (l.productionDate == prodDate || l.productionDate == null) {
                                if (l.hwRev.toString() == hwRev || l.hwRev == null) {
                                    lamps.add(l)
                                }
                            }
                        }
                    }
                }
            }
            // Matches are sorted ascending by hwRev, then by productionDate. compareBy orders
            // nulls first, so a wildcard entry is picked before an exact one. The result is null
            // when nothing matched.
            lamp = lamps.sortedWith(
                    compareBy(LampEntity::hwRev, LampEntity::productionDate)
            ).firstOrNull()
        }
        return lamp
    }
}
