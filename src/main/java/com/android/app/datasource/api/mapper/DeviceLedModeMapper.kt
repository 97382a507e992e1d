/*
 * Maps LED mode state, with an optional colour config, between the device API form and entities in
 * both directions. On the way in, the entity's RGB is taken from HSV when the device sent all
 * three HSV parts. On the way out, colour is sent as hue, saturation, value and white, converted
 * from RGB when the entity lacks a full HSV set.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.DeviceColorConfigRemote
import com.android.app.datasource.api.remote.DeviceLedModeRemote
import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.ui.ext.hsvToRgb
import com.android.app.ui.ext.rgbToHsv
import javax.inject.Inject

class DeviceLedModeMapper @Inject constructor() {

  companion object {
    const val TAG: String = "DeviceLedModeMapper"
  }

  /**
   * A missing colorConfig stays null instead of getting a default; shopMode and detectMode are
   * copied unchanged.
   */
  fun fromRemote(remote: DeviceLedModeRemote): DeviceLedModeEntity =
    DeviceLedModeEntity(
      mode = remote.mode ?: "",
      uniqueId = remote.uniqueId ?: "",
      name = remote.name ?: "",
      shopMode = remote.shopMode,
      id = remote.id ?: 0,
      detectMode = remote.detectMode,
      colorConfig = remote.colorConfig?.let(::fromRemote),
    )

  /**
   * Writes out the value of the entity's mode, while fromRemote builds mode from the raw string.
   */
  fun toRemote(entity: DeviceLedModeEntity): DeviceLedModeRemote =
    DeviceLedModeRemote(
      mode = entity.mode.value,
      uniqueId = entity.uniqueId,
      name = entity.name,
      shopMode = entity.shopMode,
      id = entity.id,
      detectMode = entity.detectMode,
      colorConfig = entity.colorConfig?.let(::toRemote),
    )

  private fun fromRemote(remote: DeviceColorConfigRemote): DeviceColorConfigEntity {
    val hue = remote.hue
    val saturation = remote.saturation
    val value = remote.value
    // HSV values, when all present, take precedence over the raw RGB ones
    val rgb: IntArray? =
      if (hue != null && saturation != null && value != null) {
        hsvToRgb(hue, saturation, value)
      } else {
        null
      }
    // Each channel falls back to the raw remote value only when rgb is null. For example, with
    // hue, saturation and value all set, red, green and blue all come from hsvToRgb, whatever RGB
    // the remote held. The HSV fields themselves are kept as received.
    val red = rgb?.get(0) ?: remote.red
    val green = rgb?.get(1) ?: remote.green
    val blue = rgb?.get(2) ?: remote.blue
    return DeviceColorConfigEntity(
      white = remote.white,
      red = red,
      green = green,
      blue = blue,
      hue = hue,
      saturation = saturation,
      value = value,
    )
  }

  private fun toRemote(entity: DeviceColorConfigEntity): DeviceColorConfigRemote {
    // The !! calls rely on isHsvCompliant being true only when hue, saturation and value are all
    // non-null.
    val (h, s, v) = if (entity.isHsvCompliant) {
      intArrayOf(entity.hue!!, entity.saturation!!, entity.value!!)
    } else {
      // Missing channels count as 0, so an entity with no colour at all is sent as the HSV of
      // black.
      val r = entity.red ?: 0
      val g = entity.green ?: 0
      val b = entity.blue ?: 0
      rgbToHsv(r, g, b)
    }
    return DeviceColorConfigRemote(
      hue = h,
      saturation = s,
      value = v,
      white = entity.white,
    )
  }
}
