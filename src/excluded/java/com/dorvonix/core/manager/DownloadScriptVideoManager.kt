/*
 * Asks the data layer to compile a video effect for an LED layout and color space, downloads the
 * compiled frame bytes, and reports them to an optional callback as bytes plus frame count, or
 * null on failure. Request parameters come first: crop mode and a cylindric filter for cone
 * layouts, a warm-white filter for RGBW, and a 10 duration for previews. A trimmed copy of the
 * layout, with gzip-compressed Base64 coordinates, goes into the request. Previews stop right
 * after download. Other runs hand the bytes to CompilerHelper.saveEffectToDb, whose error message
 * decides whether a JSON animation is written to filename and what the callback gets.
 */
package com.dorvonix.core.manager

import android.content.Context
import android.util.Base64
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.network.bean.CompileVideoEffectV2Request
import com.dorvonix.architecture.network.bean.twobject.Layout
import com.dorvonix.core.helper.AnimationHelper
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.MappingUtils.toJSONArray
import com.dorvonix.model.Led
import com.dorvonix.scripting.XLedAnimation
import com.dorvonix.util.GZipUtils
import org.apache.commons.io.IOUtils
import org.json.JSONObject
import java.io.IOException
import java.net.URL
import kotlin.math.roundToInt

class DownloadScriptVideoManager {

    /**
    * Compile video effect.
    *
    * @param filename filename to write
    * @param layoutUUID unique string for layout (optional)
    * @param layout an object layout
    */
    @JvmOverloads
    fun compileVideoEffect(
        context: Context,
        filename: String,
        uuid: String,
        ledColorSpace: Led.LedColorSpace,
        layoutUUID: String?,
        layout: Layout?,
        capacity: Int,
        fps: Double,
        isPreview: Boolean = false,
        callback: ((Pair<ByteArray, Int>?) -> Unit)? = null
    ) {
        // Filters start as an empty list so each later add has a list to go into.
        val params = CompileVideoEffectV2Request.Params()

        params.filters = arrayListOf()
        // Only an exact "cone" geometry matches; a null layout skips this branch.
        if (layout?.geometry == "cone") {
            params.mode = "CROP"
            params.filters?.add(CompileVideoEffectV2Request.Filter("cylindricLayout"))
        }

        if (ledColorSpace == Led.LedColorSpace.RGBW) {
            params.filters?.add(CompileVideoEffectV2Request.Filter("colorWarmWhite"))
        }

        if (isPreview) {
            params.duration = 10
        }

        // Only the fields copied below are sent; any other Layout field keeps its default from the
        // no-argument constructor.
        val layoutCleaned = Layout()
        layoutCleaned.aspectXY = layout?.aspectXY
        layoutCleaned.aspectXZ = layout?.aspectXZ
        layoutCleaned.geometry = layout?.geometry
        layoutCleaned.id = layout?.id
        layoutCleaned.objectId = layout?.objectId
        layoutCleaned.name = layout?.name
        layoutCleaned.source = layout?.source
        layoutCleaned.synthesized = layout?.synthesized
        // The coordinates go out as gzip then Base64 without line breaks; when compress returns
        // null, coords stays null.
        layoutCleaned.coords = GZipUtils.compress(layout?.coords)?.let { Base64.encodeToString(it, Base64.NO_WRAP) }

        // Fps is rounded for the request, so 24.6 is sent as 25, while the unrounded value is
        // still used for saving.
        val body = CompileVideoEffectV2Request(capacity, fps.roundToInt(), layoutCleaned, ledColorSpace.toString(), params, uuid)

        DorvonixApplication.dataLayerInstance.compileVideoEffect(body) { compileVideoEffectResponse ->
            val compiledEffect = compileVideoEffectResponse?.compiledEffect

            // A null layout ends in a null callback even when compilation succeeded.
            if (compiledEffect == null || layout == null) {
                callback?.invoke(null)
                return@compileVideoEffect
            }

            val frameSize = compiledEffect.frameSize
            val framesCount = compiledEffect.framesCount
            val compiledEffectUrl = URL(compiledEffect.contentUrl)
            try {
                compiledEffectUrl.openStream().use { inputStream ->
                    var bytes = IOUtils.toByteArray(inputStream)
                    // drop the first 46 bytes of the downloaded content
                    bytes = bytes.copyOfRange(46, bytes.size)

                    if (isPreview) {
                        callback?.invoke(Pair(bytes, framesCount ?: 0))
                        return@compileVideoEffect
                    }

                    // An explicit layoutUUID wins; otherwise one is derived from the layout.
                    val layoutUUIDNotNull: String = layoutUUID ?: GeneralUtils.getLayoutUUID(layout)

                    CompilerHelper.saveEffectToDb(context, uuid, layoutUUIDNotNull, ledColorSpace, capacity, fps, framesCount, bytes) { errorMessage ->
                        if (!errorMessage.isNullOrEmpty()) {
                            if (!isPreview && framesCount != null && frameSize != null) {
                                val animationHelper = AnimationHelper()
                                // The flat byte buffer is split into framesCount frames of
                                // frameSize bytes each.
                                val mFrames = animationHelper.convertBufferToList(bytes, frameSize, framesCount)
                                // The server's fps is preferred over the requested one, so 25 fps
                                // gives 0.04 seconds per frame.
                                val mFrameInterval = 1.0 / (compiledEffect.fps ?: fps)
                                // Without profiles from the source, the animation is marked
                                // compatible with every LedColorSpace value.
                                val mCompatibleProfiles = compiledEffect.source?.ledProfiles ?: Led.LedColorSpace.values().map { it.toString() }
                                val mTitle = compiledEffect.source?.name ?: ""
                                val animation = JSONObject().apply {
                                    put("frames", mFrames.toJSONArray())
                                    put("frameInterval", mFrameInterval)
                                    put("compatibleProfiles", mCompatibleProfiles.toJSONArray())
                                    put("title", mTitle)
                                    put("uuid", uuid)
                                    put("gammaCorrection", XLedAnimation.DEFAULT_GAMMA_CORRECTION)
                                }
                                GeneralUtils.writeToFile(animation, filename)
                            }

                            // A missing frame count is reported as 0.
                            callback?.invoke(Pair(bytes, framesCount ?: 0))
                        } else {
                            callback?.invoke(null)
                        }
                    }
                }
            } catch (e: IOException) {
                // Read failures still invoke the callback with null, so callers hear back.
                System.err.printf("Failed while reading bytes from %s: %s", compiledEffectUrl.toExternalForm(), e.message)
                e.printStackTrace()
                callback?.invoke(null)
            }
        }
    }
}
