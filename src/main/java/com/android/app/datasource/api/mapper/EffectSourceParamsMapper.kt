/*
 * Maps effect params between remote objects and entities, and builds them from loosely typed maps
 * whose values may already be entities, remote objects, mode strings or raw nested maps from JSON.
 * The two map-based builders, fromParamsMap and toParamsMapRemote, read the keys "mode",
 * "minSize", "transform" and "layoutUuid" and pick a conversion by checking each value's runtime
 * type. Only fromRemote and toRemote carry settings, through EffectSettingsMapper. The map-based
 * builders and the entity overload of toParamsMapRemote pass no settings.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.EffectSizeRemote
import com.android.app.datasource.api.remote.EffectSourceParamsRemote
import com.android.app.datasource.api.remote.EffectTransformAreaRemote
import com.android.app.datasource.api.remote.EffectTransformRemote
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectSizeEntity
import com.android.app.entity.effect.EffectSourceParamsEntity
import com.android.app.entity.effect.EffectTransformAreaEntity
import com.android.app.entity.effect.EffectTransformEntity
import com.android.app.manager.EffectSettingsMapper
import com.squareup.moshi.Moshi
import javax.inject.Inject
import org.json.JSONObject

/**
 * Needed because transform maps are cast to typed maps after only their first entry has been
 * checked.
 */
