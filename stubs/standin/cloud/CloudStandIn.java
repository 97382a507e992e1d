/*
 * Stand-in for the vendor's cloud REST service (the host behind the app's @BaseUrl): an HTTPS
 * server on port 443 of a loopback address that serves the /v2 and /v3 routes the app calls,
 * keeping accounts, installations, objects, effects and runtime state in memory.
 *
 * Start it from a test with CloudStandIn.start() (or start(host)) before the app makes its
 * clients: it sets the system property dorvonix.cloud.host that the app's NetworkModule reads,
 * and points javax.net.ssl.trustStore at a trust store holding its self-signed certificate.
 * main() does the same for the README's start command and then serves until stopped.
 * The switches a test needs (out of service, forced update, accounts, expired tokens, devices
 * online) are methods here.
 */
package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import standin.cloud.Exchange.Handler;
import standin.cloud.Exchange.HttpError;
import standin.cloud.Exchange.Reply;

public final class CloudStandIn implements AutoCloseable {

    /** The system property the app's NetworkModule.provideBaseUrl reads for its cloud host. */
    public static final String HOST_PROPERTY = "dorvonix.cloud.host";
    /** The app keeps the port of "https://a.b.c/" and replaces only the host. */
    public static final int PORT = 443;
    /** Loopback addresses the stand-in tries in turn when no host is named (devices use 127.0.0.x). */
    public static final String DEFAULT_HOSTS = "127.0.2.";

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    final Accounts accounts = new Accounts();
    final Service service = new Service(accounts);
    final Installations installations = new Installations(accounts);
    final Effects effects = new Effects(accounts);
    final Reconstructions reconstructions = new Reconstructions(accounts);
    private final String host;
    private final Tls tls;
    private final HttpsServer server;
    private final ExecutorService executor;
    private volatile boolean verbose;

    private CloudStandIn(String host, Path trustStoreFile) throws IOException, GeneralSecurityException {
        this.host = host;
        accounts.routes(this);
        service.routes(this);
        installations.routes(this);
        effects.routes(this);
        reconstructions.routes(this);
        accounts.onDelete = id -> {
            installations.forgetUser(id);
            effects.forgetUser(id);
        };
        server = HttpsServer.create(new InetSocketAddress(Tls.address(host), PORT), 50);
        try {
            tls = Tls.forHost(host, trustStoreFile);
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            server.stop(0);
            throw e;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls.sslContext));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts on the host named by dorvonix.cloud.host, else (or when that address is taken) on the
     * first free one of 127.0.2.1 to 127.0.2.254.
     */
    public static CloudStandIn start() throws IOException {
        return startFree(System.getProperty(HOST_PROPERTY), null);
    }

    private static CloudStandIn startFree(String preferred, Path trustStoreFile) throws IOException {
        if (preferred != null) {
            try {
                return start(preferred, trustStoreFile);
            } catch (BindException e) {
                // taken: look for a free address below
            }
        }
        BindException last = null;
        for (int i = 1; i < 255; i++) {
            try {
                return start(DEFAULT_HOSTS + i, trustStoreFile);
            } catch (BindException e) {
                last = e;
            }
        }
        throw last;
    }

    /** Starts on port 443 of host (a loopback address or a name for one) and points the app at it. */
    public static CloudStandIn start(String host) throws IOException {
        return start(host, null);
    }

