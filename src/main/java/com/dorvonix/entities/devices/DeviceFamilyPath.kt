/*
 * Pairs each device family with its fixed lowercase string value, "xmusic" or "xled".
 */
package com.dorvonix.entities.devices

enum class DeviceFamilyPath(val value: String) {
  Music("xmusic"),
  Led("xled")
}
