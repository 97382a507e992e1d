/*
 * Wraps callback-based device requests from DeviceClient and XLedClient in extension functions
 * that report through the NetworkClient listener interfaces; JvmName lets Java call them as static
 * methods of DorvonixClient. Most wrappers follow one pattern: report an error straight away on a
 * null receiver, send the request, then map the resource's success, data and error onto onSuccess
 * or onError, filling in fallback values and messages. The firmware path is longer: checkFirmware
 * gets a version from the DeviceManager cache or the device and compares it with VersionManager's
 * current version. updateFirmware computes checksums from asset images and then chains fw0Update,
 * fw1Update and fwUpdate, each step with its own retry count. setLedMode and setTimerWithRetry add
 * a fallback request and a retry on top of the basic pattern.
 */
@file:JvmName("DorvonixClient")

package com.dorvonix.extension

import android.content.Context

import com.dorvonix.R
import com.dorvonix.config.Configuration
import com.dorvonix.core.manager.VersionManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DeviceLayout
import com.dorvonix.model.FirmwarePackage
import com.dorvonix.model.MicFilters
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.BrightnessMode
import com.dorvonix.model.network.LedMode
import com.dorvonix.model.network.request.BrightnessRequest
import com.dorvonix.model.network.request.Checksum
import com.dorvonix.model.network.request.FwUpdateRequest
import com.dorvonix.model.network.request.LedConfigRequest
import com.dorvonix.model.network.request.LedModeRequest
import com.dorvonix.model.network.request.MusicEnabledRequest
import com.dorvonix.model.network.request.NetworkStatusRequest
import com.dorvonix.model.network.request.SetCurrentMusicDriverRequest
import com.dorvonix.model.network.request.SetDeviceNameRequest
import com.dorvonix.model.network.request.TimerRequest
import com.dorvonix.network.xled.DeviceClient
import com.dorvonix.network.xled.client.ApiError
import com.dorvonix.network.xled.client.NetworkClient.BrightnessResponseListener
import com.dorvonix.network.xled.client.NetworkClient.CheckFirmwareListener
import com.dorvonix.network.xled.client.NetworkClient.FwVersionResponseListener
import com.dorvonix.network.xled.client.NetworkClient.GenericAuthResponseListener
import com.dorvonix.network.xled.client.NetworkClient.GenericResponseListener
import com.dorvonix.network.xled.client.NetworkClient.GestaltResponseListener
import com.dorvonix.network.xled.client.NetworkClient.GetCurrentMusicDriverListener
import com.dorvonix.network.xled.client.NetworkClient.GetMicFiltersResponseListener
import com.dorvonix.network.xled.client.NetworkClient.GetNetworkStatusResponseListener
import com.dorvonix.network.xled.client.NetworkClient.LedModeResponseListener
import com.dorvonix.network.xled.client.NetworkClient.MicSampleResponseListener
import com.dorvonix.network.xled.client.NetworkClient.MovieFullResponseListener
import com.dorvonix.network.xled.client.NetworkClient.NetworkScanResultsResponseListener
import com.dorvonix.network.xled.client.NetworkClient.SetCurrentMusicDriverListener
import com.dorvonix.network.xled.client.NetworkClient.StatusResponseListener
import com.dorvonix.network.xled.client.NetworkClient.TimerResponseListener
import com.dorvonix.network.xled.client.XLedClient
import com.dorvonix.util.FileUtils
import com.dorvonix.util.TLog
import com.dorvonix.util.semver.Semver

import kotlin.contracts.ExperimentalContracts
import kotlin.jvm.JvmOverloads

import timber.log.Timber

/**
 * Compares a reported firmware version with VersionManager's current version for the product and
 * family, and tells the listener whether an update is needed. A listener method is called only
 * when the version is below the current one. A null version, a version that is not below current,
 * or an unparsable version (which throws IllegalArgumentException) only logs and calls neither
 * method.
 */
