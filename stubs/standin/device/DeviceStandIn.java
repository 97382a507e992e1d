/*
 * Stand-in for the LED devices of a LAN: each LedDevice gets its own loopback address (127.0.0.x)
 * and answers there on UDP 5555 (discovery, "\1discover"; music devices on 5556, "\1WHEREAREYOU"),
 * HTTP port 80 (/xled/v1, /xmusic/v1, /xled/v2) and UDP 7777 (real-time frames).
 * Started from tests (start(...)) or from the command line (main). It is also the cloud stand-in's
 * link to the devices (CloudStandIn.setDeviceLink): runtime commands reach the device's state.
 */
package standin.device;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import standin.cloud.CloudStandIn;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DeviceStandIn implements Closeable, CloudStandIn.DeviceLink {

    public static final int DISCOVERY_PORT = 5555;
    public static final int MUSIC_DISCOVERY_PORT = 5556;
    public static final int RT_PORT = 7777;
    public static final int HTTP_PORT = 80;
    /** The first three parts of the devices' loopback addresses (setting standin.device.net, default 127.0.0). */
    public static final String NET = System.getProperty("standin.device.net", "127.0.0");

    private final List<LedDevice> devices;
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<DatagramSocket> sockets = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "device-standin");
        t.setDaemon(true);
        return t;
    });

    private DeviceStandIn(List<LedDevice> devices) {
        this.devices = Collections.unmodifiableList(new ArrayList<>(devices));
    }

    /** Starts the given devices, each on its own address. */
    public static DeviceStandIn start(LedDevice... devices) throws IOException {
        DeviceStandIn standIn = new DeviceStandIn(List.of(devices));
        try {
            for (LedDevice d : devices) standIn.open(d);
        } catch (IOException | RuntimeException e) {
            standIn.close();
            throw e;
        }
        return standIn;
    }

    /** A LED device at NET.(first + i) for i in 0 until leds, then the music devices. */
    public static LedDevice[] devices(int first, int leds, int musics) {
        LedDevice[] out = new LedDevice[leds + musics];
        for (int i = 0; i < out.length; i++) {
            int host = first + i;
            boolean music = i >= leds;
            String mac = String.format(Locale.ROOT, "02:54:57:00:00:%02x", host);
            String name = (music ? "Music_" : "Dorvonix_") + mac.replace(":", "").substring(6).toUpperCase(Locale.ROOT);
            out[i] = new LedDevice(NET + "." + host, name, mac, music, i % 2 == 0 ? "RGB" : "RGBW", music ? 0 : 100 + 50 * i);
        }
        return out;
    }

    public List<LedDevice> devices() {
        return devices;
    }

    public LedDevice device(String address) {
        for (LedDevice d : devices) if (d.address.equals(address)) return d;
        return null;
    }

    /** The device with this MAC, or null. */
    public LedDevice deviceByMac(String mac) {
        for (LedDevice d : devices) if (d.mac.equalsIgnoreCase(mac)) return d;
        return null;
    }

    /** The cloud hands a runtime command to the device over its own connection. */
    @Override
    public boolean send(String mac, String command, String paramsJson) {
        LedDevice d = deviceByMac(mac);
        return d != null && d.runtimeCommand(command, JsonParser.parseString(paramsJson).getAsJsonObject());
    }

    @Override
    public JsonObject status(String mac) {
        LedDevice d = deviceByMac(mac);
        return d == null ? null : d.runtimeStatus();
    }

    private void open(LedDevice d) throws IOException {
        InetAddress address = InetAddress.getByName(d.address);
        HttpServer server = HttpServer.create(new InetSocketAddress(address, HTTP_PORT), 16);
        server.createContext("/", d::handle);
        server.setExecutor(pool);
        server.start();
        servers.add(server);

        DatagramSocket discovery = new DatagramSocket(new InetSocketAddress(address, d.music ? MUSIC_DISCOVERY_PORT : DISCOVERY_PORT));
        sockets.add(discovery);
        byte[] probe = (d.music ? "\u0001WHEREAREYOU" : "\u0001discover").getBytes(StandardCharsets.US_ASCII);
        pool.execute(() -> receive(discovery, (packet) -> {
            if (packet.getLength() == probe.length && startsWith(packet, probe)) {
                byte[] reply = d.discoveryReply();
                discovery.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            }
        }));

        DatagramSocket rt = new DatagramSocket(new InetSocketAddress(address, RT_PORT));
        sockets.add(rt);
        pool.execute(() -> receive(rt, (packet) -> d.onRtPacket(packet.getData(), packet.getLength())));
    }

    private interface PacketHandler {
        void on(DatagramPacket packet) throws IOException;
    }

    private static void receive(DatagramSocket socket, PacketHandler handler) {
        byte[] buf = new byte[65536];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
                handler.on(packet);
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                // a bad packet: wait for the next
            }
        }
    }

    private static boolean startsWith(DatagramPacket packet, byte[] prefix) {
        byte[] data = packet.getData();
        for (int i = 0; i < prefix.length; i++) if (data[packet.getOffset() + i] != prefix[i]) return false;
        return true;
    }

    @Override
    public void close() {
        for (HttpServer s : servers) s.stop(0);
        for (DatagramSocket s : sockets) s.close();
        pool.shutdownNow();
    }

    /**
     * Runs until stopped. Arguments: [LED devices, default 2] [music devices, default 1]
     * [first host number, default 2]: the devices listen on NET.first and on.
     */
    public static void main(String[] args) throws Exception {
        int leds = args.length > 0 ? Integer.parseInt(args[0]) : 2;
        int musics = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        int first = args.length > 2 ? Integer.parseInt(args[2]) : 2;
        DeviceStandIn standIn = start(devices(first, leds, musics));
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::close));
        for (LedDevice d : standIn.devices()) {
            System.out.println("device stand-in: " + d.deviceName() + " (" + d.family() + ", " + d.mac + ") at " + d.address);
        }
        Thread.currentThread().join();
    }
}
