/*
 * Declares suspending device calls, each addressed by a host string. They upload, allocate,
 * select, list and delete movies, set, read and delete the playlist, read and set the LED mode,
 * and set movie configuration. Most write operations return a nullable DeviceCodeEntity, and the
 * reads return nullable entities.
 */
package com.brilalia.com.domain.repository

import com.brilalia.com.domain.entity.DeviceCodeEntity
import com.brilalia.com.domain.entity.DeviceEffectEntity
import com.brilalia.com.domain.entity.DeviceLedModeEntity
import com.brilalia.com.domain.entity.DeviceMovieEntity
import com.brilalia.com.domain.entity.DeviceMovieListEntity
import com.brilalia.com.domain.entity.MovieConfigEntity

interface DeviceRepository {

    /**
     * Sends raw movie bytes and returns the stored movie's entity, or null; uploadMovieOld has the
     * same signature and return type.
     */
    suspend fun uploadMovies(host: String, movie: ByteArray): DeviceMovieEntity?

    @Throws(IllegalAccessException::class)
    suspend fun setCurrentMovie(host: String, entity: DeviceMovieEntity): DeviceCodeEntity?

    @Throws(IllegalAccessException::class)
    suspend fun getCurrentMovie(host: String): DeviceMovieEntity?

    suspend fun deleteMovies(host: String): DeviceCodeEntity?

    @Throws(IllegalAccessException::class)
    suspend fun getMovies(host: String): DeviceMovieListEntity?

    suspend fun deletePlaylist(host: String): DeviceCodeEntity?

    suspend fun setPlaylist(host: String, entity: List<DeviceEffectEntity>): DeviceCodeEntity?

    suspend fun getPlaylist(host: String): List<DeviceEffectEntity>?

    suspend fun getLedMode(host: String): DeviceLedModeEntity?

    suspend fun setLedMode(host: String, entity: DeviceLedModeEntity): DeviceCodeEntity?

    suspend fun setMovieConfig(host: String, entity: MovieConfigEntity): DeviceCodeEntity?

    suspend fun allocMovies(host: String, entity: DeviceMovieEntity): DeviceCodeEntity?

    suspend fun uploadMovieOld(host: String, movie: ByteArray): DeviceMovieEntity?
}
