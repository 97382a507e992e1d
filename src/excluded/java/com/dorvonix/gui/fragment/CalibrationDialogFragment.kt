package com.dorvonix.gui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.widget.userChanges
import com.dorvonix.R
import com.dorvonix.extension.showLoading
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.response.MicSampleResponse
import com.dorvonix.network.xled.client.ApiError
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.util.CalibrationUtils
import com.dorvonix.util.TLog
import com.dorvonix.util.TUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Dialog for the microphone calibration flow of a device
 */
class CalibrationDialogFragment : DialogFragment(), View.OnClickListener {

    // The listener for calibration
    var calibrationListener: CalibrationManager.CalibrationFlowListener? = null

    // The device being calibrated
    var dorvonixDevice: DorvonixDevice? = null

    // The sample value retreived from the mic sampling
    private var sampleValue = 0.0

    // The disposable for slider control updates
    private var disposable: Disposable? = null

    // If the device is calibrated or not
    private var isDeviceCalibrated: Boolean? = null

    // The starting slider value, applied on API level O and above
    private var startRange = 0
    private val endRange = 5000

    // The progress the slider will jump to when calibration starts
    var progress = 4000

    // To prevent the seekbar to update more than once from post slider mic config
    private var ignoreProgressUpdates = false

    /**
     * This listener handles the result of posting the mic config from the slider */
    private val micConfigPostListener = object : NetworkClient.GenericAuthResponseListener {
        override fun onSuccess(token: String?) {
            activity?.let {
                it.showLoading(false)
            }
        }

        // A failed post hides loading and alerts, but the slider keeps its position.
        override fun onError(e: Exception?) {
            TLog.log(this, "Mic config error", e)
            activity?.let {
                it.showLoading(false)
                TUtils.showAlert(
                    it, it.getString(R.string.error),
                    it.getString(R.string.micCalibration_error) + " " + e?.message
                )
            }
        }
    }

    /**
     * This listener handles the result of stopping the calibration when saving
     */
    private val micConfigSaveListener = object : NetworkClient.GenericAuthResponseListener {
        override fun onSuccess(token: String?) {
            context?.let {
                // The device is marked calibrated by BSSID before the listener is notified and the
                // dialog is dismissed.
                CalibrationUtils.setDeviceCalibrated(
                    it, dorvonixDevice?.deviceBssid
                )
            }
            calibrationListener?.onSaveCalibration()
            dismiss()
        }

        // The dialog stays open on error so the save can be retried.
        override fun onError(e: Exception?) {
            activity?.let {
                TUtils.showAlert(
                    it, it.getString(R.string.error),
                    it.getString(R.string.micCalibration_error) + " " + e?.message
                )
            }
        }
    }

    /**
     * This listaner is to handle the success or failure of the Mic sampling endpoint
     */
    private val micSampleResponseListener =
        object : NetworkClient.MicSampleResponseListener() {

            override fun onError(e: Exception?) {
                TLog.log(this, "MicSample() error", e)
                activity?.let {
                    it.showLoading(false)
                    it.runOnUiThread {
                        this@CalibrationDialogFragment.view?.findViewById<MaterialButton>(R.id.buttonStartCalibration)?.isEnabled = true
                    }
                    TUtils.showAlert(
                        it, it.getString(R.string.error),
                        it.getString(R.string.micCalibration_error) + " " + e?.message
                    )
                }
            }

            override fun onSuccess(response: MicSampleResponse) {
                // A response without a sampled value goes through onError, so loading is hidden
                // and an alert is shown instead of calibration starting.
                response.sampledValue?.let { sampledValue ->
                    activity?.runOnUiThread {
                        startCalibration(sampledValue.toDouble(), ignoreProgressUpdates)
                    }
                } ?: onError(Exception(ApiError.withMessage("Cannot sample value").description))
            }
        }

    /**
    Handling UI and method call to initiate calibration with all necessary values
     */
    private fun startCalibration(sampledValue: Double, ignoreProgressUpdate: Boolean) {
        sampleValue = sampledValue
        // Re-enables the start button disabled when sampling began.
        requireView().findViewById<MaterialButton>(R.id.buttonStartCalibration).isEnabled = true
        requireView().findViewById<Button>(R.id.buttonSave).isEnabled = true
        requireView().findViewById<AppCompatSeekBar>(R.id.seekbarCalibration).isEnabled = true

        // Only the first successful sample jumps the slider to progress. The flag then stays set,
        // so later starts keep the user's slider position.
        if (!ignoreProgressUpdate) {
            requireView().findViewById<AppCompatSeekBar>(R.id.seekbarCalibration).progress = progress
            ignoreProgressUpdates = true
        }

        // Drops the previous slider subscription before making a new one. Without this, each start
        // adds a subscriber and one slider move posts the config several times.
        disposable?.dispose()
        // Debounce posts only the last position after 300 ms without movement. LATEST keeps just
        // the newest value while the stream waits.
        disposable = requireView().findViewById<SeekBar>(R.id.seekbarCalibration)
            .userChanges()
            .toFlowable(BackpressureStrategy.LATEST)
            .debounce(SEEKBAR_THROTTLE_INTERVAL, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateProgress()
            } // Updating seekbar

        // The transition has to begin before the visibility changes below so that ChangeBounds
        // animates them.
        val transitionSet = ChangeBounds()
        TransitionManager.beginDelayedTransition(
            requireView().findViewById(R.id.calibrationDialogContainer),
            transitionSet
        )
        // A null or false isDeviceCalibrated shows the slider-only layout. Only true shows both
        // the start button and the slider.
        if (isDeviceCalibrated != true) {
            updateSeekBarVisibility(true)
        } else {
            updateBothVisibility(true)
        }

        // Grouped devices use the group frame rate. A missing rate is passed as -1.0.
        context?.let { context ->
            val frameTime: Double =
                if (dorvonixDevice?.groupDevices?.isNotEmpty() == true) {
                    dorvonixDevice?.groupMaxFrameRate
                } else {
                    dorvonixDevice?.maxFrameRate
                } ?: -1.0

            CalibrationManager.getInstance().setFrameTime(frameTime)
            // The manager gets the inverted slider value, max minus progress, so with max 5000 and
            // the default progress 4000 it starts with 1000.
            CalibrationManager.getInstance().startCalibration(
                context,
                sampleValue, requireView().findViewById<AppCompatSeekBar>(R.id.seekbarCalibration).max - requireView().findViewById<AppCompatSeekBar>(R.id.seekbarCalibration).progress
            )
        }

        activity?.let {
            it.showLoading(false)
        }
    }

