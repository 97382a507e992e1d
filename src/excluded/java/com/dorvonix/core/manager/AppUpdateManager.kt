/*
 * Does version bookkeeping at startup. It compares the app's version name with the one stored in
 * the registry, runs device migrations and sets recompile flags when upgrading from older
 * versions, then decides whether a forced update applies. checkVersion is the entry point, and
 * start only forwards to it. It calls continueExecution before the force-update check. A forced
 * update is stored as "version,build" under K_FORCE_UPDATE and counts only while both parts match
 * the running app; otherwise the server client is asked, and its answer writes or clears that
 * entry.
 */
package com.dorvonix.core.manager

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.extension.parseJson
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.base.client.BaseClient
import com.dorvonix.util.GsonSingleton
import com.dorvonix.util.semver.Semver
import libs.espressif.app.AppUtil

object AppUpdateManager {

    /**
     * storedVersion is read before setCurrentVersion overwrites it, so the thresholds below test
     * the version from before this launch. Example: stored 2.4, running 3.0 saves 3.0, re-saves
     * the device list (2.4 < 2.5), migrates layouts (< 2.9), and sets both preview flags (<= 2.11,
     * <= 3.1); 2.4 is not below 2.2, so the force-recompile flag is left alone.
     */
    private fun continueExecution(context: Context, currentVersionInt: Semver) {
        val storedVersion = Semver(getCurrentVersion(context))
        if (currentVersionInt != storedVersion) {
            setCurrentVersion(context)
        }

        // Migrations run only when the running version is newer; a downgrade just records the new
        // version.
        if (currentVersionInt > storedVersion) {
            val gson = GsonSingleton.getInstanceForDorvonixDevice()
            val oldDeviceListString = DevicesManager.getInstance().getDevicesListAsString(context)
            // The list is parsed once here and shared by the 2.5 and 2.2 checks; it may be null,
            // which those checks handle separately.
            val oldDeviceList: List<DorvonixDevice>? = gson.parseJson(
                oldDeviceListString,
                object : TypeToken<List<DorvonixDevice>>() {}.type
            )

            val previousVersion2_5 = Semver("2.5")
            val previousVersion2_9 = Semver("2.9")

            if (storedVersion < previousVersion2_5 && oldDeviceList != null) {
                DevicesManager.getInstance().saveDeviceList(context, oldDeviceList)
            }

            if (storedVersion < previousVersion2_9) {
                // Firmware-version migration and old-key cleanup run only inside the completion
                // callback, after layout migration has finished.
                migrateDevicesLayouts(context) {
                    DevicesManager.getInstance().migrateFirmwareVersions(context)
                    DeviceManager.getInstance().cleanOldKeys(context)
                }
            }

            val previousVersion2_2 = Semver("2.2")
            if (storedVersion < previousVersion2_2) {
                // A non-null but empty list skips the force-recompile flag, while a null list
                // still sets it.
                if (oldDeviceList != null && oldDeviceList.isEmpty()) {
                    // fresh install, it shouldn't be updated
                } else {
                    setForceRecompile(context, true)
                }
            }

            val previousVersion2_11 = Semver("2.11")
            // Uses <=, so a stored version of exactly 2.11 also sets the flag.
            if (storedVersion <= previousVersion2_11) {
                setForceRecompilePreview(context, true)
            }

            val previousVersion3_1 = Semver("3.1")
            if (storedVersion <= previousVersion3_1) {
                setRecompilePreview(context, true)
            }
        }
    }

    fun start(context: Context, checkVersionCallback: (updated: Boolean) -> Unit) {
        checkVersion(context, checkVersionCallback)
    }

    fun getCurrentVersion(context: Context): String {
        return RegistryManager.getInstance().getRegistryValue(
            context,
            RegistryManager.K_CURRENT_VERSION,
            ""
        )
    }

    fun setCurrentVersion(context: Context) {
        val value = AppUtil.getVersionName(context)
        RegistryManager.getInstance()
            .setRegistryValue(context, RegistryManager.K_CURRENT_VERSION, value)
    }

    fun isToRecompile(context: Context): Boolean {
        return RegistryManager.getInstance()
            .getRegistryValue(context, "K_FORCE_RECOMPILE", false)
    }

