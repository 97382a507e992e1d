/*
 * Converts device layouts between domain entities and database rows. Coordinates are stored as a
 * JSON array string. On read, Moshi turns that string into Coordinate models, which then become
 * CoordinateEntity values, and on write the steps run in reverse. Numeric ids in the row become
 * strings in the entity and are parsed back with toInt when writing. When several rows exist, the
 * list reader picks the most recently updated one.
 */
package com.dorvonix.database.mapper

import com.android.app.entity.CoordinateEntity
import com.android.app.entity.DeviceLayoutEntity
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorvonix.database.entities.Coordinate
import com.dorvonix.database.entities.LayoutDbModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

class LayoutMapper @Inject constructor(private val moshi: Moshi) {

    /**
     * Sorts by updated in descending order and maps only the first row, returning null for an
     * empty list. The comparison uses the natural order of updated, which for timestamps in the
     * format written by toDatabase matches time order.
     */
    fun fromDatabase(models: List<LayoutDbModel>): DeviceLayoutEntity? {
        return models.sortedByDescending { it.updated }.firstOrNull()?.let { fromDatabase(it) }
    }


    fun fromDatabase(model: LayoutDbModel): DeviceLayoutEntity {
        return DeviceLayoutEntity(
                uuid = model.uuid,
                id = model.id?.toString(),
                name = model.name,
                aspectXY = model.aspectXY,
                aspectXZ = model.aspectXZ,
                synthesized = model.synthesized,
                source = model.source,
                created = model.created,
                updated = model.updated,
                geometry = model.geometry,
                objectId = model.objectId?.toString(),
                coordinates = fromJson(model.coords),
                imageUrl = model.imageUrl,
                objectUuid = model.objectUuid,
                deviceMac = model.deviceMac
        )
    }

    /**
     * A missing created or updated is filled with the current UTC time in yyyy-MM-dd'T'HH:mm:ss'Z'
     * form. Missing coordinates are stored as "[]", and a missing deviceMac falls back to
     * macAddress. A non-numeric id or objectId makes toInt throw NumberFormatException.
     */
    fun toDatabase(entity: DeviceLayoutEntity, macAddress: String?): LayoutDbModel {
        val dateFormat = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.US
        ).apply {
            // Formatting in GMT keeps the literal trailing Z true to the time zone.
            timeZone = TimeZone.getTimeZone("GMT")
        }
        val now = dateFormat.format(Date())
        return LayoutDbModel(
                uuid = entity.uuid,
                id = entity.id?.toInt(),
                name = entity.name,
                aspectXY = entity.aspectXY,
                aspectXZ = entity.aspectXZ,
                synthesized = entity.synthesized,
                source = entity.source,
                created = entity.created ?: now,
                updated = entity.updated ?: now,
                geometry = entity.geometry,
                objectId = entity.objectId?.toInt(),
                coords = entity.coordinates?.let { toJson(it) } ?: "[]",
                imageUrl = entity.imageUrl,
                objectUuid = entity.objectUuid,
                deviceMac = entity.deviceMac ?: macAddress,
                actionStatus = "",
                dateLastWritePending = Date().time
        )
    }

    /**
     * A JSON literal null yields an empty list instead of failing, while malformed input makes
     * Moshi throw.
     */
    private fun fromJson(model: String): List<CoordinateEntity> {
        val type = Types.newParameterizedType(MutableList::class.java, Coordinate::class.java)
        val adapter = moshi.adapter<List<Coordinate>>(type)
        return fromModel(adapter.fromJson(model) ?: emptyList())
    }

    private fun toJson(entity: List<CoordinateEntity>): String {
        val type = Types.newParameterizedType(MutableList::class.java, Coordinate::class.java)
        val adapter = moshi.adapter<List<Coordinate>>(type)
        return adapter.toJson(toModel(entity))
    }

    fun fromModel(model: List<Coordinate>): List<CoordinateEntity> {
        return model.map(this::fromModel)
    }

    fun toModel(entity: List<CoordinateEntity>): List<Coordinate> {
        return entity.map(this::toModel)
    }

    private fun fromModel(model: Coordinate): CoordinateEntity {
        return CoordinateEntity(model.x, model.y, model.z)
    }

    private fun toModel(entity: CoordinateEntity): Coordinate {
        return Coordinate(entity.x, entity.y, entity.z)
    }
}
