/*
 * Drives a native LED-mapping engine through a single MappingJNI instance stored in mInstance.
 * create sets the instance up and keeps it only if setup succeeds. Camera images or bitmaps are
 * then fed in with pushImage, and LED sequence frames come from generateNextRTFrame. elaborate
 * asks the native side to process everything, lets the caller set square port ranges, and converts
 * the flat native coordinate arrays into JSON via calculate. Methods that need the instance throw
 * MappingNotInitializedException before create succeeds and after destroy; the push methods and
 * expectedLedCount return defaults instead.
 */
package com.dorvonix.mapping

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Bitmap
import android.media.Image
import android.util.Size

import com.dorvonix.mapping.internal.MappingJNI
import com.dorvonix.mapping.internal.MappingSettings

import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Arrays

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

@Suppress("KDocMissingDocumentation", "MagicNumber")
class MappingManager(val context: Application) {

    /**
     * Non-null only between a successful create and destroy; a failed setup never reaches this
     * field.
     */
    private var mInstance: MappingJNI? = null

    @Suppress("KDocMissingDocumentation")
    companion object {

        private const val TAG = "MappingManager"

        const val GEOMETRY_PIXELART = "pixelart"
        private const val GEOMETRY_CONE = "cone"

        /**
         * Runs on first use of the class, so both native libraries are loaded, opencv_java3 first,
         * before any MappingJNI call.
         */
        init {
            System.loadLibrary("opencv_java3")
            System.loadLibrary("mapping")
        }
    }

    /**
     * Does nothing while an instance exists, so a second call returns SUCCESS and ignores its new
     * params. Otherwise it creates the native object, then runs setup with the session type fixed
     * to STEP and every other value taken from mappingParams. The object is kept only when the
     * converted status is SUCCESS; any other status destroys it.
     */
    fun create(
        mappingParams: MappingParams
    ): MappingStatus {

        if (mInstance != null) return MappingStatus.SUCCESS

        val initInstance = MappingJNI(mappingParams).apply {
            create()
        }

        val status = initInstance.run {
            setup(
                sessionType = MappingSettings.SessionType.STEP.value,
                setupType = mappingParams.setupType.value,
                ledProfileType = mappingParams.ledProfileType.value,
                interpolationMode = mappingParams.interpolationMode.value,
                ledSequenceEncoding = mappingParams.ledSequenceEncoding.value,
                enableStabilization = mappingParams.stabilization,
                focalPx = mappingParams.focalPx,
                attitudeQuaternion = mappingParams.attitude,
                orientation = mappingParams.getOrientation().value,
                params = mappingParams.modules.toTypedArray()
            )
        }.toStatus()

        if (status == MappingStatus.SUCCESS) {
            mInstance = initInstance
        } else {
            initInstance.destroy()
        }

        Timber.tag(TAG).d("create: status=$status")
        return status
    }

    /**
     * Returns the native destroy status, or 0 when there was no instance; the field is cleared
     * either way, so create can run again.
     */
    fun destroy(): Int {
        val status = mInstance?.destroy()
        Timber.tag(TAG).d("destroy: status=$status")
        mInstance = null
        return status ?: 0
    }

    /**
     * Native elaboration must report SUCCESS, or MappingElaborateException carries its status. The
     * suspend callback is invoked only when the params contain squares, and compactIndexes always
     * follows it.
     */
    suspend fun elaborate(
        imageSize: Size,
        setLedConfigCallback: suspend (Array<SquarePortRangeList>) -> Boolean
    ): ElaborateResult {

        val instance = mInstance ?: throw MappingNotInitializedException()
        val isTwoD = instance.params.mappingType.is2D()

        val status = instance.elaborateResults().toStatus()
        if (status != MappingStatus.SUCCESS) {
            throw MappingElaborateException(status)
        }
        val result = instance.getResults()
        val resultForPreview = instance.getResultsForPreview()
        Timber.tag(TAG).d(
            "Elaborate results succeeded! " +
                    "result=${result.ledDetections.size}, " +
                    "resultForPreview=${resultForPreview.ledDetections.size}"
        )

        // Both garland elaborations run after the results are fetched and before calculate reads
        // the layouts.
        instance.elaborateGarland()
        instance.elaborateGarlandForPreview()
        if (instance.params.hasSomeSquares()) {
            // Let the caller configure the port ranges of the squares
            val rangeList = instance.findSquaresPortRanges()

            // The callback's Boolean is only logged; compactIndexes runs whatever it returns.
            val configSet = setLedConfigCallback(rangeList)
            Timber.tag(TAG).d("result - setLedConfig: $configSet")

            instance.compactIndexes()
        }

        // Calculate JSONs of normalized and original coordinates
        val result3d = calculate(false)

        Timber.tag(TAG).d(
            "result - coordinate calculate: " +
                    "count=${result.ledDetections.size} == nLedDetections=${result.nLedDetections} " +
                    "- normCoords:${result3d.normalizedCoords.length()}"
        )

        // Both pixel-art setup variants count here.
        val isPixelArt = instance.getSetupType() == MappingSettings.SetupType.PIXELART.value ||
                instance.getSetupType() == MappingSettings.SetupType.PIXELART_WITH_FALLBACK.value

        // Any setup other than pixel art or PLANE_WITH_SQUARE returns the non-preview result, with
        // geometry cone for 3D types and null for 2D.
        if (!isPixelArt && instance.getSetupType() != MappingSettings.SetupType.PLANE_WITH_SQUARE.value) {
            return ElaborateResult(
                imageSize,
                result.nLedDetections,
                if (isTwoD) null else GEOMETRY_CONE,
                result3d.aspectXY,
                result3d.aspectXZ,
                result3d.normalizedCoords,
                result3d.originalCoords,
                instance.params.mappingType
            )
        }

        // The preview pass supplies the aspects and original coords, while the normalized coords
        // still come from the non-preview pass.
        val resultPreview = calculate(true)
        val fallbackUsed = result.fallbackUsed
        // Pixel-art geometry is reported only when no fallback was used; PLANE_WITH_SQUARE, or
        // pixel art with fallback, gets null.
        val geometry: String? = if (isPixelArt && !fallbackUsed) {
            GEOMETRY_PIXELART
        } else {
            null
        }

        Timber.tag(TAG).d("result - fallbackUsed:$fallbackUsed - geometry:$geometry")

        return ElaborateResult(
            imageSize,
            result.nLedDetections,
            geometry,
            resultPreview.aspectXY,
            resultPreview.aspectXZ,
            result3d.normalizedCoords,
            resultPreview.originalCoords,
            instance.params.mappingType
        )
    }