    fun setForceRecompile(context: Context, updated: Boolean) {
        RegistryManager.getInstance()
            .setRegistryValue(context, "K_FORCE_RECOMPILE", updated)
    }

    fun getRecompilePreview(context: Context): Boolean {
        return RegistryManager.getInstance()
            .getRegistryValue(context, "K_RECOMPILE_PREVIEW", false)
    }

    fun setRecompilePreview(context: Context, updated: Boolean) {
        RegistryManager.getInstance()
            .setRegistryValue(context, "K_RECOMPILE_PREVIEW", updated)
    }

    fun isToRecompilePreview(context: Context): Boolean {
        return RegistryManager.getInstance()
            .getRegistryValue(context, "K_FORCE_RECOMPILE_PREVIEW", false)
    }

    fun setForceRecompilePreview(context: Context, updated: Boolean) {
        RegistryManager.getInstance()
            .setRegistryValue(context, "K_FORCE_RECOMPILE_PREVIEW", updated)
    }

    @JvmOverloads
    fun isToForceUpdate(
        context: Context,
        currentVersion: String = AppUtil.getVersionName(context),
        buildVersion: Int = AppUtil.getVersionCode(context)
    ): Boolean {
        // Any exception here, such as a non-numeric build part, yields false instead of
        // propagating.
        return try {
            val actualForceUpdate = RegistryManager.getInstance()
                .getRegistryValue(context, RegistryManager.K_FORCE_UPDATE)
            if (actualForceUpdate.isNullOrEmpty()) {
                return false
            }
            val actualForceUpdateArr = actualForceUpdate.split(",")
            // Example: a stored "3.0,42" matches only when the version name is "3.0" and the
            // version code is 42, so installing another build makes the stored entry stop
            // matching.
            actualForceUpdateArr.first() == currentVersion && actualForceUpdateArr.size > 1 && actualForceUpdateArr[1].toInt() == buildVersion
        } catch (error: Throwable) {
            false
        }
    }

    fun resetForceUpdate(context: Context) {
        RegistryManager.getInstance().removeRegistryValue(context, RegistryManager.K_FORCE_UPDATE)
    }

    fun setForceUpdate(context: Context, currentVersion: String, build: Int) {
        val value = "$currentVersion,$build"
        RegistryManager.getInstance()
            .setRegistryValue(context, RegistryManager.K_FORCE_UPDATE, value)
    }

    fun checkVersion(context: Context, checkVersionCallback: (updated: Boolean) -> Unit) {
        val currentVersion = AppUtil.getVersionName(context)
        val build = AppUtil.getVersionCode(context)

        continueExecution(context, Semver(currentVersion))
        // A matching stored forced update reports true straight away, with no call to the client.
        if (isToForceUpdate(context, currentVersion, build)) {
            checkVersionCallback(true)
        } else {
            // If getInstance returns null, the safe call skips checkVersion and
            // checkVersionCallback is never invoked.
            val client = BaseClient.getInstance(context)
            // the first parameter of checkVersion keeps its default value
            client?.checkVersion(
                currentVersion = currentVersion,
                packageName = context.packageName,
                build = build
            ) { updated, forced ->
                checkVersionCallback(updated)
                // The callback has already run before this write, so code in the callback reading
                // isToForceUpdate still sees the previous entry.
                if (updated && forced) {
                    setForceUpdate(context, currentVersion, build)
                } else {
                    resetForceUpdate(context)
                }
            }
        }
    }

    fun addUuidToDevices(context: Context) {
        DevicesManager.getInstance().addUuidToDevices(context)
        DevicesManager.getInstance().addUuidToGroups(context)
    }

    /**
     * UUIDs are added to devices and groups before the device list is read and handed to
     * LayoutManager; finishCallback runs only when LayoutManager calls its completion lambda.
     */
    fun migrateDevicesLayouts(context: Context, finishCallback: () -> Unit) {
        addUuidToDevices(context)

        val deviceList = DevicesManager.getInstance().getAllDevices(context)
        LayoutManager.migrateLayouts(context, deviceList) {
            finishCallback()
        }
    }
}
