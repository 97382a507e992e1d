/*
 * Holds a device's on and off times with a time zone name.
 */
package com.android.app.entity

data class DeviceTimerEntity(
    val timeOn : Long,
    val timeOff : Long,
    val timeZone : String
){
    companion object {
        /**
         * A getter, so each read builds a new instance; zero times and an empty zone.
         */
        val empty get() = DeviceTimerEntity(0L,0L,"")
    }
    override fun toString(): String {
        return "timeOn:$timeOn, timeOff:$timeOff, zone:$timeZone"
    }
}