@Suppress("UNCHECKED_CAST")
class EffectSourceParamsMapper @Inject constructor(
    private val moshi: Moshi,
    private val effectSettingsMapper: EffectSettingsMapper
) {

    fun fromJson(json: String) = moshi.adapter(EffectSourceParamsRemote::class.java).fromJson(json)
    /**
     * Missing remote settings become an empty list, not null.
     */
    fun fromRemote(remote: EffectSourceParamsRemote): EffectSourceParamsEntity {
        return EffectSourceParamsEntity(
            layoutUUID = remote.layoutUUID,
            settings = remote.settings?.map { effectSettingsMapper.fromRemote(it) } ?: emptyList(),
            mode = remote.mode,
            minSize = remote.minSize?.let { fromRemoteEffectSize(it) },
            transform = remote.transform?.let { fromRemoteTransformMap(it) }
        )
    }

    /**
     * A null source gives null, and any absent key leaves its field null.
     */
    fun fromParamsMap(source: Map<String, Any>?): EffectSourceParamsEntity? {
        if (source == null) return null
        // A mode given as a string is resolved through EffectModeType.toEnum, an enum value is
        // kept, and any other type becomes null.
        val mode = (if ("mode" in source.keys) source["mode"] else null)
            .let {
                when (it) {
                    is String -> EffectModeType.toEnum(it)
                    is EffectModeType -> it
                    else -> null
                }
            }
        // A remote size is used as is. Any other value goes through Moshi's fromJsonValue, and the
        // cast throws if that conversion yields null.
        val minSize = if ("minSize" in source.keys) source["minSize"]
            .let { if (it is EffectSizeRemote) it else moshi.adapter(EffectSizeRemote::class.java).fromJsonValue(it) as EffectSizeRemote }
        else null

        val transform = (if ("transform" in source.keys) source["transform"] else null)
            .let {
                // An empty map or a non-map value gives null. The element type of the whole map is
                // judged from its first entry alone.
                if (it is Map<*, *> && it.isNotEmpty()) {
                    // In the raw-map branch, entries whose key is not a String, is blank, or whose
                    // parse gives null are dropped. For example, {"a": {...}, "": {...}} keeps
                    // only "a".
                    if (it.keys.first() is String && it.values.first() is EffectTransformEntity) it as Map<String, EffectTransformEntity>
                    else if (it.keys.first() is String && it.values.first() is EffectTransformRemote) fromRemoteTransformMap(it as Map<String, EffectTransformRemote>)
                    // Raw nested maps are re-serialized to JSON and parsed as transforms
                    else it.mapValues { entry -> moshi.adapter(EffectTransformRemote::class.java).fromJson(JSONObject(entry.value as Map<*, *>).toString()) }
                        .map { (key, value) -> if (key is String && key.isNotBlank() && value != null) key to fromRemoteEffectTransform(value) else null }
                        .filterNotNull()
                        .toMap()
                } else null
            }

        // The key is spelled "layoutUuid", and a value that is not a String becomes null through
        // the safe cast.
        return EffectSourceParamsEntity(
            layoutUUID = if ("layoutUuid" in source.keys) source["layoutUuid"] as? String else null,
            mode = mode,
            minSize = minSize?.let { fromRemoteEffectSize(it) },
            transform = transform
        )
    }

    fun fromRemoteEffectSize(remote: EffectSizeRemote): EffectSizeEntity = EffectSizeEntity(w = remote.w, h = remote.h)

    fun fromRemoteEffectTransform(remote: EffectTransformRemote): EffectTransformEntity = EffectTransformEntity(
        scale = remote.scale,
        area = fromRemoteEffectTransformArea(remote.area)
    )

    fun fromRemoteEffectTransformArea(remote: EffectTransformAreaRemote): EffectTransformAreaEntity =
        EffectTransformAreaEntity(w = remote.w, h = remote.h, x = remote.x, y = remote.y)

    /**
     * Keeps every key and converts each value.
     */
    fun fromRemoteTransformMap(remote: Map<String, EffectTransformRemote>): Map<String, EffectTransformEntity> = remote.mapValues { (_, value) -> fromRemoteEffectTransform(value) }

    /**
     * Goes through toRemote, so settings are included in the JSON.
     */
    fun toJson(entity: EffectSourceParamsEntity): String = toJson(toRemote(entity))

    /**
     * Mirrors fromParamsMap but produces the remote form, so already-remote values pass straight
     * through and entity values are converted.
     */
    fun toParamsMapRemote(source: Map<String, Any>?): EffectSourceParamsRemote? {
        if (source == null) return null
        val mode = (if ("mode" in source.keys) source["mode"] else null)
            .let {
                when (it) {
                    is String -> EffectModeType.toEnum(it)
                    is EffectModeType -> it
                    else -> null
                }
            }
        val minSize = if ("minSize" in source.keys) source["minSize"]
            .let {
                // Unlike fromParamsMap, an EffectSizeEntity here is converted directly rather than
                // sent through Moshi.
                when (it) {
                    is EffectSizeEntity -> toRemoteEffectSize(it)
                    is EffectSizeRemote -> it
                    else -> moshi.adapter(EffectSizeRemote::class.java).fromJsonValue(it) as EffectSizeRemote
                }
            }
        else null

        return EffectSourceParamsRemote(
            layoutUUID = if ("layoutUuid" in source.keys) source["layoutUuid"] as? String else null,
            mode = mode,
            minSize = minSize,
            transform = (if ("transform" in source.keys) source["transform"] else null)
                .let {
                    // As in fromParamsMap, the first entry decides the branch. In the raw-map
                    // fallback, keys are turned into strings with toString and only null parses
                    // are dropped, so blank keys survive here.
                    if (it is Map<*, *> && it.isNotEmpty()) {
                        if (it.keys.first() is String && it.values.first() is EffectTransformRemote) it as Map<String, EffectTransformRemote>
                        else if (it.keys.first() is String && it.values.first() is EffectTransformEntity) toRemoteTransformMap(it as Map<String, EffectTransformEntity>)
                        // Raw nested maps are re-serialized to JSON and parsed as transforms
                        else
                            it.mapValues { entry -> moshi.adapter(EffectTransformRemote::class.java).fromJson(JSONObject(entry.value as Map<*, *>).toString()) }
                                .mapNotNull { (key, value) -> if (value != null) key.toString() to value else null }.toMap()
                    } else null
                }
        )
    }

    /**
     * A null settings list becomes an empty list in the remote object.
     */
    fun toRemote(entity: EffectSourceParamsEntity): EffectSourceParamsRemote = EffectSourceParamsRemote(
        mode = entity.mode,
        layoutUUID = entity.layoutUUID,
        settings = entity.settings?.map { effectSettingsMapper.toRemote(it) } ?: emptyList(),
        minSize = entity.minSize?.let { toRemoteEffectSize(it) },
        transform = entity.transform?.let { toRemoteTransformMap(it) }
    )

    fun toRemoteEffectSize(entity: EffectSizeEntity): EffectSizeRemote = EffectSizeRemote(w = entity.w, h = entity.h)

    fun toRemoteEffectTransform(entity: EffectTransformEntity): EffectTransformRemote = EffectTransformRemote(
        scale = entity.scale,
        area = toRemoteEffectTransformArea(entity.area)
    )

    fun toRemoteEffectTransformArea(entity: EffectTransformAreaEntity): EffectTransformAreaRemote = EffectTransformAreaRemote(w = entity.w, h = entity.h, x = entity.x, y = entity.y)

    fun toRemoteTransformMap(entity: Map<String, EffectTransformEntity>): Map<String, EffectTransformRemote> = entity.mapValues { (_, value) -> toRemoteEffectTransform(value) }

    fun toJson(remote: EffectSourceParamsRemote): String = moshi.adapter(EffectSourceParamsRemote::class.java).toJson(remote)

    /**
     * Converts an entity without its settings. Transforms are converted per entry in the same way
     * as toRemoteTransformMap, and a null source gives null.
     */
    fun toParamsMapRemote(source: EffectSourceParamsEntity?) = source?.let {
        EffectSourceParamsRemote(
            mode = it.mode,
            layoutUUID = it.layoutUUID,
            minSize = it.minSize?.let { size -> toRemoteEffectSize(size) },
            transform = it.transform?.mapValues { (_, value) -> toRemoteEffectTransform(value) }
        )
    }
}
