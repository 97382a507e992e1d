/*
 * Declares the suspending operations that compile gallery, custom, downloaded, local, media and
 * native effects for a DorvonixDeviceEntity, and that save copied, edited, custom and native
 * effects. Results come back as updated GalleryEffectEntity objects, CacheEffectEntity caches, raw
 * ByteArray frames, an EditEffectModel, a RawEffectEntity or a Boolean.
 */
package com.android.app.datasource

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

interface CompileDataSource {
    suspend fun compileCopyEffect(effectGallery: GalleryEffectEntity, device: DorvonixDeviceEntity, effectName: String, fileName: String, settings: List<EffectSettingEntity>): GalleryEffectEntity
    suspend fun compileEffect(effectGallery: GalleryEffectEntity, device: DorvonixDeviceEntity, fileName: String, settings: List<EffectSettingEntity>): GalleryEffectEntity
    suspend fun compileEffectForLive(effectGallery: GalleryEffectEntity, device: DorvonixDeviceEntity, fileName: String, settings: List<EffectSettingEntity>): EditEffectModel
    @Throws(FileNotFoundException::class) suspend fun compileCustomEffect(device: DorvonixDeviceEntity, layout: DeviceLayoutEntity, effect: GalleryEffectEntity, compileEffect: Boolean = false): CacheEffectEntity
    @Throws(FileNotFoundException::class) suspend fun compileDownloadedEffect(device: DorvonixDeviceEntity, layout: DeviceLayoutEntity, effect: GalleryEffectEntity, compileEffect: Boolean = false): CacheEffectEntity
    suspend fun compileLocalEffect(device: DorvonixDeviceEntity, layout: DeviceLayoutEntity, effect: GalleryEffectEntity, compileEffect: Boolean = false): CacheEffectEntity
    suspend fun compileLocalMediaEffect(device: DorvonixDeviceEntity, effect: GalleryEffectEntity, compileEffect: Boolean = false): CacheEffectEntity
    /**
     * Unlike the four methods above, compileEffect has no default here, so every caller must pass
     * it.
     */
    suspend fun compileNativeEffect(device: DorvonixDeviceEntity, layout: DeviceLayoutEntity, effect: GalleryEffectEntity, compileEffect: Boolean): CacheEffectEntity
    /**
     * Takes exactly the same arguments as compileNativePreviewFrame and also returns bytes for
     * currentTime, so only implementations tell the two apart.
     */
    suspend fun compileNativeFrame(device: DorvonixDeviceEntity, layout: EffectLayoutEntity, effect: CustomEffectEntity, currentTime: Double): ByteArray
    suspend fun compileNativePreviewFrame(device: DorvonixDeviceEntity, layout: EffectLayoutEntity, effect: CustomEffectEntity, currentTime: Double): ByteArray
    /**
     * coords arrives as one String, so any parsing of it happens in the implementation; callers
     * get back both a Double and a ByteArray.
     */
    suspend fun compileMappingPreviewScript(device: DorvonixDeviceEntity, coords: String): Pair<Double, ByteArray>
    /**
     * This is the only method with a nullable result, so callers must handle null.
     */
    suspend fun precompileEffect(device: DorvonixDeviceEntity, entity: PrecompileEffectEntity): EffectEntity?
    @Throws(FileNotFoundException::class) suspend fun saveCopyEffect(device: DorvonixDeviceEntity, effectEntity: EffectEntity, buffer: ByteArray, effectName: String): GalleryEffectEntity
    /**
     * effect is a list of byte buffers, and the type does not rule out an empty list.
     */
    suspend fun saveCustomEffect(device: DorvonixDeviceEntity, effect: List<ByteArray>, title: String, gamma: Double): RawEffectEntity
    /**
     * Reports the outcome as a Boolean, while every other save method returns an entity.
     */
    @Throws(FileNotFoundException::class) suspend fun saveEditedEffect(device: DorvonixDeviceEntity, effectGallery: GalleryEffectEntity, effectEntity: EffectEntity, buffer: ByteArray): Boolean
    suspend fun saveLocalMediaEffectTransform(device: DorvonixDeviceEntity, effect: GalleryEffectEntity, transform: EffectTransformEntity): GalleryEffectEntity
    suspend fun saveMediaEffectMode(device: DorvonixDeviceEntity, effect: GalleryEffectEntity, mode: EffectModeType): GalleryEffectEntity
    suspend fun saveNativeEffect(device: DorvonixDeviceEntity, fxEffect: CustomEffectEntity, buffer: ByteArray): GalleryEffectEntity
}
