/*
 * Pairs an effect script with a folder and optional lists of compatible layouts and profiles.
 */
package com.brilalia.com.domain.entity

import com.dorvonix.architecture.network.bean.LedProfile

data class PrecompileEffectEntity(
    val effect: ScriptEntity,
    val folder: String,
    val compatibleLayouts: List<String>? = null,
    val compatibleProfiles: List<String>? = null,
    val customSettings: List<SettingEntity> = emptyList()
) {

    companion object {

        /**
         * Names the script after the effect uuid plus ".json", keeps only each profile's name, and
         * leaves customSettings empty.
         */
        fun fromOnlineStoreEffectEntity(effect: OnlineStoreEffectEntity, effectString: String, folder: String) = PrecompileEffectEntity(
            effect = ScriptEntity(effectString, effect.uuid + ".json"),
            folder = folder,
            compatibleLayouts = effect.layoutType,
            compatibleProfiles = effect.ledProfiles.map { profile: LedProfile -> profile.name },
        )

    }

}
