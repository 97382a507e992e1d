/*
 * Range checks for DMX and Art-Net address fields; each returns false for null, because null lies
 * in no range.
 */
package com.dorvonix.feature.device.settings.validators

import javax.inject.Inject

class ArtNetDmxSettingsValidator @Inject constructor() {

    fun isValidDmxAddress(value: Int?) = value in 1..512
    fun isValidUniverse(value: Int?) = value in 0..15
    fun isValidNet(value: Int?) = value in 0..127
    fun isValidSubNet(value: Int?) = value in 0..15
}
