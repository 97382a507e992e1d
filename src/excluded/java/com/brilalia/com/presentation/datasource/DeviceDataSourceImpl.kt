/*
 * Implements DeviceDataSource by sending each device operation as an HTTP request through
 * DeviceApi to the device at the given host. Every public method follows the same path: reject
 * hosts that isLocalHost accepts, map any domain entity to its remote form with the matching
 * mapper, call the endpoint built by buildApiUrl with the token, require the reply code to equal
 * 1000, then map the reply back to a domain entity. The class keeps no mutable state of its own;
 * the API and mappers are injected. Only deleteMovies absorbs failures and returns a mapped
 * default reply instead of throwing.
 */
package com.brilalia.com.presentation.datasource

import android.net.Uri

import com.brilalia.com.data.datasource.DeviceDataSource
import com.brilalia.com.domain.entity.DeviceCodeEntity
import com.brilalia.com.domain.entity.DeviceEffectEntity
import com.brilalia.com.domain.entity.DeviceLedModeEntity
import com.brilalia.com.domain.entity.DeviceMovieEntity
import com.brilalia.com.domain.entity.DeviceMovieListEntity
import com.brilalia.com.domain.entity.MovieConfigEntity
import com.brilalia.com.presentation.api.DeviceApi
import com.brilalia.com.presentation.api.mapper.DeviceCodeMapper
import com.brilalia.com.presentation.api.mapper.DeviceLedModeMapper
import com.brilalia.com.presentation.api.mapper.DeviceMovieMapper
import com.brilalia.com.presentation.api.mapper.DevicePlaylistMapper
import com.brilalia.com.presentation.api.mapper.MovieConfigMapper
import com.brilalia.com.presentation.api.response.DeviceCodeRemote
import com.brilalia.com.presentation.ui.ext.isLocalHost

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Not every mapper is used in both directions: codeMapper only reads replies and movieConfigMapper
 * only builds requests, while the movie, LED mode and playlist mappers do both.
 */
