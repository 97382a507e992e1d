/*
 * Sends UDP datagrams for two jobs: finding hosts by broadcasting a packet and collecting replies,
 * and streaming LED byte data to one known host. Discovery starts in asyncSendBroadcast, which
 * resets the shared flags and the discovery list. sendReceiveBroadcast then sends once to the
 * primary and fallback broadcast addresses and schedules repeated rounds to every cached broadcast
 * address. sendPacket opens a socket for each send, reads replies and reports each new host
 * address once through PacketResponse. Streaming goes through getBytesPortions, which splits LED
 * bytes into portions with headers, and sendBytes, which sends them in order on one reused socket.
 * stop sets stopAll, clears the cached state and shuts down the pool.
 */
package com.dorvonix.core.manager.network

import android.content.Context
import android.os.StrictMode
import android.util.Base64
import com.dorvonix.extension.doAsync
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.util.NetworkUtils
import com.dorvonix.util.TLog
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.floor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object UDPManager {
    /**
     * Shared pool for repeated discovery rounds; sendReceiveBroadcast replaces it on each
     * discovery, and stop or a stopAll check in sendPacket shuts it down and sets it to null.
     */
    private var threadPool: ExecutorService? = Executors.newFixedThreadPool(16)
    /**
     * Read on pool threads inside receive loops; stop sets it and asyncSendBroadcast clears it.
     */
    @Volatile
    private var stopAll = false
    // onError is reported once per discovery; the caller starts a new discovery on each report.
    private val errorReported = AtomicBoolean(false)
    /**
     * Only the streaming send(hostAddress, data) path uses this field; sendPacket declares a local
     * socket of the same name.
     */
    private var socket: DatagramSocket? = null
    /**
     * Set true by asyncSendBroadcast and false by stop; when false, sendPacket drops any send
     * whose target is neither the primary nor the fallback broadcast address.
     */
    private var mReceiving = false
    /**
     * Host addresses already passed to onPacketReceived in the current discovery, guarded by
     * synchronized(this) in sendPacket; emptied by asyncSendBroadcast and set to null by stop.
     */
    private var hostDiscoveryList: MutableList<String>? = null
    private var runningThread: Thread? = null
    /**
     * Upper limit of LED bytes per portion before getBytesPortions rounds it down to whole LEDs;
     * header bytes come on top of it.
     */
    val maxByteSize = 900

    /**
     * Single thread, so work sent here (sendBytes, the first discovery round, send without a
     * dispatcher) runs one task at a time in submission order.
     */
    private val mDispatcher: ExecutorCoroutineDispatcher by lazy {
        val tPool = Executors.newSingleThreadExecutor()
        tPool.asCoroutineDispatcher()
    }

    /**
     * Cached broadcast addresses, filled on the first sendReceiveBroadcast after startup or after
     * stop, which sets it to null.
     */
    internal var ipBroadcast : List<InetAddress>? = null

    /**
     * Protocol two yields at most two portions: the first maxSize bytes with counter 0, then the
     * whole remainder with counter 2, however long it is. With 2000 bytes and maxSize 900 this
     * gives a 900-byte and an 1100-byte payload.
     */
    private fun addPortionsForProtocolTwo(
        leds: ByteArray,
        maxSize: Int,
        header: MutableList<Byte>,
        resultList: MutableList<ByteArray>
    ) {
        val hFromIdx = 0
        val hToIdx = hFromIdx + maxSize

        val ledsList = leds.asList()

        // The end index is clamped so input shorter than maxSize still forms one portion.
        addPortion(
            header, true,
            ledsList, hFromIdx, if (hToIdx > leds.size) leds.size else hToIdx, resultList
        )

        if (hToIdx < leds.size) {
            addPortion(
                header, false,
                ledsList, hToIdx, leds.size, resultList
            )
        }
    }

    private fun addPortion(
        header: MutableList<Byte>, isFirst: Boolean,
        ledsList: List<Byte>, fromIdx: Int, toIdx: Int, resultList: MutableList<ByteArray>
    ) {
        // A new list is built for each portion, so the caller's header list is never changed.
        val hWithCounter = getHeadersForProtocolTwo(header, isFirst)

        hWithCounter.addAll(ledsList.subList(fromIdx, toIdx))
        resultList.add(hWithCounter.toByteArray())
    }

    /**
     * Protocol three cuts the bytes into as many portions as needed, each at most maxSize long.
     * With 2000 bytes and maxSize 900 the ranges are 0–900, 900–1800 and 1800–2000, carrying
     * fragment indexes 0, 1 and 2.
     */
    private fun addPortionsForProtocolThree(
        leds: ByteArray,
        maxSize: Int,
        header: MutableList<Byte>,
        resultList: MutableList<ByteArray>
    ) {
        var startIdx = 0
        val ledsList = leds.asList()

        while (startIdx < leds.size) {
            var endIdx = startIdx + maxSize
            if (endIdx > leds.size) endIdx = leds.size

            val ledsFragment = ledsList.subList(startIdx, endIdx)

            val hWithCounter = getHeadersForProtocolThree(startIdx, maxSize, header)
            hWithCounter.addAll(ledsFragment)

            // A failed conversion drops only that fragment; the loop keeps going.
            runCatching { hWithCounter.toByteArray() }.getOrNull()?.let {
                resultList.add(it)
            }

            // startIdx grows by exactly maxSize until the end, so startIdx / maxSize in the header
            // is the fragment number.
            startIdx = endIdx
        }
    }

    private fun getHeadersForProtocolThree(
        startIdx: Int,
        maxSize: Int,
        header: MutableList<Byte>
    ): MutableList<Byte> {
        // The layout is the header bytes, then 0, 0 and the fragment index; the index is cut to
        // one byte, so it repeats after 256 fragments.
        val hWithCounter = mutableListOf<Byte>()

        // (first counter byte, fragment index)
        val counter = Pair(0, (startIdx / maxSize).toByte())
        hWithCounter.addAll(header)
        hWithCounter.add(counter.first.toByte())
        hWithCounter.add(0)
        hWithCounter.add(counter.second)
        return hWithCounter
    }

    /**
     * The layout is the header bytes plus one counter byte: 0 for the first portion and 2 for the
     * rest.
     */
    private fun getHeadersForProtocolTwo(header: MutableList<Byte>, isFirst: Boolean): MutableList<Byte> {
        val hWithCounter = mutableListOf<Byte>()
        val counter = if (isFirst) 0 else 2
        hWithCounter.addAll(header)
        hWithCounter.add(counter.toByte())
        return hWithCounter
    }

    private fun getHeaders(
        protocol: Int,
        startIdx: Int,
        maxSize: Int,
        header: MutableList<Byte>,
        isFirst: Boolean
    ): MutableList<Byte> {
        // Unknown protocol values get the protocol two form; startIdx and maxSize matter only for
        // protocol three.
        return when (protocol) {
            UdpProtocol.PROTOCOL_TWO.value -> getHeadersForProtocolTwo(header, isFirst)
            UdpProtocol.PROTOCOL_THREE.value -> getHeadersForProtocolThree(startIdx, maxSize, header)
            else -> getHeadersForProtocolTwo(header, isFirst)
        }
    }

    internal fun send(
        data: ByteArray,
        packetResponse: PacketResponse?,
        retry: Boolean,
        dispatcher: CoroutineDispatcher?,
        address: InetAddress,
        useMusicPort: Boolean
    ) {
        // This catch covers only errors while scheduling; errors inside sendPacket are handled
        // there.
        try {
            doAsync(dispatcher ?: mDispatcher) {
                sendPacket(data, packetResponse, retry, address, false, null, useMusicPort)
            }
        } catch (ex: Throwable) {
            TLog.log(this, "Error while sending packet ${ex.message}")
        }
    }


    /**
     * Opens a new socket, sends one datagram and then reads replies. A non-broadcast call does a
     * single receive, while a broadcast call keeps receiving until stopAll is set. Each reply
     * address goes to onPacketReceived only the first time in a discovery.
     */
    internal fun sendPacket(
        data: ByteArray,
        packetResponse: PacketResponse?,
        retry: Boolean,
        ipBroadcast: InetAddress,
        isBroadcast: Boolean,
        runningThread: Executor? = null,
        useMusicPort: Boolean = false
    ) {

        // Also shuts down the executor passed in and the shared pool, so pending discovery rounds
        // stop instead of firing again.
        if (stopAll) {
            runCatching {
                TLog.log(this, "Trying to kill all")
                (runningThread as? ExecutorService)?.shutdownNow()
                threadPool?.shutdownNow()
                threadPool = null
            }
            return
        }

        // The target counts as a broadcast address when the caller says so, or when its text
        // matches the primary or fallback address, ignoring case.
        val canBroadcast = if (isBroadcast) {
            true
        } else {
            val broadcastAddress = NetworkUtils.getBroadcastAddress()
            val fallbackBroadcastAddress = NetworkUtils.getFallbackBroadcastAddress()
            (ipBroadcast.hostAddress.equals(broadcastAddress?.hostAddress, true) || (fallbackBroadcastAddress != null && ipBroadcast.hostAddress.equals(fallbackBroadcastAddress.hostAddress, true)))
        }

        // After stop clears mReceiving, repeated rounds to other cached addresses are skipped, but
        // sends to the two broadcast addresses still go out.
        if (!canBroadcast && !mReceiving) {
            return
        }

        // Lifts the StrictMode thread policy for the current thread, so the blocking socket calls
        // below are not flagged.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

        var socket: DatagramSocket? = null

        runCatching {
            socket = DatagramSocket(null)

            socket?.broadcast = true
            // The socket was just created and is open, so this sets reuseAddress to true.
            socket?.reuseAddress = socket?.isClosed != true
            // Receives time out after 500 ms, so a non-broadcast send's single receive ends and
            // broadcast receive loops get to check stopAll.
            socket?.soTimeout = 500
            socket?.trafficClass = 4 //IPTOS_RELIABILITY
            socket?.receiveBufferSize = 1
            socket?.sendBufferSize = data.size

            // The destination port is chosen by useMusicPort; the datagram carries the whole data
            // array.
            socket?.send(DatagramPacket(data, data.size, ipBroadcast, if (useMusicPort) 5556 else 5555))
            TLog.log(this, "sendReceiveBroadcast() Sending ${data.size} bytes to $ipBroadcast...")

            TLog.log(this, "sendReceiveBroadcast() Sent.")

            // Receive errors, timeouts included, are caught inside this loop and logged, so they
            // never reach onFailure; a broadcast call simply tries to receive again.
            do {
                runCatching {
                    val rBuffer = ByteArray(1024)
                    val receivePacket = DatagramPacket(rBuffer, rBuffer.size)
                    socket?.receive(receivePacket)

                    // Several sends run at once on pool threads and share hostDiscoveryList, so
                    // the check and the add must be atomic.
                    synchronized(this) {
                        // After stop the list is null, so a late reply rebuilds it and is still
                        // reported.
                        if (hostDiscoveryList == null) {
                            hostDiscoveryList = mutableListOf()
                            TLog.log(this, "sendReceiveBroadcast() Receiving ip=${receivePacket.address.hostAddress}")
                            hostDiscoveryList?.add(receivePacket.address.hostAddress)
                            packetResponse?.onPacketReceived(receivePacket)
                        } else {
                            if (hostDiscoveryList?.contains(receivePacket.address.hostAddress) != true) {
                                TLog.log(this, "sendReceiveBroadcast() Receiving ip=${receivePacket.address.hostAddress}")
                                hostDiscoveryList?.add(receivePacket.address.hostAddress)
                                packetResponse?.onPacketReceived(receivePacket)
                            }
                        }
                    }
                    return@runCatching false
                }.getOrElse {
                    Logger.getInstance()?.log(
                        "SendUDP",
                        "SendUDP Error while receiving udp message : ${it.message} ${toJson(it.stackTrace)}",
                        LogLevel.DEBUG
                    )
                    true
                }
            } while ((isBroadcast).and(stopAll.not())) // only broadcast listeners keep receiving

            // Runs only after the loop ends, which for broadcast calls means stopAll was set.
            socket?.close()
        }.onFailure {
            // This path handles only failures outside the receive loop, such as socket setup or
            // the send itself.
            try {
                if (socket?.isClosed != true) {
                    socket?.close()
                }

                if (retry) {
                    // Retry once, unless the failure was a read timeout
                    if (it is SocketTimeoutException) return
                    TLog.log(this, "sendReceiveBroadcast() Error", Exception(it.message, it))
                    // The retry passes retry = false, so a second failure goes to the onError
                    // branch.
                    sendPacket(data, packetResponse, false, ipBroadcast, isBroadcast, runningThread, useMusicPort)
                } else if (errorReported.compareAndSet(false, true)) {
                    packetResponse?.onError(Exception(it.message, it))
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Each call makes its own single-thread executor for one broadcast-mode sendPacket and passes
     * it along so a stopAll check can shut it down; the finally shuts it down once the receive
     * loop ends. Nothing happens when there is no broadcast address.
     */
    private fun sendPacketBroadcast(data: ByteArray, packetResponse: PacketResponse?, retry: Boolean, useMusicPort: Boolean = false) {
        try {
            val broadcastAddress = NetworkUtils.getBroadcastAddress()
            broadcastAddress?.let {
                val pool = Executors.newSingleThreadExecutor()
                pool.asCoroutineDispatcher().run {
                    doAsync(this) {
                        try {
                            sendPacket(data, packetResponse, retry, it, true, this.executor, useMusicPort)
                        } finally {
                            pool.shutdown()
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            TLog.log(this, "Error while sending packet ${ex.message}")
        }
    }

    /**
     * Works like sendPacketBroadcast but targets the fallback broadcast address, on its own
     * executor.
     */
    private fun sendPacketFallbackBroadcast(data: ByteArray, packetResponse: PacketResponse?, retry: Boolean, useMusicPort: Boolean = false) {
        try {
            val fallbackBroadcastAddress = NetworkUtils.getFallbackBroadcastAddress()
            fallbackBroadcastAddress?.let {
                val pool = Executors.newSingleThreadExecutor()
                pool.asCoroutineDispatcher().run {
                    doAsync(this) {
                        try {
                            sendPacket(data, packetResponse, retry, it, true, this.executor, useMusicPort)
                        } finally {
                            pool.shutdown()
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            TLog.log(this, "Error while sending packet ${ex.message}")
        }
    }

    private fun sendReceiveBroadcast(
        data: ByteArray?,
        packetResponse: PacketResponse?,
        retry: Boolean = true,
        useMusicPort: Boolean = false
    ) {
        // Null data or an empty address list sends nothing, not even to the primary broadcast
        // address.
        if (data == null) return
        if (ipBroadcast == null) {
            //to avoid recalculating of available broadcasts all the time;
            ipBroadcast = NetworkUtils.getBroadcastAddresses()
        }

        val list = ipBroadcast
        if (list.isNullOrEmpty()) return

        try {
            sendPacketBroadcast(data, packetResponse, retry, useMusicPort) // Trying main broadcast first
            sendPacketFallbackBroadcast(data, packetResponse, retry, useMusicPort) // Trying fallback broadcast

            //MAX 5 retries. if list has 2 or below sending retry count won't be limited
            val maxRetries = if (list.size > 2) 5 else Int.MAX_VALUE
            var currentRetries = 0

            // Shutting down the old pool cancels rounds still queued from an earlier discovery
            // before new ones are scheduled.
            threadPool?.shutdownNow()
            threadPool = null
            threadPool = Executors.newFixedThreadPool(16)

            var runnable: (() -> Unit)? = null
            // Each run of the runnable first schedules its next run on the pool, then calls send
            // for every cached address. Because the check is <=, with three or more addresses
            // there are seven rounds: the first run plus six scheduled ones as currentRetries goes
            // from 0 to 6. With two or fewer addresses, rounds repeat until the pool is shut down.
            threadPool?.asCoroutineDispatcher()?.let { dispatcher ->
                runnable = {
                    try {
                        if (currentRetries <= maxRetries) {
                            currentRetries++
                            runnable?.let { doAsync(dispatcher, 10, it) }
                        }

                        // ipBroadcast is read again on each round, so once stop sets it to null
                        // the rounds send nothing.
                        ipBroadcast?.let {
                            if (!it.isNullOrEmpty()) {
                                for (j in 0..it.size - 1) {

                                    send(data, packetResponse, retry, dispatcher, it[j], useMusicPort)
                                }
                            }
                        }
                    } catch (ex: Throwable) {
                        TLog.log(this, "sendBroadcastError", ex)
                    }
                }

                // Only the first round runs on mDispatcher; later rounds run on the pool.
                runnable?.let { doAsync(mDispatcher, run = it) }
            }
        } catch (ex: Throwable) {
            TLog.log(this, "sendBroadcastError", ex)
        }
    }


    /**
     * Sends one datagram on the calling thread; any failure is logged and not passed to the
     * caller.
     */
    internal fun syncSend(hostAddress: String?, byteArray: ByteArray?) {
        try {
            TLog.log(this, "udp sending packet size ${byteArray?.size ?: 0} ")
            send(hostAddress, byteArray)
        } catch (ex: Throwable) {
            TLog.log(this, "Error while sending packet ${ex.message}")
        }
    }

    @JvmOverloads
    fun asyncSendBroadcast(
        data: ByteArray?,
        packetResponse: PacketResponse?,
        context: Context?,
        useMusicPort: Boolean = false
    ) {
        try {
            mReceiving = true
            stopAll = false
            errorReported.set(false)
            hostDiscoveryList = mutableListOf()
            sendReceiveBroadcast(data, packetResponse, useMusicPort = useMusicPort)
        } catch (ex: Throwable) {
            TLog.log(this, "Error while sending packet ${ex.message}")
        }
    }

    fun getBytesPortions(
        protocol: Int = 2,
        token: String,
        leds: ByteArray,
        bytePerLed: Int
    ): MutableList<ByteArray> {
        // The token is decoded from Base64 without line wrapping, and the bytes go to the
        // ByteArray overload.
        val tokenBytes = Base64.decode(token, Base64.NO_WRAP)
        return getBytesPortions(protocol, tokenBytes, leds, bytePerLed)
    }

    fun getBytesPortions(
        protocol: Int = 2,
        token: ByteArray,
        leds: ByteArray,
        bytePerLed: Int
    ): MutableList<ByteArray> {
        // Each portion begins with the protocol byte and the token bytes, then the counter bytes
        // from getHeaders, then the LED bytes.
        val header = mutableListOf<Byte>()
        header.add(protocol.toByte())
        header.addAll(token.asList())

        //IMPORTANT: Maximum byte size must be times of byte per LED.
        //With 3 bytes per led, 900 % 3 = 0, so whole LEDs fit in each portion.
        //Otherwise LED bytes would be split across packets, leading
        //to incorrect LED strip display and some color bits going away and
        //mixing with others

        val maxByteSize = (floor(UDPManager.maxByteSize / bytePerLed.toDouble()) * bytePerLed).toInt()

        val resultList = mutableListOf<ByteArray>()

        // Rounding keeps whole LEDs: with 7 bytes per LED the limit becomes floor(900 / 7) * 7 =
        // 896, so 896 bytes fit in one portion and 897 are split. A single portion gets counter 0
        // (protocol three: 0, 0, 0).
        if (leds.size <= maxByteSize) {
            val hWithCounter = getHeaders(protocol, 0, maxByteSize, header, true)
            hWithCounter.addAll(leds.toList())
            hWithCounter.toByteArray().let { resultList.add(it) }
        } else {
            when (protocol) {
                UdpProtocol.PROTOCOL_TWO.value -> {
                    addPortionsForProtocolTwo(leds, maxByteSize, header, resultList)
                }
                UdpProtocol.PROTOCOL_THREE.value -> {
                    addPortionsForProtocolThree(leds, maxByteSize, header, resultList)
                }
                else -> {
                    addPortionsForProtocolTwo(leds, maxByteSize, header, resultList)
                }
            }
        }

        return resultList
    }

    fun sendBytes(
        authTokenArray: ByteArray,
        bytes: ByteArray,
        bytePerLed: Int,
        hostAddress: String?,
        protocol: Int = 2
    ) {
        // Runs on the single-thread dispatcher, so the portions of one call leave in order; any
        // exception is swallowed.
        doAsync(mDispatcher) {
            try {
                getBytesPortions(protocol, authTokenArray, bytes, bytePerLed).apply {
                    forEach {
                        syncSend(hostAddress, it)
                    }
                }
            } catch (ex: Throwable) {
            }
        }
    }

    /**
     * Creates the shared socket on first use or after it closes, then reuses it for later calls;
     * it sends to port 7777. Failures to resolve the host or to send are ignored.
     */
    private fun send(hostAddress: String?, data: ByteArray?) {
        if (hostAddress == null || data == null) return
        try {

            if (socket == null || socket?.isClosed == true) {
                socket = DatagramSocket(null)
                socket?.broadcast = false
                socket?.reuseAddress = false
                socket?.trafficClass = 4 //IPTOS_RELIABILITY
                socket?.soTimeout = 0
            }

            // The send buffer is resized to each packet, since portion sizes differ.
            socket?.sendBufferSize = data.size


            val packet = DatagramPacket(data, data.size, InetAddress.getByName(hostAddress), 7777)
            TLog.log(this, "stream stripe host send: $hostAddress size ${data.size}")
            socket?.run {
                send(packet)
            }
        } catch (error: Exception) {
        }
    }

    /**
     * Clears the cached addresses and discovery list and sets stopAll before closing the streaming
     * socket and shutting down the pool, so running receive loops and later rounds see the stop.
     */
    fun stop() {
        ipBroadcast = null;
        hostDiscoveryList = null;
        mReceiving = false
        stopAll = true
        try {
            socket?.let {
                if (!it.isClosed) it.close()
                socket = null
            }
        } catch (ex: Exception) {

        }


        runCatching {
            TLog.log(this, "Trying to kill all")
            runningThread?.interrupt()
            threadPool?.shutdownNow()
            threadPool = null
        }
    }

    /**
     * Callbacks for discovery; onPacketReceived can run on several pool threads, though calls are
     * serialized by the lock in sendPacket.
     */
    interface PacketResponse {
        fun onPacketReceived(packet: DatagramPacket?)
        fun onError(exception: Exception?)
    }

    /**
     * value is the number written as the first header byte and compared against the protocol
     * argument.
     */
    enum class UdpProtocol(val value: Int) {
        PROTOCOL_TWO(2), PROTOCOL_THREE(3)
    }

}
