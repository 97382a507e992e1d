/*
 * Drives a camera-based LED mapping session: it lights the device's LEDs step by step over the
 * network, photographs them, feeds each frame to a CvManager and turns the result into a saved
 * layout. onCreate starts the CvManager and the stripe animator; after a 500 ms delay each device
 * is switched to real-time mode, and the shared TcpStripeRender is attached once every host has
 * answered. Each button press locks orientation and focus and starts pairing; the camera then
 * calls isToShotImage and onImageShot, and processImage either advances the step, ends the pass or
 * recovers from an error. 2D and two-pass results go straight to the layout preview, while
 * reconstruction mode sends each pass to the server and then asks it for a final layout. Flags
 * such as activityVisible, firstPass and firstPass3d, together with mStep, countSend and counter,
 * are shared across camera, network and UI-thread callbacks.
 */
package com.dorvonix.camera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.graphics.YuvImage
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.Surface
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.material.button.MaterialButton
import com.dorvonix.R
import com.dorvonix.camera.wrapper.CameraWrapper
import com.dorvonix.core.CvManager
import com.dorvonix.core.animator.StripeAnimator
import com.dorvonix.core.manager.LayoutManager
import com.dorvonix.core.manager.ProductManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.device.DevicesSyncManager
import com.dorvonix.core.navigation.FragmentList
import com.dorvonix.core.navigation.NavigationUtils
import com.dorvonix.core.render.TcpStripeRender
import com.dorvonix.core.sync.CvManagerStripeMapper
import com.dorvonix.extension.calculateCoordinates
import com.dorvonix.extension.convertToNormalizedLayout
import com.dorvonix.extension.generateMappingResults
import com.dorvonix.extension.toFrame
import com.dorvonix.extension.update
import com.dorvonix.extension.asString
import com.dorvonix.extension.toJson
import com.dorvonix.extension.showToUI
import com.dorvonix.extension.doAsync
import com.dorvonix.extension.delayAction
import com.dorvonix.extension.ColorUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.gui.activity.base.BaseActivity
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.Led
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.LedMode
import com.dorvonix.model.network.base.mapping.Coordinate
import com.dorvonix.model.network.base.mapping.MappingResults
import com.dorvonix.model.network.base.mapping.response.FinalMappingResponse
import com.dorvonix.model.network.request.LedModeRequest
import com.dorvonix.network.base.client.BaseClient
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.scripting.XLedStripHelper
import com.dorvonix.util.LedProfileUtils
import com.dorvonix.util.TLog
import com.dorvonix.util.TUtils
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date
import kotlin.math.roundToInt

/**
 * Implements the camera's shot listener, which decides when a frame may be taken and receives each
 * frame. It also listens to the rotation-vector sensor, so the phone's attitude goes with each
 * pairing run and each partial result.
 */
class CameraActivity : BaseActivity(), CameraWrapper.OnImageShotListener, SensorEventListener {

    private var mStripeAnimator: StripeAnimator? = null
    private var mCamera: CameraWrapper? = null
    private var mCvManager: CvManager? = null

    /**
     * Display rotation in degrees (0, 90, 180 or 270), captured when the start button's shot
     * succeeds and passed to calculateCoordinates.
     */
    private var degrees = 0

    /**
     * Keeps askToRetry from stacking a second dialog; either of its buttons clears it.
     */
    private var isRetryAlreadyShown: Boolean = false
    /**
     * Same guard, for the 3D reconstruction error dialog.
     */
    private var is3DErrorAlreadyShown: Boolean = false

    /**
     * Number of LEDs found in the last finished pass; keeps its previous value when
     * calculateCoordinates reports no count.
     */
    var mLedFound = 0
    /**
     * LED positions from the last pass or from the final server layout; processAndSaveLayout does
     * nothing while this is null.
     */
    private var jaLedsPosition: JSONArray? = null
    /**
     * Step index within the current pass; incremented on each accepted frame and reset to 0 when a
     * pass starts, ends or fails.
     */
    private var mStep = 0
    /**
     * True between onResume and onPause; the dialog methods return early when it is false, so no
     * dialog opens on a paused activity.
     */
    private var activityVisible: Boolean = false

    private var mSensorManager: SensorManager? = null
    private var attitudeSensor: Sensor? = null
    /**
     * Latest rotation vector, always four entries; null until the sensor first reports.
     */
    private var attitude: FloatArray? = null

    /**
     * Count of reconstruction passes sent to the server, shown in the step dialog; incremented
     * before each partial send and reset in askToSave.
     */
    var mappingStep = 0

    /**
     * Read in onCreate; given to CvManager and used to normalise the final layout.
     */
    private var numberOfLeds = 0
    /**
     * Read from the intent. When true, the layout is synced and the activity finishes through
     * compileAllScripts; when false, the device is marked pending and the layout is returned to
     * the caller.
     */
    private var mHasToGoToMain: Boolean = false

    /**
     * Sorted LED indices from the device's discontinuities, passed as an int array to every
     * CvManager start.
     */
    private var discontinuities: MutableSet<Int> = mutableSetOf()

    /**
     * Colour space of the device; it decides differential coding and the hint text in the
     * reconstruction dialog.
     */
    private var ledProfile: Led.LedColorSpace? = null

    /**
     * Wall-clock start of the reconstruction session in milliseconds, set when a pass starts while
     * firstPass3d is still true; used to compute the session duration.
     */
    private var sessionStartTime: Long? = null

    // ratio of X / Y and ratio of X / Z
    private var aspectXY: Double = 1.0
    private var aspectXZ: Double = 1.0

