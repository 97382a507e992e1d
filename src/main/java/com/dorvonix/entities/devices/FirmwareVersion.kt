/*
 * Wraps a firmware version string, so equality compares that exact string.
 */
package com.dorvonix.entities.devices

data class FirmwareVersion(val version: String)
