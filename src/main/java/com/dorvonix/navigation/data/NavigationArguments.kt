/*
 * Holds values in an in-memory map under string keys so one fragment can set them and another can
 * read them through the same injected instance. Generic set and get work on any key, and the named
 * wrappers fix the key and the type for navigation, the onboarding list, the firmware flag and the
 * update list. clear() drops the whole map, so the instance stops storing anything afterwards.
 */
package com.dorvonix.navigation.data

import com.android.app.ui.model.multipledevicesonboarding.DeviceToOnboarding
import com.dorvonix.entities.remote.updatefirmware.UpdateDeviceFirmwareEntity
import javax.inject.Inject

/**
 * Used for passing arguments across fragments without explicitly using Bundle
 */
class NavigationArguments @Inject constructor() {

    /**
     * Null only after clear(); every operation uses safe calls, so a null map behaves as empty and
     * read-only.
     */
    private var argumentsMap: MutableMap<String, Any?>? = mutableMapOf()

    fun clear() {
        // Nulling instead of emptying means later set calls are ignored, get returns null and
        // containsKey returns false for the rest of this instance's life.
        argumentsMap = null
    }

    fun containsKey(key: String): Boolean {
        return argumentsMap?.containsKey(key) ?: false
    }

    fun <T> set(key: String, value: T?) {
        argumentsMap?.set(key, value)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T? {
        // T is erased, so as? T does not check the type here; a mismatch only fails where the
        // caller uses the value.
        return argumentsMap?.get(key) as? T
    }

    fun setNavigation(navigation: String?) {
        set("navigation", navigation)
    }

    fun getNavigation(): String {
        // Reading as Any and then as? String turns a missing or non-String value into "" rather
        // than throwing.
        return (get<Any>("navigation") as? String) ?: ""
    }

    fun setOnboardingMultipleList(updateDeviceFirmwareEntityList: List<DeviceToOnboarding>) {
        set("devices_to_onboarding_list", updateDeviceFirmwareEntityList)
    }

    @Suppress("UNCHECKED_CAST")
    fun getOnboardingMultipleList(): List<DeviceToOnboarding>? {
        // The cast only checks that the value is a List; the element type is not verified.
        return get<Any>("devices_to_onboarding_list") as? List<DeviceToOnboarding>
    }

    fun setUpdateFirmwareFromOnboardinMultiple(enable: Boolean) {
        set("update_firmware_from_multipleonboarding", enable)
    }

    fun geUpdateFirmwareFromOnboardinMultiple(): Boolean {
        // A missing key or a non-Boolean value reads as false.
        return (get<Any>("update_firmware_from_multipleonboarding") as? Boolean) ?: false
    }

    fun setUpdateList(updateDeviceFirmwareEntityList: List<UpdateDeviceFirmwareEntity>) {
        set("firmware_update_list", updateDeviceFirmwareEntityList)
    }

    @Suppress("UNCHECKED_CAST")
    fun getUpdateList(): List<UpdateDeviceFirmwareEntity>? {
        return get<Any>("firmware_update_list") as? List<UpdateDeviceFirmwareEntity>
    }
}
