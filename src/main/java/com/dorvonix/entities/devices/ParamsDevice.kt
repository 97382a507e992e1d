/*
 * Groups a device's host address, MAC address and family, all held as plain strings.
 */
package com.dorvonix.entities.devices

data class ParamsDevice(
  val hotAddress: String,
  val macAddress: String,
  val family: String
)
