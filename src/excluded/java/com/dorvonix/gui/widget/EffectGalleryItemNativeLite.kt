/*
 * A gallery tile that reads a native effect from a JSON file, shows its name and an OpenGL
 * preview, and, in playlist mode, passes a PlaylistEffect to a listener when tapped. bind parses
 * the effect, looks up an already compiled uuid in the database on a background thread, builds the
 * preview config and sizes the grid on the UI thread. The click handler set up in init reports the
 * item directly when a uuid is known; otherwise it first saves the current preview frames and
 * reports from the save callback. The background lookup and the save callback both write the same
 * playlistEffect.uuid. bind casts its context to Activity, so it needs an Activity.
 */
package com.dorvonix.gui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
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
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.buffer.FxConfigFilter
import com.dorvonix.fxwizard.model.buffer.FxLayout
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.fxwizard.model.buffer.FxWizardListener
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.fxwizard.utils.JsonUtils
import com.dorvonix.model.Led
import com.dorvonix.model.PlaylistEffect
import com.dorvonix.util.FileUtils
import kotlinx.android.synthetic.main.effect_gallery_native_lite.view.*
import java.io.File

class EffectGalleryItemNativeLite : FrameLayout {
    /**
     * A single instance reused across binds: bind resets its uuid, and it is later filled either
     * by the database lookup or by the save on click.
     */
    val playlistEffect = PlaylistEffect()
    var isPlaylist: Boolean = false
    var fxEffect: FxEffect? = null
    var listener: EffectGalleryItemListener? = null
    /**
     * Kept from bind so the click handler can pass it to CompilerHelper.saveEffectToDb as the
     * source of saved frames.
     */
    var sourceUUID: String? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun initEffectsGallery(title: String) {
        textEffectGallery?.text = title
        progressEffectGallery?.visibility = View.GONE
    }

