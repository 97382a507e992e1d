/*
 * Wraps per-device XLedClient calls into callback-driven operations for a single light or a group
 * of lights: switching LED modes, uploading movies and layouts, saving playlists, setting timers
 * and brightness, and finding devices on the network. Groups are handled two ways. Reads and
 * playlist edits go to the group master found by getGroupMaster, while mode changes and uploads go
 * to every member and join the answers through a shared counter before calling the listener. Most
 * write flows switch the lights OFF through setLedMode first and start the next step from its
 * success callback. Discovery state in mDiscovering and hostDiscoveryList is shared by
 * discoverLogin, the retry helpers and stop, and mutexDiscovering guards it.
 */
package com.dorvonix.network.xled.client

import android.content.Context
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.core.Session
import com.dorvonix.core.manager.MusicManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.network.UDPProtocolManager
import com.dorvonix.core.manager.network.WifiNetworkManager
import com.dorvonix.extension.delayAction
import com.dorvonix.extension.doAsync
import com.dorvonix.extension.getBrightness
import com.dorvonix.extension.getDeviceConfiguration
import com.dorvonix.extension.getDeviceConfigurationForReset
import com.dorvonix.extension.getDevices
import com.dorvonix.extension.getDriverParamsRequest
import com.dorvonix.extension.getGroupMaster
import com.dorvonix.extension.getLedMode
import com.dorvonix.extension.getStripePortions
import com.dorvonix.extension.getTimer
import com.dorvonix.extension.isGetSummarySupported
import com.dorvonix.extension.setBrightness
import com.dorvonix.extension.setCurrentMode
import com.dorvonix.extension.setLedMode
import com.dorvonix.extension.setPreviousLedMode
import com.dorvonix.extension.setTimerWithRetry
import com.dorvonix.extension.supportMusic
import com.dorvonix.extension.supportStrongGroup
import com.dorvonix.extension.toByteArray
import com.dorvonix.extension.truncate
import com.dorvonix.extension.uploadLayout
import com.dorvonix.extension.uploadMovie
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DeviceLayout
import com.dorvonix.model.Effect
import com.dorvonix.model.MicFilters
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.LedMode
import com.dorvonix.model.network.PlaylistEntry
import com.dorvonix.model.network.request.AllocMovieRequest
import com.dorvonix.model.network.request.BrightnessRequest
import com.dorvonix.model.network.request.LedConfigRequest
import com.dorvonix.model.network.request.LedModeRequest
import com.dorvonix.model.network.request.MovieConfigRequest
import com.dorvonix.model.network.request.MovieParamsRequest
import com.dorvonix.model.network.request.SavePlaylistRequest
import com.dorvonix.model.network.request.SetCurrentMovieRequest
import com.dorvonix.model.network.request.TimerRequest
import com.dorvonix.model.network.response.Filter
import com.dorvonix.model.network.response.GestaltResponse
import com.dorvonix.model.network.response.GetAllMoviesResponse
import com.dorvonix.model.network.response.GetCurrentDriverSetResponse
import com.dorvonix.model.network.response.GetCurrentMovieResponse
import com.dorvonix.model.network.response.GetCurrentMusicDriverResponse
import com.dorvonix.model.network.response.GetLedModeResponse
import com.dorvonix.model.network.response.GetPlaylistResponse
import com.dorvonix.model.network.response.GetTimerResponse
import com.dorvonix.model.network.response.MicSampleResponse
import com.dorvonix.model.network.response.Music
import com.dorvonix.model.network.response.MusicEnabledResponse
import com.dorvonix.model.network.response.NetworkScanResultsResponse
import com.dorvonix.model.network.response.NetworkStatusResponse
import com.dorvonix.model.network.response.SetCurrentMusicDriverResponse
import com.dorvonix.model.network.response.SummaryResponse
import com.dorvonix.model.network.response.Timer
import com.dorvonix.util.CalibrationUtils
import com.dorvonix.util.FileUtils
import com.dorvonix.util.TLog
import com.dorvonix.util.TUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Semaphore
import kotlin.math.roundToInt

object NetworkClient {
	/**
	 * Pause before a discovery retry, passed to Thread.sleep, which counts in milliseconds, so the
	 * wait is 15 ms.
	 */
	private const val WAIT_TIME = 15L
	/**
	 * True while a discovery run still accepts hosts. discoverLogin sets it, the first accepted
	 * host clears it when justFirst is set, and stop clears it. The retry helpers read it to
	 * decide whether to try again.
	 */
	private var mDiscovering = false
	/**
	 * Dispatcher for the background work started with doAsync, resolved to Dispatchers.IO on first
	 * use.
	 */
	private val mDispatcher: CoroutineDispatcher by lazy {
        return@lazy Dispatchers.IO
    }
	/**
	 * Lock held while mDiscovering and hostDiscoveryList are read or changed by discovery set-up,
	 * endpoint callbacks and stop.
	 */
	private val mutexDiscovering = Any()
	/**
	 * Hosts already reported in the current discovery run, so each host is reported only once. It
	 * stays null until discoverLogin creates it, and stop sets it back to null so the next run
	 * starts empty.
	 */
	private var hostDiscoveryList: MutableList<String>? = null
	/**
	 * Lock held by getPlaylist only while it picks the target client and issues the request. The
	 * request's callback runs later, outside it.
	 */
	val getPlaylistLock = Any()

	/**
	 * Deletes the stored movies on each device in the array and reports once, after every device
	 * has answered.
	 */
	fun deleteDevicesMovies(
		devicesList: Array<DorvonixDevice>,
		listener: GenericResponseListener?
	) {
		// Each answer counts down, success or not, and the last answer decides which callback
		// fires. With devices A and B, if A fails and B then succeeds, onSuccess is called and A's
		// exception is not forwarded. An empty array never calls the listener.
		var remaining = devicesList.size
		devicesList.forEach { device ->
			deleteDeviceMovies(device, object : GenericResponseListener {
				override fun onSuccess() {
					remaining -= 1
					if (remaining <= 0) {
						listener?.onSuccess()
					}
				}

				override fun onError(exception: Exception?) {
					remaining -= 1
					if (remaining <= 0) {
						listener?.onError(exception)
					}
				}
			})
		}
	}

	/**
	 * Deletes the movies of one device through its client and logs the outcome with the device's
	 * bssid. A null device makes no request and never answers the listener.
	 */
	@JvmStatic
	fun deleteDeviceMovies(device: DorvonixDevice?, listener: GenericResponseListener?) {
		device?.let {
			deleteMovies(it.client, object : GenericResponseListener {
				override fun onSuccess() {
					Logger.getInstance().log(
						"DELETEMOVIES",
						"Delete movies success for device $it id: ${it.deviceBssid}",
						LogLevel.DEBUG
					)
					listener?.onSuccess()
				}

				override fun onError(exception: Exception?) {
					Logger.getInstance().log(
						"DELETEMOVIES",
						"Delete movies error for device $it id: ${it.deviceBssid}",
						LogLevel.ERROR
					)
					listener?.onError(exception)
				}
			})
		}
	}

	/**
	 * An error without a description becomes "Generic Error". When client is null, the elvis
	 * branch reports "Client is null" at once.
	 */
	@JvmStatic
	fun deleteMovies(client: XLedClient?, response: GenericResponseListener) {
		client?.deleteMovies {
			if (it.isSuccess) {
				response.onSuccess()
			} else {
				response.onError(Exception(it.error?.description ?: "Generic Error"))
			}
		} ?: response.onError(Exception("Client is null"))
	}

	/**
	 * Recovery path: switches every member OFF, deletes their movies, then reports onError with
	 * the exception that started it, even when the deletion succeeded, so the caller still sees
	 * the first failure.
	 */
	private fun deleteMoviesOnError(
		device: DorvonixDevice,
		listener: GenericResponseListener?,
		exception: Exception? = null,
		retry: Boolean = true
	) {
		val devicesList = device.devicesList
		setLedMode(
			devicesList,
			LedModeRequest(LedMode.OFF),
			listener = object : GenericResponseListener {
				override fun onSuccess() {
					deleteDevicesMovies(devicesList, object : GenericResponseListener {
						override fun onSuccess() {
							// Deletion worked, yet the earlier exception is still delivered as an
							// error.
							listener?.onError(exception)
						}

						override fun onError(exception: Exception?) {
							listener?.onError(exception)
						}
					})
				}

				// A failure to switch OFF is tried once more with retry false. A second failure
				// reports the setLedMode error, not the earlier exception.
				override fun onError(error: Exception?) {
					if (retry) {
						deleteMoviesOnError(device, listener, exception, false)
					} else {
						listener?.onError(error)
					}
				}
			}
		)
	}

	/**
	 * Switches the lights OFF, then deletes the movies of every member. The first step that fails
	 * ends the chain with onError.
	 */
	@JvmStatic
	@JvmOverloads
	fun deleteMoviesWithSetLedMode(
		device: DorvonixDevice,
		isGroupReset: Boolean = false,
		listener: GenericResponseListener?
	) {
		val deviceList = device.devicesList
		// Normal path: OFF is sent to getDevices() with waitForDelay set to device.isGroup, so for
		// a group the deletion starts 300 ms after every member accepted OFF.
		if (!isGroupReset) {
			setLedMode(
				device.getDevices(),
				LedModeRequest(LedMode.OFF),
				device.isGroup,
				object : GenericResponseListener {
					override fun onSuccess() {
						deleteDevicesMovies(
							deviceList,
							object : GenericResponseListener {
								override fun onSuccess() {
									listener?.onSuccess()
								}

								override fun onError(exception: Exception?) {
									listener?.onError(exception)
								}
							}
						)
					}

					override fun onError(exception: Exception?) {
						listener?.onError(exception)
					}
				}
			)
		} else {
			// Group reset path: OFF goes straight to devicesList, with no delay before the
			// deletion.
			setLedMode(
				deviceList,
				LedModeRequest(LedMode.OFF),
				listener = object : GenericResponseListener {
					override fun onSuccess() {
						deleteDevicesMovies(
							deviceList,
							object : GenericResponseListener {
								override fun onSuccess() {
									listener?.onSuccess()
								}

								override fun onError(exception: Exception?) {
									listener?.onError(exception)
								}
							}
						)
					}

					override fun onError(exception: Exception?) {
						listener?.onError(exception)
					}
				}
			)
		}
	}