@ExperimentalContracts
private fun checkFirmwareVersion(
    version: String?,
    context: Context?,
    productCode: String?,
    family: String?,
    firmwareListener: CheckFirmwareListener
) {

    // The try-expression keeps logging from throwing: a null version is logged as 0.0.0, and a
    // string that Semver rejects is logged as it came in.
    val logMessage = "checkFirmwareUpdateAfterLogin() version=" + try { Semver(version ?: "0.0.0") } catch (e: IllegalArgumentException) { version }
    TLog.log(null, logMessage)

    version?.let {

        try {
            val fwVersion = Semver(version)
            // The current version comes back as a string, and Semver parses it below; a malformed
            // value there is caught by the same IllegalArgumentException handler.
            val currentVersion = VersionManager.getInstance()
                .getCurrentVersion(context, productCode, family)
            // Threshold for gen1 devices without a Dorvonix Music accessory. From this version up,
            // such a device is treated as up to date even when a newer firmware exists.
            val minVersion = Semver("2.3.5")

            // Example with current 2.5.0: a gen1 device at 2.4.0 with no Dorvonix Music present is
            // reported as already updated. The same device at 2.3.0 fails the minVersion test and
            // is told to update.
            if (fwVersion < Semver(currentVersion)) {
                // Both checks are needed for the exemption. If Dorvonix Music is present, a gen1
                // device below the current version is still asked to update, whatever its version.
                if (isGen1Family(family)
                    && !DevicesManager.getInstance().isDorvonixMusicPresent(context)
                    && fwVersion >= minVersion
                ) {
                    firmwareListener.onFirmwareAlreadyUpdated(version)
                } else {

                    if (fwVersion < Semver(currentVersion)) {
                        // The latest version is read again from VersionManager, with the same
                        // arguments as currentVersion, to fill the listener's latestVersion
                        // argument; -1 is passed through as it stands.
                        val latestVersion = VersionManager.getInstance()
                            .getCurrentVersion(context, productCode, family)
                        firmwareListener.onNeedUpdateFirmware(version, latestVersion, -1, productCode)
                    } else {
                        firmwareListener.onFirmwareAlreadyUpdated(version)
                    }
                }
            }
        } catch (e: IllegalArgumentException){
            Timber.e("malformed versione: " + e.localizedMessage)
        }
    } ?: Timber.e("version not received")

}

/**
 * Gets a device's firmware version and runs it through checkFirmwareVersion. A null context does
 * nothing at all. The device is queried when useApiOnly is set or no version is cached for
 * deviceId; otherwise the cached value is used and no request goes out.
 */
@ExperimentalContracts
fun DeviceClient?.checkFirmware(context: Context?,
                               deviceId: String?,
                               productCode: String?,
                               family: String?,
                               useApiOnly: Boolean,
                               checkFirmwareListener: CheckFirmwareListener) {
    context?.let {
        val cachedVersion = DeviceManager.getInstance().getFirmwareVersion(it, deviceId)
        if (useApiOnly || cachedVersion.isNullOrEmpty()) {
            // The safe call skips the request on a null client, so in that case the listener gets
            // no callback.
            this?.getFirmwareVersion(object : FwVersionResponseListener {

                override fun onSuccess(version: String?) {
                    // The cache is written only when the fetched version is non-null and differs
                    // from the cached one, which avoids redundant writes.
                    if (version != null && version != cachedVersion) {
                        DeviceManager.getInstance().setFirmwareVersion(it, deviceId, version)
                    }
                    checkFirmwareVersion(version, context, productCode, family, checkFirmwareListener)

                }

                override fun onError(error: Exception?) {
                    // A failed fetch is reported as already updated with an empty version string,
                    // so callers get a callback even on network errors.
                    checkFirmwareListener.onFirmwareAlreadyUpdated("")
                }
            })
        } else {
            checkFirmwareVersion(cachedVersion, context, productCode, family, checkFirmwareListener)
        }
    }
}

@Suppress("UNUSED")
@Deprecated("This method has been deprecated because the client is now bound to the device macAddress")
fun String.getXLedClient(): XLedClient? {
    // Builds a throwaway device whose hostAddress is the receiver string and returns that device's
    // client property.
    val device = DorvonixDevice().apply { this.hostAddress = this@getXLedClient }
    return device.client
}

/**
 * Starts a firmware update from the package VersionManager returns for productCode. Each missing
 * piece (package, stage list, stage 0 name, stage 0 image) is reported through onError, and the
 * function returns early. Stage images are read from the assets firmware folder as name plus .bin.
 */
