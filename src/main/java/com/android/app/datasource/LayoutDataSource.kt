/*
 * Declares the layout operations: building coordinate lists from counts, creating layouts for a
 * device or a group, loading, saving and deleting them, and deriving them from scenes, previews
 * and decimation. The count-based builders are synchronous, while every call that takes a device,
 * scene, preview shape or stored layout is a suspend function.
 */
package com.android.app.datasource

import com.android.app.entity.CoordinateEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.PreviewLayoutEntity
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.layout.DecimationType
import com.android.app.entity.scene.SceneEntity

interface LayoutDataSource {

    /**
     * Both deprecated calls take only a device, and their messages point callers to the
     * database-backed methods below.
     */
    @Deprecated(message = "Get layout from database instead")
    fun getDeviceLayoutFromFile(
        device: DorvonixDeviceEntity
    ): DeviceLayoutEntity?

    @Deprecated(message = "Delete layout from database instead")
    fun deleteLayoutForDevice(
        device: DorvonixDeviceEntity
    )

    /**
     * The four count-based builders each take a single Int and return a coordinate list without
     * any device or storage input.
     */
    fun buildLineLayout(rowCount: Int): List<CoordinateEntity>

    fun build2dLayout(coordinateCount: Int): List<CoordinateEntity>

    fun build3DLayout(coordinateCount: Int): List<CoordinateEntity>

    fun buildLinearLayout(coordinateCount: Int): List<CoordinateEntity>

    /**
     * build matrix layout from minimum linear amount of leds
     */
    fun buildMatrixLayout(
        columnCount: Int,
        rowCount: Int,
        options: Int = 0,
        coordTransform: (CoordinateEntity) -> CoordinateEntity = { it }
    ): List<CoordinateEntity>

    suspend fun createLayout(device: DorvonixDeviceEntity): DeviceLayoutEntity

    suspend fun createLayoutForGroup(device: DorvonixDeviceEntity): DeviceLayoutEntity

    suspend fun getPreviewLayout(
        previewShape: PreviewShapeEntity,
        sideSizeForSquarePreview: Int? = null
    ): PreviewLayoutEntity

    /**
     * The result is nullable, so callers must handle a missing layout, unlike getLayout, which
     * declares a non-null return.
     */
    suspend fun getLayoutFromDatabase(
        identifier: String,
        isGroup: Boolean
    ): DeviceLayoutEntity?

    suspend fun saveLayoutToDatabase(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        updateRelatedObject: Boolean
    )

    suspend fun deleteEffectsOnLayoutChanged(layoutUUID: String)

    /**
     * Because oldLayout has a default but comes before scene, callers that omit it must pass scene
     * by name.
     */
    suspend fun convertSceneLayoutToDeviceLayout(
        oldLayout: DeviceLayoutEntity? = null,
        scene: SceneEntity
    ): DeviceLayoutEntity

    suspend fun getCoordinatesFromSceneMetaForDevice(
        objectUuid: String,
        deviceMac: String
    ): List<CoordinateEntity>

    suspend fun getDeviceLayoutForUpload(device: DorvonixDeviceEntity): List<DeviceLayoutEntity>
    suspend fun getDecimatedCoordinatesByUuidAndType(
        deviceLayout: DeviceLayoutEntity,
        type: DecimationType
    ): DeviceLayoutEntity

    suspend fun getLayout(
        device: DorvonixDeviceEntity
    ): DeviceLayoutEntity
}