	/**
	 * Playlists are kept on the group master, so a group is resolved through getGroupMaster().
	 * When that gives null, the client overload reports "Client is null".
	 */
	private fun deletePlaylist(device: DorvonixDevice, listener: GenericResponseListener) {
		val d = if (device.isGroup) {
			device.getGroupMaster()
		} else {
			device
		}

		deletePlaylist(d?.client, object : GenericResponseListener {
			override fun onSuccess() {
				listener.onSuccess()
			}

			override fun onError(exception: Exception?) {
				listener.onError(exception)
			}
		})
	}

	/**
	 * Maps the playlist delete result to the listener, the same way deleteMovies does.
	 */
	@JvmStatic
	fun deletePlaylist(client: XLedClient?, response: GenericResponseListener) {
		client?.deletePlaylist {
			if (it.isSuccess) {
				response.onSuccess()
			} else {
				response.onError(Exception(it.error?.description ?: "Generic Error"))
			}
		} ?: response.onError(Exception("Client is null"))
	}

	@Synchronized
	fun discoverLogin(
		context: Context?,
		justFirst: Boolean,
		needBssid: Boolean = false,
		listener: DiscoverLoginResponseListener
	) {
		synchronized(mutexDiscovering) {
			// Marks the run active, so discovered endpoints and error retries are accepted.
			mDiscovering = true
			// The list is kept across calls. Hosts found by earlier calls in the same run are not
			// reported again until stop clears it.
			if (hostDiscoveryList == null) {
				hostDiscoveryList = ArrayList()
			}
			val currentSSID = WifiNetworkManager.getInstance().getCurrentSSID(context)
			// Connected to the device's own access point: it answers on a fixed address
			if (currentSSID != null && currentSSID.lowercase(Locale.getDefault()).startsWith("dorvonix")) {
				// With justFirst, the run ends after this host, so later endpoint callbacks and
				// retries are ignored.
				mDiscovering = !justFirst
				if (hostDiscoveryList == null) {
					hostDiscoveryList = ArrayList()
				}
				// The fixed host is reported when it is not yet in the list. With justFirst it is
				// reported and added again even if it is already there.
				if (hostDiscoveryList?.contains("192.168.4.1") == false || justFirst) {
					hostDiscoveryList?.add("192.168.4.1")
					// With needBssid, the bssid is read from a client session opened on the fixed
					// host, and a session without bssid is reported as an error. Without
					// needBssid, a fixed bssid string is passed.
					if (needBssid) {
						Session.getClientAsync(host = "192.168.4.1") { client ->
							val bssid = client?.bssid
							if (bssid != null) {
								listener.onSuccess("192.168.4.1", bssid, null)
							} else {
								listener.onError(Exception("Client is null"))
							}
						}
					} else {
						listener.onSuccess("192.168.4.1", "00:00:00:00:00:00", null)
					}
				}
			} else {
				val eventDiscoveryEndpoint = object : UDPProtocolManager.EventDiscoveryEndpoint {
					override fun onDiscoveredEndpoint(host: String, bssid: String, networkName: String?) {
						synchronized(mutexDiscovering) {
							// Drops endpoints that arrive after the run ended (through stop, or
							// because justFirst was satisfied) and hosts already reported. The
							// check and the add happen under the lock, but the listener is called
							// outside it.
							if (!mDiscovering || hostDiscoveryList?.contains(host) == true) {
								return
							}
							hostDiscoveryList?.add(host)
							// With justFirst, the first accepted host ends the run.
							mDiscovering = !justFirst
						}
						listener.onSuccess(host, bssid, networkName)
					}

					override fun onError(exception: Exception?) {
						// While the run is active, an error leads to a short sleep and a fresh
						// discoverLogin call. Once the run has ended, the error goes to the
						// listener.
						if (mDiscovering) {
							waitAndRetryDiscoverEndpoint(context, justFirst, needBssid, listener)
						} else {
							listener.onError(exception)
						}
					}
				}
				// Passes false as the second argument, where the music variant passes true.
				UDPProtocolManager.getInstance().discoveryEndpoint(context, false, eventDiscoveryEndpoint)
			}
		}
	}

	/**
	 * Discovery for music devices. It does not set mDiscovering, keep a host list or drop repeats,
	 * so every endpoint the UDP layer reports reaches the listener. A null network name is
	 * replaced before the call.
	 */
	@Synchronized
	fun discoverLoginDorvonixMusic(
		context: Context?,
		justFirst: Boolean,
		needBssid: Boolean = false,
		listener: MusicDiscoverLoginResponseListener
	) {
		synchronized(mutexDiscovering) {
			TLog.log(this, "onDiscoveredEndpoint() mDiscovering=$mDiscovering justFirst=$justFirst")
			val eventDiscoveryEndpoint = object : UDPProtocolManager.EventDiscoveryEndpoint {
				override fun onDiscoveredEndpoint(host: String, bssid: String, networkName: String?) {
					listener.onSuccess(host, bssid, networkName ?: "")
				}

				override fun onError(exception: Exception?) {
					// Retries only while mDiscovering is true. This method never sets that flag,
					// so a retry here depends on the state left by discoverLogin or stop.
					if (mDiscovering) {
						waitAndRetryDiscoverEndpointMusic(context, justFirst, needBssid, listener)
					} else {
						listener.onError(exception)
					}
				}
			}
			UDPProtocolManager.getInstance().discoveryEndpoint(context, true, eventDiscoveryEndpoint)
		}
	}

	private fun waitAndRetryDiscoverEndpoint(
		context: Context?,
		justFirst: Boolean,
		needBssid: Boolean,
		listener: DiscoverLoginResponseListener
	) {
		try {
			Thread.sleep(WAIT_TIME)
		} catch (e: InterruptedException) {
		}
		synchronized(this) {
			if (mDiscovering) {
				discoverLogin(context, justFirst, needBssid, listener)
			}
		}
	}

	/**
	 * Music counterpart of waitAndRetryDiscoverEndpoint, restarting discoverLoginDorvonixMusic
	 * under the same monitor.
	 */
	private fun waitAndRetryDiscoverEndpointMusic(
		context: Context?,
		justFirst: Boolean,
		needBssid: Boolean,
		listener: MusicDiscoverLoginResponseListener
	) {
		try {
			Thread.sleep(WAIT_TIME)
		} catch (e: InterruptedException) {
		}
		synchronized(this) {
			if (mDiscovering) {
				discoverLoginDorvonixMusic(context, justFirst, needBssid, listener)
			}
		}
	}

	/**
	 * Reads the stored movie list from the group master for a group, or from the device itself
	 * otherwise.
	 */
	private fun getAllStoredMovies(
		device: DorvonixDevice?,
		retry: Boolean = true,
		response: GetAllStoredMoviesListener
	) {
		val d = if (device?.isGroup == true) {
			device.getGroupMaster()
		} else {
			device
		}
		getAllStoredMovies(d?.client, retry, response)
	}

	/**
	 * When retry is true, a failed read is repeated once with retry false. A null client makes no
	 * request and never answers the listener.
	 */
	private fun getAllStoredMovies(
		client: XLedClient?,
		retry: Boolean,
		response: GetAllStoredMoviesListener
	) {
		client?.getAllStoredMovies {
			if (it.isSuccess) {
				response.onSuccess(it.data)
			} else if (retry) {
				getAllStoredMovies(client, false, response)
			} else {
				response.onError(Exception(it.error?.description ?: "Generic Error"))
			}
		}
	}

	/**
	 * Hands callback it.data without checking isSuccess. The summary treats a missing brightness
	 * as an empty field, not as a failure.
	 */
	private fun getBrightnessForSummary(client: XLedClient?, callback: (Filter?) -> Unit) {
		client.getBrightness {
			callback(it.data)
		}
	}

	/**
	 * Forwards it.data without checking isSuccess. A null client makes no request, so callback
	 * never runs.
	 */
	private fun getCurrentDriverSet(
		client: XLedClient?,
		callback: (GetCurrentDriverSetResponse?) -> Unit
	) {
		client?.getCurrentDriverSet {
			callback(it.data)
		}
	}

	/**
	 * Same pattern as getCurrentDriverSet: it.data is forwarded unchecked, and a null client means
	 * callback never runs.
	 */
	private fun getCurrentMusicDriver(
		client: XLedClient?,
		callback: (GetCurrentMusicDriverResponse?) -> Unit
	) {
		client?.getCurrentMusicDriver {
			callback(it.data)
		}
	}

	/**
	 * Retries once when retry is true. The final failure carries the error description or "Generic
	 * Error", and a null client never answers.
	 */
	private fun getCurrentPlaylistMovie(
		client: XLedClient?,
		retry: Boolean,
		response: GetCurrentMovieListener
	) {
		client?.getCurrentPlaylistMovie {
			if (it.isSuccess) {
				response.onSuccess(it.data)
			} else if (retry) {
				getCurrentPlaylistMovie(client, false, response)
			} else {
				response.onError(Exception(it.error?.description ?: "Generic Error"))
			}
		}
	}

	/**
	 * Reads the current playlist movie from the group master for a group, or from the device
	 * itself otherwise.
	 */
	fun getCurrentPlaylistMovie(
		device: DorvonixDevice?,
		retry: Boolean = true,
		response: GetCurrentMovieListener
	) {
		val d = if (device?.isGroup == true) {
			device.getGroupMaster()
		} else {
			device
		}
		getCurrentPlaylistMovie(d?.client, retry, response)
	}

	/**
	 * Gives callback a Pair of availableFrames and maxCapacity taken from the stored movie
	 * listing. It gives null when the listing fails or returns no data.
	 */
	fun getDeviceAvailableMemory(device: DorvonixDevice?, callback: (Pair<Int, Int>?) -> Unit) {
		getAllStoredMovies(device, response = object : GetAllStoredMoviesListener {
			override fun onSuccess(response: GetAllMoviesResponse?) {
				callback(response?.let { Pair(it.availableFrames, it.maxCapacity) })
			}

			override fun onError(exception: Exception?) {
				callback(null)
			}
		})
	}

