package com.android.app.entity

import com.android.app.DeviceCompatibilityException
import com.android.app.EffectCompatibilityException
import com.android.app.entity.effect.EffectType
import java.io.Serializable

/**
 * Profiles and type are kept as raw strings and converted on every getter call.
 */
class CloudEffectEntity(
    val category: String,
    val contentUrl: String,
    val created: String,
    val imageUrl: String,
    val layoutType: List<String>?,
    ledProfiles: List<String>,
    val name: String,
    val order: Int,
    val params: String?,
    val tags: String?,
    type: String,
    val updated: String,
    val uuid: String
) : Serializable {
    // Profiles and type as the cloud sends them; callers read them parsed, as ledProfiles and type.
    private val ledProfileStrings: List<String> = ledProfiles
    private val typeString: String = type


    /**
     * @return list of compatible LED types of this effect (a single effect can be compatible with more than one LED type).
     */
    val ledProfiles: List<Led.Profile> get() = ledProfileStrings.map { Led.Profile.fromString(it) }

    /**
     * @return type of this effect
     */
    val type: EffectType get() = EffectType.from(typeString)

    /**
     * Checks if the effect is compatible with the given [device] and [layout].
     */
    fun isCompatibleWith(device: DorvonixDeviceEntity, layout: DeviceLayoutEntity): Pair<Boolean, EffectCompatibilityException?> {
        // Profiles match by their value, not by object equality. A null or empty layoutType
        // accepts any layout; otherwise layout.source must be listed. Either mismatch reports
        // DeviceCompatibilityException.
        var isCompatible = ledProfiles.map { it.value }.contains(device.ledProfile.value)

        // Check layout compatibility
        if (layoutType?.isNotEmpty() == true) isCompatible = layoutType.contains(layout.source) && isCompatible

        // Return compatibility status and exception if incompatible
        return Pair(isCompatible, if (!isCompatible) DeviceCompatibilityException() else null)
    }

    // Two are equal when every stored value is equal.
    private fun storedValues(): List<Any?> = listOf(category, contentUrl, created, imageUrl, layoutType, ledProfileStrings, name, order, params, tags, typeString, updated, uuid)

    override fun equals(other: Any?): Boolean = other is CloudEffectEntity && storedValues() == other.storedValues()

    override fun hashCode(): Int = storedValues().hashCode()

    override fun toString(): String = "CloudEffectEntity(category=$category, contentUrl=$contentUrl, created=$created, imageUrl=$imageUrl, layoutType=$layoutType, ledProfiles=$ledProfileStrings, name=$name, order=$order, params=$params, tags=$tags, type=$typeString, updated=$updated, uuid=$uuid)"
}
