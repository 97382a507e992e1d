/*
 * Produces LED coordinate layouts for single devices, device groups, scenes and preview shapes,
 * and reads, writes and deletes them. getLayout first asks the local layout store, keyed by MAC
 * for devices and by object uuid for groups. If nothing is stored it builds one: for a device from
 * an asset file or a named generator, for a group from its nested layouts or its scene. Two
 * in-memory maps cache preview layouts and decimated layouts for the life of this singleton.
 * saveLayoutToDatabase does nothing for an unchanged layout; otherwise it first clears the device
 * directory and the compiled effects of the old layout, then writes the new one.
 */
package com.android.app.datasource

import android.content.Context
import com.android.app.UIConstants
import com.android.app.datasource.api.mapper.CloudLayoutMapper
import com.android.app.datasource.api.mapper.CoordinateMapper
import com.android.app.datasource.api.mapper.DeviceLayoutMapper
import com.android.app.datasource.api.mapper.EffectLayoutMapper
import com.android.app.datasource.api.mapper.MetaInfoMapper
import com.android.app.entity.CompiledEffectEntity
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.PreviewLayoutEntity
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.layout.DecimationType
import com.android.app.entity.scene.SceneEntity
import com.android.app.ext.applyAspect
import com.android.app.ext.getAspect
import com.android.app.ext.normalizeCoords
import com.android.app.ext.rotate
import com.android.app.ext.scale
import com.android.app.ext.transposeY
import com.android.app.ext.translate
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber
import kotlin.math.PI
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * One instance holds both caches below, so every caller shares them; entries are only ever added,
 * never removed.
 */
