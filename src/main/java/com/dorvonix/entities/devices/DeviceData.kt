/*
 * Returns true only when the firmware family string exactly equals "AL" or "AO"; the comparison is
 * case-sensitive.
 */
package com.dorvonix.entities.devices

fun DorvonixDeviceFirmware.isPlus23OrLightwall(): Boolean =
  firmwareFamily == "AL" || firmwareFamily == "AO"
