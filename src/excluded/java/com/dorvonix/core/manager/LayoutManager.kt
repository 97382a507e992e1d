/*
 * Stores one JSON layout file per device uuid under the app's files directory in a "layouts"
 * folder, and keeps it in step with the device. Reads go through getLayout(context, uuid), which
 * parses that file, and the device-based getters route to it through the device's uuid. Each save
 * builds or updates a Layout, marks it 2D or 3D, and clears the device's effects directory when
 * the stored layout is missing or differs. It then writes the file and calls
 * NetworkClient.uploadLayout from the write's completion callback. migrateLayouts copies
 * coordinates kept by LedsPositionManager into this store and clears that manager's layout keys
 * once the count of pending devices reaches zero.
 */
package com.dorvonix.core.manager

import android.content.Context
import com.dorvonix.architecture.network.bean.twobject.Layout
import com.dorvonix.architecture.network.bean.twobject.getDefaultLayoutCoords
import com.dorvonix.architecture.network.bean.twobject.getLayout
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.scripting.XLedStripHelper
import com.dorvonix.util.FileUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

object LayoutManager {

    /**
     * Monitor shared by saveLayoutLocally and getLayout(context, uuid), so a file read and a file
     * write run one at a time.
     */
    val lock = false

    // A layout counts as 3D as soon as one LED has a z coordinate strictly between 0 and 1.
    private fun checkIs2D(layoutSource: String): Boolean {
        // Any parse or lookup failure is swallowed and the method falls through to true, so
        // unreadable coordinates are treated as 2D.
        try {
            val allLedsChildren = XLedStripHelper.getInstance().getLedPositionJson(JSONArray(layoutSource))
            for (led in allLedsChildren) {
                // A missing z counts as 0.0; for example z = 0.5 returns false, while z = 0.0 or z
                // = 1.0 leaves the layout 2D.
                val pos = led["z"] ?: 0.0
                if (pos.toDouble() > 0 && pos.toDouble() < 1) {
                    return false
                }
            }
        } catch (exception: Throwable) {
        }
        return true
    }

    /**
     * Groups use the overload that also takes the group id; single devices pass only the bssid and
     * device.
     */
    private fun deleteDeviceEffectsDirectory(
        context: Context?,
        deviceBssid: String?,
        isGroup: Boolean,
        groupId: String?,
        device: DorvonixDevice
    ) {
        if (!isGroup) {
            FileUtils.deleteDeviceDirectory(context, deviceBssid, device)
        } else {
            FileUtils.deleteDeviceDirectory(context, deviceBssid, isGroup, groupId, device)
        }
    }

    /**
     * Returns null without a context; otherwise, for example, "/data/files" becomes
     * "/data/files/layouts", and the folder is created on every call.
     */
    private fun getLayoutFolderPath(context: Context?): String? {
        if (context == null) return null
        var path = context.filesDir.absolutePath
        if (!(path.endsWith("/"))) {
            path += "/"
        }
        File(path + "layouts").mkdirs()
        return path + "layouts"
    }

    /**
     * The default pair supplies coords first and source second, and the layout is flagged as
     * synthesized because it was not mapped.
     */
    private fun initWithDefault(dorvonixDevice: DorvonixDevice, context: Context?, layout: Layout) {
        val defaultLayoutCoords = dorvonixDevice.getDefaultLayoutCoords(context)
        val coords = defaultLayoutCoords.first
        val src = defaultLayoutCoords.second
        layout.coords = coords
        layout.source = src
        layout.synthesized = true
    }

    /**
     * Fills the aspect strings from the computed ratios and gives the layout a uuid if it has
     * none, then writes it to "<id>.json". In every branch finishedCallback fires exactly once,
     * and it runs inside the lock. A null id, null folder or null JSON skips the write but not the
     * callback.
     */
    private fun saveLayoutLocally(context: Context?, layout: Layout, id: String?, finishedCallback: (() -> Unit)?) {
        synchronized(lock) {
            layout.aspectXY = layout.aspectRatioXY.toString()
            layout.aspectXZ = layout.aspectRatioXZ.toString()
            if (layout.uuid.isNullOrEmpty()) {
                layout.uuid = GeneralUtils.getLayoutUUID(layout)
            }

            val data: JSONObject? = MappingUtils.toJSONObject(layout)
            val folder = getLayoutFolderPath(context)
            if (folder != null) {
                if (id != null) {
                    data?.let { GeneralUtils.writeToFile(it, File(folder, "$id.json")) }
                    finishedCallback?.invoke()
                }
                if (id == null) {
                    finishedCallback?.invoke()
                }
            }

            if (folder == null) {
                finishedCallback?.invoke()
            }
        }
    }

    /**
     * Removes the stored file; a null context or an empty uuid does nothing.
     */
    fun deleteLayout(context: Context?, uuid: String?) {
        getLayoutFolderPath(context)?.let {
            if (!uuid.isNullOrEmpty()) {
                File(it, "$uuid.json").delete()
            }
        }
    }

