/*
 * The cloud's layout reconstruction for the camera mapping (/v3/reconstruction): it takes the
 * gzip'd session the app uploads (per step, the LEDs the phone found, as index and image x, y)
 * and computes from it either the feedback (how many steps saw each LED) or the reconstructed
 * layout (each LED's position, averaged over the steps that saw it and scaled into 0..1, with
 * depth from the spread of the phone's heading between steps). A job is answered "queued"
 * and is finished when the app asks for it. It keeps the last session of an object as its
 * snapshot. A switch makes every job fail, as when the reconstruction service can't finish.
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import standin.cloud.Exchange.HttpError;

final class Reconstructions {

    /** Quality levels of the feedback, by how many steps saw an LED (0, 1, 2, 3 or more). */
    private static final String[] FEEDBACK = {"not seen", "seen once", "seen twice", "seen well"};

    private final Accounts accounts;
    private final Map<String, JsonObject> jobs = new LinkedHashMap<>();
    private final Map<String, JsonObject> snapshots = new LinkedHashMap<>();
    boolean failing;

    Reconstructions(Accounts accounts) {
        this.accounts = accounts;
    }

    void routes(CloudStandIn s) {
        s.route("POST", "/v3/reconstruction", this::start);
        s.route("GET", "/v3/reconstruction/snapshot/{uuid}", this::snapshot);
        s.route("DELETE", "/v3/reconstruction/snapshot/{uuid}", ex -> {
            accounts.userId(ex);
            snapshots.remove(ex.var("uuid"));
            return Exchange.ok();
        });
        s.route("GET", "/v3/reconstruction/{jobId}", this::status);
    }

    private Object start(Exchange ex) {
        accounts.userId(ex);
        Map<String, byte[]> parts = parts(ex);
        byte[] file = parts.get("file");
        if (file == null) throw new HttpError(400, "No session file");
        JsonObject session;
        try {
            session = JsonParser.parseString(new String(gunzip(file), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new HttpError(400, "Session file is not gzip'd JSON");
        }
        boolean feedback = "true".equals(text(parts.get("feedback")));
        String objectUuid = text(parts.get("uuid"));

        JsonObject job = new JsonObject();
        job.addProperty("id", UUID.randomUUID().toString());
        job.addProperty("status", "queued");
        job.add("output", new JsonObject());
        job.addProperty("created", Exchange.now());
        job.addProperty("updated", Exchange.now());
        JsonObject done = new JsonObject();
        try {
            if (failing) throw new IllegalStateException("reconstruction service unavailable");
            JsonObject result = feedback ? feedback(session) : reconstruct(session);
            done.addProperty("data", Base64.getEncoder().encodeToString(gzip(result.toString())));
            job.addProperty("result", "succeeded");
        } catch (IOException | RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("message", String.valueOf(e.getMessage()));
            JsonObject status = new JsonObject();
            status.addProperty("code", 500);
            status.addProperty("description", String.valueOf(e.getMessage()));
            error.add("reconstructionStatus", status);
            done.add("error", error);
            job.addProperty("result", "failed");
        }
        job.add("done", done);
        jobs.put(job.get("id").getAsString(), job);
        if (objectUuid != null && !objectUuid.isEmpty()) {
            JsonObject snapshot = new JsonObject();
            snapshot.addProperty("uuid", objectUuid);
            JsonObject body = new JsonObject();
            body.add("input", session);
            body.add("feedback", feedback && "succeeded".equals(job.get("result").getAsString())
                    ? feedback(session) : null);
            snapshot.add("snapshot", body);
            String meta = ex.header("x-meta");
            snapshot.add("meta", meta == null ? null : JsonParser.parseString(meta));
            snapshots.put(objectUuid, snapshot);
        }
        return view(job);
    }

    /** The job as the app reads it; asking for it finishes it. */
    private Object status(Exchange ex) {
        accounts.userId(ex);
        JsonObject job = jobs.get(ex.var("jobId"));
        if (job == null) throw new HttpError(404, "No such job");
        job.addProperty("status", job.get("result").getAsString());
        job.add("output", job.get("done"));
        job.addProperty("updated", Exchange.now());
        return view(job);
    }

    private static JsonObject view(JsonObject job) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "status", "output", "created", "updated"}) out.add(key, job.get(key));
        return out;
    }

    private Object snapshot(Exchange ex) {
        accounts.userId(ex);
        JsonObject snapshot = snapshots.get(ex.var("uuid"));
        if (snapshot == null) throw new HttpError(404, "No snapshot");
        return snapshot;
    }

    /** Per LED index, the image positions the steps found, and each step's heading (radians). */
    private static Map<Integer, List<double[]>> sightings(JsonObject session, List<Double> headings) {
        Map<Integer, List<double[]>> seen = new TreeMap<>();
        JsonArray steps = session.getAsJsonArray("results");
        for (int s = 0; s < steps.size(); s++) {
            JsonObject step = steps.get(s).getAsJsonObject();
            headings.add(heading(step.getAsJsonArray("attitude")));
            for (JsonElement e : step.getAsJsonArray("layout")) {
                JsonObject led = e.getAsJsonObject();
                seen.computeIfAbsent(led.get("idx").getAsInt(), k -> new ArrayList<>())
                        .add(new double[]{s, led.get("x").getAsDouble(), led.get("y").getAsDouble()});
            }
        }
        return seen;
    }

    /** Yaw of an attitude quaternion given as w, x, y, z; 0 when there is none. */
    private static double heading(JsonArray q) {
        if (q == null || q.size() < 4) return 0;
        double w = q.get(0).getAsDouble(), x = q.get(1).getAsDouble(), y = q.get(2).getAsDouble(), z = q.get(3).getAsDouble();
        return Math.atan2(2 * (w * z + x * y), 1 - 2 * (y * y + z * z));
    }

    private static JsonObject feedback(JsonObject session) {
        int ledCount = session.getAsJsonObject("sessionMetadata").getAsJsonObject("targetStrip").get("ledCount").getAsInt();
        Map<Integer, List<double[]>> seen = sightings(session, new ArrayList<>());
        JsonArray levels = new JsonArray();
        for (int i = 0; i < ledCount; i++) {
            levels.add(Math.min(seen.getOrDefault(i, List.of()).size(), FEEDBACK.length - 1));
        }
        JsonArray descriptions = new JsonArray();
        for (String d : FEEDBACK) {
            JsonObject o = new JsonObject();
            o.addProperty("descr", d);
            descriptions.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("feedback", levels);
        out.add("feedback_description", descriptions);
        return out;
    }

    /**
     * Each LED seen in any step: y is the mean of its image heights; x and depth solve
     * u = x cos(h) + z sin(h) over the steps' headings h (one heading: depth 0). Positions are
     * scaled into 0..1 by the largest side, y upwards.
     */
    private static JsonObject reconstruct(JsonObject session) {
        List<Double> headings = new ArrayList<>();
        Map<Integer, List<double[]>> seen = sightings(session, headings);
        if (seen.isEmpty()) throw new IllegalStateException("no LED was found in any step");
        Map<Integer, double[]> points = new TreeMap<>();
        for (Map.Entry<Integer, List<double[]>> e : seen.entrySet()) {
            double scc = 0, sss = 0, scs = 0, suc = 0, sus = 0, sy = 0;
            for (double[] s : e.getValue()) {
                double h = headings.get((int) s[0]);
                double c = Math.cos(h), n = Math.sin(h);
                scc += c * c;
                sss += n * n;
                scs += c * n;
                suc += s[1] * c;
                sus += s[1] * n;
                sy += s[2];
            }
            double det = scc * sss - scs * scs;
            double x, z;
            if (Math.abs(det) < 1e-9) {
                x = suc / Math.max(scc, 1e-9);
                z = 0;
            } else {
                x = (suc * sss - sus * scs) / det;
                z = (sus * scc - suc * scs) / det;
            }
            points.put(e.getKey(), new double[]{x, sy / e.getValue().size(), z});
        }
        double[] min = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE};
        double[] max = {-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (double[] p : points.values()) {
            for (int k = 0; k < 3; k++) {
                min[k] = Math.min(min[k], p[k]);
                max[k] = Math.max(max[k], p[k]);
            }
        }
        double size = Math.max(1e-9, Math.max(max[0] - min[0], Math.max(max[1] - min[1], max[2] - min[2])));
        JsonArray results = new JsonArray();
        for (Map.Entry<Integer, double[]> e : points.entrySet()) {
            double[] p = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("idx", e.getKey());
            o.addProperty("x", (p[0] - min[0]) / size);
            o.addProperty("y", (max[1] - p[1]) / size);
            o.addProperty("z", (p[2] - min[2]) / size);
            o.addProperty("t", 0);
            results.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("results", results);
        out.addProperty("status", 0);
        return out;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> parts(Exchange ex) {
        String type = ex.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) throw new HttpError(400, "Expected multipart/form-data");
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = ex.bytes();
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headerStart);
            if (next < 0 || headerStart >= body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                byte[] content = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                parts.put(name, content);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String text(byte[] part) {
        return part == null ? null : new String(part, StandardCharsets.UTF_8).trim().replace("\"", "");
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        }
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
