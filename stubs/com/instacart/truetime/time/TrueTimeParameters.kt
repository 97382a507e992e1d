// Stand-in for com.instacart.truetime.time.TrueTimeParameters of the TrueTime library (not on
// Maven Central): only the builder members PreciseClockService calls.
package com.instacart.truetime.time

class TrueTimeParameters private constructor(
    val ntpHostPool: List<String>,
    val connectionTimeoutInMillis: Int,
    val strictNtpMode: Boolean,
) {
    class Builder {
        private var ntpHostPool: List<String> = listOf("time.google.com")
        private var connectionTimeoutInMillis: Int = 30_000
        private var strictNtpMode: Boolean = true

        fun ntpHostPool(ntpHostPool: ArrayList<String>) = apply { this.ntpHostPool = ntpHostPool.toList() }

        fun connectionTimeoutInMillis(millis: Int) = apply { connectionTimeoutInMillis = millis }

        fun strictNtpMode(strictNtpMode: Boolean) = apply { this.strictNtpMode = strictNtpMode }

        fun buildParams() = TrueTimeParameters(ntpHostPool, connectionTimeoutInMillis, strictNtpMode)
    }
}
