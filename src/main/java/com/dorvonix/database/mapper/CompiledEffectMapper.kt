/*
 * Converts compiled effect records between the database model and the domain entity in both
 * directions, copying fields one to one except the LED profile, which is stored as its value and
 * parsed back, and a missing source uuid.
 */
package com.dorvonix.database.mapper

import com.android.app.entity.CompiledEffectEntity
import com.android.app.entity.Led
import com.dorvonix.database.entities.CompiledEffectDbModel
import javax.inject.Inject

class CompiledEffectMapper @Inject constructor() {

    fun fromDatabase(entity: List<CompiledEffectDbModel>): List<CompiledEffectEntity> {
        // Maps each row through the single-model overload below; an empty list gives an empty
        // list.
        return entity.asSequence().map { fromDatabase(it) }.toList()
    }

    fun toDatabase(dbModel: CompiledEffectEntity): CompiledEffectDbModel = CompiledEffectDbModel(
        uuid = dbModel.uuid,
        sourceUuid = dbModel.sourceUuid,
        ledProfile = dbModel.ledProfile?.value,
        capacity = dbModel.capacity,
        fps = dbModel.fps,
        layoutUuid = dbModel.layoutUuid,
        parameters = dbModel.parameters,
        parametersHash = dbModel.parametersHash,
        frameCount = dbModel.frameCount,
    )

    /**
     * A null sourceUuid comes back as an empty string, and ledProfile is parsed only when a value
     * is stored, otherwise it stays null.
     */
    fun fromDatabase(dbModel: CompiledEffectDbModel): CompiledEffectEntity = CompiledEffectEntity(
        uuid = dbModel.uuid,
        sourceUuid = dbModel.sourceUuid ?: "",
        ledProfile = dbModel.ledProfile?.let { Led.Profile.fromString(it) },
        capacity = dbModel.capacity,
        fps = dbModel.fps,
        layoutUuid = dbModel.layoutUuid,
        parameters = dbModel.parameters,
        parametersHash = dbModel.parametersHash,
        frameCount = dbModel.frameCount
    )

}