    /**
     * To hide or show the seekbar updates when the calibration has been calibrated
     */
    private fun updateBothVisibility(visible: Boolean) {
        requireView().findViewById<MaterialButton>(R.id.buttonStartCalibration).visibility = if (visible) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.calibrationDescription).visibility = if (visible) View.VISIBLE else View.INVISIBLE

        requireView().findViewById<Button>(R.id.buttonSave).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.calibrationSliderContainer).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * To hide or show the seekbar updates
     */
    private fun updateSeekBarVisibility(visible: Boolean) {
        requireView().findViewById<MaterialButton>(R.id.buttonStartCalibration).visibility = if (visible) View.GONE else View.VISIBLE
        requireView().findViewById<Button>(R.id.buttonSave).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.calibrationSliderContainer).visibility = if (visible) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.calibrationDescription).visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Handles button clicks in calibration dialog
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonCancel -> { // Handling cancel button action
                if (dorvonixDevice?.checkIsConnected() == true) {
                    // The start button is visible only outside an active slider session. There,
                    // cancel closes the dialog and stops the stream. Otherwise it returns to the
                    // start view and keeps the dialog open.
                    if (requireView().findViewById<MaterialButton>(R.id.buttonStartCalibration).visibility == View.VISIBLE) {
                        calibrationListener?.onCancelCalibration()
                        dismiss()

                        // Stopping the mic calibration stream / requirements for in this screen
                        CalibrationManager.getInstance().stop(context, null, true)
                    } else {
                        updateSeekBarVisibility(false)
                    }
                } else {
                    // Without a connection the dialog closes without stopping the stream.
                    dismiss()
                }
            }
            R.id.buttonStartCalibration -> { // Start calibration button
                // Checking if  the device is connected
                if (dorvonixDevice?.checkIsConnected() == true) {
                    activity?.let {
                        it.showLoading(true)
                    }
                    // Stays disabled until a sample succeeds, which blocks repeated sample
                    // requests while one is pending.
                    requireView().findViewById<MaterialButton>(R.id.buttonStartCalibration).isEnabled = false
                    CalibrationManager.getInstance().getMicSample(context, micSampleResponseListener)
                } else {
                    activity?.let {
                        TUtils.showAlert(
                            it, it.getString(R.string.error),
                            it.getString(R.string.micCalibration_error)
                        )
                    }
                }
            }
            R.id.buttonSave -> { // Save button
                // The dialog closes only through micConfigSaveListener.onSuccess. A failed stop
                // leaves it open for another try.
                CalibrationManager.getInstance().stop(context, micConfigSaveListener, false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_calibration_dialog, container, false)
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(STYLE_NO_FRAME, 0)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops slider events from calling updateProgress, where requireView would throw once the
        // view is gone.
        disposable?.dispose()
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart so the dialog window fills the screen once it is shown.
        dialog?.window?.setLayout(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
    }

    /*
    Initializing UI and dialog properties and button listeners as required
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Save and the slider stay disabled until a mic sample arrives in startCalibration.
        requireView().findViewById<Button>(R.id.buttonSave).isEnabled = false
        requireView().findViewById<AppCompatSeekBar>(R.id.seekbarCalibration).isEnabled = false
        requireView().findViewById<AppCompatSeekBar>(R.id.seekbarCalibration).max = endRange

        // SeekBar.setMin exists only from API 26. Below that the minimum defaults to 0, which
        // equals startRange.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireView().findViewById<AppCompatSeekBar>(R.id.seekbarCalibration).min = startRange
        }

        requireView().findViewById<Button>(R.id.buttonSave).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.buttonCancel).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.buttonStartCalibration)
            .setOnClickListener(this)

        // Setup is deferred until after the view has been laid out and attached.
        view.post {
            // Starting starting connection to the mic calibration stream / requirements
            context?.let {
                CalibrationManager.getInstance().doSetup(it) { }
            }
        }
    }

    /**
     * This gets the max and current progress values from the slider and sends their difference
     * to the mic config endpoint to update how sensitive it is. The slider changes are debounced
     * by 300 ms to prevent spamming the posts as the user moves the slider around
     * The result is handled by [micConfigPostListener]
     */
    fun updateProgress() {
        // requireView throws if this runs after the view is destroyed.
        val max = requireView().findViewById<AppCompatSeekBar>(R.id.seekbarCalibration).max
        val min = requireView().findViewById<AppCompatSeekBar>(R.id.seekbarCalibration).progress

        // Sends the inverted slider position as the config value, so moving the slider right
        // lowers it: progress 4500 with max 5000 posts 500.
        CalibrationManager.getInstance().postMicConfig(max - min, micConfigPostListener, context)
    }

    companion object {
        /**
         * The throttle interval for the seekbar updates
         */
        const val SEEKBAR_THROTTLE_INTERVAL = 300L

        @JvmStatic
        fun newInstance() = CalibrationDialogFragment()
    }
}
