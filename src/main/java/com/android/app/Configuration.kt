/*
 * Groups app-wide constants: debug switches, two discovery durations, a fallback broadcast
 * address, three UDP ports and several URL or folder strings.
 */
package com.android.app

object Configuration {
    /**
     * Declared as a plain val rather than const, so reads go through the getter instead of being
     * inlined at each use.
     */
    val DEBUG: Boolean = false
    
    const val DEBUG_TIMING: Boolean = false
    
    const val DISCOVERY_TIME: Long = 14000L
    
    const val DISCOVERY_TIME_DISCOVERY: Long = 20000L
    
    const val FALLBACK_BROADCAST: String = "255.255.255.255"
    
    const val PLAY_STORE_URL: String = "https://play.google.com/store/apps/details?id=com.example.lights"
    
    const val UDP_PORT: Int = 5555
    
    const val UDP_PORT_MUSIC: Int = 5556
    
    const val UDP_PORT_STREAMING: Int = 7777
    
    const val URL_CONFIG: String = ""
    
    const val firmwareBaseFolder: String = "xled-firmware"
    
    const val isSilver: Boolean = false
    
    const val supportUrl: String = "https://app-support.example/web-support"
}
