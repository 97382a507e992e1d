/*
 * Converts effect settings between JSON arrays, remote objects and entities, and builds an
 * order-independent fingerprint of a settings list. The list forms reuse the single-item
 * fromRemote and toRemote. The LED profile is read from the remote space field through
 * Led.Profile.fromString and written back from the profile's effectSettings value. The two hash
 * methods build the same string and pass it to md5().
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.EffectSettingRemote
import com.android.app.entity.Led
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.ext.md5
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import javax.inject.Inject

class EffectSettingsMapper @Inject constructor(
    val moshi: Moshi,
) {

    /**
     * A JSON null array becomes an empty list before any mapping.
     */
    fun fromJson(json: String): List<EffectSettingEntity> =
        Types.newParameterizedType(List::class.java, EffectSettingRemote::class.java)
            .let { moshi.adapter<List<EffectSettingRemote>>(it).fromJson(json) ?: emptyList() }
            .map { fromRemote(it) }

    fun fromRemote(remote: EffectSettingRemote) = EffectSettingEntity(
        remote.compatibleProfiles,
        remote.defaultValue,
        remote.maxValue,
        remote.minValue,
        remote.options,
        remote.paramName,
        Led.Profile.fromString(remote.space),
        remote.title,
        remote.type,
        remote.defaultStringValue,
    )

    /**
     * Null or empty input gives null. Each setting becomes paramName$defaultValue, and a name
     * containing color also adds the LED profile value (RGB when unset) and the options as JSON.
     * The strings are sorted before they are joined with $, so input order does not change the
     * result; for example, speed 5 and brightness 80 give brightness$80$speed$5.
     */
    fun toHash(settings: List<EffectSettingEntity>?): String? =
        settings?.takeIf { it.isNotEmpty() }?.filterNotNull()?.map {
            return@map if (it.paramName.contains("color")) {
                val ledProfile = it.ledProfile ?: Led.Profile.RGB

                val optionsHash = moshi.adapter(Any::class.java).toJson(it.options)

                "${it.paramName}$${it.defaultValue}$${ledProfile.value}$${optionsHash}"
            } else {
                "${it.paramName}$${it.defaultValue}"
            }
        }?.sorted()
            ?.joinToString("$")
            ?.md5()

    fun toJson(entity: EffectSettingEntity) =
        moshi.adapter(EffectSettingRemote::class.java).toJson(toRemote(entity))

    fun toRemote(entity: EffectSettingEntity) = EffectSettingRemote(
        entity.compatibleProfiles,
        entity.defaultValue,
        entity.maxValue,
        entity.minValue,
        entity.options,
        entity.paramName,
        entity.ledProfile?.effectSettings,
        entity.title,
        entity.type,
        entity.defaultStringValue,
    )

    /**
     * Builds the same string as toHash, so both methods return equal values for the same list.
     */
    fun toSettingsHash(settings: List<EffectSettingEntity>?): String? =
        settings?.takeIf { it.isNotEmpty() }?.filterNotNull()?.map {
            return@map if (it.paramName.contains("color")) {
                val ledProfile = it.ledProfile ?: Led.Profile.RGB

                val optionsHash = moshi.adapter(Any::class.java).toJson(it.options)

                "${it.paramName}$${it.defaultValue}$${ledProfile.value}$${optionsHash}"
            } else {
                "${it.paramName}$${it.defaultValue}"
            }
        }?.sorted()
            ?.joinToString("$")
            ?.md5()

    fun toJson(entity: List<EffectSettingEntity>) =
        Types.newParameterizedType(List::class.java, EffectSettingRemote::class.java)
            .let { moshi.adapter<List<EffectSettingRemote>>(it) }
            .toJson(entity.map { toRemote(it) })

    fun fromRemote(remote: List<EffectSettingRemote>): List<EffectSettingEntity> =
        remote.map { fromRemote(it) }
}
