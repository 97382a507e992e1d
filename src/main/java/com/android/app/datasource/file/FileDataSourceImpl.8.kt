package com.android.app.datasource.file

import android.content.Context
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.api.mapper.EffectSourceParamsMapper
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.GalleryEffectEntity
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.internal.toImmutableList

@Singleton
class FileDataSourceImpl @Inject constructor(
    private val context: Context,
    private val effectSourceParamsMapper: EffectSourceParamsMapper,
    ) : FileDataSource {
    // Gathers the gallery effects for a device from the 2D, custom, downloaded, native and local media folders.
    override suspend fun loadGalleryEffectsForDevice(
        device: DorvonixDeviceEntity,
        deviceLayout: DeviceLayoutEntity,
    ): List<GalleryEffectEntity> {
        val list = mutableListOf<GalleryEffectEntity>()
        val localNames = get2DEffectList().toList().filter {
            it.endsWith(".json") && isCompatibleScript(
                File(context.filesDir, getPrecompiledEffect(it) ?: ""),
                deviceLayout.source ?: "2d",
                device
            )
        }.map { filename ->
            GalleryEffectEntity(filename, getPrecompiledEffect(filename), null, null, null, true, false, false, false, false, true).apply {
                val effectEntity = getEffectEntity(File(context.filesDir, getPrecompiledEffect(filename) ?: ""))
                effectEntity?.let { updateParams(this, it) }
            }
        }
        list.addAll(localNames)
        //custom
        context.filesDir.resolve(getCustomEffectsFolder()).absolutePath.let { path ->
            File(path).list()?.toList()?.filter {
                // Names with fewer than three "_" parts are kept for every device; longer names
                // must have the device BSSID, ignoring case, as their second part.
                val split = it.split("_")
                (split.size < 3 || split[1].equals(
                    device.deviceBssid,
                    true
                )) && it.endsWith(".json")
            }
                ?.filter {
                    val effectEntity = getEffectEntity(File(path, File(it).name))
                    // An effect with no layout UUID in its params fits any layout; otherwise the
                    // UUID must equal the current layout's, ignoring case.
                    val sourceParams = effectSourceParamsMapper.fromParamsMap(effectEntity?.paramMap)
                    (it.split("_")[0] != "customEffect" || isCompatibleScript(
                        File(
                            path,
                            File(it).name
                        ), deviceLayout.source ?: "2d", device
                    )) && (sourceParams?.layoutUUID == null || sourceParams.layoutUUID.equals(
                        deviceLayout.uuid,
                        true
                    ))
                }
                ?.map {
                    GalleryEffectEntity(it).apply {
                        scriptName = it
                        customEffect = true
                        // Only "customEffect" names point at the device's compiled folder; other
                        // custom files are used in place and marked as having no source.
                        if (it.split("_")[0] == "customEffect") {
                            file = File(
                                context.filesDir.resolve(getFolderCompiledEffects(device)),
                                it
                            )
                        } else {
                            hasSource = false
                            file = File(path, it)
                        }
                        getEffectEntity(File(path, File(it).name))?.let { effectEntity ->
                            updateParams(this, effectEntity)
                        }
                    }
                }?.let {
                    list.addAll(it)
                }
        }
        //downloaded
        context.filesDir.resolve(getDownloadedFolderEffects()).absolutePath.let { path ->
            val localFiles = File(path).list()?.toList()?.sortedBy { it }
                ?.filter {
                    // A layout with no source is checked as "2d".
                    it.endsWith(".json") && isCompatibleScript(
                        File(path, it),
                        deviceLayout.source ?: "2d",
                        device
                    )
                }
                ?.map {
                    GalleryEffectEntity(it, it, null, it, File(context.filesDir.resolve(getFolderCompiledEffects(device)), it), isDownloaded = true).apply {
                        getEffectEntity(File(path, it))?.let { effectEntity -> updateParams(this, effectEntity) }
                    }
                }
            localFiles?.let { list.addAll(it) }
        }
        //native
        if (device.ledProfile != Led.Profile.RBW) {
            context.filesDir.resolve(getNativeEffectsFolder()).absolutePath.let { path ->
                val localFiles = File(path).list()?.toList()?.filter { it.endsWith(".json") }?.map {
                    createNativeEffect(device, deviceLayout, path, File(it).name, device.ledProfile)
                }?.filterNotNull()
                localFiles?.let { list.addAll(it) }
            }
        }
        //local media
        context.filesDir.resolve(getLocalMediaEffectsFolder()).absolutePath.let { path ->
            val localFiles = File(path).list()?.toList()?.sortedBy { it }
                ?.filter {
                    it.endsWith(".json") && isCompatibleScript(
                        File(path, it),
                        deviceLayout.source ?: "2d",
                        device
                    )
                }
                ?.map {
                    GalleryEffectEntity(it).apply {
                        scriptName = it
                        file = File(path, it)
                        isLocalMediaEffect = true
                        getEffectEntity(File(path, it))?.let { effectEntity ->
                            isReadOnly = effectEntity.isBase
                            updateParams(this, effectEntity)
                        }
                    }
                }
            localFiles?.let { list.addAll(it) }
        }
        // Order is 2D, custom, downloaded, native, then local media; only downloaded and local
        // media are sorted by name, and the rest follow File.list order.
        return list.toImmutableList()
    }
}