	/**
	 * For a group, asks the master for the summary, and falls back to the group object itself when
	 * no master is found.
	 */
	@JvmStatic
	fun getDeviceSummary(
		context: Context?,
		dorvonixDevice: DorvonixDevice?,
		listener: GetSummaryResponseListener?
	) {
		val d = if (dorvonixDevice?.isGroup == true) {
			dorvonixDevice.getGroupMaster() ?: dorvonixDevice
		} else {
			dorvonixDevice
		}
		getDeviceSummary(context, d, d?.client, listener)
	}

	/**
	 * Uses the single summary request when the device supports it, and otherwise builds the
	 * summary from separate reads in getDeviceSummaryCompat. A null device always takes the compat
	 * path, with music off.
	 */
	@JvmStatic
	fun getDeviceSummary(
		context: Context?,
		device: DorvonixDevice?,
		client: XLedClient?,
		listener: GetSummaryResponseListener?
	) {
		if (device != null && device.isGetSummarySupported(context)) {
			// A null client in this branch makes no request and never answers the listener.
			client?.getSummary {
				val data = it.data
				if (it.isSuccess && data != null) {
					listener?.onSuccess(data)
				} else {
					listener?.onError(Exception("Get summary error with code ${it.error?.code} for device $device description : ${it.error?.description}"))
				}
			}
		} else {
			// With a null listener nothing is requested at all.
			listener?.let {
				getDeviceSummaryCompat(
					device != null && device.supportMusic(context),
					client,
					it
				)
			}
		}
	}

	/**
	 * Starts the timer, brightness, LED mode and, if music is supported, music reads at the same
	 * time, and fills one SummaryResponse. Each answer counts down, so with music the listener
	 * fires on the fourth answer (4, 3, 2, 1, 0). Failed parts stay null instead of failing the
	 * summary, and onSuccess only comes once every started read has called back.
	 */
	fun getDeviceSummaryCompat(
		isMusicSupported: Boolean,
		client: XLedClient?,
		listener: GetSummaryResponseListener
	) {
		// Must equal the number of reads started below. A higher value would never report, and a
		// lower one would report before every field is filled.
		var count = if (isMusicSupported) 4 else 3
		val summaryResponse = SummaryResponse()

		getTimerForSummary(client) { timer ->
			summaryResponse.timer = timer
			count -= 1
			checkCounterForSummary(count, listener, summaryResponse)
		}

		getBrightnessForSummary(client) { filter ->
			summaryResponse.brightness = filter
			count -= 1
			checkCounterForSummary(count, listener, summaryResponse)
		}

		getLedModeForSummary(client) { ledMode ->
			summaryResponse.ledMode = ledMode
			count -= 1
			checkCounterForSummary(count, listener, summaryResponse)
		}

		if (isMusicSupported) {
			getMusicForSummary(client) { music ->
				summaryResponse.music = music
				count -= 1
				checkCounterForSummary(count, listener, summaryResponse)
			}
		}
	}

	/**
	 * Reports the summary when the counter reaches zero. Calls with a positive counter do nothing.
	 */
	private fun checkCounterForSummary(
		requestCounter: Int,
		listener: GetSummaryResponseListener,
		summaryResponse: SummaryResponse
	) {
		if (requestCounter <= 0) {
			listener.onSuccess(summaryResponse)
		}
	}

	/**
	 * Reads the mode from the group master, or from the group object itself when there is no
	 * master, and passes the listener straight to the client extension.
	 */
	@JvmStatic
	fun getLedMode(dorvonixDevice: DorvonixDevice?, listener: LedModeResponseListener) {
		val d = if (dorvonixDevice?.isGroup == true) {
			dorvonixDevice.getGroupMaster() ?: dorvonixDevice
		} else {
			dorvonixDevice
		}
		val client = d?.client
		client.getLedMode(listener)
	}

	/**
	 * Wraps the read mode in the summary's LedMode type. A failed read gives callback null.
	 */
	private fun getLedModeForSummary(
		client: XLedClient?,
		callback: (com.dorvonix.model.network.response.LedMode?) -> Unit
	) {
		client.getLedMode(object : LedModeResponseListener {
			override fun onSuccess(mode: GetLedModeResponse?) {
				callback(mode?.let { com.dorvonix.model.network.response.LedMode(it.mode) })
			}

			override fun onError(exception: Exception?) {
				callback(null)
			}
		})
	}

	/**
	 * For a group, reads each member's mode and calls back once with the modes collected. Failures
	 * and null modes are skipped, so the list can be shorter than the group. A group with no
	 * members never calls back.
	 */
	@JvmStatic
	fun getLedModes(dorvonixDevice: DorvonixDevice?, callback: (List<LedMode?>?) -> Unit) {
		if (dorvonixDevice != null && dorvonixDevice.isGroup) {
			val ledModes = mutableListOf<LedMode>()
			val groupDevices = dorvonixDevice.groupDevices
			// Every answer counts down, success or failure, so callback runs once after the last
			// member answered.
			var count = groupDevices?.size ?: 0
			if (count > 0 && groupDevices != null) {
				groupDevices.forEach {
					getLedMode(it, object : LedModeResponseListener {
						override fun onSuccess(mode: GetLedModeResponse?) {
							mode?.let {
								it.mode?.let {
									ledModes.add(it)
								}
							}
							count--
							if (count <= 0) {
								callback(ledModes)
							}
						}

						override fun onError(exception: Exception?) {
							count--
							if (count <= 0) {
								callback(ledModes)
							}
						}
					})
				}
			}
		} else {
			// A single device, or null, gives a one-item list that may hold null, or null itself
			// when the read fails.
			getLedMode(dorvonixDevice, object : LedModeResponseListener {
				override fun onSuccess(mode: GetLedModeResponse?) {
					callback(listOf(mode?.mode))
				}

				override fun onError(exception: Exception?) {
					callback(null)
				}
			})
		}
	}

	/**
	 * Forwards it.data unchecked. A null client makes no request, so callback never runs.
	 */
	private fun getMusicEnabled(
		client: XLedClient?,
		callback: (MusicEnabledResponse?) -> Unit
	) {
		client?.getMusicEnabled {
			callback(it.data)
		}
	}

	/**
	 * Chains the enabled read and the current driver read, so callback runs once after both
	 * answer. Either field of Music may be null when its read returned no data.
	 */
	private fun getMusicForSummary(client: XLedClient?, callback: (Music?) -> Unit) {
		getMusicEnabled(client) { musicEnabled ->
			getCurrentMusicDriver(client) { musicDriver ->
				callback(Music(musicEnabled?.enabled, musicDriver?.name))
			}
		}
	}

	/**
	 * Retries once when retry is true, and passes null after the final failure. A null client
	 * makes no request and never calls back.
	 */
	private fun getPlaylist(client: XLedClient?, retry: Boolean, callback: (GetPlaylistResponse?) -> Unit) {
		client?.getPlaylist {
			if (it.isSuccess) {
				callback(it.data)
			} else if (retry) {
				getPlaylist(client, false, callback)
			} else {
				callback(null)
			}
		}
	}

	/**
	 * Reads the playlist from the group master for a group, or from the device itself, while
	 * holding getPlaylistLock.
	 */
	fun getPlaylist(
		device: DorvonixDevice?,
		retry: Boolean = true,
		callback: (GetPlaylistResponse?) -> Unit
	) {
		synchronized(getPlaylistLock) {
			val d = if (device?.isGroup == true) {
				device.getGroupMaster()
			} else {
				device
			}
			getPlaylist(d?.client, retry, callback)
		}
	}

	/**
	 * Repeats the whole summary on error. With the default 3 there are up to four attempts (3, 2,
	 * 1, 0) before the last error is passed on.
	 */
	@JvmStatic
	@JvmOverloads
	fun getSummaryWithRetry(
		context: Context?,
		device: DorvonixDevice?,
		listener: GetSummaryResponseListener?,
		retries: Int = 3
	) {
		getDeviceSummary(context, device, object : GetSummaryResponseListener {
			override fun onSuccess(summary: SummaryResponse) {
				listener?.onSuccess(summary)
			}

			override fun onError(exception: Exception?) {
				if (retries == 0) {
					listener?.onError(exception)
				} else {
					getSummaryWithRetry(context, device, listener, retries - 1)
				}
			}
		})
	}

	/**
	 * Forwards it.data unchecked. The summary then holds a null timer when the read failed.
	 */
	private fun getTimerForSummary(
		client: XLedClient?,
		callback: (Timer?) -> Unit
	) {
		client.getTimer {
			callback(it.data)
		}
	}

	/**
	 * Sends the configuration and repeats it while retry is above zero, so retry 3 allows up to
	 * four sends before the last error description, or "Generic Error", is reported.
	 */
	private fun movieConfig(
		client: XLedClient,
		request: MovieConfigRequest,
		response: GenericResponseListener,
		retry: Int
	) {
		client.setMovieConfig(request) {
			if (it.isSuccess) {
				response.onSuccess()
			} else if (retry > 0) {
				movieConfig(client, request, response, retry - 1)
			} else {
				response.onError(Exception(it.error?.description ?: "Generic Error"))
			}
		}
	}

	/**
	 * Shared entry point for group configuration and movie parameters, always with three retries.
	 */
	private fun movieConfigWithRetry(
		client: XLedClient,
		request: MovieConfigRequest,
		response: GenericResponseListener
	) {
		movieConfig(client, request, response, 3)
	}

	/**
	 * Runs the reset on the IO dispatcher. A null device, a device that is not a group, or a group
	 * without a member list does nothing and never calls the listener.
	 */
	@JvmStatic
	fun resetGroupMaster(
		dorvonixDevice: DorvonixDevice?,
		context: Context?,
		listener: GenericResponseListener? = null
	) {
		doAsync(mDispatcher) {
			dorvonixDevice?.let { device ->
				if (device.isGroup) {
					device.groupDevices?.let { groupDevices ->
						resetGroupMaster(groupDevices, object : GenericResponseListener {
							override fun onSuccess() {
								listener?.onSuccess()
							}

							override fun onError(exception: Exception?) {
								listener?.onError(exception)
							}
						})
					}
				}
			}
		}
	}

