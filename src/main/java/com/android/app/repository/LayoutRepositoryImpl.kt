/*
 * Keeps device LED layouts consistent between the layout data source, local layout and device
 * stores, and installation sync. Layouts are created per device or group, written through
 * saveLayout, and optionally followed by a sync run. checkDeviceLayout compares a stored layout's
 * coordinate count with the device's LED count and rebuilds the layout through restoreLayout when
 * they differ. flipLayout mirrors a layout and saves it with sync. Most write paths log failures
 * under one tag and return instead of rethrowing.
 */
package com.android.app.repository

import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.LayoutDataSource
import com.android.app.datasource.LayoutLocalDataSource
import com.android.app.datasource.LogLocalDataSource
import com.android.app.datasource.UserLocalDataSource
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.PreviewLayoutEntity
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.layout.DecimationType
import com.android.app.entity.scene.SceneEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class LayoutRepositoryImpl @Inject internal constructor(
  private val dataSource: LayoutDataSource,
  private val deviceLocalDataSource: DeviceLocalDataSource,
  private val userLocalDataSource: UserLocalDataSource,
  private val logLocalDataSource: LogLocalDataSource,
  private val layoutLocalDataSource: LayoutLocalDataSource,
  private val syncInstallationsRepository: SyncInstallationsRepository,
  private val installationRepository: InstallationRepository
) : LayoutRepository {
  companion object {
    private const val TAG = "LayoutRepo"
  }

  /**
   * Errors anywhere in this check are logged and swallowed, so callers cannot tell whether a
   * layout was rebuilt.
   */
  override suspend fun checkDeviceLayout(device: DorvonixDeviceEntity) {
    try {
      // Groups, devices already in a group, and Dorvonix Music devices keep their layout unchanged.
      if (device.isGroup) {
        return
      }

      val isDevicePresentInGroup = deviceLocalDataSource.checkIsPresentInGroup(device)

      if (isDevicePresentInGroup || device.isDorvonixMusic)
        return

      val userId = userLocalDataSource.getUser()?.id
      // When the installation has no stored copy of this device, nothing is checked or rebuilt.
      val databaseDevice = installationRepository.getObject(device.uuid)
      databaseDevice?.let { dbDevice ->
        val layout = getDeviceLayout(dbDevice)
        // A null coordinate list gives a null size, which never equals an Int, so it forces a
        // rebuild. Example: the device reports 250 LEDs but the layout has 200 coordinates, so the
        // layout is rebuilt.
        if (layout.coordinates?.size != device.numberOfLeds
          || device.numberOfLeds != dbDevice.numberOfLeds
        ) {
          // The also block runs before restoreLayout, so the new LED count is set and stored and
          // the old device directory is removed before createLayout builds the replacement layout.
          restoreLayout(dbDevice.also { dbDevice ->
            dbDevice.numberOfLeds = device.numberOfLeds
            deviceLocalDataSource.addDevice(dbDevice, userId)
            deviceLocalDataSource.deleteDeviceDirectory(dbDevice)
          })
        }
      }
    } catch (thr: Throwable) {
      // Logged as an error under the repository tag and not rethrown.
      logLocalDataSource.tag(TAG)
        .e("CheckDeviceLayout on ${device.productCode} failed with e:$thr")
    }
  }

  override suspend fun convertSceneLayoutToDeviceLayout(
    oldLayout: DeviceLayoutEntity?,
    scene: SceneEntity
  ): DeviceLayoutEntity {
    return dataSource.convertSceneLayoutToDeviceLayout(
      oldLayout,
      scene
    )
  }

  override suspend fun createLayout(device: DorvonixDeviceEntity): DeviceLayoutEntity {
    // Group devices use the data source's group builder; every other device uses the single-device
    // builder.
    return if (device.isGroup) {
      dataSource.createLayoutForGroup(device)
    } else {
      dataSource.createLayout(device)
    }
  }

  override suspend fun deleteLayoutForDevice(device: DorvonixDeviceEntity) {
    // Local entries are removed by both object UUID and MAC before the data source call, so they
    // stay deleted even if that call fails.
    layoutLocalDataSource.deleteLayoutByObjectUuid(device.uuid)
    layoutLocalDataSource.deleteLayoutByDeviceMac(device.macAddress)
    try {
      dataSource.deleteLayoutForDevice(device)
    } catch (thr: Throwable) {
      // A failure in the data source deletion is only logged as a warning.
      logLocalDataSource.tag(TAG)
        .w("deleteLayoutForDevice failed with e:$thr")
    }
  }

  override suspend fun deleteLayoutForDeviceByMac(mac: String) {
    layoutLocalDataSource.deleteLayoutByDeviceMac(mac)
  }

  override suspend fun flipLayout(device: DorvonixDeviceEntity): Boolean {
    return try {
      // Reads the layout without saving it, so the unflipped version is never written. For
      // example, x = 3 becomes x = -3, while y is unchanged.
      val layout = getDeviceLayout(device, false)
      // Mirror the layout horizontally by negating every x coordinate
      val flippedCoordinates: List<CoordinateEntity> = layout.coordinates
        ?.map { it.copy(x = -it.x) }
        .orEmpty()

      // The 7th, 9th and 12th properties are reset to null, the rest is kept
      val flippedLayout = layout.copy(
        DeviceLayoutEntity.getLayoutUUID(flippedCoordinates),
        flippedCoordinates,
        layout.component3(),
        layout.component4(),
        layout.component5(),
        layout.component6(),
        null,
        layout.component8(),
        null,
        layout.component10(),
        layout.component11(),
        null,
        layout.component13(),
        layout.component14(),
        layout.component15(),
        layout.component16()
      )
      // The flipped copy carries a UUID recomputed from the new coordinates and is saved with
      // sync, so a sync run is started. Returns false instead of throwing on any error.
      saveLayout(device, flippedLayout, true)
      true
    } catch (thr: Throwable) {
      logLocalDataSource.tag(TAG)
        .e("flipLayout on $device ${device.productCode} failed with e: $thr")
      false
    }
  }

  override suspend fun getCoordinatesFromSceneMetaForDevice(
    objectUuid: String,
    deviceMac: String
  ): List<CoordinateEntity> {
    return dataSource.getCoordinatesFromSceneMetaForDevice(
      objectUuid, deviceMac
    )
  }

  override suspend fun getDecimatedCoordinatesByUuidAndType(
    deviceLayout: DeviceLayoutEntity,
    type: DecimationType
  ): DeviceLayoutEntity? {
    return dataSource.getDecimatedCoordinatesByUuidAndType(
      deviceLayout, type
    )
  }

  override suspend fun getDeviceLayout(device: DorvonixDeviceEntity, save: Boolean): DeviceLayoutEntity {
    // Runs on the IO dispatcher. With save set, the fetched layout is written without starting a
    // sync.
    return withContext(Dispatchers.IO) {
      dataSource.getLayout(device).also { layout ->
        if (save) {
          saveLayout(device, layout, false)
        }
      }
    }
  }

  override suspend fun getDeviceLayoutForUpload(device: DorvonixDeviceEntity): List<DeviceLayoutEntity> {
    return dataSource.getDeviceLayoutForUpload(device)
  }

  override fun getDeviceLayoutFromFile(device: DorvonixDeviceEntity): DeviceLayoutEntity? {
    return dataSource.getDeviceLayoutFromFile(device)
  }

  override suspend fun getLayoutForUngroupedObject(device: DorvonixDeviceEntity): DeviceLayoutEntity {
    // A layout stored under the device's MAC is preferred and is rebound to this device's UUID.
    // Otherwise the data source layout is returned without being saved.
    layoutLocalDataSource.getLayoutByDeviceMac(device.macAddress)?.let { layout ->
      layout.copy(
        objectUuid = device.uuid
      )?.let {
        return it
      }
    }
    return dataSource.getLayout(device)
  }

  override suspend fun getLayoutFromDatabase(
    identifier: String,
    isGroup: Boolean
  ): DeviceLayoutEntity? {
    return dataSource.getLayoutFromDatabase(
      identifier, isGroup
    )
  }

  override suspend fun getLayoutPropertiesForGroupCreationByObjectUuid(objectUuid: String): Pair<Boolean, Boolean>? {
    return layoutLocalDataSource.getLayoutPropertiesForGroupCreationByObjectUuid(objectUuid)
  }

  override suspend fun getPreviewLayout(
    previewShape: PreviewShapeEntity,
    sideSizeForSquarePreview: Int?
  ): PreviewLayoutEntity {
    return dataSource.getPreviewLayout(
      previewShape, sideSizeForSquarePreview
    )
  }

  override suspend fun restoreLayout(device: DorvonixDeviceEntity, sync: Boolean): Boolean {
    return try {
      withContext(Dispatchers.IO) {
        // Builds a fresh layout through createLayout, so groups get a group layout, and saves it
        // with the caller's sync flag. Any failure returns false.
        createLayout(device).let { layout ->
          saveLayout(
            device, layout, sync
          )
          true
        }
      }
    } catch (thr: Throwable) {
      logLocalDataSource.tag(TAG).e("restoreLayout on $device ${device.productCode} failed with e:$thr")
      false
    }
  }

  override suspend fun saveLayout(device: DorvonixDeviceEntity, layout: DeviceLayoutEntity, sync: Boolean) {
    dataSource.saveLayoutToDatabase(device, layout, sync)
    if (sync) {
      // Sync starts only after the database write returns, so a failing write throws before any
      // sync is triggered.
      syncInstallationsRepository.startSync("Layout saved")
    }
  }
}