@Suppress("UNUSED")
fun DeviceClient?.updateFirmware(
    context: Context,
    productCode: String?,
    isGen1: Boolean,
    response: GenericResponseListener
) {

    try {
        // The null second argument is passed through unchanged; productCode alone selects the
        // package here.
        val pack = VersionManager.getInstance().getPackageByProductVersion(context, null, productCode)
        if (pack == null) {
            response.onError(Exception(context.getString(R.string.update_firmware_error)))
            return
        }

        val stages = pack.stages
        if (stages == null) {
            response.onError(Exception("No stages found"))
            return
        }
        val fileUtils = FileUtils()
        // An empty stage list throws IndexOutOfBoundsException here, and the catch below turns it
        // into onError.
        val name0 = stages[0]?.imageName
        if (name0 == null) {
            response.onError(Exception("stage 0 not found"))
            return
        }
        val file0 = fileUtils.readFileBinaryFromAssets(context, Configuration.getFirmwareBaseFolder() + "/" + name0 + ".bin")
        if (file0 == null) {
            response.onError(Exception("cannot read file $name0"))
            return
        }
        val joMain = FwUpdateRequest()
        val joChecksum = Checksum()
        joChecksum.stage0Sha1sum = calculateSha1(file0)
        // The stage 1 checksum is optional: a missing second stage, name or unreadable image
        // leaves stage1Sha1sum unset and the update still proceeds.
        if (stages.size > 1) {
            val name1 = stages[1]?.imageName
            if (name1 != null) {
                val file1 = fileUtils.readFileBinaryFromAssets(context, Configuration.getFirmwareBaseFolder() + "/" + name1 + ".bin")
                if (file1 != null) {
                    joChecksum.stage1Sha1sum = calculateSha1(file1)
                }
            }
        }
        joMain.checksum = joChecksum
        TLog.log(this, "joChecksum=$joChecksum")
        TLog.log(this, "file0.len=" + file0.size)
        // Three retries means stage 0 can be uploaded up to four times before the error is
        // reported.
        doUpdateFirmware(context, response, pack, file0, joMain, isGen1, 3)
    } catch (e: Exception) {
        response.onError(e)
    }

}

/**
 * Uploads the stage 0 image, then continues with the rest of the chain. A single-stage package
 * goes straight to fwUpdate; otherwise the stage 1 image is uploaded first. The listener's
 * onSuccess fires only after the final fwUpdate succeeds. Each failure of stage 0 repeats the
 * upload with one retry fewer.
 */
fun DeviceClient?.doUpdateFirmware(context: Context,
                              response: GenericResponseListener,
                              packageFirmware: FirmwarePackage,
                              file0: ByteArray,
                              fwUpdateRequest: FwUpdateRequest,
                              isGen1: Boolean,
                              retries: Int) {
    if (this == null) {
        response.onError(Exception("Client is null"))
        return
    }

    this.fw0Update(file0) { xledResource ->

        if (xledResource.isSuccess) {

            // The stage list is checked again from the package because this function can be called
            // directly, without the checks in updateFirmware.
            val stages = packageFirmware.stages

            if (stages.isNullOrEmpty()) {
                response.onError(Exception("No stages found"))
                return@fw0Update
            }

            if (stages.size == 1) {
                fwUpdate(fwUpdateRequest, response, 3)
                return@fw0Update
            }

            val name1 = stages[1]?.imageName
            if (name1.isNullOrEmpty()) {
                response.onError(Exception("No second image name found"))
                return@fw0Update
            }

            // The stage 1 image is read from assets again here; updateFirmware read it only to
            // compute its checksum.
            val file1 = FileUtils().readFileBinaryFromAssets(context, Configuration.getFirmwareBaseFolder() + "/" + name1 + ".bin")

            if (file1 != null) {
                // Stage 1 starts with a fresh count of 3, independent of how many stage 0 retries
                // were used.
                fw1Update(file1, fwUpdateRequest, response, 3)
            } else {
                response.onError(Exception("Cannot read file $name1"))
            }

        } else {
            // Trace with retries 3: failed attempts run with 3, 2, 1 and 0, and the fourth failure
            // reports the error description, or an empty message if there is none.
            if (retries == 0) {
                response.onError(Exception(xledResource.error?.description ?: ""))
            } else {
                doUpdateFirmware(context, response, packageFirmware, file0, fwUpdateRequest, isGen1, retries - 1)
            }
        }

    }

}

