/*
 * Part of the cloud service stand-in: effect sources (the user's own and the online store),
 * cloud builds of media effects into LED frames for a layout (/v2/effects/build), and compiled
 * effects. Store media here are colour keyframes ({"keyframes":[[r,g,b],...]}) that a build
 * sweeps across the layout; contents are served at their contentUrl without a token, as from a
 * file host.
 */
package standin.cloud;

import static standin.cloud.Exchange.integer;
import static standin.cloud.Exchange.now;
import static standin.cloud.Exchange.obj;
import static standin.cloud.Exchange.put;
import static standin.cloud.Exchange.str;
import static standin.cloud.Exchange.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import standin.cloud.Exchange.HttpError;
import standin.cloud.Exchange.Reply;

final class Effects {

    static final String STORE = "store";
    /** Bytes before the frames in a compiled file (the app skips them). */
    static final int HEADER_SIZE = 46;
    private static final int DEFAULT_SECONDS = 5;

    static final class Source {
        final String uuid;
        /** Null for store effects. */
        final Integer ownerId;
        String category;
        String name;
        String type;
        String params;
        String tags;
        List<String> layoutType;
        List<String> ledProfiles;
        String content;
        int order;
        final String created = now();
        String updated = created;

        Source(String uuid, Integer ownerId) {
            this.uuid = uuid;
            this.ownerId = ownerId;
        }
    }

    static final class Compiled {
        final String uuid;
        final int ownerId;
        String sourceUuid;
        String name;
        String ledProfile;
        Double fps;
        Integer framesCount;
        Integer frameSize;
        byte[] content;

        Compiled(String uuid, int ownerId) {
            this.uuid = uuid;
            this.ownerId = ownerId;
        }
    }

    static final class Build {
        final String uuid = UUID.randomUUID().toString();
        final int ownerId;
        String status;
        Compiled result;
        int compileTime;
        final String created = now();
        String updated = created;

        Build(int ownerId) {
            this.ownerId = ownerId;
        }
    }

    private final Accounts accounts;
    final Map<String, Source> sources = new LinkedHashMap<>();
    final Map<String, Compiled> compiled = new LinkedHashMap<>();
    final Map<String, Build> builds = new LinkedHashMap<>();

    Effects(Accounts accounts) {
        this.accounts = accounts;
        addStoreEffect("Rainbow", "MEDIA",
                "{\"keyframes\":[[255,0,0],[255,255,0],[0,255,0],[0,255,255],[0,0,255],[255,0,255]]}");
    }

    void routes(CloudStandIn s) {
        s.route("GET", "/v2/effects/source", this::list);
        s.route("POST", "/v2/effects/source", this::create);
        s.route("GET", "/v2/effects/source/{uuid}", ex -> toJson(readable(ex), ex.host()));
        s.route("GET", "/v2/effects/source/{uuid}/content", this::sourceContent);
        s.route("PUT", "/v2/effects/source/{uuid}", this::update);
        s.route("DELETE", "/v2/effects/source/{uuid}", this::delete);
        s.route("POST", "/v2/effects/build", this::build);
        s.route("GET", "/v2/effects/build/{uuid}", this::buildStatus);
        s.route("POST", "/v2/effects/compiled", this::addCompiled);
        s.route("GET", "/v2/effects/compiled/{uuid}/content", this::compiledContent);
        s.route("DELETE", "/v2/effects/compiled/{uuid}", this::deleteCompiled);
    }

    String addStoreEffect(String name, String type, String content) {
        Source source = new Source(UUID.randomUUID().toString(), null);
        source.category = STORE;
        source.name = name;
        source.type = type;
        source.content = content;
        source.order = sources.size();
        source.ledProfiles = new ArrayList<>(List.of("RGB", "RGBW"));
        source.layoutType = new ArrayList<>(List.of("linear", "2d", "3d")); // the layout sources the app knows
        sources.put(source.uuid, source);
        return source.uuid;
    }

    void forgetUser(int userId) {
        sources.values().removeIf(s -> s.ownerId != null && s.ownerId == userId);
        compiled.values().removeIf(c -> c.ownerId == userId);
        builds.values().removeIf(b -> b.ownerId == userId);
    }

    // ---- JSON in the app's shapes ----

