/*
 * Shows one gallery effect in a live preview widget and switches the connected device into
 * real-time LED mode so the effect can stream to it. newInstance fills the fields; onViewCreated
 * then reloads the device, sets the favourite heart and calls loadEffect, which starts bind on a
 * background thread. bind reads the effect JSON and the device layout, waits until the preview
 * container has been measured, and sizes the preview. It then requests the LED mode and, in that
 * callback, builds an FxConfig, stores it in GlobalConfig, binds the preview and either starts or
 * pauses rendering. onResume and onPause restart or pause rendering and report it to the
 * StreamingListener.
 */
package com.dorvonix.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import com.dorvonix.R
import com.dorvonix.architecture.network.bean.twobject.getLayoutFromFile
import com.dorvonix.core.manager.UserManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.render.UdpStripeRender
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.buffer.FxConfigFilter
import com.dorvonix.fxwizard.model.buffer.FxLayout
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.fxwizard.ui.widget.FxPreview
import com.dorvonix.fxwizard.utils.FxWizardExtensions
import com.dorvonix.fxwizard.utils.GlobalConfig
import com.dorvonix.fxwizard.utils.JsonUtils
import com.dorvonix.gui.DorvonixFxWizardListener
import com.dorvonix.gui.activity.MainMenuActivity
import com.dorvonix.interfaces.IHorizontalEffectListGalleryPresenter
import com.dorvonix.model.EffectsGallery
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.LedMode
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.util.FileUtils
import kotlin.math.roundToInt

/**
 * Shows Effect with the native Effect Preview.
 */
class DetailEffectGalleryFragmentNative : Fragment() {

    /**
     * Gallery entry to show. When it is null, bind does no work and the heart and title have no
     * effect to reflect.
     */
    var effectsGallery: EffectsGallery? = null
    /**
     * The value given to newInstance is replaced by updateDorvonixDevice in onViewCreated before
     * bind reads it.
     */
    var dorvonixDevice: DorvonixDevice? = null
    /**
     * Assigned in newInstance, so reading it on an instance built another way throws, because it
     * is lateinit.
     */
    lateinit var udpStripeRender: UdpStripeRender
    /**
     * Assigned only inside the setLedMode callback in bind, so it is uninitialised until that
     * callback has run.
     */
    lateinit var fxWizardListener: DorvonixFxWizardListener
    /**
     * Decides whether this effect is selected. When it is null, selection falls back to
     * effectsGallery.isCurrent.
     */
    var presenter: IHorizontalEffectListGalleryPresenter? = null
    /**
     * Told onStreamingStarted from loadEffect and from onResume when the effect is selected, and
     * onStreamingInterrupted from onPause.
     */
    var listener: StreamingListener? = null

