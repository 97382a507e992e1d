/*
 * Stand-in for the app's native mapping library ("mapping" with "opencv_java3", not in the tree),
 * installed as a Robolectric shadow of the class that declares its methods,
 * com.dorvonix.mapping.internal.MappingJNI (@Config(shadows = MappingNativeStandIn.class), with
 * com.dorvonix.mapping among the instrumented packages so that its System.loadLibrary calls are
 * skipped). It does the library's work in plain Java from what it is handed: it generates binary
 * LED sequences (frame 0 lights every LED, frame k lights the LEDs whose index has bit k-1 set),
 * finds the lit spots in the images it is pushed and reads each spot's index back from the
 * sequence, then gives the detected layout in image and in normalized coordinates.
 */
package standin.mapping;

import com.dorvonix.mapping.LedDetection;
import com.dorvonix.mapping.LedSequenceFrame;
import com.dorvonix.mapping.MappingModule;
import com.dorvonix.mapping.SquarePortRangeList;
import com.dorvonix.mapping.internal.Results;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.dorvonix.mapping.internal.MappingJNI", isInAndroidSdk = false)
public class MappingNativeStandIn {

    /** MappingStatus codes the app reads. */
    static final int SUCCESS = 1;
    static final int INVALID_LEDS_NUMBER = 2004;
    static final int INVALID_IMAGE = 2003;
    static final int NOT_ENOUGH_DETECTIONS = 4200;

    /** A pixel counts as lit above this brightness (0-255). */
    static final int LIT = 128;

    private int ledCount;
    private int setupType;
    private int bits;
    private int nextFrame;
    private final List<int[]> images = new ArrayList<>();
    private int width;
    private int height;
    /** Detected LEDs: index, x, y (image pixels), sorted by index. */
    private final List<double[]> detections = new ArrayList<>();

    @Implementation
    protected int create() {
        return 0;
    }

    @Implementation
    protected int destroy() {
        images.clear();
        detections.clear();
        return 0;
    }

    @Implementation
    protected int setup(int sessionType, int setupType, int ledProfileType, int interpolationMode,
            int ledSequenceEncoding, boolean enableStabilization, double focalPx,
            float[] attitudeQuaternion, int orientation, MappingModule[] params) {
        int count = 0;
        for (MappingModule module : params) count += module.getLedCount();
        if (count <= 0) return INVALID_LEDS_NUMBER;
        this.ledCount = count;
        this.setupType = setupType;
        // Enough bits to tell every index apart, e.g. 100 LEDs need 7.
        this.bits = Math.max(1, 32 - Integer.numberOfLeadingZeros(count - 1));
        this.nextFrame = 0;
        return SUCCESS;
    }

    @Implementation
    protected int getStepCount() {
        return bits + 1;
    }

    @Implementation
    protected int getSettingsLedCount() {
        return ledCount;
    }

    @Implementation
    protected int getSetupType() {
        return setupType;
    }

    /** Colour types per LED: 1 white (lit), 0 black. */
    @Implementation
    protected LedSequenceFrame generateNextLedSequence() {
        int frame = nextFrame % (bits + 1);
        nextFrame++;
        int[] colors = new int[ledCount];
        for (int i = 0; i < ledCount; i++) {
            colors[i] = frame == 0 || ((i >> (frame - 1)) & 1) == 1 ? 1 : 0;
        }
        return new LedSequenceFrame(ledCount, colors);
    }

    /** RGBA bytes (as Bitmap.copyPixelsToBuffer gives them), kept as brightness per pixel. */
    @Implementation
    protected int pushImage(byte[] image, int width, int height) {
        if (image == null || width <= 0 || height <= 0 || image.length < width * height * 4) {
            return -1;
        }
        int[] light = new int[width * height];
        for (int p = 0; p < light.length; p++) {
            int r = image[4 * p] & 0xFF, g = image[4 * p + 1] & 0xFF, b = image[4 * p + 2] & 0xFF;
            light[p] = Math.max(r, Math.max(g, b));
        }
        this.width = width;
        this.height = height;
        images.add(light);
        return 0;
    }

    /**
     * Finds the lit spots in the first image (every LED on), then reads each spot's index from the
     * images that follow: in image k the spot is lit when bit k-1 of its index is set.
     */
    @Implementation
    protected int elaborateResults() {
        detections.clear();
        if (images.size() < bits + 1) return INVALID_IMAGE;
        int[] reference = images.get(0);
        boolean[] seen = new boolean[reference.length];
        boolean[] taken = new boolean[ledCount];
        for (int start = 0; start < reference.length; start++) {
            if (seen[start] || reference[start] <= LIT) continue;
            List<Integer> spot = spot(reference, seen, start);
            int index = 0;
            for (int k = 1; k <= bits; k++) {
                if (brightness(images.get(k), spot) * 2 > brightness(reference, spot)) index |= 1 << (k - 1);
            }
            if (index >= ledCount || taken[index]) continue;
            taken[index] = true;
            double x = 0, y = 0;
            for (int p : spot) {
                x += p % width;
                y += p / width;
            }
            detections.add(new double[]{index, x / spot.size(), y / spot.size()});
        }
        detections.sort((a, b) -> Double.compare(a[0], b[0]));
        return detections.isEmpty() ? NOT_ENOUGH_DETECTIONS : SUCCESS;
    }