    /**
     * Host addresses of the devices being driven; its size is the number of acknowledgements that
     * isToShotImage and startRendering wait for.
     */
    private var hostAddress: MutableList<String> = mutableListOf()
    private var selectedHost: Int = 0
    private var joCalibrationResults = JSONObject()
    /**
     * Hosts that acknowledged the current stripe frame; filled from the TcpStripeRender callback
     * and cleared whenever a new step frame is pushed or a pass ends.
     */
    private var countSend: MutableList<String> = mutableListOf()
    /**
     * Resolved lazily on first use from DeviceManager with the application context; kept separate
     * from the cached mDorvonixDevice used by getDevicesList.
     */
    private val dorvonixDevice by lazy { DeviceManager.getInstance().getDorvonixDevice(applicationContext) }
    /**
     * One renderer shared by every device in doSetup; each streamAnimationStripe success
     * overwrites its response listener and target.
     */
    var tcpStripeRender: TcpStripeRender = TcpStripeRender()
    private var mDorvonixDevice: DorvonixDevice? = null
    /**
     * Mapping mode from the intent extras, defaulting to CV_2D. Most checks compare it
     * case-insensitively with equals(..., true), but the reconstruction checks use plain != and
     * ==.
     */
    private var cvType = CvManager.CV_2D

    /**
     * Accumulated reconstruction data: created by the first partial send, updated by later ones,
     * sent whole by saveMappingResult and cleared in askToSave.
     */
    private var mappingResults: MappingResults? = null
    /**
     * True until the user confirms the front-face dialog of two-pass mode; while true, retry locks
     * focus and exposure before pairing.
     */
    private var firstPass = true
    /**
     * True until the first reconstruction pass is sent. While true, each pass start resets
     * sessionStartTime, and the start button does not push a step frame before pairing.
     */
    private var firstPass3d = true
    /**
     * Hosts whose device accepted real-time mode; network rendering is attached once this list
     * matches hostAddress in size.
     */
    var counter: MutableList<String> = mutableListOf()

    /**
     * Shown after the first pass of two-pass mode. OK clears firstPass so the next run skips the
     * focus and exposure lock, then resets progress and shows the start button again.
     */
    private fun alertSecondPass() {
        if (!activityVisible) {
            return
        }
        TitleDialogFragment.newInstance(
            title = getString(R.string.led_mapping),
            message = getString(R.string.front_face_calibration_completed)
        ).setPositiveButton(getString(R.string.global_ok)) { dialog ->
            firstPass = false
            resetProgress()
            enableStartButton()
            dialog?.dismiss()
        }.showDialogOnUi(this, supportFragmentManager)
    }

