/*
 * Bundles one device's MAC, object UUID, IP, family, firmware and product code; every field is
 * required and read-only.
 */
package com.dorvonix.entities.devices

import com.android.app.entity.DeviceFamilyEntity

data class DeviceMinimal(
  val mac: String,
  val objectUuid: String,
  val ip: String,
  val family: DeviceFamilyEntity,
  val firmware: String,
  val productCode: String,
)
