/*
 * Checks that UDPManager.getBytesPortions splits a 1500-byte LED buffer into real-time packets,
 * and that LedDevice.readRtPacket parses them back into protocol, token, offset and data. Both
 * tests share one UDPManager built on the Robolectric application, one 8-byte token and one
 * buffer. Each test reads the packets back with the token length and the bytes per LED it gave to
 * the split.
 */
package com.android.app.manager.network

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.device.LedDevice

/** The real-time packets the app's UDPManager builds, as the device stand-in reads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RtFrameHeaderTest {

    private val udpManager = UDPManager(RuntimeEnvironment.getApplication())
    private val token = byteArrayOf(11, 22, 33, 44, 55, 66, 77, 88)
    // 500 RGB LEDs: more than one 900-byte packet
    private val leds = ByteArray(1500) { (it % 251).toByte() }

    @Test
    fun protocol2_firstPacketThenTheRest() {
        // The assertions below expect two packets: the first 900 bytes at offset 0, and the
        // remaining 600 bytes at offset 900.
        val packets = udpManager.getBytesPortions(2, token, leds, 3)
        assertEquals(2, packets.size)
        // The !! turns a null result from the parser into a test failure.
        val first = LedDevice.readRtPacket(packets[0], packets[0].size, token.size, 3)!!
        val rest = LedDevice.readRtPacket(packets[1], packets[1].size, token.size, 3)!!
        assertEquals(2, first.protocol)
        assertArrayEquals(token, first.token)
        assertEquals(0, first.offset)
        assertEquals(900, first.data.size)
        assertEquals(900, rest.offset)
        assertArrayEquals(leds.copyOfRange(900, 1500), rest.data)
    }

    @Test
    fun protocol3_chunksCarryTheirIndex() {
        // RGBW: 4 bytes a LED, so a chunk is 225 LEDs (900 bytes)
        val packets = udpManager.getBytesPortions(3, token, leds, 4)
        assertEquals(2, packets.size)
        val second = LedDevice.readRtPacket(packets[1], packets[1].size, token.size, 4)!!
        assertEquals(3, second.protocol)
        assertArrayEquals(token, second.token)
        // The offset is compared in bytes, as in the protocol 2 test, even though this packet is
        // the second chunk.
        assertEquals(900, second.offset)
        assertArrayEquals(leds.copyOfRange(900, 1500), second.data)
    }
}
