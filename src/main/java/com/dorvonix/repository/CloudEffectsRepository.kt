/*
 * Wraps the cloud effects API to compile video effects, report compiled effect info and delete
 * compiled effects, turning network results into domain entities or TResult values.
 * compileVideoEffect submits a build, then polls its status until it leaves RUNNING or the
 * attempts run out, and returns a FAILED status otherwise. sendCompiledEffectInfo hands the upload
 * to a repository-owned IO scope and returns at once. That upload is skipped for store effects of
 * type MEDIA.
 */
package com.dorvonix.repository

import com.android.app.datasource.EffectDataSource
import com.android.app.datasource.api.mapper.CompileVideoEffectMapper
import com.android.app.datasource.api.mapper.CompileVideoEffectStatusMapper
import com.android.app.entity.CompiledEffectEntity
import com.android.app.entity.video.CompileStatus
import com.android.app.entity.video.CompileVideoEffectEntity
import com.android.app.entity.video.CompileVideoEffectStatusEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.CloudEffectsMapper
import com.dorvonix.network.api.CloudEffectsApi
import com.dorvonix.network.data.CloudMapperDataSource

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Singleton
class CloudEffectsRepository @Inject constructor(
    private val api: CloudEffectsApi,
    private val compileVideoEffectMapper: CompileVideoEffectMapper,
    private val compileVideoEffectStatusMapper: CompileVideoEffectStatusMapper,
    private val cloudEffectMapper: CloudEffectsMapper,
    private val cloudMapperDataSource: CloudMapperDataSource,
    private val effectDataSource: EffectDataSource,
    ) {
    companion object {
        const val TAG = "CloudEffectsRepository"
    }
    /**
     * Uploads launched here run on the IO dispatcher under this scope's own Job, not under the
     * caller's coroutine.
     */
    private val sendCompileInfoScope = CoroutineScope(Dispatchers.IO + Job())

    suspend fun compileVideoEffect(entity: CompileVideoEffectEntity): CompileVideoEffectStatusEntity {
        val compileEffect = compileVideoEffectMapper.toRemote(entity)
        val buildIdResponse = api.compileVideoEffect(compileEffect)
        if (buildIdResponse is ApiResult.Success) {
            // A null buildId becomes an empty string, which skips polling and falls through to the
            // FAILED result.
            val buildId = (buildIdResponse.value.buildId ?: "")
            if (buildId.isNotEmpty()) {
                // Polls the build status every 2 seconds, up to 180 times
                repeat(180) {
                    val statusRes = api.getCompileVideoEffectStatus(buildId)
                    // A failed status request also waits 2 seconds before the next poll and
                    // still uses up one of the 180 attempts.
                    if (statusRes is ApiResult.Success) {
                        val statusResult = compileVideoEffectStatusMapper.fromRemote(statusRes.value)

                        // Any status other than RUNNING is returned at once. A build that stays
                        // running waits about 180 × 2 = 360 seconds in delays before giving up.
                        if (statusResult.status == CompileStatus.RUNNING) {
                            delay(2000)
                        } else {
                            return statusResult
                        }
                    } else {
                        delay(2000)
                    }
                }
            }
        }
        // Reached when the submit call fails, when no build id comes back, or when all 180 polls
        // end running or failed.
        return CompileVideoEffectStatusEntity(status = CompileStatus.FAILED)
    }

    private suspend fun uploadCompiledEffectInfo(
        compiledEffect: CompiledEffectEntity,
        name: String
    ): TResult<Unit, ErrorResponse> {
        // A null request from the mapper falls through to the generic failure below.
        cloudEffectMapper.toCompiledInfoRequest(compiledEffect, name)?.let {
            return when (val response = api.uploadCompiledEffectInfo(it)) {
                is ApiResult.Success -> com.dorvonix.entities.responses.TResult.Success(Unit)
                is ApiResult.Failure -> com.dorvonix.entities.responses.TResult.Failure(cloudMapperDataSource.getFailure(response))
            }
        }

        return TResult.Failure(ErrorResponse(message = "Invalid compiled effect entity"))
    }

    suspend fun deleteCompiledEffect(compiledEffectUuid: String): TResult<Unit, ErrorResponse> {
        // API failures are turned into an ErrorResponse by cloudMapperDataSource, as in the
        // upload.
        return when (val response = api.deleteCompiledEffect(compiledEffectUuid)) {
            is ApiResult.Success -> TResult.Success(Unit)
            is ApiResult.Failure -> TResult.Failure(cloudMapperDataSource.getFailure(response))
        }
    }

    fun sendCompiledEffectInfo(compiledEffect: CompiledEffectEntity, name: String) {
        sendCompileInfoScope.launch {
            // A missing source effect does not block the upload. Only a store effect whose type is
            // exactly "MEDIA" (case-sensitive) returns early.
            effectDataSource.getSourceEffect(compiledEffect.sourceUuid)?.let { sourceEffect ->
                if (sourceEffect.isStore() && sourceEffect.type.equals("MEDIA", false)) return@launch
            }
            // The TResult is discarded, so the caller learns nothing of success or failure.
            uploadCompiledEffectInfo(compiledEffect, name)
        }
    }
}
