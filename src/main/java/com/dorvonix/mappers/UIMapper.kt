/*
 * Turns device, firmware and force-update entities into UI models and localized strings for
 * onboarding, firmware-update screens and dialogs. Most text is fetched through ResourceProvider,
 * while the drawable lookup and the group LED label read appContext directly. The class keeps no
 * mutable state, so its methods can be called in any order. The list returned by
 * getMultiUpdateFirmwareDataList has the element type that getDeviceList takes, so one can feed
 * the other.
 */
package com.dorvonix.mappers

import android.content.Context

import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.UpdateFirmwareEntity
import com.android.app.entity.forceupdate.ChangeLog
import com.android.app.entity.forceupdate.ForceUpdate
import com.android.app.ui.model.multipledevicesonboarding.DeviceToOnboarding
import com.dorvonix.R
import com.dorvonix.common.ResourceProvider
import com.dorvonix.entities.devices.DeviceFamilyPath
import com.dorvonix.entities.devices.DorvonixNetworkDeviceUpdate
import com.dorvonix.entities.remote.updatefirmware.UpdateDeviceFirmwareEntity
import com.dorvonix.models.DeviceToOnboard
import com.dorvonix.models.ErroActionAfterDismissing
import com.dorvonix.models.ErrorSimpleData
import com.dorvonix.models.ForceUpdateData
import com.dorvonix.models.ItemDeviceUpdateFirmware
import com.dorvonix.models.dialogs.ActionDialogData
import com.dorvonix.models.installations.DialogActionData

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Locale

import javax.inject.Inject

