/*
 * Declares how effects are compiled for, and saved against, a specific DorvonixDeviceEntity. It
 * covers gallery, local-media, copied, edited and native custom effects, plus live-edit models,
 * mapping previews and single native frames. Every member except deleteLocalEffects is a suspend
 * function. Four of the save methods return a GalleryEffectEntity, while saveEditedEffect reports
 * only a Boolean and saveCustomEffect returns a RawEffectEntity.
 */
package com.android.app.repository

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.EditEffectModel
import com.android.app.entity.PrecompileEffectEntity
import com.android.app.entity.RawEffectEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.CacheEffectEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.entity.effect.EffectTransformEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import java.io.FileNotFoundException
import kotlin.Pair

interface CompileEffectsRepository {
    suspend fun compileEffect(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        settings: List<EffectSettingEntity>
    ): GalleryEffectEntity

    /**
     * Returns a possible error as the Pair's nullable second value, so callers should check it as
     * well as the cache entity; the compileEffect flag defaults to false.
     */
    suspend fun compileEffect(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: GalleryEffectEntity,
        compileEffect: Boolean = false
    ): Pair<CacheEffectEntity, Throwable?>

    suspend fun compileEffectForLive(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        settings: List<EffectSettingEntity>
    ): EditEffectModel

    suspend fun compileLocalMediaEffect(device: DorvonixDeviceEntity, effect: GalleryEffectEntity): CacheEffectEntity

    /**
     * The second value of the returned pair is nullable, so a preview can come back with no bytes.
     */
    suspend fun compileMappingPreviewScript(
        device: DorvonixDeviceEntity,
        coords: String
    ): Pair<Double, ByteArray?>

    /**
     * Has exactly the same parameters and ByteArray result as compileNativeFrame, so the compiler
     * cannot tell a mix-up apart and only the name picks which one runs.
     */
    suspend fun compileNativePreviewFrame(
        device: DorvonixDeviceEntity,
        layout: EffectLayoutEntity,
        effect: CustomEffectEntity,
        currentTime: Double
    ): ByteArray

    suspend fun compileNativeFrame(
        device: DorvonixDeviceEntity,
        layout: EffectLayoutEntity,
        effect: CustomEffectEntity,
        currentTime: Double
    ): ByteArray

    suspend fun precompileLocalEffects(userId: Int?)
    suspend fun preCompileEffect(
        device: DorvonixDeviceEntity,
        precompileEffectEntity: PrecompileEffectEntity
    )

    suspend fun saveCustomEffect(
        device: DorvonixDeviceEntity,
        effect: List<ByteArray>,
        title: String,
        gamma: Double
    ): RawEffectEntity

    @Throws(FileNotFoundException::class)
    suspend fun saveCopyEffect(
        device: DorvonixDeviceEntity,
        effectEntity: EffectEntity,
        buffer: ByteArray,
        effectName: String
    ): GalleryEffectEntity

    suspend fun compileCopyEffect(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        effectName: String,
        fileName: String,
        settings: List<EffectSettingEntity>
    ): GalleryEffectEntity

    suspend fun saveLocalMediaEffectTransform(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        transform: EffectTransformEntity
    ): GalleryEffectEntity

    suspend fun saveMediaEffectMode(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        newMode: EffectModeType
    ): GalleryEffectEntity

    suspend fun saveNativeEffect(
        device: DorvonixDeviceEntity,
        fxEffect: CustomEffectEntity,
        buffer: ByteArray
    ): GalleryEffectEntity

    suspend fun saveEditedEffect(
        device: DorvonixDeviceEntity,
        effectGallery: GalleryEffectEntity,
        effectEntity: EffectEntity,
        buffer: ByteArray
    ): Boolean

    /**
     * The only member here that does not suspend, so it can be called outside a coroutine.
     */
    fun deleteLocalEffects()
    suspend fun deleteAllCompiledEffectsFromDB()
}
