/*
 * A gallery tile that shows one lighting effect: a fixed grey picture for custom or 3D-only
 * effects, a compiled preview frame over a grid, or an offline picture when no preview can be
 * made. Each constructor inflates the layout and wires a click handler. One of the two bind
 * overloads then fills playlistEffect and the views, from either a script file or an Effect
 * object. Previews come from CompilerHelper.getPreviewScript through a callback, and every view
 * change that callback makes is posted with activity.runOnUiThread. On click, an item that has an
 * Effect but no uuid is saved to the database first, and the listener is told only once the uuid
 * arrives.
 */
package com.dorvonix.gui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dorvonix.R
import com.dorvonix.architecture.persistent.database.DorvonixDatabase
import com.dorvonix.core.Constants
import com.dorvonix.core.Session
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.core.manager.ScriptManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.extension.getCompiledEffect
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.Effect
import com.dorvonix.model.Led
import com.dorvonix.model.PlaylistEffect
import com.dorvonix.util.FileUtils
import org.json.JSONException
import java.io.File
import kotlin.math.roundToInt

class EffectGalleryItemV2 : FrameLayout {

    /**
     * Receives playlistEffect when the tile is clicked; with no listener set, clicks do nothing
     * visible.
     */
    var listener : EffectGalleryItemListener? = null
    /**
     * Shared state between bind and the click handler: bind and the preview callbacks write title,
     * uuid, flags and effect, and the click handler reads them. It is a val, so a rebound tile
     * keeps the same instance and only overwrites its fields.
     */
    val playlistEffect = PlaylistEffect()

    /**
     * Every constructor path calls init, so the layout and click handler exist however the view is
     * created.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs : AttributeSet) : super(context,attrs) {
        init(context)
    }

    constructor(context: Context, attrs : AttributeSet, defStyleAttr : Int) : super(context,attrs,defStyleAttr) {
        init(context)
    }

    /**
     * Ends the loading state: sets the title and hides the progress bar. Lookups are null-safe, so
     * a missing view is skipped rather than crashing.
     */
    internal fun initEffectsGallery(name: String) {
        val textEffectLayout = findViewById<TextView>(R.id.textEffectGallery)
        textEffectLayout?.text = name
        findViewById<ProgressBar>(R.id.progressEffectGallery)?.visibility = View.GONE
    }