    /**
     * originalCoords holds the normalized array instead when calculate had no original layout to
     * read.
     */
    class ElaborateResult(
        val resolution: Size,
        val ledCount: Int,
        val geometry: String?,
        val aspectXY: Double,
        val aspectXZ: Double,
        val normalizedCoords: JSONArray?,
        val originalCoords: JSONArray?,
        val mappingType: String
    ) {

        /**
         * Leaves out the coordinate arrays and the mapping type.
         */
        override fun toString(): String {
            return "[resolution=$resolution, ledCount=$ledCount, " +
                    "geometry=$geometry, aspectXY=$aspectXY, aspectXZ=$aspectXZ]"
        }
    }

    /**
     * 2D types and "3D multi" (case-insensitive) read both the original and normalized layouts for
     * the given preview flag. "3D single pass" reads only a normalized layout and ignores preview,
     * and any other type gets CoordinatesResult.empty(). Any exception while building the JSON is
     * wrapped in MappingCalculateException.
     */
    @SuppressLint("BinaryOperationInTimber")
    private fun calculate(
        preview: Boolean
    ): CoordinatesResult {
        val instance = mInstance ?: throw MappingNotInitializedException()
        val mappingType = instance.params.mappingType

        Timber.tag(TAG).d("calculate: mappingType=$mappingType, preview=$preview")

        val garland: DoubleArray?
        val garlandO: DoubleArray?

        if (mappingType.is2D() || mappingType.equals("3D multi", ignoreCase = true)) {
            garland = instance.detectedOriginalLayout(preview)
            garlandO = instance.detectedNormalizeLayout(preview)
            Timber.tag(TAG).d("original garland array: ${Arrays.toString(garland)}")
            Timber.tag(TAG).d("normalize garland array: ${Arrays.toString(garlandO)}")
        } else {
            garland = null
            garlandO = if (mappingType.equals("3D single pass", ignoreCase = true)) {
                instance.detectedLayout3dSinglePass()
            } else {
                null
            }
        }

        // Without a normalized layout nothing is converted, even if an original layout was read.
        if (garlandO == null) {
            return CoordinatesResult.empty()
        }

        try {
            var index = 0
            var ledCount = 0

            var normalizedCoords: JSONArray = JSONArray()
            var originalCoords: JSONArray? = null

            val aspectXY: Double = instance.getResultsAspectXY()
            val aspectXZ: Double = instance.getResultsAspectXZ()

            // Four doubles per LED, so a 10-element array gives 2 LEDs and its last 2 values are
            // dropped by integer division.
            val ledCandidateCount = garlandO.size / 4

            // Calculate JSON for normalized coordinates
            while (ledCount < ledCandidateCount) {
                // The index advances by four per LED: LED 0 uses slots 0 to 3, LED 1 uses slots 4
                // to 7.
                val normalizedX: Int = index++
                val normalizedY: Int = index++
                val normalizedZ: Int = index++
                val normalizedW: Int = index++

                ledCount++
                normalizedCoords!!.put(
                    calculateNormalizedCoord(
                        garlandO,
                        normalizedX,
                        normalizedY,
                        normalizedZ,
                        normalizedW
                    )
                )
            }

            // Calculate JSON for original coordinates (only created when there is at least one LED)
            if (garland != null && ledCandidateCount > 0) {
                // Both counters restart so the original array is walked with the same stride. An
                // original array shorter than 4 × ledCandidateCount throws, and the throw becomes
                // MappingCalculateException.
                ledCount = 0
                index = 0

                originalCoords = JSONArray()
                while (ledCount < ledCandidateCount) {
                    val originalX: Int = index++
                    val originalY: Int = index++
                    val originalZ: Int = index++
                    val originalIndex: Int = index++

                    ledCount++
                    originalCoords.put(
                        calculateOriginalCoord(
                            garland,
                            originalX,
                            originalY,
                            originalZ,
                            originalIndex
                        )
                    )
                }
            }

            Timber.tag(TAG).d("calculate finished: ledCound=$ledCount, aspectXY=$aspectXY, " +
                    "aspectXZ=$aspectXZ, originalCoords=${originalCoords?.length()}, " +
                    "normalizedCoords=${normalizedCoords?.length()}")

            // With no original layout, the normalized array is returned as originalCoords too.
            return CoordinatesResult(
                ledCount,
                originalCoords ?: normalizedCoords,
                normalizedCoords,
                aspectXY,
                aspectXZ
            )
        } catch (e: Exception) {
            throw MappingCalculateException(e)
        }
    }

