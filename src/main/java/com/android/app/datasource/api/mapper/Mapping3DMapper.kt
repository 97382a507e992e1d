/*
 * Maps 3D LED mapping data both ways: fromRemote reads a Mapping3DRemote scan result into a
 * Mapping3DEntity, while toRemote builds the MappingResultsRemote upload from a
 * MappingResultsEntity. The upload path descends through private toRemote overloads chosen by
 * argument type: result items, session metadata, its app info and target strip, and coordinates.
 * Nullable nested lists are replaced by empty lists on both paths, so the built objects hold no
 * null list at those fields. The mapper keeps no state.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.mapping.AppInfoRemote
import com.android.app.datasource.api.remote.mapping.Mapping3DRemote
import com.android.app.datasource.api.remote.mapping.MappingCoordinateRemote
import com.android.app.datasource.api.remote.mapping.MappingResultItemRemote
import com.android.app.datasource.api.remote.mapping.MappingResultsRemote
import com.android.app.datasource.api.remote.mapping.SessionMetadataRemote
import com.android.app.datasource.api.remote.mapping.TargetStripRemote
import com.android.app.entity.mapping.AppInfoEntity
import com.android.app.entity.mapping.Mapping3DEntity
import com.android.app.entity.mapping.MappingCoordinateEntity
import com.android.app.entity.mapping.MappingResultItemEntity
import com.android.app.entity.mapping.MappingResultsEntity
import com.android.app.entity.mapping.SessionMetadataEntity
import com.android.app.entity.mapping.TargetStripEntity
import javax.inject.Inject

class Mapping3DMapper @Inject constructor() {

    fun fromRemote(remote: Mapping3DRemote): Mapping3DEntity {
        return Mapping3DEntity(
            status = remote.status,
            results = remote.results?.filterNotNull()?.map {
                MappingCoordinateEntity(
                    x = it.x,
                    y = it.y,
                    z = it.z,
                    idx = it.idx,
                    t = it.t
                )
            } ?: listOf(),
            feedback = remote.feedback?.map { it ?: 0 } ?: listOf(),
            feedbackDescription = remote.feedbackDescription?.mapNotNull {
                it?.color
            } ?: listOf(),
        )
    }

    /**
     * Public entry point for the upload; every result item and the session metadata go through the
     * private overloads below.
     */
    fun toRemote(entity: MappingResultsEntity): MappingResultsRemote {
        return MappingResultsRemote(
            results = entity.results.map { item -> toRemote(item) },
            sessionMetadata = toRemote(entity.sessionMetadata)
        )
    }

    private fun toRemote(entity: MappingResultItemEntity): MappingResultItemRemote {
        return MappingResultItemRemote(
            accelerometer = entity.accelerometer,
            attitude = entity.attitude,
            layout = entity.layout?.map { item ->
                toRemote(item)
            } ?: listOf(),
            orientation = entity.orientation
        )
    }

    private fun toRemote(entity: SessionMetadataEntity): SessionMetadataRemote {
        return SessionMetadataRemote(
            appInfo = toRemote(entity.appInfo),
            calibrationMode = entity.calibrationMode,
            cameraFOV = entity.cameraFOV,
            cameraISO = entity.cameraISO,
            captureFrameSize = entity.captureFrameSize,
            discontinuities = entity.discontinuities,
            focalLength = entity.focalLength,
            os = entity.os,
            platform = entity.platform,
            sessionDuration = entity.sessionDuration,
            sessionStartTime = entity.sessionStartTime,
            targetStrip = toRemote(entity.targetStrip),
            user = entity.user
        )
    }

    private fun toRemote(entity: AppInfoEntity): AppInfoRemote {
        return AppInfoRemote(
            build = entity.build,
            name = entity.name,
            version = entity.version,
        )
    }

    private fun toRemote(entity: TargetStripEntity): TargetStripRemote {
        return TargetStripRemote(
            arrangement = entity.arrangement,
            id = entity.id,
            ledCount = entity.ledCount,
            ledProfile = entity.ledProfile.value,
            maxFrameRate = entity.maxFrameRate,
            movieCapacity = entity.movieCapacity,
            name = entity.name,
            strips = entity.strips?.map { item ->
                toRemote(item)
            } ?: listOf(),
            synced = entity.synced,
            deviceFamily = entity.deviceFamily,
            deviceName = entity.deviceName,
            fwVersion = entity.fwVersion,
            lastDiscoveryMethod = entity.lastDiscoveryMethod,
            lastSeenIP = entity.lastSeenIP,
            networkMode = entity.networkMode,
            productCode = entity.productCode
        )
    }

    private fun toRemote(entity: MappingCoordinateEntity): MappingCoordinateRemote {
        return MappingCoordinateRemote(
            idx = entity.idx,
            t = entity.t,
            x = entity.x,
            y = entity.y,
            z = entity.z,
        )
    }

}
