/*
 * Part of the cloud service stand-in: the service routes the app's start-up checks and
 * background jobs call: service status (/status), out of service notice (/v2/oos), latest app release and forced update
 * (/v2/software/descr/latest, /v2/apps/actions/checkVersion), product and lamp catalogues
 * (/v2/products, /v2/lamps), app logs (/v2/logs), push tokens (firebase/token) and the Alexa
 * account link (/v2/auth/linking/alexa).
 */
package standin.cloud;

import static standin.cloud.Exchange.put;
import static standin.cloud.Exchange.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import standin.cloud.Exchange.HttpError;

final class Service {

    /** Release group the Android app asks for. */
    static final String ANDROID_GROUP = "MOB-AND";

    private final Accounts accounts;

    boolean outOfService;
    /** Language code -> notice shown while out of service. */
    final Map<String, String> outOfServiceMessages = new LinkedHashMap<>();
    /** Release group -> latest release (the app's SUpdateData). */
    final Map<String, JsonObject> releases = new LinkedHashMap<>();
    final JsonArray products = new JsonArray();
    final JsonArray lamps = new JsonArray();
    /** Logs the app sent, as received. */
    final List<JsonObject> logs = new ArrayList<>();
    /** User id -> push tokens registered for the user. */
    final Map<Integer, List<String>> pushTokens = new LinkedHashMap<>();
    /** User id -> Alexa link (mode, status). */
    private final Map<Integer, String> alexaLinks = new LinkedHashMap<>();

    Service(Accounts accounts) {
        this.accounts = accounts;
        outOfServiceMessages.put("en", "The service is under maintenance. Please try again later.");
        publish(ANDROID_GROUP, "1.0.0", "1.0.0", null, "First release");
        seedCatalogue();
    }

    void routes(CloudStandIn s) {
        s.route("GET", "/v2/oos", this::outOfService);
        s.route("GET", "/status", ex -> status());
        s.route("HEAD", "/status", ex -> status());
        s.route("GET", "/v2/software/descr/latest", this::latestRelease);
        s.route("GET", "/v2/apps/actions/checkVersion", this::checkVersion);
        s.route("GET", "/v2/products", ex -> { apiKey(ex); return products; });
        s.route("GET", "/v2/lamps", ex -> { apiKey(ex); return lamps; });
        s.route("POST", "/v2/logs", this::log);
        s.route("POST", "/firebase/token", this::setPushToken);
        s.route("PUT", "/firebase/token", this::setPushToken);
        s.route("DELETE", "/firebase/token", this::deletePushToken);
        s.route("GET", "/v2/auth/linking/alexa", this::alexaLink);
        s.route("POST", "/v2/auth/linking/alexa", this::linkAlexa);
        s.route("DELETE", "/v2/auth/linking/alexa", this::unlinkAlexa);
    }

    /** Publishes a release; an app older than forceBefore must update. */
    void publish(String group, String version, String forceBefore, String externalUrl, String changelogEn) {
        JsonObject release = new JsonObject();
        release.addProperty("uuid", UUID.randomUUID().toString());
        release.addProperty("url", "/v2/software/" + group + "/" + version);
        release.addProperty("version", version);
        put(release, "externalUrl", externalUrl);
        release.addProperty("forceBefore", forceBefore);
        release.addProperty("production", true);
        release.addProperty("enabled", true);
        JsonObject changelog = new JsonObject();
        put(changelog, "en", changelogEn);
        release.add("changelog", changelog);
        releases.put(group, release);
    }