/**
 * Uploads the stage 1 image with retries and, on success, moves to the final fwUpdate step. The
 * two-argument call is the client's own upload method; the four-argument call below recurses into
 * this wrapper.
 */
fun DeviceClient.fw1Update(file1: ByteArray,
                      request: FwUpdateRequest,
                      response: GenericResponseListener,
                      retries: Int) {
    fw1Update(file1) { xledResource ->
        if (xledResource.isSuccess) {
            // The final step gets its own count of 3, whatever retries stage 1 used.
            fwUpdate(request, response, 3)
        } else {
            if (retries == 0) {
                response.onError(Exception(xledResource.error?.description ?: ""))
            } else {
                fw1Update(file1, request, response, retries - 1)
            }
        }
    }
}

/**
 * Sends the update request carrying the checksums. This is the last step of the chain and the only
 * place the update listener's onSuccess is called. Failures retry with the same request until
 * retries reaches 0.
 */
fun DeviceClient.fwUpdate(request: FwUpdateRequest, response: GenericResponseListener, retries: Int) {
    fwUpdate(request) { xledResource ->

        if (xledResource.isSuccess) {
            response.onSuccess()
        } else {
            if (retries == 0) {
                response.onError(Exception(xledResource.error?.description ?: ""))
            } else {
                fwUpdate(request, response, retries - 1)
            }
        }
    }
}


/**
 * Fetches device info and passes it on with an LED count, using 100 when the response has no
 * count. A null client reports ApiError.Generic's description.
 */
fun XLedClient?.gestalt(gestaltResponseListener: GestaltResponseListener) {
    if (this == null) {
        gestaltResponseListener.onError(Exception(ApiError.Generic.description))
        return
    }
    gestalt { resource ->
        if (resource.isSuccess) {
            // The try also covers the listener's onSuccess, so an exception thrown inside it is
            // delivered to the same listener's onError.
            try {
                val numberOfLed = resource.data?.numberOfLed ?: 100
                gestaltResponseListener.onSuccess(resource.data, numberOfLed)
            } catch (e: Exception) {
                gestaltResponseListener.onError(e)
            }
        } else {
            gestaltResponseListener.onError(Exception(resource.error?.description))
        }
        // The callback has to produce a Boolean; this one always yields true, after the listener
        // has been notified.
        true
    }
}

/**
 * Same as gestalt but uses the network-mode request. If the data or its LED count is null on
 * success, neither listener method is called, and the count is converted with toInt.
 */
fun XLedClient?.gestaltWithNetworkMode(gestaltResponseListener: GestaltResponseListener) {
    if (this == null) {
        gestaltResponseListener.onError(Exception(ApiError.Generic.description))
        return
    }
    gestaltWithNetworkMode { resource ->
        if (resource.isSuccess) {
            resource.data?.numberOfLed?.let { numberOfLed ->
                gestaltResponseListener.onSuccess(resource.data, numberOfLed.toInt())
            }
        } else {
            gestaltResponseListener.onError(Exception(resource.error?.description))
        }
        true
    }
}

/**
 * Reduces the status request to a Boolean: true only for a successful response with non-null data,
 * and false for a null client, an error, or empty data.
 */
fun XLedClient?.getStatus(response: StatusResponseListener) {
    if (this == null) {
        response.onResponse(false)
        return
    }
    status { resource ->
        if (resource.isSuccess) {
            if (resource.data != null) {
                response.onResponse(true)
            } else {
                response.onResponse(false)
            }
        } else {
            response.onResponse(false)
        }
    }
}

/**
 * Sends one raw frame buffer unchanged and reports plain success or the error description.
 */
