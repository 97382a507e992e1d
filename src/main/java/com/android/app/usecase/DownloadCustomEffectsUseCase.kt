/*
 * Restores the user's custom effects from the cloud onto local storage, skipping any whose uuid
 * already appears in a local file name. `execute` lists the cloud effects, then starts one IO
 * coroutine per effect and chooses a branch by effect type. Each branch checks its local folder
 * first, then downloads the content and hands it to a repository to save or precompile. Everything
 * runs inside one `runCatching`, so any failure is logged and becomes a `false` result rather than
 * an exception.
 */
package com.android.app.usecase

import com.android.app.entity.CloudEffectEntity
import com.android.app.entity.PrecompileEffectEntity
import com.android.app.entity.ScriptEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectType
import com.android.app.repository.CloudRepository
import com.android.app.repository.CompileEffectsRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.UserRepository
import com.dorvonix.entities.DorvonixDeviceManager

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * this usecase will download from the cloud the effects created by the user
 * that are not already stored locally.
 * native and raw effects are saved, js effects are precompiled with a fake device.
 */
class DownloadCustomEffectsUseCase @Inject constructor(
    private val cloudRepository: CloudRepository,
    private val effectsRepository: EffectsRepository,
    private val compileEffectsRepository: CompileEffectsRepository,
    private val userRepository: UserRepository,
    private val deviceRepository: DeviceRepository,
    private val logRepository: LogRepository,
) {
    /**
     * Carries no data; `execute` only takes it to match the use-case call shape.
     */
    class Params

    companion object {
        private const val TAG = "DownloadCustomEffect"
    }

    /**
     * Returns true only when listing and every per-effect job finish without throwing. An effect
     * that is skipped or gets null content still counts as success.
     */
    suspend fun execute(params: Params): Boolean =
        withContext(Dispatchers.IO) {
            // Inside `coroutineScope`, the first failing `async` cancels its siblings and rethrows
            // from `awaitAll`. That exception lands in this `Result`, so the remaining downloads
            // are abandoned.
            val result = runCatching {
                // gets the list of all the custom effect uploaded to the cloud
                val list: List<CloudEffectEntity> =
                    cloudRepository.getCustomEffects().safeGet() ?: error("custom effects not listed")

                //download each custom effect and save or precompile it
                coroutineScope { list.map { customEffect ->
                    async(Dispatchers.IO) {
                        // Each branch first looks for the effect's uuid in its target folder, so
                        // an effect already present is neither downloaded nor processed again.
                        when (customEffect.type) {
                            EffectType.NATIVE -> {
                                val folder = deviceRepository.getNativeEffectsFolder()
                                if (!checkFileExists(folder, customEffect.uuid)) {
                                    val effectContent =
                                        cloudRepository.getNativeEffect(customEffect.contentUrl)
                                    // A null download is skipped silently and is not reported as
                                    // an error.
                                    effectContent?.let {
                                        cloudRepository.saveNativeEffectToFile(
                                            it,
                                            customEffect
                                        )
                                    }
                                }
                            }

                            EffectType.JS -> {
                                val folder = deviceRepository.getCustomEffectsFolder()
                                if (!checkFileExists(folder, customEffect.uuid)) {
                                    val effectContent = cloudRepository.getJsEffect(
                                        customEffect.contentUrl
                                    )

                                    effectContent?.let {
                                        // The fake device is built from the current user's id,
                                        // which may be null when there is no user. Precompiling
                                        // against it turns the script into local files without a
                                        // real device connected.
                                        val user = userRepository.getUser()
                                        val fakeDevice = DorvonixDeviceManager().getFakeDevice(user?.id)

                                        // The script is named `customEffect_<uuid>.json` so that a
                                        // later `checkFileExists` on the custom effects folder can
                                        // find it by uuid.
                                        val precompileEntity =
                                            PrecompileEffectEntity(
                                                ScriptEntity(
                                                    effectFile = it,
                                                    scriptName = "customEffect_${customEffect.uuid}.json"
                                                ),
                                                deviceRepository.createFolderCustomEffects(),
                                                customEffect.layoutType,
                                                customEffect.ledProfiles,
                                                category = customEffect.category,
                                                type = customEffect.type
                                            )
                                        compileEffectsRepository.preCompileEffect(
                                            fakeDevice,
                                            precompileEntity
                                        )
                                    }
                                }
                            }

                            EffectType.RAW -> {
                                val folder = deviceRepository.getCustomEffectsFolder()
                                // A raw effect goes to the same custom effects folder as JS
                                // effects. A file left by either type with a matching uuid
                                // therefore stops this download.
                                if (!checkFileExists(folder, customEffect.uuid)) {
                                    // the raw effect is only downloaded once a device for it is found
                                    val device = effectsRepository.getDeviceForRawEffect(
                                        customEffect
                                    )

                                    // If no device is found, nothing is fetched and the effect
                                    // stays missing until a later run.
                                    device?.let {
                                        val rawFile = cloudRepository.getRawEffect(customEffect.contentUrl)
                                        rawFile?.let { raw ->
                                            // finally we can save our raw
                                            cloudRepository.saveRawEffectToFile(
                                                it,
                                                raw,
                                                customEffect
                                            )
                                        }
                                    }
                                }
                            }

                            else -> {
                                // Any other type is only logged at debug level and does not change
                                // the result.
                                logRepository.tag(TAG)
                                    .d("effect ${customEffect.type}: ${customEffect.name} not restored")
                            }
                        }
                    }
                }.awaitAll() }
            }
            // The error is logged with only its string form.
            val exception = result.exceptionOrNull()
            if (exception != null) {
                logRepository.tag(TAG).e("DownloadCustomEffectsUseCase failed with e:$exception")
                return@withContext false
            }
            return@withContext true
        }

    private fun checkFileExists(folder: File, uuid: String): Boolean {
        // The match is a case-insensitive substring test against each entry name. For example,
        // uuid "ab12" matches "customEffect_AB12.json". `File.list()` returns null when the folder
        // is not a directory or cannot be read, and that is treated as not present, so the effect
        // is downloaded.
        return folder.list()?.any { it.contains(uuid, true) } ?: false
    }
}