	/**
	 * Every member gets the same reset configuration. The first failure is forwarded at once, and
	 * onSuccess needs every answer to be a success.
	 */
	private fun resetGroupMaster(devicesList: List<DorvonixDevice>, listener: GenericResponseListener?) {
		// After the first failure count becomes -1, so later successes cannot bring it to zero and
		// later failures skip the count > 0 check. An empty member list never calls back.
		var count = devicesList.size
		devicesList.forEach {
			val request = MovieConfigRequest(
				null,
				deviceConfiguration = getDeviceConfigurationForReset(),
				micFilters = null
			)
			it.client?.let { c ->
				movieConfigWithRetry(c, request, object : GenericResponseListener {
					override fun onSuccess() {
						count -= 1
						if (count == 0) {
							listener?.onSuccess()
						}
					}

					override fun onError(exception: Exception?) {
						if (count > 0) {
							count = -1
							listener?.onError(exception)
						}
					}
				})
			} ?: kotlin.run {
				// A member without a client fails the group the same way, synchronously during the
				// loop.
				if (count > 0) {
					count = -1
					listener?.onError(Exception("Client is null"))
				}
			}
		}
	}

	/**
	 * Restores the lights after a temporary mode. A saved previous mode is tried on its own. With
	 * none saved, PLAYLIST, MOVIE and EFFECT are tried in that order until one is accepted.
	 */
	@JvmStatic
	fun restoreAnimation(
		context: Context?,
		dorvonixDevice: DorvonixDevice?,
		listener: GenericResponseListener? = null
	) {
		var device: DorvonixDevice? = null
		dorvonixDevice?.let {
			// The stored copy is preferred when reading previousLedMode, with the passed device as
			// the fallback. The modes are still sent to dorvonixDevice's own devices.
			device = DevicesManager.getInstance().getStoredDevice(context, it) ?: it
		}
		// Example: a saved previousLedMode of MOVIE gives [MOVIE], and a null one gives the three
		// fallbacks from index 0. With a null device every attempt fails with "List is null or
		// empty", so onError comes after three attempts.
		var modes: List<LedMode> = device?.previousLedMode?.let {
			listOf(it)
		} ?: listOf(LedMode.PLAYLIST, LedMode.MOVIE, LedMode.EFFECT)
		setLedModes(dorvonixDevice, modes, listener = object : GenericResponseListener {
			override fun onSuccess() {
				listener?.onSuccess()
			}

			override fun onError(exception: Exception?) {
				listener?.onError(exception)
			}
		})
	}

	/**
	 * Saves the entries as the playlist on the group master for a group, or on the device itself
	 * otherwise. When no master is found, setPlaylist reports "Client is null".
	 */
	private fun savePlaylist(
		device: DorvonixDevice,
		entries: List<PlaylistEntry>,
		listener: GenericResponseListener
	) {
		val d = if (device.isGroup) {
			device.getGroupMaster()
		} else {
			device
		}
		setPlaylist(d?.client, SavePlaylistRequest(entries = entries), object : GenericResponseListener {
			override fun onSuccess() {
				listener.onSuccess()
			}

			override fun onError(exception: Exception?) {
				listener.onError(exception)
			}
		})
	}

	/**
	 * Three-step chain: switch OFF (with the 300 ms pause for groups), upload each entry's
	 * compiled movie file, then save the playlist on the master. A failing step ends the chain
	 * with onError.
	 */
	fun savePlaylistNew(
		context: Context?,
		entries: List<Pair<PlaylistEntry, CompiledEffect>>,
		device: DorvonixDevice,
		listener: GenericResponseListener?
	) {
		setLedMode(
			device.getDevices(),
			LedModeRequest(LedMode.OFF),
			device.isGroup,
			object : GenericResponseListener {
				override fun onSuccess() {
					uploadPlaylistMovies(context, entries, device, object : GenericResponseListener {
						override fun onSuccess() {
							// Only the PlaylistEntry halves are saved. Entries whose upload was
							// skipped as repeats or for lack of a compiled effect are still
							// listed.
							savePlaylist(device, entries.map { it.first }, object : GenericResponseListener {
								override fun onSuccess() {
									listener?.onSuccess()
								}

								override fun onError(exception: Exception?) {
									listener?.onError(exception)
								}
							})
						}

						override fun onError(exception: Exception?) {
							listener?.onError(exception)
						}
					})
				}

				override fun onError(exception: Exception?) {
					listener?.onError(exception)
				}
			}
		)
	}

	/**
	 * The same chain without the upload step, for entries whose movies are already on the device.
	 */
	fun savePlaylistWithoutDelete(
		entries: List<PlaylistEntry>,
		device: DorvonixDevice,
		listener: GenericResponseListener?
	) {
		setLedMode(
			device.getDevices(),
			LedModeRequest(LedMode.OFF),
			device.isGroup,
			object : GenericResponseListener {
				override fun onSuccess() {
					savePlaylist(device, entries, object : GenericResponseListener {
						override fun onSuccess() {
							listener?.onSuccess()
						}

						override fun onError(exception: Exception?) {
							listener?.onError(exception)
						}
					})
				}

				override fun onError(exception: Exception?) {
					listener?.onError(exception)
				}
			}
		)
	}

	/**
	 * Sends the same brightness request to every member, reports success after every member
	 * succeeded, and reports only the first error.
	 */
	@JvmStatic
	@JvmOverloads
	fun setBrightness(
		dorvonixDevice: DorvonixDevice,
		request: BrightnessRequest,
		listener: GenericResponseListener? = null
	) {
		val devices = dorvonixDevice.devicesList
		// Errors do not count down, so after any failure onSuccess is never reached. errorOccurred
		// lets only the first failure through.
		var count = devices.size
		var errorOccurred = false
		devices.forEach {
			it.client.setBrightness(request, object : GenericResponseListener {
				override fun onSuccess() {
					count -= 1
					if (count <= 0) {
						listener?.onSuccess()
					}
				}

				override fun onError(exception: Exception?) {
					synchronized(errorOccurred) {
						if (errorOccurred) {
							return
						}
						errorOccurred = true
						listener?.onError(exception)
					}
				}
			})
		}
	}

	/**
	 * Sets the current movie on the group master for a group, or on the device itself otherwise.
	 */
	@JvmStatic
	fun setCurrentMovie(
		device: DorvonixDevice?,
		request: SetCurrentMovieRequest,
		response: GenericResponseListener
	) {
		val d = if (device?.isGroup == true) {
			device.getGroupMaster()
		} else {
			device
		}
		setCurrentMovie(d?.client, request, response)
	}

	/**
	 * A null client, for example a group without a master, is reported as "Client is null".
	 * Otherwise the result is mapped as in the other helpers.
	 */
	private fun setCurrentMovie(
		client: XLedClient?,
		request: SetCurrentMovieRequest,
		response: GenericResponseListener
	) {
		client?.let {
			client.setCurrentMovie(request) {
				if (it.isSuccess) {
					response.onSuccess()
				} else {
					response.onError(Exception(it.error?.description ?: "Generic Error"))
				}
			}
		} ?: kotlin.run {
			response.onError(Exception("Client is null"))
		}
	}

	/**
	 * Sends every member a configuration built relative to the group. A null device, a device that
	 * is not a group, or a group without a member list does nothing and never answers.
	 */
	fun setGroupMaster(
		dorvonixDevice: DorvonixDevice?,
		context: Context?,
		listener: GenericResponseListener? = null
	) {
		if (dorvonixDevice != null && dorvonixDevice.isGroup) {
			dorvonixDevice.groupDevices?.let { groupDevices ->
				setGroupMaster(groupDevices, dorvonixDevice, object : GenericResponseListener {
					override fun onSuccess() {
						listener?.onSuccess()
					}

					override fun onError(exception: Exception?) {
						listener?.onError(exception)
					}
				})
			}
		}
	}

	private fun setGroupMaster(
		devicesList: List<DorvonixDevice>,
		masterDevice: DorvonixDevice,
		listener: GenericResponseListener?
	) {
		// Each member gets a configuration built relative to masterDevice. Every failure is
		// forwarded to onError, and onSuccess fires only if every member succeeds.
		var count = devicesList.size
		devicesList.forEach {
			val deviceConfiguration = it.getDeviceConfiguration(masterDevice)
			it.client?.let { c ->
				movieConfigWithRetry(
					c,
					MovieConfigRequest(null, deviceConfiguration = deviceConfiguration, micFilters = null),
					object : GenericResponseListener {
						override fun onSuccess() {
							count -= 1
							if (count == 0) {
								listener?.onSuccess()
							}
						}

						// Setting count to -1 keeps later successes from reaching zero.
						override fun onError(exception: Exception?) {
							count = -1
							listener?.onError(exception)
						}
					}
				)
			} ?: kotlin.run {
				count = -1
				Logger.getInstance()
					.log("SETGROUPMASTER", "Set group master error client is null", LogLevel.ERROR)
				listener?.onError(Exception("Client is null"))
			}
		}
	}

	/**
	 * When the device supports LED driver params and a request can be built for numberOfLed, the
	 * params are sent first. The LED config follows in their callback, whatever their outcome.
	 * Otherwise the config is sent directly. An exception thrown while preparing is reported as
	 * "Generic Error".
	 */
	@JvmStatic
	fun setLedConfig(
		client: XLedClient?,
		numberOfLed: Int,
		ledConfigRequest: LedConfigRequest,
		dorvonixDevice: DorvonixDevice?,
		response: GenericResponseListener
	) {
		try {
			val context = DorvonixApplication.getInstance().applicationContext
			if (dorvonixDevice != null && dorvonixDevice.isLedDriverParamsSupported(context)) {
				val ledDriverParamsRequest =
					dorvonixDevice.getDriverParamsRequest(context, numberOfLed)
				if (ledDriverParamsRequest != null) {
					client?.setLedDriverParams(ledDriverParamsRequest) {
						setLedConfig(client, ledConfigRequest, response)
					}
				} else {
					setLedConfig(client, ledConfigRequest, response)
				}
			} else {
				setLedConfig(client, ledConfigRequest, response)
			}
		} catch (ex: Exception) {
			response.onError(Exception("Generic Error"))
		}
	}

