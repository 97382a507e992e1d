/*
 * Runs UDP broadcast discovery of endpoints through UDPManager.INSTANCE and reports each host that
 * replies. discoveryEndpoint stops any running exchange, then broadcasts one of two fixed payloads
 * chosen by isMusic. Each reply becomes the sender's host address plus a name read from the
 * packet. Both public methods hold the instance monitor and mutexDiscovering, so a start and a
 * stop never interleave.
 */
package com.dorvonix.core.manager.network;

import android.content.Context;

import com.dorvonix.extension.GeneralUtils;

import java.net.DatagramPacket;

public class UDPProtocolManager {

    private static final byte[] PACKET_DISCOVER_ENDPOINT = {0x01, 0x64, 0x69, 0x73, 0x63, 0x6f, 0x76, 0x65, 0x72};
    private static final byte[] MUSIC_PACKET_DISCOVER_ENDPOINT = {0x01, 'W', 'H', 'E', 'R', 'E', 'A', 'R', 'E', 'Y', 'O', 'U'};
    private static UDPProtocolManager protocolManager;
    private final Object mutexDiscovering = new Object();

    public static UDPProtocolManager getInstance() {
        if (protocolManager == null) {
            protocolManager = new UDPProtocolManager();
        }
        return protocolManager;
    }

    public synchronized void discoveryEndpoint(final Context context, final boolean isMusic, final DiscoveryEndpointResponse response) {
        final UDPManager mgr = UDPManager.INSTANCE;
        mgr.stop();
        synchronized (mutexDiscovering) {
            mgr.asyncSendBroadcast(isMusic ? MUSIC_PACKET_DISCOVER_ENDPOINT : PACKET_DISCOVER_ENDPOINT, new UDPManager.PacketResponse() {
                @Override
                public void onError(Exception ex) {
                    response.onError(ex);
                }

                @Override
                public void onPacketReceived(DatagramPacket packet) {
                    String nameDorvonix = GeneralUtils.getNameFromUdpPacket(packet);
                    // The port is always null. The address is taken from the packet's source.
                    response.onDiscoveredEndpoint(packet.getAddress().getHostAddress(), null, nameDorvonix);
                }
            }, context, isMusic);
        }
    }

    public synchronized void stop() {
        synchronized (mutexDiscovering) {
            UDPManager.INSTANCE.stop();
        }
    }

    /**
     * onDiscoveredEndpoint can fire once per reply packet, so one discovery may report several
     * endpoints.
     */
    public interface DiscoveryEndpointResponse {
        void onDiscoveredEndpoint(String address, String port, String deviceName);
        void onError(Exception ex);
    }
}