    /** Products the catalogue starts with; tests add their own with CloudStandIn.addProduct. */
    private void seedCatalogue() {
        products.add(JsonParser.parseString("{\"product_code\":\"TWS250STP\",\"product_name\":\"Strings\","
                + "\"commercial_name\":\"Strings 250 RGB\",\"default_name\":\"Strings\",\"device_family\":\"1\","
                + "\"firmware_family\":\"F\",\"min_fw_version\":\"2.4.0\",\"led_profile\":\"RGB\",\"led_number\":250,"
                + "\"number_of_led\":250,\"layout_type\":\"1D\",\"default_layout_type\":\"1D\",\"bluetooth\":true,"
                + "\"microphone\":true,\"licensed\":true,\"mapping_allowed\":true,\"mapping_algorithm\":\"2D,3D multi\","
                + "\"max_fps\":25,\"pixel_shape\":\"round\",\"disabled_features\":[],\"features\":[],"
                + "\"led_configurations\":[[0],[100,250]]}"));
        products.add(JsonParser.parseString("{\"product_code\":\"TWS400GOP\",\"product_name\":\"Strings\","
                + "\"commercial_name\":\"Strings 400 RGBW\",\"default_name\":\"Strings\",\"device_family\":\"1\","
                + "\"firmware_family\":\"G\",\"min_fw_version\":\"2.5.0\",\"led_profile\":\"RGBW\",\"led_number\":400,"
                + "\"number_of_led\":400,\"layout_type\":\"1D\",\"default_layout_type\":\"1D\",\"bluetooth\":true,"
                + "\"microphone\":true,\"licensed\":true,\"mapping_allowed\":true,\"mapping_algorithm\":\"2D,3D multi\","
                + "\"max_fps\":25,\"pixel_shape\":\"round\",\"disabled_features\":[],\"features\":[],"
                + "\"led_configurations\":[[0,1],[200,400]]}"));
        lamps.add(JsonParser.parseString("{\"product_code\":\"TWS250STP\",\"SKU\":\"TWS250STP\",\"product\":[\"TWS250STP\"],"
                + "\"led_profile\":\"RGB\",\"led_num\":250,\"led_drv\":\"WS2811\",\"led_id\":1,\"shape\":\"round\","
                + "\"layout_generator\":\"string\",\"timings\":[350,900,900,350,0,50000],\"hw_rev\":1}"));
        lamps.add(JsonParser.parseString("{\"product_code\":\"TWS400GOP\",\"SKU\":\"TWS400GOP\",\"product\":[\"TWS400GOP\"],"
                + "\"led_profile\":\"RGBW\",\"led_num\":400,\"led_drv\":\"SK6812\",\"led_id\":2,\"shape\":\"round\","
                + "\"layout_generator\":\"string\",\"timings\":[300,900,600,600,0,80000],\"hw_rev\":1}"));
    }