    /** The 4-connected lit pixels around start. */
    private List<Integer> spot(int[] light, boolean[] seen, int start) {
        List<Integer> spot = new ArrayList<>();
        List<Integer> todo = new ArrayList<>();
        todo.add(start);
        seen[start] = true;
        while (!todo.isEmpty()) {
            int p = todo.remove(todo.size() - 1);
            spot.add(p);
            int x = p % width, y = p / width;
            int[] next = {x > 0 ? p - 1 : -1, x < width - 1 ? p + 1 : -1, y > 0 ? p - width : -1, y < height - 1 ? p + width : -1};
            for (int q : next) {
                if (q >= 0 && !seen[q] && light[q] > LIT) {
                    seen[q] = true;
                    todo.add(q);
                }
            }
        }
        return spot;
    }

    private static double brightness(int[] light, List<Integer> spot) {
        double sum = 0;
        for (int p : spot) sum += light[p];
        return sum / spot.size();
    }

    @Implementation
    protected Results getResults() {
        return results();
    }

    @Implementation
    protected Results getResultsForPreview() {
        return results();
    }

    private Results results() {
        LedDetection[] found = new LedDetection[detections.size()];
        for (int i = 0; i < found.length; i++) {
            double[] d = detections.get(i);
            found[i] = new LedDetection((int) d[0], d[1], d[2], 0);
        }
        return new Results(0, found, found.length, 0, false);
    }

    @Implementation
    protected int elaborateGarland() {
        return 0;
    }

    @Implementation
    protected int elaborateGarlandForPreview() {
        return 0;
    }

    @Implementation
    protected int compactIndexes() {
        return 0;
    }

    @Implementation
    protected SquarePortRangeList[] findSquaresPortRanges() {
        return new SquarePortRangeList[0];
    }

    /** Detected spots as x, y, z, index in image pixels (halved when asked). */
    @Implementation
    protected double[] detectedOriginalLayout(boolean halfImageDim) {
        double scale = halfImageDim ? 0.5 : 1.0;
        double[] out = new double[detections.size() * 4];
        for (int i = 0; i < detections.size(); i++) {
            double[] d = detections.get(i);
            out[4 * i] = d[1] * scale;
            out[4 * i + 1] = d[2] * scale;
            out[4 * i + 2] = 0;
            out[4 * i + 3] = d[0];
        }
        return out;
    }

    /**
     * One x, y, z, index entry per LED of the object, in index order, scaled into 0..1 by the
     * larger side of the detected area (y upwards); an LED that was not seen takes the position
     * between its nearest seen neighbours, or of the nearest one at either end.
     */
    @Implementation
    protected double[] detectedNormalizeLayout(boolean framesAtOrigin) {
        if (detections.isEmpty()) return new double[0];
        double[] box = box();
        double size = Math.max(Math.max(box[2] - box[0], box[3] - box[1]), 1);
        double[][] pos = new double[ledCount][];
        for (double[] d : detections) {
            pos[(int) d[0]] = new double[]{(d[1] - box[0]) / size, (box[3] - d[2]) / size};
        }
        double[] out = new double[ledCount * 4];
        for (int i = 0; i < ledCount; i++) {
            double[] p = pos[i];
            if (p == null) {
                int before = i - 1, after = i + 1;
                while (before >= 0 && pos[before] == null) before--;
                while (after < ledCount && pos[after] == null) after++;
                if (before < 0) p = pos[after];
                else if (after >= ledCount) p = pos[before];
                else {
                    double t = (double) (i - before) / (after - before);
                    p = new double[]{pos[before][0] + t * (pos[after][0] - pos[before][0]),
                            pos[before][1] + t * (pos[after][1] - pos[before][1])};
                }
            }
            out[4 * i] = p[0];
            out[4 * i + 1] = p[1];
            out[4 * i + 2] = 0;
            out[4 * i + 3] = i;
        }
        return out;
    }

    @Implementation
    protected double[] detectedLayout3dSinglePass() {
        return detectedNormalizeLayout(false);
    }

    /** Width over height of the detected area. */
    @Implementation
    protected double getResultsAspectXY() {
        if (detections.isEmpty()) return 1.0;
        double[] box = box();
        return Math.max(box[2] - box[0], 1) / Math.max(box[3] - box[1], 1);
    }

    @Implementation
    protected double getResultsAspectXZ() {
        return 1.0;
    }

    /** minX, minY, maxX, maxY of the detections. */
    private double[] box() {
        double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (double[] d : detections) {
            box[0] = Math.min(box[0], d[1]);
            box[1] = Math.min(box[1], d[2]);
            box[2] = Math.max(box[2], d[1]);
            box[3] = Math.max(box[3], d[2]);
        }
        return box;
    }
}