fun XLedClient?.rtFrame(frame: ByteArray, response: GenericResponseListener) {
    if (this == null) {
        response.onError(Exception("Client is null"))
        return
    }
    rtFrame(frame) { resource ->
        if (resource.isSuccess) {
            response.onSuccess()
        } else {
            response.onError(Exception(resource.error?.description ?: ""))
        }
    }
}

/**
 * Uploads a full movie and reports the frame count from the response, or 0 if the response has
 * none. Errors without a description fall back to the description of ApiError.withMessage("Generic
 * error").
 */
fun XLedClient.uploadMovieFull(movie: ByteArray, listener: MovieFullResponseListener) {
    uploadMovieFull(movie) { resource ->
        if (resource.isSuccess) {
            val framesNumber = resource.data?.framesNumber ?: 0
            listener.onSuccess(framesNumber)
        } else {
            listener.onError(Exception(resource.error?.description ?: ApiError.withMessage("Generic error").description))
        }
    }
}

/**
 * Same mapping as uploadMovieFull, but through the client's uploadMovie request.
 */
fun XLedClient.uploadMovie(movie: ByteArray, listener: MovieFullResponseListener) {
    uploadMovie(movie) { resource ->
        if (resource.isSuccess) {
            val framesNumber = resource.data?.framesNumber ?: 0
            listener.onSuccess(framesNumber)
        } else {
            listener.onError(Exception(resource.error?.description ?: ApiError.withMessage("Generic error").description))
        }
    }
}

@Suppress("UNUSED")
fun XLedClient.uploadLayout(layout: DeviceLayout, listener: GenericResponseListener) {
    // Both outcomes are logged at DEBUG with the client's bssid before the listener is notified.
    uploadLayout(layout) { resource ->

        if (resource.isSuccess) {
            Logger.getInstance().log("UPLOADLAYOUT", "UPLOADLAYOUTINNER -> SUCCESS on device " + this.bssid + " mac : " + this.bssid, LogLevel.DEBUG)
            listener.onSuccess()
        } else {
            Logger.getInstance().log("UPLOADLAYOUT", "UPLOADLAYOUTINNER -> ERROR on device with mac : ${this.bssid} \n message : ${resource.error?.description}", LogLevel.DEBUG)
            listener.onError(Exception(resource.error?.description ?: ApiError.withMessage("Generic error").description))
        }
    }
}

/**
 * Sets the device timer and turns known error codes into specific messages. Example: code 1103
 * gives "Error during set timer time_on parameter is invalid"; a null or unlisted code gives the
 * bare message.
 */
fun XLedClient.setTimer(request: TimerRequest, listener: GenericResponseListener) {
    setTimer(request) { resource ->
        if (resource.isSuccess) {
            listener.onSuccess()
        } else {
            when (resource.error?.code) {
                null -> {
                    listener.onError(Exception("Error during set timer"))
                }
                1101, 1102 -> {
                    listener.onError(Exception("Error during set timer" + " time_now parameter is invalid"))
                }

                1103 -> {
                    listener.onError(Exception("Error during set timer" + " time_on parameter is invalid"))
                }

                1104 -> {
                    listener.onError(Exception("Error during set timer" + " time_off parameter is invalid"))
                }

                else -> {
                    listener.onError(Exception("Error during set timer"))
                }
            }
        }
    }
}


/**
 * Fetches the firmware version and stores it in DeviceManager under the productCode argument as
 * the key. Errors, including a null client (handled by getFirmwareVersion), are ignored, and
 * nothing is reported back.
 */
@Suppress("UNUSED")
fun DeviceClient?.checkFirmware(context: Context?, productCode: String?) {

    this.getFirmwareVersion(object : FwVersionResponseListener {

        override fun onSuccess(version: String?) {
            if (context != null) {
                DeviceManager.getInstance().setFirmwareVersion(context, productCode, version)
            }
        }

        override fun onError(exception: java.lang.Exception?) {
            //do nothing
        }
    })


}

/**
 * Reports only whether the scan request was accepted; the scan results are read through
 * networkScanResults.
 */
fun DeviceClient?.networkScan(response: GenericResponseListener) {
    if (this == null) {
        response.onError(Exception("Client is null"))
        return
    }
    networkScan { resource ->
        if (resource.isSuccess) {
            response.onSuccess()
        } else {
            response.onError(Exception(resource.error?.description ?: ""))
        }
    }
}

