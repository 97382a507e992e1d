/*
 * Converts device data between the JSON-backed remote models and the app's DorvonixDeviceEntity,
 * and builds the entities used for new devices and for firmware update screens. toEntities parses
 * a JSON array with Moshi and passes each element to toEntity, which copies the fields one by one.
 * Colour, slider colour and scene conversion are handed to MetaInfoMapper. Grouped devices are
 * converted by recursing into the same method. Device family enums are matched across the two
 * sides by their value field.
 */
package com.android.app.datasource.api.mapper

import android.content.Context
import com.android.app.Constants
import com.android.app.datasource.api.remote.DeviceFamilyRemote
import com.android.app.datasource.api.remote.DorvonixDeviceRemote
import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.Led
import com.android.app.entity.ProductEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.UpdateFirmwareEntity
import com.android.app.entity.device.GestaltEntity
import com.android.app.utils.TUtilsKt
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorvonix.entities.remote.updatefirmware.UpdateDeviceFirmwareEntity
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject

class DorvonixDeviceMapper @Inject constructor(
    private val moshi: Moshi,
    private val metaInfoMapper: MetaInfoMapper,
    @ApplicationContext private val appContext: Context
) {
    /**
     * Builds a fresh entity from defaults rather than from a remote model, and each call gets a
     * new random uuid. For baseLedsNumber the product wins over the gestalt, and the constant is
     * the last fallback: with no product and a gestalt reporting 250, the result is 250.
     * numberOfLeds is set to the default constant, not to baseLedsNumber. maxSupportedLed falls
     * back to 100.
     */
    fun fromRemote(gestalt: GestaltEntity? = null, product: ProductEntity? = null, _ownerId: Int?, isMusic: Boolean = false) = DorvonixDeviceEntity(
        uuid = UUID.randomUUID().toString(),
        baseLedsNumber = product?.ledNumber ?: gestalt?.baseLedsNumber ?: Constants.Device.DEFAULT_LEDS_NUMBER,
        firmwareFamily = null,
        maxSupportedLed = gestalt?.maxSupportedLed ?: 100,
        features = product?.features?.filterNotNull() ?: listOf(),
        maxFrameRate = 15.0,
        layoutType = "2d",
        layoutGenerator = "2D Tree",
        part = null,
        ownerId = _ownerId,
        microphone = null,
        isMappingAllowed = true,
        objectName = "",
        productCode = "TW2016",
        deviceName = "",
        macAddress = "",
        numberOfLeds = Constants.Device.DEFAULT_LEDS_NUMBER,
        movieCapacity = Constants.Device.DEFAULT_MOVIE_CAPACITY,
        icon = "generic_led",
        isLicensed = false,
        firmwareVersion = "",
        unicMacAddress = "",
    ).apply {
        // These three properties are not arguments of this constructor call, so they are assigned
        // after construction.
        groupDevices = mutableListOf()
        this.product = product
        this.gestalt = gestalt
        // setMusic runs only after product and gestalt are already in place.
        if (isMusic) setMusic()
    }


    /**
     * groupDevice is the number of grouped devices. The icon is resolved through the application
     * context. The MAC address, LED count, profile and family come from the device, and everything
     * else comes from the update entity.
     */
    fun getUpdateDeviceFirmwareEntity(device: DorvonixDeviceEntity, updateFirmwareEntity: UpdateFirmwareEntity) =
        UpdateDeviceFirmwareEntity(
            oldFirmwareVersion = updateFirmwareEntity.oldFirmwareVersion,
            newFirmwareVersion = updateFirmwareEntity.newFirmwareVersion,
            updateEraseEffects = updateFirmwareEntity.updateEraseEffects,
            deviceName = updateFirmwareEntity.deviceName,
            macAddress = device.macAddress,
            deviceLed = device.numberOfLeds,
            mandatory = updateFirmwareEntity.mandatory,
            ledProfile = device.ledProfile,
            groupDevice = device.groupDevices.size,
            icon = TUtilsKt.getIconDevice(appContext, device),
            firmwareFamily = device.firmwareFamily,
        )

    /**
     * An empty string gives null, but the JSON literal "null" makes Moshi return null, which
     * becomes an empty list. Malformed JSON makes Moshi throw, and nothing here catches it.
     */
    fun toEntities(json: String): List<DorvonixDeviceEntity>? {
        if (json.isEmpty()) return null
        // A class literal cannot express List<DorvonixDeviceRemote> because of type erasure, so
        // the parameterized type is built for the adapter.
        val type = Types.newParameterizedType(List::class.java, DorvonixDeviceRemote::class.java)
        return (moshi.adapter<List<DorvonixDeviceRemote>>(type).fromJson(json) ?: emptyList())
            .map { fromRemote -> this.toEntity(fromRemote) }
    }

    /**
     * Returns null when no entity shares the remote's value. If several entries share a value,
     * find returns the first one in declaration order.
     */
    fun toEntity(remote: DeviceFamilyRemote): DeviceFamilyEntity? {
        return DeviceFamilyEntity.entries.find { entity ->
            entity.value == remote.value
        }
    }

    /**
     * This is the mirror of the lookup above, with the same null and first-match rules.
     */
    fun toRemote(entity: DeviceFamilyEntity): DeviceFamilyRemote? {
        return DeviceFamilyRemote.entries.find { remote ->
            remote.value == entity.value
        }
    }

    /**
     * Nested groupDevices go through this same method, so the output has as many levels of nesting
     * as the input. Nullable sliderColor, scene and colors stay null. deviceFamily goes through
     * the value lookup, so an unmatched family becomes null.
     */
    fun toEntity(remote: DorvonixDeviceRemote): DorvonixDeviceEntity = with(remote) {
        return DorvonixDeviceEntity(
            isOriginal = isOriginal,
            hostAddress = hostAddress,
            pending = pending,
            isDeleted = isDeleted,
            isConfigured = isConfigured,
            remoteId = remoteId,
            features = features,
            groupType = groupType,
            sceneType = sceneType,
            groupNumberOfLed = groupNumberOfLed,
            objectName = objectName,
            maxSupportedLed = maxSupportedLed,
            baseLedsNumber = baseLedsNumber,
            layoutType = layoutType,
            isMappingAllowed = isMappingAllowed,
            microphone = microphone,
            firmwareVersion = firmwareVersion,
            ledConfigurationsList = ledConfigurationsList,
            ledExtensionsList = ledExtensionsList,
            movieCapacity = movieCapacity,
            hardwareVersion = hardwareVersion,
            packPreview = packPreview,
            prodTs = prodTs,
            ownerId = ownerId,
            uuid = uuid,
            gestaltUuid = gestaltUuid,
            sliderColor = sliderColor?.let {
                metaInfoMapper.toColorValuesEntity(it)
            },
            scene = scene?.let {
                // The device's own uuid is passed as objectUuid together with the scene.
                metaInfoMapper.toEntity(objectUuid = uuid, remote = it)
            },
            colors = colors?.mapTo(mutableListOf()) { metaInfoMapper.toColorEntity(it) },
            part = part,
            remoteObjectId = remoteObjectId,
            macAddress = macAddress,
            numberOfLeds = numberOfLeds,
            deviceName = deviceName,
            icon = icon,
            groupId = groupId,
            productCode = productCode,
            unicMacAddress = unicMacAddress,
            ledProfile = Led.Profile.fromString(ledProfile),
            layoutGenerator = layoutGenerator,
            isLicensed = isLicensed,
            firmwareFamily = firmwareFamily,
            groupDevices = groupDevices.map { toEntity(it) }.toMutableList(),
            maxFrameRate = maxFrameRate,
            networkMode = networkMode?.toEntity(),
            deviceFamily = deviceFamily?.let { toEntity(it) },
        )
    }

    companion object{
        private const val TAG = "DorvonixDeviceMapper"
    }
}
