/*
 * A gallery tile that shows an effect's title and an animated preview, built either from an Effect
 * model or from an effect file loaded through ScriptManager. A bind that goes ahead resets the
 * shared playlistEffect, works out a uuid, then takes one of three paths: a grey drawing
 * placeholder for a custom effect with no source, a grey 3D placeholder, or a compiled preview
 * fetched through CompilerHelper.getPreviewScript and rendered by FxPreviewLite. UI work is posted
 * with runOnUiThread on the given context cast to Activity, so the context must be an Activity. A
 * tap hands playlistEffect to the listener, saving the effect first when it has no uuid yet, and
 * pause, start and stop pass through to the preview's rendering.
 */
package com.dorvonix.gui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.gson.reflect.TypeToken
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
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.buffer.FxLayout
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.fxwizard.ui.widget.FxPreview
import com.dorvonix.fxwizard.ui.widget.FxPreviewLite
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.Effect
import com.dorvonix.model.Led
import com.dorvonix.model.PlaylistEffect
import com.dorvonix.util.FileUtils
import java.io.File
import kotlin.math.roundToInt

/**
 * Every constructor calls init, so each way of creating the tile inflates effect_gallery into it
 * and wires the tap handler.
 */
class EffectGalleryItemV1 : FrameLayout {
    // Child views are looked up on every access.
    private val imageView: FxPreviewLite?
        get() = findViewById(R.id.imageEffectGallery)
    /**
     * Its row and column counts and its visibility are set only from onBufferCpuLoadingFinished
     * callbacks, after the preview reports that its CPU buffer has loaded.
     */
    private val gridView: GridImageView?
        get() = findViewById(R.id.gridEffectGallery)
    private val textView: TextView?
        get() = findViewById(R.id.textEffectGallery)
    /**
     * initEffectsGallery and initErrorView set this to GONE, and no code in this class makes it
     * visible again.
     */
    private val imageProgress: ProgressBar?
        get() = findViewById(R.id.progressEffectGallery)

    /**
     * When null, a tap on an unsaved effect still runs saveEffectToDb and stores the uuid, but
     * nobody is notified.
     */
    var listener: EffectGalleryItemListener? = null

    @Volatile
    private var bindGeneration = 0

    /**
     * There is one instance per tile, reused across binds. Fields are overwritten, and
     * customEffect and is3DEffect are reset to false on each bind before being set.
     */
    val playlistEffect: PlaylistEffect = PlaylistEffect()

    /**
     * Used when the tile is created in code; it inflates at once, as the XML constructors at the
     * end do.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    /**
     * inflate is called with attachToRoot true, so the layout's children are added to this
     * FrameLayout and the findViewById getters above search them. Any Throwable from inflation or
     * wiring is swallowed, which leaves an empty tile whose child getters all return null.
     */
    fun init(context: Context) {
        try {
            val layoutInflaterService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val resourceId = R.layout.effect_gallery
            val layout = layoutInflaterService.inflate(resourceId, this, true)

            // The handler reads playlistEffect at tap time, so it always acts on whatever the most
            // recent bind wrote.
            layout.findViewById<ConstraintLayout>(R.id.effectContainer).setOnClickListener {
                val effect = playlistEffect.effect
                // Only an effect that has no uuid and has an Effect object is saved first.
                // Otherwise, including when both are null, the listener receives playlistEffect as
                // it stands.
                if (playlistEffect.uuid == null && effect != null) {
                    CompilerHelper.saveEffectToDb(
                        DeviceManager.getInstance()
                            .getDorvonixDevice(context), context, effect
                    ) {
                        // The saved id is stored before the listener is notified, so the listener
                        // sees it and later taps skip the save.
                        playlistEffect.uuid = it
                        listener?.onItemSelected(playlistEffect)
                    }
                } else {
                    listener?.onItemSelected(playlistEffect)
                }
            }

        } catch (e: Throwable) {
        }
    }

