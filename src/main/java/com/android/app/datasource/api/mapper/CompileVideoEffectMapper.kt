/*
 * Builds the network request for compiling a video effect from a CompileVideoEffectEntity, copying
 * capacity, fps, LED profile and source UUID and rebuilding the layout and params as remote types.
 * The layout's coordinate list goes through CoordinateMapper to JSON, is gzip-compressed with
 * GZipUtils and is then Base64-encoded without line wraps into coords. The aspect ratios are
 * converted to Float on the way.
 */
package com.android.app.datasource.api.mapper

import android.util.Base64
import com.android.app.entity.video.CompileVideoEffectEntity
import com.android.app.utils.GZipUtils
import com.dorvonix.entities.remote.effects.CompileVideoEffectRequest
import com.dorvonix.entities.remote.effects.FilterRemote
import com.dorvonix.entities.remote.effects.ParamsRemote
import com.dorvonix.entities.remote.effects.ParamsValue
import com.dorvonix.entities.twobject.CloudLayoutRemote
import javax.inject.Inject

class CompileVideoEffectMapper @Inject constructor(
    private val coordinateMapper: CoordinateMapper,
) {

    fun toRemote(entity: CompileVideoEffectEntity): CompileVideoEffectRequest {
        // Null coordinates become an empty list, so the JSON is still produced (an empty array,
        // "[]") rather than skipped.
        val coordinatesJson = coordinateMapper.toJson(entity.layout.coordinates ?: emptyList())

        // Filters, and each filter's params, stay null when the entity's are null, and tolerance
        // is the only value carried from filter params. If GZipUtils.compress returns null, coords
        // is sent as null.
        return CompileVideoEffectRequest(
            capacity = entity.capacity,
            fps = entity.fps,
            layout = CloudLayoutRemote(
                id = entity.layout.id,
                objectId = entity.layout.objectId,
                name = entity.layout.name,
                geometry = entity.layout.geometry,
                aspectXY = entity.layout.aspectXY.toFloat(),
                aspectXZ = entity.layout.aspectXZ.toFloat(),
                coords = GZipUtils.compress(coordinatesJson)?.let { Base64.encodeToString(it, Base64.NO_WRAP) },
                source = entity.layout.source,
                synthesized = entity.layout.synthesized,
            ),
            ledProfile = entity.ledProfile,
            params = ParamsRemote(
                duration = entity.params.duration,
                mode = entity.params.mode,
                filters = entity.params.filters?.map { filter ->
                    FilterRemote(
                        name = filter.name,
                        params = filter.params?.let { params ->
                            ParamsValue(
                                tolerance = params.tolerance,
                            )
                        },
                    )
                },
            ),
            sourceUUID = entity.sourceUUID,
        )
    }
}
