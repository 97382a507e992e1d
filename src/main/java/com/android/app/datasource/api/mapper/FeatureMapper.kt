/*
 * Converts feature flags between JSON text, FeatureRemote transfer objects and FeatureEntity
 * domain objects using the injected Moshi instance. fromJson parses a JSON array and maps each
 * element through fromRemote, and toJson maps entities through toRemote before writing the array.
 * Names that match no FeatureEntity.Name code become UNKNOWN, and the raw name is kept in
 * originalName.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.FeatureRemote
import com.android.app.entity.FeatureEntity
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import timber.log.Timber
import javax.inject.Inject

class FeatureMapper @Inject constructor(
    val moshi: Moshi
) {

    fun fromJson(json: String): List<FeatureEntity> {
        val listType = Types.newParameterizedType(List::class.java, FeatureRemote::class.java)
        val featuresRemote =
            moshi.adapter<List<FeatureRemote>>(listType).fromJson(json).orEmpty()

        return featuresRemote.map { fromRemote(it) }
    }

    fun fromRemote(remote: FeatureRemote): FeatureEntity {
        // The match is an exact comparison on code, and a null name is compared as an empty
        // string; the warning below runs only when no entry matches.
        val name = FeatureEntity.Name.values()
            .find { it.code == (remote.name ?: "") } ?: FeatureEntity.Name.UNKNOWN.also {

            Timber.tag(TAG).w(
                "Feature not found: name=${remote.name}"
            )
        }

        return FeatureEntity(
            name = name,
            value = remote.value ?: "",
            disabled = remote.disabled ?: false,
            users = remote.users,
            originalName = remote.name ?: ""
        )
    }

    fun toJson(entity: List<FeatureEntity>): String {
        val listType = Types.newParameterizedType(List::class.java, FeatureRemote::class.java)
        return moshi.adapter<List<FeatureRemote>>(listType).toJson(
            entity.map { toRemote(it) }
        )
    }

    fun toRemote(entity: FeatureEntity): FeatureRemote {
        return FeatureRemote(
            name = entity.name.code,
            disabled = entity.disabled,
            value = entity.value,
            users = entity.users
        )
    }

    companion object {
        private const val TAG = "FeatureMapper"
    }
}