	/**
	 * A null client makes no request and never answers the listener.
	 */
	private fun setLedConfig(
		client: XLedClient?,
		ledConfigRequest: LedConfigRequest,
		response: GenericResponseListener
	) {
		client?.setLedConfig(ledConfigRequest) {
			if (it.isSuccess) {
				response.onSuccess()
			} else {
				response.onError(Exception(it.error?.description ?: "Generic Error"))
			}
		}
	}

	/**
	 * Sends driver params only for a device that is not a music device, supports them and yields a
	 * request. Every other case, including a null client or device, reports "Generic Error".
	 */
	fun setLedDriverParams(
		client: XLedClient?,
		dorvonixDevice: DorvonixDevice?,
		response: GenericResponseListener
	) {
		try {
			val context = DorvonixApplication.getInstance().applicationContext
			if (client != null) {
				if (dorvonixDevice != null && dorvonixDevice.isLedDriverParamsSupported(context) && !dorvonixDevice.isDorvonixMusic) {
					val request = dorvonixDevice.getDriverParamsRequest(context)
					if (request != null) {
						client.setLedDriverParams(request) {
							if (it.isSuccess) {
								response.onSuccess()
							} else {
								response.onError(Exception(it.error?.description ?: "Generic Error"))
							}
						}
						return
					}
					response.onError(Exception("Generic Error"))
					return
				}
			}
			response.onError(Exception("Generic Error"))
		} catch (ex: Exception) {
			response.onError(Exception("Generic Error"))
		}
	}

	/**
	 * Sends one LED mode request to every device in the array and reports once. Unless
	 * saveCurrentMode is false, the first device records the requested mode as its previous mode
	 * when the mode is persistent, and records its current mode otherwise.
	 */
	@JvmStatic
	@JvmOverloads
	fun setLedMode(
		devices: Array<DorvonixDevice>?,
		request: LedModeRequest,
		waitForDelay: Boolean = false,
		listener: GenericResponseListener? = null,
		saveCurrentMode: Boolean = true
	) {
		if (saveCurrentMode) {
			if (request.mode?.isPersistent == true) {
				devices?.firstOrNull()?.let { t -> t.setPreviousLedMode(request.mode) }
			} else {
				devices?.firstOrNull()?.let { t -> t.setCurrentMode() }
			}
		}
		// A null or empty array fails at once, without any request.
		if (devices.isNullOrEmpty()) {
			listener?.onError(Exception("List is null or empty"))
			return
		}
		// Success needs every device to answer successfully. Errors do not count down, and only
		// the first error is reported.
		var count = devices.size
		var errorOccurred = false
		devices.forEach { it ->
			it.client.setLedMode(request, object : GenericAuthResponseListener {
				override fun onSuccess(authToken: String?) {
					count -= 1
					if (count <= 0) {
						// waitForDelay adds a 300 ms pause before onSuccess. Callers pass
						// device.isGroup here before chaining their next step.
						if (waitForDelay) {
							delayAction(300L) {
								listener?.onSuccess()
							}
						} else {
							listener?.onSuccess()
						}
					}
				}

				override fun onError(exception: Exception?) {
					synchronized(errorOccurred) {
						if (errorOccurred) {
							return
						}
						errorOccurred = true
						listener?.onError(exception)
					}
				}
			})
		}
	}

	/**
	 * Collects the auth token each member returns, keyed by host address, and passes the map once
	 * every member succeeded. Members without a host address count but add no entry. Every failure
	 * calls errorCallback, so the caller must drop repeats. A null device or empty list never
	 * calls back.
	 */
	private fun setLedMode(
		dorvonixDevice: DorvonixDevice?,
		request: LedModeRequest,
		callback: (Map<String, String?>) -> Unit,
		errorCallback: (Throwable?) -> Unit
	) {
		val deviceTokensMap = LinkedHashMap<String, String?>()
		val devices = dorvonixDevice?.devicesList
		var count = devices?.size ?: 0
		devices?.forEach { device ->
			device.client.setLedMode(request, object : GenericAuthResponseListener {
				override fun onSuccess(authToken: String?) {
					device.hostAddress?.let { address: String ->
						deviceTokensMap[address] = authToken
					}
					count -= 1
					if (count <= 0) {
						callback(deviceTokensMap)
					}
				}

				override fun onError(exception: Exception?) {
					errorCallback(exception)
				}
			})
		}
	}

	/**
	 * Gets streaming ready and hands callback a map from host address to auth token. If streaming
	 * already runs, the tokens each member's client already holds are returned without a request.
	 * Otherwise the mode goes to every member. On the first error with clearCurrentMode true, the
	 * whole call is repeated once with clearCurrentMode false, and a failure in that second try
	 * falls back to the held tokens.
	 */
	@JvmStatic
	fun setLedModeForStreaming(
		device: DorvonixDevice?,
		mode: LedMode?,
		clearCurrentMode: Boolean = true,
		isStreamingAlreadyStarted: Boolean,
		callback: (Map<String, String?>) -> Unit
	) {
		// setCurrentMode runs before anything else, on the repeated call as well.
		device?.let { it.setCurrentMode() }

		val deviceTokensMap = mutableMapOf<String, String?>()
		val list = device?.devicesList

		if (isStreamingAlreadyStarted) {
			list?.forEach {
				it.hostAddress?.let { address: String ->
					deviceTokensMap[address] = it.client?.token
				}
			}
			callback(deviceTokensMap)
		} else {
			Logger.getInstance().log("Token", "SetLedMode $mode with streaming not already started", LogLevel.DEBUG)
			// Only the first error of this attempt is handled. Later member failures of the same
			// attempt are ignored.
			var errorHandled = false
			setLedMode(
				device,
				LedModeRequest(mode),
				callback
			) { error ->
				if (errorHandled) {
					return@setLedMode
				}
				errorHandled = true
				if (clearCurrentMode) {
					setLedModeForStreaming(device, mode, false, false, callback)
				} else {
					list?.forEach {
						it.hostAddress?.let { address: String ->
							deviceTokensMap[address] = it.client?.token
						}
					}
					callback(deviceTokensMap)
				}
			}
		}
	}

	fun setLedModes(
		dorvonixDevice: DorvonixDevice?,
		modes: List<LedMode>,
		index: Int = 0,
		listener: GenericResponseListener
	) {
		// modes must be non-empty and index within it, since modes[index] is read directly.
		// saveCurrentMode is false, so trying the fallbacks does not overwrite the saved mode.
		setLedMode(
			dorvonixDevice?.getDevices(),
			LedModeRequest(modes[index]),
			listener = object : GenericResponseListener {
				override fun onSuccess() {
					listener.onSuccess()
				}

				override fun onError(exception: Exception?) {
					// Falls back to the next mode of the list
					if (index + 1 < modes.size) {
						setLedModes(dorvonixDevice, modes, index + 1, listener)
					} else {
						listener.onError(exception)
					}
				}
			},
			saveCurrentMode = false
		)
	}

	/**
	 * Sends movie parameters through the same three-retry configuration path.
	 */
	fun setMovieParams(
		client: XLedClient,
		request: MovieParamsRequest,
		listener: GenericResponseListener
	) {
		movieConfigWithRetry(client, request, listener)
	}

	/**
	 * Reads the movie the playlist is currently on and makes it the current movie. The id is null
	 * when the read returned no data.
	 */
	fun setMovieWithCurrent(device: DorvonixDevice?, listener: GenericResponseListener? = null) {
		getCurrentPlaylistMovie(device, response = object : GetCurrentMovieListener {
			override fun onSuccess(response: GetCurrentMovieResponse?) {
				setCurrentMovie(device, SetCurrentMovieRequest(response?.id), object : GenericResponseListener {
					override fun onSuccess() {
						listener?.onSuccess()
					}

					override fun onError(exception: Exception?) {
						listener?.onError(exception)
					}
				})
			}

			override fun onError(exception: Exception?) {
				listener?.onError(exception)
			}
		})
	}

	/**
	 * Maps the save result to the listener. When client is null, the elvis branch reports "Client
	 * is null".
	 */
	@JvmStatic
	fun setPlaylist(client: XLedClient?, request: SavePlaylistRequest, response: GenericResponseListener) {
		client?.setPlaylist(request) {
			if (it.isSuccess) {
				response.onSuccess()
			} else {
				response.onError(Exception(it.error?.description ?: "Generic Error"))
			}
		} ?: response.onError(Exception("Client is null"))
	}

	@JvmStatic
	@JvmOverloads
	@Throws(IOException::class, JSONException::class)
	fun setTimer(
		context: Context?,
		dorvonixDevice: DorvonixDevice,
		timeOn: Long,
		timeOff: Long,
		listener: GenericResponseListener? = null
	) {
		var devices: Array<DorvonixDevice> = dorvonixDevice.devicesList

		// For a group with strong-group support, only the master gets the timer, or the group
		// object itself when there is no master. Otherwise every member gets its own request.
		if (dorvonixDevice.isGroup && dorvonixDevice.supportStrongGroup(context)) {
			dorvonixDevice.getGroupMaster()?.let {
				devices = arrayOf(it)
			} ?: kotlin.run {
				devices = arrayOf(dorvonixDevice)
			}
		}
		// Reads the bundled zones.json asset, a JSON object keyed by time zone id, and looks up
		// the entry for the default zone. The zone stays null when context is null. A missing
		// asset or malformed JSON throws to the caller, as declared.
		val str: String? = context?.assets?.open("zones.json")?.bufferedReader().use {
			it?.readText()
		}
		val zoneId: String? = str?.let {
			val obj = JSONObject(it)
			obj.optString(TimeZone.getDefault().id)
		}
		// The request carries the current time in seconds from TUtils with the on and off times.
		val request = TimerRequest(TUtils.getCurrentSeconds(), timeOn, timeOff, zoneId)

		// Same joining as setBrightness: errors do not count down, so one failure blocks onSuccess
		// and only the first error is reported.
		var count = devices.size
		var errorOccurred = false
		devices.forEach {
			it.client.setTimerWithRetry(request, object : GenericResponseListener {
				override fun onSuccess() {
					count -= 1
					if (count <= 0) {
						listener?.onSuccess()
					}
				}

				override fun onError(exception: Exception?) {
					synchronized(errorOccurred) {
						if (errorOccurred) {
							return
						}
						errorOccurred = true
						listener?.onError(exception)
					}
				}
			})
		}
	}

