/*
 * Two UDP protocol variants, each tied to its integer protocol number.
 */
package com.android.app.entity.scan

enum class UdpProtocol(val value : Int){
    PROTOCOL_TWO(2),
    PROTOCOL_THREE(3)
}
