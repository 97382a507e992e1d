/*
 * Shows the details of the device that OnBoardingActivity currently holds, and lets the user
 * configure it, add it to the device list or skip to the next device. onCreateView reads the
 * device once from the activity and wires the three buttons to the activity's navigation calls. It
 * then fills in the name, model and address, asks the device for its firmware version
 * asynchronously, and loads a bundled preview image. The add-to-list handler reads the device from
 * dorvonixDevice when the button is clicked.
 */
package com.dorvonix.gui.fragment.onboarding

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.dorvonix.R
import com.dorvonix.core.glide.GlideApp
import com.dorvonix.extension.DorvonixClient
import com.dorvonix.gui.activity.OnBoardingActivity
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.util.TextUtils

import kotlinx.android.synthetic.main.fragment_add_existing_device.view.*

class AddExistingDeviceFragment : BaseOnboardingFragment() {

    // Set in onCreateView from the hosting activity; stays null outside OnBoardingActivity or when
    // the activity has no current device.
    var dorvonixDevice: DorvonixDevice? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_add_existing_device, container, false)
        // Click handlers are wired only inside OnBoardingActivity; elsewhere dorvonixDevice stays
        // null, so the buttons do nothing and the detail fields keep their layout defaults.
        if (activity is OnBoardingActivity) {
            dorvonixDevice = (activity as OnBoardingActivity).getCurrentDevice()
            dorvonixDevice?.let {
                // The configure button is shown only when the device has extensions or
                // configurations; otherwise it is removed from the layout.
                view.goToConfigure.visibility =
                    if (it.hasExtensions || it.hasConfigurations)
                        View.VISIBLE
                    else
                        View.GONE
                view.goToConfigure.setOnClickListener { _ ->
                    (activity as OnBoardingActivity).goToSetup(it)
                }
            }
            // Unlike the configure button, this handler is wired even when there is no current
            // device, and in that case it passes null to goToSetup with the flag set to true.
            view.addToDeviceList.setOnClickListener { _ ->
                (activity as OnBoardingActivity).goToSetup(dorvonixDevice, true)
            }
            // The label's existing text is parsed as HTML so that any markup in the string
            // resource is rendered.
            view.buttonSkipSetup.text = TextUtils.fromHtml(view.buttonSkipSetup.text.toString())
            view.buttonSkipSetup.setOnClickListener { (activity as OnBoardingActivity).goToNextDevice() }
        }
        dorvonixDevice?.let {
            view.name.text = it.deviceName
            view.model.text = it.productCode
            view.ipAddress.text = it.hostAddress

            // Fw version
            DorvonixClient.getFirmwareVersion(it.deviceClient, object :
                NetworkClient.FwVersionResponseListener {
                override fun onSuccess(version: String?) {
                    // The text is set through runOnUiThread so the view is touched on the main
                    // thread whatever thread calls onSuccess; when no activity is attached, the
                    // update is skipped.
                    activity?.runOnUiThread {
                        view.firmwareVersion.text = version
                    }
                }

                override fun onError(exception: Exception?) {
                    // Errors are only logged, so the firmware field keeps its layout default.
                    val exceptionMessage = exception?.message ?: ""
                    Log.e("ERROR", exceptionMessage)
                }
            })

            // Loading of pack preview
            val packPreview = it.packPreview
            // The preview name's extension is swapped for .png. For example, "pack.json" gives
            // "pack.png" and "a.b.c" gives "a.b.png", while a name with no dot simply gets ".png"
            // appended.
            val previewName = "${packPreview.substringBeforeLast(".")}.png"
            try {
                GlideApp.with(this)
                    .load(Uri.parse("file:///android_asset/packPreviews/$previewName"))
                    .placeholder(R.drawable.pack_preview_default)
                    .fitCenter()
                    .into(view.packPreview)
            } catch (e: Throwable) {
                // If setting up the Glide load throws, the default preview is set directly
                // instead.
                view.packPreview?.setImageResource(R.drawable.pack_preview_default)
            }
        }
        return view
    }
}