    /** Whether the host answers (the app's internet check asks for it; out of service is told by /v2/oos). */
    private Object status() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        return o;
    }

    /** Routes behind the app's key client carry X-API-KEY. */
    private static void apiKey(Exchange ex) {
        String key = ex.header("X-API-KEY");
        if (key == null || key.isBlank()) throw new HttpError(401, "Missing API key");
    }

    private Object outOfService(Exchange ex) {
        JsonObject o = new JsonObject();
        o.addProperty("code", outOfService ? 503 : 200);
        o.addProperty("msg", outOfService ? "Service Unavailable" : "OK");
        JsonArray messages = new JsonArray();
        if (outOfService) {
            outOfServiceMessages.forEach((lang, text) -> {
                JsonObject m = new JsonObject();
                m.addProperty("lang", lang);
                m.addProperty("text", text);
                messages.add(m);
            });
        }
        o.add("localized_message", messages);
        return o;
    }

    private Object latestRelease(Exchange ex) {
        apiKey(ex);
        String group = ex.query.getOrDefault("groups", ANDROID_GROUP);
        for (String g : group.split(",")) {
            JsonObject release = releases.get(g.trim());
            if (release != null) return release;
        }
        throw new HttpError(404, "No release for " + group);
    }

    private Object checkVersion(Exchange ex) {
        String version = ex.query.get("ver");
        if (version == null || version.isBlank()) throw new HttpError(400, "Missing ver");
        JsonObject release = releases.get(ANDROID_GROUP);
        boolean forbidden = release != null && compareVersions(version, str(release, "forceBefore")) < 0;
        JsonObject data = new JsonObject();
        data.addProperty("isForbidden", forbidden);
        data.addProperty("hard", forbidden);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** Compares dotted numeric versions ("3.20.2" < "3.21"); other characters end a part. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("[.-]");
        String[] pb = b.split("[.-]");
        for (int i = 0; i < 3; i++) {
            int x = i < pa.length ? leadingNumber(pa[i]) : 0;
            int y = i < pb.length ? leadingNumber(pb[i]) : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        int n = 0;
        for (char c : part.toCharArray()) {
            if (!Character.isDigit(c)) break;
            n = n * 10 + (c - '0');
        }
        return n;
    }

    private Object log(Exchange ex) {
        apiKey(ex);
        JsonObject log = ex.json();
        if (str(log, "message") == null) throw new HttpError(422, "Missing message");
        logs.add(log);
        return Exchange.ok();
    }

    private static String pushToken(JsonObject body) {
        String token = str(body, "token");
        if (token == null || token.isBlank()) throw new HttpError(422, "Missing token");
        return token;
    }

    /** POST registers one more token for the user; PUT makes it the user's only token. */
    private Object setPushToken(Exchange ex) {
        int userId = accounts.userId(ex);
        String token = pushToken(ex.json());
        List<String> tokens = pushTokens.computeIfAbsent(userId, id -> new ArrayList<>());
        if (ex.method.equals("PUT")) tokens.clear();
        if (!tokens.contains(token)) tokens.add(token);
        return Exchange.ok();
    }

    private Object deletePushToken(Exchange ex) {
        int userId = accounts.userId(ex);
        List<String> tokens = pushTokens.get(userId);
        if (tokens == null || !tokens.remove(pushToken(ex.json()))) throw new HttpError(404, "Unknown token");
        return Exchange.ok();
    }

    private Object alexaLink(Exchange ex) {
        int userId = accounts.userId(ex);
        String redirectUri = ex.query.get("redirectUri");
        String state = ex.query.get("state");
        if (redirectUri == null || state == null) throw new HttpError(400, "Missing redirectUri or state");
        JsonObject accountLink = new JsonObject();
        accountLink.addProperty("mode", alexaLinks.containsKey(userId) ? "DORVONIX" : "NOT_SET");
        accountLink.addProperty("status", alexaLinks.containsKey(userId) ? "LINKED" : "NOT_LINKED");
        String authorize = "https://" + ex.host() + "/v2/auth/linking/alexa/authorize?state="
                + state + "&redirect_uri=" + redirectUri;
        JsonObject urls = new JsonObject();
        urls.addProperty("appUrl", authorize);
        urls.addProperty("webUrl", authorize);
        JsonObject unlink = new JsonObject();
        unlink.addProperty("android", "https://" + ex.host() + "/v2/auth/linking/alexa/unlink");
        urls.add("serviceUnlinkUrl", unlink);
        JsonObject o = new JsonObject();
        o.add("accountLink", accountLink);
        o.add("urls", urls);
        return o;
    }

    private Object linkAlexa(Exchange ex) {
        int userId = accounts.userId(ex);
        String code = str(ex.json(), "serviceAuthCode");
        if (code == null || code.isBlank()) throw new HttpError(422, "Missing serviceAuthCode");
        alexaLinks.put(userId, code);
        accounts.users.get(userId).alexaSynced = true;
        return Exchange.ok();
    }

    private Object unlinkAlexa(Exchange ex) {
        int userId = accounts.userId(ex);
        if (alexaLinks.remove(userId) == null) throw new HttpError(404, "Not linked");
        accounts.users.get(userId).alexaSynced = false;
        return Exchange.ok();
    }
}