@Singleton
class LayoutDataSourceImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val productDataSource: ProductDataSource,
    private val deviceLocalDataSource: Lazy<DeviceLocalDataSource>,
    private val effectDataSource: EffectDataSource,
    private val fileDataSource: FileDataSource,
    private val coordinateMapper: CoordinateMapper,
    private val cloudLayoutMapper: CloudLayoutMapper,
    private val deviceLayoutMapper: DeviceLayoutMapper,
    private val effectLayoutMapper: EffectLayoutMapper,
    private val installationLocalDataSource: InstallationLocalDataSource,
    private val layoutLocalDataSource: LayoutLocalDataSource,
    private val metaInfoMapper: MetaInfoMapper,
) : LayoutDataSource {

    /**
     * Кеш для хранения уже посчитанных слоев.
     */
    private val previewLayoutsMap = mutableMapOf<Triple<PreviewShapeEntity, Int, Int>, PreviewLayoutEntity>()
    /**
     * Holds only reduced copies, keyed by layout uuid and decimation type; layouts that need no
     * reduction are returned without being stored here.
     */
    private val decimatedLayouts = mutableMapOf<Pair<String, DecimationType>, DeviceLayoutEntity>()

    /**
     * Попытка получить раскладку системы координат из файла в assets, указанного для продукта устройства.
     *
     * Если по каким-то причинам файл с координатами не удалось прочитать, возвращает null.
     *
     * @param device устройство, для которого необходимо создать слои
     *
     * @return раскладка из файла или null
     */
    private fun createLayoutByFile(device: DorvonixDeviceEntity): DeviceLayoutEntity? {
        // runCatching is inline, so the `return null` below leaves this method directly without
        // running onFailure; only thrown errors are logged.
        return runCatching {
            val layoutFileName = productDataSource.getLayoutFileNameFromProducts(device.productCode)
            // A blank name means the product has no layout asset, and the null result sends
            // createLayout on to the generator.
            if (layoutFileName.isBlank()) return null

            // Reads the asset at "layouts/<name>"; a missing file throws, is logged, and yields
            // null.
            val coordinates = context.assets.open("${LAYOUTS_FOLDER}/${layoutFileName}")
                .bufferedReader().use { it.readText() }
            val mappedCoordinates = deviceLayoutMapper.fromJson(device.uuid, device.macAddress, coordinates)
            // If the mapper returns null the whole result is null and createLayout falls back to
            // the generator; otherwise the uuid is derived from the coordinates, the source comes
            // from the device and a missing synthesized flag becomes false.
            mappedCoordinates?.copy(
                uuid = DeviceLayoutEntity.getLayoutUUID(mappedCoordinates.coordinates ?: emptyList()),
                source = device.layoutSource,
                synthesized = mappedCoordinates.synthesized ?: false
            )
        }.onFailure {
            Timber.tag(TAG).w(it, "createLayoutByFile failed")
        }.getOrNull()
    }

    /**
     * Генерация раскладки системы координат для одиночного устройства на основании
     * генератора раскладки, указанного для устройства.
     *
     * @return сгенерированные раскладки системы координат
     * @param device устройство, для которого необходимо создать слои
     */
    private fun createLayoutByGenerator(
        device: DorvonixDeviceEntity,
    ): DeviceLayoutEntity {
        // Stays 1.0 unless the matrix branch sets it from the grid size.
        var aspectXY = 1.0
        val (coordinates, synthesized) = with(device) {
            when {
                // Generator names match case-insensitively; "Matrix" only needs to be a prefix.
                layoutGenerator.equals("2D Tree", true) -> build2dLayout(numberOfLeds) to true
                layoutGenerator.equals("3D Spiral", true) -> build3DLayout(numberOfLeds) to true
                layoutGenerator.equals("Linear", true) -> buildLinearLayout(numberOfLeds) to true
                layoutGenerator.startsWith("Matrix", true) -> {
                    // Example: "Matrix (16, 8, 9)" loses whitespace and parentheses, giving
                    // "Matrix16,8,9", then loses "matrix" case-insensitively and splits into 16, 8
                    // and 9; fewer than two parts yields an empty layout and leaves aspectXY at
                    // 1.0.
                    val matrixLayout = layoutGenerator
                        .replace("\\s".toRegex(), "")
                        .replace("\\(".toRegex(), "")
                        .replace("\\)".toRegex(), "")
                        .replace("matrix", "", true).split(",").let { params ->
                            if (params.size < 2) return@let emptyList()
                            // toInt throws NumberFormatException on non-integer text, and nothing
                            // in this method catches it, so it reaches the caller of createLayout.
                            val x = params[0].toInt()
                            val y = params[1].toInt()
                            val options = params.getOrNull(2)?.toInt() ?: 1
                            // With the example above, the aspect is 8 / 16.0 = 0.5.
                            aspectXY = y / x.toDouble()
                            // The second number becomes columnCount and the first becomes
                            // rowCount. The third number, if present, is the option bit set;
                            // otherwise 1 (vertical first).
                            buildMatrixLayout(y, x, options = options)
                        }
                    // Matrix and Line layouts are flagged as not synthesized; the other named
                    // generators, and an unknown name with its empty list, are flagged as
                    // synthesized.
                    matrixLayout to false
                }
                layoutGenerator.equals("Line", true) -> buildLineLayout(numberOfLeds) to false
                else -> emptyList<CoordinateEntity>() to true
            }
        }

        return DeviceLayoutEntity.createNewLayout(
            coordinates = coordinates,
            synthesized = synthesized,
            objectUuid = device.uuid,
            aspectXY = aspectXY,
            source = device.layoutSource,
            deviceMac = device.macAddress,
        )
    }

    /**
     * Уменьшение количества точек раскладки устройства до количества лимита, указанного
     * в параметре.
     *
     * @param coordinates список координат в раскладке
     * @param ledCap максимально допустимое количество точек
     *
     * @return список с уменьшенным количеством точек
     */
    private fun decimateLayoutCoordinates(
        coordinates: List<CoordinateEntity>,
        ledCap: Int,
    ): List<CoordinateEntity> {
        if (coordinates.isEmpty()) return coordinates
        // Example: 1000 points with a cap of 300 give step = round(3.33) = 3 and targetSize =
        // round(333.3) = 333, so every third index 0, 3, …, 999 is kept: 334 points.
        val step = (coordinates.size.toFloat() / ledCap).roundToInt()
        // Because of rounding the result can exceed ledCap slightly. When the size is under 1.5 ×
        // ledCap, step is 1 (or 0 below half the cap, where the float division gives Infinity and
        // roundToInt returns Int.MAX_VALUE). In both cases targetSize is not below the size, and
        // the list is returned unchanged.
        val targetSize = (coordinates.size.toFloat() / step).roundToInt()

        if (coordinates.size <= targetSize) return coordinates

        return mutableListOf<CoordinateEntity>().apply {
            for (i in coordinates.indices step step) {
                add(coordinates[i])
            }
        }
    }

    /**
     * Линейная интерполяция.
     */
    private fun linearInterpolate(start: Double, end: Double, t: Double): Double {
        // t = 0 gives start and t = 1 gives end; values in between blend linearly.
        return start * (1 - t) + end * t
    }

    /**
     * Синус и косинус для указанного значения, умноженного на π.
     */
    private fun sincospi(angle: Double): DoubleArray =
        doubleArrayOf(
            sin(angle * PI),
            cos(angle * PI),
        )

    /**
     * Triangular number for a given value.
     */
    private fun triangle(x: Int): Int {
        // Example: triangle(4) = 10.
        return (x * (x + 1)) / 2
    }

    /**
     * Triangular root for a given value.
     */
    private fun triangularRoot(x: Int): Int {
        // Returns the largest n with triangle(n) ≤ x. Example: x = 12 gives (√97 − 1) / 2 ≈ 4.42,
        // truncated to 4.
        val result = (sqrt((8 * x + 1f).toDouble()) - 1f) / 2f
        return result.toInt()
    }

    /**
     * Hex/Triangle tree layout.
     */
    override fun build2dLayout(coordinateCount: Int): List<CoordinateEntity> {
        val result = mutableListOf<CoordinateEntity>()
        // The runCatching result is ignored: a failure leaves whatever points were already added.
        runCatching {
            val triangularRoot = triangularRoot(coordinateCount)
            // The remainder is never larger than the row count, so adding at most one extra point
            // per row uses it all. The list then holds exactly coordinateCount points for counts ≥
            // 1 and is empty for 0.
            var remainder = coordinateCount - triangle(triangularRoot)

            for (r in 0 until triangularRoot) {
                // Row half-width shrinks from 1 on row 0 to 0 on the last row, while depth rises
                // from 0 to 1. Example: 12 points give root 4 and remainder 2, so rows hold 5, 4,
                // 2 and 1 points.
                val realX = if (triangularRoot > 1) {
                    (triangularRoot - 1 - r).toDouble() / (triangularRoot - 1)
                } else {
                    1.0
                }
                val depth = if (triangularRoot > 1) {
                    linearInterpolate(0.0, 1.0, r.toDouble() / (triangularRoot - 1))
                } else {
                    0.0
                }

                var numPoints = triangularRoot - r

                if (remainder > 0) {
                    numPoints += 1
                    remainder -= 1
                }

                for (i in 0 until numPoints) {
                    // Odd rows run in reverse so the LED order snakes back and forth between rows.
                    val index = if (r % 2 == 0) i else numPoints - 1 - i
                    val off = if (numPoints > 1) {
                        linearInterpolate(-realX, realX, index.toDouble() / (numPoints - 1))
                    } else {
                        0.0
                    }

                    result.add(
                        CoordinateEntity(
                            x = off,
                            y = depth,
                            z = 0.0,
                        ),
                    )
                }
            }
        }
        return result
    }

    /**
     * 3D Spiral layout.
     */
    override fun build3DLayout(coordinateCount: Int): List<CoordinateEntity> {
        val result = mutableListOf<CoordinateEntity>()
        try {
            // Example: 100 LEDs give 10 turns of the spiral.
            val revolutions = ceil(sqrt(coordinateCount.toDouble()))
            for (i in 0 until coordinateCount) {
                // y, divisor is approximately e - 1
                val plane = (exp(i.toDouble() / (coordinateCount - 1)) - 1.0) / 1.7182818284590453
                // x+z
                val t = sincospi(2.0 * plane * revolutions)
                result.add(
                    CoordinateEntity(
                        x = t[0] * (1.0 - plane),
                        y = plane,
                        z = t[1] * (1.0 - plane)
                    ),
                )
            }
        } catch (_: Exception) {
        }
        return result
    }

    /**
     * Line layout.
     */
    override fun buildLineLayout(rowCount: Int): List<CoordinateEntity> {
        val result = mutableListOf<CoordinateEntity>()
        for (i in 0 until rowCount) {
            try {
                var y = 1.0
                if (rowCount == 1) {
                    y = 1.0
                } else {
                    // Reduces to y = i / (rowCount − 1): for 5 rows y is 0, 0.25, 0.5, 0.75 and 1,
                    // with x and z fixed at 0; a single row sits at y = 1.
                    val un = i % rowCount
                    val frInd = rowCount - 1 - un
                    val frLen = rowCount - 1
                    val dec = frInd / frLen.toDouble()
                    y = linearInterpolate(1.0, 0.0, dec)
                }
                val x = 0.0
                val z = 0.0
                result.add(CoordinateEntity(x, y, z))
            } catch (_: Exception) {
                break
            }
        }
        return result
    }

    /**
     * Linear layout.
     */
    override fun buildLinearLayout(coordinateCount: Int): List<CoordinateEntity> {
        val result = mutableListOf<CoordinateEntity>()
        val CurvFactor = 2.0
        val TotalPoints = coordinateCount.toDouble()

        try {
            // Every additional 50 LEDs adds one to the curvature factor. Example: 100 LEDs give
            // fac = 4 and curveArc = 2π.
            val fac = CurvFactor + floor(TotalPoints / 50.0)
            val curveArc = fac * 0.5 * PI
            val step = 360.0 / TotalPoints

            for (i in 0 until coordinateCount) {
                val angle = (i * step)
                // angle / 180 runs from 0 toward 2, so the sine argument spans up to fac·π, which
                // is fac / 2 full waves (two for 100 LEDs), with amplitude 0.8.
                val x = 0 - sin(angle / 180 * curveArc) * 0.8

                // y goes from 0 up to just below 1, and every point sits at z = 1.
                val y = angle / 360
                val z = 1.0
                result.add(
                    CoordinateEntity(
                        x = x,
                        y = y,
                        z = z,
                    ),
                )
            }
        } catch (_: Exception) {
        }
        return result
    }

    /**
     * Matrix layout.
     */
    override fun buildMatrixLayout(
        columnCount: Int,
        rowCount: Int,
        options: Int,
        coordTransform: (CoordinateEntity) -> CoordinateEntity,
    ): List<CoordinateEntity> {
        // Any exception, including a zero row or column count in the modulo, turns the whole
        // result into an empty list.
        return runCatching {
            val result = mutableListOf<CoordinateEntity>()
            val totalPixels = columnCount * rowCount

            for (i in 0 until totalPixels) {
                var y: Int
                var x: Int

                // Each option is a bit from the flags at the end of the class. Example: rowCount 3
                // with options 9 (vertical first + boustrophedon) lays column 0 out as y = 2, 1,
                // 0, column 1 as 0, 1, 2, and so on.
                if (options and kXLedLayout_VerticalFirst != 0) {
                    // Column major
                    y = i % rowCount
                    x = i / rowCount

                    // Boustrophedon reverses even-numbered columns (or rows below), so column or
                    // row 0 runs against the base direction.
                    if (options and kXLedLayout_Boustrophedon != 0 && x % 2 == 0) {
                        y = rowCount - 1 - y
                    }
                } else {
                    // Row major
                    x = i % columnCount
                    y = i / columnCount

                    if (options and kXLedLayout_Boustrophedon != 0 && y % 2 == 0) {
                        x = columnCount - 1 - x
                    }
                }

                // The direction flips are applied after the serpentine step, so they mirror the
                // whole grid.
                if (options and kXLedLayout_BottomToTop != 0) {
                    y = rowCount - 1 - y
                }

                if (options and kXLedLayout_RightToLeft != 0) {
                    x = columnCount - 1 - x
                }

                // x maps from −1 (left) to +1 (right); a single column is placed at 1.0 instead.
                // Example: 3 columns give −1, 0 and 1.
                val dx = if (columnCount == 1) 1.0 else {
                    val dec = x / (columnCount - 1).toDouble()
                    linearInterpolate(-1.0, 1.0, dec)
                }
                // Grid row 0 maps to y = 1 and the last row to y = 0; a single row is placed at
                // 1.0.
                val dy = if (rowCount == 1) 1.0 else {
                    val dec = y / (rowCount - 1).toDouble()
                    linearInterpolate(1.0, 0.0, dec)
                }

                result.add(coordTransform(CoordinateEntity(dx, dy, 0.0)))
            }
            result
        }.getOrElse {
            listOf()
        }
    }

    /**
     * Конвертация раскладки сцены в раскладку устройства.
     */
    override suspend fun convertSceneLayoutToDeviceLayout(
        oldLayout: DeviceLayoutEntity?,
        scene: SceneEntity,
    ): DeviceLayoutEntity {
        val coordinates = scene.layouts.flatMap { layoutEntity ->
            val coordinates = layoutEntity.layout.coordinates.ifEmpty {
                getCoordinatesFromSceneMetaForDevice(
                    objectUuid = scene.objectUuid,
                    deviceMac = layoutEntity.objectId,
                )
            }
            // Each entry is transformed in this fixed order, on its own, before all entries are
            // joined into one list.
            return@flatMap coordinates
                .transposeY()
                .applyAspect(layoutEntity.layout.aspectRatio)
                .scale(layoutEntity.scale)
                .rotate(layoutEntity.rotation.x)
                .translate(
                    xTranslation = layoutEntity.translate.x,
                    yTranslation = layoutEntity.translate.y,
                )
        }
        // The aspect is measured on the combined coordinates before they are normalized.
        val aspectXY = coordinates.getAspect()

        return DeviceLayoutEntity.createNewLayout(
            coordinates = coordinates
                .normalizeCoords(flipY = false)
                .toMutableList(),
            synthesized = false,
            objectUuid = scene.objectUuid,
            aspectXY = aspectXY,
            source = "2d",
        )
    }

    /**
     * Генерация раскладки системы координат устройства. Сначала идет попытка прочитать файл
     * раскладки, а при неудаче происходит создание раскладки автоматически.
     *
     * @param device устройство, для которого необходимо создать слои
     *
     * @return сгенерированные раскладки системы координат
     */
    override suspend fun createLayout(device: DorvonixDeviceEntity): DeviceLayoutEntity {
        // The asset file wins whenever it can be read and mapped; the generator is the fallback.
        return createLayoutByFile(device) ?: createLayoutByGenerator(device)
    }

    /**
     * Генерация раскладки системы координат группы устройств на основании раскладок
     * входящих в неё устройств или сцены.
     *
     * @return сгенерированные раскладки системы координат
     * @param device устройство, для которого необходимо создать слои
     */
    override suspend fun createLayoutForGroup(device: DorvonixDeviceEntity): DeviceLayoutEntity {
        val (coordinates, aspectXY, synthesized) = when {
            // For "sync" groups the nested layouts are joined in list order. Nested groups are
            // looked up by uuid and devices by MAC. A nested entry with no stored layout gets a 2D
            // tree of its LED count, which is not saved.
            device.groupType == "sync" -> {
                val coordinates = buildList {
                    for (nestedDevice in device.devicesList) {
                        val deviceLayout = getLayoutFromDatabase(
                            identifier = if (nestedDevice.isGroup) {
                                nestedDevice.uuid
                            } else {
                                nestedDevice.macAddress
                            },
                            isGroup = nestedDevice.isGroup,
                        )
                        val deviceCoordinates = deviceLayout?.coordinates
                            ?: build2dLayout(nestedDevice.numberOfLeds)
                        addAll(deviceCoordinates)
                    }
                }
                Triple(coordinates, 1.0, false)
            }
            // A scene group without a scene, and any other group type, falls back to a synthesized
            // 2D tree over the group's LED count.
            device.groupType == "scene" -> {
                val scene = device.scene
                if (scene != null) {
                    val deviceLayout = convertSceneLayoutToDeviceLayout(
                        scene = scene,
                    )
                    Triple(deviceLayout.coordinates, deviceLayout.aspectXY, false)
                } else {
                    Triple(build2dLayout(device.numberOfLeds), 1.0, true)
                }
            }
            else -> {
                Triple(build2dLayout(device.numberOfLeds), 1.0, true)
            }
        }

        // Only a non-group keeps a device MAC on the layout.
        return DeviceLayoutEntity.createNewLayout(
            coordinates = coordinates ?: emptyList(),
            synthesized = synthesized,
            objectUuid = device.uuid,
            aspectXY = aspectXY,
            source = "2d",
            deviceMac = if (!device.isGroup) device.macAddress else null,
        )
    }

    override suspend fun deleteEffectsOnLayoutChanged(layoutUUID: String) {
        // The database delete runs first because it returns the compiled effects whose files must
        // then be removed.
        val changedEffects = effectDataSource.deleteAllCompiledEffectsForLayout(layoutUUID)
        fileDataSource.deleteEffectsForChanges(
            compiledUuids = changedEffects.map(CompiledEffectEntity::uuid),
            layoutUUID = layoutUUID,
        )
    }

    override fun deleteLayoutForDevice(device: DorvonixDeviceEntity) {
        // Layout files live under filesDir/layouts named by device uuid; for scene groups each
        // nested device's MAC-named file is removed as well.
        val root = File(context.filesDir.absolutePath)
        val dir = root.resolve("layouts")
        val file = dir.resolve("${device.uuid}.json")

        if (device.isGroupTypeScene()) {
            device.groupDevices.forEach { nestedDevice ->
                val deviceLayoutFile = dir.resolve("${nestedDevice.macAddress}.json")
                if (deviceLayoutFile.exists()) {
                    deviceLayoutFile.delete()
                }
            }
        }

        // File.delete returns false rather than throwing when the file does not exist.
        file.delete()
    }

    override suspend fun getCoordinatesFromSceneMetaForDevice(
        objectUuid: String,
        deviceMac: String,
    ): List<CoordinateEntity> {
        return runCatching {
            // Missing meta is passed to the mapper as an empty string. Any parse failure, missing
            // scene or unmatched MAC ends as an empty list.
            val json = installationLocalDataSource.getObjectMetaByUuid(objectUuid)
            metaInfoMapper.toRemote(json ?: "")?.scene?.let { remoteScene ->
                metaInfoMapper.toEntity(
                    objectUuid = objectUuid,
                    remote = remoteScene,
                    addCoordinates = true,
                ).layouts.firstOrNull { it.objectId == deviceMac }
            }?.layout?.coordinates ?: emptyList()
        }.getOrDefault(emptyList())
    }

    override suspend fun getDecimatedCoordinatesByUuidAndType(
        deviceLayout: DeviceLayoutEntity,
        type: DecimationType,
    ): DeviceLayoutEntity {
        // getOrPut is inline, so the early returns below leave the method without caching.
        // Pixel-art layouts and layouts that decimation does not shrink are therefore rechecked on
        // each call.
        return decimatedLayouts.getOrPut(deviceLayout.uuid to type) {
            if (deviceLayout.isPixelArt()) {
                return deviceLayout
            }
            val decimatedCoordinates = decimateLayoutCoordinates(
                coordinates = deviceLayout.coordinates ?: emptyList(),
                ledCap = type.ledCap
            )
            if ((deviceLayout.coordinates ?: emptyList()).size <= decimatedCoordinates.size) {
                return deviceLayout
            }

            // The reduced copy keeps the original uuid, so the cache key and the layout identity
            // stay the same.
            deviceLayout.copy(
                coordinates = decimatedCoordinates
            )
        }
    }

    override suspend fun getDeviceLayoutForUpload(
        device: DorvonixDeviceEntity,
    ): List<DeviceLayoutEntity> {
        // For a group, the combined coordinates are sliced in groupDevices order. Example: nested
        // devices with 50 and 30 LEDs get [0, 50) and [50, 80).
        var startIndex = 0
        val layout = getLayout(device)
        val coordinates = layout.coordinates ?: emptyList()
        val synthesized = layout.synthesized ?: false

        return if (!device.isGroup) {
            listOf(
                layout.copy(
                    coordinates = coordinates,
                    synthesized = synthesized,
                    objectUuid = device.uuid,
                    deviceMac = device.macAddress,
                ),
            )
        } else {
            buildList {
                device.groupDevices.forEach { nestedDevice ->
                    val endIndex = startIndex + nestedDevice.numberOfLeds
                    // subList throws IndexOutOfBoundsException if the nested LED counts add up to
                    // more than the coordinates held.
                    add(
                        layout.copy(
                            coordinates = coordinates.subList(startIndex, endIndex),
                            synthesized = synthesized,
                            objectUuid = nestedDevice.uuid,
                            deviceMac = nestedDevice.macAddress,
                        ),
                    )
                    startIndex = endIndex
                }
            }
        }
    }

    /**
     * Чтение раскладки координат устройства или группы из файла.
     */
    override fun getDeviceLayoutFromFile(device: DorvonixDeviceEntity): DeviceLayoutEntity? {
        return runCatching {
            val layoutsDirPath = File(context.filesDir.absolutePath).resolve("layouts")
            val file = layoutsDirPath.resolve("${device.uuid}.json")

            val json = file.readText()
            // A missing "coords" key gives an empty string, which leads to the empty-coordinates
            // exception below.
            val coordsJson = JSONObject(json).optString("coords")

            val coords = coordinateMapper.fromJson(coordsJson)
            if (coords.isEmpty()) {
                throw IllegalArgumentException("Layout coords are empty")
            }

            // The cloud mapper parses the full file, but its coordinates and uuid are replaced by
            // the separately parsed coords; a null mapper result becomes an exception, and every
            // failure is logged and yields null.
            cloudLayoutMapper.fromJson(
                objectUuid = device.uuid,
                deviceMac = device.macAddress,
                json = json,
            )?.copy(
                uuid = DeviceLayoutEntity.getLayoutUUID(coords),
                coordinates = coords,
            ) ?: throw IllegalArgumentException("Layout parsing error")
        }.onFailure {
            Timber.tag(TAG).w(it, "getDeviceLayoutFromFile failed")
        }.getOrNull()
    }

    /**
     * Получение раскладки системы координат устройства или группы из базы данных,
     * либо её создание при отсутствии.
     */
    override suspend fun getLayout(device: DorvonixDeviceEntity): DeviceLayoutEntity =
        withContext(Dispatchers.IO) {
            // Lookup and creation run on the IO dispatcher; a newly created layout is returned
            // without being written to the store here.
            getLayoutFromDatabase(
                identifier = if (device.isGroup) device.uuid else device.macAddress,
                isGroup = device.isGroup,
            ) ?: run {
                if (device.isGroup) {
                    createLayoutForGroup(device)
                } else {
                    createLayout(device)
                }
            }
        }

    override suspend fun getLayoutFromDatabase(
        identifier: String,
        isGroup: Boolean,
    ): DeviceLayoutEntity? {
        // Groups are stored by object uuid and single devices by MAC, matching the identifiers the
        // callers pass.
        return if (isGroup) {
            layoutLocalDataSource.getLayoutByObjectUuid(identifier)
        } else {
            layoutLocalDataSource.getLayoutByDeviceMac(identifier)
        }
    }

    override suspend fun getPreviewLayout(
        previewShape: PreviewShapeEntity,
        sideSizeForSquarePreview: Int?,
    ): PreviewLayoutEntity {
        val columnCount = sideSizeForSquarePreview ?: UIConstants.previewColumnCount
        // Linear previews always use one row. A given side size sets both counts for other shapes,
        // but only the column count for Linear.
        val rowCount = if (previewShape == PreviewShapeEntity.Linear) {
            1
        } else {
            sideSizeForSquarePreview ?: UIConstants.previewRowCount
        }
        val key = Triple(previewShape, columnCount, rowCount)

        // Shape and both counts form the cache key, so each preview grid is built once per
        // instance.
        return previewLayoutsMap.getOrPut(key) {
            val coordinates = when (previewShape) {
                PreviewShapeEntity.Cylinder -> {
                    buildMatrixLayout(
                        columnCount = columnCount,
                        rowCount = rowCount,
                        options = 0,
                        coordTransform = { coord ->
                            val x = coord.x
                            val y = coord.y
                            val angle = (x * PI).div(2.0)
                            val forwardDelta = cos(angle)
                            CoordinateEntity(x, y, forwardDelta)
                        },
                    )
                }
                PreviewShapeEntity.Sphere -> {
                    buildMatrixLayout(
                        columnCount = columnCount,
                        rowCount = rowCount,
                        options = 0,
                        coordTransform = { coord ->
                            val x = coord.x
                            val y = coord.y
                            val dist = min(sqrt(x * x + (2.0 * y - 1.0) * (2.0 * y - 1.0)), 1.0)
                            val phi = dist.times(PI).div(2.0)
                            val forwardDelta = cos(phi)
                            CoordinateEntity(x, y, forwardDelta)
                        },
                    )
                }
                else -> buildMatrixLayout(columnCount = columnCount, rowCount = rowCount, options = 0)
            }
            PreviewLayoutEntity(
                uuid = DeviceLayoutEntity.getLayoutUUID(coordinates),
                coords = coordinates,
                shape = previewShape,
            )
        }
    }

    override suspend fun saveLayoutToDatabase(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        updateRelatedObject: Boolean,
    ) {
        val deviceLayout = getLayoutFromDatabase(
            identifier = if (device.isGroup) device.uuid else device.macAddress,
            isGroup = device.isGroup,
        )

        // An unchanged layout returns before anything is deleted or written.
        if (deviceLayout?.isSameLayout(layout) == true) return

        // The Lazy provider is resolved only when a change is actually saved. Files and compiled
        // effects tied to the old layout are removed before the new layout is written.
        with(deviceLocalDataSource.get()) {
            deleteDeviceDirectory(device)
        }
        // With no stored layout there are no old effects to delete.
        deviceLayout?.let { deleteEffectsOnLayoutChanged(deviceLayout.uuid) }
        layoutLocalDataSource.updateLayout(
            layout = layout,
            macAddress = if (!device.isGroup) device.macAddress else null,
            updateRelatedObject = updateRelatedObject,
        )
    }

    companion object {
        /**
         * Asset folder for product layout files; saved layouts use a "layouts" folder under
         * filesDir instead.
         */
        private const val LAYOUTS_FOLDER = "layouts"

        private const val TAG = "LayoutDS"
    }

    /**
     * These zero values cannot be seen by the `and` tests in buildMatrixLayout; their behaviour is
     * simply what happens when the opposite bit is clear.
     */
    private var kXLedLayout_HorizontalFirst = 0
    private var kXLedLayout_LeftToRight = 0
    private var kXLedLayout_TopToBottom = 0
    /**
     * Single bits combined into the options value. Example: 9 = VerticalFirst (1) + Boustrophedon
     * (8), the value a "Matrix" generator name gets when its third number is 9.
     */
    private val kXLedLayout_VerticalFirst = 1
    private val kXLedLayout_RightToLeft = 2
    private val kXLedLayout_BottomToTop = 4
    private val kXLedLayout_Boustrophedon = 8

}
