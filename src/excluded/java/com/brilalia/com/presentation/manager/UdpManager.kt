/*
 * Splits an LED byte frame into UDP packets and sends them to port 7777 on a host. Each packet
 * starts with the protocol version byte and the token. getBytesPortions picks the layout: version
 * 3 adds a code byte, a zero and a band index and cuts as many bands as needed, while other
 * versions add one flag byte and produce at most two packets. One DatagramSocket is created
 * lazily, reused by every send and discarded by stop.
 */
package com.brilalia.com.presentation.manager

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.floor

@Singleton
class UdpManager @Inject constructor() {

    companion object {
        /**
         * Caps the LED payload per packet; header bytes are not counted.
         */
        const val MAX_BYTE_SIZE = 900
    }

    private var socket: DatagramSocket? = null

    private fun getHeadersForProtocolTwo(
        header: List<Byte>,
        isFirst: Boolean
    ): MutableList<Byte> {
        // Marks the first packet with 0 and the continuation packet with 2.
        val secondByteForUdp: Byte = if (isFirst) 0x00 else 0x02
        val headerPortion: MutableList<Byte> = mutableListOf()
        headerPortion.addAll(header)
        headerPortion.add(secondByteForUdp)
        return headerPortion
    }

    private fun getHeadersForProtocolThree(
        counterOffset: Int,
        maximumBandSize: Int,
        protocolHeader: List<Byte>
    ): MutableList<Byte> {
        val udpHeaderBytes: MutableList<Byte> = mutableListOf()

        // The band index comes from the byte offset, so offset 1800 with band 900 gives 2; toByte
        // wraps indexes above 127 into negative bytes.
        val (code, index) =
            Pair(
                0,    //code
                (counterOffset / maximumBandSize).toByte() //index
            )


        udpHeaderBytes.addAll(protocolHeader)
        udpHeaderBytes.add(code.toByte())
        udpHeaderBytes.add(0)
        udpHeaderBytes.add(index)

        return udpHeaderBytes
    }

    private fun addPortion(
        protocolHeader: List<Byte>, isFirst: Boolean,
        ledsList: List<Byte>, fromIndex: Int,
        toIndex: Int, bytes: MutableList<ByteArray>
    ) {
        val headerPortion = getHeadersForProtocolTwo(protocolHeader, isFirst)
        val ledList = ledsList.subList(fromIndex, toIndex)
        headerPortion.addAll(ledList)
        bytes.add(headerPortion.toByteArray())
    }

    private fun addPortionsForProtocolTwo(
        preparedLeds: ByteArray,
        maximumBandSize: Int, protocolHeader: List<Byte>,
        bytes: MutableList<ByteArray>
    ) {
        val ledsList: List<Byte> = preparedLeds.toList()
        // Sends one band and then all remaining bytes in a single second packet; 2400 bytes with
        // band 900 give 900 and then 1500.
        val firstEndIndex = maximumBandSize
        addPortion(
            protocolHeader,
            true, ledsList, 0,
            if (firstEndIndex > preparedLeds.size) preparedLeds.size else firstEndIndex,
            bytes
        )
        if (firstEndIndex < preparedLeds.size) {
            addPortion(
                protocolHeader,
                false, ledsList, firstEndIndex, preparedLeds.size, bytes
            )
        }
    }

    private fun addPortionsForProtocolThree(
        preparedLeds: ByteArray,
        maximumBandSize: Int, protocolHeader: List<Byte>,
        bytes: MutableList<ByteArray>
    ) {
        var startOffset = 0
        val ledsList: List<Byte> = preparedLeds.toList()

        // Cuts consecutive bands until the frame is consumed; 2400 bytes with band 900 give
        // offsets 0, 900 and 1800, indexes 0 to 2, and a final band of 600 bytes.
        while (startOffset < preparedLeds.size) {
            val nextBandSize = startOffset + maximumBandSize
            val currentBandSize =
                if (nextBandSize > preparedLeds.size) preparedLeds.size else nextBandSize
            val ledList = ledsList.subList(startOffset, currentBandSize)
            val headerPortion =
                getHeadersForProtocolThree(startOffset, maximumBandSize, protocolHeader)
            headerPortion.addAll(ledList)
            try {
                val data = headerPortion.toByteArray()
                bytes.add(data)
            } catch (e: Throwable) {

            }
            startOffset = nextBandSize
        }
    }

