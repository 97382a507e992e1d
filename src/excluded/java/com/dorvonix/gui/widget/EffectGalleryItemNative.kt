/*
 * Displays one native lighting effect as a gallery tile with a live OpenGL preview, and hands the
 * tile's PlaylistEffect to a listener when tapped. bind parses the effect JSON, fills the shared
 * fields, starts the preview, and inside a doAsync block builds and saves a grid preview buffer
 * when the database has none for the preview layout. The click handler set up in init reads those
 * same fields later. In playlist mode, a tap with no compiled uuid first saves the preview's
 * buffer through CompilerHelper, and only then notifies the listener. pause, start and stop drive
 * the preview view's OpenGL lifecycle.
 */
package com.dorvonix.gui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.reflect.TypeToken
import com.dorvonix.R
import com.dorvonix.architecture.persistent.database.DorvonixDatabase
import com.dorvonix.core.Constants
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.extension.getCompiledEffect
import com.dorvonix.extension.savePreviewEffect
import com.dorvonix.fxwizard.buffer.BufferBuilder
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.buffer.FxConfigFilter
import com.dorvonix.fxwizard.model.buffer.FxLayout
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.fxwizard.model.buffer.FxWizardListener
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.fxwizard.ui.widget.FxPreview
import com.dorvonix.fxwizard.utils.JsonUtils
import com.dorvonix.model.Led
import com.dorvonix.model.PlaylistEffect
import com.dorvonix.scripting.XLedStripHelper
import com.dorvonix.util.FileUtils
import kotlin.ExperimentalUnsignedTypes
import timber.log.Timber
import java.io.File

/**
 * Every constructor calls init, so the layout is inflated and the click handler is attached before
 * bind can run.
 */