    /**
     * A null context makes this call do nothing, and playlistEffect keeps its previous values.
     */
    @ExperimentalUnsignedTypes
    fun bind(context: Context?, effect: Effect, isCustomEffect: Boolean, ledColorSpace: Led.LedColorSpace, isDeviceLinear: Boolean = false) {
        context?.let {
            // A null title becomes an empty string, so both the text view and playlistEffect
            // always get a String.
            val title = effect.title ?: ""
            val source = effect.source
            val uuid = effect.uniqueId

            playlistEffect.title = title
            playlistEffect.effect = effect
            // Both flags are cleared before the branch below, so flags from an earlier bind do not
            // survive when the tile is reused.
            playlistEffect.customEffect = false
            playlistEffect.is3DEffect = false
            bindGeneration++

            val compiledEffect = DorvonixDatabase.getInstance(context)?.getCompiledEffect(
                uuid ?: "",
                ledColorSpace.toString(),
                DorvonixDeviceUtils.getDeviceLayoutUUID(
                    DeviceManager.getInstance()
                        .getDorvonixDevice(context), context
                ) ?: "",
                GeneralUtils.toHash(effect.settings)
            )
            // The uuid comes from the compiled-effect lookup above, keyed by effect id, colour
            // space name, device layout uuid and a hash of the settings. A null id or layout uuid
            // becomes an empty string in the key. When no record matches, uuid is null, so a tap
            // goes through saveEffectToDb.
            playlistEffect.uuid = compiledEffect?.uuid

            // The branches are checked in order: a custom effect with an empty source that is also
            // 3D gets the drawing placeholder, not the 3D one.
            when {
                (source == null || source.isEmpty()) && isCustomEffect -> {
                    playlistEffect.customEffect = true
                    (it as Activity).runOnUiThread {
                        // The placeholder is a static drawable, so no compile or preview rendering
                        // happens for this tile.
                        imageView?.bind(ContextCompat.getDrawable(context, R.drawable.drawing_effect_gray))
                        initEffectsGallery(title)
                    }
                }
                effect.is3d -> {
                    playlistEffect.is3DEffect = true
                    (it as Activity).runOnUiThread {
                        imageView?.bind(ContextCompat.getDrawable(it, R.drawable.preview_3d_effect_grey))
                        initEffectsGallery(title)
                    }
                }
                else -> {
                    // A compiled preview needs the effect id, so an effect without one shows the
                    // offline view straight away.
                    if(uuid != null) {
                        val frameInterval = effect.frameInterval
                        val settings = effect.settings
                        // The result arrives in a callback. Inside it the preview bind runs
                        // directly, while the title, error and grid updates are posted back
                        // through runOnUiThread.
                        CompilerHelper.getPreviewScript(context,uuid ,source ,settings,0.0, ledColorSpace,0, isDeviceLinear) {

                            // A null result, meaning no preview script was produced, shows the
                            // offline drawable with the title.
                            if (it == null) {
                                (context as Activity).runOnUiThread {
                                    initErrorView(context, title)
                                }
                                return@getPreviewScript
                            }

                            // If parsing layoutJson returns null, an empty coordinate list is used
                            // instead of failing.
                            val layoutArray: List<FxLayoutCoord> =
                                MappingUtils.parseJson(it.layoutJson, object : TypeToken<ArrayList<FxLayoutCoord>>() {}.type)
                                    ?: arrayListOf()
                            val layout = FxLayout(0f, layoutArray, true)
                            // A linear device is previewed as a 20 by 1 strip, and any other
                            // device uses the preview grid size from Constants.Effects. The grid
                            // view is later given the same counts.
                            if (isDeviceLinear) {
                                layout.gridSize = Size(20, 1)
                            } else {
                                layout.gridSize = Size(
                                    Constants.Effects.previewColumnCount,
                                    Constants.Effects.previewRowCount
                                )
                            }
                            // The frame value is the reciprocal of a positive frameInterval,
                            // rounded, so 0.04 gives 25.0 and then 25, and 0.033 gives about 30.3
                            // and then 30. A null, zero or negative interval falls back to the
                            // compiled fps, rounded.
                            val frameIntervalValue = (frameInterval?.let { fi ->
                                if (fi > 0) {
                                    1 / fi
                                } else {
                                    it.fps
                                }
                            } ?: it.fps).roundToInt()

                            val fxConfig = FxConfig(
                                FxLedProfile.fromLedProfile(it.ledProfile.name),
                                layout,
                                frameIntervalValue,
                                it.frameCount,
                                0
                            )

                            // Session keeps bitmaps per compiled uuid. When some are cached they
                            // are passed to the preview and no raw buffer is given. When none are
                            // cached, the raw buffer is sent instead.
                            val bitmapList = Session.getEffectBitmaps(it.uuid)
                            if (bitmapList?.isNotEmpty() == true) {
                                val previewUI = FxPreviewUI(
                                    FxPreviewUI.RenderType.BUFFER_CPU,
                                    null,
                                    fxConfig,
                                    null,
                                    null,
                                    isDeviceLinear,
                                    20,
                                    0f,
                                    5.0)
                                // When loading finishes, the listener resizes the grid to match
                                // the gridSize chosen above and shows it, on the UI thread.
                                imageView?.bind(previewUI, object : FxPreview.FxPreviewListener {
                                    override fun onBufferCpuLoadingFinished(bitmapList: List<Bitmap>) {
                                        (context as Activity).runOnUiThread {
                                            if (isDeviceLinear) {
                                                gridView?.updateColumnCount(20)
                                                gridView?.updateRowCount(1)
                                            } else {
                                                gridView?.updateColumnCount(Constants.Effects.previewColumnCount)
                                                gridView?.updateRowCount(Constants.Effects.previewRowCount)
                                            }
                                            gridView?.visibility = View.VISIBLE
                                        }
                                    }
                                }, bitmapList)
                                (context as Activity).runOnUiThread {
                                    initEffectsGallery(title)
                                }
                            } else {
                                val previewUI = FxPreviewUI(
                                    FxPreviewUI.RenderType.BUFFER_CPU,
                                    null,
                                    fxConfig,
                                    it.buffer.copyOf().asUByteArray(),
                                    null,
                                    isDeviceLinear,
                                    20,
                                    0f,
                                    5.0)
                                imageView?.bind(previewUI, object : FxPreview.FxPreviewListener {
                                    override fun onBufferCpuLoadingFinished(bitmapList: List<Bitmap>) {
                                        (context as Activity).runOnUiThread {
                                            if (isDeviceLinear) {
                                                gridView?.updateColumnCount(20)
                                                gridView?.updateRowCount(1)
                                            } else {
                                                gridView?.updateColumnCount(Constants.Effects.previewColumnCount)
                                                gridView?.updateRowCount(Constants.Effects.previewRowCount)
                                            }
                                            gridView?.visibility = View.VISIBLE
                                        }
                                    }
                                })
                                (context as Activity).runOnUiThread {
                                    initEffectsGallery(title)
                                }

                            }
                        }
                    } else
                        (it as Activity).runOnUiThread {
                            // No effect id means no preview can be compiled, so the offline view
                            // is shown.
                            initErrorView(it, title)
                        }
                }
            }
        }
    }

