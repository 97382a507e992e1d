package com.android.app.entity

import com.android.app.DeviceCompatibilityException
import com.android.app.EffectCompatibilityException
import com.android.app.entity.effect.EffectType
import java.io.Serializable

/**
 * Profiles and type are kept as raw strings and converted on every getter call.
 */
data class CloudEffectEntity(
    val category: String,
    val contentUrl: String,
    val created: String,
    val imageUrl: String,
    val layoutType: List<String>?,
    private val ledProfiles: List<String>,
    val name: String,
    val order: Int,
    val params: String?,
    val tags: String?,
    private val type: String,
    val updated: String,
    val uuid: String
) : Serializable {

    /**
     * @return list of compatible LED types of this effect (a single effect can be compatible with more than one LED type).
     */
    fun getLedProfiles(): List<Led.Profile> = ledProfiles.map { Led.Profile.fromString(it) }

    /**
     * @return type of this effect
     */
    fun getType(): EffectType = EffectType.from(type)

    /**
     * Checks if the effect is compatible with the given [device] and [layout].
     */
    fun isCompatibleWith(device: DorvonixDeviceEntity, layout: DeviceLayoutEntity): Pair<Boolean, EffectCompatibilityException?> {
        // Profiles match by their value, not by object equality. A null or empty layoutType
        // accepts any layout; otherwise layout.source must be listed. Either mismatch reports
        // DeviceCompatibilityException.
        var isCompatible = getLedProfiles().map { it.value }.contains(device.ledProfile.value)

        // Check layout compatibility
        if (layoutType?.isNotEmpty() == true) isCompatible = layoutType.contains(layout.source) && isCompatible

        // Return compatibility status and exception if incompatible
        return Pair(isCompatible, if (!isCompatible) DeviceCompatibilityException() else null)
    }
}
