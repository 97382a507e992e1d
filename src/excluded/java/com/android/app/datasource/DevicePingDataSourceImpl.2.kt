/*
 * Polls every device of the selected installation in a loop and keeps a cache of device summaries
 * keyed by MAC address, published through a state flow. The polling flow restarts when the
 * selected installation, its device list, WAN connectivity or the runtime-control preference
 * changes. Each round fetches one summary per device and then sleeps, or re-checks every second
 * while paused. A summary is read locally first (gestalt MAC check, then full, compat or
 * music-mode summary), falls back to the runtime repository when runtime control is allowed, and
 * otherwise becomes an empty OFFLINE summary. Nothing is polled until startPing is called, and
 * every cache write locks the map and emits a fresh copy.
 */
package com.android.app.datasource

import com.android.app.datasource.api.mapper.DeviceLedModeMapper
import com.android.app.datasource.api.mapper.DeviceMusicMapper
import com.android.app.datasource.api.mapper.DeviceTimerMapper
import com.android.app.datasource.api.remote.DeviceLedModeRemote
import com.android.app.datasource.api.remote.DeviceMusicRemote
import com.android.app.datasource.api.remote.DeviceTimerRemote
import com.android.app.di.ApplicationScope
import com.android.app.di.IoDispatcher
import com.android.app.entity.DeviceFilterEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMusicEntity
import com.android.app.entity.DeviceStatus
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.GenericFilterEntity
import com.android.app.entity.MusicModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.repository.DeviceCommandRepository
import com.dorvonix.repository.DeviceRuntimeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class DevicePingDataSourceImpl @Inject constructor(
  @ApplicationScope private val externalScope: CoroutineScope,
  @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
  private val deviceLocalDataSource: DeviceLocalDataSource,
  private val deviceRemoteDataSource: DeviceRemoteDataSource,
  private val deviceAuthDataSource: DeviceAuthDataSource,
  private val deviceRuntimeRepository: DeviceRuntimeRepository,
  private val preferencesDataSource: PreferencesDataSource,
  private val userLocalDataSource: UserLocalDataSource,
  private val installationLocalDataSource: InstallationLocalDataSource,
  private val ledModeMapper: DeviceLedModeMapper,
  private val timerMapper: DeviceTimerMapper,
  private val musicMapper: DeviceMusicMapper,
  private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
  private val deviceCommandRepository: DeviceCommandRepository
) : DevicePingDataSource {

  /**
   * Guarded by synchronized on itself everywhere it is touched. Insertion order is kept, so the
   * snapshots passed to the flow list MACs in first-seen order.
   */
  private val cacheLocalSummary: MutableMap<String, DeviceSummaryEntity> = LinkedHashMap()
  /**
   * Only ever receives immutable copies made with toMap, so subscribers never see the locked map
   * change under them.
   */
  override val cacheLocalSummaryFlow: MutableStateFlow<Map<String, DeviceSummaryEntity>> = MutableStateFlow(emptyMap())

  /**
   * Read once per loop pass, so pausing does not stop a round that is already pinging devices.
   */
  private val _isPaused = MutableStateFlow(false)
  val isPaused: StateFlow<Boolean> = _isPaused

  /**
   * flatMapLatest cancels the previous installation's loop, and transformLatest cancels the
   * running loop whenever the combined values change. The flag passed on is runtimeControlEnabled
   * && hasWANConnected: with the preference on but WAN down it is false, so a device that cannot
   * be reached locally is reported OFFLINE instead of being asked for its runtime summary.
   */
  @OptIn(ExperimentalCoroutinesApi::class)
  private val allDevicesPingForCache: Flow<Map<String, DeviceSummaryEntity>> = userLocalDataSource
    .selectedInstallationUuidFlow
    .flatMapLatest { selectedInstallationUuid ->
      combine(
        deviceLocalDataSource.getAllDevicesFlow(selectedInstallationUuid),
        installationLocalDataSource.installationHasWanConnectedFlow(selectedInstallationUuid),
        preferencesDataSource.runtimeControlEnabledFlow
      ) { devices, hasWANConnected, runtimeControlEnabled ->
        devices to (runtimeControlEnabled && hasWANConnected)
      }.transformLatest { (devices, runtimeControlEnabled) ->
        while (true) {
          // While paused the loop only wakes every PING_PAUSED_DELAY ms to re-check the flag and
          // pings nothing.
          if (_isPaused.value) {
            // Is Paused. We limit how often we re-check the status
            delay(PING_PAUSED_DELAY)
            continue
          }
          // Devices are pinged one after another, and each emits its own small map, so the cache
          // updates device by device instead of once per round.
          devices.forEach { currentDevice ->
            // Reuse the last known status from the cache
            val lastStatusKnown = cacheLocalSummaryFlow.value[currentDevice.macAddress]?.status
            // The last known status is only written to the failure log; it does not change which
            // summary is chosen.
            emit(getSummaryHashMapByDevice(currentDevice, lastStatusKnown, runtimeControlEnabled))
          }
          // The wait starts after the whole round, so the real period is the total ping time plus
          // 10 s.
          delay(PING_RUNNING_DELAY)
        }
      }
    }

  /**
   * Built from default remote objects run through the mappers, so it matches the shape of a real
   * summary but carries no filters.
   */
  private fun getEmptySummary(status: DeviceStatus): DeviceSummaryEntity {
    return DeviceSummaryEntity(
      ledMode = ledModeMapper.fromRemote(DeviceLedModeRemote()),
      timer = timerMapper.fromRemote(DeviceTimerRemote()),
      music = musicMapper.fromRemote(DeviceMusicRemote()),
      filters = emptyList(),
      status = status
    )
  }

  /**
   * Any failure, including RuntimeDisabled or a null remoteObjectId hitting the !! in
   * getSummaryRuntime, ends up as an OFFLINE empty summary with no extra entries.
   */
  private suspend fun getErrorForSummaryNotCloud(
    dorvonixDeviceEntity: DorvonixDeviceEntity,
    runtimeControlEnabled: Boolean
  ): Pair<DeviceSummaryEntity, Map<String, DeviceSummaryEntity>> {
    return try {
      // Without a local answer we fall back to the runtime summary when it is enabled
      if (!runtimeControlEnabled) throw RuntimeDisabled()
      getSummaryRuntime(dorvonixDeviceEntity)
    } catch (e: Throwable) {
      getEmptySummary(DeviceStatus.OFFLINE) to emptyMap()
    }
  }

  /**
   * With remote control on, a runtime summary is kept when there is one; otherwise the child is
   * reported OFFLINE.
   */
  private fun getErrorReturn(
    currentChild: DorvonixDeviceEntity,
    childSummaryRuntime: DeviceSummaryEntity?,
    remoteControlEnabled: Boolean,
  ): Pair<String, DeviceSummaryEntity> {
    return if (remoteControlEnabled) {
      currentChild.macAddress to (childSummaryRuntime ?: getEmptySummary(DeviceStatus.OFFLINE))
    } else {
      currentChild.macAddress to getEmptySummary(DeviceStatus.OFFLINE)
    }
  }

  /**
   * Only reachability counts here: a gestalt call that returns without throwing gives an empty
   * ONLINE summary, and no MAC comparison is made.
   */
  private suspend fun getSummaryChildren(
    currentChild: DorvonixDeviceEntity,
    childSummaryRuntime: DeviceSummaryEntity?,
    remoteControlEnabled: Boolean
  ): Pair<String, DeviceSummaryEntity> {
    return try {
      val host = currentChild.hostAddress
      val viaFamily = currentChild.deviceFamily()
      if (host.isNullOrBlank()) {
        // Child does not have a local address so we cannot ping it
        getErrorReturn(currentChild, childSummaryRuntime, remoteControlEnabled)
      } else {
        deviceAuthDataSource.gestalt(host, viaFamily)
        currentChild.macAddress to getEmptySummary(DeviceStatus.ONLINE)
      }
    } catch (e: Throwable) {
      getErrorReturn(currentChild, childSummaryRuntime, remoteControlEnabled)
    }
  }

  /**
   * Used for devices without getSummary support. Every TResult.Failure is turned into an exception
   * so the caller's catch takes over. Music state is only queried when the device supports music,
   * and the filter list holds only the brightness filter.
   */
  private suspend fun getSummaryCompat(
    device: DorvonixDeviceEntity,
    status: DeviceStatus
  ): DeviceSummaryEntity {
    val token = getToken(device)
    val networkDevice = networkDeviceMapper.toNetworkDevice(device)
      ?: throw Exception("Could not create network device")
    val brightness = when (val brightness = deviceRemoteDataSource.getBrightness(networkDevice, token)) {
      is TResult.Failure -> throw Exception("Could not fetch brightness")
      is TResult.Success -> brightness.value
    }
    val music = if (!deviceLocalDataSource.supportMusic(device)) {
      DeviceMusicEntity.empty
    } else {
      val musicEnabled = when (val musicEnabled = deviceRemoteDataSource.getMusicEnabled(networkDevice, token)) {
        is TResult.Failure -> throw Exception("Could not get music enabled value")
        is TResult.Success -> musicEnabled.value
      }
      val currentMusicDriver = deviceRemoteDataSource.getCurrentMusicDriver(device, token)
      musicMapper.fromRemote(currentMusicDriver, musicEnabled)
    }
    val ledMode = when (val ledMode = deviceCommandRepository.getLedMode(networkDevice)) {
      is TResult.Failure -> throw Exception("Could not retrieve led mode")
      is TResult.Success -> ledMode.value
    }
    val timer = deviceRemoteDataSource.getTimer(device, token)
    return DeviceSummaryEntity(
      ledMode = ledMode,
      timer = timer,
      music = music,
      filters = listOf(
        DeviceFilterEntity(
          DeviceFilterEntity.FilterType.BRIGHTNESS.value,
          GenericFilterEntity(
            brightness.value,
            brightness.mode.value
          )
        )
      ),
      status = status
    )
  }

  /**
   * The result maps the device's MAC to its summary, plus any extra entries from the chosen path.
   * Example: a child whose gestalt call throws first gets its runtime summary (or OFFLINE), then
   * is probed again through getSummaryChildren, and that outcome is stored with no extra entries.
   */
  private suspend fun getSummaryHashMapByDevice(
    dorvonixDeviceEntity: DorvonixDeviceEntity,
    lastStatusKnown: DeviceStatus? = null,
    runtimeControlEnabled: Boolean
  ): Map<String, DeviceSummaryEntity> {
    Timber.tag(TAG).v("Pinging $dorvonixDeviceEntity on address ${dorvonixDeviceEntity.hostAddress} with runtimeControlEnabled $runtimeControlEnabled")
    return withContext(ioDispatcher) {
      val summary: Pair<DeviceSummaryEntity, Map<String, DeviceSummaryEntity>> = try {
        // A null remote summary means the device is not under our wifi
        getSummaryRemote(dorvonixDeviceEntity)
          ?: getErrorForSummaryNotCloud(dorvonixDeviceEntity, runtimeControlEnabled)
      } catch (e: Throwable) {
        Timber.tag(TAG).w(e, "Local ping failed, last known status $lastStatusKnown")
        if (dorvonixDeviceEntity.isChild()) {
          val childSummaryRuntime = getErrorForSummaryNotCloud(dorvonixDeviceEntity, runtimeControlEnabled).first
          getSummaryChildren(dorvonixDeviceEntity, childSummaryRuntime, runtimeControlEnabled).second to emptyMap()
        } else {
          getErrorForSummaryNotCloud(dorvonixDeviceEntity, runtimeControlEnabled)
        }
      }
      // On a duplicate key the right-hand map wins, so an extra entry for this same MAC would
      // replace the summary on the left.
      mapOf(dorvonixDeviceEntity.macAddress to summary.first) + summary.second
    }
  }

  /**
   * Convert a MusicMode from the music driver to our entity system
   *
   */
  private fun getSummaryMusic(
    musicMode: MusicModeEntity,
    status: DeviceStatus
  ): DeviceSummaryEntity {
    // A music-mode device only reports on/off. That is put into the LED mode, and everything else
    // stays default.
    val onOff = if (musicMode.isModeOn) DeviceLedModeEntity.Mode.ON else DeviceLedModeEntity.Mode.OFF
    return DeviceSummaryEntity(
      ledMode = ledModeMapper.fromRemote(DeviceLedModeRemote(mode = onOff.value)),
      timer = timerMapper.fromRemote(DeviceTimerRemote()),
      music = musicMapper.fromRemote(DeviceMusicRemote()),
      filters = emptyList(),
      status = status
    )
  }

  /**
   * Returns null only when there is no host address. A failed gestalt call or a MAC mismatch
   * throws instead, which sends the caller to its catch branch rather than the plain runtime
   * fallback.
   */
  private suspend fun getSummaryRemote(
    device: DorvonixDeviceEntity
  ): Pair<DeviceSummaryEntity, Map<String, DeviceSummaryEntity>>? {
    val hostAddress = device.hostAddress
    val viaFamily = device.deviceFamily()
    if (hostAddress.isNullOrBlank()) {
      Timber.tag(TAG).w("Host or family is null or blank")
      return null
    }

    val gestalt = deviceAuthDataSource
      .gestalt(hostAddress, viaFamily)

    // MAC ADDRESS MUST MATCH OR WE ARE NOT IN THE SAME DEVICE
    if (gestalt.mac != device.macAddress) {
      Timber.tag(TAG).w("Gestalt's mac: ${gestalt.mac} != Device's mac: ${device.macAddress}")
      error("Gestalt's mac is different from Device's mac")
    }

    if (!device.isDorvonixMusic) {
      // Devices that cannot answer getSummary are assembled from separate brightness, music, LED
      // and timer calls.
      if (!deviceLocalDataSource.isGetSummarySupported(device)) {
        return getSummaryCompat(device, DeviceStatus.ONLINE) to emptyMap()
      }
      val token = getToken(device)
      return deviceRemoteDataSource.getSummary(device, token) to emptyMap()
    } else {
      val token = getToken(device)
      val musicMode = deviceRemoteDataSource.getMusicMode(device, token)
      return getSummaryMusic(musicMode, DeviceStatus.ONLINE) to emptyMap()
    }
  }

  private suspend fun getSummaryRuntime(
    dorvonixDeviceEntity: DorvonixDeviceEntity
  ): Pair<DeviceSummaryEntity, Map<String, DeviceSummaryEntity>> {
    // A Success value is already the summary-and-extras pair, so it is passed on as is. A null
    // remoteObjectId throws here and relies on the caller's catch.
    return when (val summaryRuntime = deviceRuntimeRepository.getRuntimeObjectById(dorvonixDeviceEntity.remoteObjectId!!)) {
      is TResult.Failure -> getEmptySummary(DeviceStatus.OFFLINE) to emptyMap()
      is TResult.Success -> summaryRuntime.value
    }
  }

  private suspend fun getToken(device: DorvonixDeviceEntity): String {
    return deviceAuthDataSource.getToken(device.macAddress)
  }

  /**
   * Only sets the flag, and the loop picks it up on its next pass.
   */
  override fun pausePing() {
    _isPaused.value = true
    Timber.tag(TAG).v("Ping paused")
  }

  override fun resumePing() {
    _isPaused.value = false
    Timber.tag(TAG).v("Ping resumed")
  }

  /**
   * Each call launches a new collector in the application scope and clears the pause flag first.
   * Every emitted per-device map is merged into the cache, so devices missing from a round keep
   * their old entries.
   */
  override fun startPing() {
    externalScope.launch {
      _isPaused.value = false
      allDevicesPingForCache.collect { summary ->
        synchronized(cacheLocalSummary) {
          cacheLocalSummary.putAll(summary)
          cacheLocalSummaryFlow.tryEmit(cacheLocalSummary.toMap())
        }
      }
    }
  }

  /**
   * Thrown only to jump into the OFFLINE branch of getErrorForSummaryNotCloud.
   */
  class RuntimeDisabled : Throwable()

  companion object {
    const val TAG = "DevicePingDS"

    /**
     * Both delays are in milliseconds: 1 s between pause checks, 10 s between polling rounds.
     */
    private const val PING_PAUSED_DELAY = 1000L
    private const val PING_RUNNING_DELAY = 10000L
  }

  /**
   * Refreshes one device outside the loop. The runtime flag here comes from the preference alone
   * and does not take WAN connectivity into account.
   */
  override suspend fun forceUpdateSummaryByDevice(dorvonixDeviceEntity: DorvonixDeviceEntity): Pair<DorvonixDeviceEntity, DeviceSummaryEntity?> {
    val status = cacheLocalSummaryFlow.value[dorvonixDeviceEntity.macAddress]?.status
    val runtimeControlEnabled = preferencesDataSource.isRuntimeControlEnabled()
    val summary = getSummaryHashMapByDevice(dorvonixDeviceEntity, status, runtimeControlEnabled)
    synchronized(cacheLocalSummary) {
      cacheLocalSummary.putAll(summary)
      cacheLocalSummaryFlow.tryEmit(cacheLocalSummary.toMap())
    }
    return dorvonixDeviceEntity to summary[dorvonixDeviceEntity.macAddress]
  }

  /**
   * A missing MAC gives a new OFFLINE summary that is not stored in the cache.
   */
  override fun getDeviceSummaryCached(macAddress: String): DeviceSummaryEntity {
    return synchronized(cacheLocalSummary) {
      cacheLocalSummary[macAddress] ?: getEmptySummary(DeviceStatus.OFFLINE)
    }
  }

  /**
   * Emits an empty map, so subscribers see every device drop out until the next round refills
   * them.
   */
  override fun invalidateSummaryCache() {
    synchronized(cacheLocalSummary) {
      cacheLocalSummary.clear()
      cacheLocalSummaryFlow.tryEmit(emptyMap())
    }
  }

  override fun invalidateSummaryCache(macAddress: String) {
    synchronized(cacheLocalSummary) {
      cacheLocalSummary.remove(macAddress)
      cacheLocalSummaryFlow.tryEmit(cacheLocalSummary.toMap())
    }
  }

  /**
   * True only for a cached CLOUD status. An unknown MAC falls back to OFFLINE and gives false.
   */
  override fun isDeviceInCloud(macAddress: String): Boolean {
    return getDeviceSummaryCached(macAddress).status == DeviceStatus.CLOUD
  }

  /**
   * ONLINE is only set by a successful local reply, so this means the last ping reached the device
   * on the local network.
   */
  override fun isDeviceInLocal(macAddress: String): Boolean {
    return getDeviceSummaryCached(macAddress).status == DeviceStatus.ONLINE
  }

  override suspend fun setFakeCache(macAddress: String, newFakeSummary: DeviceSummaryEntity) {
    // The entry lasts only until the next polling round or forced update for this MAC overwrites
    // it.
    synchronized(cacheLocalSummary) {
      cacheLocalSummary[macAddress] = newFakeSummary
      // Subscribers receive the whole cache, including this entry.
      cacheLocalSummaryFlow.tryEmit(cacheLocalSummary.toMap())
    }
  }
}
