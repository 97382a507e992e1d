/*
 * Runs UDP endpoint discovery. It stops any session on the given UDPManager, broadcasts one of two
 * fixed discovery payloads, and turns each reply into a host address and a name for a
 * DiscoveryEndpointResponse. Both public methods are synchronized on the instance and also hold
 * mutexDiscovering, so starting and stopping discovery run one at a time.
 */
package com.android.app.manager.network

import java.net.DatagramPacket
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UDPProtocolManager @Inject constructor() {

    companion object {
        const val TAG = "UDPProtocolManager"
        /**
         * Fixed broadcast payloads; the music variant is sent, together with the music port, only
         * when isDorvonixMusic is true.
         */
        private val PACKET_DISCOVER_ENDPOINT = byteArrayOf(
            0x01.toByte(), 0x64.toByte(), 0x69.toByte(), 0x73.toByte(), 0x63.toByte(), 0x6F.toByte(), 0x76.toByte(), 0x65.toByte(), 0x72.toByte()
        )
        private val MUSIC_PACKET_DISCOVER_ENDPOINT = byteArrayOf(
            0x01.toByte(), 0x57.toByte(), 0x48.toByte(), 0x45.toByte(), 0x52.toByte(), 0x45.toByte(), 0x41.toByte(), 0x52.toByte(), 0x45.toByte(), 0x59.toByte(), 0x4F.toByte(), 0x55.toByte()
        )
    }
    private val mutexDiscovering = Any()

    @Synchronized
    fun discoveryEndpoint(udpManager: UDPManager, isDorvonixMusic: Boolean, b: DiscoveryEndpointResponse) {
        // Any earlier session on the same UDPManager is stopped before the new broadcast is
        // started.
        udpManager.stop()

        synchronized(mutexDiscovering) {
            udpManager.asyncSendBroadcast(data = if(isDorvonixMusic) MUSIC_PACKET_DISCOVER_ENDPOINT else PACKET_DISCOVER_ENDPOINT, packetResponse = object : UDPManager.PacketResponse {
                override fun onError(exception: Exception?) {
                    b.onError(exception)
                }
                override fun onPacketReceived(packet: DatagramPacket?) {
                    // UDPManager must deliver a non-null packet here, since the !! throws on null
                    // inside the callback.
                    val networkName = getNameFromUdpPacket(packet!!)
                    b.onDiscoveredEndpoint(packet.address.hostAddress, networkName)
                }
            }, useMusicPort = isDorvonixMusic)
        }
    }
    @Synchronized
    fun stop(udpManager: UDPManager) {
        synchronized(mutexDiscovering) {
            udpManager.stop()
        }
    }

    interface DiscoveryEndpointResponse {
        fun onDiscoveredEndpoint(hostAddress: String?, networkName: String)

        fun onError(exception: java.lang.Exception?)
    }

    private fun getNameFromUdpPacket(packet: DatagramPacket) : String {
        val data = packet.data
        val list = data.toList()
        // Drops the first six bytes of the backing array, decodes the rest as UTF-8 and cuts at
        // the first NUL. For example, six header bytes followed by "Lamp\0\0" yield "Lamp". An
        // array shorter than six bytes makes subList throw.
        return String(list.subList(6, list.size).toByteArray(), Charsets.UTF_8).substringBefore('\u0000')
    }
}
