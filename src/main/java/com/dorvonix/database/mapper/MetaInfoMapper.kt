/*
 * Converts a device's meta data between the DorvonixDeviceEntity fields and a MetaInfo model that
 * is stored as one JSON string through Moshi. To write, toDatabase builds the model with toModel
 * and the private to-model mappers, then serializes it. To read, fromDatabase parses the string
 * and setMeta copies the values back onto the entity. Scene layouts are mapped here field by
 * field, while each layout's own content passes through the injected SceneLayoutMapper.
 */
package com.dorvonix.database.mapper

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.meta.ColorEntity
import com.android.app.entity.meta.ColorValuesEntity
import com.android.app.entity.scene.SceneEntity
import com.android.app.entity.scene.SceneLayoutEntity
import com.android.app.entity.scene.SceneVectorEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.Moshi
import com.dorvonix.database.model.meta.Color
import com.dorvonix.database.model.meta.ColorValues
import com.dorvonix.database.model.meta.MetaInfo
import com.dorvonix.database.model.meta.Scene
import com.dorvonix.database.model.meta.SceneLayout
import com.dorvonix.database.model.meta.SceneVector
import javax.inject.Inject

class MetaInfoMapper @Inject constructor(
    private val moshi: Moshi,
    private val sceneLayoutMapper: SceneLayoutMapper,
) {
    fun toDatabase(device: DorvonixDeviceEntity): String? {
        return device.toModel().let {
            moshi.adapter(MetaInfo::class.java).toJson(it)
        }
    }

    /**
     * A null json gives null without calling Moshi; malformed JSON makes the adapter throw rather
     * than return null.
     */
    fun fromDatabase(json: String?): MetaInfo? {
        return json?.let {
            moshi.adapter(MetaInfo::class.java).fromJson(it)
        }
    }

    /**
     * sliderColor, scene and colors are overwritten on every call and become null when meta or
     * that field is null, while groupType and sceneType keep their old values unless the new value
     * is non-blank.
     */
    fun DorvonixDeviceEntity.setMeta(meta: MetaInfo?): Unit? = run {
        sliderColor = meta?.sliderColor?.toColorValuesEntity()
        // The scene takes the device's uuid as its object uuid.
        scene = meta?.scene?.toEntity(uuid)
        colors = meta?.colors?.map { it.toColorEntity() }
        meta?.arrangement?.takeIf { it.isNotBlank() }?.let {
            groupType = it
        }
        meta?.sceneType?.let {
            if (it.isNotBlank()) {
                sceneType = it
            }
        }
    }

    // A device without any meta fields is stored as an empty MetaInfo
    private fun DorvonixDeviceEntity.toModel(): MetaInfo {
        // sceneType is not part of this check, so a device whose only meta field is sceneType is
        // stored as an empty MetaInfo and its sceneType is not written.
        return if (groupType.isNullOrEmpty().not() || sliderColor != null || scene != null || colors.isNullOrEmpty().not()) {
            MetaInfo(
                arrangement = groupType,
                sceneType = sceneType,
                colors = colors?.map { Color(it.id, ColorValues(it.color?.h, it.color?.sv, it.color?.w)) },
                scene = scene?.let { this@MetaInfoMapper.toRemote(it) },
                sliderColor = sliderColor?.let { ColorValues(it.h, it.sv, it.w) },
            )
        } else {
            MetaInfo()
        }
    }

    private fun Color.toColorEntity(): ColorEntity {
        return ColorEntity(id = this.id, color = color?.toColorValuesEntity())
    }

    private fun ColorValues.toColorValuesEntity(): ColorValuesEntity {
        // A missing h or sv becomes 0.0f, so a stored color with h null reads back with h 0.0f; w
        // stays nullable and passes through unchanged.
        return ColorValuesEntity(h = h ?: 0.0f, sv = sv ?: 0.0f, w = w)
    }

    private fun Scene.toEntity(objectUuid: String): SceneEntity = SceneEntity(
        objectUuid,
        this.layouts.map { it.toEntity() }.toMutableList(),
    )

    fun toRemote(entity: SceneEntity): Scene {
        return Scene(
            entity.layouts.map { it.toRemote() },
        )
    }

    private fun SceneLayoutEntity.toRemote(): SceneLayout {
        return SceneLayout(
            objectId = objectId,
            layout = sceneLayoutMapper.toRemote(layout),
            rotation = rotation.toRemote(),
            translate = translate.toRemote(),
            scale = scale,
            name = name,
            color = color,
            icon = icon,
        )
    }

    private fun SceneLayout.toEntity(): SceneLayoutEntity {
        if (layout.coordinates.isEmpty()) {
            // This is only reported to Crashlytics; the layout is still converted with its empty
            // coordinates.
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("RecordException: SceneLayout without coordinates on objectid \$$objectId"))
        }
        // Falls back to oldObjectId when objectId is null; if both are null the case is reported
        // and the entity gets an empty objectId.
        val id = objectId ?: oldObjectId
        if (id == null) {
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("SceneLayout without objectId"))
        }
        // sceneLayoutMapper.toEntity is called without the linear flag, so every scene layout
        // mapped here gets a gridSize of 24 by 24.
        return SceneLayoutEntity(
            objectId = id ?: "",
            layout = sceneLayoutMapper.toEntity(layout),
            rotation = rotation.toEntity(),
            translate = translate.toEntity(),
            scale = scale,
            name = name,
            color = color,
            icon = icon,
        )
    }

    private fun SceneVectorEntity.toRemote(): SceneVector {
        return SceneVector(
            x = x,
            y = y,
            z = z,
        )
    }

    /**
     * Inverse of the toRemote above; x, y and z are copied unchanged in both directions.
     */
    private fun SceneVector.toEntity(): SceneVectorEntity {
        return SceneVectorEntity(
            x = x,
            y = y,
            z = z,
        )
    }

    companion object {
        private const val TAG = "MetaInfoMapperDB"
    }
}