    /** As start(host), writing the trust store to trustStoreFile (for another JVM to use). */
    public static CloudStandIn start(String host, Path trustStoreFile) throws IOException {
        CloudStandIn cloud;
        try {
            cloud = new CloudStandIn(host, trustStoreFile);
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot make the stand-in's certificate", e);
        }
        cloud.tls.trustInThisJvm();
        System.setProperty(HOST_PROPERTY, host);
        return cloud;
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String host() {
        return host;
    }

    /** PKCS12 trust store holding the stand-in's certificate; its password is trustStorePassword(). */
    public Path trustStore() {
        return tls.trustStore;
    }

    public String trustStorePassword() {
        return Tls.PASSWORD;
    }

    /** Prints each request and its status to System.out. */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /** "METHOD /path -> status" for each request served, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    // ---- switches for tests ----

    /** Out of service on: /v2/oos answers code 503 with its notices. */
    public synchronized void setOutOfService(boolean on) {
        service.outOfService = on;
    }

    /** The notice for one language (e.g. "en") while out of service. */
    public synchronized void setOutOfServiceMessage(String lang, String text) {
        service.outOfServiceMessages.put(lang, text);
    }

    /**
     * Forced update on: publishes an Android release that every app version before it must
     * install. Off: the latest release forces nothing.
     */
    public synchronized void setForcedUpdate(boolean on) {
        if (on) {
            service.publish(Service.ANDROID_GROUP, "99.0.0", "99.0.0", "https://" + host + "/app",
                    "A new version is required.");
        } else {
            service.publish(Service.ANDROID_GROUP, "1.0.0", "1.0.0", null, "First release");
        }
    }

    /** Publishes a release of a group (the Android app asks for "MOB-AND"). */
    public synchronized void publishRelease(String group, String version, String forceBefore, String externalUrl) {
        service.publish(group, version, forceBefore, externalUrl, null);
    }

    /** Adds a product (the app's ProductRemote JSON) to the /v2/products catalogue. */
    public synchronized void addProduct(String json) {
        service.products.add(JsonParser.parseString(json).getAsJsonObject());
    }

    /** Adds a lamp (the app's LampRemote JSON) to the /v2/lamps catalogue. */
    public synchronized void addLamp(String json) {
        service.lamps.add(JsonParser.parseString(json).getAsJsonObject());
    }

    /** Creates an account; returns its user id. */
    public synchronized int addUser(String email, String password, String firstName, String lastName) {
        Accounts.User user = accounts.addUser(email, password, firstName, lastName);
        user.verified = true;
        return user.id;
    }

    /** Makes a social provider (e.g. "FACEBOOK") vouch for accessToken as the account email. */
    public synchronized void addProviderAccount(String provider, String accessToken, String email,
            String firstName, String lastName) {
        accounts.addProviderAccount(provider, accessToken, email, firstName, lastName);
    }

    /** Every access token given so far stops working (the app must refresh). */
    public synchronized void expireAccessTokens() {
        accounts.expireAccessTokens();
    }

    /** Every access and refresh token stops working (the app must sign in again). */
    public synchronized void revokeTokens() {
        accounts.revokeRefreshTokens();
    }

    /** Account actions received, as "ACTION email" (e.g. "PASSWORD_RESET a@b.c"). */
    public synchronized List<String> accountActions() {
        List<String> list = new ArrayList<>();
        for (Accounts.Action a : accounts.actions) list.add(a.action + " " + a.email);
        return list;
    }

    /** The logs the app sent (/v2/logs), as JSON. */
    public synchronized List<String> logs() {
        List<String> list = new ArrayList<>();
        for (JsonObject log : service.logs) list.add(log.toString());
        return list;
    }

    /** Push tokens the app registered for a user. */
    public synchronized List<String> pushTokens(int userId) {
        return new ArrayList<>(service.pushTokens.getOrDefault(userId, List.of()));
    }

    /**
     * Puts an object holding one device in the user's installation (made if the user has none), as
     * the app's onboarding would; objectJson and deviceJson are the app's object and device fields.
     * Returns the object's id.
     */
    public synchronized int addObject(int userId, String objectJson, String deviceJson) {
        return installations.addObject(userId, JsonParser.parseString(objectJson).getAsJsonObject(),
                JsonParser.parseString(deviceJson).getAsJsonObject());
    }

    /** As addObject, for a group object holding several devices. Returns the object's id. */
    public synchronized int addGroup(int userId, String objectJson, String... deviceJsons) {
        List<JsonObject> devices = new ArrayList<>();
        for (String d : deviceJsons) devices.add(JsonParser.parseString(d).getAsJsonObject());
        return installations.addGroup(userId, JsonParser.parseString(objectJson).getAsJsonObject(), devices);
    }

    /** The user accepts every invitation waiting for them, as from their own phone. */
    public synchronized void acceptInvitations(int userId) {
        installations.acceptInvitations(userId);
    }

    /** The user's installations (members, roles, invitations, objects) as JSON, for a test to read. */
    public synchronized String installationsOf(int userId) {
        return installations.installationsOf(userId).toString();
    }

    /** Whether the device with this MAC keeps its connection to the cloud (runtime control). */
    public synchronized void setDeviceOnline(String mac, boolean online) {
        installations.setOnline(mac, online);
    }

    /** Where runtime commands for online devices go (e.g. the device stand-in). */
    public synchronized void setDeviceLink(DeviceLink link) {
        installations.deviceLink = link;
    }

    /** Adds an effect to the online store; its content is served at its contentUrl. */
    public synchronized String addStoreEffect(String name, String type, String content) {
        return effects.addStoreEffect(name, type, content);
    }

    /** Every layout reconstruction job fails (the app must keep the layout it had). */
    public synchronized void setReconstructionFailing(boolean failing) {
        reconstructions.failing = failing;
    }

    /** Receives the runtime commands the cloud forwards to a device it holds a connection to. */
    public interface DeviceLink {
        /** command is setMode, setColor, setBrightness, setFrame or deleteEffects; false if not done. */
        boolean send(String mac, String command, String paramsJson);

        /**
         * What the device reports over that connection: mode, brightness, color, movies
         * [{id, name}] and playing (a movie id); null if it reports nothing.
         */
        default JsonObject status(String mac) {
            return null;
        }
    }

    // ---- serving ----

    /** Registers a route; {name} in the pattern matches one path segment. */
    void route(String method, String pattern, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pattern);
        StringBuilder regex = new StringBuilder("^");
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(pattern.substring(last))).append("/?$");
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    private void handle(HttpExchange raw) throws IOException {
        int status;
        String contentType = "application/json; charset=utf-8";
        byte[] bytes;
        String what = raw.getRequestMethod() + " " + raw.getRequestURI();
        try {
            Exchange ex = new Exchange(raw);
            Object result;
            synchronized (this) {
                result = dispatch(ex);
            }
            if (result instanceof Reply) {
                Reply reply = (Reply) result;
                status = reply.status;
                contentType = reply.contentType;
                bytes = reply.bytes;
            } else {
                status = 200;
                bytes = Exchange.GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            bytes = Exchange.GSON.toJson(e.body).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            bytes = Exchange.GSON.toJson(new HttpError(500, String.valueOf(e)).body).getBytes(StandardCharsets.UTF_8);
        }
        requests.add(what + " -> " + status);
        if (verbose) System.out.println("cloud: " + what + " -> " + status);
        raw.getResponseHeaders().set("Content-Type", contentType);
        boolean head = raw.getRequestMethod().equalsIgnoreCase("HEAD");
        raw.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = raw.getResponseBody()) {
            if (!head) os.write(bytes);
        }
    }

    private Object dispatch(Exchange ex) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(ex.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(ex.method)) continue;
            for (int i = 0; i < route.names.size(); i++) {
                ex.vars.put(route.names.get(i), Exchange.decode(m.group(i + 1)));
            }
            return route.handler.handle(ex);
        }
        throw pathKnown ? new HttpError(405, "Method not allowed") : new HttpError(404, "No route " + ex.path);
    }

    /**
     * Serves until the process ends. Host: first argument, else as start(); trust store file:
     * second argument, else target/cloud-truststore.p12.
     */
    public static void main(String[] args) throws Exception {
        Path trustStore = Path.of(args.length > 1 ? args[1] : "target/cloud-truststore.p12");
        CloudStandIn cloud = args.length > 0 && !args[0].isBlank() ? start(args[0], trustStore)
                : startFree(System.getProperty(HOST_PROPERTY), trustStore);
        String host = cloud.host();
        cloud.setVerbose(true);
        Runtime.getRuntime().addShutdownHook(new Thread(cloud::close));
        System.out.println("cloud stand-in: https://" + host + ":" + PORT + "/ trust store "
                + cloud.trustStore() + " (PKCS12, password " + Tls.PASSWORD + ")");
        new CountDownLatch(1).await();
    }
}
