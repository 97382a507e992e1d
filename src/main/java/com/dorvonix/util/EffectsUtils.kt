/*
 * Supplies the relative folder names used for effect files and maps an effect file name to its
 * path in the precompiled folder.
 */
package com.dorvonix.util

import com.android.app.Constants
import java.io.File

object EffectsUtils {

    /** Local effects dir */
    @get:JvmStatic
    val nativeEffectsFolder: String
        get() = "nativeEffects"

    @get:JvmStatic
    val gridPreviewFolder: String
        get() = "grid_preview/"

    @get:JvmStatic
    val compiledEffectsFolder: String?
        get() = "compiledEffects/"

    @get:JvmStatic
    val downloadedFolderEffects: String
        get() = "downloadedEffects/"

    @get:JvmStatic
    val customFolderEffects: String
        get() = "custom_effects-2d/"

    @get:JvmStatic
    val precompiledFolderEffects: String
        get() = "precompiled_effects/"

    @get:JvmStatic
    val downloadedFolderPreview: String?
        get() = "downloadedPreview/"

    @JvmStatic
    fun get2DEffectList() = Constants.Effects.LOCAL_EFFECTS_LIST.toTypedArray()

    @JvmStatic
    fun getPrecompiledEffect(fileName: String?): String? {
        var filename = fileName
        if (filename == null || filename.isEmpty()) {
            return null
        }

        // Keep only the file name, without any directories
        filename = File(filename).name
        return precompiledFolderEffects + filename
    }

}