    private fun getBytesPortions(
        udpProtocolVersion: Int,
        token: ByteArray,
        preparedLeds: ByteArray,
        bytesPerLed: Int
    ): List<ByteArray> {
        val protocolHeader: MutableList<Byte> =
            mutableListOf()  //protocol, token
        protocolHeader.add(udpProtocolVersion.toByte())
        protocolHeader.addAll(token.toList())

        // Largest packet payload that holds whole LEDs
        val chunkedSize = (floor(MAX_BYTE_SIZE / bytesPerLed.toDouble()) * bytesPerLed).toInt()

        val bytes = mutableListOf<ByteArray>()

        when {
            // With bytesPerLed 3 or 4 the band is 900 bytes, and with 7 it is 128 × 7 = 896;
            // frames no larger than that go out as one packet.
            preparedLeds.size > chunkedSize -> {
                //too big band size
                when (udpProtocolVersion) {
                    2 -> {
                        addPortionsForProtocolTwo(
                            preparedLeds,
                            chunkedSize, protocolHeader, bytes
                        )
                    }
                    3 -> {
                        addPortionsForProtocolThree(
                            preparedLeds,
                            chunkedSize, protocolHeader, bytes
                        )
                    }
                    else -> {
                        addPortionsForProtocolTwo(
                            preparedLeds,
                            chunkedSize, protocolHeader, bytes
                        )
                    }
                }
            }
            else -> when (udpProtocolVersion) {
                // A single version 3 packet uses offset 0 and therefore band index 0.
                3 -> {
                    val headerPortion =
                        getHeadersForProtocolThree(0, chunkedSize, protocolHeader)
                    headerPortion.addAll(preparedLeds.toList())
                    bytes.add(headerPortion.toByteArray())
                }
                2 -> {
                    val headerPortion = getHeadersForProtocolTwo(protocolHeader, true)
                    headerPortion.addAll(preparedLeds.toList())
                    bytes.add(headerPortion.toByteArray())
                }
                else -> {
                    val headerPortion = getHeadersForProtocolTwo(protocolHeader, true)
                    headerPortion.addAll(preparedLeds.toList())
                    bytes.add(headerPortion.toByteArray())
                }

            }
        }

        return bytes
    }

    /**
     * A null host sends nothing. The socket is created unbound, so the first send binds it to an
     * ephemeral local port.
     */
    private fun sendByteArray(devHostname: String?, dataArray: ByteArray) {
        if (devHostname != null) {

            if (socket == null || socket!!.isClosed) {
                socket = DatagramSocket(null)
                socket?.broadcast = false
                socket?.reuseAddress = false
                socket?.trafficClass = 4
                socket?.soTimeout = 0
            }

            // The send buffer is resized to each packet before it is sent.
            socket?.sendBufferSize = dataArray.size


            val datagramPacket =
                DatagramPacket(dataArray, dataArray.size, InetAddress.getByName(devHostname), 7777)
            socket?.send(datagramPacket)
        }

    }

    /**
     * Closing here makes the next sendByteArray open a fresh socket.
     */
    fun stop() {
        socket?.close()
        socket = null
    }

    /**
     * Socket and resolution IOExceptions propagate, so a failure partway through leaves earlier
     * packets of the frame already sent.
     */
    @Throws(IOException::class)
    fun send(
        authTokenArray: ByteArray,
        bytes: ByteArray,
        bytePerLed: Int,
        hostAddress: String?,
        protocol: Int = 2
    ) {
        val portions = getBytesPortions(
            protocol, authTokenArray,
            bytes, bytePerLed
        )
        portions.forEach { sendByteArray(hostAddress, it) }
    }
}
