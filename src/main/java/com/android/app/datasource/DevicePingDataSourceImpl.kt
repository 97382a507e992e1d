/*
 * Works out whether each device answers on the local network, is reachable only through the cloud
 * runtime, or is offline. It keeps the latest summary per MAC address in a locked map that is
 * mirrored into a StateFlow. getSummaryHashMapByDevice is the core: it picks local probing or
 * runtime lookup in an order set by the device's last known status, falls back step by step on any
 * failure, and for groups probes the other members concurrently. startPing feeds ping results for
 * the selected installation through PingSummaryCacheCollector into the flow.
 * forceUpdateSummaryByDevice refreshes one device on demand, and the invalidate and fake-cache
 * calls edit the map directly.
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
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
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
  internal val preferencesDataSource: PreferencesDataSource,
  internal val userLocalDataSource: UserLocalDataSource,
  internal val installationLocalDataSource: InstallationLocalDataSource,
  private val ledModeMapper: DeviceLedModeMapper,
  private val timerMapper: DeviceTimerMapper,
  private val musicMapper: DeviceMusicMapper,
  private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
  private val deviceCommandRepository: DeviceCommandRepository
) : DevicePingDataSource {

  /**
   * Guarded by synchronized on itself throughout this class; each change is followed by emitting a
   * toMap() copy, so flow collectors never hold a map that is later mutated.
   */
  internal val cacheLocalSummary: MutableMap<String, DeviceSummaryEntity> = LinkedHashMap()
  override val cacheLocalSummaryFlow: MutableStateFlow<Map<String, DeviceSummaryEntity>> = MutableStateFlow(emptyMap())

  /**
   * Written only by pausePing, resumePing and startPing here; observers read it through the
   * read-only isPaused.
   */
  private val _isPaused = MutableStateFlow(false)
  val isPaused: StateFlow<Boolean> = _isPaused

  /**
   * Placeholder summary: led mode, timer and music come from mapping default-constructed remote
   * objects and filters are empty, so only status carries information.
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
   * Fallback once the local probe gave nothing. The runtime lookup runs only when enabled, and
   * RuntimeDisabled or any error from it yields an OFFLINE placeholder with no extra entries, so
   * this never throws.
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
   * Picks a child's entry after its probe failed. With remote control enabled, the runtime summary
   * passed in is reused; when that is null or remote control is off, the child is OFFLINE. The key
   * is always the child's MAC.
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
   * A successful gestalt only proves the child is reachable, so the result is an ONLINE
   * placeholder, not the child's real state. A missing host or any thrown error goes through
   * getErrorReturn, so this never throws.
   */
  internal suspend fun getSummaryChildren(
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
   * Builds a summary from separate requests for devices without the single summary call. Any
   * TResult.Failure or a failed network-device mapping throws, and getSummaryHashMapByDevice
   * catches that to fall back.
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
    // Music requests are skipped when the local data source reports no music support.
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
    // Brightness, with its value and mode, becomes the only filter.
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
   * Returns MAC address to summary, always including the given device; for groups it also holds
   * the master, any extra runtime entries and the other members. A null or non-CLOUD status tries
   * the local probe first, while CLOUD tries the runtime first; each failure falls back to the
   * other source and finally to an OFFLINE placeholder.
   */
  internal suspend fun getSummaryHashMapByDevice(
    device: DorvonixDeviceEntity,
    status: DeviceStatus? = null,
    runtimeControlEnabled: Boolean,
  ): Map<String, DeviceSummaryEntity> = coroutineScope {
    val mapSummaryByMac = linkedMapOf<String, DeviceSummaryEntity>()
    // Groups are measured through their master; a plain device measures itself.
    val deviceToMeasure = device.groupMaster ?: device

    val summary = when (status) {
      // Runtime first when enabled; RuntimeDisabled or a runtime error moves on to probing
      // deviceToMeasure locally.
      DeviceStatus.CLOUD -> try {
        if (runtimeControlEnabled) getSummaryRuntime(device)
        else throw RuntimeDisabled()
      } catch (t: Throwable) {
        try {
          getSummaryRemote(deviceToMeasure)
            ?: Pair(getEmptySummary(DeviceStatus.OFFLINE), emptyMap())
        } catch (t: Throwable) {
          Pair(getEmptySummary(DeviceStatus.OFFLINE), emptyMap())
        }
      }
      else -> try {
        // A null here (no host address) and a thrown error (MAC mismatch, failed request) both end
        // in the runtime fallback.
        getSummaryRemote(deviceToMeasure) ?: getErrorForSummaryNotCloud(
          device,
          runtimeControlEnabled
        )
      } catch (t: Throwable) {
        getErrorForSummaryNotCloud(device, runtimeControlEnabled)
      }
    }

    // Extra entries from a runtime result are merged only for groups; for a single device they are
    // dropped.
    if (device.isGroup) {
      mapSummaryByMac[deviceToMeasure.macAddress] = summary.first
      mapSummaryByMac.putAll(summary.second)
    }

    // Written after putAll, so the device's own key holds the measured summary even if the extra
    // entries contained it.
    mapSummaryByMac[device.macAddress] = summary.first

    if (!device.isGroup) return@coroutineScope mapSummaryByMac

    // The master is excluded because it was already measured. The rest are probed in parallel, and
    // awaitAll rethrows the first failure.
    val deviceChilds = device.groupDevices.filter { it.macAddress != deviceToMeasure.macAddress }
      .map {
        async {
          childrenGestalt(this@DevicePingDataSourceImpl, it, summary, runtimeControlEnabled)
        }
      }.awaitAll()

    // Example: group G whose master M is measured ONLINE, with members A and B coming back ONLINE
    // and OFFLINE. The map ends with M, A ONLINE and B OFFLINE, and the check below rewrites G to
    // OFFLINE while M stays ONLINE.
    mapSummaryByMac.putAll(deviceChilds)

    // a single offline child marks the whole group as offline
    if (deviceChilds.map { it.second.status }.any { it == DeviceStatus.OFFLINE })
      mapSummaryByMac[device.macAddress] = summary.first.copy(status = DeviceStatus.OFFLINE)

    Timber.tag("DevicePingDS").d("hashmap: ${mapSummaryByMac.map { "${it.key} -> ${it.value.status}" }}")

    mapSummaryByMac
  }

  /**
   * Convert a MusicMode from the music driver to our entity system
   *
   */
  private fun getSummaryMusic(
    musicMode: MusicModeEntity,
    status: DeviceStatus
  ): DeviceSummaryEntity {
    // Only the music mode's on or off state survives, expressed as the led mode; everything else
    // is placeholder data.
    val onOff = if (musicMode.isModeOn()) DeviceLedModeEntity.Mode.ON else DeviceLedModeEntity.Mode.OFF
    return DeviceSummaryEntity(
      ledMode = ledModeMapper.fromRemote(DeviceLedModeRemote(mode = onOff.value)),
      timer = timerMapper.fromRemote(DeviceTimerRemote()),
      music = musicMapper.fromRemote(DeviceMusicRemote()),
      filters = emptyList(),
      status = status
    )
  }

  /**
   * Returns null without a host address and throws if the probe fails or answers for another MAC.
   * Otherwise it returns an ONLINE summary with no extra entries.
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
      // error() throws IllegalStateException, which the callers treat as a failed local probe.
      error("Gestalt's mac is different from Device's mac")
    }

    // Music devices report their music mode, devices with the single summary call use it, and the
    // rest are assembled by getSummaryCompat.
    if (!device.isDorvonixMusic) {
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
    // remoteObjectId!! throws for a device without a runtime id; both callers catch Throwable and
    // treat it like any other failure. A Success value is used as is, including its extra entries.
    return when (val summaryRuntime = deviceRuntimeRepository.getRuntimeObjectById(dorvonixDeviceEntity.remoteObjectId!!)) {
      is TResult.Failure -> getEmptySummary(DeviceStatus.OFFLINE) to emptyMap()
      is TResult.Success -> summaryRuntime.value
    }
  }

  private suspend fun getToken(device: DorvonixDeviceEntity): String {
    return deviceAuthDataSource.getToken(device.macAddress)
  }

  override fun pausePing() {
    _isPaused.value = true
    Timber.tag(TAG).v("Ping paused")
  }

  override fun resumePing() {
    _isPaused.value = false
    Timber.tag(TAG).v("Ping resumed")
  }

  @OptIn(ExperimentalCoroutinesApi::class)
  override fun startPing() {
    // Each call launches a new collection in the application scope and clears the pause flag.
    externalScope.launch {
      _isPaused.value = false
      // filterNotNull waits for a selected installation. transformLatest cancels the previous
      // installation's ping as soon as another is selected.
      userLocalDataSource.selectedInstallationUuidFlow
        .filterNotNull()
        .transformLatest { emitPingFor(it) }
        .collect(PingSummaryCacheCollector(this@DevicePingDataSourceImpl))
    }
  }

  suspend fun FlowCollector<Map<String, DeviceSummaryEntity>>.emitPingFor(value: String) {
    // channelFlow gives allDevicesPingForCache a producer scope; emitAll forwards its maps until
    // it ends or transformLatest cancels it.
    emitAll(channelFlow { allDevicesPingForCache(this@DevicePingDataSourceImpl, value) })
  }

  /**
   * Thrown only to jump into a catch block when runtime control is off, so that case shares the
   * failure fallback.
   */
  class RuntimeDisabled : Throwable()

  companion object {
    const val TAG = "DevicePingDS"

    private const val PING_PAUSED_DELAY = 1000L
    private const val PING_RUNNING_DELAY = 10000L
  }

  override suspend fun forceUpdateSummaryByDevice(dorvonixDeviceEntity: DorvonixDeviceEntity): Pair<DorvonixDeviceEntity, DeviceSummaryEntity?> {
    // The last cached status sets the probe order; an uncached device has a null status and is
    // probed locally first.
    val status = cacheLocalSummaryFlow.value[dorvonixDeviceEntity.macAddress]?.status
    val runtimeControlEnabled = preferencesDataSource.isRuntimeControlEnabled()
    val summary = getSummaryHashMapByDevice(dorvonixDeviceEntity, status, runtimeControlEnabled)
    // Merging keeps other devices' entries; emitting inside the lock keeps emissions in the order
    // of cache changes.
    synchronized(cacheLocalSummary) {
      cacheLocalSummary.putAll(summary)
      cacheLocalSummaryFlow.tryEmit(cacheLocalSummary.toMap())
    }
    return dorvonixDeviceEntity to summary[dorvonixDeviceEntity.macAddress]
  }

  override fun getDeviceSummaryCached(macAddress: String): DeviceSummaryEntity {
    return synchronized(cacheLocalSummary) {
      // A missing entry yields a fresh OFFLINE placeholder that is not stored, so unknown devices
      // count as neither cloud nor local.
      cacheLocalSummary[macAddress] ?: getEmptySummary(DeviceStatus.OFFLINE)
    }
  }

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

  override fun isDeviceInCloud(macAddress: String): Boolean {
    return getDeviceSummaryCached(macAddress).status == DeviceStatus.CLOUD
  }

  override fun isDeviceInLocal(macAddress: String): Boolean {
    return getDeviceSummaryCached(macAddress).status == DeviceStatus.ONLINE
  }

  /**
   * Overwrites one entry directly, without probing the device.
   */
  override suspend fun setFakeCache(macAddress: String, newFakeSummary: DeviceSummaryEntity) {
    synchronized(cacheLocalSummary) {
      cacheLocalSummary[macAddress] = newFakeSummary
      // Subscribers receive the whole cache, including this entry.
      cacheLocalSummaryFlow.tryEmit(cacheLocalSummary.toMap())
    }
  }
}
