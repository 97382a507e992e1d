// Stand-in for com.instacart.truetime.time.TrueTimeImpl of the TrueTime library (not on Maven
// Central). It asks no NTP server: sync() records the call and now() gives the system clock, as
// the library does in non-strict mode before a sync has finished.
package com.instacart.truetime.time

import java.util.Date

class TrueTimeImpl(private val params: TrueTimeParameters) {

    @Volatile
    private var synced = false

    fun sync() {
        synced = true
    }

    fun hasTheTime(): Boolean = synced

    fun now(): Date = Date()
}
