/*
 * Manages movies stored on a network device by calling the device's local HTTP API. Each public
 * method first looks up an auth token by the device's MAC address, then calls the API at the
 * device's host address and family path inside retry, and converts the result into a TResult.
 * Transport failures are mapped by deviceFailureMapper.getFailure. A response that arrives but
 * fails its own status check is logged and mapped by getFailureWithCode. A successful list read
 * stores the list in the per-device movies cache, and a successful write clears that cache.
 */
package com.dorvonix.repository

import com.android.app.datasource.DeviceAuthDataSource
import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.datasource.api.mapper.LocalDeviceCodeMapper
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DeviceMovieListEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.device.network.api.LocalDeviceApi
import com.dorvonix.device.network.data.DeviceFailureMapper
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import com.dorvonix.entities.remote.device.DeviceCodeRemote
import com.dorvonix.entities.remote.device.DeviceMovieListRemote
import com.dorvonix.entities.responses.TResult
import com.dorvonix.entities.responses.isSuccess
import com.dorvonix.extensions.DeviceCodeRemoteExtensions.isSuccess
import com.dorvonix.mappers.LocalDeviceMovieMapper
import com.dorvonix.tools.retry
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

@Singleton
class DeviceMovieRepository @Inject constructor(
	internal val localApi: LocalDeviceApi,
	private val deviceAuthDataSource: DeviceAuthDataSource,
	private val deviceRemoteDataSource: DeviceRemoteDataSource,
	private val localCodeMapper: LocalDeviceCodeMapper,
	private val localMovieMapper: LocalDeviceMovieMapper,
	internal val deviceFailureMapper: DeviceFailureMapper,
) {
	/**
	 * TAG labels every Timber error line written by the response handlers.
	 */
	companion object {
		private const val TAG = "DeviceMovieRepository"
	}

	/**
	 * The entity is mapped to its remote form and the token is fetched before retry starts, so
	 * every attempt sends the same body and token.
	 */
	suspend fun allocMovie(
		device: DorvonixNetworkDevice,
		entity: DeviceMovieEntity
	): TResult<DeviceCodeEntity, ErrorResponse> {
		val uploadMovie = localMovieMapper.toRemote(entity)
		val authToken = deviceAuthDataSource.getToken(device.macAddress)

		return retry {
			when (val result = localApi.allocMovie(device.hostAddress, device.deviceFamilyPath.value, authToken, uploadMovie)) {
				is ApiResult.Success -> handleAllocMovieResult(device, result.value)
				is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
			}
		}
	}

	/**
	 * On success, the movies cache for this device's MAC address is cleared so it no longer holds
	 * a list from before the allocation. On failure, the code in the response is logged and
	 * mapped, and the cache stays as it was.
	 */
	internal suspend fun handleAllocMovieResult(
		device: DorvonixNetworkDevice,
		res: DeviceCodeRemote
	): TResult<DeviceCodeEntity, ErrorResponse> {
		return if (res.isSuccess()) {
			val mapped = localCodeMapper.fromRemote(res)
			deviceRemoteDataSource.clearMoviesCache(device.macAddress)
			TResult.Success(mapped)
		} else {
			Timber.tag(TAG).e("Alloc movies failed with code ${res.code}")
			TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
		}
	}

	/**
	 * Only entity.uniqueId identifies the movie to the device; the rest of the entity is not sent.
	 */
	suspend fun deleteMovie(
		device: DorvonixNetworkDevice,
		entity: DeviceMovieEntity
	): TResult<DeviceCodeEntity, ErrorResponse> {
		val authToken = deviceAuthDataSource.getToken(device.macAddress)

		return retry {
			when (val result =
				localApi.deleteMovie(device.hostAddress, device.deviceFamilyPath.value, entity.uniqueId, authToken)) {
				is ApiResult.Success -> handleDeleteMovie(device, result.value)
				is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
			}
		}
	}

	/**
	 * Follows the same rules as handleAllocMovieResult: the cache is cleared only when the
	 * response passes isSuccess, and otherwise its code is logged and mapped.
	 */
	internal suspend fun handleDeleteMovie(
		device: DorvonixNetworkDevice,
		res: DeviceCodeRemote
	): TResult<DeviceCodeEntity, ErrorResponse> {
		return if (res.isSuccess()) {
			val mapped = localCodeMapper.fromRemote(res)
			deviceRemoteDataSource.clearMoviesCache(device.macAddress)
			TResult.Success(mapped)
		} else {
			Timber.tag(TAG).e("Delete movie failed with code ${res.code}")
			TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
		}
	}

	/**
	 * Unlike the other write methods, this one clears the cache outside retry. Its handler takes
	 * no device, so that step happens here.
	 */
	suspend fun deleteMovies(device: DorvonixNetworkDevice): TResult<DeviceCodeEntity, ErrorResponse> {
		val authToken = deviceAuthDataSource.getToken(device.macAddress)

		val result = retry {
			when (val result = localApi.deleteMovies(device.hostAddress, device.deviceFamilyPath.value, authToken)) {
				is ApiResult.Success -> handleDeleteMovies(result.value)
				is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
			}
		}

		// The cache is cleared only when the final retried result is a success. A transport
		// failure or a failing response code leaves the cache unchanged.
		if (result.isSuccess())
			deviceRemoteDataSource.clearMoviesCache(device.macAddress)

		return result
	}

	/**
	 * Does not suspend and does not touch the cache; it only maps the response or logs and maps
	 * its code.
	 */
	internal fun handleDeleteMovies(res: DeviceCodeRemote): TResult<DeviceCodeEntity, ErrorResponse> {
		return if (res.isSuccess()) {
			val mapped = localCodeMapper.fromRemote(res)
			TResult.Success(mapped)
		} else {
			Timber.tag(TAG).e("Delete movies failed with code ${res.code}")
			TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
		}
	}

	suspend fun getMovies(device: DorvonixNetworkDevice): TResult<DeviceMovieListEntity, ErrorResponse> {
		val authToken = deviceAuthDataSource.getToken(device.macAddress)

		return retry {
			when (val result = localApi.getMovies(device.hostAddress, device.deviceFamilyPath.value, authToken)) {
				is ApiResult.Success -> handleGetMoviesResult(device, result.value)
				is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
			}
		}
	}

	/**
	 * The mapped list is stored under the device's MAC address, replacing any earlier entry, and
	 * only when the response passes isSuccess. A failure logs the code and leaves the cached list
	 * in place.
	 */
	internal suspend fun handleGetMoviesResult(
		device: DorvonixNetworkDevice,
		res: DeviceMovieListRemote
	): TResult<DeviceMovieListEntity, ErrorResponse> {
		return if (res.isSuccess()) {
			val mapped = localMovieMapper.fromRemote(res)
			deviceRemoteDataSource.setMoviesCache(device.macAddress, mapped)
			TResult.Success(mapped)
		} else {
			Timber.tag(TAG).e("Get movies failed with code ${res.code}")
			TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
		}
	}

	/**
	 * The whole byte array is wrapped once as an application/octet-stream body before retry, so
	 * every attempt sends the same body object.
	 */
	suspend fun uploadMovies(device: DorvonixNetworkDevice, movie: ByteArray): TResult<DeviceCodeEntity, ErrorResponse> {
		val authToken = deviceAuthDataSource.getToken(device.macAddress)
		val movieBody = movie.toRequestBody("application/octet-stream".toMediaType())

		return retry {
			when (val result =
				localApi.uploadMovies(device.hostAddress, device.deviceFamilyPath.value, authToken, movieBody)) {
				is ApiResult.Success -> handleUploadMoviesResult(device, result.value)
				is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
			}
		}
	}

	/**
	 * A successful upload clears this device's cached list, the same as allocation and single
	 * deletion.
	 */
	internal suspend fun handleUploadMoviesResult(
		device: DorvonixNetworkDevice,
		res: DeviceCodeRemote
	): TResult<DeviceCodeEntity, ErrorResponse> {
		return if (res.isSuccess()) {
			val mapped = localCodeMapper.fromRemote(res)
			deviceRemoteDataSource.clearMoviesCache(device.macAddress)
			TResult.Success(mapped)
		} else {
			Timber.tag(TAG).e("Upload movies failed with code ${res.code}")
			TResult.Failure(deviceFailureMapper.getFailureWithCode(res))
		}
	}
}
