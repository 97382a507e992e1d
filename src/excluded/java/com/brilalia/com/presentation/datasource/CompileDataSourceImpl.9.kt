/*
 * Compiles a video effect for a device by building a request from the device's LED color space,
 * group movie capacity and maximum frame rate plus an optional layout, then sending it
 * synchronously through the application's data layer. The frame data is downloaded from the
 * returned content URL. Previews return those bytes directly. Full compiles first save the bytes
 * through saveEffectToDb, and when frame count and size are known they also write an EffectEntity
 * JSON file to the given filename. The result is a Triple of frame bytes, frame count (0 when
 * unknown) and saved id (empty for previews).
 */
package com.brilalia.com.presentation.datasource

import android.util.Base64
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.network.bean.CompileVideoEffectV2Request
import com.dorvonix.architecture.network.bean.twobject.Layout
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.model.Led
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.scripting.XLedAnimation
import com.dorvonix.util.GZipUtils
import com.brilalia.com.data.datasource.CompileDataSource
import com.brilalia.com.domain.entity.EffectEntity
import com.brilalia.com.presentation.datasource.compile.AnimationHelper
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.nio.charset.Charset
import kotlin.ExperimentalUnsignedTypes
import kotlin.math.roundToInt
import org.apache.commons.io.FileUtils
import org.apache.commons.io.IOUtils

@ExperimentalUnsignedTypes
class CompileDataSourceImpl(private val moshi: Moshi) : CompileDataSource {

    override suspend fun compileVideoEffect(device: DorvonixDevice,
                                            filename: String,
                                            uuid: String,
                                            layout: Layout?,
                                            isPreview: Boolean): Triple<ByteArray, Int, String> {
        val ledColorSpace = DorvonixDeviceUtils.getLedColorSpace(device)

        val capacity = device.groupMovieCapacity
        val fps = device.maxFrameRate

        // A preview asks for only 10 frames. A cone geometry gets the CROP mode and a
        // cylindricLayout filter whatever the color space. Any other or missing geometry gets
        // colorWarmWhite only on RGBW devices and an empty filter list otherwise.
        val params = CompileVideoEffectV2Request.Params(
            num_frames = if (isPreview) 10 else null,
            crop = if (layout?.geometry == "cone") {
                "CROP"
            } else {
                null
            },
            filters = when (layout?.geometry) {
                "cone" -> mutableListOf(
                    CompileVideoEffectV2Request.Filter("cylindricLayout")
                )
                else ->
                    when (ledColorSpace) {
                        Led.LedColorSpace.RGBW -> mutableListOf(
                            CompileVideoEffectV2Request.Filter("colorWarmWhite")
                        )
                        else -> mutableListOf()
                    }
            }
        )

        // Every field is copied from the caller's layout, so a null layout yields a layout with
        // all fields null. The coords are gzip-compressed, then Base64-encoded without line breaks
        // so the value stays a single string.
        val compiledLayout = Layout(
            aspectXY = layout?.aspectXY,
            aspectXZ = layout?.aspectXZ,
            coords = GZipUtils.compress(layout?.coords)?.let {
                Base64.encodeToString(it, Base64.NO_WRAP)
            },
            geometry = layout?.geometry,
            id = layout?.id,
            name = layout?.name,
            objectId = layout?.objectId,
            source = layout?.source,
            synthesized = layout?.synthesized
        )

        // The frame rate is rounded for the request, for example 29.97 becomes 30. The saved
        // entity and the JSON fallback below use the unrounded value.
        val compileRequest = CompileVideoEffectV2Request(
            capacity,
            fps.roundToInt(),
            compiledLayout,
            ledColorSpace.toString(),
            params,
            uuid
        )
        val response =
            DorvonixApplication.getDataLayerInstance().compileVideoEffectSync(compileRequest)

        // A response without a compiled effect falls through to the final throw.
        response.compiledEffect?.let { compiledEffect ->
            val framesCount = compiledEffect.framesCount
            val frameSize = compiledEffect.frameSize
            // The layout may be null when sending the request, but downloading needs it; a null
            // layout reaches the throw below.
            layout?.let {
                var inputStream: InputStream? = null
                try {
                    inputStream = URL(compiledEffect.contentUrl).openStream()
                    // Skip the 46-byte header in front of the frame data
                    val byteArray = IOUtils.toByteArray(inputStream).let { bytes -> bytes.copyOfRange(46, bytes.size) }
                    if (!isPreview) {
                        val compileEntity = CompiledEffect(null,
                            uuid,
                            ledColorSpace.toString(),
                            capacity,
                            fps,
                            layout?.uuid,
                            null,
                            null,
                            framesCount)
                        // An empty id is treated as a failed save and aborts before any JSON file
                        // is written.
                        var id = saveEffectToDb(compileEntity, byteArray)
                        if (id.isEmpty()) {
                            throw IllegalArgumentException("Failed to save video effect ${compiledEffect.uuid} to db")
                        }

                        // When either count is missing, the effect is only saved and no JSON file
                        // is produced.
                        if (framesCount != null && frameSize != null) {
                            // Generate an Entity JSON that the device can understand
                            val animation = AnimationHelper().convertBufferToList(byteArray, frameSize, framesCount)
                            val file = File(filename)
                            val jsonAdapter: JsonAdapter<EffectEntity> = moshi.adapter(EffectEntity::class.java)
                            // The frame duration is 1/fps, for example 25 fps gives 0.04 seconds.
                            // Missing LED profiles default to the names of every LedColorSpace
                            // value.
                            FileUtils.writeStringToFile(file,
                                    jsonAdapter.toJson(
                                    EffectEntity(compiledEffect.source?.ledProfiles ?: Led.LedColorSpace.values().map { space -> space.toString() },
                                            1.0/(compiledEffect.fps ?: fps),
                                            animation,
                                            XLedAnimation.DEFAULT_GAMMA_CORRECTION,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            compiledEffect.source?.name ?: "",
                                            null,
                                            uuid)),
                                Charset.defaultCharset())
                        }
                        // A missing frame count is reported as 0 alongside the saved id.
                        return Triple(byteArray, framesCount ?: 0, id)
                    } else {
                        return Triple(byteArray, framesCount ?: 0, "")
                    }
                } catch (ex: IOException) {
                    // Only I/O failures from opening or reading the URL are rewrapped here, with
                    // the URL in the message. The IllegalArgumentException for a failed save
                    // propagates unchanged.
                    throw IllegalArgumentException("Failed while reading bytes from ${URL(compiledEffect.contentUrl).toExternalForm()}: ${ex.message}")
                } finally {
                    // Runs on every exit path, including the returns above, so the download stream
                    // is always released.
                    inputStream?.close()
                }
            } ?: run {
                throw IllegalArgumentException("Failed to compile video effect -> layout is null")
            }
        } ?: run {
            throw IllegalArgumentException("Failed to compile video effect")
        }
    }

}