class DeviceDataSourceImpl @Inject constructor(
    private val api: DeviceApi,
    private val playlistMapper: DevicePlaylistMapper,
    private val movieMapper: DeviceMovieMapper,
    private val codeMapper: DeviceCodeMapper,
    private val ledModeMapper: DeviceLedModeMapper,
    private val movieConfigMapper: MovieConfigMapper,
) : DeviceDataSource{

    private fun buildApiUrl(host: String, path: String): String {

        return Uri.Builder()
            .scheme("http")
            .authority(host)
            .appendEncodedPath(path)
            .build()
            .toString()

    }

    /**
     * The reply code is checked before mapping, so a code other than 1000 raises
     * IllegalStateException with the given message and codeMapper never sees a failed reply.
     */
    override suspend fun allocMovies(
        host: String,
        token: String,
        entity: DeviceMovieEntity
    ): DeviceCodeEntity {
        // This guard is repeated in every method and throws before any URL is built or request is
        // sent.
        if (host.isLocalHost()) {
            throw IllegalAccessException("localhost demo device")
        }
        return codeMapper.fromRemote(
            api.allocMovies(
                url = buildApiUrl(host, "xled/v1/movies/new"),
                token = token,
                movie = movieMapper.toRemote(entity)
            ).also { check(it.code == 1000) { "Alloc movies failed" } }
        )
    }

    /**
     * Here the localhost guard sits inside runCatching, so a localhost host also ends in the
     * default reply rather than an exception.
     */
    override suspend fun deleteMovies(
        host: String,
        token: String
    ): DeviceCodeEntity {
        // Any failure falls back to a default code response
        val result = runCatching {
            if (host.isLocalHost()) {
                throw IllegalAccessException("localhost demo device")
            }
            api.deleteMovies(
                url = buildApiUrl(host, "xled/v1/movies"),
                token = token,
            ).also { check(it.code == 1000) { "Delete movies failed" } }
        }.getOrElse {
            // Callers receive a mapped DeviceCodeRemote() whether the cause was the guard, a
            // failed call or a code other than 1000.
            DeviceCodeRemote()
        }
        return codeMapper.fromRemote(result)
    }

    override suspend fun deletePlaylist(
        host: String,
        token: String
    ): DeviceCodeEntity {
        if (host.isLocalHost()) {
            throw IllegalAccessException("localhost demo device")
        }
        return codeMapper.fromRemote(
            api.deletePlaylist(
                url = buildApiUrl(host, "xled/v1/playlist"),
                token = token,
            ).also { check(it.code == 1000) { "Delete playlist failed" } }
        )
    }

    /**
     * The read uses the playlist/current path, while setCurrentMovie writes to movies/current;
     * both carry DeviceMovieEntity through movieMapper.
     */
    override suspend fun getCurrentMovie(
        host: String,
        token: String
    ): DeviceMovieEntity {
        if (host.isLocalHost()) {
            throw IllegalAccessException("localhost demo device")
        }
        return movieMapper.fromRemote(
            api.getCurrentMovie(
                url = buildApiUrl(host, "xled/v1/playlist/current"),
                token = token,
            ).also { check(it.code == 1000) { "Get current movie failed" } }
        )
    }

    /**
     * This method uses the same URL as setLedMode; the DeviceApi method chosen determines which
     * request is made.
     */
    override suspend fun getLedMode(
        host: String,
        token: String
    ): DeviceLedModeEntity {
        if (host.isLocalHost()) {
            throw IllegalAccessException("localhost demo device")
        }
        return ledModeMapper.fromRemote(
            api.getLedMode(
                url = buildApiUrl(host, "xled/v1/led/mode"),
                token = token,
            ).also { check(it.code == 1000) { "Get led mode failed" } }
        )

    }

    /**
     * The movies list uses the same URL as deleteMovies, and movieMapper.fromRemote converts the
     * list reply here into DeviceMovieListEntity.
     */
    override suspend fun getMovies(
        host: String,
        token: String
    ): DeviceMovieListEntity {
        if (host.isLocalHost()) {
            throw IllegalAccessException("localhost demo device")
        }
        return movieMapper.fromRemote(
            api.getMovies(
                url = buildApiUrl(host, "xled/v1/movies"),
                token = token,
            ).also { check(it.code == 1000) { "Get movies failed" } }
        )

    }

    /**
     * The playlist URL is shared with deletePlaylist and setPlaylist, and the reply is mapped into
     * a list of effects.
     */
    override suspend fun getPlaylist(
        host: String,
        token: String
    ): List<DeviceEffectEntity> {
        if (host.isLocalHost()) {
            throw IllegalAccessException("localhost demo device")
        }
        return playlistMapper.fromRemote(
            api.getPlaylist(
                url = buildApiUrl(host, "xled/v1/playlist"),
                token = token,
            ).also { check(it.code == 1000) { "Get playlist failed" } }
        )
    }

    /**
     * The entity is converted with movieMapper.toRemote before the request is made, so any mapping
     * failure occurs before the network call.
     */
    override suspend fun setCurrentMovie(
        host: String,
        token: String,
        entity: DeviceMovieEntity
    ): DeviceCodeEntity {
        if (host.isLocalHost()) {
            throw IllegalAccessException("localhost demo device")
        }
        return codeMapper.fromRemote(
            api.setCurrentMovie(
                url = buildApiUrl(host, "xled/v1/movies/current"),
                token = token,
                movie = movieMapper.toRemote(entity)
            ).also { check(it.code == 1000) { "Set current movie failed" } }
        )

    }

    /**
     * The entity goes through ledModeMapper.toRemote, the inverse of the mapping used by
     * getLedMode on the same path.
     */
    override suspend fun setLedMode(
        host: String,
        token: String,
        entity: DeviceLedModeEntity
    ): DeviceCodeEntity {
        if (host.isLocalHost()) {
            throw IllegalAccessException("localhost demo device")
        }
        return codeMapper.fromRemote(
            api.setLedMode(
                url = buildApiUrl(host, "xled/v1/led/mode"),
                token = token,
                mode = ledModeMapper.toRemote(entity)
            ).also { check(it.code == 1000) { "Set led mode failed" } }
        )
    }

    /**
     * The config is sent to led/movie/config after mapping with movieConfigMapper, and the
     * returned code reply must equal 1000.
     */
    override suspend fun setMovieConfig(
        host: String,
        token: String,
        entity: MovieConfigEntity
    ): DeviceCodeEntity {
        if (host.isLocalHost()) {
            throw IllegalAccessException("localhost demo device")
        }
        return codeMapper.fromRemote(
            api.setMovieConfig(
                url = buildApiUrl(host, "xled/v1/led/movie/config"),
                token = token,
                config = movieConfigMapper.toRemote(entity)
            ).also { check(it.code == 1000) { "Alloc movies failed" } }
        )
    }

    /**
     * The whole list is mapped and sent in one request, and the reply is reduced to a code entity.
     */
    override suspend fun setPlaylist(
        host: String,
        token: String,
        entity: List<DeviceEffectEntity>
    ): DeviceCodeEntity {
        if (host.isLocalHost()) {
            throw IllegalAccessException("localhost demo device")
        }
        return codeMapper.fromRemote(
            api.setPlaylist(
                url = buildApiUrl(host, "xled/v1/playlist"),
                token = token,
                playlist = playlistMapper.toRemote(entity)
            ).also { check(it.code == 1000) { "Set playlist failed" } }
        )
    }

    /**
     * This uploads to led/movie/full, whereas uploadMovies targets movies/full; both map the reply
     * into DeviceMovieEntity.
     */
    override suspend fun uploadMovieOld(
        host: String,
        token: String,
        movie: ByteArray
    ): DeviceMovieEntity {
        if (host.isLocalHost()) {
            throw IllegalAccessException("localhost demo device")
        }
        // The raw bytes become the request body as-is, labelled application/octet-stream; this
        // constant media type string parses, so toMediaTypeOrNull yields a non-null type.
        val file = movie.toRequestBody("application/octet-stream".toMediaTypeOrNull())
        return movieMapper.fromRemote(
            api.uploadMovie(
                url = buildApiUrl(host, "xled/v1/led/movie/full"),
                token = token,
                file = file
            ).also { check(it.code == 1000) { "Upload movies failed" } }
        )
    }

    /**
     * Apart from the movies/full path and the DeviceApi method called, this matches
     * uploadMovieOld, including the byte body and the 1000 code check.
     */
    override suspend fun uploadMovies(
        host: String,
        token: String,
        movie: ByteArray
    ): DeviceMovieEntity {
        if (host.isLocalHost()) {
            throw IllegalAccessException("localhost demo device")
        }
        val file = movie.toRequestBody("application/octet-stream".toMediaTypeOrNull())
        return movieMapper.fromRemote(
            api.uploadMovies(
                url = buildApiUrl(host, "xled/v1/movies/full"),
                token = token,
                file = file
            ).also { check(it.code == 1000) { "Upload movies failed" } }
        )
    }
}