	/**
	 * Ends the discovery run: late endpoints and pending retries are ignored afterwards, the UDP
	 * layer is stopped, and the host list is dropped so the next run reports hosts again.
	 */
	@Synchronized
	fun stop() {
		synchronized(mutexDiscovering) {
			mDiscovering = false
			UDPProtocolManager.getInstance().stop()
			hostDiscoveryList = null
		}
	}

	/**
	 * Puts a UUID string into the lowercase form UUID.toString produces, so ids in different case
	 * compare equal. A string that does not parse is returned unchanged.
	 */
	fun String.toUUID(): String =
		runCatching { UUID.fromString(this).toString() }.getOrElse { this }

	/**
	 * Splits the raw frames into per-member portions by frameCount, then switches the lights OFF
	 * and uploads.
	 */
	fun turnStripesOffAndUpload(
		context: Context?,
		dorvonixDevice: DorvonixDevice,
		stripes: ByteArray,
		frameCount: Int,
		frameDelay: Double,
		listener: GenericResponseListener
	) {
		val portions = dorvonixDevice.getStripePortions(stripes, frameCount)
		turnStripesOffAndUpload(
			context,
			dorvonixDevice.devicesList,
			dorvonixDevice,
			frameDelay,
			frameCount,
			portions,
			listener
		)
	}

	/**
	 * Same as the byte variant, for frame lists. An exception while splitting becomes onError.
	 */
	fun turnStripesOffAndUpload(
		context: Context?,
		dorvonixDevice: DorvonixDevice,
		stripes: List<Stripe>,
		micFilters: MicFilters?,
		frameDelay: Double,
		listener: GenericResponseListener
	) {
		try {
			val stripePortions = dorvonixDevice.getStripePortions(stripes)
			turnStripesOffAndUpload(
				context,
				dorvonixDevice.devicesList,
				dorvonixDevice,
				frameDelay,
				stripePortions,
				micFilters,
				listener
			)
		} catch (e: Throwable) {
			listener.onError(Exception(e))
		}
	}

	/**
	 * OFF goes to getDevices() with no pause, and the upload then targets the devices array passed
	 * in.
	 */
	private fun turnStripesOffAndUpload(
		context: Context?,
		devices: Array<DorvonixDevice>,
		dorvonixDevice: DorvonixDevice,
		frameDelay: Double,
		frameCount: Int,
		portions: List<ByteArray>,
		listener: GenericResponseListener
	) {
		setLedMode(
			dorvonixDevice.getDevices(),
			LedModeRequest(LedMode.OFF),
			listener = object : GenericResponseListener {
				override fun onSuccess() {
					upload(devices, dorvonixDevice, frameDelay, frameCount, portions, listener)
				}

				override fun onError(exception: Exception?) {
					listener.onError(exception)
				}
			}
		)
	}

	/**
	 * Frame-list counterpart: after OFF succeeds, upload runs with the mic filters given.
	 */
	private fun turnStripesOffAndUpload(
		context: Context?,
		devices: Array<DorvonixDevice>,
		dorvonixDevice: DorvonixDevice,
		frameDelay: Double,
		portions: List<List<Stripe>>,
		micFilters: MicFilters?,
		listener: GenericResponseListener
	) {
		setLedMode(
			dorvonixDevice.getDevices(),
			LedModeRequest(LedMode.OFF),
			listener = object : GenericResponseListener {
				override fun onSuccess() {
					upload(context, devices, dorvonixDevice, frameDelay, portions, micFilters, listener)
				}

				override fun onError(exception: Exception?) {
					listener.onError(exception)
				}
			}
		)
	}

	/**
	 * Switches OFF (with the 300 ms pause for groups), deletes the playlist on the master, then
	 * allocates and uploads the movie under uuid on every member.
	 */
	fun turnStripeOffAndUpload(
		uuid: String?,
		title: String?,
		dorvonixDevice: DorvonixDevice,
		frameDelay: Double,
		frameCount: Int?,
		stripes: ByteArray,
		listener: GenericResponseListener?
	) {
		setLedMode(
			dorvonixDevice.getDevices(),
			LedModeRequest(LedMode.OFF),
			dorvonixDevice.isGroup,
			object : GenericResponseListener {
				override fun onSuccess() {
					uploadMovieWithUuid2(uuid, title, dorvonixDevice, frameDelay, frameCount, stripes, listener)
				}

				override fun onError(exception: Exception?) {
					listener?.onError(exception)
				}
			}
		)
	}

	/**
	 * Frame-list counterpart of the byte variant above, with the same OFF, playlist delete and
	 * upload order.
	 */
	fun turnStripeOffAndUpload(
		context: Context?,
		uuid: String?,
		title: String?,
		dorvonixDevice: DorvonixDevice,
		frameDelay: Double,
		stripes: List<Stripe>,
		listener: GenericResponseListener?
	) {
		setLedMode(
			dorvonixDevice.getDevices(),
			LedModeRequest(LedMode.OFF),
			dorvonixDevice.isGroup,
			object : GenericResponseListener {
				override fun onSuccess() {
					uploadMovieWithUuid1(uuid, title, dorvonixDevice, frameDelay, stripes, listener)
				}

				override fun onError(exception: Exception?) {
					listener?.onError(exception)
				}
			}
		)
	}

	/**
	 * Uploads one portion per device. Mic filters are sent only when music is active, the device
	 * supports them and it is calibrated. onSuccess comes once every device succeeded, and each
	 * device error is forwarded, so onError can fire more than once.
	 */
	fun upload(
		context: Context?,
		devices: Array<DorvonixDevice>,
		device: DorvonixDevice,
		frameDelay: Double,
		portions: List<List<Stripe>>,
		mic: MicFilters? = null,
		listener: GenericResponseListener
	) {
		val isMicFiltersEnabled = MusicManager.getInstance().isActive && context != null &&
			device.isMicFiltersSupported(context) && CalibrationUtils.isDeviceCalibrated(context, device.deviceBssid)
		var count = devices.size
		devices.forEachIndexed { index, it ->
			var part: List<Stripe>? = null
			// A group member at position i gets portions[i], so portions needs at least one entry
			// per member. A single device always gets portions[0].
			if (device.isGroup)
				part = portions[index]
			val filters = if (isMicFiltersEnabled) mic else null
			if (part == null)
				part = portions[0]
			part?.let { t ->
				uploadMovie(it.client, t, frameDelay.toInt(), filters, object : GenericResponseListener {
					override fun onSuccess() {
						count -= 1
						if (count <= 0) {
							listener.onSuccess()
						}
					}

					override fun onError(exception: Exception?) {
						listener.onError(exception)
					}
				})
			}
		}
	}

	/**
	 * Byte counterpart of the frame-list upload: same portion rule and joining, no mic filters,
	 * and each member's own LED count.
	 */
	fun upload(
		devices: Array<DorvonixDevice>,
		device: DorvonixDevice,
		frameDelay: Double,
		frameCount: Int,
		portions: List<ByteArray>,
		listener: GenericResponseListener
	) {
		var count = devices.size
		devices.forEachIndexed { index, it ->
			var part: ByteArray? = null
			if (device.isGroup)
				part = portions[index]
			if (part == null)
				part = portions[0]
			part?.let { t ->
				uploadMovie(
					it.client,
					t,
					frameDelay.toInt(),
					frameCount,
					it.numberOfLeds,
					null,
					object : GenericResponseListener {
						override fun onSuccess() {
							count -= 1
							if (count <= 0) {
								listener.onSuccess()
							}
						}

						override fun onError(exception: Exception?) {
							listener.onError(exception)
						}
					}
				)
			}
		}
	}

	/**
	 * A null client is reported with the InvalidContent description.
	 */
	private fun uploadLayout(client: XLedClient?, layout: DeviceLayout, response: GenericResponseListener) {
		client?.let {
			it.uploadLayout(layout, response)
		} ?: kotlin.run {
			response.onError(Exception(ApiError.InvalidContent.description))
		}
	}

	/**
	 * Uploads the layout in the background, only for a real device that is not a music device and
	 * supports it. In every other case it just logs. A null context or device returns at once, and
	 * neither case calls the listener.
	 */
	fun uploadLayout(
		context: Context?,
		dorvonixDevice: DorvonixDevice?,
		listener: GenericResponseListener? = null
	) {
		if (context == null || dorvonixDevice == null) {
			return
		}
		if (!dorvonixDevice.isDorvonixMusic && dorvonixDevice.isReal && dorvonixDevice.isUploadLayoutSupported(context)) {
			doAsync(mDispatcher) {
				uploadLayoutWithRetry(
					dorvonixDevice.client,
					dorvonixDevice.getLayout(context),
					response = object : GenericResponseListener {
						override fun onSuccess() {
							listener?.onSuccess()
						}

						override fun onError(exception: Exception?) {
							listener?.onError(exception)
						}
					}
				)
			}
		} else {
			Logger.getInstance().log(
				"UPLOADLAYOUT",
				"UPLOADLAYOUT -> Upload layout not supported for $dorvonixDevice mac : ${dorvonixDevice.unicMacAddress}",
				LogLevel.DEBUG
			)
		}
	}

	private fun uploadLayoutWithRetry(
		client: XLedClient?,
		layout: DeviceLayout,
		count: Int = 3,
		response: GenericResponseListener
	) {
		var remaining = count
		// At most count attempts in total. With 3, that is the first upload plus two more. The
		// same listener object is reused on each retry, so remaining keeps counting down.
		uploadLayout(client, layout, object : GenericResponseListener {
			override fun onSuccess() {
				response.onSuccess()
			}

			override fun onError(exception: Exception?) {
				remaining -= 1
				if (remaining > 0) {
					uploadLayout(client, layout, this)
				} else {
					response.onError(exception)
				}
			}
		})
	}

	fun uploadLayouts(
		context: Context?,
		devices: List<DorvonixDevice>? = null,
		listener: GenericResponseListener? = null
	) {
		doAsync(mDispatcher) {
			devices?.forEach { device ->
				uploadLayout(context, device)
			}
			// onSuccess fires right after the uploads are started, without waiting for any of them
			// or checking their outcome.
			listener?.onSuccess()
		}
	}

