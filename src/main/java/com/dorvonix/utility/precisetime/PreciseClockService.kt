/*
 * Wraps a TrueTime client that takes network time from a pool of three public NTP hosts with a
 * five-second connection timeout.
 */
package com.dorvonix.utility.precisetime

import com.instacart.truetime.time.TrueTimeImpl
import com.instacart.truetime.time.TrueTimeParameters

import java.util.Date

import javax.inject.Inject

class PreciseClockService @Inject constructor(){
    private val trueTime = TrueTimeImpl(
        TrueTimeParameters.Builder()
            .ntpHostPool(
                arrayListOf(
                    "pool.ntp.org",
                    "time.google.com",
                    "time.apple.com"
                )
            )
            .connectionTimeoutInMillis(5000)
            .strictNtpMode(false)
            .buildParams()
    )

    init {
        // Sync begins as soon as the service is constructed; sync() can be called again later to
        // refresh it.
        trueTime.sync()
    }

    fun currentTime(): Date {
        return trueTime.now()
    }

    fun sync(){
        trueTime.sync()
    }
}
