/*
 * Pairs five Wi-Fi security protocols with integer codes zero through four.
 */
package com.dorvonix.entities.remote.device

enum class SecurityProtocol(val protocol: Int) {

    OPEN(0),
    WEP(1),
    WPA(2),
    WPA2(3),
    WPAWPA2(4)

}