    /** The app's CloudEffectRemote. */
    private static JsonObject toJson(Source s, String host) {
        JsonObject o = new JsonObject();
        put(o, "category", s.category);
        o.addProperty("contentUrl", "https://" + host + "/v2/effects/source/" + s.uuid + "/content");
        o.addProperty("created", s.created);
        put(o, "layoutType", s.layoutType);
        put(o, "ledProfiles", s.ledProfiles);
        put(o, "name", s.name);
        o.addProperty("order", s.order);
        put(o, "params", s.params);
        put(o, "tags", s.tags);
        put(o, "type", s.type);
        o.addProperty("updated", s.updated);
        o.addProperty("uuid", s.uuid);
        return o;
    }

    private static JsonElement orNull(Object value) {
        return value == null ? JsonNull.INSTANCE : Exchange.element(value);
    }

    /** The app's CompiledEffectRemote (every key present). */
    private JsonObject toJson(Compiled c, String host) {
        JsonObject o = new JsonObject();
        o.add("contentUrl", c.content == null ? JsonNull.INSTANCE
                : orNull("https://" + host + "/v2/effects/compiled/" + c.uuid + "/content"));
        o.add("fps", orNull(c.fps));
        o.add("frameSize", orNull(c.frameSize));
        o.add("framesCount", orNull(c.framesCount));
        o.add("imageUrl", JsonNull.INSTANCE);
        o.add("ledProfile", orNull(c.ledProfile));
        o.add("name", orNull(c.name));
        Source s = c.sourceUuid == null ? null : sources.get(c.sourceUuid);
        if (s == null) {
            o.add("source", JsonNull.INSTANCE);
        } else {
            JsonObject source = new JsonObject();
            source.add("category", orNull(s.category));
            source.addProperty("contentUrl", "https://" + host + "/v2/effects/source/" + s.uuid + "/content");
            source.add("imageUrl", JsonNull.INSTANCE);
            source.add("ledProfiles", orNull(s.ledProfiles));
            source.add("name", orNull(s.name));
            source.add("type", orNull(s.type));
            source.addProperty("uuid", s.uuid);
            o.add("source", source);
        }
        o.addProperty("uuid", c.uuid);
        return o;
    }

    // ---- sources ----

    /** A store effect, or one of the caller's own; 404 otherwise. */
    private Source readable(Exchange ex) {
        int userId = accounts.userId(ex);
        Source s = sources.get(ex.var("uuid"));
        if (s == null || (s.ownerId != null && s.ownerId != userId)) throw new HttpError(404, "Effect not found");
        return s;
    }

    private Source own(Exchange ex) {
        Source s = readable(ex);
        if (s.ownerId == null) throw new HttpError(403, "Store effects are read-only");
        return s;
    }

    private Object list(Exchange ex) {
        int userId = accounts.userId(ex);
        String category = ex.query.get("category");
        JsonArray list = new JsonArray();
        for (Source s : sources.values()) {
            boolean store = s.ownerId == null;
            if (STORE.equals(category) ? !store : store || s.ownerId != userId) continue;
            if (category != null && !STORE.equals(category) && !category.equals(s.category)) continue;
            list.add(toJson(s, ex.host()));
        }
        JsonObject o = new JsonObject();
        o.add("effects", list);
        o.addProperty("count", list.size());
        return o;
    }

    private void setFields(Source s, JsonObject body) {
        if (body.has("sourceContent") && !body.get("sourceContent").isJsonNull()) s.content = str(body, "sourceContent");
        if (str(body, "name") != null) s.name = str(body, "name");
        if (str(body, "type") != null) s.type = str(body, "type");
        if (str(body, "params") != null) s.params = str(body, "params");
        if (str(body, "tags") != null) s.tags = str(body, "tags");
        if (str(body, "category") != null) s.category = str(body, "category");
        if (strings(body, "layoutType") != null) s.layoutType = strings(body, "layoutType");
        if (strings(body, "ledProfiles") != null) s.ledProfiles = strings(body, "ledProfiles");
        s.updated = now();
    }