    /**
     * The answer arrives in onRequestPermissionsResult under the same request code.
     */
    private fun askGrant() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA),
            PERMISSIONS_REQUEST
        )
    }

    /**
     * Sends one reconstruction pass. It marks the session as past its first pass, bumps
     * mappingStep and merges ledPositions into mappingResults, creating the object on the first
     * pass from the device, camera, start time and discontinuities. The server's feedback frame is
     * then shown on the LEDs, and a dialog reports the step and the found and total counts; OK
     * leads to showFinishDialog. A null response or a network error ends in the 3D retry dialog.
     */
    private fun askSendPartialResults(ledFound: Int, numberOfLeds: Int, ledPositions: JSONArray?) {
        if (!activityVisible) {
            return
        }
        firstPass3d = false
        showLoaderDialog(false)
        mappingStep++
        val isPortrait = resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Later passes only update the existing object, so the whole session keeps a single
        // result.
        this.mappingResults?.also { mappingResults ->
            mappingResults.update(ledPositions, isPortrait, this.attitude)
        } ?: run {
            this.mappingResults = generateMappingResults(
                this,
                ledPositions,
                dorvonixDevice,
                mCamera,
                sessionStartTime,
                isPortrait,
                attitude,
                discontinuities
            )
        }

        TLog.log(this,"Mapping results ${this.mappingResults.toJson()}")
        this.mappingResults?.also {
            BaseClient.getInstance()?.sendPartialMapping(
                mappingResults = it,
                success =  { response ->
                    response?.also { feedback ->
                        val frame = feedback.toFrame(this)
                        // The server feedback is shown on the LEDs as a single stripe frame.
                        val stripeList = arrayListOf(frame)
                        this.renderStripes(stripeList)
                        hideDialog()
                        val stepMessage = getString(R.string.android_mapping_step, this.mappingStep)
                        val foundLedMessage =
                            getString(R.string.android_mapping_found_leds, ledFound, numberOfLeds)

                        // AWW devices get their own visual hint text.
                        val visualHintRes = if (this.ledProfile == Led.LedColorSpace.AWW) {
                            R.string.mapping_visual_hint_aww
                        } else {
                            R.string.mapping_visual_hint
                        }

                        TitleDialogFragment.newInstance(
                            title = String.format("%s. %s", stepMessage, foundLedMessage),
                            message = getString(visualHintRes)
                        ).setPositiveButton(getString(R.string.global_ok)) { dialog ->
                            showFinishDialog()
                            dialog?.dismiss()
                        }.showDialogOnUi(this@CameraActivity, supportFragmentManager)
                    } ?: run {
                        // Case "response null"
                        hideDialog()
                        // A null response is reported as a generic error.
                        askToRetry3DReconstruction(null, false, true)
                    }
                },
                error = { code ->
                    // NETWORK exception
                    hideDialog()
                    askToRetry3DReconstruction(code, true, false)
                }
            )
        }
    }


    /**
     * Shows the failed or poor calibration dialog, using the zero-LED message when isZeroLed is
     * true. Repeat shows the start button again with the current step frame. Cancel goes through
     * handleFinish, so an open layout preview is closed rather than the activity.
     */
    private fun askToRetry(isZeroLed: Boolean, ledFound: Int) {
        if (!activityVisible || isRetryAlreadyShown) {
            return
        }
        isRetryAlreadyShown = true

        TitleDialogFragment.newInstance(
            title = null,
            message = getString(if (isZeroLed) R.string.calibration_ko_v3 else R.string.calibration_completed_with_poor_results)
        ).setPositiveButton(getString(R.string.repeat_mapping)) { dialog ->
            isRetryAlreadyShown = false
            enableStartButton()

            dialog?.dismiss()
        }.setNegativeButton(getString(R.string.global_cancel)) { dialog ->
            isRetryAlreadyShown = false
            handleFinish()

            dialog?.dismiss()
        }.showDialogOnUi(this, supportFragmentManager)
    }

    /**
     * Picks the message from the flags: a network error prints the HTTP code, a null response
     * prints a generic text, and otherwise the status is shown, so status 3 gives "Code: 3". The
     * dialog is built on the UI thread because this method is called from network and background
     * callbacks.
     */
    private fun askToRetry3DReconstruction(networkError: Int?, isNetworkError: Boolean, isResponseNull: Boolean) {
        if (!activityVisible || is3DErrorAlreadyShown) return

        is3DErrorAlreadyShown = true

        val message: String?

        if (isNetworkError) {
            message = "Http code: $networkError"
        } else if (isResponseNull) {
            message = "Generic error"
        } else {
            message = "Code: $networkError"
        }

        runOnUiThread {
            TitleDialogFragment.newInstance(
                title = getString(R.string.mapping_reconstruction_failed),
                message = message
            ).setPositiveButton(getString(R.string.mapping_reconstruction_tryAgain)) { dialog ->
                is3DErrorAlreadyShown = false
                enableStartButton()

                dialog?.dismiss()
            }.setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                is3DErrorAlreadyShown = false
                handleFinish()

                dialog?.dismiss()
            }.showDialogOnUi(this, supportFragmentManager)
        }
    }

    /**
     * Opens the layout preview fragment. Its arguments are both position arrays as strings, the
     * mode, the preview image path and size, and aspectXY. For any mode other than 2D it first
     * clears the two-pass and reconstruction state, so a later run starts a new session. The
     * toolbar stays hidden until closePreviewAndRetry shows it again.
     */
    private fun askToSave(originalLedPositions: JSONArray?, jaLedsPosition: JSONArray?) {
        var args: Bundle? = null

        // "2d" for CV_2D in any letter case, "3d" for every other mode.
        var isD = if (cvType.equals(CvManager.CV_2D, true)) {
            "2d"
        } else {
            "3d"
        }

        args = bundleOf(
            Pair("ledPositionsInitial", if (null == originalLedPositions) null else originalLedPositions.asString()),
            Pair("ledPositions", if (null == jaLedsPosition) null else jaLedsPosition.asString()),
            Pair("is2d", cvType.equals(CvManager.CV_2D, true)),
            Pair("layoutTitle", isD),
            Pair("absolutePath", mCamera?.previewFilePath),
            Pair("originalWidth", mCamera?.previewWidth ?: 0),
            Pair("originalHeight", mCamera?.previewHeight ?: 0),
            Pair("aspectXY", aspectXY)
        )

        if (!cvType.equals(CvManager.CV_2D, true)) {
            firstPass = true
            firstPass3d = true
            mappingResults = null
            mappingStep = 0
        }

        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE

        resetProgress()

        NavigationUtils.showFragment(this, FragmentList.MAPPING_LAYOUT, args)
    }


    /**
     * Scans the coordinates for the minimum and maximum on each axis, skipping null points and
     * null components. It then sets aspectXY to the X range divided by the Y range, and aspectXZ
     * to the X range divided by the Z range. For example, X from 0 to 2, Y from 0 to 1 and Z from
     * -1 to 1 gives aspectXY 2.0 and aspectXZ 1.0.
     */
    private fun calculateAspect(coordinates: List<Coordinate?>) {
        var minX = Double.MAX_VALUE
        var minY = Double.MAX_VALUE
        var minZ = Double.MAX_VALUE
        var maxX = -Double.MAX_VALUE
        var maxY = -Double.MAX_VALUE
        var maxZ = -Double.MAX_VALUE
        for (c in coordinates) {
            val x = c?.x
            val y = c?.y
            val z = c?.z
            if (null != x) {
                if (x < minX) {
                    minX = x
                }
                if (x > maxX) {
                    maxX = x
                }
            }
            if (null != y) {
                if (y < minY) {
                    minY = y;
                }
                if (y > maxY) {
                    maxY = y;
                }
            }
            if (null != z) {
                if (z < minZ) {
                    minZ = z;
                }
                if (z > maxZ) {
                    maxZ = z;
                }
            }
        }

        val aX = maxX - minX
        val aY = maxY - minY
        val aZ = maxZ - minZ

        // If the sentinels still hold their start values, no value was seen on that axis and the
        // previous ratio is kept.
        if (maxX != -Double.MAX_VALUE && minX != Double.MAX_VALUE && maxY != -Double.MAX_VALUE && minY != Double.MAX_VALUE) {
            aspectXY = aX / aY;
        }

        if (maxX != -Double.MAX_VALUE && minX != Double.MAX_VALUE && maxZ != -Double.MAX_VALUE && minZ != Double.MAX_VALUE) {
            aspectXZ = aX / aZ;
        }
    }

    /**
     * Stops the camera, the CV engine and the animator, then switches the LEDs off and finishes
     * with RESULT_OK through endCompile.
     */
    private fun compileAllScripts() {
        this.mCamera?.stop(false)

        mCvManager?.stop()
        mCvManager = null

        mStripeAnimator?.stop()

        endCompile()
    }

    /**
     * After WAIT_TIME_MS on the main looper, it optionally resets step and progress and stamps the
     * session start for the first reconstruction pass. It then starts pairing with the current
     * attitude and hides the start button, so a pass cannot be started twice.
     */
    private fun continueRetry(shouldResetStrip: Boolean) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (shouldResetStrip) {
                mStep = 0
                resetProgress()
            }
            if (firstPass3d) {
                sessionStartTime = System.currentTimeMillis()  // ms
            }
            this.mCamera?.startPairing(attitude)
            this.joCalibrationResults = JSONObject()

            findViewById<MaterialButton>(R.id.buttonStartPairing).visibility = View.GONE
        }, WAIT_TIME_MS)
    }

    /**
     * Reloads the host list, then switches every device returned by getDevicesList to real-time
     * mode and wires it into the shared renderer.
     */
    private fun doSetup() {
        hostAddress?.clear()
        hostAddress.addAll(DeviceManager.getInstance().getHostsAddressList(applicationContext))
        selectedHost = 0
        val devicesList = getDevicesList(this)
        val deviceToPairCamera = getDorvonixDevice(context)
        devicesList?.forEach { dorvonixDevice ->
            streamAnimationStripe(
                mStripeAnimator,
                dorvonixDevice,
                deviceToPairCamera
            )
        }
    }

    /**
     * Shows the start button again and resets the camera, repainting the current step frame first
     * unless updateStripe is false. Any throwable is logged at error level rather than rethrown.
     */
    private fun enableStartButton(updateStripe: Boolean = true) {
        try {
            if (updateStripe) {
                updateStripeByStep(false)
            }
            mCamera?.resetCamera()
            runOnUiThread {
                // show button
                findViewById<MaterialButton>(R.id.buttonStartPairing).visibility = View.VISIBLE
            }
        } catch (t: Throwable) {
            Logger.getInstance().log("", "CAMERA error while enabling button " + t.message + " " + t.stackTrace.toJson(), LogLevel.ERROR);
        }
    }

    /**
     * Turns the LEDs off, then finishes on the UI thread.
     */
    private fun endCompile() {
        this.updateStripeAllOff()

        runOnUiThread {
            goBack()
        }
    }

    /**
     * Returns RESULT_OK with the given intent, or none, and finishes.
     */
    private fun goBack(intent: Intent? = null) {
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Handle behavior after mapping
     */
    private fun goBackToOnboarding(layout: String?) {
        // Send the layout back to the calling activity
        val intent = Intent().apply {
            // The layout goes under the "layout" key and may be null.
            putExtra("layout", layout)
        }
        goBack(intent)
    }

    /**
     * Back-out path used by the dialogs: if the layout preview is showing, it closes it and
     * re-enables the start button; otherwise it finishes.
     */
    private fun handleFinish() {
        // check if we were on the mapping layout preview and just close it
        if (NavigationUtils.isMappingLayoutVisible()) {
            closePreviewAndRetry()
            return
        }

        finish()
    }


    /**
     * Recovery after a failed shot or an unexpected pushFrame result. It lights every LED in the
     * base colour, stops pairing, restarts the CV engine in the same mode with the same settings,
     * resets the step and acknowledgements, and shows the zero-LED retry dialog.
     */
    private fun handleGenericError() {
        updateStripeAllWhite()
        mCamera?.stopPairing()
        mCvManager?.stop()
        if (this.cvType != CvManager.CV_3D_RECONSTRUCTION) {
            mCvManager?.start(numberOfLeds, discontinuities.toIntArray(), LedProfileUtils.getLedProfileCV(this), useDifferentialCoding())
        } else {
            mCvManager?.startNoInterpolation(numberOfLeds, discontinuities.toIntArray(), LedProfileUtils.getLedProfileCV(this), useDifferentialCoding())
        }

        // reset steps
        mStep = 0
        joCalibrationResults = JSONObject()
        countSend?.clear()

        runOnUiThread {
            askToRetry(true, mLedFound)
        }
    }

    /**
     * Feeds one YUV frame to the CV engine and branches on the returned code. A result of 1
     * advances mStep and pushes the next step frame, and 2 ends the pass. Any other value,
     * including null when there is no engine, goes to handleGenericError.
     */
    private fun processImage(yuvImage: YuvImage) {

        TLog.log(this,"isPortrait=" + (resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT))
        TLog.log(this,"processImage() pushFrame() null")

        val result = mCvManager?.pushFrame(yuvImage.yuvData, yuvImage.width, yuvImage.height)

        TLog.log(this,"processImage() pushFrame() " + yuvImage.width + "x" + yuvImage.height)
        TLog.log(this,"result=" + result)

        if (result == 1) {
            runOnUiThread {
                // Refreshes the options menu on the UI thread.
                invalidateOptionsMenu()
            }
            TLog.log(this,"processImage() time=" + Date())

            mStep++;

            // Only this branch pushes a new step frame, and doing so clears countSend, so the next
            // shot waits for every host again.
            updateStripeByStep()

        } else if (result == 2) {

            // Resolves the found count, the 2D positions, the 3D positions and both aspect ratios
            // from the engine's state. The mode, current pass, rotation and preview size are
            // passed in.
            val (ledFound, leds, leds3d, resultAspectXY, resultAspectXZ) = calculateCoordinates(
                mCvManager,
                this,
                cvType,
                numberOfLeds,
                firstPass,
                degrees,
                Point(mCamera?.previewWidth ?: 0, mCamera?.previewHeight ?: 0)
            )

            aspectXY = resultAspectXY
            aspectXZ = resultAspectXZ
            if (ledFound != null) {
                mLedFound = ledFound.toInt()
            }
            if (leds != null) {
                jaLedsPosition = leds
            }

            TLog.log(this,"mLedFound=$mLedFound")

            // With at least one LED found, the next step depends on the mode. On its first pass,
            // two-pass mode asks for the second face; reconstruction sends a partial result; every
            // other case opens the preview with both position sets. With none found, the
            // poor-result dialog is offered.
            if (mLedFound > 0) {
                runOnUiThread {
                    if (this.cvType.equals(CvManager.CV_3D_TWO_PASS, true) && firstPass) {
                        alertSecondPass()

                    } else if (this.cvType.equals(CvManager.CV_3D_RECONSTRUCTION, true)) {
                        this.askSendPartialResults(
                            ledFound = mLedFound,
                            numberOfLeds = numberOfLeds,
                            ledPositions = leds3d
                        )

                    } else {
                        this.askToSave(
                            originalLedPositions = leds3d,
                            jaLedsPosition = leds
                        )
                    }
                }
            } else {
                runOnUiThread {
                    askToRetry(false, mLedFound)
                }
            }

            // Whatever the outcome, the pass is closed: pairing stops and the engine restarts
            // fresh in the same mode, so the next run begins at step 0 with white LEDs.
            mCamera?.stopPairing()
            mCvManager?.stop()
            if (this.cvType != CvManager.CV_3D_RECONSTRUCTION) {
                mCvManager?.start(numberOfLeds, discontinuities.toIntArray(), LedProfileUtils.getLedProfileCV(this), useDifferentialCoding())
            } else {
                mCvManager?.startNoInterpolation(numberOfLeds, discontinuities.toIntArray(), LedProfileUtils.getLedProfileCV(this), useDifferentialCoding())
            }
            // reset steps
            mStep = 0
            joCalibrationResults = JSONObject()

            countSend?.clear()

            updateStripeAllWhite()

        } else {
            handleGenericError()
        }
    }

    private fun resetProgress() {
        updateProgress(0)
    }

    /**
     * Starts a pairing pass. While firstPass is true, focus must lock first and exposure is then
     * locked too; a failed focus lock shows the focus dialog instead. The start button calls this
     * with shouldResetStrip false because it has already reset step and progress.
     */
    fun retry(shouldResetStrip: Boolean = true) {
        if (firstPass) {
            mCamera?.lockAutoFocus { success ->
                if (success) {
                    mCamera?.lockAutoExposure()
                    continueRetry(shouldResetStrip)
                } else {
                    showFocusFailedDialog()
                }
            }
        } else {
            continueRetry(shouldResetStrip)
        }
    }

    /**
     * When a device is known, builds the layout string from jaLedsPosition through
     * XLedStripHelper; otherwise returns the given layout unchanged. In the go-to-main flow it
     * syncs the layout and marks the device mapped once the save callback runs; otherwise it only
     * marks the device pending.
     */
    private fun saveLayoutToCloud(layout: String?): String? {
        var layoutX = layout
        (dorvonixDevice)?.let {
            layoutX = XLedStripHelper.getInstance()
                .getLayout(XLedStripHelper.getInstance().getLedPositionJson(jaLedsPosition))

            if (mHasToGoToMain) {
                DevicesSyncManager.saveLayout(context, it) {
                    LayoutManager.setDeviceMapped(context, it)
                }
            } else {
                DevicesManager.getInstance().setDevicePending(context, it)
            }
        }

        return layoutX
    }

    /**
     * Final reconstruction step: sends the whole mappingResults while a progress loader is shown.
     * A status of 0 converts the returned points to this view's axes, updates the aspect ratios,
     * normalises them to numberOfLeds and opens the preview. A null or non-zero status, a missing
     * layout or a failed normalisation shows the 3D retry dialog, and a null status is reported as
     * generic.
     */
    private fun saveMappingResult() {
        if (!activityVisible) {
            return
        }
        showLoaderDialog(false)
        val message = getString(R.string.mapping_reconstruction_progress)
        updateLoader(message)
        mappingResults?.also {
            // send data to server
            BaseClient.getInstance()?.sendFinalMapping(
                mappingResults = it,
                success = { response ->
                    doAsync {
                        // This runs through doAsync; only the save path hops back to the UI thread
                        // here, and the retry dialog posts itself.
                        val status = response?.status
                        if (status == null || status != 0) {
                            hideDialog()
                            askToRetry3DReconstruction(status, false, status == null)
                        } else {
                            val layout = convertLayoutFromEuclideanSpace(response?.results)

                            generateDebugJson(response)
                            layout?.also { coordinateList ->
                                this@CameraActivity.calculateAspect(coordinateList)
                                val ledPositions = coordinateList.convertToNormalizedLayout(
                                    numberOfLeds = this@CameraActivity.numberOfLeds
                                )

                                ledPositions?.also { jsonArray ->
                                    this@CameraActivity.jaLedsPosition = jsonArray
                                    runOnUiThread {
                                        hideDialog()
                                        askToSave(null, jsonArray)
                                    }
                                } ?: run {
                                    hideDialog()
                                    askToRetry3DReconstruction(status, false, true)
                                }
                            } ?: run {
                                hideDialog()
                                askToRetry3DReconstruction(status, false, true)
                            }
                        }
                    }
                },
                error = { code ->
                    hideDialog()
                    askToRetry3DReconstruction(code, true, false)
                }
            )

        }
    }

    /**
     * The "add another" choice: resets progress and shows the start button without repainting the
     * step frame, so the next pass adds to the same mappingResults.
     */
    private fun sendPartialMappingResult() {
        if (!activityVisible) { // check activity is running
            return
        }
        // reset progress
        resetProgress()
        // restart pairing
        enableStartButton(false)
    }

    /**
     * Stores jaLedsPosition locally as a string when the device has an id, with aspectXZ forced to
     * 1.0 for 2D. The helper cache is cleared even when no id is available.
     */
    private fun setLayout(is2DLayout: Boolean, deviceId: String?) {
        if (!deviceId.isNullOrEmpty()){
            LayoutManager.saveLayout(
                applicationContext,
                deviceId,
                jaLedsPosition.toString(),
                is2DLayout,
                false,
                null,
                null,
                dorvonixDevice,
                aspectXY,
                if (is2DLayout) 1.0 else aspectXZ
            )
        }

        XLedStripHelper.getInstance().clearCache()
    }

    private fun setup() {
        // Waits 500 ms before doSetup, using a Handler on the calling thread's looper.
        android.os.Handler().postDelayed(
            {
                doSetup()
            }, 500
        )
    }

    private fun setupCamera() {
        // Without camera permission, this only requests it. With permission, it reloads the host
        // list and creates the camera preview inside camera_preview, with this activity as both
        // context and listener. A failure shows two toasts and finishes.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            askGrant()
        } else {
            try {
                hostAddress?.clear()
                hostAddress.addAll(DeviceManager.getInstance().getHostsAddressList(applicationContext))
                this.mCamera = CameraWrapper.initCamera(findViewById<FrameLayout>(R.id.camera_preview), this, this)
            } catch (e: Exception) {
                Toast.makeText(this, "Error setupCamera()", Toast.LENGTH_LONG).showToUI()
                Toast.makeText(this, getString(R.string.error), Toast.LENGTH_LONG).showToUI()
                finish()
            }
        }
    }

    private fun setupMappingProgress(stepCount: Int) {
        // Percentage added per shot: 3 steps give 100/3, rounded to 33, and 8 steps give 12.5,
        // rounded to 13. A step count of zero or less uses 1.
        progressStep = if (stepCount > 0) (100.0 / stepCount.toDouble()).roundToInt() else 1
        this.resetProgress()
    }

    /**
     * Shown when the focus lock fails: OK backs out through handleFinish, and retry shows the
     * start button again.
     */
    private fun showFocusFailedDialog() {
        if (!activityVisible) {
            return
        }

        TitleDialogFragment.newInstance(
            title = getString(R.string.led_mapping),
            message = getString(R.string.focus_ko)
        ).setPositiveButton(getString(R.string.global_ok)) {dialog ->
            handleFinish()

            dialog?.dismiss()
        }.setNegativeButton(getString(R.string.global_retry)) {dialog ->
            enableStartButton()

            dialog?.dismiss()
        }.showDialogOnUi(this, supportFragmentManager)
    }

    private fun updateStripeAllOff() {
        // All-off is a single stripe with every argb channel at 0.
        val stripeList = arrayListOf<Stripe>(ColorUtils.getStripeColor(Color.argb(0, 0, 0, 0)))
        this.renderStripes(stripeList)
    }
    /**
     * Base colour between passes: RBW devices get argb(0, 0, 0, 255), and every other colour space
     * gets opaque white.
     */
    private fun updateStripeAllWhite() {
        val stripeList = arrayListOf<Stripe>()

        if (DeviceManager.getInstance().getLedColorSpace(this) == Led.LedColorSpace.RBW) {
            stripeList.add(ColorUtils.getStripeColor(Color.argb(0, 0, 0, 255)))
        } else {
            stripeList.add(ColorUtils.getStripeColor(Color.argb(255, 255, 255, 255)))
        }
        this.renderStripes(stripeList)
    }

    /**
     * Replaces the animator's stripes while holding its stripeList lock, so rendering never sees a
     * half-filled list, then processes them outside the lock. Does nothing when there is no
     * animator.
     */
    private fun renderStripes(stripeList: List<Stripe>) {
        mStripeAnimator?.also { animator ->
            synchronized(animator.stripeList) {
                animator.clearStripe()
                animator.addAllStripe(stripeList)
            }
            animator.processStripe()
        }
    }

    /**
     * Pushes the CV engine's current step pattern as the only stripe. countSend is cleared first,
     * so isToShotImage stays false until every host acknowledges this frame. Nothing is pushed
     * when there is no CV engine.
     */
    private fun updateStripeByStep(addAdditionalInterval: Boolean = true) {
        this.countSend.clear()
        TLog.log(this,"updateStripeByStep()");
        val stripeList = arrayListOf<Stripe>()

        val stripeMapper = mCvManager?.let { CvManagerStripeMapper(it) }

        stripeMapper?.also { mapper ->
            stripeList.add(
                mapper.getStripeColorByStep(
                    applicationContext,
                    dorvonixDevice,
                    addAdditionalInterval
                )
            )
            TLog.log(this,"updateStripeByStep() adding");

            mStripeAnimator?.apply {
                clearStripe()
                addAllStripe(stripeList)
            }
            TLog.log(this,"updateStripeByStep() added");

            TLog.log(this,"updateStripeByStep() processing");
            mStripeAnimator?.processStripe();
            TLog.log(this,"updateStripeByStep() processed");

        }

    }

    /**
     * True only for RGBW and RGB; false for every other colour space, including null.
     */
    private fun useDifferentialCoding(): Boolean {
        return if (ledProfile == Led.LedColorSpace.RGBW || ledProfile == Led.LedColorSpace.RGB) {
            true
        } else {
            false
        }
    }

    /**
     * Pops the preview fragment, shows the toolbar, returns orientation control to the sensor and
     * re-enables the start button.
     */
    fun closePreviewAndRetry() {
        NavigationUtils.navigationPopBackStack(this)
        findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        enableStartButton()
    }

    /**
     * Swaps axes in place and returns the same list: each point (x, y, z) becomes (x, z, -y), so
     * (1, 2, 3) becomes (1, 3, -2). A missing y or z is read as 0.0, so that component is written
     * back as a number; null points are left alone.
     */
    fun convertLayoutFromEuclideanSpace(layout: List<Coordinate?>?): List<Coordinate?>? {
        layout?.forEach { point ->
            val oldY = point?.y ?: 0.0
            val newY = point?.z ?: 0.0
            point?.y = newY
            point?.z = -oldY
        }
        return layout
    }

    /**
     * Loads the device from DeviceManager on the first call and keeps it; a null result is retried
     * on the next call.
     */
    private fun getDorvonixDevice(context: Context?): DorvonixDevice? {
        if (null == mDorvonixDevice) {
            val deviceManager = DeviceManager.getInstance()
            mDorvonixDevice = deviceManager.getDorvonixDevice(context);
        }
        return mDorvonixDevice;
    }

    /**
     * Returns the group members when the device has any, otherwise a one-item list holding the
     * device itself, or null when no device is known.
     */
    fun getDevicesList(context: Context?): List<DorvonixDevice>? {
        val dorvonixDevice = getDorvonixDevice(context)
        val out = dorvonixDevice?.groupDevices

        return if (out == null || out.isEmpty()) dorvonixDevice?.let { listOf(it) } else out

    }

    /**
     * Empty; called with the final response before the layout is processed.
     */
    internal fun generateDebugJson(response: FinalMappingResponse?) {
    }

    /**
     * The camera asks this before each shot. It is true only when countSend has as many entries as
     * hostAddress, so 3 hosts need 3 acknowledgements; with no hosts and no entries it is true at
     * once.
     */
    override fun isToShotImage(): Boolean {
        if (countSend.size == hostAddress.size) {
            return true
        }
        return false
    }

    /**
     * Back is ignored while the layout preview is showing, so the preview can only be left through
     * its own actions.
     */
    override fun onBackPressed() {
        if (NavigationUtils.isMappingLayoutVisible()) {
            return
        } else {
            // default behaviour for any other fragments

            super.onBackPressed()
        }

    }

    /**
     * Sets up a full-screen window that keeps the screen on, reads the mode and flow flags, starts
     * the CV engine and sizes the progress step from its step count. The start button stays
     * invisible until enableStartButton shows it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.addFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_camera)

        intent?.also { safeIntent ->
            safeIntent.extras?.also { bundle ->
                mHasToGoToMain = safeIntent.getBooleanExtra(SHOULD_GO_TO_MAIN, true)
                // Whitespace and control characters are trimmed from the ends of the mode string.
                cvType = bundle.getString(CvManager.CV_TYPE, CvManager.CV_2D)?.trim { it <= ' ' }
            }
        }


        numberOfLeds = DeviceManager.getInstance().getNumberOfLeds(this)
        dorvonixDevice?.also {
            // toSortedSet orders the indices and drops duplicates.
            discontinuities = DorvonixDeviceUtils.discountinuities(it).toSortedSet()
        }
        ledProfile = dorvonixDevice?.let { DorvonixDeviceUtils.getLedColorSpace(it) }

        mCvManager = CvManager()

        // Reconstruction runs the engine without interpolation; every other mode uses start.
        if (this.cvType != CvManager.CV_3D_RECONSTRUCTION) {
            mCvManager?.start(numberOfLeds, discontinuities.toIntArray(), LedProfileUtils.getLedProfileCV(this), useDifferentialCoding())

        } else {
            mCvManager?.startNoInterpolation(numberOfLeds, discontinuities.toIntArray(), LedProfileUtils.getLedProfileCV(this), useDifferentialCoding())
        }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        showMappingToolbar()
        // Uses the step count of the engine just started; a missing engine gives 0, which maps to
        // a step of 1.
        setupMappingProgress(mCvManager?.stepCount() ?: 0)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false);
            setDisplayHomeAsUpEnabled(true);
            setDisplayShowHomeEnabled(true);
        }

        findViewById<MaterialButton>(R.id.buttonStartPairing)?.also { button ->
            button.visibility = View.INVISIBLE
            button.setOnClickListener {
                // If the shot succeeds, later reconstruction passes first push the step frame. The
                // button then locks orientation to the current rotation, records degrees, resets
                // step and progress, and starts the pass without a second reset. A failed shot
                // goes to handleGenericError.
                mCamera?.takePicture { shotOk ->
                    if (shotOk) {
                        if (!this.firstPass3d) {
                            updateStripeByStep()
                        }
                        // lock the orientation to the current display rotation
                        when (windowManager.defaultDisplay.rotation) {
                            Surface.ROTATION_0 -> {
                                degrees = 0
                                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            }
                            Surface.ROTATION_90 -> {
                                degrees = 90
                                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            }
                            Surface.ROTATION_180 -> {
                                degrees = 180
                                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                            }
                            Surface.ROTATION_270 -> {
                                degrees = 270
                                this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                            }
                        }
                        mStep = 0
                        resetProgress()
                        retry(false)
                    } else {
                        handleGenericError()
                    }
                }
            }
        }
        mStripeAnimator = StripeAnimator()
        mStripeAnimator?.setUsePrimaryUiRender(false)
        this.setup()

        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // getDefaultSensor returns null when the phone has no such sensor; attitude then stays
        // null.
        attitudeSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

    }

    /**
     * Stops and destroys the animator and stops the engine; the camera is already released in
     * onPause.
     */
    override fun onDestroy() {
        mStripeAnimator?.stop()
        mStripeAnimator?.destroy()
        mCvManager?.stop()
        super.onDestroy()
    }

    /**
     * Each frame moves the progress bar on by one progressStep before it is processed.
     */
    override fun onImageShot(yuvImage: YuvImage) {
        updateProgress()
        this.processImage(yuvImage)
    }

    /**
     * Every menu item, including the up arrow, finishes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish();
        return true;
    }

    /**
     * Releases the camera on every pause and drops the reference, so onResume builds a new one.
     * Setting activityVisible to false makes the dialog methods return early.
     */
    override fun onPause() {
        this.mCamera?.stop()
        mCamera = null
        activityVisible = false
        mSensorManager?.unregisterListener(this)
        super.onPause()
    }

    /**
     * Only a denial is handled here: an error toast, then handleFinish.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSIONS_REQUEST) {
            if (!TUtils.isPermissionGranted(grantResults)) {
                Toast.makeText(this, getString(R.string.error), Toast.LENGTH_LONG).showToUI()
                this.handleFinish()
            }
        }
    }

    /**
     * The camera is set up on every resume; the rotation listener is registered only when the
     * sensor exists.
     */
    override fun onResume() {
        super.onResume()

        setupCamera()
        activityVisible = true

        attitudeSensor?.also { attitudeSensor ->
            mSensorManager?.registerListener(this, attitudeSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event?.sensor?.type == Sensor.TYPE_ROTATION_VECTOR) {
            // copyOf(4) keeps the first four values and pads with zeros if the event carries
            // fewer.
            attitude = event?.values?.copyOf(4)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * End-of-pass choice in reconstruction. "Add another" runs another pass into the same results.
     * "Satisfied" records the session length in whole seconds, so 125400 ms gives 125.0, and sends
     * the final mapping.
     */
    fun showFinishDialog() {
        TitleDialogFragment.newInstance(
            message = getString(R.string.mapping_add_scene)
        ).setPositiveButton(getString(R.string.mapping_add_another)) { dialog ->
            sendPartialMappingResult()

            dialog?.dismiss()
        }.setNegativeButton(getString(R.string.mapping_im_satisfied)) { dialog ->
            val now = System.currentTimeMillis()
            sessionStartTime?.let { startTime ->
                mappingResults?.sessionMetadata?.sessionDuration = ((now - startTime) / 1000).toDouble()
            }
            saveMappingResult()

            dialog?.dismiss()
        }.showDialogOnUi(this, supportFragmentManager)
    }

    /**
     * Percentage added per shot by updateProgress; set by setupMappingProgress.
     */
    private var progressStep = 1

    /**
     * Shows the start button, then puts the device's controllers into real-time LED mode; a
     * failure shows an error and finishes. On success, the shared renderer gets a listener that
     * counts per-host acknowledgements into countSend, and it is pointed at either the group or
     * this device with product defaults applied. The host is then recorded in counter before
     * startRendering checks whether all hosts are ready.
     */
    private fun streamAnimationStripe(stripeAnimator: StripeAnimator?, dorvonixDevice: DorvonixDevice, deviceToPairCamera: DorvonixDevice?) {
        enableStartButton()
        NetworkClient.setLedMode(dorvonixDevice.devicesList,
            LedModeRequest(LedMode.RT), false, object : NetworkClient.GenericResponseListener {
                override fun onError(e: java.lang.Exception?) {
                    TLog.log(this, "onError()",e)
                    runOnUiThread {
                        Toast.makeText(this@CameraActivity, getString(R.string.error), Toast.LENGTH_LONG).showToUI()
                        finish()
                    }
                }

                override fun onSuccess() {
                    tcpStripeRender.setResponse(object : NetworkClient.GenericHostResponseListener {

                        override fun onError(e: Exception?) {
                            TLog.log(this,"tcpStripeRender.response():error",e)
                            // A render error clears the acknowledgements and offers the zero-LED
                            // retry.
                            countSend?.clear()

                            runOnUiThread {
                                askToRetry(true, mLedFound)
                            }

                        }

                        override fun onSuccess(host: String) {
                            synchronized(countSend) {
                                // The host that completes the set is added after 150 ms, so
                                // isToShotImage turns true only after that delay; every other host
                                // is added at once.
                                if (countSend!!.size == hostAddress.size - 1) {
                                    delayAction(150) {
                                        countSend?.add(host);
                                        TLog.log(this,"tcpStripeRender.response():ok " + host + " step " + mStep);
                                    }
                                } else {
                                    countSend?.add(host);
                                    TLog.log(this,"tcpStripeRender.response():ok " + host + " step " + mStep);
                                }
                            }
                        }
                    })

                    if (deviceToPairCamera != null && deviceToPairCamera.isGroup) {
                        tcpStripeRender.isGroup = true
                        tcpStripeRender.setGroupDevices(deviceToPairCamera.groupDevices)
                    } else {
                        tcpStripeRender.setDorvonixDevice(ProductManager.getInstance().applyProductDefaultToDevice(dorvonixDevice))
                    }

                    // Devices without a host address are not counted.
                    dorvonixDevice.hostAddress?.also { counter?.add(it) }
                    startRendering(stripeAnimator)
                }
            }, false)
    }

    /**
     * Attaches the shared network renderer, replacing any earlier one, only once counter holds as
     * many entries as hostAddress, then pushes the current stripes. With 2 hosts, the first
     * success does nothing and the second attaches the renderer.
     */
    private fun startRendering(stripeAnimator: StripeAnimator?) {
        if (counter!!.size == hostAddress.size) {
            stripeAnimator?.removeNetworkRender()
            stripeAnimator?.setNetworkRender(tcpStripeRender)
            stripeAnimator?.processStripe()
        }
    }

    /**
     * Sets the bar to progress, or adds progressStep to its current value when progress is null;
     * at 33 with a step of 33 it moves to 66. The bar is hidden at 0 or below and shown above it,
     * and API 24 and later animate the change.
     */
    private fun updateProgress(progress: Int? = null) {
        val mappingProgressBar = this.findViewById<ProgressBar>(R.id.mappingProgressBar)
        val values = progress ?: (mappingProgressBar.progress + progressStep)
        runOnUiThread {
            mappingProgressBar.visibility = if(values > 0) View.VISIBLE else View.GONE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mappingProgressBar.setProgress(values, true)
        } else {
            mappingProgressBar.progress = values
        }
    }

    /**
     * Saves the chosen layout locally with its mode and aspect ratios, then through the cloud
     * path. It then either finishes towards main or returns the layout to onboarding. Nothing
     * happens while jaLedsPosition is null.
     */
    fun processAndSaveLayout() {
        if (null != jaLedsPosition) {
            val is2DLayout = cvType.equals(CvManager.CV_2D, true)
            this.setLayout(is2DLayout, dorvonixDevice?.uuid)
            val layout = this.saveLayoutToCloud(null);

            if (mHasToGoToMain) {
                this.compileAllScripts()

            } else {
                this.goBackToOnboarding(layout)
            }
        }
    }


    companion object {
        /**
         * Request code matched in onRequestPermissionsResult.
         */
        private const val PERMISSIONS_REQUEST = 101

        /**
         * Delay in milliseconds before continueRetry starts pairing.
         */
        private const val WAIT_TIME_MS = 350L
        /**
         * Key of the boolean intent extra read in onCreate.
         */
        const val SHOULD_GO_TO_MAIN = "should_go_to_main"
    }

}
