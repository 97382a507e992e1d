package com.android.app.datasource

import android.content.Context
import android.util.Base64
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.entity.PrecompileEffectEntity
import com.android.app.entity.RawEffectEntity
import com.android.app.entity.ScriptEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectTransformEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.dorvonix.database.dao.CompiledEffectDao
import com.dorvonix.database.entities.CompiledEffectDbModel
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class CompileDataSourceImpl @Inject constructor(
    private val context: Context,
    private val compiledEffectDao: CompiledEffectDao,
    private val fileDataSource: FileDataSource,
    private val layoutDataSource: LayoutDataSource,
    private val effectMapper: EffectMapper,
) : CompileDataSource {

    companion object

    override suspend fun saveCustomEffect(
        device: DorvonixDeviceEntity,
        effect: List<ByteArray>,
        title: String,
        gamma: Double,
    ): RawEffectEntity {
        try {
            // This one id names the JSON file, fills the entity uuid and keys the database row,
            // linking all three.
            val effectUUID = UUID.randomUUID().toString()
            val ledProfile = device.ledProfile
            val fileName =
                "effect_${device.deviceBssid}_${effectUUID}.json"

            val layout = layoutDataSource.getLayout(device)
            val effectEntity = EffectEntity(
                type = "custom",
                effect_data_raw = effect.map { Base64.encodeToString(it, Base64.NO_WRAP) },
                // 30 fps
                base_fps = 1.0 / 30,
                settings = mapOf(
                    "layoutUuid" to layout.uuid,
                ),
                display_name = title,
                uuid = effectUUID,
                format = "RAW",
                gamma = gamma,
            )

            val fileGallery = File(fileDataSource.createFolderCustomEffects(), fileName)
            fileGallery.writeText(effectMapper.toJson(effectEntity))

            // Joins the frames end to end, so three 300-byte frames give one 900-byte buffer. An
            // empty list makes reduce throw, which ends in the catch below.
            val buffer = effect.reduce { acc, bytes -> acc + bytes }
            val layoutParent = layoutDataSource.getLayout(device)

            val effectEntityDb = CompiledEffectDbModel(
                effectUuid = effectUUID,
                ledProfile = ledProfile.value,
                movieCapacity = device.groupMovieCapacity,
                maxFrameRate = device.maxFrameRate,
                layoutUuid = layoutParent.uuid,
                totalFrames = buffer.getFrameCount(ledProfile, device.numberOfLeds),
                frameRate = null,
                lastCompiled = null,
            )
            saveCompiledEffect(effectEntityDb, buffer)

            return RawEffectEntity(
                title = title,
                rawByte = buffer,
                uuid = effectUUID,
                fileName = fileName,
            )
        } catch (e: Throwable) {
            Timber.tag("CompileDS").e(e)
            // Any failure is logged and turned into an entity with no bytes and a blank uuid and
            // file name instead of being thrown; the JSON file may already have been written by
            // then.
            return RawEffectEntity(title, byteArrayOf(), "", "")
        }
    }

    @Throws(FileNotFoundException::class)
    override suspend fun saveEditedEffect(
        device: DorvonixDeviceEntity,
        effectGallery: GalleryEffectEntity,
        effectEntity: EffectEntity,
        buffer: ByteArray,
    ): Boolean {
        val fileCompiledEffectDeleteName = effectGallery.effectName
        // delete old compiled
        File(context.filesDir.absolutePath).list()?.forEach { f ->
            val fileCompiledEffectDelete = File(context.filesDir.absolutePath)
            // Removes a file with the effect's name from every entry of filesDir. For entries that
            // are plain files, the resolved path does not exist and delete just returns false.
            fileCompiledEffectDelete.resolve(f).resolve(fileCompiledEffectDeleteName).delete()
        }

        // -- updated files
        val compiledFolder = File(
            fileDataSource.createFolderCompiledEffects(device.deviceBssid, device),
            fileCompiledEffectDeleteName,
        )
        compiledFolder.writeText(effectMapper.toJson(effectEntity))
        // Every branch returns the same buffer. Only where the edited JSON goes differs: the
        // custom folder, a fresh precompile, or the downloaded folder.
        val compiledBytes = if (effectGallery.isCustomEffect) {
            val customFolder = File(
                fileDataSource.createFolderCustomEffects(),
                fileCompiledEffectDeleteName,
            )
            customFolder.writeText(effectMapper.toJson(effectEntity))
            buffer
        } else if (effectGallery.isDownloadEffect.not()) {
            val precompileEffect = PrecompileEffectEntity(
                ScriptEntity(effectEntity.source ?: "", fileCompiledEffectDeleteName),
                fileDataSource.createFolderPrecompiledEffects(),
                settings = effectEntity.settings ?: emptyList(),
                category = effectEntity.category,
                typeFx = effectEntity.type,
            )
            precompileEffect(device, precompileEffect)
            buffer
        } else {
            val downloadEntity =
                File(
                    fileDataSource.createFolderDownloadedEffects(),
                    fileCompiledEffectDeleteName,
                )
            downloadEntity.writeText(effectMapper.toJson(effectEntity))
            buffer
        }

        // Runs only after the files above are written, so a write failure leaves the database
        // untouched.
        saveEffectEntityToDb(device, effectEntity, compiledBytes)

        getPreviewScript(effectEntity, device, true)
        return true
    }

    override suspend fun saveLocalMediaEffectTransform(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        transform: EffectTransformEntity,
    ): GalleryEffectEntity {
        // compile entity with new transform
        val cacheEntity = compileLocalMediaEffect(device, effect, false)

        // Delete all old compiled of this asset, if it's unused
        val compiledEffects = compiledEffectDao.getCompiledEffects(effect.sourceUUID)
        // Keeps only the row used by the new cache as its compiled id or preview file; every other
        // row is dropped, along with its file in the compiled folder.
        compiledEffects.forEach { compiledDb ->
            if (cacheEntity.compiledUuid != compiledDb.uuid &&
                cacheEntity.previewAnimationFileName != compiledDb.uuid
            ) {
                compiledEffectDao.deleteCompiledEffect(compiledDb)
                val folder = context.filesDir.resolve(fileDataSource.createFolderCompiledEffects())
                File(folder.absolutePath, compiledDb.uuid).delete()
            }
        }

        // copy transform storage for current layout
        val currentLayoutUuid = layoutDataSource.getLayout(device).uuid
        val params = effect.params
        // Only an existing transform map gets the entry for this layout. With null params or
        // transform, the result carries no transform.
        val transformMap = params?.transform?.toMutableMap()?.apply {
            this[currentLayoutUuid] = transform
        }

        return effect.copy(
            params = effect.params?.copy(
                transform = transformMap,
            ),
            compiledUuid = cacheEntity.compiledUuid,
            cache = cacheEntity,
        )
    }
}