    /**
     * The file is read and parsed on the calling thread. Nothing is rendered when parsing gives
     * null, and when context is null only the title is set.
     */
    @ExperimentalUnsignedTypes
    fun bind(
        context: Context?,
        uuid: String,
        effectFile: File,
        ledColorSpace: Led.LedColorSpace,
        isDeviceLinear: Boolean = false,
        isPlaylist: Boolean = false,
        fps: Double,
        layoutJson: String?
    ) {
        this.isPlaylist = isPlaylist

        playlistEffect.isNativeEffect = true
        // Cleared so a uuid left from an earlier bind is not reported for this effect.
        playlistEffect.uuid = null

        val json = FileUtils().readFile(effectFile)
        sourceUUID = uuid
        fxEffect =
            JsonUtils.getInstance().gson.fromJson(json, FxEffect::class.java)
        fxEffect?.let {

            playlistEffect.title = it.name

            if (context == null) return

            GeneralUtils.doAsync {
                val db = DorvonixDatabase.getInstance(context)

                // With no database, compiledUuid stays null, so a later click goes through the
                // save path.
                val compiledUuid = db?.let {
                    val dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context)

                    // The compiled entry is keyed by effect uuid, colour space name and device
                    // layout uuid, with an empty string when the device has no layout.
                    db.getCompiledEffect(
                        uuid,
                        ledColorSpace.toString(),
                        DorvonixDeviceUtils.getDeviceLayoutUUID(dorvonixDevice, context) ?: ""
                    )?.uuid
                }

                (context as Activity).runOnUiThread {
                    // A uuid already supplied by a save is kept.
                    if (playlistEffect.uuid == null) {
                        playlistEffect.uuid = compiledUuid
                    }
                }
            }

            val title = it.name

            (context as Activity).runOnUiThread {
                textEffectGallery?.text = title
            }

            // A null or empty layoutJson gives a layout with no coordinates; otherwise the JSON is
            // parsed as an array of FxLayoutCoord.
            val layout: FxLayout = if (layoutJson.isNullOrEmpty()) {
                FxLayout(coords = mutableListOf())
            } else {
                val type = object : TypeToken<ArrayList<FxLayoutCoord>>() {}.type
                val coords: ArrayList<FxLayoutCoord> =
                    MappingUtils.gson.fromJson(layoutJson, type)
                FxLayout(coords = coords)
            }

            // fps is truncated by toInt, so 29.97 becomes 29. The listener callbacks are empty
            // because this config only drives a preview.
            val fxConfig = FxConfig(
                FxLedProfile.fromLedProfile(ledColorSpace.toString()),
                layout,
                fps.toInt(),
                filter = FxConfigFilter(10_000, -1.0f, 1.0f),
                break_ = true,
                listener = object : FxWizardListener {
                    override fun onEffectApplied(
                        context: Context,
                        buffer: UByteArray,
                        effect: FxEffect,
                        completed: ((FxEffect) -> Unit)?
                    ) {
                    }

                    override fun onEffectEditCanceled() {}

                    override fun onEffectLive(buffer: UByteArray) {}
                }
            )
            val fxPreviewUI = FxPreviewUI(
                FxPreviewUI.RenderType.OPEN_GL,
                it.patterns,
                fxConfig
            )

            imageEffectGallery?.bind(fxPreviewUI)
            imageEffectGallery?.startOpenGlRendering()


            (context as Activity).runOnUiThread {
                // A linear device is shown as a single row of 20 cells; other devices use the
                // preview grid size from Constants.Effects.
                if (isDeviceLinear) {
                    gridEffectGallery?.updateColumnCount(20)
                    gridEffectGallery?.updateRowCount(1)
                } else {
                    gridEffectGallery?.updateColumnCount(Constants.Effects.previewColumnCount)
                    gridEffectGallery?.updateRowCount(Constants.Effects.previewRowCount)
                }

                gridEffectGallery?.visibility = View.VISIBLE
                progressEffectGallery?.visibility = View.GONE
            }
        }
    }

    /**
     * Inflates the layout into this view. The click handler does nothing unless isPlaylist was set
     * by bind.
     */
    fun init(context: Context) {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.effect_gallery_native_lite, this, true)
        view.effectContainer.setOnClickListener {
            if (isPlaylist) {
                val safeFxEffect = fxEffect
                // Without a stored uuid the rendered frames are saved first, then the item is reported
                if (playlistEffect.uuid == null && safeFxEffect != null) {
                    // copyOf takes a snapshot, so frames rendered after the tap do not change what
                    // gets saved.
                    val frames =
                        view.imageEffectGallery.buffer?.copyOf()

                    val device = DeviceManager.getInstance().getDorvonixDevice(context)

                    // frameCount is null when the preview has no buffer, in which case null frames
                    // and a null count go to the save.
                    val frameCount = frames?.let {
                        GeneralUtils.getFrameCount(
                            it,
                            DorvonixDeviceUtils.getLedColorSpace(device),
                            device.numberOfLeds
                        )
                    }

                    CompilerHelper.saveEffectToDb(
                        device,
                        context,
                        sourceUUID,
                        frameCount,
                        frames
                    ) { uuid ->
                        playlistEffect.uuid = uuid
                        // The item is reported only after the save supplies a uuid, so the
                        // listener always receives the stored id on this path.
                        listener?.onItemSelected(playlistEffect)
                    }
                } else {
                    listener?.onItemSelected(playlistEffect)
                }
            }
        }
    }

    /**
     * Returns true unless the preview exists and reports not loading. For example, a missing
     * preview or a null isLoading gives true, and isLoading false gives false.
     */
    fun isLoading(): Boolean {
        val renderLoading = imageEffectGallery?.isLoading
        return !(renderLoading != null && !renderLoading)
    }

    fun pause() {
        imageEffectGallery?.pauseRendering()
    }

    fun start() {
        // A missing preview counts as not started, but the safe call below then does nothing.
        val isStarted = imageEffectGallery?.isStarted == true
        if (!isStarted) {
            imageEffectGallery?.startRendering()
        }
    }

    fun stop() {
        // Rendering is stopped before the preview is destroyed.
        imageEffectGallery?.stopRendering()
        imageEffectGallery?.destroy()
    }
}