    @ExperimentalUnsignedTypes
    @Throws(JSONException::class)
    fun bind(activity: Activity?, effectFile: File, isCustomEffect: Boolean, ledColorSpace: Led.LedColorSpace, isDeviceLinear: Boolean = false) {
        val scriptManager = ScriptManager(context)
        val effect = scriptManager.loadAnimation(effectFile)

        if (effect != null && activity != null) {
            val layouts = effect.compatibleLayouts
            val title = effect.title
            playlistEffect.title = title
            val jsonObject = MappingUtils.toJSONObject(FileUtils().readFile(effectFile), true)
            // The id may be stored under either key casing
            var uuid = jsonObject?.optString("UUID")
            // optString gives an empty string, not null, for a missing key, so the emptiness test
            // is what triggers the lower-case lookup; null only occurs when the JSON could not be
            // parsed.
            if (uuid.isNullOrEmpty()){
                uuid = jsonObject?.optString("uuid")
            }
            playlistEffect.uuid = uuid
            // Takes the custom branch only when the source is null or empty and the caller flagged
            // the effect as custom; a custom effect that has source goes on to preview
            // compilation.
            if ((effect.source == null || effect.source?.isEmpty() == true) && isCustomEffect) {
                playlistEffect.isCustomEffect = true
                activity.runOnUiThread {
                    run {
                        findViewById<ResizeImageView>(R.id.imageEffectGallery)?.bind(ContextCompat.getDrawable(activity, R.drawable.drawing_effect_gray))
                        initEffectsGallery(title)
                    }
                }
            } else if (layouts != null && layouts.length() == 1 && layouts[0] == "3d") {
                playlistEffect.is3DEffect = true
                activity.runOnUiThread {
                    run {
                        findViewById<ResizeImageView>(R.id.imageEffectGallery)?.bind(ContextCompat.getDrawable(activity, R.drawable.preview_3d_effect_grey))
                        initEffectsGallery(title)
                    }
                }
            } else {
                val effectUuid = effect.uuid
                // With no effect uuid this overload requests no preview and changes no views, so
                // the progress bar stays as inflated.
                if (effectUuid != null) {

                    Logger.instance.log("COMPILE_PREVIEW_FILE", "Fetching preview for ${effect.title} with frameInterval : ${effect.frameInterval} with space : ${ledColorSpace.name}", LogLevel.DEBUG)
                    CompilerHelper.getPreviewScript(
                        activity,
                        effectUuid,
                        effect.source,
                        effect.settingsList,
                        colorspace = ledColorSpace,
                        linearSpace = isDeviceLinear,
                        rendered = { bufferEffect ->
                            if (bufferEffect == null) {
                                activity.runOnUiThread { run { initErrorView(activity, title) } }
                            } else {
                                // The compiled buffer's uuid replaces the one read from the file,
                                // so a later click passes on the compiled id.
                                playlistEffect.uuid = bufferEffect.uuid
                                val bitmap = Session.getEffectBitmaps(bufferEffect.uuid)
                                if (bitmap != null && bitmap.isNotEmpty()) {
                                    // Shows the middle frame, for example index 15 of 30 frames or
                                    // index 0 of a single frame; the isNotEmpty check keeps the
                                    // index in range.
                                    val frame = bitmap.size / 2
                                    val maxViewsize = 100.0.roundToInt()
                                    activity.runOnUiThread {
                                        run {
                                            findViewById<ResizeImageView>(R.id.imageEffectGallery)
                                                ?.bind(bitmap[frame], maxViewsize, maxViewsize)
                                            // Linear devices are drawn as a single strip of 20
                                            // columns and 1 row; other devices use the preview
                                            // grid size from Constants.
                                            if (isDeviceLinear) {
                                                findViewById<GridImageView>(R.id.gridEffectGallery)?.updateColumnCount(20)
                                                findViewById<GridImageView>(R.id.gridEffectGallery)?.updateRowCount(1)
                                            } else {
                                                findViewById<GridImageView>(R.id.gridEffectGallery)?.updateColumnCount(Constants.Effects.previewColumnCount)
                                                findViewById<GridImageView>(R.id.gridEffectGallery)?.updateRowCount(Constants.Effects.previewRowCount)
                                            }
                                            findViewById<GridImageView>(R.id.gridEffectGallery)?.visibility = View.VISIBLE
                                            initEffectsGallery(title)
                                        }
                                    }
                                    activity.runOnUiThread { run { initEffectsGallery(title) } } }
                                else { activity.runOnUiThread { run { initErrorView(activity, title) } } }
                            }
                        }
                    )

                }
            }
        } }

    fun init(context: Context){
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls elsewhere find them.
        inflater.inflate(R.layout.effect_gallery_v2, this, true).findViewById<ConstraintLayout>(R.id.effectContainer)
            .setOnClickListener {
                val effect = playlistEffect.effect
                // Saves first only when an Effect object is stored but no uuid is known; the
                // listener is then called from the save callback with the new uuid. In every other
                // case the listener gets the item as it stands, even with a null uuid.
                if (playlistEffect.uuid == null && effect != null) {
                    val device = DeviceManager.getInstance().getDorvonixDevice(context)
                    CompilerHelper.saveEffectToDb(device, context, effect) { uuid ->
                        playlistEffect.uuid = uuid
                        listener?.onItemSelected(playlistEffect)
                    }
                } else {
                    listener?.onItemSelected(playlistEffect)
                }
            }
    }

    fun start(){}

    fun stop(){}

