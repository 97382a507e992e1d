package com.android.app.repository

import com.android.app.entity.CoordinateEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.PreviewLayoutEntity
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.layout.DecimationType
import com.android.app.entity.scene.SceneEntity

/**
 * Layout access for a device. File-based methods are deprecated in favour of the database, and
 * getDeviceLayout saves by default while saveLayout does not sync by default.
 */
interface LayoutRepository {

    /**
     * Get and save the device layout to the database
     * Input: DorvonixDeviceEntity -> Entity of the device
     * Output: DeviceLayoutEntity -> Entity that contains all information about the layout of the device
     */
    suspend fun getDeviceLayout(device: DorvonixDeviceEntity,
                                save: Boolean = true) : DeviceLayoutEntity

    suspend fun saveLayout(device: DorvonixDeviceEntity,
                           layout: DeviceLayoutEntity,
                           sync: Boolean = false)

    // Input : DorvonixDeviceEntity -> Entity of the device
    // Output : list of DeviceLayoutEntity -> Entities that contain all information about the layout of the device
    suspend fun getDeviceLayoutForUpload(device: DorvonixDeviceEntity): List<DeviceLayoutEntity>

    /**
     * In case the layout of the group has error and you need to restore it contained in the installation
     */
    suspend fun restoreLayout(device: DorvonixDeviceEntity, sync: Boolean = false): Boolean

    /**
     * @return the layout properties of the object, used when creating a group
     */
    suspend fun getLayoutPropertiesForGroupCreationByObjectUuid(objectUuid: String) : Pair<Boolean, Boolean>?

    /**
     * Check if the layout is not empty
     * Input: DorvonixDeviceEntity -> Entity of the device
     */
    suspend fun checkDeviceLayout(device: DorvonixDeviceEntity)

    /**
     * The result is nullable, so callers must handle the case where no layout is produced for the
     * device.
     */
    suspend fun createLayout(device: DorvonixDeviceEntity) : DeviceLayoutEntity?

    /**
     * Delete the file with the layout of the device
     */
    @Deprecated("Delete layout from database instead")
    suspend fun deleteLayoutForDevice(
        device: DorvonixDeviceEntity
    )

    /**
     * Delete the layout of the device from database
     */
    suspend fun deleteLayoutForDeviceByMac(mac : String)

    /**
     * Flip vertically the layout of the device
     */
    suspend fun flipLayout(device: DorvonixDeviceEntity) : Boolean

    /**
     * Unlike the device lookups, this always returns a layout. sideSizeForSquarePreview is
     * optional and may be left null.
     */
    suspend fun getPreviewLayout(
        previewShape: PreviewShapeEntity,
        sideSizeForSquarePreview: Int? = null
    ): PreviewLayoutEntity

    /**
     * Get a layout of the device
     */
    @Deprecated("Get layout from database instead")
    fun getDeviceLayoutFromFile(
        device: DorvonixDeviceEntity
    ): DeviceLayoutEntity?


    suspend fun getDecimatedCoordinatesByUuidAndType(
        deviceLayout: DeviceLayoutEntity,
        type: DecimationType
    ): DeviceLayoutEntity?

    suspend fun getCoordinatesFromSceneMetaForDevice(
        objectUuid: String,
        deviceMac: String
    ): List<CoordinateEntity>

    /**
     * From a specific layout, returns a layout for preview/simulation/playback of the scene
     * uses the scene metadata from db
     */
    suspend fun convertSceneLayoutToDeviceLayout(oldLayout: DeviceLayoutEntity? = null,
                                         scene: SceneEntity): DeviceLayoutEntity


    /**
     * Get layout from database using identifier and isGroup
     * identifier corresponds to the uuid if it's a group or the UUID if it's a snowflakeUid
     * isGroup is to identify if it's a group or not
     */
    suspend fun getLayoutFromDatabase(identifier : String, isGroup : Boolean) : DeviceLayoutEntity?
    suspend fun getLayoutForUngroupedObject(device: DorvonixDeviceEntity) : DeviceLayoutEntity


}