/**
 * A successful response with a null body is reported as an error, so onSuccess always gets a
 * non-null body.
 */
fun DeviceClient?.networkScanResults(response: NetworkScanResultsResponseListener) {
    if (this == null) {
        response.onError(Exception("Client is null"))
        return
    }
    networkScanResults { resource ->
        if (resource.isSuccess) {
            val body = resource.data
            if (body != null) {
                response.onSuccess(body)
            } else {
                response.onError(Exception("Body is null"))
            }
        } else {
            response.onError(Exception(resource.error?.description ?: ""))
        }
    }
}

/**
 * Posts the network status request. On failure the error description may be null, which gives an
 * Exception with no message.
 */
fun DeviceClient?.networkStatus(request: NetworkStatusRequest, networkStatusResponse: GenericResponseListener) {
    if (this == null) {
        networkStatusResponse.onError(Exception("Client is null"))
        return
    }
    postNetworkStatus(request) { resource ->
        if (resource.isSuccess) {
            networkStatusResponse.onSuccess()
        } else {
            networkStatusResponse.onError(Exception(resource.error?.description))
        }
    }
}

/**
 * Returns the microphone sample body; a successful response without a body counts as an error.
 */
fun XLedClient?.micSample(response: MicSampleResponseListener) {
    if (this == null) {
        response.onError(Exception("Client is null"))
        return
    }
    micSample { resource ->
        if (resource.isSuccess) {
            val body = resource.data
            if (body != null) {
                response.onSuccess(body)
            } else {
                response.onError(Exception("Body is null"))
            }
        } else {
            response.onError(Exception(resource.error?.description ?: ""))
        }
    }
}

/**
 * Passes the timer data through even when it is null; only a failed request is reported as an
 * error.
 */
fun XLedClient?.getTimer(listener: TimerResponseListener) {
    if (this == null) {
        listener.onError(Exception("client is null"))
        return
    }
    getTimer { resource ->
        if (resource.isSuccess) {
            listener.onSuccess(resource.data)
        } else {
            listener.onError(Exception(resource.error?.description ?: "get timer generic error"))
        }
    }
}

/**
 * Reports brightness, falling back to 100. Example: mode DISABLED gives 100 whatever the value;
 * any other mode with value 40 gives 40; a null value or null data gives 100.
 */
fun XLedClient?.getBrightness(listener: BrightnessResponseListener) {
    if (this == null) {
        listener.onError(Exception("client is null"))
        return
    }
    getBrightness { resource ->
        if (resource.isSuccess) {
            val data = resource.data
            val brightness = if (data != null && data.mode != BrightnessMode.DISABLED) data.value ?: 100 else 100
            listener.onSuccess(brightness)
        } else {
            listener.onError(Exception(resource.error?.description ?: "get brightness generic error"))
        }
    }
}

/**
 * Unwraps the fwVersion field of the response body; callers such as checkFirmware rely on this for
 * both the cache and the comparison.
 */
fun DeviceClient?.getFirmwareVersion(response: FwVersionResponseListener) {
    if (this == null) {
        response.onError(Exception("client is null"))
        return
    }
    getFirmwareVersion { resource ->
        if (resource.isSuccess) {
            val body = resource.data
            if (body != null) {
                response.onSuccess(body.fwVersion)
            } else {
                response.onError(Exception("Body is null"))
            }
        } else {
            response.onError(Exception(resource.error?.description))
        }
    }
}

/**
 * Sends the LED configuration request and reports plain success or the error description.
 */
@Suppress("UNUSED")
fun XLedClient?.setLedConfig(request: LedConfigRequest, response: GenericResponseListener) {
    if (this == null) {
        response.onError(Exception("Client is null"))
        return
    }
    setLedConfig(request) { resource ->
        if (resource.isSuccess) {
            response.onSuccess()
        } else {
            response.onError(Exception(resource.error?.description ?: ""))
        }
    }
}

/**
 * A successful response without a body is reported as "response is null".
 */