class UIMapper @Inject constructor(
  @ApplicationContext private val appContext: Context,
  private val resourceProvider: ResourceProvider
) {

  fun getString(restString: Int) =
    resourceProvider.getString(restString)

  fun getString(restString: Int, txt: String) =
    resourceProvider.getString(restString, txt)

  /**
   * The data is built already open with the generic network error text, and typeAction is passed
   * through unchanged.
   */
  fun getErrorData(typeAction: ErroActionAfterDismissing) = ErrorSimpleData(
    open = true,
    message = resourceProvider.getString(R.string.generic_network_error),
    typeAction = typeAction
  )

  /**
   * The changelog language comes from the default locale, lowercased, so a device set to German
   * picks the "de" text.
   */
  fun getForceUpdateData(forceUpdate: ForceUpdate) = ForceUpdateData(
    externalUrl = forceUpdate.externalUrl,
    update = true,
    changeLog = this.getChangeLog(
      changeLog = forceUpdate.changelog,
      iso = Locale.getDefault().language.lowercase()
    )
  )

  fun getDorvonixNetworkGestaltDeviceList(selectDevicesList: List<DeviceToOnboard>) =
    selectDevicesList.map { getDorvonixNetworkGestaltDevice(it) }

  fun getDorvonixNetworkGestaltDevice(item: DeviceToOnboard): DorvonixNetworkDeviceUpdate {
    // Only the two music families map to the Music path below. Any other result of fromInt falls
    // to Led.
    val familyCode = DeviceFamilyEntity.fromInt(item.familyCode)
    return DorvonixNetworkDeviceUpdate(
      hostAddress = item.hostAddress,
      deviceFamilyPath = when (familyCode) {
        DeviceFamilyEntity.DORVONIX_MUSIC, DeviceFamilyEntity.DORVONIX_MUSIC_PLAYER_PRO -> {
          DeviceFamilyPath.Music
        }

        else -> {
          DeviceFamilyPath.Led
        }
      },
      macAddress = item.macAddress,
      deviceName = item.deviceName,
      productCode = item.productCode,
      deviceFamilyEntity = familyCode
    )
  }

  /**
   * The language text is used when present, otherwise English, otherwise an empty string. For
   * example, "de" with a null de entry gives en, and "pt" is not listed so it goes straight to en.
   * A null changeLog yields "".
   */
  private fun getChangeLog(
    changeLog: ChangeLog?,
    iso: String
  ) = (when (iso) {
    "cs" -> changeLog?.cs
    "de" -> changeLog?.de
    "el" -> changeLog?.el
    "es" -> changeLog?.es
    "fr" -> changeLog?.fr
    "it" -> changeLog?.it
    "nl" -> changeLog?.nl
    "pl" -> changeLog?.pl
    "ru" -> changeLog?.ru
    "sl" -> changeLog?.sl
    "sv" -> changeLog?.sv
    "uk" -> changeLog?.uk
    else -> changeLog?.en
  } ?: changeLog?.en).orEmpty()

  fun getMultiUpdateFirmwareDataList(
    devicesList: List<DeviceToOnboard>?,
    deviceToUpdate: List<UpdateFirmwareEntity>
  ): List<UpdateDeviceFirmwareEntity> {
    // A null devicesList returns an empty list even when deviceToUpdate has entries. Otherwise
    // there is exactly one result per firmware entity, in the order of deviceToUpdate.
    val updateDeviceFirmwareData = mutableListOf<UpdateDeviceFirmwareEntity>()
    devicesList?.let { list ->
      deviceToUpdate.forEach { firmwareEntity ->
        val update = list.find { it.macAddress == firmwareEntity.macAddress }
        // Firmware fields come from firmwareEntity. Device fields come from the first device with
        // the same MAC. With no match they default to 0 LEDs, empty strings, familyCode -1 and the
        // icon looked up from a null name.
        updateDeviceFirmwareData.add(
          UpdateDeviceFirmwareEntity(
            oldFirmwareVersion = firmwareEntity.oldFirmwareVersion,
            newFirmwareVersion = firmwareEntity.newFirmwareVersion,
            deviceName = firmwareEntity.deviceName,
            macAddress = firmwareEntity.macAddress,
            deviceLed = update?.deviceLed ?: 0,
            icon = getDeviceIcon(update?.icon),
            mandatory = firmwareEntity.mandatory,
            updateEraseEffects = firmwareEntity.updateEraseEffects,
            hostAddress = update?.hostAddress ?: "",
            productCode = update?.productCode ?: "",
            firmwareFamily = update?.firmwareFamily ?: "",
            familyCode = update?.familyCode ?: -1
          )
        )
      }
    }
    return updateDeviceFirmwareData
  }

  /**
   * Returns null when the list is null or no MAC matches. With duplicate MACs, the first match
   * wins.
   */
  fun getDeviceToOnboarding(deviceList: List<DeviceToOnboard>?, macAddress: String) =
    deviceList?.firstOrNull { it.macAddress == macAddress }

  fun getDeviceMultiOnboarding(plusDevice: List<DorvonixDeviceEntity>) =
    plusDevice.map {
      // Missing host or family become "". A null deviceFamily() gives familyCode -1, the same
      // sentinel used in getMultiUpdateFirmwareDataList.
      DeviceToOnboarding(
        deviceName = it.deviceName,
        productCode = it.productCode,
        macAddress = it.macAddress,
        hostAddress = it.hostAddress ?: "",
        family = it.firmwareFamily ?: "",
        familyCode = it.deviceFamily()?.value ?: -1,
        icon = it.icon,
        deviceLed = it.numberOfLeds,
        ledProfile = it.ledProfile
      )
    }

  /**
   * A selected device shows the setup title, and an unselected one shows the continue label.
   */
  fun geLabelDeviceSelected(selected: Boolean) = if (selected) {
    resourceProvider.getString(R.string.proconfig_btnSetup_title)
  } else {
    resourceProvider.getString(R.string.proconfig_btnSetup_continue)
  }

  /**
   * Both buttons carry DialogActionData.Generic, so the action data alone does not tell the two
   * answers apart.
   */
  fun getNewFeaturePopupData() = ActionDialogData(
    open = true,
    message = resourceProvider.getString(R.string.tutorial_alert_message),
    title = resourceProvider.getString(R.string.tutorial_alert_title),
    buttonPositive = resourceProvider.getString(R.string.global_yes),
    actionPositiveData = DialogActionData.Generic,
    buttonNegative = resourceProvider.getString(R.string.not_now),
    actionNegativeData = DialogActionData.Generic
  )

  /**
   * The four combinations of mandatory and updateEraseEffects each pick their own string, and
   * deviceName is passed as its format argument. For example, mandatory true with erase false
   * gives update_firmware_single_device_mandatory.
   */
  fun getFirmwareMessage(data: UpdateFirmwareEntity) =
    resourceProvider.getString(
      when (data.mandatory) {
        true -> {
          when (data.updateEraseEffects) {
            true -> {
              R.string.update_firmware_single_device_mandatory_erase_effects
            }

            false -> {
              R.string.update_firmware_single_device_mandatory
            }
          }
        }

        false -> {
          when (data.updateEraseEffects) {
            true -> {
              R.string.update_firmware_single_device_plus23
            }

            false -> {
              R.string.update_firmware_single_device
            }
          }
        }
      },
      data.deviceName
    )

  fun getFirmwareUpdateButton(data: UpdateFirmwareEntity) =
    resourceProvider.getString(
      when (data.updateEraseEffects) {
        // Updates that erase effects get the confirm label, and all others get the plain update
        // label.
        true -> R.string.update_firmware_ask_multi_update_plus23_confirmAction
        false -> R.string.update
      }
    )

  /**
   * count is passed as the format argument, for example 3 fills the n in the found-devices text.
   */
  fun getDevicesFounded(count: Int) =
    resourceProvider.getString(R.string.plus_onboarding_found_n_devices, count)

  // Falls back to the generic LED icon when no drawable matches the icon name
  private fun getDeviceIcon(icon: String?): Int =
    try {
      // getIdentifier returns 0 when no resource has that name, which the check below treats as
      // not found. A null icon builds the name "device_icon_null".
      val imageRes: Int =
        appContext.resources.getIdentifier(
          "device_icon_$icon", "drawable",
          appContext.packageName
        )
      if (imageRes <= 0) {
        R.drawable.device_icon_generic_led
      } else {
        imageRes
      }
    } catch (e: Exception) {
      R.drawable.device_icon_generic_led
    }

  fun getDeviceList(list: List<UpdateDeviceFirmwareEntity>): List<ItemDeviceUpdateFirmware> =
    list.map {
      // Every item starts selected. disabled mirrors mandatory, so a mandatory item is both
      // selected and disabled.
      ItemDeviceUpdateFirmware(
        id = it.macAddress,
        name = it.deviceName,
        led = getLeds(it),
        selected = true,
        mandatory = it.mandatory,
        disabled = it.mandatory,
        oldFirmwareVersion = it.oldFirmwareVersion,
        newFirmwareVersion = it.newFirmwareVersion,
        macAddress = it.macAddress,
        hostAddress = it.hostAddress,
        productCode = it.productCode,
        familyCode = it.familyCode,
        isGroup = it.isGroup,
        icon = it.icon,
        updateEraseEffect = it.updateEraseEffects
      )
    }.toMutableList().sortedBy { it.name }.toMutableList()

  /**
   * Builds the LED label. A group with groupDevice 3 and 250 LEDs gives "3 <dorvonix>  -
   * 250LEDs <profile>". A single device gives " 250LEDs <profile>" with a leading space.
   */
  private fun getLeds(deviceEntity: UpdateDeviceFirmwareEntity) =
    "${if (deviceEntity.isGroup) {
      deviceEntity.groupDevice.toString() + " ${appContext.getString(R.string.dorvonix)} " +
        " - "
    } else {
      ""
    }} " +
      "${deviceEntity.deviceLed}LEDs ${deviceEntity.ledProfile.value}"

}