    @ExperimentalUnsignedTypes
    fun bind(activity: Activity?, effect: Effect, isCustomEffect: Boolean, ledColorSpace: Led.LedColorSpace, isDeviceLinear: Boolean = false) {
        if (activity != null){
            val title = effect.title ?: ""
            val source = effect.source
            val layouts = effect.compatibleLayouts
            val uniqueId = effect.uniqueId
            playlistEffect.title = title
            playlistEffect.effect = effect
            // Looks for an already compiled effect matching the unique id, colour-space name,
            // device layout uuid and a hash of the settings; missing ids become empty strings. The
            // uuid stays null when the database is unavailable or nothing matches.
            playlistEffect.uuid = DorvonixDatabase.getInstance(activity)?.let {
                getCompiledEffect(it, uniqueId ?: "",
                    ledColorSpace.toString(), DorvonixDeviceUtils.getDeviceLayoutUUID(
                        DeviceManager.getInstance().getDorvonixDevice(activity) , activity
                    ) ?: "",
                    GeneralUtils.toHash(effect.settings)
                )?.uuid
            }

            // Set to true only when the effect is neither custom nor 3D-only and has no uniqueId,
            // so that case shows the offline picture after the branches end.
            var errorView = false

            if ((source == null || source.isEmpty()) && isCustomEffect) {
                errorView = false
                playlistEffect.isCustomEffect = true
                activity.runOnUiThread {
                    run {
                        findViewById<ResizeImageView>(R.id.imageEffectGallery)?.bind(ContextCompat.getDrawable(activity, R.drawable.drawing_effect_gray))
                        initEffectsGallery(title)
                    }
                } }

            else if(layouts != null && layouts.count() == 1 && layouts[0] == "3d"){
                errorView = false
                playlistEffect.is3DEffect = true
                activity.runOnUiThread {
                    run {
                        findViewById<ResizeImageView>(R.id.imageEffectGallery)?.bind(ContextCompat.getDrawable(activity, R.drawable.preview_3d_effect_grey))
                        initEffectsGallery(title)
                    }
                } }

            else{
                if (uniqueId != null) {
                    // This callback does not overwrite playlistEffect.uuid, so the tile keeps the
                    // value from the database lookup above.
                    CompilerHelper.getPreviewScript(activity, uniqueId, source, effect.settings, colorspace = ledColorSpace, linearSpace = isDeviceLinear) { bufferEffect ->
                        if (bufferEffect == null) {
                            activity.runOnUiThread {
                                run { initErrorView(activity, title) }
                            }
                        } else {
                            val bitmap = Session.getEffectBitmaps(bufferEffect.uuid)
                            if (bitmap != null && bitmap.isNotEmpty()) {
                                val frame = bitmap.count() / 2
                                val maxViewsize = 100.0.roundToInt()
                                activity.runOnUiThread {
                                    run {
                                        findViewById<ResizeImageView>(R.id.imageEffectGallery)?.bind(bitmap[frame], maxViewsize, maxViewsize)
                                        if (isDeviceLinear) {
                                            findViewById<GridImageView>(R.id.gridEffectGallery)?.updateColumnCount(20)
                                            findViewById<GridImageView>(R.id.gridEffectGallery)?.updateRowCount(1)
                                        } else {
                                            findViewById<GridImageView>(R.id.gridEffectGallery)?.updateColumnCount(Constants.Effects.previewColumnCount)
                                            findViewById<GridImageView>(R.id.gridEffectGallery)?.updateRowCount(Constants.Effects.previewRowCount)
                                        }
                                        findViewById<GridImageView>(R.id.gridEffectGallery)?.visibility = View.VISIBLE
                                        initEffectsGallery(title)
                                    }
                                }
                            } else {
                                activity.runOnUiThread {
                                    run { initErrorView(activity, title) }
                                }
                            }
                        }
                    }
                }
                else{
                    errorView = true
                } }

            if (errorView) {activity.runOnUiThread {
                run {
                    initErrorView(activity, title)
                }
            }
            }
        }
    }

    @ExperimentalUnsignedTypes
    fun initErrorView(activity: Activity, title: String) {
        findViewById<ResizeImageView>(R.id.imageEffectGallery)?.bind( ContextCompat.getDrawable(activity , R.drawable.effect_offline_grey) )
        findViewById<TextView>(R.id.textEffectGallery)?.text = title
        findViewById<ProgressBar>(R.id.progressEffectGallery)?.visibility = View.GONE
    }
}
