/*
 * Lets the user pick how many LEDs a device should drive during onboarding, then sends that count
 * to the device and moves to the finish step once it succeeds. onCreate reads the device from the
 * fragment arguments, and onCreateView builds an options grid from either the device's
 * configuration list or its extension list. Each pick stores selectedValue and enables the finish
 * button. That button passes selectedValue to changeNumberOfLeds, whose network callback updates
 * the device's LED count, positions and layout before reporting success. The options grid is
 * filled only when dorvonixDevice was set in onCreate.
 */
package com.dorvonix.gui.fragment.onboarding

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.LayoutManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.gui.activity.OnBoardingActivity
import com.dorvonix.gui.adapter.OnBoardingOptionsAdapter
import com.dorvonix.gui.fragment.BaseFragment
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.scripting.XLedStripHelper
import com.dorvonix.util.TUtils

class LedsNumberFragment : BaseOnboardingFragment() {
    var dorvonixDevice: DorvonixDevice? = null
    var isExtension = false
    /**
     * Total LED count to send. It stays null until an option is picked, and while it is null a
     * finish click does nothing.
     */
    var selectedValue: Int? = null
    /**
     * Base LED count, set only for devices with extensions. Extension options are shown relative
     * to it, and the selection adds it back.
     */
    var baseNumberOfLeds: Int = 0
    var recompileEffects:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "dorvonixDevice" argument is required; if it is missing, this non-null cast throws.
        dorvonixDevice = arguments?.getSerializable("dorvonixDevice") as DorvonixDevice
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_leds_number_settings, container, false)

        // Finish starts disabled and is enabled only by the adapter callback, so a click normally
        // follows a selection.
        view.findViewById<MaterialButton>(R.id.goToFinish).isEnabled = false

        this.dorvonixDevice?.also { dorvonixDevice ->
            val adapter = OnBoardingOptionsAdapter(this.context, dorvonixDevice.hasExtensions) {
                // Option text that is not a number counts as 0.
                val value = it.toIntOrNull() ?: 0
                if (dorvonixDevice.hasExtensions) {
                    // Extension options are deltas, so the total adds the base back: base 100 and
                    // option "50" give 150, which the description then shows.
                    this.selectedValue = value + this.baseNumberOfLeds
                    view.findViewById<TextView>(R.id.description).text =
                            getString(R.string.ledConfig_extension_description, this.selectedValue)
                } else {
                    this.selectedValue = value
                }
                view.findViewById<MaterialButton>(R.id.goToFinish).isEnabled = true
            }

            // If a device has both configurations and extensions, the extension branch below runs
            // afterwards and replaces these titles and options.
            if (dorvonixDevice.hasConfigurations) {
                // Element 1 of the configurations list is read as the list of LED counts. Each
                // entry passes through Double to Int, so 250.0 is shown as "250".
                val numbers: MutableList<String> = mutableListOf()
                view.findViewById<TextView>(R.id.title)
                        .setText(getString(R.string.ledConfig_config_title))
                view.findViewById<TextView>(R.id.message)
                        .setText(getString(R.string.ledConfig_config_subtitle))
                view.findViewById<TextView>(R.id.description)
                        .setText(getString(R.string.ledConfig_config_description))

                (dorvonixDevice.getLedConfigurationsList()?.get(1) as? List<*>)?.let { ledsList ->
                    ledsList.forEach { number ->
                        numbers.add((number as Number).toDouble().toInt().toString())
                    }
                }
                adapter.options = numbers
                // Configurations use a four-column grid; extensions use three columns.
                view.findViewById<RecyclerView>(R.id.options).layoutManager = GridLayoutManager(context, 4)
            }

            if (dorvonixDevice.hasExtensions) {
                isExtension = true
                this.baseNumberOfLeds = dorvonixDevice.baseLedsNumber
                val numbers: MutableList<String> = mutableListOf()

                view.findViewById<TextView>(R.id.title)
                    .setText(getString(R.string.ledConfig_extension_title))
                view.findViewById<TextView>(R.id.message)
                    .setText(getString(R.string.ledConfig_extension_subtitle))
                view.findViewById<TextView>(R.id.description)
                    .setText(getString(R.string.ledConfig_extension_description, dorvonixDevice.numberOfLeds))

                // Each option is the number of LEDs an extension adds on top of the base set
                dorvonixDevice.getLedExtensionsList().takeIf { !it.isNullOrEmpty() }?.also { ledsList ->
                    ledsList.forEach { gen ->
                        if (gen is List<*>) {
                            // Element 1 of each extension entry holds that extension's total LED
                            // count; a value that is neither Double nor Int counts as 0.
                            val extensionLed = when (val value = gen[1]) {
                                is Double -> value.toInt()
                                is Int -> value
                                else -> 0
                            }
                            // Each option is shown as a delta from the base: a total of 200 with a
                            // base of 100 becomes "100".
                            numbers.add((extensionLed - this.baseNumberOfLeds).toString())
                        }
                    }
                }
                adapter.options = numbers
                view.findViewById<RecyclerView>(R.id.options).layoutManager = GridLayoutManager(context, 3)
                // Preselecting the first option and running the callback sets selectedValue and
                // enables finish without a tap. This needs at least one List entry in the
                // extensions.
                adapter.selectedItem = numbers[0]
                adapter.callback(numbers[0])
            }
            // The adapter is attached after its options are set, for both branches.
            view.findViewById<RecyclerView>(R.id.options).adapter = adapter
        }

        // The click proceeds only when the device, the context and a selection are all present,
        // and moves to finish only when the callback reports true.
        view.findViewById<MaterialButton>(R.id.goToFinish).setOnClickListener {
            dorvonixDevice?.also { device ->
                context?.also { ctx ->
                    selectedValue?.also { sel ->
                        changeNumberOfLeds(ctx, this@LedsNumberFragment, device, sel) {
                            if (it) {
                                (activity as? OnBoardingActivity)?.goToFinish(device)
                            }
                        }
                    }
                }
            }
        }

        return view
    }

    companion object {
        /**
         * Does nothing when the device is null, and the callback then never runs. Otherwise it
         * shows the loader, builds the request with TUtils.getLedConfigRequest, and sends it over
         * the device's client.
         */
        fun changeNumberOfLeds(context: Context, fragment: BaseFragment?, dorvonixDevice: DorvonixDevice?, leds: Int, callback: (Boolean) -> Unit) {
            Log.e("DEVICE", dorvonixDevice?.deviceName ?: "null")
            dorvonixDevice?.apply {
                fragment?.showLoaderDialog(false)
                val ledConfiguration = TUtils.getLedConfigRequest(this, leds)
                NetworkClient.setLedConfig(client, leds, ledConfiguration, this,
                        object : NetworkClient.GenericResponseListener {
                            // On failure it hides the loader, shows an alert with the exception
                            // message (empty text if there is none), and reports false.
                            override fun onError(exception: Exception?) {
                                fragment?.hideDialog()
                                TUtils.showAlert(fragment?.activity, context.getString(R.string.error),
                                        exception?.message ?: "")
                                callback(false)
                            }

                            override fun onSuccess() {
                                // The new count is stored on the device first, so the later cache
                                // clear, position lookup and DevicesManager update all see it.
                                this@apply.numberOfLeds = leds
                                XLedStripHelper.getInstance().clearCache()
                                XLedStripHelper.getInstance().getLedPosition(context, this@apply)
                                DevicesManager.getInstance().updateNewDevice(context, this@apply)
                                fragment?.hideDialog()
                                // Without a fragment, the device is still updated, but the layout
                                // reset is skipped and the callback is never called.
                                if (fragment!=null) {
                                    DorvonixApplication.getInstance().triggerGarbageCollection()
                                    LayoutManager.resetDeviceMapped(context, this@apply)
                                    XLedStripHelper.getInstance()
                                            .initLayoutForProduct(context, this@apply, true)
                                    callback(true)
                                }
                            }
                        })
            }
        }
    }
}
