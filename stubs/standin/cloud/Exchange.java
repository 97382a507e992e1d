/*
 * Part of the cloud service stand-in: one request as the route handlers see it (path variables,
 * query, JSON body, bearer session), the JSON helpers they share, and the error replies.
 */
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

final class Exchange {

    /** Writes JSON nulls, for the app's classes whose keys have no default and must be present. */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final String method;
    final String path;
    final Map<String, String> query = new LinkedHashMap<>();
    final Map<String, String> vars = new LinkedHashMap<>();
    final HttpExchange raw;
    private final byte[] body;
    /** The signed-in user, once the handler asked for it. */
    Integer userId;

    Exchange(HttpExchange raw) throws IOException {
        this.raw = raw;
        this.method = raw.getRequestMethod().toUpperCase();
        this.path = raw.getRequestURI().getRawPath();
        String q = raw.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                query.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        byte[] bytes = raw.getRequestBody().readAllBytes();
        String encoding = raw.getRequestHeaders().getFirst("Content-Encoding");
        if (encoding != null && encoding.trim().equalsIgnoreCase("gzip") && bytes.length > 0) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
                bytes = in.readAllBytes();
            }
        }
        this.body = bytes;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    String header(String name) {
        return raw.getRequestHeaders().getFirst(name);
    }

    /** The host the client asked for, to build links back to this server. */
    String host() {
        String host = header("Host");
        if (host == null) return raw.getLocalAddress().getAddress().getHostAddress();
        return host.endsWith(":443") ? host.substring(0, host.length() - 4) : host;
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    byte[] bytes() {
        return body;
    }

    /** The JSON object body; 400 when it is missing or not an object. */
    JsonObject json() {
        try {
            JsonElement element = JsonParser.parseString(text());
            if (element.isJsonObject()) return element.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new HttpError(400, "Body must be a JSON object");
    }

    String var(String name) {
        return vars.get(name);
    }

    int intVar(String name) {
        try {
            return Integer.parseInt(vars.get(name));
        } catch (NumberFormatException e) {
            throw new HttpError(404, "Not found");
        }
    }

    // ---- JSON helpers shared by the routes ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Integer integer(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            throw new HttpError(400, key + " must be a number");
        }
    }

    static Boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** A string list; a single string counts as a list of one. */
    static List<String> strings(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        List<String> list = new ArrayList<>();
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) if (!item.isJsonNull()) list.add(item.getAsString());
        } else {
            list.add(e.getAsString());
        }
        return list;
    }

    static JsonArray array(Collection<?> values) {
        JsonArray array = new JsonArray();
        for (Object v : values) array.add(element(v));
        return array;
    }

    static JsonElement element(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return ((JsonElement) v).deepCopy();
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return array((Collection<?>) v);
        return new JsonPrimitive(v.toString());
    }

    /** Adds the value unless it is null (the app's classes default a missing key to null). */
    static void put(JsonObject o, String key, Object value) {
        if (value != null) o.add(key, element(value));
    }

    /** Copies the listed keys that the source holds. */
    static void copy(JsonObject from, JsonObject to, String... keys) {
        if (from == null) return;
        for (String key : keys) {
            JsonElement e = from.get(key);
            if (e != null && !e.isJsonNull()) to.add(key, e.deepCopy());
        }
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    static JsonObject ok() {
        return new JsonObject();
    }

    /** An error reply; the body is the app's ErrorResponseApi unless one is given. */
    static final class HttpError extends RuntimeException {
        final int status;
        final JsonElement body;

        HttpError(int status, String message) {
            this(status, message, null);
        }

        HttpError(int status, String message, JsonElement body) {
            super(message);
            this.status = status;
            if (body == null) {
                JsonObject error = new JsonObject();
                error.addProperty("status", String.valueOf(status));
                error.addProperty("message", message);
                body = error;
            }
            this.body = body;
        }
    }

    /** A reply other than 200 with a JSON body. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] bytes;

        Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    interface Handler {
        /** Returns a JsonElement (200 JSON), a Reply, or throws HttpError. */
        Object handle(Exchange ex);
    }
}
