/*
 * Gives the domain layer access to a device reached by host. Every method first asks the auth
 * repository for that host's token, then passes the host, the token and any argument to the data
 * source and returns its result. This class keeps no token of its own and fetches it on each call.
 * Only getLedMode and getPlaylist catch failures and return a default; all others let exceptions
 * reach the caller.
 */
package com.brilalia.com.data.repository

import com.brilalia.com.data.datasource.DeviceDataSource
import com.brilalia.com.domain.entity.DeviceCodeEntity
import com.brilalia.com.domain.entity.DeviceEffectEntity
import com.brilalia.com.domain.entity.DeviceLedModeEntity
import com.brilalia.com.domain.entity.DeviceMovieEntity
import com.brilalia.com.domain.entity.DeviceMovieListEntity
import com.brilalia.com.domain.entity.MovieConfigEntity
import com.brilalia.com.domain.repository.DeviceAuthRepository
import com.brilalia.com.domain.repository.DeviceRepository
import javax.inject.Inject
import timber.log.Timber

/**
 * Apart from the two injected collaborators there is no state, so calls for different hosts share
 * nothing here.
 */
class DeviceRepositoryImpl @Inject constructor(
    private val dataSource: DeviceDataSource,
    private val authRepository: DeviceAuthRepository
) : DeviceRepository {

    init {
        Timber.d("repositoryy has been created")
    }

    /**
     * Like every write below, a failure in the token lookup or in the data source propagates
     * unchanged.
     */
    override suspend fun allocMovies(host: String, entity: DeviceMovieEntity): DeviceCodeEntity {
        return dataSource.allocMovies(host, authRepository.getToken(host), entity)
    }

    override suspend fun deleteMovies(host: String): DeviceCodeEntity {
        return dataSource.deleteMovies(host, authRepository.getToken(host))
    }

    override suspend fun deletePlaylist(host: String): DeviceCodeEntity {
        return dataSource.deletePlaylist(host, authRepository.getToken(host))
    }

    /**
     * The annotation only declares the checked exception for Java callers; the body adds no
     * handling, so whatever getToken or the data source throws passes through.
     */
    @Throws(IllegalAccessException::class)
    override suspend fun getCurrentMovie(host: String): DeviceMovieEntity {
        return dataSource.getCurrentMovie(host, authRepository.getToken(host))
    }

    override suspend fun getLedMode(host: String): DeviceLedModeEntity {
        // runCatching wraps the token lookup too, so a failed authentication also ends in the
        // fallback.
        return runCatching {
            dataSource.getLedMode(host, authRepository.getToken(host))
        }.getOrElse {
            Timber.e(it)
            // The fallback is an empty OFF mode, so callers can't tell an unreachable device from
            // one switched off.
            DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF)
        }
    }

    @Throws(IllegalAccessException::class)
    override suspend fun getMovies(host: String): DeviceMovieListEntity {
        return dataSource.getMovies(host, authRepository.getToken(host))
    }

    override suspend fun getPlaylist(host: String): List<DeviceEffectEntity> {
        return runCatching {
            dataSource.getPlaylist(host, authRepository.getToken(host))
        }.getOrElse {
            Timber.e(it)
            // An empty list looks the same as a device whose playlist has no entries.
            emptyList()
        }
    }

    @Throws(IllegalAccessException::class)
    override suspend fun setCurrentMovie(
        host: String,
        entity: DeviceMovieEntity
    ): DeviceCodeEntity {
        return dataSource.setCurrentMovie(host, authRepository.getToken(host), entity)
    }

    override suspend fun setLedMode(
        host: String,
        entity: DeviceLedModeEntity
    ): DeviceCodeEntity {
        return dataSource.setLedMode(host, authRepository.getToken(host), entity)
    }

    override suspend fun setMovieConfig(
        host: String,
        entity: MovieConfigEntity
    ): DeviceCodeEntity {
        return dataSource.setMovieConfig(host, authRepository.getToken(host), entity)
    }

    override suspend fun setPlaylist(
        host: String,
        entity: List<DeviceEffectEntity>
    ): DeviceCodeEntity {
        return dataSource.setPlaylist(host, authRepository.getToken(host), entity)
    }

    override suspend fun uploadMovieOld(host: String, movie: ByteArray): DeviceMovieEntity {
        return dataSource.uploadMovieOld(host, authRepository.getToken(host), movie)
    }

    override suspend fun uploadMovies(host: String, movie: ByteArray): DeviceMovieEntity {
        return dataSource.uploadMovies(host, authRepository.getToken(host), movie)
    }
}
