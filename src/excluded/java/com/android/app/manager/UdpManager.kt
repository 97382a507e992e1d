/*
 * Splits an LED byte buffer into UDP datagrams and sends them to port 7777 of a given host. Each
 * datagram starts with a header made of the protocol byte and the token bytes, then has
 * protocol-specific bytes, then a slice of the LED data. getBytesPortions picks the slicing for
 * protocol 2 or 3, and any other protocol value is sliced like protocol 2. One socket is shared
 * across sends; it is created on demand and released by stop.
 */
package com.android.app.manager

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.floor

@Singleton
class UdpManager @Inject constructor() {

    /**
     * Created lazily by sendByteArray, and created again if it is null or closed.
     */
    private var socket: DatagramSocket? = null

    /**
     * Protocol 2 appends one position byte to the header: 0 marks the first packet and 2 marks the
     * second.
     */
    private fun getHeadersForProtocolTwo(header: List<Byte>, isFirst: Boolean): MutableList<Byte> {
        val result = mutableListOf<Byte>()
        val position = if (isFirst) 0 else 2
        result.addAll(header)
        result.add(position.toByte())

        return result
    }

    /**
     * Protocol 3 appends two zero bytes and then a packet index. For example, offset 1800 with 900
     * bytes per packet gives index 2.
     */
    private fun getHeadersForProtocolThree(
        counterOffset: Int,
        leDCountInOnePacket: Int,
        header: List<Byte>,
    ): MutableList<Byte> {
        val result = mutableListOf<Byte>()
        result.addAll(header)
        result.add(0.toByte())
        result.add(0.toByte())
        result.add((counterOffset / leDCountInOnePacket).toByte())

        return result
    }


    /**
     * Builds one protocol-2 datagram from the header, the position byte and ledsList[start, end).
     */
    private fun addPortion(
        header: List<Byte>,
        isFirst: Boolean,
        ledsList: List<Byte>,
        start: Int,
        end: Int,
        resultList: MutableList<ByteArray>
    ) {
        val headerList = getHeadersForProtocolTwo(header, isFirst)
        headerList.addAll(ledsList.subList(start, end))
        resultList.add(headerList.toByteArray())
    }

    /**
     * Produces at most two datagrams. The first holds up to maxSize bytes, and the second holds
     * every byte from maxSize to the end, however many there are.
     */
    private fun addPortionsForProtocolTwo(
        leds: ByteArray,
        maxSize: Int,
        header: MutableList<Byte>,
        resultList: MutableList<ByteArray>
    ) {
        val ledsList = leds.toList()
        addPortion(header, true, ledsList, 0, if (maxSize > leds.size) leds.size else maxSize, resultList)
        if (maxSize < leds.size) addPortion(header, false, ledsList, maxSize, leds.size, resultList)
    }

    /**
     * Walks the data in maxSize steps, for example 2000 bytes with maxSize 900 gives slices of
     * 900, 900 and 200 at indices 0, 1 and 2.
     */
    private fun addPortionsForProtocolThree(
        leds: ByteArray,
        maxSize: Int,
        header: MutableList<Byte>,
        resultList: MutableList<ByteArray>
    ) {
        val ledsList = leds.toList()
        var offset = 0
        while (offset < leds.size) {
            val window = offset + maxSize

            // Clamps the last window to the buffer end so that subList stays in range.
            val subList = ledsList.subList(offset, if (window > leds.size) leds.size else window)
            val packet = getHeadersForProtocolThree(offset, maxSize, header)
            packet.addAll(subList)

            runCatching { packet.toByteArray() }
                .onSuccess { resultList.add(it) }

            offset = window
        }
    }

    private fun getBytesPortions(protocol: Int, token: ByteArray, leds: ByteArray, bytePerLed: Int): List<ByteArray> {
        val header = mutableListOf<Byte>()
        header.add(protocol.toByte())
        header.addAll(token.toList())

        // Rounds 900 down to a whole number of LEDs: bytePerLed 3 gives 900, and bytePerLed 7
        // gives 128 × 7 = 896.
        val maxSize = (floor(900.0 / bytePerLed.toDouble()) * bytePerLed).toInt()
        val resultList = mutableListOf<ByteArray>()
        // Data that fits in one window is sent as a single packet, with position byte 0 for
        // protocol 2 or index 0 for protocol 3.
        if (leds.size <= maxSize) {
            val headerList = when (protocol) {
                2 -> getHeadersForProtocolTwo(header, true)
                3 -> getHeadersForProtocolThree(0, maxSize, header)
                else -> getHeadersForProtocolTwo(header, true)
            }
            headerList.addAll(leds.toList())
            resultList.add(headerList.toByteArray())
        } else when (protocol) {
            2 -> addPortionsForProtocolTwo(leds, maxSize, header, resultList)
            3 -> addPortionsForProtocolThree(leds, maxSize, header, resultList)
            else -> addPortionsForProtocolTwo(leds, maxSize, header, resultList)
        }

        return resultList
    }

    /**
     * Does nothing if either argument is null.
     */
    private fun sendByteArray(hostAddress: String?, data: ByteArray?) {
        if (hostAddress == null || data == null) return

        socket?.let {
            if (it.isClosed)
            {
                // The socket is created unbound and is bound on its first send.
                socket = DatagramSocket(null).also {
                    it.broadcast = false
                }
                socket?.reuseAddress = false
                socket?.trafficClass = 4
                socket?.soTimeout = 0
            }
        } ?: run {
            socket = DatagramSocket(null).also {
                it.broadcast = false
            }
            socket?.reuseAddress = false
            socket?.trafficClass = 4
            socket?.soTimeout = 0
        }
        // The send buffer is resized to each datagram's length before sending.
        socket?.sendBufferSize = data.size
        val packet: DatagramPacket = DatagramPacket(data, data.size, InetAddress.getByName(hostAddress), 7777)
        socket?.send(packet)
    }

    /**
     * Sends the datagrams one after another in slice order, over the shared socket.
     */
    fun send(
        authTokenArray: ByteArray,
        bytes: ByteArray,
        bytePerLed: Int,
        hostAddress: String?,
        protocol: Int = 2
    ) {
        val datagramBytesList = getBytesPortions(protocol, authTokenArray, bytes, bytePerLed)
        datagramBytesList.forEach { sendByteArray(hostAddress, it) }
    }

    /**
     * A later send creates a new socket.
     */
    fun stop() {
        socket?.close()
        socket = null
    }

    companion object {
        const val MAX_BYTE_SIZE = 900
    }
}