class EffectGalleryItemNative : FrameLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }
    var listener: EffectGalleryItemListener? = null
    /**
     * Holds the uuid given to bind, and the click handler passes it as the effect name when saving
     * to the database.
     */
    var sourceUUID: String? = null
    var fxEffect: FxEffect? = null
    var isPlaylist = false
    /**
     * One instance per view: bind sets nativeEffect, title and uuid on it, and every click passes
     * this same object to the listener.
     */
    val playlistEffect = PlaylistEffect()

    /**
     * Sets the title text and hides the progress spinner, without starting any preview.
     */
    private fun initEffectsGallery(title: String) {
        findViewById<TextView>(R.id.textEffectGallery)?.text = title
        findViewById<ProgressBar>(R.id.progressEffectGallery)?.visibility = View.GONE
    }

    /**
     * The context must be an Activity, because it is cast to one for the runOnUiThread calls. If
     * the parsed effect is null, the apply and also blocks are both skipped.
     */
    @ExperimentalUnsignedTypes
    fun bind(context: Context?, uuid: String, effectFile: File, ledColorSpace: Led.LedColorSpace, isDeviceLinear: Boolean = false, isPlaylist: Boolean = false, fps: Double, layoutJson: String?, isPreviewPaused: Boolean) {
        this.isPlaylist = isPlaylist
        // Set on every bind, so a reused view always reports a native effect.
        playlistEffect.nativeEffect = true
        val contentJson = FileUtils().readFile(effectFile)
        sourceUUID = uuid
        fxEffect = JsonUtils.getInstance().gson.fromJson(contentJson, FxEffect::class.java)
        fxEffect?.apply {
            playlistEffect.title = name
            context?.let {
                // Compiles and stores a grid preview buffer when none is cached for the preview layout
                GeneralUtils.doAsync {
                    val ledProfile = ledColorSpace.toString()
                    // This first lookup is keyed on the connected device's layout, with an empty
                    // string if that layout has no uuid. Its result decides whether a later
                    // playlist click needs to compile.
                    val compiledEffect = DorvonixDatabase.getInstance(context)?.getCompiledEffect(
                        uuid,
                        ledProfile,
                        DorvonixDeviceUtils.getDeviceLayoutUUID(DeviceManager.getInstance().getDorvonixDevice(context), context) ?: ""
                    )
                    // A null here makes the click handler compile and save the effect. Because
                    // this runs inside doAsync, a click that arrives before this line runs also
                    // sees null.
                    playlistEffect.uuid = compiledEffect?.uuid
                    val layoutPreviewJson = XLedStripHelper.getInstance().getPreviewLayout(context, isDeviceLinear)
                    // A null or empty list of coordinates skips preview generation entirely.
                    val coords = MappingUtils.parseJson<List<FxLayoutCoord>>(
                        MappingUtils.asString(layoutPreviewJson),
                        object : TypeToken<ArrayList<FxLayoutCoord?>?>() {}.type
                    )
                    coords?.let {
                        if (coords.isNotEmpty()) {
                            val layoutUUID = GeneralUtils.getLayoutUUID(layoutPreviewJson)
                            val database = DorvonixDatabase.getInstance(context)
                            // This second lookup is keyed on the preview layout's uuid, not the
                            // device layout's uuid, so a cached device compilation does not stop a
                            // preview from being built.
                            val compiledEffect = database?.getCompiledEffect(uuid, ledProfile, layoutUUID)
                            compiledEffect ?: run {
                                Timber.d("generating preview for $name")
                                val layout = FxLayout(coords = coords)
                                // The 20x1 and constant grid sizes must match the GridImageView
                                // dimensions set further down, or the stored buffer and the
                                // visible grid disagree.
                                if (isDeviceLinear) {
                                    layout.gridSize = Size(20, 1)
                                } else {
                                    layout.gridSize = Size(Constants.Effects.previewColumnCount, Constants.Effects.previewRowCount)
                                }

                                layout.setGridLayout(true)
                                val effectBuffer = BufferBuilder.getEffectBuffer(FxConfig(profile = FxLedProfile.fromLedProfile(ledProfile), layout = layout, framesPerSecond = fps.toInt(), filter = FxConfigFilter(10000, -1.0f, 1.0f), listener = object : FxWizardListener {}), patterns, FxEffect.FxEffectFadeType.none, 1.0)
                                // A copy of the buffer is stored, in a folder named after the
                                // lowercase LED colour space, so previews for different profiles
                                // stay separate.
                                database?.savePreviewEffect(uuid, effectBuffer.copyOf(), layoutUUID, ledProfile, 1000, fps, 0, FileUtils.getFolderPreviewEffects(context, ledColorSpace.toString().toLowerCase()), null)
                            }
                        }
                    }
                }

                (context as Activity).runOnUiThread {
                    findViewById<TextView>(R.id.textEffectGallery)?.text = name
                }
            }
        }?.also {
            // The preview is skipped when no context was given, since the Activity cast below
            // needs one.
            context ?: return@also
            // A null or empty layoutJson gives an FxLayout with no coordinates rather than
            // failing.
            val layout = if (!layoutJson.isNullOrEmpty()) {
                val coords = MappingUtils.getGson().fromJson<ArrayList<FxLayoutCoord>>(
                    layoutJson,
                    object : TypeToken<ArrayList<FxLayoutCoord?>?>() {}.type
                )
                FxLayout(coords = coords)
            } else {
                val coords = ArrayList<FxLayoutCoord>()
                FxLayout(coords = coords)
            }
            val config = FxConfig(profile = FxLedProfile.fromLedProfile(ledColorSpace.toString()), layout = layout, framesPerSecond = fps.toInt(), filter = FxConfigFilter(10000, -1.0f, 1.0f), isAutoPlay = true, listener = object : FxWizardListener {})
            val uiModel = FxPreviewUI(FxPreviewUI.RenderType.OPEN_GL, it.patterns, config)
            // The preview is bound to the model before rendering starts. isPreviewPaused is passed
            // on so the preview can begin paused.
            findViewById<FxPreview?>(R.id.imageEffectGallery)?.bind(uiModel)
            findViewById<FxPreview?>(R.id.imageEffectGallery)?.startOpenGlRendering(isPreviewPaused)
            (context as Activity).runOnUiThread {
                if (isDeviceLinear) {
                    findViewById<GridImageView?>(R.id.gridEffectGallery)?.updateColumnCount(20)
                    findViewById<GridImageView?>(R.id.gridEffectGallery)?.updateRowCount(1)
                } else {
                    findViewById<GridImageView?>(R.id.gridEffectGallery)?.updateColumnCount(Constants.Effects.previewColumnCount)
                    findViewById<GridImageView?>(R.id.gridEffectGallery)?.updateRowCount(Constants.Effects.previewRowCount)
                }
                findViewById<View?>(R.id.gridEffectGallery)?.visibility = View.VISIBLE
                findViewById<ProgressBar?>(R.id.progressEffectGallery)?.visibility = View.GONE
            }
        }
    }

    fun init(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Because attachToRoot is true, inflate returns this view itself, so root.findViewById
        // searches the inflated tile.
        val root: View = inflater.inflate(R.layout.effect_gallery_native, this, true)
        root.findViewById<ConstraintLayout>(R.id.effectContainer)
                .setOnClickListener {
                    // Example: in playlist mode with uuid still null and fxEffect parsed, the tap
                    // saves the effect first and notifies the listener in the callback. In every
                    // other case the listener is notified at once.
                    if (isPlaylist) {
                        if (playlistEffect.uuid == null && fxEffect != null) {
                            // The buffer is null if the preview holds none, and then framesCount
                            // is null too. Both are still passed to saveEffectToDb.
                            val buffer = root.findViewById<FxPreview>(R.id.imageEffectGallery).buffer?.copyOf()
                            val device = DeviceManager.getInstance().getDorvonixDevice(context)
                            val framesCount = buffer?.let {
                                GeneralUtils.getFrameCount(buffer,
                                        DorvonixDeviceUtils.getLedColorSpace(device),
                                        device.numberOfLeds)
                            }

                            CompilerHelper.saveEffectToDb(dorvonixDevice = device,
                                    context = context,
                                    effectName = sourceUUID,
                                    framesCount = framesCount,
                                    effectBuffer = buffer) {
                                // Storing the returned uuid means later taps take the direct
                                // branch and do not save again.
                                playlistEffect.uuid = it
                                listener?.onItemSelected(playlistEffect)
                            }
                        } else {
                            listener?.onItemSelected(playlistEffect)
                        }
                    } else {
                        listener?.onItemSelected(playlistEffect)
                    }
                }
    }

    fun isLoading(): Boolean {
        // Reports loading as true when the preview view is missing.
        return findViewById<FxPreview?>(R.id.imageEffectGallery)?.isLoading() ?: true
    }

    fun pause() {
        // Only stops OpenGL, leaving the preview for start to resume.
        findViewById<FxPreview?>(R.id.imageEffectGallery)?.stopOpenGl()
    }

    fun start() {
        findViewById<FxPreview?>(R.id.imageEffectGallery)?.startOpenGl()
    }

    fun stop() {
        findViewById<FxPreview?>(R.id.imageEffectGallery)?.stopOpenGl()
        // Unlike pause, stop also calls destroy on the preview after stopping it.
        findViewById<FxPreview?>(R.id.imageEffectGallery)?.destroy()
    }
}