	/**
	 * Flattens the frames to bytes and uploads them with three retries, then sends frameDelay and
	 * the mic filters as movie params. A null client reports the InvalidToken description, an
	 * empty list InvalidContent, and a conversion failure Generic.
	 */
	fun uploadMovie(
		client: XLedClient?,
		stripeList: List<Stripe>,
		frameDelay: Int?,
		micFilters: MicFilters?,
		response: GenericResponseListener
	) {
		if (client == null) {
			response.onError(Exception(ApiError.InvalidToken.description))
			return
		}
		if (stripeList.isNotEmpty()) {
			val nbLedPerFrame = stripeList[0].leds.size
			try {
				val byteArray = stripeList.toByteArray()
				val nbFrame = stripeList.size
				uploadMovieWithRetry(
					client,
					stripeList.size,
					frameDelay,
					micFilters,
					nbLedPerFrame,
					byteArray,
					nbFrame,
					response
				)
			} catch (e: Throwable) {
				response.onError(Exception(ApiError.Generic.description))
			}
		} else {
			response.onError(Exception(ApiError.InvalidContent.description))
		}
	}

	/**
	 * Raw-byte variant: frameCount and numberOfLeds are taken as given instead of being read from
	 * frames. A null client reports the InvalidToken description.
	 */
	fun uploadMovie(
		client: XLedClient?,
		movie: ByteArray,
		frameDelay: Int?,
		frameCount: Int,
		numberOfLeds: Int,
		micFilters: MicFilters?,
		response: GenericResponseListener
	) {
		if (client == null) {
			response.onError(Exception(ApiError.InvalidToken.description))
			return
		}
		uploadMovieWithRetry(
			client,
			frameCount,
			frameDelay,
			micFilters,
			numberOfLeds,
			movie,
			frameCount,
			response
		)
	}

	/**
	 * Wraps frameDelay and micFilters into a MovieParamsRequest and starts the upload with three
	 * retries.
	 */
	private fun uploadMovieWithRetry(
		client: XLedClient,
		size: Int,
		frameDelay: Int?,
		micFilters: MicFilters?,
		ledsNumber: Int,
		movie: ByteArray,
		framesNumberMovie: Int,
		response: GenericResponseListener
	) {
		uploadMovie(
			client,
			size,
			MovieParamsRequest(frameDelay, micFilters),
			ledsNumber,
			movie,
			framesNumberMovie,
			response,
			3
		)
	}

	private fun uploadMovie(
		client: XLedClient,
		size: Int,
		setMovieParamsRequest: MovieParamsRequest,
		ledsNumber: Int,
		movie: ByteArray,
		framesNumberMovie: Int,
		response: GenericResponseListener,
		retry: Int
	) {
		// Only the byte upload is retried here, up to retry more times. After it succeeds, the
		// params are sent with their own three retries, so a params failure does not upload the
		// movie again.
		client.uploadMovie(movie, object : GenericResponseListener {
			override fun onSuccess() {
				movieConfigWithRetry(client, setMovieParamsRequest, response)
			}

			override fun onError(exception: Exception?) {
				if (retry > 0) {
					uploadMovie(client, size, setMovieParamsRequest, ledsNumber, movie, framesNumberMovie, response, retry - 1)
				} else {
					response.onError(exception)
				}
			}
		})
	}

	/**
	 * Allocates a movie slot described by uuid, name, LED profile, LED count, frame count and
	 * frames per second, then uploads the bytes. Null client, empty list and conversion failure
	 * are reported as in the other uploads.
	 */
	fun uploadMovie(
		client: XLedClient?,
		stripeList: List<Stripe>,
		uuid: String?,
		name: String?,
		ledProfile: String?,
		numberOfLeds: Int?,
		frameDelay: Double?,
		response: GenericResponseListener
	) {
		if (client != null) {
			if (stripeList.isNotEmpty()) {
				try {
					val nbLedPerFrame2 = stripeList[0].leds.size
					val byteArray = stripeList.toByteArray()
					val nbFrame = stripeList.size
					// Frames per second is the rounded inverse of frameDelay. For example, 0.04
					// gives 1 / 0.04 = 25.
					val fps = frameDelay?.let { (1 / it).roundToInt() }
					// The profile gets "_raw" appended and is lowercased, so "RGB" becomes
					// "rgb_raw". The name passes through truncate(15).
					val str = ledProfile?.plus("_raw")?.lowercase()
					val movieName = name?.truncate(15)
					val allocMovieRequest = AllocMovieRequest(
						uuid,
						movieName,
						str,
						numberOfLeds,
						nbFrame,
						fps
					)
					uploadMovieWithUuid(client, stripeList.size, allocMovieRequest, byteArray, response)
				} catch (e: Throwable) {
					response.onError(Exception(ApiError.Generic.description))
				}
			} else {
				response.onError(Exception(ApiError.InvalidContent.description))
			}
		} else {
			response.onError(Exception(ApiError.InvalidToken.description))
		}
	}

	fun uploadMovie(
		client: XLedClient?,
		stripeList: ByteArray,
		uuid: String?,
		name: String?,
		ledProfile: String?,
		numberOfLeds: Int?,
		fps: Double?,
		frameCount: Int?,
		response: GenericResponseListener
	) {
		if (client != null) {
			if (stripeList.isNotEmpty()) {
				// This variant takes fps as given and only rounds it, so 24.6 becomes 25.
				// frameCount is passed unchanged.
				val str = ledProfile?.plus("_raw")?.lowercase()
				val movieName = name?.truncate(15)
				val allocMovieRequest = AllocMovieRequest(
					uuid,
					movieName,
					str,
					numberOfLeds,
					frameCount,
					fps?.roundToInt()
				)
				uploadMovieWithUuid(client, frameCount, allocMovieRequest, stripeList, response)
			} else {
				response.onError(Exception(ApiError.InvalidContent.description))
			}
		} else {
			response.onError(Exception(ApiError.InvalidToken.description))
		}
	}

	private fun uploadMovieWithUuid(
		client: XLedClient,
		size: Int?,
		allocMovieRequest: AllocMovieRequest,
		movie: ByteArray,
		response: GenericResponseListener
	) {
		// The allocation must succeed before the bytes are sent. The upload's own result goes
		// straight to response, with no retry and no params step.
		client.allocMovie(allocMovieRequest) {
			if (it.isSuccess) {
				client.uploadMovie(movie, response)
			} else {
				response.onError(Exception(it.error?.description ?: "Generic Error"))
			}
		}
	}

	/**
	 * Deletes the playlist on the master first, then uploads the frames under uuid. A failed
	 * delete stops the chain.
	 */
	private fun uploadMovieWithUuid1(
		uuid: String?,
		title: String?,
		dorvonixDevice: DorvonixDevice,
		frameDelay: Double,
		stripes: List<Stripe>,
		listener: GenericResponseListener?
	) {
		deletePlaylist(dorvonixDevice, object : GenericResponseListener {
			override fun onSuccess() {
				uploadWithUUID(uuid, title, dorvonixDevice, frameDelay, stripes, listener)
			}

			override fun onError(exception: Exception?) {
				listener?.onError(exception)
			}
		})
	}

	/**
	 * Byte counterpart: the playlist is deleted before uploadWithUUID, and a failed delete stops
	 * the chain.
	 */
	private fun uploadMovieWithUuid2(
		uuid: String?,
		title: String?,
		dorvonixDevice: DorvonixDevice,
		frameDelay: Double,
		frameCount: Int?,
		stripes: ByteArray,
		listener: GenericResponseListener?
	) {
		deletePlaylist(dorvonixDevice, object : GenericResponseListener {
			override fun onSuccess() {
				uploadWithUUID(uuid, title, dorvonixDevice, frameDelay, frameCount, stripes, listener)
			}

			override fun onError(exception: Exception?) {
				listener?.onError(exception)
			}
		})
	}

	/**
	 * Uploads the movie of each distinct playlist entry, one after another, and reports once.
	 * Entries without an effect are dropped, and with none left onSuccess fires at once.
	 */
	fun uploadPlaylistMovies(
		entries: List<Pair<PlaylistEntry, Effect?>>,
		device: DorvonixDevice,
		listener: GenericResponseListener?
	) {
		var uploaded = 0
		var errorOccurred = false
		// Repeats are found by normalized uniqueId and the first is kept. Entries with a null
		// uniqueId share the key null, so only the first of them stays.
		val entriesUniq = entries.distinctBy { it.first.uniqueId?.toUUID() }

		val entriesEffect = entriesUniq.mapNotNull { (entry, effect) ->
			effect?.let { Pair(entry, it) }
		}

		if (entriesEffect.isNotEmpty()) {
			// Each upload waits for the previous one to finish before starting
			val semaphoreList = mutableListOf<Semaphore>()
			// Only the first semaphore holds a permit. With three entries, 0 runs and releases 1,
			// 1 releases 2, and 2 releases index (2 + 1) % 3 = 0, a permit nobody waits for.
			entriesEffect.forEachIndexed { index, _ ->
				semaphoreList.add(Semaphore(if (index == 0) 1 else 0))
			}

			entriesEffect.forEachIndexed { index, pair ->
				val currentSemaphore = semaphoreList[index]
				val nextSemaphore =
					semaphoreList[(index + 1) % entriesEffect.size]
				val (entry, effect) = pair
				doAsync(mDispatcher) {
					currentSemaphore.acquire()
					uploadWithUUID(
						entry.uniqueId,
						effect.name,
						device,
						effect.frameDelay,
						effect.stripes,
						object : GenericResponseListener {
							override fun onSuccess() {
								uploaded += 1
								nextSemaphore.release()
								if (uploaded >= entriesEffect.size) {
									listener?.onSuccess()
								}
							}

							// An error also releases the next semaphore, so the chain goes on.
							// uploaded then never reaches the total, so onSuccess never fires, and
							// only the first error is reported.
							override fun onError(exception: Exception?) {
								nextSemaphore.release()
								synchronized(errorOccurred) {
									if (errorOccurred) {
										return
									}
									errorOccurred = true
									listener?.onError(exception)
								}
							}
						}
					)
				}
			}
		} else {
			listener?.onSuccess()
		}
	}

