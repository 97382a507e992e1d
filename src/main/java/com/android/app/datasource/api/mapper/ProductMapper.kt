/*
 * Copies a ProductRemote into a ProductEntity field by field. Only the icon and the LED profile
 * are transformed on the way.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.ProductRemote
import com.android.app.entity.Led
import com.android.app.entity.ProductEntity
import java.util.Locale
import javax.inject.Inject

class ProductMapper @Inject constructor() {
    /**
     * The icon is lowercased with Locale.ROOT, so the result does not change with the device
     * language, and spaces become underscores: "Pro Light" becomes "pro_light". A null ledProfile
     * stays null and is not passed to Led.Profile.fromString. All other fields, including nulls,
     * are copied as they are.
     */
    fun fromRemote(entity: ProductRemote): ProductEntity = ProductEntity(
        bluetooth = entity.bluetooth,
        commercialName = entity.commercialName,
        defaultName = entity.defaultName,
        deviceFamily = entity.deviceFamily,
        disabledFeatures = entity.disabledFeatures,
        firmwareFamily = entity.firmwareFamily,
        minFwVersion = entity.minFwVersion,
        icon = entity.icon?.lowercase(Locale.ROOT)?.replace(" ","_"),
        joinFml = entity.joinFml,
        layoutFile = entity.layoutFile,
        layoutGenerator = entity.layoutGenerator,
        layoutType = entity.layoutType,
        defaultLayoutType = entity.defaultLayoutType,
        ledConfigurations = entity.ledConfigurations,
        ledExtensions = entity.ledExtensions,
        ledNumber = entity.ledNumber,
        numberOfLed = entity.numberOfLed,
        ledProfile = entity.ledProfile?.let { Led.Profile.fromString(it) },
        licensed = entity.licensed,
        mappingAlgorithm = entity.mappingAlgorithm,
        mappingAllowed = entity.mappingAllowed,
        microphone = entity.microphone,
        packPreview = entity.packPreview,
        pixelShape = entity.pixelShape,
        proLampsId = entity.proLampsId,
        proLedsPort = entity.proLedsPort,
        proMaxLeds = entity.proMaxLeds,
        proNPorts = entity.proNPorts,
        productCode = entity.productCode,
        sceneFml = entity.sceneFml,
        syncFml = entity.syncFml,
        productVersion = entity.productVersion,
        productName = entity.productName,
        maxFps = entity.maxFps,
        features = entity.features,
        ppid =entity.ppid,
    )
}
