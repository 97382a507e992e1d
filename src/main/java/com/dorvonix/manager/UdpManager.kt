/*
 * Splits a block of LED bytes into UDP datagrams of at most 900 payload bytes each, prefixing each
 * one with a protocol id, the auth token and protocol-specific marker bytes, then sends them in
 * order to one host. The data flows send → getBytesPortions → the protocol two or protocol three
 * builders → sendByteArray. A single DatagramChannel is shared by all sends; it is opened lazily
 * under a mutex, and stop() closes it so that the next send reopens it.
 */
package com.dorvonix.manager

import com.android.app.Configuration
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.floor
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

@Singleton
class UdpManager @Inject constructor() {

    /**
     * Serializes lazy channel creation and each send, so concurrent callers never open two
     * channels or interleave on one.
     */
    private val mutex = Mutex()
    private var channel: DatagramChannel? = null

    companion object {
        const val MAX_BYTE_SIZE = 900
        private const val TAG = "UDPManager"
    }

    /**
     * Protocol two marker byte: 0 flags the first packet of a frame and 2 flags every later one,
     * so the receiver can tell where a frame starts.
     */
    private fun getHeadersForProtocolTwo(
        header: MutableList<Byte>,
        isFirst: Boolean
    ): MutableList<Byte> {
        val result = mutableListOf<Byte>()
        result.addAll(header)
        if (isFirst) {
            result.add(0.toByte())
        } else {
            result.add(2.toByte())
        }

        return result
    }

    /**
     * Builds the header as protocol id, token, then 0, 0 and the packet index; the local
     * protocolId here is the constant 0, not the caller's id.
     */
    private fun getHeadersForProtocolThree(
        counterOffset: Int,
        maxSize: Int,
        header: MutableList<Byte>
    ): MutableList<Byte> {
        val result = mutableListOf<Byte>()
        val protocolId = 0
        // Packet index from the byte offset; start 1800 with maxSize 900 gives 2. toByte keeps
        // only the low 8 bits, so indexes above 127 come out negative.
        val offset = (counterOffset / maxSize).toByte()
        result.addAll(header)
        result.add(protocolId.toByte())
        result.add(0.toByte())
        result.add(offset)

        return result
    }

    private fun addPortion(
        header: MutableList<Byte>,
        isFirst: Boolean,
        ledsList: MutableList<Byte>,
        start: Int,
        end: Int,
        resultList: MutableList<ByteArray>
    ) {
        val headers = getHeadersForProtocolTwo(header, isFirst)
        headers.addAll(ledsList.subList(start, end))
        resultList.add(headers.toByteArray())
    }

    /**
     * Walks the LEDs in maxSize steps, and the last chunk takes whatever remains; 2000 bytes with
     * maxSize 900 give chunks of 900, 900 and 200.
     */
    private fun addPortionsForProtocolTwo(
        leds: ByteArray,
        maxSize: Int,
        header: MutableList<Byte>,
        resultList: MutableList<ByteArray>
    ) {
        var start = 0
        var end: Int
        while (start < leds.size) {
            end = (start + maxSize).coerceAtMost(leds.size)
            // Only the chunk starting at 0 gets the first-packet marker.
            addPortion(header, start == 0, leds.toMutableList(), start, end, resultList)
            start = end
        }
    }

    private fun addPortionsForProtocolThree(
        leds: ByteArray,
        maxSize: Int,
        header: MutableList<Byte>,
        resultList: MutableList<ByteArray>
    ) {
        var start = 0
        var end: Int
        while (start < leds.size) {
            end = (start + maxSize).coerceAtMost(leds.size)
            val headers = getHeadersForProtocolThree(start, maxSize, header)
            headers.addAll(leds.toList().subList(start, end))
            resultList.add(headers.toByteArray())
            start = end
        }
    }

    // Divide  the array of bytes (command) into smaller ones to be sent via UDP
    private fun getBytesPortions(
        protocolId: Int,
        authToken: ByteArray,
        leds: ByteArray,
        bytePerLed: Int
    ): MutableList<ByteArray> {
        // The shared prefix is the protocol id byte followed by the auth token; each builder
        // copies it, so this list itself is never modified.
        val headerData = mutableListOf<Byte>()
        headerData.add(protocolId.toByte())
        headerData.addAll(authToken.toList())

        val pixelMultiplier = bytePerLed.toDouble()
        // Rounds 900 down to a whole number of LEDs so that no LED is split across packets; 3
        // bytes per LED gives 900, while 7 gives floor(128.57) = 128 LEDs, which is 896.
        val bytesPerPacket = (floor(MAX_BYTE_SIZE / pixelMultiplier) * pixelMultiplier).toInt()

        val resultList = mutableListOf<ByteArray>()
        // If the leds size fot into one command send it otherwise split
        if (leds.size <= bytesPerPacket) {
            // Any id other than 0x03 uses the protocol two layout.
            val headers = when (protocolId) {
                0x03 -> getHeadersForProtocolThree(0, bytesPerPacket, headerData)
                0x02 -> getHeadersForProtocolTwo(headerData, true)
                else -> getHeadersForProtocolTwo(headerData, true)
            }
            headers.addAll(leds.toList())
            resultList.add(headers.toByteArray())
        } else {
            when (protocolId) {
                0x03 -> addPortionsForProtocolThree(leds, bytesPerPacket, headerData, resultList)
                0x02 -> addPortionsForProtocolTwo(leds, bytesPerPacket, headerData, resultList)
                else -> addPortionsForProtocolTwo(leds, bytesPerPacket, headerData, resultList)
            }
        }

        return resultList
    }

    /**
     * Splits the LED data into UDP packets prefixed with the protocol header
     * and sends them one after another to the device.
     */
    suspend fun send(
        authTokenArray: ByteArray,
        bytes: ByteArray,
        bytePerLed: Int,
        hostAddress: String?,
        protocolId: Int = 0x02
    ) {

        // Packets are sent one after another; a failed packet is logged inside sendByteArray and
        // the remaining packets are still attempted.
        val list = getBytesPortions(protocolId, authTokenArray, bytes, bytePerLed)

        list.forEach { item ->
            sendByteArray(hostAddress, item)
        }
    }

    private suspend fun sendByteArray(hostAddress: String?, data: ByteArray?) {
        // A null host or null data is silently skipped rather than treated as an error.
        if (hostAddress == null || data == null) {
            return
        }

        try {
            mutex.withLock {
                if (channel == null) {
                    Timber.tag(TAG).e("Creating new channel")
                    val newChannel = DatagramChannel.open()
                    // In non-blocking mode, DatagramChannel.send returns 0 without sending when
                    // there is no room, so a datagram can be dropped without an exception.
                    newChannel.configureBlocking(false)
                    channel = newChannel
                }

                val buffer: ByteBuffer = ByteBuffer.wrap(data)
                val addr = InetSocketAddress(hostAddress, Configuration.UDP_PORT_STREAMING)
                channel?.send(buffer, addr)
            }
        } catch (error: Throwable) {
            // Every failure, including a bad host or a closed channel, is logged and swallowed, so
            // send never throws to its caller.
            Timber.tag(TAG).e(error, "Failed to send data")
        }
    }

    @Throws(IOException::class)
    fun stop() {
        channel?.let { channel ->
            Timber.tag(TAG).e("Closing the channel")
            channel.close()
            // Clearing the field makes the next sendByteArray open a fresh channel.
            this.channel = null
        }
    }
}