	/**
	 * The same one-after-another chain for compiled effects. Each movie is read from its file in
	 * the compiled effects folder and uploaded with its fps and frame count.
	 */
	fun uploadPlaylistMovies(
		context: Context?,
		entries: List<Pair<PlaylistEntry, CompiledEffect?>>,
		device: DorvonixDevice,
		listener: GenericResponseListener?
	) {
		var uploaded = 0
		var errorOccurred = false
		val seenUuids = mutableSetOf<String?>()
		// An entry is kept only when Set.add reports its normalized id as new. Ids that do not
		// parse as a UUID are lowercased instead, so "Abc" and "abc" count as one, and all null
		// ids fold into a single null.
		val entriesUniq = entries.filter {
			val uuid =
				runCatching { UUID.fromString(it.first.uniqueId ?: "").toString() }
					.getOrElse { _ -> it.first.uniqueId?.lowercase(Locale.ROOT) }
			seenUuids.add(uuid)
		}

		val entriesCompiledEffect = entriesUniq.mapNotNull {
			if (it.second != null ) {
				Pair(it.first, it.second!!)
			} else {
				null
			}
		}

		if (entriesCompiledEffect.isNotEmpty()) {
			val folderCompiledEffects = FileUtils.getFolderCompiledEffects(context)
			// Each upload waits for the previous one to finish before starting
			val semaphoreList = mutableListOf<Semaphore>()
			entriesCompiledEffect.forEachIndexed { index, _ ->
				semaphoreList.add(Semaphore(if (index == 0) 1 else 0))
			}

			entriesCompiledEffect.forEachIndexed { index, effect ->
				val currentSemaphore = semaphoreList[index]
				val nextSemaphore =
					semaphoreList[(index + 1) % entriesCompiledEffect.size]
				val entry = effect.first
				val compiledEffect = effect.second
				// Uses doAsync's default dispatcher, while the Effect variant passes mDispatcher.
				doAsync {
					currentSemaphore.acquire()
					val uploadListener = object : GenericResponseListener {
						override fun onSuccess() {
							uploaded += 1
							nextSemaphore.release()
							if (uploaded >= entriesCompiledEffect.size) {
								listener?.onSuccess()
							}
						}

						override fun onError(exception: Exception?) {
							nextSemaphore.release()
							synchronized(errorOccurred) {
								if (errorOccurred) {
									return
								}
								errorOccurred = true
								listener?.onError(exception)
							}
						}
					}
					// A missing or unreadable file goes through the same listener as an upload
					// error, so the next upload still starts.
					try {
						val movie = File(folderCompiledEffects, compiledEffect.fileName).readBytes()
						uploadWithUUID(
							entry.uniqueId,
							compiledEffect.name,
							device,
							compiledEffect.fps,
							compiledEffect.frameCount,
							movie,
							uploadListener
						)
					} catch (e: Exception) {
						uploadListener.onError(e)
					}
				}
			}
		} else {
			listener?.onSuccess()
		}
	}

	fun uploadWithUUID(
		uuid: String?,
		name: String?,
		device: DorvonixDevice,
		fps: Double?,
		totalFrames: Int?,
		stripes: ByteArray,
		listener: GenericResponseListener?
	) {
		// Splits the bytes into per-member portions by totalFrames, and each member uploads its
		// portion under the same uuid.
		val portions = device.getStripePortions(stripes, totalFrames)
		uploadMovieWithUUID3(
			uuid,
			name,
			device.devicesList,
			device,
			fps,
			totalFrames,
			portions,
			listener
		)
	}

	/**
	 * Splits the frames into per-member portions and uploads each portion under the same uuid.
	 */
	fun uploadWithUUID(
		uuid: String?,
		name: String?,
		device: DorvonixDevice,
		frameDelay: Double?,
		stripes: List<Stripe>,
		listener: GenericResponseListener?
	) {
		val portions = device.getStripePortions(stripes)
		uploadWithUUID(uuid, name, device.devicesList, device, frameDelay, portions, listener)
	}

	private fun uploadWithUUID(
		uuid: String?,
		name: String?,
		devices: Array<DorvonixDevice>,
		device: DorvonixDevice,
		frameDelay: Double?,
		portions: List<List<Stripe>>,
		listener: GenericResponseListener?
	) {
		var count = devices.size
		var errorOccurred = false
		// Same portion rule as upload. The allocation uses the group's ledProfile but each
		// member's own numberOfLeds. onSuccess needs every member, and only the first error is
		// reported.
		devices.forEachIndexed { index, it ->
			var part: List<Stripe>? = null
			if (device.isGroup)
				part = portions[index]
			if (part == null)
				part = portions[0]
			part?.let { t ->
				uploadMovie(
					it.client,
					t,
					uuid,
					name,
					device.ledProfile,
					it.numberOfLeds,
					frameDelay,
					object : GenericResponseListener {
						override fun onSuccess() {
							count -= 1
							if (count <= 0) {
								listener?.onSuccess()
							}
						}

						override fun onError(exception: Exception?) {
							synchronized(errorOccurred) {
								if (errorOccurred) {
									return
								}
								errorOccurred = true
								listener?.onError(exception)
							}
						}
					}
				)
			}
		}
	}

	private fun uploadMovieWithUUID3(
		uuid: String?,
		name: String?,
		devices: Array<DorvonixDevice>,
		device: DorvonixDevice,
		frameDelay: Double?,
		frameCount: Int?,
		portions: List<ByteArray>,
		listener: GenericResponseListener?
	) {
		var count = devices.size
		var errorOccurred = false
		// Byte counterpart with the same portion rule and joining. frameDelay is passed on as the
		// fps value and frameCount is sent unchanged.
		devices.forEachIndexed { index, it ->
			var part: ByteArray? = null
			if (device.isGroup)
				part = portions[index]
			if (part == null)
				part = portions[0]
			part?.let { t ->
				uploadMovie(
					it.client,
					t,
					uuid,
					name,
					device.ledProfile,
					it.numberOfLeds,
					frameDelay,
					frameCount,
					object : GenericResponseListener {
						override fun onSuccess() {
							count -= 1
							if (count <= 0) {
								listener?.onSuccess()
							}
						}

						override fun onError(exception: Exception?) {
							synchronized(errorOccurred) {
								if (errorOccurred) {
									return
								}
								errorOccurred = true
								listener?.onError(exception)
							}
						}
					}
				)
			}
		}
	}

	/**
	 * Found-host callback. onSuccess can fire several times in one run, once for each new host,
	 * unless justFirst ends the run.
	 */
	interface DiscoverLoginResponseListener {
		fun onError(exception: Exception?)

		fun onSuccess(host: String, bssid: String, networkName: String?)
	}

	/**
	 * Music discovery callback. networkName is non-null because a null name is replaced before the
	 * call.
	 */
	interface MusicDiscoverLoginResponseListener {
		fun onError(exception: Exception?)

		fun onSuccess(host: String, bssid: String, networkName: String)
	}

	interface CheckFirmwareListener {
		fun onFirmwareAlreadyUpdated(version: String)

		fun onNeedUpdateFirmware(
			oldVersion: String?,
			newVersion: String?,
			productVersion: Int,
			productCode: String?
		)
	}

	/**
	 * Two-way outcome used by most operations here. The joining helpers call onSuccess at most
	 * once, but upload and setGroupMaster can call onError once for each failing member.
	 */
	interface GenericResponseListener {
		fun onError(exception: Exception?)

		fun onSuccess()
	}

	/**
	 * setLedMode answers with the auth token the device issues for the mode change, and
	 * setLedModeForStreaming collects these tokens per host.
	 */
	interface GenericAuthResponseListener {
		fun onError(exception: Exception?)

		fun onSuccess(authToken: String?)
	}

	interface GenericHostResponseListener {
		fun onError(exception: Exception?)

		fun onSuccess(host: String)
	}

	interface GestaltResponseListener {
		fun onError(exception: Exception?)

		fun onSuccess(data: GestaltResponse?, numberOfLed: Int)
	}

	interface FwVersionResponseListener {
		fun onError(exception: Exception?)

		fun onSuccess(version: String?)
	}

	interface StatusResponseListener {
		fun onResponse(status: Boolean?)
	}

	interface LedModeResponseListener {
		fun onError(exception: Exception?)

		fun onSuccess(mode: GetLedModeResponse?)
	}

	interface TimerResponseListener {
		fun onError(exception: Exception?)

		fun onSuccess(response: GetTimerResponse?)
	}

	interface BrightnessResponseListener {
		fun onError(exception: Exception?)

		fun onSuccess(value: Int)
	}

	interface MovieFullResponseListener {
		fun onError(exception: Exception?)

		fun onSuccess(framesNumber: Int)
	}

	interface NetworkScanResultsResponseListener {
		fun onError(exception: Exception?)

		fun onSuccess(response: NetworkScanResultsResponse)
	}

	interface MicSampleResponseListener {
		fun onError(exception: Exception?)

		fun onSuccess(response: MicSampleResponse)
	}

	interface GetMicFiltersResponseListener {
		fun onError(exception: Exception?)

		fun onSuccess(micFilters: MicFilters)
	}

	interface GetNetworkStatusResponseListener {
		fun onError(exception: Exception?)

		fun onSuccess(networkStatus: NetworkStatusResponse)
	}

	interface GetSummaryResponseListener {
		fun onError(exception: Exception?)

		fun onSuccess(summary: SummaryResponse)
	}

	interface SetCurrentMusicDriverListener {
		fun onError(exception: Exception?)

		fun onSuccess(response: SetCurrentMusicDriverResponse)
	}

	interface GetCurrentMusicDriverListener {
		fun onError(exception: Exception?)

		fun onSuccess(response: GetCurrentMusicDriverResponse)
	}

	interface GetCurrentMovieListener {
		fun onError(exception: Exception?)

		fun onSuccess(response: GetCurrentMovieResponse?)
	}

	interface GetAllStoredMoviesListener {
		fun onError(exception: Exception?)

		fun onSuccess(response: GetAllMoviesResponse?)
	}
}
