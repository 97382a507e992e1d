/*
 * Stand-in for one networked LED device (or a music device) on the LAN: what it answers to the
 * app's LAN clients over HTTP (/xled/v1, /xmusic/v1, /xled/v2) and what it reads from the UDP
 * real-time frames. Started by DeviceStandIn; the state lives in memory.
 */
package standin.device;

import com.android.app.datasource.xled.security.Security;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class LedDevice {

    public static final int CODE_OK = 1000;
    /** Seconds a token lasts (the value the device reports at login). */
    public static final int TOKEN_LIFETIME = 14400;

    public final String address;
    public final String mac;
    public final boolean music;
    public final String ledProfile;
    public final int numberOfLeds;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    private String deviceName;
    private String firmwareVersion = "2.8.20";
    private String productCode;
    /** The password of the light's own Wi-Fi (what the app sets); it reads back only as password_changed. */
    private String apPassword;
    /** Answers the login challenge with another MAC's response (a device that is not who it says). */
    private volatile boolean wrongChallengeResponse;

    private String pendingToken;
    private String token;
    private long tokenExpiresAt;

    /** What a POST stored, read back by the GET of the same route. */
    private final Map<String, JsonObject> stored = new HashMap<>();
    private final List<JsonObject> movies = new ArrayList<>();
    private final Map<Integer, byte[]> movieFrames = new HashMap<>();
    private int nextMovieId;
    private byte[] legacyMovie;
    private final Map<String, String> stageSha1 = new HashMap<>();
    private final Map<String, JsonObject> store = new HashMap<>();
    private String artnetChallenge;
    /** A new light: not on the LAN until it joins a network; what then brings it up there. */
    private boolean waitingForNetwork;
    private Consumer<LedDevice> joined;
    /** The music drivers (sound-reactive effects) of a LED device, and the one in use. */
    private final String[] drivers = {"drv-pulse", "drv-strobe", "drv-glow", "drv-waves"};
    private int currentDriver;
    /** The mode a runtime "on" goes back to. */
    private String modeBeforeOff = "movie";
    /** The stage images as uploaded; the image names its version ("version=" line). */
    private final Map<String, byte[]> stageImages = new HashMap<>();
    /** Refuses firmware images (a light whose flash write fails). */
    private volatile boolean refuseFirmware;

    private byte[] frame;
    private int framesReceived;
    private int lastProtocol;
    private final List<String> requests = new ArrayList<>();

    public LedDevice(String address, String name, String mac, boolean music, String ledProfile, int numberOfLeds) {
        this.address = address;
        this.deviceName = name;
        this.mac = mac;
        this.music = music;
        this.ledProfile = ledProfile;
        this.numberOfLeds = numberOfLeds;
        this.productCode = music ? "TWM01" : "TWS250STP";
        this.frame = new byte[numberOfLeds * bytesPerLed()];
        JsonObject mode = new JsonObject();
        mode.addProperty("mode", "movie");
        stored.put("led/mode", mode);
        JsonObject brightness = new JsonObject();
        brightness.addProperty("mode", "enabled");
        brightness.addProperty("type", "A");
        brightness.addProperty("value", 100);
        stored.put("led/out/brightness", brightness);
        JsonObject timer = new JsonObject();
        timer.addProperty("time_on", -1);
        timer.addProperty("time_off", -1);
        stored.put("timer", timer);
        JsonObject network = new JsonObject();
        network.addProperty("mode", 1);
        JsonObject station = new JsonObject();
        station.addProperty("ssid", "standin-lan");
        station.addProperty("ip", address);
        station.addProperty("gw", address.substring(0, address.lastIndexOf('.')) + ".1");
        station.addProperty("mask", "255.255.255.0");
        station.addProperty("status", 5);
        station.addProperty("rssi", -50);
        network.add("station", station);
        stored.put("network/status", network);
        JsonObject ledConfig = new JsonObject();
        JsonArray strings = new JsonArray();
        JsonObject string = new JsonObject();
        string.addProperty("first_led_id", 0);
        string.addProperty("length", numberOfLeds);
        strings.add(string);
        ledConfig.add("strings", strings);
        stored.put("led/config", ledConfig);
        JsonObject musicEnabled = new JsonObject();
        musicEnabled.addProperty("enabled", 0);
        musicEnabled.addProperty("active", 0);
        stored.put("music/enabled", musicEnabled);
        if (music) {
            // the music device: its mode, the mood and mood effect it plays, its microphone
            JsonObject musicMode = new JsonObject();
            musicMode.addProperty("mode", "v2");
            stored.put("music/mode", musicMode);
            JsonObject config = new JsonObject();
            config.addProperty("auto_mood_mode", 0);
            config.addProperty("mood_index", 0);
            config.addProperty("effect_index", 0);
            config.addProperty("moods_number", 3);
            stored.put("music/config", config);
            JsonObject mic = new JsonObject();
            mic.addProperty("mic_enabled", 1);
            stored.put("music/mic_enabled", mic);
        }
    }

    public int bytesPerLed() {
        return "RGBW".equals(ledProfile) ? 4 : 3;
    }

    public String family() {
        return music ? "xmusic" : "xled";
    }

    public synchronized String deviceName() {
        return deviceName;
    }

    public synchronized String firmwareVersion() {
        return firmwareVersion;
    }

    public synchronized void setFirmwareVersion(String version) {
        firmwareVersion = version;
    }

    /** Makes the light another product of the catalogue. */
    public synchronized void setProductCode(String code) {
        productCode = code;
    }

    public synchronized String apPassword() {
        return apPassword;
    }

    public void refuseFirmware(boolean refuse) {
        refuseFirmware = refuse;
    }

    public void answerWrongChallenge(boolean wrong) {
        wrongChallengeResponse = wrong;
    }

    /** Stores a movie as an upload would leave it (frames left dark); returns its id on the device. */
    public synchronized int addMovie(String uniqueId, String name, int frames) {
        JsonObject movie = new JsonObject();
        movie.addProperty("id", nextMovieId++);
        movie.addProperty("unique_id", uniqueId);
        movie.addProperty("name", name);
        movie.addProperty("descriptor_type", ledProfile.toLowerCase(Locale.ROOT) + "_raw");
        movie.addProperty("leds_per_frame", numberOfLeds);
        movie.addProperty("frames_number", frames);
        movie.addProperty("fps", 24);
        movies.add(movie);
        movieFrames.put(movie.get("id").getAsInt(), new byte[frames * numberOfLeds * bytesPerLed()]);
        return movie.get("id").getAsInt();
    }

    /** The unique ids of the movies the device holds, in order. */
    public synchronized List<String> movieIds() {
        List<String> ids = new ArrayList<>();
        for (JsonObject m : movies) ids.add(m.get("unique_id").getAsString());
        return ids;
    }

    /** The token now in force, or null before a verified login. */
    public synchronized String token() {
        return token;
    }

    /** The music driver the light plays in music mode. */
    public synchronized String currentDriver() {
        return drivers[currentDriver];
    }

    /** Ends the token's life now, as its time running out would. */
    public synchronized void expireToken() {
        tokenExpiresAt = 0;
    }

    /** True while the light (a new one) is not on the LAN. */
    public synchronized boolean waitingForNetwork() {
        return waitingForNetwork;
    }

    /** Makes the light a new one, running its own Wi-Fi (named as the light) when ownWifi is set. */
    synchronized void waitForNetwork(boolean ownWifi, Consumer<LedDevice> joined) {
        waitingForNetwork = true;
        this.joined = joined;
        JsonObject network = stored.get("network/status");
        JsonObject station = new JsonObject();
        station.addProperty("status", 0);
        network.add("station", station);
        network.addProperty("mode", ownWifi ? 2 : 1);
        if (ownWifi) {
            JsonObject ap = new JsonObject();
            ap.addProperty("ssid", deviceName);
            ap.addProperty("enc", 0);
            ap.addProperty("password_changed", 0);
            network.add("ap", ap);
        }
    }

    /**
     * The light's station network: it joins ssid when the LAN has it with this password; else it
     * stays where it was (station status 2 wrong password, 3 no such network). True when it joined.
     */
    public synchronized boolean joinStation(String ssid, String password) {
        boolean ok = ssid != null && password != null && password.equals(DeviceStandIn.LAN.get(ssid));
        JsonObject network = stored.get("network/status");
        JsonObject station = network.getAsJsonObject("station");
        if (ssid != null) station.addProperty("ssid", ssid);
        station.addProperty("status", ok ? 5 : DeviceStandIn.LAN.containsKey(ssid) ? 2 : 3);
        if (ok) {
            network.addProperty("mode", 1);
            network.remove("ap");
            station.addProperty("ip", address);
            station.addProperty("gw", address.substring(0, address.lastIndexOf('.')) + ".1");
            station.addProperty("mask", "255.255.255.0");
            if (waitingForNetwork) {
                waitingForNetwork = false;
                joined.accept(this);
            }
        }
        return ok;
    }

    /** The value the light's store holds under key, or null. */
    public synchronized String storeValue(String key) {
        JsonObject value = store.get(key);
        return value == null || !value.has("value") ? null : value.get("value").getAsString();
    }

    /** Puts a value in the light's store, as an app does. */
    public synchronized void putStore(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        o.addProperty("format", "string");
        store.put(key, o);
    }

    /** Sets what a GET of the route answers, as a POST of it would leave it. */
    public synchronized void set(String route, JsonObject value) {
        stored.put(route, value.deepCopy());
    }

    public synchronized JsonObject get(String route) {
        JsonObject o = stored.get(route);
        return o == null ? null : o.deepCopy();
    }

    public synchronized byte[] frame() {
        return frame.clone();
    }

    public synchronized int framesReceived() {
        return framesReceived;
    }

    public synchronized int lastProtocol() {
        return lastProtocol;
    }

    /** The movies the device holds, in order (a copy of each). */
    public synchronized List<JsonObject> movies() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : movies) list.add(m.deepCopy());
        return list;
    }

    /** The frames uploaded for the movie with this unique id, or null before its upload. */
    public synchronized byte[] movieFrames(String uniqueId) {
        for (JsonObject m : movies) {
            if (m.get("unique_id").getAsString().equalsIgnoreCase(uniqueId)) {
                byte[] frames = movieFrames.get(m.get("id").getAsInt());
                return frames == null ? null : frames.clone();
            }
        }
        return null;
    }

    /** "METHOD /path" of each request, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The discovery answer: 4 bytes of address, "OK", then the name and a NUL. */
    byte[] discoveryReply() {
        String[] parts = address.split("\\.");
        byte[] name = (music ? "Music_" : "Dorvonix_") .concat(mac.replace(":", "").substring(6).toUpperCase(Locale.ROOT))
                .getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[6 + name.length + 1];
        for (int i = 0; i < 4; i++) {
            out[i] = (byte) Integer.parseInt(parts[3 - i]);
        }
        out[4] = 'O';
        out[5] = 'K';
        System.arraycopy(name, 0, out, 6, name.length);
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        synchronized (this) {
            requests.add(method + " " + path);
        }
        String[] seg = path.replaceFirst("^/", "").split("/", 3);
        if (seg.length < 3 || !(seg[0].equals("xled") || seg[0].equals("xmusic"))
                || !(seg[1].equals("v1") || seg[1].equals("v2"))) {
            send(ex, 404, null);
            return;
        }
        boolean v2 = seg[1].equals("v2");
        String route = seg[2];
        JsonObject in = parse(body);
        JsonObject out;
        synchronized (this) {
            if (route.equals("status")) {
                out = new JsonObject();
            } else if (route.equals("gestalt")) {
                out = gestalt();
            } else if (route.equals("login")) {
                out = login(in);
            } else {
                String header = ex.getRequestHeaders().getFirst("X-Auth-Token");
                if (route.equals("verify")) {
                    if (header == null || !header.equals(pendingToken)) {
                        send(ex, 401, null);
                        return;
                    }
                    token = pendingToken;
                    pendingToken = null;
                    tokenExpiresAt = System.currentTimeMillis() + TOKEN_LIFETIME * 1000L;
                    out = new JsonObject();
                } else if (header == null || !header.equals(token) || System.currentTimeMillis() >= tokenExpiresAt) {
                    send(ex, 401, null);
                    return;
                } else if (route.equals("logout")) {
                    token = null;
                    out = new JsonObject();
                } else {
                    out = v2 ? v2(method, route, in, ex.getRequestURI().getQuery()) : v1(method, route, in, body);
                }
            }
        }
        if (out == null) {
            send(ex, 404, null);
            return;
        }
        if (v2) {
            if (!out.has("result")) {
                JsonObject result = new JsonObject();
                result.addProperty("code", CODE_OK);
                out.add("result", result);
            }
        } else if (!out.has("code")) {
            out.addProperty("code", CODE_OK);
        }
        send(ex, 200, out);
    }

    private JsonObject gestalt() {
        JsonObject g = new JsonObject();
        g.addProperty("product_name", music ? "Dorvonix Music" : "Dorvonix");
        g.addProperty("product_version", "1");
        g.addProperty("product_code", productCode);
        g.addProperty("hardware_version", "100");
        g.addProperty("hw_id", mac.replace(":", "").substring(6));
        g.addProperty("flash_size", 64);
        g.addProperty("led_type", 14);
        g.addProperty("led_version", "1");
        g.addProperty("led_profile", ledProfile);
        g.addProperty("frame_rate", 24);
        g.addProperty("movie_capacity", 5000);
        g.addProperty("copyright", "");
        g.addProperty("mac", mac);
        g.addProperty("uuid", java.util.UUID.nameUUIDFromBytes(mac.getBytes(StandardCharsets.UTF_8)).toString());
        g.addProperty("device_name", deviceName);
        g.addProperty("default_name", deviceName);
        g.addProperty("commercial_name", music ? "Dorvonix Music" : "Dorvonix Strings");
        g.addProperty("number_of_led", numberOfLeds);
        g.addProperty("led_number", numberOfLeds);
        g.addProperty("base_leds_number", numberOfLeds);
        g.addProperty("max_supported_led", 1000);
        g.addProperty("fw_family", music ? "M" : "G");
        g.addProperty("firmware_family", music ? "M" : "G");
        g.addProperty("layout_type", "2d");
        g.addProperty("default_layout_type", "2d");
        g.addProperty("network_mode", stored.get("network/status").get("mode").getAsInt());
        g.addProperty("production_date", 1704067200L);
        g.addProperty("uptime", String.valueOf(System.nanoTime() / 1_000_000));
        JsonObject group = stored.get("application/group");
        if (group != null && group.has("group")) {
            g.add("group", group.get("group"));
        } else {
            JsonObject gr = new JsonObject();
            gr.addProperty("mode", "none");
            gr.addProperty("compat_mode", 1);
            g.add("group", gr);
        }
        return g;
    }

    private JsonObject login(JsonObject in) {
        String challenge = in == null || !in.has("challenge") ? "" : in.get("challenge").getAsString();
        byte[] raw = new byte[8];
        random.nextBytes(raw);
        pendingToken = Base64.getEncoder().encodeToString(raw);
        JsonObject out = new JsonObject();
        out.addProperty("authentication_token", pendingToken);
        out.addProperty("authentication_token_expires_in", TOKEN_LIFETIME);
        out.addProperty("challenge-response",
                Security.calculateChallange(challenge, wrongChallengeResponse ? "00:00:00:00:00:00" : mac));
        return out;
    }

    private JsonObject v1(String method, String route, JsonObject in, byte[] body) {
        JsonObject out = new JsonObject();
        if (method.equals("DELETE") && route.startsWith("movies/")) {
            String id = route.substring("movies/".length());
            if (!movies.removeIf(m -> id.equals(m.get("unique_id").getAsString()) || id.equals(m.get("id").getAsString()))) {
                return error(1104);
            }
            return out;
        }
        switch (route) {
            case "summary":
                return summary();
            case "device_name":
                if (method.equals("POST") && in != null && in.has("name")) {
                    deviceName = in.get("name").getAsString();
                }
                out.addProperty("name", deviceName);
                return out;
            case "led/color":
                if (in != null) {
                    stored.put(route, in);
                    stored.get("led/mode").addProperty("mode", "color");
                }
                return out;
            case "music/drivers":
                JsonArray ids = new JsonArray();
                for (String id : drivers) ids.add(id);
                out.addProperty("drivers_number", drivers.length);
                out.add("unique_ids", ids);
                return out;
            case "music/drivers/current":
                if (method.equals("POST") && in != null) {
                    String action = in.has("action") ? in.get("action").getAsString() : "";
                    if (action.equals("next")) currentDriver = (currentDriver + 1) % drivers.length;
                    else if (action.equals("prev")) currentDriver = (currentDriver + drivers.length - 1) % drivers.length;
                    else if (in.has("unique_id")) currentDriver = Math.max(0, List.of(drivers).indexOf(in.get("unique_id").getAsString()));
                }
                out.addProperty("handle", currentDriver);
                out.addProperty("unique_id", drivers[currentDriver]);
                return out;
            case "fw/version":
                out.addProperty("version", firmwareVersion);
                return out;
            case "fw/0/update":
            case "fw/1/update":
                if (refuseFirmware) return error(1103);
                stageImages.put(route, body);
                String sha1 = sha1(body);
                stageSha1.put(route, sha1);
                out.addProperty("sha1sum", sha1);
                return out;
            case "fw/update":
                JsonObject sums = in != null && in.has("checksum") ? in.getAsJsonObject("checksum") : new JsonObject();
                boolean ok = stageSha1.containsKey("fw/0/update")
                        && equalsSum(sums, "stage0_sha1sum", stageSha1.get("fw/0/update"))
                        && (!stageSha1.containsKey("fw/1/update") || equalsSum(sums, "stage1_sha1sum", stageSha1.get("fw/1/update")));
                out.addProperty("code", ok ? CODE_OK : 1103);
                if (ok) {
                    // the device restarts on the new image and reports the version it names
                    for (String line : new String(stageImages.get("fw/0/update"), StandardCharsets.UTF_8).split("\n")) {
                        if (line.startsWith("version=")) firmwareVersion = line.substring("version=".length()).trim();
                    }
                }
                stageSha1.clear();
                stageImages.clear();
                return out;
            case "movies":
                if (method.equals("DELETE")) {
                    movies.clear();
                    movieFrames.clear();
                    return out;
                }
                JsonArray list = new JsonArray();
                int used = 0;
                for (JsonObject m : movies) {
                    list.add(m.deepCopy());
                    used += m.get("frames_number").getAsInt();
                }
                out.add("movies", list);
                out.addProperty("available_frames", 5000 - used);
                out.addProperty("max_capacity", 5000);
                return out;
            case "movies/new":
                if (in == null) return error(1101);
                JsonObject movie = in.deepCopy();
                movie.addProperty("id", nextMovieId++);
                movies.add(movie);
                return out;
            case "movies/full":
                if (movies.isEmpty()) return error(1104);
                JsonObject last = movies.get(movies.size() - 1);
                movieFrames.put(last.get("id").getAsInt(), body);
                stored.put("movies/current", last.deepCopy()); // a movie just uploaded is the one the light plays
                int frames = body.length / Math.max(1, bytesPerLed() * numberOfLeds);
                out.addProperty("frames_number", frames);
                return out;
            case "movies/current":
            case "playlist/current":
                if (method.equals("POST")) {
                    stored.put(route, in == null ? new JsonObject() : in);
                    return out;
                }
                JsonObject current = stored.get(route);
                return current == null ? out : current.deepCopy();
            case "playlist":
                if (method.equals("DELETE")) {
                    stored.remove(route);
                    return out;
                }
                if (method.equals("POST")) {
                    // each entry names a movie the device holds (by unique id): it takes its id
                    JsonObject playlist = in == null ? new JsonObject() : in.deepCopy();
                    JsonArray entries = playlist.has("entries") ? playlist.getAsJsonArray("entries") : new JsonArray();
                    for (int i = 0; i < entries.size(); i++) {
                        JsonObject entry = entries.get(i).getAsJsonObject();
                        JsonObject held = null;
                        for (JsonObject m : movies) {
                            if (m.get("unique_id").getAsString().equalsIgnoreCase(entry.get("unique_id").getAsString())) held = m;
                        }
                        if (held == null) return error(1104);
                        entry.add("id", held.get("id"));
                        entry.addProperty("handle", i);
                    }
                    stored.put(route, playlist);
                    return out;
                }
                JsonObject playlist = stored.get(route);
                if (playlist != null) return playlist.deepCopy();
                out.addProperty("unique_id", "00000000-0000-0000-0000-000000000000");
                out.addProperty("name", "");
                out.add("entries", new JsonArray());
                return out;
            case "led/movie/full":
                legacyMovie = body;
                out.addProperty("frames_number", body.length / Math.max(1, bytesPerLed() * numberOfLeds));
                return out;
            case "led/rt/frame":
                if (!"rt".equals(stored.get("led/mode").get("mode").getAsString())) return error(1103);
                System.arraycopy(body, 0, frame, 0, Math.min(body.length, frame.length));
                framesReceived++;
                return out;
            case "network/scan":
                return out;
            case "network/scan_results":
                JsonArray networks = new JsonArray();
                String[] ssids = DeviceStandIn.LAN.keySet().toArray(new String[0]);
                for (int i = 0; i < ssids.length; i++) {
                    JsonObject n = new JsonObject();
                    n.addProperty("ssid", ssids[i]);
                    n.addProperty("mac", String.format(Locale.ROOT, "02:00:00:00:01:%02x", i));
                    n.addProperty("rssi", -40 - 10 * i);
                    n.addProperty("channel", 6);
                    n.addProperty("enc", 3);
                    networks.add(n);
                }
                out.add("networks", networks);
                return out;
            case "network/status":
                if (method.equals("POST") && in != null) {
                    JsonObject status = stored.get(route);
                    if (in.has("station")) {
                        // newer firmware takes the SSID and password encrypted in mode 1, older a
                        // plain SSID and the password in mode 0
                        JsonObject st = in.getAsJsonObject("station").deepCopy();
                        boolean encrypted = st.has("encssid");
                        String ssid = encrypted ? decrypt(st.remove("encssid").getAsString(), 1)
                                : st.has("ssid") ? st.remove("ssid").getAsString() : null;
                        String password = st.has("encpassword") ? decrypt(st.remove("encpassword").getAsString(), encrypted ? 1 : 0) : null;
                        st.remove("passwd");
                        st.remove("status");
                        JsonObject old = status.getAsJsonObject("station");
                        for (Map.Entry<String, JsonElement> e : st.entrySet()) old.add(e.getKey(), e.getValue());
                        if (!joinStation(ssid, password)) return out;
                    }
                    if (in.has("mode")) status.add("mode", in.get("mode"));
                    if (in.has("ap")) {
                        JsonObject ap = status.has("ap") ? status.getAsJsonObject("ap") : new JsonObject();
                        JsonObject given = in.getAsJsonObject("ap").deepCopy();
                        if (given.has("password")) {
                            apPassword = given.remove("password").getAsString();
                            ap.addProperty("password_changed", 1);
                        }
                        for (Map.Entry<String, JsonElement> e : given.entrySet()) ap.add(e.getKey(), e.getValue());
                        status.add("ap", ap);
                    }
                    if (in.has("ethernet") && in.get("ethernet").isJsonObject()) {
                        JsonObject eth = status.has("ethernet") ? status.getAsJsonObject("ethernet") : new JsonObject();
                        for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("ethernet").entrySet()) eth.add(e.getKey(), e.getValue());
                        status.add("ethernet", eth);
                    }
                    return out;
                }
                return stored.get(route).deepCopy();
            default:
                // GET reads back what the last POST of the route stored; DELETE forgets it
                if (method.equals("POST")) {
                    JsonObject merged = stored.containsKey(route) ? stored.get(route) : new JsonObject();
                    if (in != null) for (Map.Entry<String, JsonElement> e : in.entrySet()) merged.add(e.getKey(), e.getValue());
                    stored.put(route, merged);
                    return out;
                }
                if (method.equals("DELETE")) {
                    stored.remove(route);
                    return out;
                }
                JsonObject value = stored.get(route);
                return value == null ? out : value.deepCopy();
        }
    }

    private JsonObject v2(String method, String route, JsonObject in, String query) {
        JsonObject out = new JsonObject();
        if (route.startsWith("store/")) {
            String key = route.substring("store/".length());
            if (method.equals("POST")) {
                store.put(key, in == null ? new JsonObject() : in);
            } else if (method.equals("DELETE")) {
                store.remove(key);
            } else {
                JsonObject value = store.get(key);
                // a key the store does not hold is not found; the store answers with its code at
                // the top (the app reads it there)
                if (value == null) return null;
                out.addProperty("code", CODE_OK);
                out.addProperty("key", key);
                out.add("value", value.get("value"));
                out.addProperty("format", query != null && query.contains("format=") ? query.substring(query.indexOf("format=") + 7) : "string");
                out.addProperty("num", store.size());
            }
            return out;
        }
        if (route.equals("device/config")) {
            if (method.equals("POST")) {
                stored.put("v2/" + route, in == null ? new JsonObject() : in);
                return out;
            }
            JsonObject c = new JsonObject();
            c.addProperty("led_profile", ledProfile);
            c.addProperty("bytes_per_led", bytesPerLed());
            c.addProperty("max_brightness", 255);
            JsonArray ports = new JsonArray();
            JsonObject port = new JsonObject();
            port.addProperty("port_id", 0);
            port.add("mirrors", new JsonArray());
            JsonArray strings = new JsonArray();
            JsonObject s = new JsonObject();
            s.addProperty("start", 0);
            s.addProperty("len", numberOfLeds);
            strings.add(s);
            port.add("strings", strings);
            ports.add(port);
            c.add("ports", ports);
            return c;
        }
        if (route.equals("artnet/config") || route.equals("osc")) {
            if (method.equals("POST")) {
                String emptyHash = sha256("");
                if (in != null && in.has("hash") && emptyHash.equals(in.get("hash").getAsString())) {
                    // first step of a signed write: the device hands out a challenge
                    byte[] raw = new byte[16];
                    random.nextBytes(raw);
                    artnetChallenge = Base64.getEncoder().encodeToString(raw);
                    out.addProperty("challenge", artnetChallenge);
                } else if (in != null) {
                    // the second step is signed with the device's name, MAC and the challenge
                    String expected = sha256(deviceName + mac.replace(":", "") + artnetChallenge);
                    String hash = in.has("hash") ? in.remove("hash").getAsString() : "";
                    artnetChallenge = null;
                    if (!expected.equals(hash)) {
                        JsonObject result = new JsonObject();
                        result.addProperty("code", 1101);
                        out.add("result", result);
                        return out;
                    }
                    JsonObject value = new JsonObject();
                    for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                        if (!e.getValue().isJsonNull()) value.add(e.getKey(), e.getValue());
                    }
                    stored.put("v2/" + route, value);
                }
                return out;
            }
            JsonObject value = stored.get("v2/" + route);
            if (value != null) return value.deepCopy();
            out.addProperty("enable", false);
            return out;
        }
        return null;
    }

    private JsonObject summary() {
        JsonObject s = new JsonObject();
        s.add("led_mode", stored.get("led/mode").deepCopy());
        s.add("timer", timer());
        JsonObject m = new JsonObject();
        JsonObject enabled = stored.get("music/enabled");
        m.add("enabled", enabled.get("enabled"));
        m.add("active", enabled.get("active"));
        m.addProperty("current_driver", drivers[currentDriver]);
        s.add("music", m);
        JsonArray filters = new JsonArray();
        JsonObject brightness = new JsonObject();
        brightness.addProperty("filter", "brightness");
        brightness.add("config", stored.get("led/out/brightness").deepCopy());
        filters.add(brightness);
        s.add("filters", filters);
        if (stored.containsKey("led/color")) s.add("color", stored.get("led/color").deepCopy());
        JsonObject layout = new JsonObject();
        JsonObject stLayout = stored.get("led/layout/full");
        if (stLayout != null && stLayout.has("uuid")) layout.add("uuid", stLayout.get("uuid"));
        s.add("layout", layout);
        JsonObject group = gestalt().getAsJsonObject("group");
        s.add("group", group);
        return s;
    }

    private JsonObject timer() {
        JsonObject t = stored.get("timer").deepCopy();
        t.addProperty("time_now", LocalTime.now().toSecondOfDay());
        return t;
    }

    private static JsonObject error(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    private static boolean equalsSum(JsonObject sums, String key, String sha1) {
        return sums.has(key) && sums.get(key).getAsString().equalsIgnoreCase(sha1);
    }

    /** The device's half of the Wi-Fi credential scheme (Security is the app's half). */
    String decrypt(String value, int mode) {
        try {
            byte[] k = MessageDigest.getInstance("SHA-256")
                    .digest(mac.replaceAll("[^0-9A-Fa-f]", "").toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
            byte[] data = Base64.getDecoder().decode(value);
            byte[] out;
            if (mode == 0) {
                out = new byte[data.length];
                for (int i = 0; i < data.length; i++) out[i] = (byte) (data[i] ^ k[i % k.length]);
            } else {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, 0, 16, "AES"), new IvParameterSpec(k, 16, 16));
                out = cipher.doFinal(data);
            }
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- runtime control (cloud)

    /**
     * A command the cloud hands on over its own connection to the device (runtime control):
     * setMode (value, id of a movie), setColor (hue, saturation, value, white), setBrightness,
     * setFrame (gzip, Base64) or deleteEffects (id, "*" for all). False if not taken.
     */
    public synchronized boolean runtimeCommand(String command, JsonObject params) {
        JsonObject mode = stored.get("led/mode");
        switch (command) {
            case "setMode": {
                String value = params.has("value") ? params.get("value").getAsString() : null;
                if (value == null) return false;
                String current = mode.get("mode").getAsString();
                if (value.equals("off") && !current.equals("off")) modeBeforeOff = current;
                mode.addProperty("mode", value.equals("on") ? modeBeforeOff : value);
                if (params.has("id")) {
                    JsonObject movie = new JsonObject();
                    movie.add("unique_id", params.get("id"));
                    stored.put("movies/current", movie);
                }
                return true;
            }
            case "setColor":
                stored.put("led/color", params.deepCopy());
                mode.addProperty("mode", "color");
                return true;
            case "setBrightness":
                try {
                    stored.get("led/out/brightness").addProperty("value", Integer.parseInt(params.get("value").getAsString()));
                } catch (RuntimeException e) {
                    return false;
                }
                return true;
            case "setFrame":
                try (InputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(
                        Base64.getDecoder().decode(params.get("value").getAsString())))) {
                    byte[] bytes = readAll(in);
                    System.arraycopy(bytes, 0, frame, 0, Math.min(bytes.length, frame.length));
                } catch (IOException | RuntimeException e) {
                    return false;
                }
                framesReceived++;
                mode.addProperty("mode", "rt");
                return true;
            case "deleteEffects": {
                String id = params.has("id") ? params.get("id").getAsString() : "";
                movies.removeIf(m -> id.equals("*") || id.equals(m.get("unique_id").getAsString()));
                return true;
            }
            default:
                return false;
        }
    }

    /** What the device reports to the cloud: mode, brightness, colour, its movies and the one playing. */
    public synchronized JsonObject runtimeStatus() {
        JsonObject status = new JsonObject();
        status.add("mode", stored.get("led/mode").get("mode"));
        status.add("brightness", stored.get("led/out/brightness").get("value"));
        if (stored.containsKey("led/color")) status.add("color", stored.get("led/color").deepCopy());
        JsonArray list = new JsonArray();
        for (JsonObject m : movies) {
            JsonObject movie = new JsonObject();
            movie.add("id", m.get("unique_id"));
            movie.add("name", m.get("name"));
            list.add(movie);
        }
        status.add("movies", list);
        JsonObject current = stored.get("movies/current");
        if (current != null && current.has("unique_id")) status.add("playing", current.get("unique_id"));
        return status;
    }

    // ---------------------------------------------------------------- UDP real-time frames

    /** One real-time packet as the device reads it. */
    public static final class RtPacket {
        public final int protocol;
        public final byte[] token;
        /** Where the packet's LED bytes go in the frame. */
        public final int offset;
        public final byte[] data;

        RtPacket(int protocol, byte[] token, int offset, byte[] data) {
            this.protocol = protocol;
            this.token = token;
            this.offset = offset;
            this.data = data;
        }
    }

    /**
     * Reads a packet sent to port 7777. Protocol 2: [2][token][0 first | 2 rest][LED bytes], the
     * rest starting after the first packet's bytes; protocol 3: [3][token][0][0][index][LED bytes]
     * at index * chunk. A chunk is the most whole LEDs that fit in 900 bytes. Null if unreadable.
     */
    public static RtPacket readRtPacket(byte[] packet, int length, int tokenLength, int bytesPerLed) {
        int chunk = (900 / bytesPerLed) * bytesPerLed;
        if (length < 1 + tokenLength + 1) return null;
        int protocol = packet[0];
        byte[] token = java.util.Arrays.copyOfRange(packet, 1, 1 + tokenLength);
        int pos = 1 + tokenLength;
        int offset;
        if (protocol == 2) {
            int flag = packet[pos++];
            if (flag != 0 && flag != 2) return null;
            offset = flag == 0 ? 0 : chunk;
        } else if (protocol == 3) {
            if (length < pos + 3 || packet[pos] != 0 || packet[pos + 1] != 0) return null;
            offset = (packet[pos + 2] & 0xff) * chunk;
            pos += 3;
        } else {
            return null;
        }
        return new RtPacket(protocol, token, offset, java.util.Arrays.copyOfRange(packet, pos, length));
    }

    void onRtPacket(byte[] packet, int length) {
        synchronized (this) {
            if (token == null) return;
            byte[] expected = Base64.getDecoder().decode(token);
            RtPacket p = readRtPacket(packet, length, expected.length, bytesPerLed());
            if (p == null || !java.util.Arrays.equals(p.token, expected)) return;
            if (p.offset < frame.length) {
                System.arraycopy(p.data, 0, frame, p.offset, Math.min(p.data.length, frame.length - p.offset));
            }
            lastProtocol = p.protocol;
            if (p.offset + p.data.length >= frame.length) framesReceived++;
        }
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject parse(byte[] body) {
        if (body.length == 0 || body[0] != '{') return null;
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format(Locale.ROOT, "%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
