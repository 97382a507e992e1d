/*
 * Binds a list of devices with their status into RecyclerView rows, each showing name, LED count,
 * a power switch and a preview of the current LED mode. Rows are matched by device uuid, and
 * onBindViewHolder fills each row and calls applyThumbPreview, which picks a preview for the mode.
 * For movie mode, loadMovie reads a stored frame buffer through a callback, and isStillBound drops
 * that result if the row now shows another device. User actions go out through the optional
 * listener. The minimal flag, fixed at construction, hides the switch and effect card and turns
 * off row selection.
 */
package com.dorvonix.gui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.dorvonix.R
import com.dorvonix.architecture.network.bean.twobject.Layout
import com.dorvonix.architecture.network.bean.twobject.getLayoutFromFile
import com.dorvonix.architecture.persistent.database.DorvonixDatabase
import com.dorvonix.databinding.ItemDeviceBinding
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.extension.getGridCompiledEffect
import com.dorvonix.fxwizard.model.buffer.FxLayout
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.model.Led
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.DorvonixDeviceWithStatus
import com.dorvonix.model.network.LedMode
import com.dorvonix.model.network.response.ColorSummary
import com.dorvonix.model.network.response.GetLedModeResponse
import com.dorvonix.scripting.XLedStripHelper
import com.dorvonix.util.FileUtils
import com.dorvonix.util.LedProfileUtils
import com.dorvonix.util.TUtils
import com.brilalia.com.presentation.model.EffectsGalleryModel
import com.brilalia.com.presentation.model.EffectsGalleryModelFrameBuffer
import kotlin.ExperimentalUnsignedTypes
import org.json.JSONArray
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * Set minimal to true for the compact rows; the same flag is copied into each ViewHolder as it is
 * created.
 */
