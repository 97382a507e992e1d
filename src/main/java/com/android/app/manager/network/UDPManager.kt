/*
 * Builds and sends UDP packets for two jobs: streaming LED data to one host, and discovering
 * devices by broadcast. LED bytes are split into packets that each start with a protocol byte, the
 * auth token and one to three header bytes. These packets go out in order on the single-thread
 * mDispatcher through one shared streaming socket. Discovery repeatedly sends a packet to
 * broadcast addresses or configured hosts, listens on a fresh socket per send, and reports each
 * new responding IP once through PacketResponse. asyncSendBroadcast resets the shared flags and
 * lists that sendPacket checks, and stop() clears them and shuts the pools down, so a round runs
 * between those two calls.
 */
package com.android.app.manager.network

import android.content.Context
import android.os.StrictMode
import android.util.Base64
import com.android.app.Configuration
import com.android.app.utils.NetworkUtils
import com.android.app.utils.doAsync
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.JvmOverloads
import kotlin.math.floor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import timber.log.Timber

/**
 * One instance per injection graph, so the flags, lists, pool and streaming socket below are
 * shared by every caller.
 */
@Singleton
class UDPManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Worker pool for the discovery repeat loop and its per-address sends; sendReceiveBroadcast
     * replaces it each round, and stop() or a send that sees stopAll shuts it down and nulls it.
     */
    private var threadPool: ExecutorService? = Executors.newFixedThreadPool(16)

    /**
     * Single thread, so sendBytes calls and the start of each discovery loop run one at a time in
     * submission order; it is created on first use.
     */
    private val mDispatcher by lazy { Executors.newSingleThreadExecutor().asCoroutineDispatcher() }
    /**
     * IPs already passed to onPacketReceived in the current round; asyncSendBroadcast replaces it
     * with an empty list, and stop() nulls it.
     */
    private var hostDiscoveryList: MutableList<String>? = null
    /**
     * When false, sendPacket drops sends to any address that is not a broadcast address; it is set
     * by asyncSendBroadcast and cleared by stop().
     */
    private var mReceiving: Boolean = false
    /**
     * Discovery targets, filled only while null, so the first round's addresses are kept until
     * stop() clears them.
     */
    private var ipBroadcast: List<InetAddress>? = null
    /**
     * Streaming socket, created lazily by send(String, ByteArray) and reused for every LED packet
     * until stop() closes it.
     */
    private var socket: DatagramSocket? = null
    @Volatile
    private var stopAll: Boolean = false
    // onError is reported once per discovery; the caller starts a new discovery on each report.
    private val errorReported = AtomicBoolean(false)
    private var runningThread: Thread? = null
    /**
     * Payload cap per packet before rounding down to whole LEDs; header bytes come on top of it.
     */
    val maxByteSize = 900

    /**
     * Decodes the Base64 token without line wrapping and builds the same packets as the ByteArray
     * overload.
     */
    fun getBytesPortions(
        protocol: Int = 2,
        token: String,
        leds: ByteArray,
        bytePerLed: Int
    ): List<ByteArray> {
        return getBytesPortions(
            protocol,
            Base64.decode(token, Base64.NO_WRAP),
            leds,
            bytePerLed
        )
    }

    /**
     * Each packet is protocol byte + token + protocol headers + a slice of leds. The cap rounds
     * 900 down to a whole number of LEDs: bytePerLed 3 gives 300*3 = 900, and bytePerLed 7 gives
     * floor(128.57)*7 = 896.
     */
    fun getBytesPortions(
        protocol: Int = 2,
        token: ByteArray,
        leds: ByteArray,
        bytePerLed: Int
    ): List<ByteArray> {
        val authTokenAsList = token.toList()
        val list: MutableList<Byte> = ArrayList()
        list.add(protocol.toByte())
        list.addAll(authTokenAsList)
        val tempMaxByteSize = maxByteSize.toDouble()
        // Largest payload size that holds a whole number of LEDs
        val maxByteSize = (floor(tempMaxByteSize / bytePerLed.toDouble()) * bytePerLed.toDouble()).toInt()
        val resultList: MutableList<ByteArray> = ArrayList()
        // Data that fits in one payload becomes a single packet with the "first" layout, whatever
        // the protocol.
        if (leds.size <= maxByteSize) {
            val headersList = getHeaders(protocol, 0, maxByteSize, list, true)
            headersList.addAll(leds.toList())
            resultList.add(headersList.toByteArray())
            return resultList
        }
        // Any protocol other than 3 uses the protocol-two split and headers, although the protocol
        // byte at the front keeps the value passed in.
        when (protocol) {
            2 -> addPortionsForProtocolTwo(leds, maxByteSize, list, resultList)
            3 -> addPortionsForProtocolThree(leds, maxByteSize, list, resultList)
            else -> addPortionsForProtocolTwo(leds, maxByteSize, list, resultList)
        }
        return resultList
    }

    /**
     * Slices [start, end) of the LED bytes behind a protocol-two header, so the header here is
     * always the two-layout whatever protocol byte authTokenHeader carries.
     */
    private fun addPortion(
        authTokenHeader: List<Byte>,
        isFirst: Boolean,
        bytesList: List<Byte>,
        start: Int,
        end: Int,
        resultList: MutableList<ByteArray>
    ) {
        val headersList = getHeaders(2, 0, 0, authTokenHeader, isFirst)
        headersList.addAll(bytesList.subList(start, end))
        resultList.add(headersList.toByteArray())
    }

    /**
     * Cuts data into maxByteSize chunks, each tagged with its index. Example, 2000 bytes with a
     * cap of 900: [0,900) has index 0, [900,1800) index 1, and [1800,2000) index 2, with realEnd
     * clamping the last chunk. counter then jumps to 2700, which ends the loop.
     */
    private fun addPortionsForProtocolThree(
        data: ByteArray,
        maxByteSize: Int,
        authTokenHeader: List<Byte>,
        resultList: MutableList<ByteArray>
    ) {
        var counter = 0
        val bytesList = data.toList()
        while (counter < data.size) {
            val end = counter + maxByteSize
            val realEnd = if (end > data.size) data.size else end
            val list = bytesList.subList(counter, realEnd)
            val headersList = getHeaders(3, counter, maxByteSize, authTokenHeader, false)
            headersList.addAll(list)
            runCatching { headersList.toByteArray() }.onSuccess {
                resultList.add(it)
            }
            counter = end
        }
    }

    /**
     * Makes at most two packets: the first holds up to maxByteSize bytes with flag 0, and the
     * second holds everything left with flag 2. For 2000 bytes with a cap of 900, they carry 900
     * and 1100 bytes.
     */
    private fun addPortionsForProtocolTwo(
        data: ByteArray,
        maxByteSize: Int,
        authTokenHeader: List<Byte>,
        resultList: MutableList<ByteArray>
    ) {
        val bytesList = data.toList()
        addPortion(
            authTokenHeader,
            true,
            bytesList,
            0,
            if (maxByteSize > data.size) data.size else maxByteSize,
            resultList
        )
        if (maxByteSize < data.size) {
            addPortion(
                authTokenHeader,
                false,
                bytesList,
                maxByteSize,
                data.size,
                resultList
            )
        }
    }

    /**
     * Only protocol three uses counter and maxByteSize, and only protocol two uses isFirst.
     */
    private fun getHeaders(
        protocol: Int,
        counter: Int,
        maxByteSize: Int,
        authTokenHeader: List<Byte>,
        isFirst: Boolean
    ): MutableList<Byte> {
        return when (protocol) {
            2 -> getHeadersForProtocolTwo(authTokenHeader, isFirst)
            3 -> getHeadersForProtocolThree(counter, maxByteSize, authTokenHeader)
            else -> getHeadersForProtocolTwo(authTokenHeader, isFirst)
        }
    }

    /**
     * Appends three bytes after protocol + token: 0, 0, then the chunk index counter / maxByteSize
     * kept as its low 8 bits. For counter 1800 and a cap of 900, that is 0, 0, 2.
     */
    private fun getHeadersForProtocolThree(
        counter: Int,
        maxByteSize: Int,
        authTokenHeader: List<Byte>
    ): MutableList<Byte> {
        val headersList: MutableList<Byte> = ArrayList()
        val counterPair = Pair(0, (counter / maxByteSize).toByte())
        val firstPart = counterPair.first
        val portion = counterPair.second
        headersList.addAll(authTokenHeader)
        headersList.add(firstPart.toByte())
        headersList.add(0.toByte())
        headersList.add(portion)
        return headersList
    }

    /**
     * Appends one flag byte after protocol + token: 0 for the first packet of a frame, 2 for a
     * later one.
     */
    private fun getHeadersForProtocolTwo(
        authTokenHeader: List<Byte>,
        isFirst: Boolean
    ): MutableList<Byte> {
        val headersList: MutableList<Byte> = ArrayList()
        val fistByte = if (isFirst) 0 else 2
        headersList.addAll(authTokenHeader)
        headersList.add(fistByte.toByte())
        return headersList
    }

    /**
     * Sends one packet from a fresh socket, then waits for replies and reports each new responder.
     * calledByBroadcast loops the receive until stopAll, and recallOnFailure allows one retry.
     * runningThread is only used to shut down the caller's executor once stopAll is set.
     */
    private fun sendPacket(
        sendingPacket: ByteArray,
        packetResponse: PacketResponse?,
        recallOnFailure: Boolean,
        ip: InetAddress,
        calledByBroadcast: Boolean,
        runningThread: Executor?,
        isMusic: Boolean
    ) {
        // After stop(), this shuts down both the caller's executor and the shared pool and sends
        // nothing, so queued repeats end at their next call.
        if (stopAll) {
            runCatching {
                Timber.tag(TAG).d("Trying to kill all")
                (runningThread as? ExecutorService)?.shutdownNow()
                threadPool?.shutdownNow()
                threadPool = null
            }
            return
        }
        // A target equal to the LAN or fallback broadcast address counts as broadcast even when
        // the caller passed false, so it is sent even while mReceiving is false. It still gets
        // only one receive, because the loop tests the parameter.
        var callbroadcast = calledByBroadcast
        if (!callbroadcast) {
            val broadcast: InetAddress? = NetworkUtils.getBroadcastAddress(context)
            val fallbackBroadcast = NetworkUtils.getFallbackBroadcastAddress()
            val ipString = ip.hostAddress
            callbroadcast = ipString.equals(broadcast?.hostAddress, true) || (fallbackBroadcast != null && ipString.equals(
                fallbackBroadcast.hostAddress,
                true
            ))
        }
        // Unicast discovery sends are dropped once stop() has cleared mReceiving.
        if (!callbroadcast && !mReceiving) {
            return
        }
        // Permits network access on the calling thread so that StrictMode checks do not flag these
        // socket calls.
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder().permitAll().build()
        )

        var fSocket: DatagramSocket? = null
        try {
            fSocket = DatagramSocket(null).also {
                it.broadcast = true
                // A new unbound socket is never closed at this point, so this always sets
                // reuseAddress to true.
                it.reuseAddress = !it.isClosed
                // Each receive waits 25 * 84 = 2100 ms for a reply, so broadcast receive loops get
                // to check stopAll.
                it.soTimeout = 25 * 84
                it.trafficClass = 4
                it.receiveBufferSize = 1024
                // The send buffer is sized to this one packet.
                it.sendBufferSize = sendingPacket.size
            }

            // Music discovery uses its own port; the others use UDP_PORT.
            val sendPacket = DatagramPacket(sendingPacket, sendingPacket.size, ip, if (isMusic) Configuration.UDP_PORT_MUSIC else Configuration.UDP_PORT)
            fSocket.send(sendPacket)
            Timber.tag(TAG).d("sendPacket - Sent ${sendingPacket.size} bytes to $ip")

            // Broadcast listeners (calledByBroadcast) keep listening for answers until everything
            // is stopped; other sends take a single reply.
            do {
                runCatching {
                    // Replies longer than 1024 bytes are cut to the buffer size by DatagramPacket.
                    val bArray = ByteArray(1024)
                    val receivePacket = DatagramPacket(bArray, bArray.size)
                    val ipAddressStr: String

                    try {
                        fSocket.receive(receivePacket)
                        ipAddressStr = receivePacket.address.hostAddress

                        // Each responding IP is reported to packetResponse only once per discovery
                        // round.
                        synchronized(this) {
                            // Multiple pool threads receive at once, so the check and the add run
                            // under the instance lock to keep reports to one per IP. If the list
                            // is null, for example after stop(), the first reply starts a new
                            // list.
                            hostDiscoveryList?.let {
                                if (!it.contains(ipAddressStr)) {
                                    Timber.tag(TAG).d("sendPacket - Received IP = $ipAddressStr")
                                    it.add(ipAddressStr)
                                    packetResponse?.onPacketReceived(receivePacket)
                                }
                            } ?: run {
                                hostDiscoveryList = mutableListOf(ipAddressStr)
                                Timber.tag(TAG).d("sendPacket - Received IP = $ipAddressStr")
                                packetResponse?.onPacketReceived(receivePacket)
                            }
                        }
                    } catch (e: SocketTimeoutException) {
                        // Timeouts and I/O errors during receive are handled here, so the outer
                        // catch only sees failures from socket setup or send.
                        Timber.tag(TAG).d("sendPacket - SocketTimeoutException: No response received")
                    } catch (e: IOException) {
                        Timber.tag(TAG).w(e, "sendPacket - IOException during receive")
                    }
                }.onFailure {
                    Timber.tag(TAG).w(it, "sendPacket - Error while receiving UDP message from $ip")
                }
            } while (calledByBroadcast && !stopAll)

        } catch (e: Throwable) {
            Timber.tag(TAG).w(e, "sendPacket - Error occurred")
            try {
                if (fSocket != null && !fSocket.isClosed) {
                    fSocket.close()
                }

                // The retry passes recallOnFailure = false, so a failed send is retried at most
                // once, and a failed retry is reported. Timeouts are never retried.
                if (recallOnFailure && e !is SocketTimeoutException) {
                    Timber.tag(TAG).d("sendPacket - Retrying...")
                    sendPacket(
                        sendingPacket,
                        packetResponse,
                        false,
                        ip,
                        calledByBroadcast,
                        runningThread,
                        isMusic
                    )
                } else if (!recallOnFailure && errorReported.compareAndSet(false, true)) {
                    // errorReported is cleared by asyncSendBroadcast, so at most one onError
                    // reaches packetResponse per discovery round, even when many sends fail.
                    packetResponse?.onError(Exception(e.message, e))
                }
            } catch (retryError: Throwable) {
                Timber.tag(TAG).e(retryError, "sendPacket - Failed to retry sending packet")
            }
        } finally {
            // Ensure socket is closed even if retrying failed
            runCatching {
                fSocket?.close()
                Timber.tag(TAG).d("sendPacket - Socket closed")
            }
        }
    }


    /**
     * Starts a listener on its own single-thread dispatcher. With calledByBroadcast true,
     * sendPacket keeps receiving until stopAll, so this thread lives until stop(), and the
     * dispatcher is closed once it returns. The target is address, or the LAN broadcast address
     * when address is null; if both are null, nothing is sent.
     */
    private fun sendPacketBroadcast(
        sendingPacket: ByteArray,
        packetResponse: PacketResponse?,
        recallOnFailure: Boolean,
        isMusic: Boolean,
        address: InetAddress? = null
    ) {
        runCatching {
            val broadCastId: InetAddress? = address ?: NetworkUtils.getBroadcastAddress(context)
            broadCastId?.let { ip ->
                val newDocument = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
                doAsync(newDocument) {
                    try {
                        sendPacket(
                            sendingPacket,
                            packetResponse,
                            recallOnFailure,
                            ip,
                            true,
                            newDocument.executor,
                            isMusic
                        )
                    } finally {
                        newDocument.close()
                    }
                }
            }
        }.onFailure {
            Timber.tag(TAG).d("Error while sending packet ${it.message}")
        }
    }

    /**
     * Same as sendPacketBroadcast, but aimed at the fallback broadcast address, and it sends
     * nothing when that address is null.
     */
    private fun sendPacketFallbackBroadcast(
        sendingPacket: ByteArray,
        packetResponse: PacketResponse?,
        recallOnFailure: Boolean,
        isMusic: Boolean
    ) {
        runCatching {
            val fallbackAddress = NetworkUtils.getFallbackBroadcastAddress()
            fallbackAddress?.let { ip ->
                val newDocument = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
                doAsync(newDocument) {
                    try {
                        sendPacket(
                            sendingPacket,
                            packetResponse,
                            recallOnFailure,
                            ip,
                            true,
                            newDocument.executor,
                            isMusic
                        )
                    } finally {
                        newDocument.close()
                    }
                }
            }
        }.onFailure {
            Timber.tag(TAG).d("Error while sending packet ${it.message}")
        }
    }

    /**
     * Runs one discovery round. It starts long-lived listeners, then re-sends the packet to every
     * stored address on the pool. Each of those sends takes a single reply, and any new responder
     * is reported.
     */
    private fun sendReceiveBroadcast(
        sendingPacket: ByteArray?,
        packetResponse: PacketResponse?,
        recallOnFailure: Boolean,
        isMusic: Boolean
    ) {
        if (sendingPacket == null) {
            return
        }
        val hosts = discoveryHosts()
        if (ipBroadcast == null) {
            // Configured hosts take priority over the LAN broadcast addresses; the result stays
            // cached until stop().
            ipBroadcast = hosts ?: NetworkUtils.getBroadcastAddresses(context)
        }
        ipBroadcast?.let { ips ->
            if (ips.isEmpty()) return
            runCatching {

                if (hosts == null) {
                    sendPacketBroadcast(sendingPacket, packetResponse, recallOnFailure, isMusic)
                    sendPacketFallbackBroadcast(sendingPacket, packetResponse, recallOnFailure, isMusic)
                } else {
                    // the setting's hosts stand in for the broadcast address
                    hosts.forEach { sendPacketBroadcast(sendingPacket, packetResponse, recallOnFailure, isMusic, it) }
                }

                // With 3 or more addresses, max is 5. Trace: runs enter with counter 0 through 6,
                // and only the runs with counter 0 to 5 reschedule, so there are 7 runs in all.
                // With fewer addresses, the loop repeats until the pool is shut down.
                val max = if (ips.size >= 3) 2 + 3 else Int.MAX_VALUE
                // Replacing the pool cancels the previous round's repeat loop and its pending
                // sends before this round starts.
                threadPool?.shutdownNow()
                threadPool = null
                threadPool = Executors.newFixedThreadPool(16)

                val dispatcher = threadPool?.asCoroutineDispatcher()
                if (dispatcher != null) {
                    var counter = 0
                    var recursiveFunction: (() -> Unit)? = null
                    // Sends to every broadcast address and reschedules itself every 10 ms up to max times
                    recursiveFunction = {
                        runCatching {
                            if (counter <= max) {
                                counter++
                                recursiveFunction?.let {
                                    doAsync(dispatcher, 10, it)
                                }
                            }
                            // ipBroadcast is read again on every run, so after stop() nulls it, a
                            // run that is still pending sends nothing.
                            ipBroadcast?.let { addresses ->
                                if (addresses.isNotEmpty()) {
                                    addresses.indices.forEach { i ->
                                        send(
                                            sendingPacket,
                                            packetResponse,
                                            recallOnFailure,
                                            dispatcher,
                                            addresses[i],
                                            isMusic
                                        )
                                    }
                                }
                            }
                        }.onFailure {
                            Timber.tag(TAG).d(it, "sendBroadcastError")
                        }
                    }

                    // The first run is launched from mDispatcher, and later runs are scheduled on
                    // the pool.
                    doAsync(mDispatcher) { recursiveFunction?.invoke() }
                }
            }.onFailure {
                Timber.tag(TAG).d(it, "sendBroadcastError")
            }
        }
    }

    /**
     * Logs and swallows any error, so one failed packet does not stop the packets after it.
     */
    private fun syncSend(ip: String?, bArray: ByteArray?) {
        try {
            Timber.tag(TAG).d("udp sending packet size ${bArray?.size ?: 0} ")
            send(ip, bArray)
        } catch (e: Throwable) {
            Timber.tag(TAG).d("Error while sending packet ${e.message}")
        }
    }

    /**
     * Starts a new discovery round. The flags must be reset before sendReceiveBroadcast, because
     * sendPacket checks stopAll and mReceiving and errorReported limits onError. recallOnFailure
     * is true, so each failed send gets one retry.
     */
    @JvmOverloads
    fun asyncSendBroadcast(data: ByteArray?, packetResponse: PacketResponse?, useMusicPort: Boolean = false) {
        try {
            mReceiving = true
            stopAll = false
            errorReported.set(false)
            hostDiscoveryList = ArrayList()
            sendReceiveBroadcast(data, packetResponse, true, useMusicPort)
        } catch (e: Throwable) {
            Timber.tag(TAG).d("Error while sending packet ${e.message}")
        }
    }

    /**
     * Builds every packet first, then sends them in order on mDispatcher to the streaming port of
     * hostAddress; any failure while building is swallowed by runCatching.
     */
    fun sendBytes(
        authTokenArray: ByteArray,
        bytes: ByteArray,
        bytePerLed: Int,
        hostAddress: String?,
        protocol: Int = 2
    ) {
        doAsync(mDispatcher) {
            runCatching {
                val dataList = getBytesPortions(protocol, authTokenArray, bytes, bytePerLed)
                dataList.forEach {
                    syncSend(hostAddress, it)
                }
            }
        }
    }

    /**
     * Ends discovery and streaming. Broadcast listeners see the volatile stopAll once their
     * current receive returns, which takes at most 2100 ms; pending pool tasks are cancelled.
     */
    fun stop() {
        ipBroadcast = null
        hostDiscoveryList = null
        mReceiving = false
        stopAll = true

        runCatching {
            socket?.let {
                if (!it.isClosed) {
                    it.close()
                }
                socket = null
            }
        }

        runCatching {
            Timber.tag(TAG).d("Trying to kill all")
            runningThread?.interrupt()
            threadPool?.shutdownNow()
            threadPool = null
        }
    }

    /**
     * Sends one LED packet on the shared socket, creating it when it is missing or closed. The
     * host is resolved by InetAddress.getByName on every call, and errors are swallowed.
     */
    private fun send(ip: String?, bArray: ByteArray?) {
        if (ip == null || bArray == null){
            return
        }
        runCatching {
            if (socket == null || socket?.isClosed == true) {
                socket = DatagramSocket(null)

                socket?.broadcast = false
                socket?.reuseAddress = false
                socket?.trafficClass = 4
                socket?.soTimeout = 0
            }
            socket?.sendBufferSize = bArray.size
            val sendPacket = DatagramPacket(
                bArray,
                bArray.size,
                InetAddress.getByName(ip),
                Configuration.UDP_PORT_STREAMING
            )
            Timber.tag(TAG).d("stream stripe host send: " + ip + " size " + bArray.size)
            socket?.send(sendPacket)
        }
    }

    /**
     * Queues one unicast discovery send (calledByBroadcast false, so it takes one reply) on the
     * given dispatcher, or on mDispatcher when none is given.
     */
    private fun send(
        sendingPacket: ByteArray,
        packetResponse: PacketResponse?,
        recallOnFailure: Boolean,
        useThisDispatcher: CoroutineDispatcher?,
        ip: InetAddress,
        isMusic: Boolean
    ) {
        runCatching {
            val dispatcher = useThisDispatcher ?: mDispatcher
            doAsync(dispatcher) {
                sendPacket(
                    sendingPacket,
                    packetResponse,
                    recallOnFailure,
                    ip,
                    false,
                    null,
                    isMusic
                )
            }
        }.onFailure {
            Timber.tag(TAG).d("Error while sending packet ${it.message}")
        }
    }


    /**
     * The hosts that the setting [DISCOVERY_HOSTS] names (comma-separated), asked one by one in
     * place of the LAN's broadcast addresses; null when it is not set.
     */
    private fun discoveryHosts(): List<InetAddress>? =
        System.getProperty(DISCOVERY_HOSTS)?.takeIf { it.isNotBlank() }
            ?.split(',')?.map { InetAddress.getByName(it.trim()) }

    /**
     * onPacketReceived gets the first reply from each IP in a round; onError gets at most one
     * failure per round, after a retry has also failed.
     */
    interface PacketResponse {
        fun onPacketReceived(packet: DatagramPacket?)
        fun onError(exception: Exception?)
    }

    companion object {
        private const val TAG = "UDPManager"
        /** Setting (a system property) that points discovery at given hosts, e.g. the device stand-in. */
        const val DISCOVERY_HOSTS = "dorvonix.discovery.hosts"
    }
}