    /**
     * The fourth slot is truncated to the LED index, so 3.9 becomes 3. When x and y are both
     * exactly 0, all three axes are written as integer 0, even if z is nonzero.
     */
    private fun calculateOriginalCoord(
        garlandO: DoubleArray,
        originalCoordX: Int,
        originalCoordY: Int,
        originalCoordZ: Int,
        originalIndex: Int
    ): JSONObject {

        val x = garlandO[originalCoordX].toFloat()
        val y = garlandO[originalCoordY].toFloat()
        val z = garlandO[originalCoordZ].toFloat()
        val idx = garlandO[originalIndex].toInt()

        return JSONObject().apply {
            put("idx", idx)
            if (x == 0f && y == 0f) {
                put("x", 0)
                put("y", 0)
                put("z", 0)
            } else {
                put("x", x.toDouble())
                put("y", y.toDouble())
                put("z", z.toDouble())
            }
        }
    }

    /**
     * Goes through Float before Double, so a stored 0.1 is written as 0.10000000149011612. The
     * same zero rule as calculateOriginalCoord applies, but no idx is written.
     */
    private fun calculateNormalizedCoord(
        garland: DoubleArray,
        x: Int,
        y: Int,
        z: Int,
        index: Int
    ): JSONObject {

        val x = garland[x].toFloat()
        val y = garland[y].toFloat()
        val z = garland[z].toFloat()

        return JSONObject().apply {
            if (x == 0f && y == 0f) {
                put("x", 0)
                put("y", 0)
                put("z", 0)
            } else {
                put("x", x.toDouble())
                put("y", y.toDouble())
                put("z", z.toDouble())
            }
        }
    }

    /**
     * Returns null before create succeeds instead of throwing.
     */
    fun expectedLedCount() = mInstance?.getSettingsLedCount()

    fun getStepCount(): Int {
        val instance = mInstance ?: throw MappingNotInitializedException()
        val stepCount = instance.getStepCount()
        Timber.tag(TAG).d("getStepCount: stepCount=$stepCount")
        return stepCount
    }

    /**
     * Only the first plane is copied, from its start. The width passed is rowStride / pixelStride,
     * so row padding counts as pixels: rowStride 1280 with pixelStride 1 gives 1280 for a
     * 1270-wide image. A native -1 gives false; any other value, or no instance, gives true.
     */
    fun pushImage(image: Image): Boolean {
        Timber.tag(TAG).d("pushImage: width=pushImage${image.width}, height=${image.height}")

        val plane = image.planes[0]
        val buffer = plane.buffer
        val bytes = buffer.toByteArray()
        return mInstance?.pushImage(
            bytes,
            plane.rowStride / plane.pixelStride,
            image.height
        )?.let {
            it != -1
        } ?: true
    }

    /**
     * The buffer is sized by byteCount, so the array holds the raw pixels in the bitmap's own
     * config. The -1 rule is the same as in the Image overload.
     */
    fun pushImage(bitmap: Bitmap): Boolean {
        Timber.tag(TAG).d("pushImage: width=pushImage${bitmap.width}, height=${bitmap.height}")

        val byteBuffer = ByteBuffer.allocate(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(byteBuffer)
        byteBuffer.rewind()
        return mInstance?.pushImage(
            byteBuffer.array(),
            bitmap.width,
            bitmap.height
        )?.let {
            it != -1
        } ?: true
    }

    /**
     * Copies from position 0 to the limit whatever the current position was, leaving the position
     * at the limit. The Buffer cast binds the call to Buffer.rewind rather than the ByteBuffer
     * override present in newer JDKs.
     */
    private fun ByteBuffer.toByteArray(): ByteArray {
        (this as Buffer).rewind() // copy from the beginning
        val data = ByteArray(this.remaining())
        this.get(data)
        return data
    }

    /**
     * Throws MappingNotPossibleException both without an instance and when the native call returns
     * null.
     */
    fun generateNextRTFrame(): LedSequenceFrame {
        Timber.tag(TAG).d("generateNextLedSequence")
        return mInstance?.generateNextLedSequence() ?: throw MappingNotPossibleException()
    }
}