    private fun bind() {
        // File reading and JSON parsing run off the main thread. The title text is posted back
        // with runOnUiThread.
        GeneralUtils.doAsync {
            activity?.let { activity ->
                dorvonixDevice?.let { device ->
                    effectsGallery?.let { effectsGallery ->
                        val file = effectsGallery.file
                        // If the effect file is missing, nothing is bound and the title set by
                        // loadEffect stays.
                        if (file.exists()) {

                            // Supplies both the coordinate JSON and the aspectXY string used
                            // below.
                            val layoutFromFile = device.getLayoutFromFile(activity)
                            val list = layoutFromFile?.coords
                            val jsonUtils = JsonUtils.instance
                            val text = FileUtils().readFile(file)
                            // A parse that yields null skips all preview setup.
                            jsonUtils.gson.fromJson(text, FxEffect::class.java)?.let { fxEffect ->

                                if (activity is MainMenuActivity) {
                                    // Flags the wizard as open only when the host is
                                    // MainMenuActivity.
                                    activity.setFxWizardOpen(true)
                                }

                                val name = fxEffect.name
                                activity.runOnUiThread {
                                    // The name inside the effect JSON replaces the gallery title
                                    // shown by loadEffect.
                                    view?.findViewById<TextView>(R.id.textEffectGallery)?.text = name
                                }

                                // A null or empty coordinate value gives a layout with no
                                // coordinates. Otherwise the value is parsed as a list of
                                // FxLayoutCoord.
                                val coords: FxLayout = if ( list != null && list.isNotEmpty() )
                                    FxLayout(
                                        coords = MappingUtils.gson.fromJson(list, object : TypeToken<ArrayList<FxLayoutCoord>>(){}.type)
                                    )
                                else
                                    FxLayout(
                                        coords = mutableListOf()
                                    )

                                val frameContainer =  view?.findViewById<FrameLayout>(R.id.effectPreviewContainer)
                                frameContainer?.let {
                                    // A missing or non-numeric aspectXY, such as "abc", falls back
                                    // to 1.0.
                                    val aspectRatio = layoutFromFile?.aspectXY?.toDoubleOrNull() ?: 1.0
                                    // The container may not be measured yet, so setup waits for a
                                    // layout pass instead of running now.
                                    frameContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
                                        ViewTreeObserver.OnGlobalLayoutListener {

                                        override fun onGlobalLayout() {

                                            // Passes with a zero width or height are ignored. The
                                            // listener removes itself on the first measured pass,
                                            // so the setup below runs at most once per
                                            // registration.
                                            if( frameContainer.measuredWidth > 0  && frameContainer.measuredHeight > 0) {

                                                // Removing first keeps later layout passes,
                                                // including those caused by the resize below, from
                                                // repeating setup.
                                                frameContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                                view?.findViewById<FxPreview>(R.id.effectPreview)?.let { preview ->

                                                    FxWizardExtensions.checkAndResizeView(
                                                        view = preview,
                                                        containerViewWidth = FxWizardExtensions.getViewWidth(activity, view?.findViewById<FxPreview>(R.id.effectPreview)?.layoutParams?.width as Int?).first.toInt(),
                                                        containerLayoutWidth = frameContainer.measuredWidth,
                                                        containerLayoutHeight = frameContainer.measuredHeight,
                                                        aspectRatio = aspectRatio
                                                    )
                                                }

                                                // Clear the grid size before the layout is handed to the preview
                                                coords.gridSize = null

                                                // The callback receives the network response map, or
                                                // null when there is no connected device. Setup
                                                // continues in both cases.
                                                setLedMode(device) {

                                                    // Without a presenter, the effect counts as selected when it is the current one
                                                    val isCurrentEffectSelected = if (presenter == null && effectsGallery.isCurrent) true else presenter?.isSelected(effectsGallery) ?: false

                                                    // A fresh listener is built for each bind, carrying
                                                    // the response map, a new UdpStripeRender and the
                                                    // gallery's sourceUUID. ledModeSet is then marked
                                                    // true because the mode was just requested.
                                                    fxWizardListener = DorvonixFxWizardListener(dorvonixDevice, it, UdpStripeRender(), effectsGallery.sourceUUID)
                                                    fxWizardListener.ledModeSet = true

                                                    // Depends on the activity and the device's LED
                                                    // count. The preview width is compared against it
                                                    // below.
                                                    val defaultRadius = FxWizardExtensions.getDefaultRadius(activity, device.numberOfLeds)

                                                    //check if viewWidth is lesser than max zoom out and set view max zoom out
                                                    val numPixelsInArc = if ( view?.findViewById<FxPreview>(R.id.effectPreview)?.layoutParams?.width?:0 <= defaultRadius) {
                                                        // For a preview at most defaultRadius wide, the
                                                        // width is widened to radius plus padding and the
                                                        // arc value is radius plus half the padding. For
                                                        // example, radius 300.0 and padding 20 give width
                                                        // 320 and numPixelsInArc 310. A missing layoutParams
                                                        // counts as width 0 and takes this branch.
                                                        val spaceBetweenLeds: Float = frameContainer.resources.getDimensionPixelSize(
                                                            R.dimen.preview_min_padding).toFloat()
                                                        view?.findViewById<FxPreview>(R.id.effectPreview)?.layoutParams?.width = (defaultRadius + spaceBetweenLeds).roundToInt()
                                                        ((defaultRadius + spaceBetweenLeds / 2)).roundToInt()
                                                    }
                                                    else {
                                                        // A wider preview uses twice the radius that
                                                        // GeneralUtils.getRadius derives from the width and
                                                        // the LED count.
                                                        GeneralUtils.getRadius(view?.findViewById<FxPreview>(R.id.effectPreview)?.layoutParams?.width?:0, device.numberOfLeds) * 2
                                                    }

                                                    // Frame rate is groupMaxFrameRate truncated to Int.
                                                    // The colour profile comes from the device's LED
                                                    // colour space, and the filter values are fixed.
                                                    val fxConfig = FxConfig(
                                                        fxLedProfile = FxLedProfile.fromLedProfile(
                                                            ledProfile = DorvonixDeviceUtils.getLedColorSpace(dorvonixDevice).toString()
                                                        ),
                                                        layout = coords,
                                                        fps = device.groupMaxFrameRate.toInt(),
                                                        filter = FxConfigFilter(
                                                            maxSensor = 10000,
                                                            whiteBalanceR = -1F,
                                                            whiteBalanceGB = 1F,
                                                        ),
                                                        directMode = true,
                                                        listener = fxWizardListener,
                                                        previewMode = FxConfig.EffectPreviewMode.LIVE,
                                                        numPixelsInArc = numPixelsInArc,
                                                    )

                                                    // Shared global state: each bind overwrites it, so
                                                    // the most recently bound fragment's config is the
                                                    // one held.
                                                    GlobalConfig.config = fxConfig

                                                    // Rendering uses the CPU path, with the patterns and
                                                    // fade type taken from the parsed effect.
                                                    val fxPreviewUI = FxPreviewUI(
                                                        renderType = FxPreviewUI.RenderType.CPU,
                                                        fxMap = fxEffect.patterns,
                                                        fxConfig = fxConfig,
                                                        fadeType = fxEffect.fadeType
                                                    )

                                                    // The two null arguments are passed as is. Only the
                                                    // selection flag differs between fragments.
                                                    view?.findViewById<FxPreview>(R.id.effectPreview)?.bind(
                                                        fxPreviewUI,
                                                        null,
                                                        null,
                                                        isCurrentEffectSelected
                                                    )

                                                    // OpenGL rendering is started for every bound
                                                    // preview. An unselected one is paused again right
                                                    // after.
                                                    view?.findViewById<FxPreview>(R.id.effectPreview)?.startOpenGlRendering(forceShowHideViews = true)

                                                    if (isCurrentEffectSelected) {
                                                        view?.findViewById<FxPreview>(R.id.effectPreview)?.startRendering()
                                                        view?.findViewById<FxPreview>(R.id.effectPreview)?.startOpenGl(forceShowHideViews = true)
                                                        // Options menu is rebuilt so it reflects the
                                                        // selected effect.
                                                        this@DetailEffectGalleryFragmentNative.activity?.invalidateOptionsMenu()
                                                    }
                                                    else {
                                                        // Stops both rendering and OpenGL through
                                                        // pauseRendering.
                                                        pauseRendering()
                                                    }
                                                }
                                            }
                                        }
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Icon shows the favourite state read from UserManager. The update is posted to the UI thread.
     */
    private fun updateButtonHeart(buttonHeart: ImageView) {
        GeneralUtils.runOnUiThread(activity) {
            buttonHeart.setImageResource(if (UserManager.getInstance().isFavorites(context, effectsGallery))  R.drawable.detail_heart_selected else R.drawable.detail_heart)
        }
    }

    private fun updateDorvonixDevice() {
        // Reloads the current device from DeviceManager, replacing the one given to newInstance.
        dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context)
    }

    fun getFxPreview(): FxPreview? {
        // Returns null before the view exists or after it is destroyed.
        return view?.findViewById(R.id.effectPreview)
    }

    fun loadEffect() {
        // Sets the gallery title at once. requireView throws if the view is not created.
        requireView().findViewById<TextView>(R.id.textEffectGallery).text = effectsGallery?.title
        // bind returns immediately because its work is asynchronous. The progress bar is hidden
        // and streaming is reported as started before the preview is bound.
        bind()
        view?.findViewById<ProgressBar>(R.id.progressEffectGallery)?.visibility = View.GONE

        listener?.onStreamingStarted()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflated without attaching, since the fragment manager adds the view itself.
        return inflater.inflate(R.layout.detail_effect_gallery_native, container, false)
    }

    override fun onPause() {
        // Rendering and OpenGL stop before the listener hears of the interruption.
        pauseRendering()
        listener?.onStreamingInterrupted()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Only restarts rendering when the effect is selected. It does not rebind, so it relies on
        // the preview set up earlier by bind.
        effectsGallery?.let { effectsGallery ->
            // Without a presenter, the effect counts as selected when it is the current one
            val isCurrentEffectSelected = if (presenter == null && effectsGallery.isCurrent) true else presenter?.isSelected(effectsGallery) ?: false

            if (isCurrentEffectSelected) {
                view?.findViewById<FxPreview>(R.id.effectPreview)?.startRendering()
                view?.findViewById<FxPreview>(R.id.effectPreview)?.startOpenGl(forceShowHideViews = true)
                activity?.invalidateOptionsMenu()
                listener?.onStreamingStarted()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toggles the favourite in UserManager, then redraws the icon from the stored state.
        requireView().findViewById<ImageView>(R.id.buttonHeart).setOnClickListener {
            UserManager.getInstance().toggleFavorites(context, effectsGallery)
            updateButtonHeart(requireView().findViewById<ImageView>(R.id.buttonHeart))
        }
        // Must run before loadEffect so bind sees the current device.
        updateDorvonixDevice()
        val buttonHeart = requireView().findViewById<ImageView>(R.id.buttonHeart)
        updateButtonHeart(buttonHeart)
        loadEffect()
        activity?.invalidateOptionsMenu()
    }

    fun pauseRendering() {
        // Does nothing when the view is null.
        view?.findViewById<FxPreview>(R.id.effectPreview)?.pauseRendering()
        view?.findViewById<FxPreview>(R.id.effectPreview)?.stopOpenGl(forceShowHideViews = true)
    }

    fun setLedMode(device: DorvonixDevice?, callback: (Map<String,String>?)->Unit) {
        // A connected device is asked for RT mode without sending the layout, and the callback
        // gets the response. A disconnected or null device gets callback(null) at once on the
        // calling thread.
        device?.let {
            if (device.checkIsConnected())
                NetworkClient.setLedModeForStreaming(device, LedMode.RT, addLayout = false) { callback.invoke(it) }
            else
                callback.invoke(null)
        }?:run {
            callback.invoke(null)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance (effectsGallery: EffectsGallery, device: DorvonixDevice?, listener: StreamingListener?, presenter: IHorizontalEffectListGalleryPresenter): Fragment? {
            // Never returns null despite the nullable return type. Every field the fragment reads
            // is set here before it is attached.
            return DetailEffectGalleryFragmentNative().apply {
                this.effectsGallery = effectsGallery
                this.dorvonixDevice = device
                this.udpStripeRender = UdpStripeRender()
                this.listener = listener
                this.presenter = presenter
            }
        }
    }
}
