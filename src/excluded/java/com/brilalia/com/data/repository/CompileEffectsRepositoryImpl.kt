/*
 * Wraps CompileDataSource for compiling, precompiling, copying and updating gallery effects,
 * turning most failures into fallbacks instead of exceptions. compileEffect with an effect alone
 * picks a data source call by effect type and falls back to the effect's cached entity on error.
 * preCompileEffect logs and swallows errors, and the settings overloads return false on failure.
 * compileCopyEffect and updateNativeEffect pass straight through, so their exceptions reach the
 * caller.
 */
package com.brilalia.com.data.repository

import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.data.datasource.CompileDataSource
import com.brilalia.com.data.datasource.CompileScriptDataSource
import com.brilalia.com.data.datasource.FileDataSource
import com.brilalia.com.domain.entity.CacheEffectEntity
import com.brilalia.com.domain.entity.PrecompileEffectEntity
import com.brilalia.com.domain.entity.SettingEntity
import com.brilalia.com.domain.repository.CompileEffectsRepository
import com.brilalia.com.presentation.model.EffectsGalleryModel

import javax.inject.Inject

import timber.log.Timber

class CompileEffectsRepositoryImpl @Inject constructor(
    val compileDataSource: CompileDataSource,
    val fileDataSource: FileDataSource,
	val compileScriptDataSource: CompileScriptDataSource,
) : CompileEffectsRepository {

    init {
        Timber.d("repositoryy has been created")
    }

    override suspend fun compileCopyEffect(
        device: DorvonixDevice,
        effect: EffectsGalleryModel,
        effectName: String,
        fileName: String,
        settings: List<SettingEntity>
    ): EffectsGalleryModel {
        // The data source takes the effect before the device, the reverse of this method's
        // parameters.
        return compileDataSource.compileCopyEffect(effect, device, effectName,  fileName, settings)
    }

    override suspend fun compileEffect(
        device: DorvonixDevice,
        effectEntity: EffectsGalleryModel
    ): CacheEffectEntity {
		
		// Any Throwable from the chosen branch is logged and replaced by the effect's own
		// cachedEffectEntity, so callers always get an entity back.
		return try {
			// The when has no else branch, so each EffectType constant needs its own branch here.
			when(effectEntity.type){
				EffectsGalleryModel.EffectType.JS -> compileDataSource.compileLocalEffect(device, effectEntity)
				EffectsGalleryModel.EffectType.DOWNLOADED -> compileDataSource.compileDownloadedEffect(device, effectEntity)
				EffectsGalleryModel.EffectType.CUSTOM -> compileDataSource.compileCustomEffect(device, effectEntity)
				// This branch uses the private helper, which has its own fallback and does not
				// log.
				EffectsGalleryModel.EffectType.NATIVE_PREVIEW -> compileNativeEffectPreview(device, effectEntity)
			}
		} catch (error: Throwable){
			Timber.e(error)
			effectEntity.cachedEffectEntity
		}
    }

    override suspend fun preCompileEffect(
        device: DorvonixDevice,
        precompileEffectEntity: PrecompileEffectEntity
    ) {
		try {
			compileDataSource.precompileEffect(device, precompileEffectEntity)
		} catch (error: Throwable) {
			Timber.e("error: $error")
		}
    }

    override suspend fun updateNativeEffect(device: DorvonixDevice, effect: EffectsGalleryModel, fxEffect: FxEffect, buffer: ByteArray): EffectsGalleryModel {
        return compileDataSource.updateNativeEffect(device, effect, fxEffect, buffer)
    }

	override suspend fun compileEffect(
		device: DorvonixDevice,
		effect: EffectsGalleryModel,
		settings: List<SettingEntity>
	): Boolean {
		// Delegates to the four-argument overload, using effectName as the file name, or an empty
		// string when it is null.
		return compileEffect(effect, device, effect.effectName ?: "", settings)
	}
	
	// Falls back to the cached entity when there is no GL preview or compilation fails
	private suspend fun compileNativeEffectPreview(
		device: DorvonixDevice,
		effect: EffectsGalleryModel
	): CacheEffectEntity {
		return try {
			if (effect.glPreview != null) {
				compileDataSource.compileNativeEffect(device, effect)
			} else null
		} catch (ex: Throwable){
			// Unlike the other catch blocks, this error is dropped without logging.
			null
		} ?: effect.cachedEffectEntity
	}

	/**
	 * It has no override, so callers must hold the concrete class to reach it.
	 */
	suspend fun compileEffect(effect: EffectsGalleryModel, device: DorvonixDevice, fileName: String, settings: List<SettingEntity>): Boolean {
		return try {
			compileDataSource.compileEffect(effect, device, fileName, settings)
		} catch (error: Throwable) {
			Timber.e("error: $error")
			false
		}
	}
}