    /**
     * The file is parsed by ScriptManager first. If that yields no animation, or the context is
     * null, nothing changes. This bind sets title, flags and uuid but leaves playlistEffect.effect
     * as the earlier bind left it.
     */
    @ExperimentalUnsignedTypes
    fun bind(context: Context?, effectFile: File, isCustomEffect: Boolean, ledColorSpace: Led.LedColorSpace, isDeviceLinear: Boolean = false) {
        val animation = ScriptManager(context).loadAnimation(effectFile)
        animation?.let { anim ->
            context?.let {
                val compatibleLayouts = anim.compatibleLayouts
                val title = anim.title
                playlistEffect.title = title
                playlistEffect.customEffect = false
                playlistEffect.is3DEffect = false
                // The value is captured after the increment, and the preview callback compares
                // against it to detect that a newer bind has happened.
                val bindId = ++bindGeneration
                val py = FileUtils().readFile(effectFile)
                val json = MappingUtils.toJSONObject(py, true)
                val uuidUpper = json?.optString("UUID")
                val uuidLower = json?.optString("uuid")
                // "UUID" is preferred and "uuid" is the fallback. A file with only "uuid":"abc"
                // yields "abc", and if the JSON could not be read both are null, so uuid is null.
                playlistEffect.uuid = if(uuidUpper.isNullOrEmpty()) { uuidLower } else { uuidUpper }
                when {
                    (anim.source == null || anim.source!!.isEmpty()) && isCustomEffect -> {
                        playlistEffect.customEffect = true
                        (context as Activity).runOnUiThread {
                            imageView?.bind(ContextCompat.getDrawable(context, R.drawable.drawing_effect_gray))
                            initEffectsGallery(title)
                        }
                    }
                    // The 3D placeholder is used only when the compatible layouts hold exactly one
                    // entry and it is "3d". A list such as ["3d","2d"] goes on to the compiled
                    // preview.
                    compatibleLayouts?.length() == 1 && compatibleLayouts?.get(0) == "3d" -> {
                        playlistEffect.is3DEffect = true
                        (context as Activity).runOnUiThread {
                            this.imageView?.bind(ContextCompat.getDrawable(context, R.drawable.preview_3d_effect_grey))
                            initEffectsGallery(title)
                        }
                    }
                    else -> {
                        // The animation's own uuid drives the compile, and the uuid read from the
                        // file JSON above stays only until a compiled result replaces it.
                        val uuid = anim.uuid
                        if(uuid != null) {
                            val frameInterval = anim.frameInterval
                            Logger.instance.log(
                                "COMPILE_PREVIEW_FILE",
                                "Fetching preview for " + anim.title + " with frameInterval : " + frameInterval + " with space : " + ledColorSpace.name,
                                LogLevel.DEBUG
                            )
                            CompilerHelper.getPreviewScript(
                                context,
                                uuid,
                                anim.source,
                                anim.settingsList,
                                0.0,
                                ledColorSpace,
                                0,
                                isDeviceLinear
                            ) {
                                // This check runs before the null check, so a stale failure does
                                // not put the error view over a newer bind.
                                if (bindId != bindGeneration) return@getPreviewScript
                                if (it == null) {
                                    (context as Activity).runOnUiThread {
                                        initErrorView(context, title)
                                    }
                                    return@getPreviewScript
                                }
                                // The compiled uuid replaces the id taken from the file JSON, so a
                                // tap passes on the id that the preview and bitmap cache use.
                                playlistEffect.uuid = it.uuid
                                val layoutArray: List<FxLayoutCoord>? =
                                    MappingUtils.parseJson(
                                        it.layoutJson,
                                        object : TypeToken<ArrayList<FxLayoutCoord>>() {}.type
                                    )
                                val layout = FxLayout(
                                    0f,
                                    layoutArray ?: arrayListOf(),
                                    true
                                )
                                if (isDeviceLinear) {
                                    layout.gridSize = Size(20, 1)
                                } else {
                                    layout.gridSize = Size(
                                        Constants.Effects.previewColumnCount,
                                        Constants.Effects.previewRowCount
                                    )
                                }
                                // This matches the Effect-based bind: 0.05 gives 20, and a null or
                                // non-positive interval uses the compiled fps before rounding.
                                val roundedFrameInterval =
                                    if (frameInterval != null && frameInterval > 0.0) {
                                        (1 / frameInterval)
                                    } else {
                                        it.fps
                                    }
                                val fxConfig = FxConfig(
                                    FxLedProfile.fromLedProfile(it.ledProfile.name),
                                    layout,
                                    roundedFrameInterval.roundToInt(),
                                    it.frameCount,
                                    0
                                )
                                // This checks the same Session bitmap cache as the other bind and
                                // follows the same choice between cached bitmaps and a copied raw
                                // buffer.
                                val bitmapList = Session.getEffectBitmaps(it.uuid)
                                if (bitmapList != null && bitmapList.isNotEmpty()) {
                                    val previewUI = FxPreviewUI(
                                        FxPreviewUI.RenderType.BUFFER_CPU,
                                        null,
                                        fxConfig,
                                        null,
                                        null,
                                        isDeviceLinear,
                                        20,
                                        0f,
                                        5.0
                                    )

                                    imageView?.bind(previewUI, object : FxPreview.FxPreviewListener {
                                        override fun onBufferCpuLoadingFinished(bitmapList: List<Bitmap>) {
                                            (context as Activity).runOnUiThread {
                                                if (isDeviceLinear) {
                                                    gridView?.updateColumnCount(20)
                                                    gridView?.updateRowCount(1)
                                                } else {
                                                    gridView?.updateColumnCount(
                                                        Constants.Effects.previewColumnCount
                                                    )
                                                    gridView?.updateRowCount(
                                                        Constants.Effects.previewRowCount
                                                    )
                                                }
                                                gridView?.visibility = View.VISIBLE
                                            }
                                        }
                                    }, bitmapList)
                                    (context as Activity).runOnUiThread {
                                        initEffectsGallery(title)
                                    }
                                } else {
                                    val previewUI = FxPreviewUI(
                                        FxPreviewUI.RenderType.BUFFER_CPU,
                                        null,
                                        fxConfig,
                                        it.buffer.copyOf().asUByteArray(),
                                        null,
                                        isDeviceLinear,
                                        20,
                                        0f,
                                        5.0
                                    )

                                    imageView?.bind(previewUI, object : FxPreview.FxPreviewListener {
                                        override fun onBufferCpuLoadingFinished(bitmapList: List<Bitmap>) {
                                            (context as Activity).runOnUiThread {
                                                if (isDeviceLinear) {
                                                    gridView?.updateColumnCount(20)
                                                    gridView?.updateRowCount(1)
                                                } else {
                                                    gridView?.updateColumnCount(
                                                        Constants.Effects.previewColumnCount
                                                    )
                                                    gridView?.updateRowCount(
                                                        Constants.Effects.previewRowCount
                                                    )
                                                }
                                                gridView?.visibility = View.VISIBLE
                                            }
                                        }
                                    })

                                    (context as Activity).runOnUiThread {
                                        initEffectsGallery(title)
                                    }
                                }
                            }


                        } else {
                            (context as Activity).runOnUiThread {
                                // Without an animation uuid there is nothing to compile, so the
                                // offline view is shown.
                                initErrorView(context, title)
                            }
                        }
                    }
                }
            }
        }
    }
/**
 * This touches views, so callers always invoke it inside runOnUiThread.
 */
fun initEffectsGallery(title : String){
    textView?.text = title
    imageProgress?.visibility = View.GONE
}

    /**
     * This shows the offline drawable and the title, and hides the spinner the same way
     * initEffectsGallery does.
     */
    @ExperimentalUnsignedTypes
    fun initErrorView(activity : Activity, title : String, ){
        imageView?.bind(ContextCompat.getDrawable(activity, R.drawable.effect_offline_grey))
        textView?.text = title
        imageProgress?.visibility = View.GONE
    }
    fun isLoading(): Boolean {
        // A missing preview view is reported as still loading.
        return imageView?.isLoading ?: true
    }
    fun pause() {
        imageView?.pauseRendering()
    }
    fun start() {
        // The call is skipped when the preview is already started or is missing, since a null
        // isStarted is not false.
        if(imageView?.isStarted == false)
            imageView?.startRendering()
    }

    /**
     * Rendering is stopped before the preview is destroyed, and a missing preview makes both calls
     * do nothing.
     */
    fun stop() {
        imageView?.stopRendering()
      imageView?.destroy()
    }
    /**
     * XML inflation constructors; like the code constructor, both inflate the tile layout straight
     * away through init.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }
}
