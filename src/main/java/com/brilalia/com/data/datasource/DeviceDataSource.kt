/*
 * Declares suspending calls to a device at host, each carrying a token, covering LED mode, the
 * current movie, the movie list, movie upload and configuration, and the playlist. Every getter,
 * plus setCurrentMovie, is declared to throw IllegalAccessException. The other setters and the
 * deletes return a DeviceCodeEntity status, and uploads return a DeviceMovieEntity.
 */
package com.brilalia.com.data.datasource

import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceEffectEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DeviceMovieListEntity
import com.android.app.entity.MovieConfigEntity

interface DeviceDataSource {
    @Throws(IllegalAccessException::class)
    suspend fun getLedMode(host: String, token: String): DeviceLedModeEntity
    suspend fun setLedMode(host: String, token: String, entity: DeviceLedModeEntity): DeviceCodeEntity
    @Throws(IllegalAccessException::class)
    suspend fun setCurrentMovie(host: String, token: String, entity: DeviceMovieEntity): DeviceCodeEntity

    @Throws(IllegalAccessException::class)
    suspend fun getMovies(host: String, token: String): DeviceMovieListEntity
    suspend fun setMovieConfig(host: String, token: String, entity: MovieConfigEntity): DeviceCodeEntity
    /**
     * Both upload variants take the same raw movie bytes and return the resulting
     * DeviceMovieEntity.
     */
    suspend fun uploadMovieOld(host: String, token: String, movie: ByteArray): DeviceMovieEntity
    suspend fun uploadMovies(host: String, token: String, movie: ByteArray): DeviceMovieEntity

    @Throws(IllegalAccessException::class)
    suspend fun getCurrentMovie(host: String, token: String): DeviceMovieEntity
    /**
     * Takes a DeviceMovieEntity but returns only a DeviceCodeEntity status.
     */
    suspend fun allocMovies(host: String, token: String, entity: DeviceMovieEntity): DeviceCodeEntity
    /**
     * Takes no identifier beyond host and token, so it cannot target a single movie.
     */
    suspend fun deleteMovies(host: String, token: String): DeviceCodeEntity

    @Throws(IllegalAccessException::class)
    suspend fun getPlaylist(host: String, token: String): List<DeviceEffectEntity>
    /**
     * Takes the full list of playlist entries in one call rather than a single entry.
     */
    suspend fun setPlaylist(
        host: String,
        token: String,
        entity: List<DeviceEffectEntity>
    ): DeviceCodeEntity
    /**
     * Like deleteMovies, this takes only host and token, with no entry to select.
     */
    suspend fun deletePlaylist(host: String, token: String): DeviceCodeEntity
}
