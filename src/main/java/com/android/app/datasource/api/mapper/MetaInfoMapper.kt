/*
 * Converts device metadata between JSON text, the remote transfer classes and the app's entity
 * classes, in both directions. A scene is mapped level by level: the scene holds layouts, and each
 * layout holds rotation and translate vectors. The effect layout inside each scene layout is
 * passed to the injected EffectLayoutMapper. setScene makes a round trip: it builds a
 * MetaInfoRemote from the device, puts the new scene into it and applies it back through setMeta.
 * Moshi handles only the MetaInfoRemote JSON strings, while getColorsFromMetaJson reads a color
 * array by hand with org.json.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.twobject.ColorRemote
import com.android.app.datasource.api.remote.twobject.ColorValuesRemote
import com.android.app.datasource.api.remote.twobject.MetaInfoRemote
import com.android.app.datasource.api.remote.twobject.SceneLayoutRemote
import com.android.app.datasource.api.remote.twobject.SceneRemote
import com.android.app.datasource.api.remote.twobject.SceneVectorRemote
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.meta.ColorEntity
import com.android.app.entity.meta.ColorValuesEntity
import com.android.app.entity.scene.SceneEntity
import com.android.app.entity.scene.SceneLayoutEntity
import com.android.app.entity.scene.SceneVectorEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.Moshi
import javax.inject.Inject
import org.json.JSONObject
import timber.log.Timber

class MetaInfoMapper @Inject constructor(
    private val moshi: Moshi,
    private val effectLayoutMapper: EffectLayoutMapper,
) {

    /**
     * org.json's optDouble returns NaN when the key is missing or not numeric. Turning NaN into
     * null lets absent channels reach ColorEntity.create as null rather than NaN.
     */
    private fun JSONObject.getFloatOrNull(name: String): Float? {
        val value = this.optDouble(name)
        return if (value.isNaN()) {
            null
        } else value.toFloat()
    }

    /**
     * Reads the array stored under key and returns an empty list in three cases: the key is
     * missing, the value is not an array, or the JSON fails to parse. Entries that are not objects
     * are skipped. An entry for which ColorEntity.create returns null is also dropped.
     */
    fun getColorsFromMetaJson(
        json: String,
        key: String,
        isRGBW: Boolean,
        isDefault: Boolean
    ): List<ColorEntity> {
        // runCatching turns any exception thrown while parsing into a logged failure followed by
        // an empty list, so the method does not throw.
        return runCatching {
            JSONObject(json).optJSONArray(key)?.run {
                ArrayList<ColorEntity>().apply {
                    for (i in 0 until length()) {
                        optJSONObject(i)?.let {
                            // If an entry has no "c" object, h, sv and w all go to
                            // ColorEntity.create as null. optString gives an empty id when "id" is
                            // missing.
                            val colorObj = it.optJSONObject("c")
                            ColorEntity.create(
                                id = it.optString("id"),
                                h = colorObj?.getFloatOrNull("h"),
                                sv = colorObj?.getFloatOrNull("sv"),
                                w = colorObj?.getFloatOrNull("w"),
                                isRGBW = isRGBW,
                                isDefault = isDefault
                            )?.let { color -> add(color) }
                        }
                    }
                }.toList()
            } ?: emptyList()
        }.onFailure {
            Timber.tag(TAG).e("Parse colors failed with json:$json and e:$$it")
        }.getOrDefault(emptyList())
    }

    /**
     * A null info sets sliderColor, scene and colors to null. groupType and sceneType are left as
     * they are when their values are missing or blank. The Unit? result is null only when info or
     * its sceneType is null, so a blank sceneType still returns Unit.
     */
    fun setMeta(
        device: DorvonixDeviceEntity,
        info: MetaInfoRemote?
    ): Unit? {
        device.sliderColor = info?.sliderColor?.let { toColorValuesEntity(it) }
        // The scene entity takes the device's uuid as its objectUuid, and addCoordinates keeps its
        // default of false.
        device.scene = info?.scene?.let { toEntity(device.uuid, it) }
        device.colors = info?.colors?.map { toColorEntity(it) }
        info?.arrangement?.takeIf { it.isNotBlank() }?.let {
            device.groupType = it
        }
        return info?.sceneType?.let {
            if (it.isNotBlank()) {
                device.sceneType = it
            }
        }
    }

    /**
     * A null scene leaves the device untouched. Otherwise the device's colors and slider color go
     * through the remote form and back when setMeta applies the rebuilt meta.
     */
    fun setScene(
        device: DorvonixDeviceEntity,
        scene: SceneEntity?
    ) {
        // The new scene is converted with includeSceneLayout set to true, while the rest of the
        // meta uses the default of false.
        scene?.let { toRemote(it, true) }?.let { sceneRemote ->
            val meta = toRemote(device)
            meta.scene = sceneRemote
            setMeta(device, meta)
        }
    }

    fun toColorEntity(remote: ColorRemote) =
        ColorEntity(
            id = remote.id,
            color = remote.color?.let { toColorValuesEntity(it) }
        )

    fun toColorRemote(remote: ColorEntity) =
        ColorRemote(
            id = remote.id,
            color = remote.color?.let { toColorValueRemote(it) }
        )

    fun toColorValueRemote(entity: ColorValuesEntity) =
        ColorValuesRemote(
            h = entity.h,
            sv = entity.sv,
            w = entity.w
        )

    /**
     * A missing h or sv becomes 0f, while w stays nullable.
     */
    fun toColorValuesEntity(remote: ColorValuesRemote) =
        ColorValuesEntity(
            h = remote.h ?: 0f,
            sv = remote.sv ?: 0f,
            w = remote.w
        )

    /**
     * Every layout is converted with the same addCoordinates flag, and the results are copied into
     * a MutableList.
     */
    fun toEntity(objectUuid: String, remote: SceneRemote, addCoordinates: Boolean = false): SceneEntity {
        return SceneEntity(
            objectUuid = objectUuid,
            layouts = remote.layouts
                .map {
                    toEntity(it, addCoordinates)
                }
                .toMutableList()
        )
    }

    fun toEntity(remote: SceneLayoutRemote, addCoordinates: Boolean): SceneLayoutEntity {
        // Missing ids do not stop the mapping. A non-fatal exception is recorded to Crashlytics
        // and the layout is still built.
        if (remote.objectId == null && remote.oldObjectId == null) {
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("SceneLayoutRemote without objectId"))
        }
        // objectId takes priority, then oldObjectId. If both are null the layout gets an empty id.
        return SceneLayoutEntity(
            objectId = remote.objectId ?: remote.oldObjectId ?: "",
            layout = effectLayoutMapper.toEntity(remote.layout, addCoordinates),
            rotation = toEntity(remote.rotation),
            translate = toEntity(remote.translate),
            scale = remote.scale,
            name = remote.name,
            color = remote.color,
            icon = remote.icon
        )
    }

    fun toEntity(remote: SceneVectorRemote) =
        SceneVectorEntity(
            x = remote.x,
            y = remote.y,
            z = remote.z
        )

    /**
     * includeSceneLayout is passed to every layout and from there on to
     * effectLayoutMapper.toRemote.
     */
    fun toRemote(entity: SceneEntity, includeSceneLayout: Boolean = false): SceneRemote {
        return SceneRemote(
            layouts = entity.layouts.map { toRemote(it, includeSceneLayout) },
        )
    }

    fun toRemote(entity: SceneLayoutEntity, includeSceneLayout: Boolean) =
        SceneLayoutRemote(
            objectId = entity.objectId,
            layout = effectLayoutMapper.toRemote(entity.layout, includeSceneLayout),
            rotation = toRemote(entity.rotation),
            translate = toRemote(entity.translate),
            scale = entity.scale,
            name = entity.name,
            color = entity.color,
            icon = entity.icon
        )

    fun toRemote(entity: SceneVectorEntity) =
        SceneVectorRemote(
            x = entity.x,
            y = entity.y,
            z = entity.z
        )

    fun toJson(remote: MetaInfoRemote): String? = moshi.adapter(MetaInfoRemote::class.java).toJson(remote)

    /**
     * A null string gives null without calling Moshi. Malformed JSON makes the Moshi adapter
     * throw.
     */
    fun toRemote(json: String?) = json?.let { moshi.adapter(MetaInfoRemote::class.java).fromJson(it) }

    /**
     * If the device has no groupType, slider color, scene or colors, this returns a default
     * MetaInfoRemote and does not copy sceneType, even when sceneType is set.
     */
    fun toRemote(device: DorvonixDeviceEntity, includeSceneLayout: Boolean = false): MetaInfoRemote = if (
        device.groupType.isNullOrEmpty() &&
        device.sliderColor == null &&
        device.scene == null &&
        device.colors.isNullOrEmpty()
    ) {
        MetaInfoRemote()
    } else {
        MetaInfoRemote(
            arrangement = device.groupType,
            sceneType = device.sceneType,
            colors = device.colors?.map {
                // Unlike toColorRemote, this always builds a ColorValuesRemote, with all channels
                // null when the entity has no color.
                ColorRemote(
                    id = it.id,
                    color = ColorValuesRemote(
                        h = it.color?.h,
                        sv = it.color?.sv,
                        w = it.color?.w
                    )
                )
            },
            scene = device.scene?.let { toRemote(it, includeSceneLayout) },
            sliderColor = device.sliderColor?.let {
                ColorValuesRemote(
                    h = it.h,
                    sv = it.sv,
                    w = it.w
                )
            }
        )
    }

    companion object {
        /**
         * Tag used for the Timber error log in getColorsFromMetaJson.
         */
        private const val TAG = "MetaInfoMapper"
    }
}
