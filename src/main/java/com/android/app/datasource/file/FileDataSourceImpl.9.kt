package com.android.app.datasource.file

import android.content.Context
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.LayoutDataSource
import com.android.app.entity.MigrationType
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity
import dagger.Lazy
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

// This excerpt shows part of FileDataSourceImpl: loading of JS, local media and native
// gallery effects, migration dispatch, and file and asset reading helpers.
// Members used here and declared in other parts:
// private suspend fun createNativeEffect(device: DorvonixDeviceEntity, deviceLayout: DeviceLayoutEntity, folder: String, fileName: String, ledProfile: Led.Profile): GalleryEffectEntity?
// private suspend fun isCompatibleScript(file: File, layoutSource: String, device: DorvonixDeviceEntity): Boolean
// private fun migrateLocalMediaMode()
// private fun migrateMyEffects()
// private fun updateParams(galleryEffect: GalleryEffectEntity, effectEntity: EffectEntity)
// fun getNativeEffectsFolder(): String
// fun getPrecompiledEffect(filename: String?): String?
// @Synchronized fun readFile(file: File): String
// private fun getEffectEntity(file: File): EffectEntity?
@Singleton
class FileDataSourceImpl @Inject constructor(
    private val context: Context,
    private val layoutDataSource: Lazy<LayoutDataSource>,
) : FileDataSource {
    override fun loadJsEffect(effectName: String): GalleryEffectEntity {
        val effectGalleryModel = GalleryEffectEntity(effectName)
        val scriptName = getPrecompiledEffect(effectName)
        effectGalleryModel.scriptName = scriptName
        effectGalleryModel.effectName = effectName
        effectGalleryModel.isPreloaded = true
        effectGalleryModel.isReadOnly = true
        // If no entity can be read, the preloaded, read-only model is returned without updated
        // params.
        val effectEntity = getEffectEntity(File(context.filesDir, scriptName ?: "")) ?: return effectGalleryModel
        updateParams(effectGalleryModel, effectEntity)
        return effectGalleryModel
    }

    override suspend fun loadLocalMediaEffectForDevice(
        device: DorvonixDeviceEntity,
        effectName: String,
    ): GalleryEffectEntity {
        val localMediaEffectsFolder = context.filesDir.resolve(getLocalMediaEffectsFolder()).absolutePath
        // list() returns null when the folder is missing or is not a directory, and that case is
        // turned into an exception.
        val files =
            File(localMediaEffectsFolder).list() ?: throw IllegalStateException("Could not retrieve EffectGalleryModel for $effectName")
        val effectNames =
            files.toList().sorted().mapNotNull { fileName ->
                if (!fileName.endsWith(".json")) {
                    return@mapNotNull null
                }
                val file = File(localMediaEffectsFolder, fileName)
                val layoutSource = layoutDataSource.get().getLayout(device).source ?: "2d"
                if (!isCompatibleScript(file, layoutSource, device)) {
                    return@mapNotNull null
                }
                return@mapNotNull fileName
            }
        val galleryEffectEntity =
            effectNames
                .filter { fileName ->
                    fileName == effectName
                }
                .let { filteredEffectNames ->
                    GalleryEffectEntity(effectName).apply {
                        this.scriptName = effectName
                        file = File(localMediaEffectsFolder, effectName)
                        isLocalMediaEffect = true
                    }
                }
        val effectEntity = getEffectEntity(File(localMediaEffectsFolder, effectName)) ?: return galleryEffectEntity
        // Read-only status comes from the parsed entity's base flag, not from where the file
        // lives.
        galleryEffectEntity.isReadOnly = effectEntity.isBase
        updateParams(galleryEffectEntity, effectEntity)
        return galleryEffectEntity
    }

    override suspend fun loadNativeEffectForDevice(
        device: DorvonixDeviceEntity,
        fileName: String,
    ): GalleryEffectEntity {
        val nativeEffectsFolder = context.filesDir.resolve(getNativeEffectsFolder()).absolutePath
        val layout = layoutDataSource.get().getLayout(device)

        val ledProfile = device.ledProfile
        val response = createNativeEffect(device, layout, nativeEffectsFolder, fileName, ledProfile)
        // If no native effect can be built, the result is a bare entity named after the file.
        return response ?: GalleryEffectEntity(fileName)
    }

    override suspend fun migrateEffects(migration: MigrationType) {
        when (migration) {
            MigrationType.MY_EFFECTS -> {
                migrateMyEffects()
            }
            MigrationType.LOCAL_MEDIA_MODE -> {
                migrateLocalMediaMode()
            }
        }
    }

    override fun readFile(fileName: String): String? {
        try {
            val stream = context.openFileInput(fileName)
            val inputStreamReader = InputStreamReader(stream)
            val bufferedReader = BufferedReader(inputStreamReader)
            val stringBuilder = StringBuilder()
            while (true) {
                // readLine strips line terminators, so the lines are joined with no separator
                // between them.
                val line = bufferedReader.readLine() ?: return stringBuilder.toString()
                stringBuilder.append(line)
            }
        } catch (e: IOException) {
            // A missing file raises FileNotFoundException, an IOException, so it also yields null.
            return null
        }
    }

    /**
     * Locks this singleton, so asset reads run one at a time and also wait on the other
     * synchronized readers.
     */
    @Synchronized
    override fun readFileBinaryFromAssets(filename: String): ByteArray? {
        try {
            val inputStream = BufferedInputStream(context.assets.open(filename))

            // ~16Kb
            val buffer = ByteArray(0x4000)
            val outputStream = ByteArrayOutputStream()

            while (true) {
                val bytesRead: Int = inputStream.read(buffer)
                if (bytesRead == -1) break
                outputStream.write(buffer, 0, bytesRead)
            }

            inputStream.close()

            return outputStream.toByteArray()
        } catch (e: Throwable) {
            return null
        }
    }

    @Synchronized
    override fun readFileFromAssets(filename: String): String {
        var reader: BufferedReader? = null
        var prevChar = ""
        try {
            reader = BufferedReader(InputStreamReader(context.assets.open(filename), "UTF-8"))

            // ~16Kb
            val buffer = CharArray(0x4000)
            val sb = StringBuilder()

            while (true) {
                val byteSize = reader.read(buffer)
                if (byteSize == -1) break
                // The reader decodes UTF-8 before this point, so a multibyte character split
                // across two reads still comes out whole; the count is in chars, not bytes.
                sb.appendRange(buffer, 0, byteSize)
            }

            reader.close()
            prevChar = sb.toString()
        } catch (e: Throwable) {
            Timber.tag("FileDS").d("readFileFromAssets() [error] filename=$filename", Exception(e.message, e))
        } finally {
            // The reader may already be closed on the success path; closing it a second time has
            // no effect.
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                    Timber.tag("FileDS").d("readFileFromAssets() error closing" + e.message)
                }
            }
        }
        // Any failure, including a missing asset, is logged at debug level only and returns an
        // empty string rather than throwing.
        return prevChar
    }

    @Synchronized
    override fun readFileFromRootFolder(fileName: String?): String = readFile(File(context.filesDir, fileName))

    @Throws(IOException::class)
    override fun readFirmwareStage(path: String): ByteArray = context.assets.open("xled-firmware/$path").readBytes()
}