    private Object create(Exchange ex) {
        int userId = accounts.userId(ex);
        JsonObject body = ex.json();
        String uuid = str(body, "uuid");
        if (uuid == null || uuid.isBlank()) throw new HttpError(422, "Missing uuid");
        if (sources.containsKey(uuid)) throw new HttpError(409, "Effect source exists");
        if (STORE.equals(str(body, "category"))) throw new HttpError(403, "Store effects are read-only");
        Source s = new Source(uuid, userId);
        s.category = "custom";
        s.order = sources.size();
        setFields(s, body);
        sources.put(uuid, s);
        return Exchange.ok();
    }

    private Object update(Exchange ex) {
        Source s = own(ex);
        JsonObject body = ex.json();
        if (STORE.equals(str(body, "category"))) throw new HttpError(403, "Store effects are read-only");
        setFields(s, body);
        return Exchange.ok();
    }

    private Object delete(Exchange ex) {
        sources.remove(own(ex).uuid);
        return Exchange.ok();
    }

    private Object sourceContent(Exchange ex) {
        Source s = sources.get(ex.var("uuid"));
        if (s == null || s.content == null) throw new HttpError(404, "No content");
        return new Reply(200, "application/octet-stream", s.content.getBytes(StandardCharsets.UTF_8));
    }

    // ---- builds and compiled effects ----

    private Object build(Exchange ex) {
        int userId = accounts.userId(ex);
        JsonObject body = ex.json();
        String sourceUuid = str(body, "sourceUUID");
        Source s = sourceUuid == null ? null : sources.get(sourceUuid);
        if (s == null || (s.ownerId != null && s.ownerId != userId)) throw new HttpError(404, "Effect source not found");
        Build b = new Build(userId);
        long start = System.nanoTime();
        try {
            b.result = render(s, body, userId);
            compiled.put(b.result.uuid, b.result);
            b.status = "SUCCEEDED";
        } catch (RuntimeException e) {
            b.status = "FAILED";
        }
        b.compileTime = (int) ((System.nanoTime() - start) / 1_000_000);
        b.updated = now();
        builds.put(b.uuid, b);
        JsonObject o = new JsonObject();
        o.addProperty("buildId", b.uuid);
        o.addProperty("statusUrl", "https://" + ex.host() + "/v2/effects/build/" + b.uuid);
        return o;
    }

    private Object buildStatus(Exchange ex) {
        int userId = accounts.userId(ex);
        Build b = builds.get(ex.var("uuid"));
        if (b == null || b.ownerId != userId) throw new HttpError(404, "Build not found");
        JsonObject o = new JsonObject();
        o.addProperty("compileTime", b.compileTime);
        o.add("compiledEffect", b.result == null ? JsonNull.INSTANCE : toJson(b.result, ex.host()));
        o.addProperty("created", b.created);
        o.addProperty("status", b.status);
        o.addProperty("updated", b.updated);
        o.addProperty("uuid", b.uuid);
        return o;
    }

    private Object addCompiled(Exchange ex) {
        int userId = accounts.userId(ex);
        JsonObject body = ex.json();
        String uuid = str(body, "uuid");
        if (uuid == null || str(body, "sourceUUID") == null || str(body, "name") == null) {
            throw new HttpError(422, "Expected uuid, sourceUUID and name");
        }
        Compiled c = compiled.get(uuid);
        if (c != null && c.ownerId != userId) throw new HttpError(409, "Compiled effect exists");
        if (c == null) {
            c = new Compiled(uuid, userId);
            compiled.put(uuid, c);
        }
        c.sourceUuid = str(body, "sourceUUID");
        c.name = str(body, "name");
        c.ledProfile = str(body, "ledProfile");
        Integer fps = integer(body, "fps");
        c.fps = fps == null ? null : fps.doubleValue();
        c.framesCount = integer(body, "framesCount");
        return Exchange.ok();
    }

    private Object compiledContent(Exchange ex) {
        Compiled c = compiled.get(ex.var("uuid"));
        if (c == null || c.content == null) throw new HttpError(404, "No content");
        return new Reply(200, "application/octet-stream", c.content);
    }

    private Object deleteCompiled(Exchange ex) {
        int userId = accounts.userId(ex);
        Compiled c = compiled.get(ex.var("uuid"));
        if (c == null || c.ownerId != userId) throw new HttpError(404, "Compiled effect not found");
        compiled.remove(c.uuid);
        return Exchange.ok();
    }

