package com.android.app.datasource.file

import android.content.Context
import com.android.app.datasource.FileDataSource
import com.android.app.entity.DeviceModel
import com.android.app.entity.PrecompileEffectEntity
import com.android.app.entity.ScriptEntity
import com.android.app.entity.StoreableCacheEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.dorvonix.database.dao.NativeEffectDao
import com.dorvonix.database.entities.NativeEffectDbModel
import com.dorvonix.entities.DorvonixDeviceManager
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class FileDataSourceImpl(
    private val context: Context,
    private val nativeEffectDao: NativeEffectDao,
    private val deviceManager: DorvonixDeviceManager) : FileDataSource {

    companion object

    suspend fun insertNativeEffect(
        nativeEffect: NativeEffectDbModel,
        replaceEffect: Boolean,
        isAsync: Boolean): String {
        if (isAsync) {
            if (replaceEffect) {
                nativeEffectDao.insertNativeEffectWithReplace(nativeEffect)
            } else {
                nativeEffectDao.insertNativeEffect(nativeEffect)
            }

            return nativeEffect.sourceUUID
        } else {
            if (replaceEffect) {
                nativeEffectDao.insertNativeEffectWithReplace(nativeEffect)
            } else {
                nativeEffectDao.insertNativeEffect(nativeEffect)
            }

            return nativeEffect.sourceUUID
        }
    }

    override suspend fun loadAndCompileLocalEffects(userId: Int?) {
        val device = deviceManager.getFakeDevice(userId)

        for (effectName in get2DEffectList()) {
            try {
                val appDir = File(context.filesDir.absolutePath)
                val effectRes = appDir.resolve(getPrecompiledEffect(effectName) ?: "")
                if (!effectRes.exists()) {
                    // The asset is found by the precompiled file's name, so it must match an asset
                    // under "effects/" once ".json" is read as ".js".
                    val script = loadAnimationFromAsset(effectRes.name)
                    val precompileEffectEntity =
                        PrecompileEffectEntity(script, createFolderPrecompiledEffects())
                    precompileEffect(device, precompileEffectEntity)
                }
            } catch (exception: Throwable) {
                Timber.tag("FileDS").w("$effectName not compiled")
            }
        }
    }

    override suspend fun loadAnimationFromAsset(fileName: String): ScriptEntity {
        val jsonString =
            context.assets
                .open("effects/" + fileName.replace(".json", ".js"))
                .bufferedReader()
                .use { it.readText() }
        return ScriptEntity(
            script = jsonString,
            filename = if (fileName.endsWith(".js")) fileName.replace(".js", ".json") else fileName)
    }

    override fun loadCache(): Map<String, DeviceModel> {
        return try {
            FileInputStream("${context.filesDir.absolutePath}/cache.data").use { fileInputStream ->
                val objectInputStream = ObjectInputStream(fileInputStream)
                (objectInputStream.readObject() as StoreableCacheEntity).cache
            }
        } catch (exception: Throwable) {
            // A missing file, unreadable stream or wrong stored class all give an empty map, so
            // callers never see an exception here.
            LinkedHashMap()
        }
    }

    override suspend fun loadConfigScriptFromAsset(): String {
        return context.assets.open("config/" + "pairing-sequence-end.json").bufferedReader().use {
            it.readText()
        }
    }

    override fun loadCustomEffectForDevice(
        device: DorvonixDeviceEntity,
        fileName: String
    ): GalleryEffectEntity {
        val appDir = context.filesDir.resolve(getCustomEffectsFolder())
        val galleryEffect =
            GalleryEffectEntity(
                id = fileName,
                name = fileName,
                fileName = fileName,
                isCustom = true)

        // Only the text before the first underscore is compared, so "customEffect_3" loads from
        // this device's compiled folder. A name with no underscore is compared whole.
        if (fileName.split("_")[0] == "customEffect") {
            galleryEffect.file =
                File(context.filesDir.resolve(getFolderCompiledEffects(device)), fileName)
        } else {
            // Effects without that prefix are marked as having no source and are read from the
            // custom effects folder.
            galleryEffect.hasSource = false
            galleryEffect.file = File(appDir, fileName)
        }

        // Copy the parameters of the stored effect, if there is one
        val effectEntity = getEffectEntity(File(appDir, fileName))

        if (effectEntity != null) {
            updateParams(galleryEffect, effectEntity)
        }

        return galleryEffect
    }

    override fun loadDownloadedEffectForDevice(
        device: DorvonixDeviceEntity,
        fileName: String
    ): GalleryEffectEntity {
        val appDir = context.filesDir.resolve(getDownloadedFolderEffects())
        val precompiledFile = context.filesDir.resolve(getFolderCompiledEffects(device))

        val galleryEffect =
            GalleryEffectEntity(
                id = fileName,
                name = fileName,
                fileName = fileName,
                file = File(precompiledFile, fileName),
                isDownloaded = true)

        // Copy the parameters of the stored effect, if there is one
        val effectEntity = getEffectEntity(File(appDir, fileName))

        if (effectEntity != null) {
            updateParams(galleryEffect, effectEntity)
        }

        return galleryEffect
    }

}
