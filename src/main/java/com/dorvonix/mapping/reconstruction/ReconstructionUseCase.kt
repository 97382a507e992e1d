/*
 * Runs mapping reconstruction, either from the first recorded step or through a cloud job. Each
 * cloud variant builds options from the entity uuid and starts a job from the adapted context. It
 * then passes the returned status to the job-status use case to get the result. A null status
 * returns null without asking that use case.
 */
package com.dorvonix.mapping.reconstruction

import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.models.ReconstructionJobStatus
import com.dorvonix.mapping.models.VideoAnalyzerResult
import javax.inject.Inject

class ReconstructionUseCase @Inject constructor(
    private val adapter: ReconstructionDataAdapter,
    private val cloudReconstruction: CloudReconstructionRepository,
    private val reconstructionResultUseCase: ReconstructionJobStatusUseCase,
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingLoggable {

    /**
     * Shared by the three cloud methods: the adapter converts the context before the job starts,
     * and a null from the repository goes straight back to the caller.
     */
    private suspend fun reconstruct(context: MappingContext, options: CloudReconstructionOptions): ReconstructionJobStatus? {
        val session = adapter.adaptSession(context)
        val meta = adapter.adaptMeta(context)
        return cloudReconstruction.startReconstructionJob(session, meta, options)
    }

    suspend fun reconstruct2d(context: MappingContext): VideoAnalyzerResult {
        // No cloud job here: an empty step list or a first step without a result both throw
        // NotEnoughSteps, and later steps are never read.
        val firstSetp = context.steps.firstOrNull() ?: throw ReconstructionError.NotEnoughSteps()
        return firstSetp.result ?: throw ReconstructionError.NotEnoughSteps()
    }

    suspend fun reconstruct2dStitching(context: MappingContext): ReconstructionResult? {
        log("Starting cloud reconstruction...")

        // Differs from the other options only in the fifth and sixth flags: true/false here,
        // false/false for 3d, true/true for floor.
        val options = CloudReconstructionOptions(
            context.entity.uuid,
            false,
            false,
            0,
            true,
            false,
        )
        val status = reconstruct(context, options) ?: return null
        return reconstructionResultUseCase.getReconstruction(status)
    }

    suspend fun reconstruct3d(context: MappingContext): ReconstructionResult? {
        log("Starting cloud reconstruction...")

        val options = CloudReconstructionOptions(
            context.entity.uuid,
            false,
            false,
            0,
            false,
            false,
        )
        val status = reconstruct(context, options) ?: return null
        return reconstructionResultUseCase.getReconstruction(status)
    }

    suspend fun reconstructFloor(context: MappingContext): ReconstructionResult? {
        log("Starting cloud reconstruction...")

        val options = CloudReconstructionOptions(
            context.entity.uuid,
            false,
            false,
            0,
            true,
            true
        )
        val status = reconstruct(context, options) ?: return null
        return reconstructionResultUseCase.getReconstruction(status)
    }
}
