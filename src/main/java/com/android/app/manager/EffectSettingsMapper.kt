/*
 * Converts effect settings between the remote shape that Moshi reads and writes and the app's
 * entity, and derives an MD5 fingerprint of a settings list. JSON is parsed into remote objects,
 * and each one goes through fromRemote. The toJson methods run the reverse path through toRemote.
 * The LED profile is parsed from the remote space string on the way in and written back as the
 * profile's effectSettings value on the way out.
 */
package com.android.app.manager

import com.android.app.datasource.api.remote.EffectSettingRemote
import com.android.app.entity.Led
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.ext.md5
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import javax.inject.Inject

class EffectSettingsMapper @Inject constructor(val moshi: Moshi) {
    fun fromJson(json: String): List<EffectSettingEntity> {
        val type = Types.newParameterizedType(List::class.java, EffectSettingRemote::class.java)
        // A JSON literal null yields no list, so the result is an empty list rather than null;
        // malformed JSON still throws from Moshi.
        return (moshi.adapter<List<EffectSettingRemote>>(type).fromJson(json) ?: emptyList()).map {
            fromRemote(it)
        }
    }

    fun fromRemote(remote: List<EffectSettingRemote>): List<EffectSettingEntity> =
        remote.map { fromRemote(it) }

    fun toHash(settings: List<EffectSettingEntity>?): String? {
        if (settings.isNullOrEmpty()) return null
        // Null entries are dropped and the per-setting keys are sorted before joining, so list
        // order does not affect the hash; settings speed with default 5 and brightness with
        // default 80 join to "brightness$80$speed$5" before MD5.
        return settings
            .filterNotNull()
            .map {
                // Color parameters also carry the LED profile value, falling back to RGB, and
                // their options serialised as JSON, so a change to either one changes the hash.
                if (it.paramName.contains("color")) {
                    val options = moshi.adapter(Any::class.java).toJson(it.options)
                    "${it.paramName}$${it.defaultValue}$${it.ledProfile?.value ?: Led.Profile.RGB.value}$$options"
                } else {
                    "${it.paramName}$${it.defaultValue}"
                }
            }
            .sorted()
            .joinToString("$")
            .md5()
    }


    fun fromRemote(remote: EffectSettingRemote): EffectSettingEntity =
        EffectSettingEntity(
            remote.compatibleProfiles?.filterNotNull(),
            remote.defaultValue,
            remote.maxValue,
            remote.minValue,
            remote.options?.filterNotNull(),
            remote.paramName,
            Led.Profile.fromString(remote.space),
            remote.title,
            remote.type,
            remote.defaultStringValue
        )

    fun toJson(entity: EffectSettingEntity): String {
        val remote: EffectSettingRemote = toRemote(entity)
        return moshi.adapter(EffectSettingRemote::class.java).toJson(remote)
    }

    fun toJson(entity: List<EffectSettingEntity>): String {
        val type = Types.newParameterizedType(List::class.java, EffectSettingRemote::class.java)
        return moshi.adapter<List<EffectSettingRemote>>(type).toJson(entity.map { toRemote(it) })
    }

    fun toRemote(entity: EffectSettingEntity): EffectSettingRemote =
        EffectSettingRemote(
            entity.compatibleProfiles,
            entity.defaultValue,
            entity.maxValue,
            entity.minValue,
            entity.options,
            entity.paramName,
            entity.ledProfile?.effectSettings,
            entity.title,
            entity.type,
            entity.defaultStringValue
        )

    /**
     * Builds the same per-setting keys as toHash, so both return equal results for equal input.
     */
    fun toSettingsHash(settings: List<EffectSettingEntity>?): String? {
        if (settings.isNullOrEmpty()) return null
        return settings
            .filterNotNull()
            .map {
                if (it.paramName.contains("color")) {
                    val options = moshi.adapter(Any::class.java).toJson(it.options)
                    "${it.paramName}$${it.defaultValue}$${it.ledProfile?.value ?: Led.Profile.RGB.value}$$options"
                } else {
                    "${it.paramName}$${it.defaultValue}"
                }
            }
            .sorted()
            .joinToString("$")
            .md5()
    }
}
