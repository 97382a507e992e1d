/*
 * Builds and posts log records. A Header with fixed OS and app fields is created once. Each
 * sendReport refreshes that header's runtime fields, wraps it in a MsgLog with level, message,
 * optional URL and HTTP code and a timestamp, and sends it through the Retrofit log API. Every
 * step swallows failures, so a report is dropped rather than thrown.
 */
package com.dorvonix.logger

import android.content.Context
import android.os.Build
import com.dorvonix.DorvonixApplication
import com.dorvonix.logger.bean.Header
import com.dorvonix.logger.bean.MsgLog
import com.dorvonix.network.log.InteractorLogImpl
import com.dorvonix.network.log.RetrofitFactory
import com.dorvonix.network.log.retrofit.INetworkLogRestAPI
import com.dorvonix.util.NetworkUtils
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Date

open class Sender {

    /**
     * Local time with milliseconds and numeric zone offset, or an empty string if formatting
     * fails.
     */
    private fun getTimestamp(): String {
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            sdf.format(Date())
        } catch (ignore: Exception) {
            ""
        }
    }

    private val header : Header = Header()

    init {
        header.osv = Build.VERSION.RELEASE
        header.ver = "3.2.2"
        header.os = Logger.OS_TYPE
        header.bld = 5904
    }

    /**
     * Mutates and returns the one shared header. hst is overwritten only when an address is found;
     * prd and fw are recomputed on each call; uid is fetched only while still null, so the first
     * value is kept.
     */
    private fun processRuntimeHeader(context: Context): Header {
        if (NetworkUtils.getIpAddress() != null) {
            val ipAddress: InetAddress? = NetworkUtils.getIpAddress()
            val hstValue = ipAddress?.hostAddress
            if (hstValue != null) header.hst = hstValue
        }
        header.prd = LoggerUtils.getPrdName(context)
        header.fw = LoggerUtils.getFirmware(context)

        if (header.uid == null) {
            header.uid = DorvonixApplication.dataLayerInstance.userIdentifier
        }
        
        val background = DorvonixApplication.instance.isBackground
        header.bkg = background

        return header
    }

    /**
     * If the factory, the API or the call is null, nothing is sent; otherwise InteractorLogImpl
     * runs the call.
     */
    private fun send(msgLog: MsgLog) {
        try {
            val interactor = RetrofitFactory.getLogInstance()
                ?.getNetworkAPI(INetworkLogRestAPI::class.java)
                ?.sendLog(Logger.TOKEN, msgLog)

            if (interactor != null)
                InteractorLogImpl(interactor)
                    .load()
        } catch (ignore: Throwable) {
        }
    }

    fun sendReport(context: Context, logLevel: String, message: String, url: String? = null, httpErrorCode: Int? = null) {
        try {
            val msgLog = MsgLog()
            msgLog.header = processRuntimeHeader(context)
            msgLog.message = message
            if (httpErrorCode != null) msgLog.hcod = httpErrorCode
            if (url != null) msgLog.url = url
            msgLog.lvl = logLevel
            msgLog.timestamp = getTimestamp()

            this.send(msgLog)
        } catch (ignore: Throwable) {
        }
    }

}
