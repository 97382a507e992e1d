/*
 * Builds a diagnostic report for a single log event and sends it to the cloud repository on a
 * background coroutine. sendReport gathers context into a header: OS release, IP address, the
 * selected device's product identifier and firmware, the user id and the background flag. It wraps
 * that header with the message, HTTP details and a timestamp, then passes it to
 * cloudAuthRepository.logs. The device helpers read the current selection while the coroutine
 * runs, not at the moment sendReport is called.
 */
package com.dorvonix.manager

import android.content.Context
import android.os.Build
import com.android.app.DorvonixApplication
import com.android.app.di.ApplicationScope
import com.android.app.repository.CloudAuthRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.UserRepository
import com.android.app.utils.NetworkUtils
import com.dorvonix.entities.LogEntity
import com.dorvonix.entities.LogHeaderEntity
import com.dorvonix.logger.LogLevel
import com.dorvonix.ext.OkHttpException
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class SenderManagerImpl @Inject constructor(
    @ApplicationContext private val appContext: Context,
    @ApplicationScope private val externalScope: CoroutineScope,
    private val cloudAuthRepository: CloudAuthRepository,
    private val userRepository: UserRepository,
    private val deviceRepository: DeviceRepository,
) : SenderManager {

    private val logsFile = File(appContext.cacheDir.toString() + File.separator + "report-logs.txt")

    // A group reports the firmware versions of all its member devices, comma-separated.
    private suspend fun getFirmware(): String {
        return deviceRepository.getSelectedObjectNoFlow().run {
            // An empty group gives "" rather than null: takeIf turns the empty list into null, and
            // orEmpty maps that back to "". For example, firmwares ["1.0", "1.1"] become "1.0,
            // 1.1".
            if (isGroup) {
                groupDevices.map { it.firmwareVersion }
                    .takeIf { it.isNotEmpty() }
                    ?.joinToString()
                    .orEmpty()
            } else {
                firmwareVersion
            }
        }
    }

    private suspend fun getPrdName(): String {
        // For a group, the group id fills the product-name slot. For a single device, its product
        // code does.
        return deviceRepository.getSelectedObjectNoFlow()
            .run { if (isGroup) groupId else productCode }
    }

    private fun getTimestamp(): String {
        return try {
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe
            // and several IO coroutines can call this at once. If formatting fails, the report is
            // still sent with an empty timestamp.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
            sdf.format(Date())
        } catch (e: Exception) {
            ""
        }
    }

    private fun writeToFile(logLevel: String, message: String) {
        runCatching {
            logsFile.appendText("[$logLevel] $message\n")
        }
    }

    override fun sendReport(logLevel: LogLevel, tag: String?, message: String, t: Throwable?) {
        // The caller returns at once. All work runs on the application scope with the IO
        // dispatcher, and any failure is only printed, never passed back to the caller.
        externalScope.launch(Dispatchers.IO) {
            try {
                // With no tag, the simple class name of the throwable's top stack frame is used,
                // so com.x.Foo becomes "Foo". If that is missing too, the message is sent without
                // a prefix.
                val _tag = tag ?: t?.stackTrace?.firstOrNull()?.className?.substringAfterLast('.')
                val _message = _tag?.let { "$it: $message" } ?: message
                // Both url and the error code stay null unless t is an OkHttpException.
                val url = (t as? OkHttpException)?.url
                val httpErrorCode = (t as? OkHttpException)?.httpErrorCode
                val osVersion = Build.VERSION.RELEASE
                val ip = NetworkUtils.getIpAddress().hostAddress
                val productName = getPrdName()
                val firmware = getFirmware()
                // With no user, or no id, this is null.
                val userId = userRepository.getUser()?.id?.toString()
                val isBackground = DorvonixApplication.isBackground

                val header = LogHeaderEntity(
                    osVersion,
                    ip,
                    "3.20.2",
                    userId,
                    OS_TYPE,
                    7256,
                    productName,
                    firmware,
                    isBackground,
                )

                val logEntity = LogEntity(
                    header = header,
                    message = _message,
                    url = url,
                    hcod = httpErrorCode,
                    tag = TAG_TYPE,
                    timestamp = getTimestamp(),
                    lvl = logLevel.name,
                )

                cloudAuthRepository.logs(logEntity)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    companion object {

        private const val OS_TYPE = "and"
        private const val TAG_TYPE = "dorvonix_app"

        private const val TAG = "SenderManager"
    }
}