fun XLedClient?.getNetworkStatus(networkStatusResponse: GetNetworkStatusResponseListener) {
    if (this == null) {
        networkStatusResponse.onError(Exception("Client is null"))
        return
    }
    getNetworkStatus { resource ->
        if (resource.isSuccess) {
            val body = resource.data
            if (body != null) {
                networkStatusResponse.onSuccess(body)
            } else {
                networkStatusResponse.onError(Exception("response is null"))
            }
        } else {
            networkStatusResponse.onError(Exception(resource.error?.description))
        }
    }
}

/**
 * Returns the current music driver body; an empty body on success is an error.
 */
fun XLedClient?.getCurrentMusicDriver(response: GetCurrentMusicDriverListener) {
    if (this == null) {
        response.onError(Exception("Client is null"))
        return
    }
    getCurrentMusicDriver { resource ->
        if (resource.isSuccess) {
            val body = resource.data
            if (body != null) {
                response.onSuccess(body)
            } else {
                response.onError(Exception("response is null"))
            }
        } else {
            response.onError(Exception(resource.error?.description))
        }
    }
}

/**
 * Returns the response body of the driver change, so callers see what the device reports back.
 */
fun XLedClient?.setCurrentMusicDriver(currentMusicDriverRequest: SetCurrentMusicDriverRequest, response: SetCurrentMusicDriverListener) {
    if (this == null) {
        response.onError(Exception("Client is null"))
        return
    }
    setCurrentMusicDriver(currentMusicDriverRequest) { resource ->
        if (resource.isSuccess) {
            val body = resource.data
            if (body != null) {
                response.onSuccess(body)

            } else {
                response.onError(Exception("response is null"))
            }
        } else {
            response.onError(Exception(resource.error?.description))
        }
    }
}

/**
 * Unwraps only the micFilters field of the response body for the listener.
 */
fun XLedClient?.getMicConfig(response: GetMicFiltersResponseListener) {
    if (this == null) {
        response.onError(Exception("Client is null"))
        return
    }
    getMicConfig { result ->
        if (result.isSuccess) {
            val body = result.data
            if (body != null) {
                response.onSuccess(body.micFilters)
            } else {
                response.onError(Exception("Body is null"))
            }
        } else {
            response.onError(Exception(result.error?.description ?: ""))
        }
    }
}

/**
 * On success the listener gets the client's token property (empty string if null), not the
 * response data; the data only needs to be non-null.
 */
fun XLedClient?.postMicConfig(request: MicFilters, response: GenericAuthResponseListener) {
    if (this == null) {
        response.onError(Exception("Client is null"))
        return
    }
    postMicConfig(request) { result ->
        if (result.isSuccess) {
            if (result.data != null) {
                response.onSuccess(token ?: "")
            } else {
                response.onError(Exception("Body is null"))
            }
        } else {
            response.onError(Exception(result.error?.description ?: ""))
        }
    }
}

/**
 * A null client reports "Error set brightness" rather than a null-client message.
 */
fun XLedClient?.setBrightness(request: BrightnessRequest, listener: GenericResponseListener) {
    if (this == null) {
        listener.onError(Exception("Error set brightness"))
        return
    }
    setBrightness(request) { resource ->
        if (resource.isSuccess) {
            listener.onSuccess()
        } else {
            listener.onError(Exception(resource.error?.description ?: "set brightness generic error"))
        }
    }
}

/**
 * Passes the mode data through unchanged, even when it is null.
 */
fun XLedClient?.getLedMode(listener: LedModeResponseListener) {
    if (this == null) {
        listener.onError(Exception("Error get led mode"))
        return
    }
    getLedMode { resource ->
        if (resource.isSuccess) {
            listener.onSuccess(resource.data)
        } else {
            listener.onError(Exception(resource.error?.description ?: "Error"))
        }
    }
}

/**
 * Wraps the name, which may be null, in a SetDeviceNameRequest and reports plain success or
 * failure.
 */
@Suppress("UNUSED")
fun XLedClient?.setDeviceName(name: String?, response: GenericResponseListener) {
    if (this == null) {
        response.onError(Exception("Client is null"))
        return
    }
    postDeviceName(SetDeviceNameRequest(name)) { resource ->
        if (resource.isSuccess) {
            response.onSuccess()
        } else {
            response.onError(Exception(resource.error?.description ?: ""))
        }
    }
}