    // ---- rendering ----

    /** LED coordinates of the build's layout: Base64 of gzip of a JSON list, or the JSON itself. */
    static List<double[]> coordinates(JsonObject layout) {
        String coords = str(layout, "coords") != null ? str(layout, "coords") : str(layout, "coordinates");
        if (coords == null || coords.isBlank()) throw new IllegalArgumentException("layout has no coordinates");
        String json = coords.trim();
        if (!json.startsWith("[")) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(json)))) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalArgumentException("coordinates are neither JSON nor gzip", e);
            }
        }
        List<double[]> list = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            list.add(new double[] {num(c, "x"), num(c, "y"), num(c, "z")});
        }
        if (list.isEmpty()) throw new IllegalArgumentException("layout has no coordinates");
        return list;
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** Sweeps the source's keyframes across the layout from left to right, once per duration. */
    private Compiled render(Source s, JsonObject request, int userId) {
        if (!"MEDIA".equalsIgnoreCase(s.type)) throw new IllegalArgumentException("only media effects are built");
        JsonArray keyframes = JsonParser.parseString(s.content).getAsJsonObject().getAsJsonArray("keyframes");
        List<double[]> leds = coordinates(obj(request, "layout"));
        String profile = str(request, "ledProfile") == null ? "RGB" : str(request, "ledProfile");
        int bytesPerLed = profile.equals("RGBW") ? 4 : 3;
        int fps = integer(request, "fps") == null || integer(request, "fps") <= 0 ? 25 : integer(request, "fps");
        Integer duration = integer(obj(request, "params"), "duration");
        int frames = fps * (duration == null || duration <= 0 ? DEFAULT_SECONDS : duration);
        Integer capacity = integer(request, "capacity");
        if (capacity != null && capacity > 0) frames = Math.min(frames, capacity);

        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        for (double[] c : leds) {
            minX = Math.min(minX, c[0]);
            maxX = Math.max(maxX, c[0]);
        }
        double width = maxX > minX ? maxX - minX : 1;
        int n = keyframes.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] header = new byte[HEADER_SIZE];
        byte[] magic = "TWCF".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(magic, 0, header, 0, magic.length);
        out.writeBytes(header);
        for (int f = 0; f < frames; f++) {
            for (double[] c : leds) {
                double phase = ((double) f / frames + (c[0] - minX) / width) % 1.0;
                double pos = phase * n;
                int k = (int) Math.floor(pos) % n;
                double t = pos - Math.floor(pos);
                JsonArray a = keyframes.get(k).getAsJsonArray();
                JsonArray b = keyframes.get((k + 1) % n).getAsJsonArray();
                int r = (int) Math.round(a.get(0).getAsInt() * (1 - t) + b.get(0).getAsInt() * t);
                int g = (int) Math.round(a.get(1).getAsInt() * (1 - t) + b.get(1).getAsInt() * t);
                int bl = (int) Math.round(a.get(2).getAsInt() * (1 - t) + b.get(2).getAsInt() * t);
                writeLed(out, profile, r, g, bl);
            }
        }
        Compiled c = new Compiled(UUID.randomUUID().toString(), userId);
        c.sourceUuid = s.uuid;
        c.name = s.name;
        c.ledProfile = profile;
        c.fps = (double) fps;
        c.framesCount = frames;
        c.frameSize = leds.size() * bytesPerLed;
        c.content = out.toByteArray();
        return c;
    }

    /** One LED in the profile's byte order (RGBW: white first; RGW: red, white, blue; AWW: amber, warm, cool). */
    private static void writeLed(ByteArrayOutputStream out, String profile, int r, int g, int b) {
        switch (profile) {
            case "RGBW": {
                int w = Math.min(r, Math.min(g, b));
                out.write(w);
                out.write(r - w);
                out.write(g - w);
                out.write(b - w);
                break;
            }
            case "RGW": {
                int w = Math.min(r, Math.min(g, b));
                out.write(r - w);
                out.write(w);
                out.write(b - w);
                break;
            }
            case "AWW":
                out.write((r + g) / 2);
                out.write((r + g + b) / 3);
                out.write(b);
                break;
            default:
                out.write(r);
                out.write(g);
                out.write(b);
        }
    }
}
