/*
 * Connects the effect wizard's FxWizardListener callbacks to device output and storage.
 * onEffectApplied saves the effect, removes compiled effects stored for the current uuid, and
 * stores the new compiled frame buffer. It then rewrites palette colors, registers the effect as a
 * native EffectSource and invokes onApplied. onEffectLive streams frames through UdpStripeRender,
 * first switching the device to realtime LED mode; isLedModeSet records that success so later
 * frames go straight to sendBuffer. The device, token map and renderer are public vars and can be
 * replaced between calls.
 */
package com.dorvonix.gui

import android.content.Context
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.network.bean.effect.EffectSource
import com.dorvonix.architecture.network.bean.effect.EffectSourceType
import com.dorvonix.architecture.persistent.database.DorvonixDatabase
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.core.render.UdpStripeRender
import com.dorvonix.extension.getCompatibleProfiles
import com.dorvonix.extension.ledColorSpace
import com.dorvonix.extension.toBase64
import com.dorvonix.fxwizard.model.buffer.FxWizardListener
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.utils.ColorsUtils
import com.dorvonix.fxwizard.utils.JsonUtils
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.LedMode
import com.dorvonix.model.network.request.LedModeRequest
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.util.FileUtils
import com.dorvonix.util.DorvonixDbUtils
import kotlin.ExperimentalUnsignedTypes
import kotlin.math.roundToInt

@ExperimentalUnsignedTypes
class DorvonixFxWizardListener(
    var device: DorvonixDevice?,
    var tokenMap: Map<String, String>?,
    var udpStripeRender: UdpStripeRender?,
    var uuid: String? = null
) : FxWizardListener {


    /**
     * Configures the renderer before each frame. A group receives every ip and token pair, while a
     * single device takes the first map entry as its host address and token. first() throws on an
     * empty map, which onEffectLive avoids by checking isNotEmpty.
     */
    private fun sendBuffer(device: DorvonixDevice, renderer: UdpStripeRender, tokenMap: Map<String, String>, buffer: UByteArray) {
        // Group mode is switched on here for groups and off for single devices.
        if (device.isGroup) {
            renderer.isGroup = true
            renderer.groupDevices = device.groupDevices
        } else {
            renderer.isGroup = false
        }
        if (device.isGroup) {
            // Update all tokens in UdpStripeRender
            for ((ip, token) in tokenMap) {
                token?.let { renderer.addOrUpdateToken(ip, it) }
            }
        } else {
            // Update device info in UdpStripeRender
            val deviceEntry = tokenMap.entries.first()
            val ip = deviceEntry.key // Get the IP of the single device
            val token = deviceEntry.value
            renderer.hostAddress = ip
            renderer.setDorvonixDevice(device)

            token?.let { renderer.updateToken(it) }

        }
        // renderBytes takes a signed ByteArray, so the unsigned buffer is converted into a new
        // array.
        var copiedBuffer = buffer.toByteArray()
        renderer.renderBytes(copiedBuffer)


    }

    /**
     * Set only after setLedMode succeeds; no code in this class sets it back to false.
     */
    var isLedModeSet: Boolean = false

    override fun onEffectApplied(
        context: Context,
        buffer: UByteArray,
        effect: FxEffect,
        onApplied: ((FxEffect) -> Unit)?
    ) {
        // Without a device, nothing is saved and onApplied is not called.
        val device = device ?: return
        DorvonixDbUtils.saveNativeEffect(
            context,
            effect = effect,
            effectUUID = uuid
        ) { effectUUID ->

            uuid?.let {
                // Database rows and files of compiled effects for the current uuid are deleted
                // before the new compiled buffer is stored under effectUUID.
                val appDatabase = DorvonixDatabase.getInstance(context)
                val compiledEffectFolder = FileUtils.getFolderCompiledEffects(context)
                appDatabase?.compiledEffectDao()?.getCompiledEffects(it)
                    ?.forEach { compiledEffect ->
                        appDatabase.compiledEffectDao().deleteCompiledEffect(compiledEffect)
                        FileUtils.deleteFile(compiledEffectFolder, compiledEffect.uuid)
                    }
            }

            val ledColorSpace = device.ledColorSpace
            val bytesPerLed = ledColorSpace.bytesPerLed
            val numberOfLeds = device.numberOfLeds.toDouble()

            // Frame count is buffer bytes divided by bytes per LED times LED count, rounded. For
            // example, 3 bytes per LED, 100 LEDs and 6000 bytes give 20 frames.
            val totalNumberOfFrames = (buffer.size / ( bytesPerLed * numberOfLeds)).roundToInt()
            val copiedBuffer = buffer.toByteArray()
            CompilerHelper.saveEffectToDb(
                device,
                context,
                effectUUID,
                totalNumberOfFrames,
                copiedBuffer
            )
            // Colors are overwritten in place with the value from
            // ColorsUtils.getHexValueFromColor, passing whether the palette is RGBW. The same
            // mutated effect object is serialized below and handed to onApplied.
            effect.patterns.forEach {
                it.palettes?.forEach { palette ->
                        palette.colors?.forEach { color ->
                            color?.color = ColorsUtils.getHexValueFromColor(color, palette.ledProfile == FxLedProfile.RGBW)
                        }
                }
            }

            effect.uuid = effectUUID
            // The effect, now carrying effectUUID, is stored as Base64-encoded JSON in the
            // EffectSource's synchObject.
            val effectJson = JsonUtils.getInstance().gson.toJson(effect)
            val base64 = effectJson?.toBase64()
            val compatibleProfiles =
                effect.getCompatibleProfiles().map { ledProfile -> ledProfile.toString() }

            val effectSource = EffectSource(
                synchObject = base64,
                url = null,
                compatibleProfies = compatibleProfiles,
                name = effect.name,
                isSelected = null,
                effectType = EffectSourceType.NATIVE.type,
                id = effectUUID ?: ""
            )
            DorvonixApplication.getDataLayerInstance().saveOrUpdateEffectSource(effectSource)
            // Call onApplied callback if provided
            onApplied?.invoke(effect)

        }




    }

    override fun onEffectLive(buffer: UByteArray) {
        val renderer = udpStripeRender ?: return
        val tokenMap = tokenMap ?: return
        // A frame is dropped without any signal unless a renderer, a token map and a connected
        // device with at least one token are all present.
        val device = device?.takeIf { it.checkIsConnected() && tokenMap.isNotEmpty() } ?: return
        if(!isLedModeSet) {
            // Until realtime mode is confirmed, each frame sends its own setLedMode request. A
            // frame is sent only from its own success callback and is dropped on error.
            NetworkClient.setLedMode(
                destinations = device.getDevicesList(),
                request = LedModeRequest(ledMode = LedMode.RT),
                responseListener =
                object : NetworkClient.GenericResponseListener {
                    // Send the buffer once the realtime LED mode is set
                    override fun onSuccess() {
                        isLedModeSet = true
                        sendBuffer(device, renderer, tokenMap, buffer)
                    }

                    override fun onError(exception: Exception?) {
                    }
                }
            )

        }
        else {
            sendBuffer(device, renderer, tokenMap, buffer)

        }

    }


    override fun onEffectEditCanceled() {
    }

    val TAG: String = "MainActivity"
}
