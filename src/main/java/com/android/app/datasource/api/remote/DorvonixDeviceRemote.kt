/*
 * Holds one record parsed from or written to JSON, with plain fields for identity, network, LED
 * layout and firmware data, and nested entries of the same type in groupDevices, so a group's
 * members go through the same adapter recursively. The last five properties are var, so they can
 * be set after parsing, while all the others are fixed once constructed.
 */
package com.android.app.datasource.api.remote

import com.android.app.datasource.api.remote.device.NetworkModeRemote
import com.android.app.datasource.api.remote.twobject.ColorRemote
import com.android.app.datasource.api.remote.twobject.ColorValuesRemote
import com.android.app.datasource.api.remote.twobject.SceneRemote
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses the constructor defaults for keys missing from the JSON: a
 * payload without productCode gives "TW2016", and one without packPreview gives "default.jpg". An
 * explicit null for a non-nullable property such as groupType makes the adapter throw. List<Any>
 * fields come back as Moshi's generic maps, lists, strings and doubles.
 */
@JsonClass(generateAdapter = true)
class DorvonixDeviceRemote(
        val isOriginal: Boolean = false,
        val hostAddress: String? = null,
        val isGroup: Boolean = false,
        val isEnabled: Boolean = true,
        val pending: Boolean = true,
        val isDeleted: Boolean = false,
        val isConfigured: Boolean = false,
        val remoteId: Int? = null,
        val remoteObjectId: Int? = null,
        val features: List<String>? = null,
        val groupType: String = "",
        val sceneType: String = "",
        val groupId: String = "",
        val groupNumberOfLed: Int = 0,
        val groupDevices: List<DorvonixDeviceRemote> = emptyList(),
        val deviceName: String = "",
        val objectName: String = "",
        val productCode: String = "TW2016",
        val unicMacAddress: String = "",
        val macAddress: String = "",
        val maxSupportedLed: Int = 0,
        val numberOfLeds: Int = 0,
        val baseLedsNumber: Int = 0,
        val layoutGenerator: String = "",
        val layoutType: String = "",
        val ledProfile: String = "",
        val icon: String = "",
        val isMappingAllowed: Boolean = true,
        val isLicensed: Boolean = true,
        val ledExtensions: List<Any>? = null,
        val microphone: Boolean? = false,
        val firmwareVersion: String = "",
        val ledConfigurationsList: List<List<Int>>? = null,
        val ledExtensionsList: List<Any>? = null,
        val firmwareFamily: String? = null,
        val movieCapacity: Int = 0,
        val hardwareVersion: String? = null,
        val maxFrameRate: Double = 0.0,
        val packPreview: String = "default.jpg",
        val networkMode: NetworkModeRemote? = null,
        val prodTs: Long? = null,
        val ownerId: Int? = null,
        val uuid: String = "",
        val deviceFamily: DeviceFamilyRemote? = null,
        val gestaltUuid: String? = null,
        
        var arrangement: String? = null,
        var sliderColor: ColorValuesRemote? = null,
        var scene: SceneRemote? = null,
        var colors: List<ColorRemote>? = null,
        var part: Int? = null
)