/**
 * Fire-and-forget logout: the callback is empty, and a null client does nothing.
 */
@Suppress("UNUSED")
fun DeviceClient?.logout() {
    this?.logout { }
}

/**
 * Success also requires a non-null response body; otherwise "response is null" is reported.
 */
fun XLedClient?.setMusicEnabled(musicEnabledRequest: MusicEnabledRequest, response: GenericResponseListener) {
    if (this == null) {
        response.onError(Exception("Client is null"))
        return
    }
    setMusicEnabled(musicEnabledRequest) { resource ->
        if (resource.isSuccess) {
            val body = resource.data
            if (body != null) {
                response.onSuccess()
            } else {
                response.onError(Exception("response is null"))
            }
        } else {
            response.onError(Exception(resource.error?.description))
        }
    }
}

/**
 * Sets the LED mode. JvmOverloads also gives Java an overload without a listener, so every
 * callback uses a safe call and nothing is reported when no listener is given. On success the
 * client's current token, or an empty string, goes to the listener.
 */
@JvmOverloads
fun XLedClient?.setLedMode(request: LedModeRequest, listener: GenericAuthResponseListener? = null) {
    if (this == null) {
        listener?.onError(Exception(ApiError.withMessage("Error during set led mode ->${request.mode}").description))
        return
    }
    setLedMode(request) { resource ->
        if (resource.isSuccess) {
            val token = token ?: ""
            Logger.getInstance().log("Token", "SetLedMode ${request.mode} with token = $token state success", LogLevel.DEBUG)
            listener?.onSuccess(token)
        } else {
            // Tracks whether the error branch already notified the listener, so the generic
            // message below is sent only as a last resort.
            var handled = false

            resource.error?.let { apiError ->
                if (apiError.code == 1104) {
                    Logger.getInstance().log("Token", "SetLedMode ${request.mode} with error code ${apiError.code}", LogLevel.INFO)

                    // Error 1104: switch the device to effect mode with effect 0 instead
                    val journeyModeRequest = LedModeRequest(LedMode.EFFECT)
                    journeyModeRequest.effectId = 0
                    // The fallback is sent once, and its result is reported directly; a second
                    // failure is not retried. Its lambda parameter shadows the outer resource.
                    setLedMode(journeyModeRequest) { resource ->
                        if (resource.isSuccess) {
                            val token = token ?: ""
                            Logger.getInstance().log("Token", "SetLedMode ${request.mode} with token = $token state success with preset effect", LogLevel.DEBUG)
                            listener?.onSuccess(token)
                        } else {
                            listener?.onError(Exception(resource.error?.description ?: "Error"))
                        }
                    }

                    handled = true
                } else {
                    Timber.e(apiError.description)
                    listener?.let {
                        it.onError(Exception(apiError.description))
                        // The flag is set only when a listener exists. With no listener, the
                        // generic branch below is also a no-op.
                        handled = true
                    }
                }
            }

            // Reached when the error is null, or when a non-1104 error arrived with no listener;
            // the message then names the requested mode.
            if (!handled) {
                listener?.onError(Exception("Error during set led mode ->${request.mode}"))
            }
        }
    }
}

/**
 * Retries setTimer until it succeeds or retries runs out. With the default of 3, the request can
 * be sent four times, and the last attempt's exception is passed on.
 */
@JvmOverloads
fun XLedClient?.setTimerWithRetry(request: TimerRequest, listener: GenericResponseListener, retries: Int = 3) {
    if (this == null) {
        listener.onError(Exception("Error set timer"))
        return
    }
    // This call resolves to the setTimer extension above, which takes a GenericResponseListener,
    // rather than the client's lambda-based method.
    setTimer(request, object : GenericResponseListener {
        override fun onSuccess() {
            listener.onSuccess()
        }

        override fun onError(exception: Exception?) {
            if (retries == 0) {
                listener.onError(exception)
            } else {
                // The qualified receiver is needed because inside the anonymous listener this
                // refers to the listener, not the client.
                this@setTimerWithRetry.setTimerWithRetry(request, listener, retries - 1)
            }
        }
    })
}