    /**
     * Anything not stored, or unreadable, counts as synthesized.
     */
    fun getIsSynthesized(context: Context?, uuid: String?): Boolean {
        if (context == null || uuid.isNullOrEmpty()) return true
        return getLayout(context, uuid)?.synthesized ?: true
    }

    /**
     * Resolves the current device through DeviceManager and returns null when none is set.
     */
    fun getLayout(context: Context?): Layout? {
        if (context == null) return null
        val dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context)
        return if (dorvonixDevice != null)  getLayout(context, dorvonixDevice) else null
    }
    fun getLayout(context: Context?, dorvonixDevice: DorvonixDevice): Layout? {
        return getLayout(context, dorvonixDevice.uuid)
    }

    fun getLayoutCoords(context: Context?): String? {
        if (context == null) return null
        val device = DeviceManager.getInstance().getDorvonixDevice(context)
        return if(device != null) {
            getLayout(context, device)?.coords
        } else null
    }

    fun getLayoutCoords(context: Context?, dorvonixDevice: DorvonixDevice): String? {
        return getLayoutCoords(context, dorvonixDevice.uuid)
    }

    private fun getLayoutCoords(context: Context?, uuid: String?): String? {
        val layout = getLayout(context, uuid)
        return if (layout == null) null else layout.coords
    }

    /**
     * An empty or absent file yields null rather than an empty Layout.
     */
    fun getLayout(context: Context?, uuid: String?): Layout? {
        synchronized(lock) {
            val path = getLayoutFolderPath(context)
            if (path != null && !uuid.isNullOrEmpty()) {
                val localFile = File(path, "$uuid.json")

                val data = FileUtils().readFile(localFile)
                if (data.isNotEmpty()) {
                    return MappingUtils.parseJson(data, Layout::class.java)
                }
            }
            return null
        }
    }

    fun getSource(context: Context?, uuid: String?): String? {
        if (context == null || uuid.isNullOrEmpty()) return null
        return getLayout(context, uuid)?.source
    }

    fun isLayoutSaved(context: Context?, uuid: String?): Boolean {
        return (context != null && !uuid.isNullOrEmpty() && getLayout(context, uuid) != null)
    }

    /**
     * Counts one pending migration per device. Each device is migrated when LedsPositionManager
     * holds non-empty coordinates, or when no layout is stored here yet. The legacy key is the
     * bssid, or "join_<groupId>_<groupId>" for groups. Because the save callback runs
     * synchronously, the count normally reaches zero before the check below. A null list finishes
     * at once.
     */
    fun migrateLayouts(context: Context?, devices: List<DorvonixDevice>?, finishedCallback: () -> Unit) {
        var migrationsWaitingCount = devices?.size ?: 0
        Logger.getInstance().log("LayoutMigration", "Starting layout migration", LogLevel.DEBUG)
        devices?.forEach { device ->
            val deviceLayout = this@LayoutManager.getLayout(context, device)
            var uuid = device.deviceBssid
            if (device.isGroup) {
                uuid = "join_" + device.groupId + "_" + device.groupId
            }
            val deviceLayoutCoords = LedsPositionManager.getInstance().getLayout(context, uuid)
            val mapped = LedsPositionManager.getInstance().getIsMapped(context, uuid)

            // True for both null and empty coordinates.
            val malformedJson = deviceLayoutCoords?.isEmpty() ?: true
            if (!malformedJson || deviceLayout == null) {
                Logger.getInstance().log("LayoutMigration", "Migrating device $uuid layout", LogLevel.DEBUG)

                DevicesManager.getInstance().setDevicePending(context, device)

                // A mapped legacy layout is stored as not synthesized; migration mode starts from
                // the device's own layout rather than the stored file.
                saveLayout(context, device, deviceLayoutCoords, isSynthesized = !mapped, finishedCallback = {
                    migrationsWaitingCount--
                }, isMigration = true)
            } else {
                migrationsWaitingCount--
            }
        }
        // Cleanup and the callback happen only when every save has reported back; otherwise
        // finishedCallback is never called from here.
        if (migrationsWaitingCount <= 0) {
            LedsPositionManager.getInstance().clearLayoutKeys(context)
            Logger.getInstance().log("LayoutMigration", "Ending layout migration", LogLevel.DEBUG)
            finishedCallback.invoke()
        }
    }

    /**
     * Saves only when a stored layout exists and is not already synthesized, so an unchanged
     * layout is not rewritten or uploaded.
     */
    fun resetDeviceMapped(context: Context?, dorvonixDevice: DorvonixDevice?) {
        if (context == null || dorvonixDevice == null) return
        val layout = getLayout(context, dorvonixDevice)
        if (layout?.synthesized != true && layout != null) {
            layout.synthesized = true
            saveLayout(context, layout, dorvonixDevice, null)
        }
    }

    @JvmOverloads
    fun saveLayout(
        context: Context?,
        dorvonixDevice: DorvonixDevice,
        coords: String? = null,
        is2d: Boolean? = null,
        isSynthesized: Boolean? = null,
        finishedCallback: (() -> Unit)? = null,
        isMigration: Boolean = false
    ) {
        // A fresh Layout is used when neither source yields one, so saving always proceeds.
        val layout = (if (isMigration) dorvonixDevice.getLayout(context) else getLayout(context, dorvonixDevice)) ?: Layout()
        if (isSynthesized != null) {
            layout.synthesized = isSynthesized
        }
        // Null or empty coordinates keep the existing ones.
        if (!coords.isNullOrEmpty()) {
            layout.coords = coords
        }

        if (isMigration) {
            // During migration a layout that fails the device check is replaced by the device
            // defaults, which also replaces its coords and source.
            if (!DorvonixDeviceUtils.checkLayout(dorvonixDevice, layout)) {
                initWithDefault(dorvonixDevice, context, layout)
            }
        }

        // Source is set only when empty, but geometry is always recomputed: 2D gives null and 3D
        // gives "cone". When is2d is absent it is derived from the coords, and no coords means 2D.
        if (is2d != null) {
            if (layout.source.isNullOrEmpty()) {
                layout.source = if (is2d) "2d" else "3d"
            }
            layout.geometry = if (is2d) null else "cone"
        } else {
            val coords = layout.coords
            val is2D = coords?.let { checkIs2D(it) } ?: true
            if (layout.source.isNullOrEmpty()) {
                layout.source = if (is2D) "2d" else "3d"
            }
            layout.geometry = if (is2D) null else "cone"
        }
        saveLayout(context, layout, dorvonixDevice, finishedCallback)
    }

    /**
     * Compares against the stored layout with isSameLayout before overwriting it, so cached
     * effects are deleted only when the layout actually changes.
     */
    fun saveLayout(
        context: Context?,
        layout: Layout,
        dorvonixDevice: DorvonixDevice,
        finishedCallback: (() -> Unit)? = null
    ) {
        val uuid = dorvonixDevice.uuid
        val savedLayout = getLayout(context, dorvonixDevice.uuid)
        if (savedLayout == null || !savedLayout.isSameLayout(layout)) {
            val isGroup = dorvonixDevice.isGroup
            deleteDeviceEffectsDirectory(
                context,
                dorvonixDevice.deviceBssid,
                isGroup,
                if (isGroup) dorvonixDevice.groupId else null,
                dorvonixDevice
            )
        }

        // An empty uuid skips the local write and the upload, but finishedCallback still fires.
        if (uuid.isNotEmpty()) {
            // Upload happens only after the local write, and the caller's callback runs after the
            // upload call.
            saveLayoutLocally(context, layout, uuid,  finishedCallback = {
                NetworkClient.uploadLayout(context, dorvonixDevice)
                finishedCallback?.invoke()
            })
        } else {
            finishedCallback?.invoke()
        }
    }

    /**
     * Mirror of resetDeviceMapped: saves only a stored layout that is still synthesized, marking
     * it as mapped.
     */
    fun setDeviceMapped(context: Context?, dorvonixDevice: DorvonixDevice?) {
        if (context == null || dorvonixDevice == null) return
        val layout = getLayout(context, dorvonixDevice)
        if (layout?.synthesized != false && layout != null) {
            layout.synthesized = false
            saveLayout(context, layout, dorvonixDevice, null)
        }
    }

    /**
     * Unlike the device-based overload, this builds a new Layout and merges nothing from the
     * stored file.
     */
    @JvmOverloads
    fun saveLayout(
        context: Context?,
        uuid: String?,
        coords: String? = null,
        is2d: Boolean? = null,
        isSynthesized: Boolean? = null,
        source: String? = null,
        finishedCallback: (() -> Unit)? = null,
        td: DorvonixDevice? = null,
        aspectXY: Double = 1.0,
        aspectXZ: Double = 1.0
    ) {
        // Here source is always overwritten rather than only filled when empty.
        val layout = Layout()
        if (!coords.isNullOrEmpty()) {
            layout.coords = coords
        }
        if (is2d != null) {
            layout.source = if (is2d) "2d" else "3d"
            layout.geometry = if (is2d) null else "cone"
        } else {
            val coordinates = layout.coords
            val is2D = coordinates?.let { checkIs2D(it) } ?: true
            layout.source = if (is2D) "2d" else "3d"
            layout.geometry = if (is2D) null else "cone"
        }
        // An explicit source wins over the derived "2d" or "3d".
        if (source != null) {
            layout.source = source
        }
        if (isSynthesized != null) {
            layout.synthesized = isSynthesized
        }
        layout.aspectXY = aspectXY.toString()
        layout.aspectXZ = aspectXZ.toString()
        // Without td, no effects directory is cleared and uploadLayout receives null.
        if (td != null) {
            val savedLayout = getLayout(context, td.uuid)
            if (savedLayout == null || !savedLayout.isSameLayout(layout)) {
                val isGroup = td.isGroup
                deleteDeviceEffectsDirectory(
                    context,
                    td.deviceBssid,
                    isGroup,
                    if (isGroup) td.groupId else null,
                    td
                )
            }
        }

        // A null uuid skips the write, but the upload call and finishedCallback still run.
        saveLayoutLocally(context, layout, uuid,  finishedCallback = {
            NetworkClient.uploadLayout(context, td)
            finishedCallback?.invoke()
        })
    }
}