class DevicesAdapter(
    private val minimal: Boolean = false
) : ListAdapter<DorvonixDeviceWithStatus, DevicesAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Callbacks the host registers through listener; when listener is null, clicks and switch
     * toggles only change the row itself.
     */
    interface Listener {
        fun onDeviceSelected(device: DorvonixDevice)
        fun onSettingsPressed(device: DorvonixDevice)
        fun onSwitchLedMode(
            device: DorvonixDevice,
            on: Boolean
        )
    }

    /**
     * Matches rows by device uuid so DiffUtil can move and keep rows across list submissions.
     */
    class DiffCallback : DiffUtil.ItemCallback<DorvonixDeviceWithStatus>() {
        override fun areItemsTheSame(
            oldItem: DorvonixDeviceWithStatus,
            newItem: DorvonixDeviceWithStatus
        ): Boolean {
            return oldItem.device.uuid == newItem.device.uuid

        }

        /**
         * Always reports a change, so every row whose uuid survives a submitList is rebound, and
         * its preview and switch are refreshed from the new status.
         */
        override fun areContentsTheSame(
            oldItem: DorvonixDeviceWithStatus,
            newItem: DorvonixDeviceWithStatus
        ): Boolean {
            return false
        }

    }

    /**
     * Read when each click happens, so a listener set after binding still gets events from rows
     * that are already bound.
     */
    var listener: Listener? = null

    /**
     * Picks the preview for the row's LED mode. A null ledMode falls into the else branch, which
     * also deactivates the switch. For every mode except MOVIE the view is first reset to the grey
     * placeholder, while MOVIE keeps the current image until the asynchronous load finishes.
     */
    private fun applyThumbPreview(
        status: DorvonixDeviceWithStatus,
        h: ViewHolder
    ) {
        // Also gives COLOR a grey base, which stays in place when loadColor returns null.
        if (status.ledMode?.mode != LedMode.MOVIE) {
            h.binding.deviceEffect.setBackground(R.color.colorGreyPlaceholder)
        }

        when (status.ledMode?.mode) {
            LedMode.COLOR -> {
                val ledColorSpace = DorvonixDeviceUtils.getLedColorSpace(status.device)
                loadColor(status.colorSummary, ledColorSpace)
                    ?.let {
                        h.binding.deviceEffect.setColor(it)
                    }
                    ?: h.binding.deviceEffect.setBackground(R.color.colorGreyPlaceholder)
            }
            LedMode.PLAYLIST -> {
                h.binding.deviceEffect.setImageWithBackground(
                    R.drawable.effect_playlist,
                    R.color.colorPrimary
                )
            }
            LedMode.MUSIC_CREATIVE -> {
                h.binding.deviceEffect.setImageWithBackground(
                    R.drawable.effect_music,
                    R.color.colorPrimary
                )
            }
            LedMode.MOVIE -> {
                // Both callbacks may run after this row has been recycled, so each one checks
                // isStillBound before touching the view.
                loadMovie(
                    context = h.binding.root.context,
                    led = status.ledMode,
                    device = status.device,
                    onLoaded = {
                        if (isStillBound(h, status)) h.binding.deviceEffect.bind(it)
                    }, onNotFound = {
                        if (isStillBound(h, status)) h.binding.deviceEffect.setImageWithBackground(R.drawable.ic_effect_placeholder)
                    })
            }
            LedMode.EFFECT -> {
                h.binding.deviceEffect.setImageWithBackground(R.drawable.ic_effect_placeholder)
            }

            LedMode.OFF,
            LedMode.RESTART,
            LedMode.DEMO,
            LedMode.RT -> {
                h.binding.deviceEffect.setBackground(R.color.colorGreyPlaceholder)
            }
            else -> {
                h.binding.deviceStatusSwitch.setActivated(false)
                h.binding.deviceEffect.setBackground(R.color.colorGreyPlaceholder)
            }
        }
    }

    /**
     * Checks that the holder still has a valid position inside the current list and that the item
     * at that position has the same uuid, so a late callback cannot paint another device's row.
     */
    private fun isStillBound(h: ViewHolder, status: DorvonixDeviceWithStatus): Boolean {
        val pos = h.adapterPosition
        return pos != RecyclerView.NO_POSITION && pos < itemCount &&
                getItem(pos).device.uuid == status.device.uuid
    }

    /**
     * Turns a color summary into a UI color int for the device's color space, with each missing
     * channel read as 0. For example, red 255, green null and blue 10 in a space not listed here
     * gives Color.rgb(255, 0, 10). Returns null only when the summary itself is null.
     */
    private fun loadColor(
        color: ColorSummary?,
        ledColorSpace: Led.LedColorSpace
    ): Int? {
        if (color == null) return null
        val red = color.red ?: 0
        val green = color.green ?: 0
        val blue = color.blue ?: 0
        val white = color.white ?: 0
        return when (ledColorSpace) {
            // In the RGBW case the white channel is passed first, ahead of red, green and blue.
            Led.LedColorSpace.RGBW -> LedProfileUtils.getUIColorRGBW(
                white,
                red,
                green,
                blue
            )
            Led.LedColorSpace.RBW -> LedProfileUtils.getUIColorRBW(red, green, blue)
            Led.LedColorSpace.AWW -> LedProfileUtils.getUIColorAWW(red, green, blue)
            else -> Color.rgb(red, green, blue)
        }
    }

    /**
     * Builds a frame-buffer preview for the effect whose uuid the device reports. If no database
     * instance is returned, neither callback runs. A null effect or an unreadable thumbnail calls
     * onNotFound, and otherwise onLoaded gets the buffer together with the preview layout
     * coordinates.
     */
    @ExperimentalUnsignedTypes
    private fun loadMovie(
        context: Context,
        led: GetLedModeResponse,
        device: DorvonixDevice,
        onLoaded: (EffectsGalleryModelFrameBuffer) -> Unit,
        onNotFound: (() -> Unit)?
    ) {
        val uuid = led.uniqueId

        DorvonixDatabase.getInstance(context)?.let {
            getGridCompiledEffect(
                it,
                context,
                device,
                uuid
            ) {

                if (it != null) {
                    val bytes: ByteArray
                    val layoutLedStripCoord: FxLayout
                    val previewLayoutArr: JSONArray

                    // A missing profile becomes an empty folder key; the thumbnail file is named
                    // after the effect's uuid in that folder.
                    val profile = it.ledProfile?.toLowerCase() ?: ""
                    val folder: String = FileUtils.getFolderPreviewEffects(context, profile)
                    val thumnailFile: File = File(folder, it.uuid)

                    bytes = try {
                        org.apache.commons.io.FileUtils.readFileToByteArray(thumnailFile)
                    } catch (e: IOException) {
                        onNotFound?.invoke()
                        Timber.e(e, "preview not readable: $thumnailFile")
                        // Leaves only the callback lambda, so onLoaded is not called after
                        // onNotFound.
                        return@getGridCompiledEffect
                    }

                    // Gets the preview layout as JSON and converts it through Gson into a list of
                    // FxLayoutCoord, which FxLayout then wraps.
                    previewLayoutArr = XLedStripHelper.getInstance().getPreviewLayout(context, false)
                    layoutLedStripCoord = FxLayout(
                        list = MappingUtils.getGson().fromJson(
                            MappingUtils.asString(previewLayoutArr),
                            object : TypeToken<ArrayList<FxLayoutCoord>>() {}.type
                        ),
                        ignoreDeletedLayout = true,
                    )

                    // controllo se e' un layoput relativo:
                    val layout: Layout? = device.getLayoutFromFile(context)

                    // Marks the coordinates as relative only when the device's layout file exists
                    // and its source equals "linear"; a missing layout gives false.
                    val isLinear = layout?.source == "linear"

                    val effectGalleryEntity = EffectsGalleryModel("")
                    val resultingObject = EffectsGalleryModelFrameBuffer(
                        entity = effectGalleryEntity,
                        frameBuffer = bytes,
                        coordinates = layoutLedStripCoord.coordinates,
                        isRelativeCoordinates = isLinear,
                        speed = 0.25
                    )
                    // Called on whatever thread getGridCompiledEffect uses for its callback.
                    onLoaded(resultingObject)
                } else {
                    onNotFound?.invoke()
                    Timber.e("effect not found: $it")
                }
            }

        }
    }


    @ExperimentalUnsignedTypes
    override fun onBindViewHolder(
        h: ViewHolder,
        position: Int
    ) {
        // Every view property and listener is set again here, because holders are reused across
        // devices.
        val status = getItem(position)
        val context: Context = h.itemView.context

        Timber.d(
            "device: '" + status.device.deviceName + "' " + status.isOn + " " +
                    status.ledMode?.mode + " " + status.ledMode?.uniqueId
        )
        // The switch starts activated; it is deactivated again below for disconnected devices, or
        // by applyThumbPreview when the mode is not known.
        val enabled = true

        h.binding.deviceStatusSwitch.setActivated(
            enabled
        )
        // Disconnected devices skip the preview, so the effect view keeps whatever it was last
        // given.
        if (status.device.checkIsConnected()) {
            applyThumbPreview(status, h)
        } else {
            h.binding.deviceStatusSwitch.setActivated(false)
        }

        h.itemView.setSelected(status.device.isSelected && !minimal)
        // Removing the old listener before isChecked is set below stops a recycled row from
        // reporting the new state to the previous device's listener.
        h.binding.deviceStatusSwitch.setOnCheckedChangeListener(null)

        h.itemView.setOnClickListener {
            listener?.onDeviceSelected(status.device)
        }

        h.binding.deviceTitleTxt.text = status.device.toString()

        var ledCountTxt: String? = "Led: " +
                status.device.numberOfLeds + " - " + status.device.ledProfile

        // hide led count on music device
        if (status.device.isDorvonixMusic) {
            ledCountTxt = null
        }
        // Checked after the music case, so a group gets this subtitle even if it is also a music
        // device.
        if (status.device.isGroup) {
            ledCountTxt = status.device.groupDevices?.size.toString() + " " +
                    context.getString(R.string.app_name) +
                    " - " + status.device.numberOfLeds + " LEDs"
        }
        h.binding.deviceSubtitleTxt.setText(ledCountTxt)

        // The effect card is shown only when full color is supported, the device is connected and
        // the row is not minimal; INVISIBLE keeps the row's layout size unchanged.
        if (
            DorvonixDeviceUtils.isFullColorSupported(status.device, h.itemView.context)
            && status.device.checkIsConnected()
            && !minimal
        ) {
            h.binding.deviceEffectCard.visibility = View.VISIBLE
        } else {
            h.binding.deviceEffectCard.visibility = View.INVISIBLE
        }

        // The switch is hidden in the minimal UI and for music devices
        if (
            minimal ||
            status.device.isDorvonixMusic
        ) {
            h.binding.deviceStatusSwitch.visibility = View.INVISIBLE
        } else {
            h.binding.deviceStatusSwitch.visibility = View.VISIBLE
        }
        val connected = status.device.checkIsConnected()
        h.binding.deviceWifiStatusImg.isEnabled = connected
        h.binding.deviceStatusSwitch.isEnabled = connected
        h.binding.deviceStatusSwitch.isChecked = status.isOn
        // Toggling updates the preview right away, greying it when off and rebuilding it from the
        // status captured at bind time when on, before the listener is told.
        h.binding.deviceStatusSwitch.setOnCheckedChangeListener { _, on ->

            if (!on) {
                h.binding.deviceEffect.setBackground(R.color.colorGreyPlaceholder)
            } else {
                applyThumbPreview(status, h)
            }

            listener?.onSwitchLedMode(status.device, on)
        }
        h.binding.deviceSettingsImg.setOnClickListener {
            listener?.onSettingsPressed(status.device)
        }
        h.binding.deviceTypeImg.setImageResource(
            TUtils.getIconDevice(
                context,
                status.device
            )
        )

    }

    /**
     * Setting minimal here runs the ViewHolder setter, which sets the first visibility of the
     * switch and effect card before any bind.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = ItemDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding).also {
            it.minimal = minimal
        }
    }

    inner class ViewHolder(val binding: ItemDeviceBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Keeps the switch and the effect card in opposite visibility to this flag;
         * onBindViewHolder may change them again afterwards.
         */
        var minimal: Boolean = false
            set(value) {
                field = value
                binding.deviceStatusSwitch.visibility = if (value) View.INVISIBLE else View.VISIBLE
                binding.deviceEffectCard.visibility = if (!value) View.VISIBLE else View.INVISIBLE
            }
    }
}
