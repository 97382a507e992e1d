/*
 * Produces per-LED x, y, z positions for a strip and turns them into XLedStrip objects bound to a
 * V8 runtime, and checks whether an effect script's JSON metadata suits a device's layout and LED
 * profile. Positions come from stored layout coordinates, from asset files, or are generated as a
 * 2D triangular tree, a 3D cone spiral, a sine-wave line, a matrix or a straight line. One lazily
 * created instance caches the last positions in mLedsPosition and mLedsPositionJson, which
 * getLedPosition fills, setAndConvert and getEmptyLedStrip overwrite, and clearCache empties.
 * getLayoutForProduct picks a source for a device, may save the result through LayoutManager, and
 * clears this cache first.
 */
package com.dorvonix.scripting;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.eclipsesource.v8.V8;
import com.dorvonix.architecture.network.bean.twobject.Layout;
import com.dorvonix.core.Constants;
import com.dorvonix.core.manager.LayoutManager;
import com.dorvonix.core.manager.ProductManager;
import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.core.manager.device.DevicesManager;
import com.dorvonix.model.DorvonixDevice;
import com.dorvonix.util.EffectsUtils;
import com.dorvonix.util.FileUtils;
import com.dorvonix.util.JSONUtils;
import com.dorvonix.util.TLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the shared position cache, so callers reach it through getInstance rather than
 * constructing their own.
 */
public class XLedStripHelper {

    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares one
     * cache.
     */
    private static XLedStripHelper ledStripHelper;
    /**
     * Cached positions, one row of {x, y, z} per LED; stays null until filled, and getLedPosition
     * returns it without reloading once it is set.
     */
    private double[][] mLedsPosition;
    /**
     * Cached JSON coordinates read from the layout asset; getLedPosition reuses this array instead
     * of reading the asset again, even for a different device, until clearCache runs.
     */
    private JSONArray mLedsPositionJson;

    /**
     * Bit flags for buildMatrixLayout: 1 selects column-major order, 2 mirrors x, 4 mirrors y, 8
     * reverses every other line; the zero-valued entries are the defaults, so OR-ing them changes
     * nothing.
     */
    private int kXLedLayout_HorizontalFirst = 0;
    private int kXLedLayout_VerticalFirst = 1;

    private int kXLedLayout_LeftToRight = 0;
    private int kXLedLayout_RightToLeft = 2;

    private int kXLedLayout_TopToBottom = 0;
    private int kXLedLayout_BottomToTop = 4;

    private int kXLedLayout_Boustrophedon = 8;

    /**
     * Places LEDs on a cone-shaped spiral: y rises from 0 at the first LED to 1 at the last, while
     * the radius shrinks from 1 at the base to 0 at the top; numLeds of 0 gives an empty array.
     */
    private JSONArray build3DLayout(int numLeds) {
        JSONArray arr = new JSONArray();

        try {
            // Number of full turns the spiral makes over its height; for 10 LEDs ceil(3.162) gives
            // 4 turns.
            double spiral_cycles = Math.ceil(Math.sqrt(numLeds));
            for (int i = 0; i < numLeds; i++) {
                // The exponential curve, normalised below to 0..1, rises slowly at first, so LEDs
                // sit closer together near the wide base; for 11 LEDs and i = 5, (e^0.5 - 1) / (e
                // - 1) is about 0.378.
                double h = Math.exp((double) i / (numLeds - 1)) - 1;
                h = 1 * (h / (Math.E - 1));

                // Measured in half-turns because sincospi multiplies by pi, so 2 * h *
                // spiral_cycles half-turns reaches spiral_cycles full turns at the top.
                double angle = 2 * h * spiral_cycles;
                // Element 0 is the sine and element 1 the cosine of angle times pi.
                double[] spip = sincospi(angle);
                double x = spip[0];
                double radius = spip[1];
                // Taper factor, not the output z: it scales both horizontal coordinates so the
                // spiral narrows as it climbs.
                double z = 1 - h;
                double y = h;

                JSONObject obj = new JSONObject();
                obj.put("x", x * z);
                obj.put("y", y);
                obj.put("z", radius * z);

                arr.put(obj);
            }
        } catch (Exception e) {

        }

        // Any exception from JSONObject.put stops the loop and returns the points built up to that
        // point.
        return arr;
    }

    /**
     * Spreads LEDs evenly up y from 0 toward 1 while x swings along a sine wave within plus or
     * minus 0.8, with z fixed at 1.
     */
    private JSONArray buildLinearLayout(int numLeds) {
        JSONArray arr = new JSONArray();
        try {
            // numLeds / 50 is integer division, so floor changes nothing; the result counts
            // half-waves, 2 below 50 LEDs and one more per further 50, so 120 LEDs give 4.
            double turns = Math.floor(numLeds / 50) + 2;
            double angle_step = 360.0 / numLeds;

            for (int i = 0; i < numLeds; ++i) {
                double angle = angle_step * i;
                // At the last angle near 360 the sine argument nears pi * turns; with 120 LEDs the
                // step is 3 degrees, so i = 15 gives angle 45, argument pi/2, x = -0.8 and y =
                // 0.125.
                double x = 0 - Math.sin((angle / 180) * (Math.PI * 0.5 * turns)) * 0.8;
                JSONObject obj = new JSONObject();
                obj.put("x", x);
                obj.put("y", angle / 360);
                obj.put("z", 1.0);
                arr.put(obj);
            }
        } catch (Exception e) {

        }
        return arr;
    }


    /**
     * Sum of 1..x, the LED count of a full tree with x rows; triangle(3) is 6.
     */
    private int triangle(int x) {
        return (x * (x + 1)) / 2;
    }

    /**
     * Inverse of triangle, truncated to the row count whose triangle fits: 10 gives (9 - 1) / 2 =
     * 4, and 12 gives (9.85 - 1) / 2, truncated to 4.
     */
    private int triangular_root(int x) {
        return (int) ((Math.sqrt((8 * x) + 1.0F) - 1) / 2);
    }

    /**
     * Returns val1 at prc 0 and val2 at prc 1, straight-line in between.
     */
    private double linear_interpolate(double val1, double val2, double prc) {
        return ((val1 * (1 - prc)) + (val2 * prc));
    }

    /**
     * Converts a JSON array of {x, y, z} objects into an n by 3 array; non-object entries become
     * the origin, and a missing key becomes NaN through optDouble.
     */
    public static double[][] convertLedPosition(JSONArray ledsPositionJSON) {
        double[][] ledsPosition = new double[ledsPositionJSON.length()][3];
        for (int i = 0; i < ledsPositionJSON.length(); i++) {
            JSONObject object = ledsPositionJSON.optJSONObject(i);
            ledsPosition[i] = new double[3];
            if (object != null) {
                ledsPosition[i][0] = object.optDouble("x");
                ledsPosition[i][1] = object.optDouble("y");
                ledsPosition[i][2] = object.optDouble("z");
            } else {
                ledsPosition[i][0] = 0;
                ledsPosition[i][1] = 0;
                ledsPosition[i][2] = 0;
            }
        }
        return ledsPosition;
    }

    /**
     * Lazily creates the shared instance on first use; later calls return the same object.
     */
    public static XLedStripHelper getInstance() {
        if (ledStripHelper == null) {
            ledStripHelper = new XLedStripHelper();
        }
        return ledStripHelper;
    }

    /**
     * Resolves the device's layout prefix and LED profile and delegates to the four-argument
     * check; the device must be non-null because getLedProfile is called on it.
     */
    public static boolean isCompatibleCustomScript(Context context, String scriptFileName, DorvonixDevice dorvonixDevice) {
        return isCompatibleCustomScript(context, scriptFileName, DeviceManager.getInstance().getPrefixLayoutPrecompiledEffect(context, dorvonixDevice), dorvonixDevice.getLedProfile());
    }

    /**
     * Same resolution as the custom-script overload, but checks metadata in the downloaded-effects
     * folder.
     */
    public static boolean isCompatibleDownloadedScript(Context context, String scriptFileName, DorvonixDevice dorvonixDevice) {
        return isCompatibleDownloadedScript(context, scriptFileName, DeviceManager.getInstance().getPrefixLayoutPrecompiledEffect(context, dorvonixDevice), dorvonixDevice.getLedProfile());
    }

    /**
     * Same resolution again, delegating to the precompiled-effect check.
     */
    public static boolean isCompatibleScript(Context context, String scriptFileName, DorvonixDevice dorvonixDevice) {
        return isCompatibleScript(context, scriptFileName, DeviceManager.getInstance().getPrefixLayoutPrecompiledEffect(context, dorvonixDevice), dorvonixDevice.getLedProfile());
    }

    /**
     * Case-insensitive match, with one extra one-way rule: a "vertical" device accepts entries
     * listing "fixedtree", but a "fixedtree" device does not accept "vertical".
     */
    private static boolean isSameLayout(String layoutTypeDevice, String layute) {
        return layoutTypeDevice.equalsIgnoreCase(layute) || (layoutTypeDevice.equalsIgnoreCase("vertical") && layute.equalsIgnoreCase("fixedtree"));
    }

    /**
     * Takes the angle in half-turns, so 0.5 yields {1, about 0}.
     */
    private double[] sincospi(double a) {
        a *= Math.PI;
        return new double[]{Math.sin(a), Math.cos(a)};
    }

    /**
     * Builds a triangular tree: row 0 at y = 0 is widest and spans x from -1 to 1, each higher row
     * is narrower, and the top row sits at y = 1 with x = 0; odd rows run right to left so the
     * strip snakes back and forth.
     */
    public JSONArray build2DLayout(int numLeds) {
        JSONArray arr = new JSONArray();

        try {

            // For 12 LEDs this gives 4 rows holding 10 LEDs, leaving 2 extras.
            int max_Y = triangular_root(numLeds);
            int extras = numLeds - (triangle(max_Y));

            for (int y = 0; y < max_Y; ++y) {
                // Half-width falls linearly to 0 on the top row, so 4 rows give 1, 2/3, 1/3, 0;
                // the max_Y > 1 guard avoids dividing by zero for a single row.
                double max_X = (max_Y > 1) ? (((double) max_Y - 1) - y) / ((double) max_Y - 1) : 1;
                double posY = (max_Y > 1) ? linear_interpolate(0, 1, ((double) y) / ((double) max_Y - 1)) : 0;

                int line_leds = max_Y - y;
                // Leftover LEDs go one each to the lowest rows, so 12 LEDs fill rows of 5, 4, 2
                // and 1.
                if (extras > 0) {
                    line_leds++;
                    --extras;
                }


                for (int x = 0; x < line_leds; ++x) {
                    double posX;
                    // Reverses the index on odd rows so each row starts where the previous one
                    // ended.
                    int iter_x = (y % 2) != 0 ? ((line_leds - 1) - x) : x;

                    // A lone LED in a row is centred at x = 0, which also avoids dividing by zero.
                    if (line_leds > 1) {
                        posX = linear_interpolate(-max_X, max_X, ((double) iter_x) / ((double) line_leds - 1));
                    } else {
                        posX = 0;
                    }

                    JSONObject obj = new JSONObject();
                    obj.put("x", posX);
                    obj.put("y", posY);
                    obj.put("z", 0);
                    arr.put(obj);
                }
            }
        } catch (Throwable ignore) {

        }
        return arr;
    }

    /**
     * Picks a generator from the device's layout source string: "3d" and "fixedtree" give the
     * spiral, "linear" gives the sine line, and anything else, including null, gives the 2D tree;
     * the comparison is case-sensitive, unlike isSameLayout.
     */
    public JSONArray buildLayout(Context context, int numLeds, DorvonixDevice dorvonixDevice) {
        String type_layout;
        // With no device given, the layout source is looked up for the device DeviceManager
        // currently reports.
        if (dorvonixDevice == null) {
            type_layout = DevicesManager.getInstance()
                    .getLayoutSource(context, DeviceManager.getInstance()
                            .getDorvonixDevice(context));
        } else {
            type_layout = DevicesManager.getInstance()
                    .getLayoutSource(context, dorvonixDevice.getUuid());
        }
        if (type_layout != null && (type_layout.equals("3d") || type_layout.equals("fixedtree"))) {
            return build3DLayout(numLeds);
        } else if (type_layout != null && type_layout.equals("linear")) {
            return buildLinearLayout(numLeds);
        }
        return build2DLayout(numLeds);
    }

    /**
     * This method generates a 2d layout in the format that our javascript engine expect
     *
     * @return array with x coords from -1 to 1 and y coords from 0 to 1
     */
    public double[][] buildLayoutForPrecompile(int numLeds) {
        JSONArray layoutJSON = build2DLayout(numLeds);
        return convertLedPosition(layoutJSON);
    }

    /**
     * Six LEDs fill rows of exactly 3, 2 and 1, so no extras are needed.
     */
    public double[][] buildLayoutForPrecompile() {
        return buildLayoutForPrecompile(6);
    }

    /**
     * This method generates a 1d layout
     *
     * @param numLeds the number of leds that the strip has
     * @return array with y coords from 0 to 1
     */
    public JSONArray buildLineLayout(int numLeds) {
        // Places every LED at x = 0 with y rising evenly from 0 to 1 in strip order.
        JSONArray arr = new JSONArray();
        try {
            // Multiplying by 1 and taking i % numLeds leave idx equal to i, and with numLeds 0 the
            // loop never runs, so no modulo by zero happens.
            for (int i = 0; i < 1 * numLeds; i++) {
                int idx = i % numLeds;
                // Simplifies to i / (numLeds - 1): with 5 LEDs, i = 0, 2 and 4 give 0, 0.5 and 1;
                // a single LED is placed at y = 1 to avoid dividing by zero.
                double posY = numLeds == 1 ? 1 : linear_interpolate(1, 0, ((double) (numLeds - 1 - idx)) / ((double) (numLeds - 1)));
                JSONObject obj = new JSONObject();
                obj.put("x", 0.0);
                obj.put("y", posY);
                obj.put("z", 0);
                arr.put(obj);
            }
        } catch (Exception ignore) {

        }
        return arr;
    }

    /**
     * This method generates a 2d layout (matrix)
     *
     * @return array with x coords from -1 to 1 and y coords from 0 to 1
     */
    public JSONArray buildMatrixLayout(int width, int height) {
        // Only the column-major bit is set, because the top-to-bottom and left-to-right values are
        // 0.
        return buildMatrixLayout(width, height, kXLedLayout_VerticalFirst | kXLedLayout_TopToBottom | kXLedLayout_LeftToRight);
    }

    /**
     * This method generates a 2d layout (matrix)
     *
     * @return array with x coords from -1 to 1 and y coords from 0 to 1
     */
    public JSONArray buildMatrixLayout(int width, int height, int flags) {
        // Maps each LED index to a grid column x and row y according to flags, then maps columns
        // to x from -1 to 1 and rows to y from 1 at the top to 0 at the bottom; width or height 0
        // gives an empty array.
        JSONArray arr = new JSONArray();
        try {
            for (int ledIndex = 0; ledIndex < (width * height); ++ledIndex) {
                int x, y;

                if ((flags & kXLedLayout_VerticalFirst) != 0) {
                    // Column-major: with height 2 and width 3, index 3 lands in column 1, row 1,
                    // which ends at x = 0, y = 0.
                    x = ledIndex / height;
                    y = ledIndex % height;

                    // Serpentine ordering reverses the even columns (0, 2, ...), so the first
                    // column runs bottom-up and the next top-down.
                    if ((flags & kXLedLayout_Boustrophedon) != 0 && (x & 1) == 0) {
                        y = (height - 1) - y;
                    }

                } else {
                    x = ledIndex % width;
                    y = ledIndex / width;

                    // Row-major serpentine likewise reverses the even rows.
                    if ((flags & kXLedLayout_Boustrophedon) != 0 && (y & 1) == 0) {
                        x = (width - 1) - x;
                    }
                }


                // Mirroring is applied after ordering and serpentine, so it flips the whole
                // finished pattern.
                if ((flags & kXLedLayout_BottomToTop) != 0) {
                    y = (height - 1) - y;
                }

                if ((flags & kXLedLayout_RightToLeft) != 0) {
                    x = (width - 1) - x;
                }

                // A single column or a single row keeps the coordinate at 1, not the centre, and
                // avoids a division by zero below.
                double posX = 1;
                double posY = 1;

                if (width != 1) {
                    posX = linear_interpolate(-1, 1, ((double) x) / ((double) (width - 1)));
                }

                if (height != 1) {
                    posY = linear_interpolate(1, 0, ((double) y) / ((double) (height - 1)));
                }

                JSONObject obj = new JSONObject();
                obj.put("x", posX);
                obj.put("y", posY);
                obj.put("z", 0);
                arr.put(obj);
            }
        } catch (Exception ignore) {

        }
        return arr;
    }


    /**
     * After this, the next getLedPosition call reloads from LayoutManager or the asset file.
     */
    public void clearCache() {
        mLedsPositionJson = null;
        mLedsPosition = null;
    }

    /**
     * Uses the cached positions, loading them first when empty; getEmptyLedStrip then stores the
     * result back into the cache.
     */
    public synchronized XLedStrip getEmptyLedStrip(Context context, V8 runtime, DorvonixDevice mDevice) {
        return getEmptyLedStrip(mDevice, runtime, getLedPosition(context));
    }

    /**
     * Prefers the stored layout coordinates over the cache, and does not write them into the
     * cache.
     */
    public synchronized XLedStrip getEmptyLedStripCustom(Context context, V8 runtime, DorvonixDevice mDevice) {
        return getEmptyLedStripCustom(mDevice, runtime, getLedsPositions(context));
    }

    /**
     * Inverse of getLedPositionJson: serialises the list of maps as a JSON array string; a null
     * list returns null, and a failure is logged and also returns null.
     */
    public String getLayout(List<HashMap<String, Double>> layout) {
        JSONArray arr = new JSONArray();
        String s = null;
        if (layout != null) {
            try {
                for (int i = 0; i < layout.size(); i++) {
                    Map<String, Double> data = layout.get(i);
                    JSONObject obj = new JSONObject();
                    obj.put("x", data.get("x"));
                    obj.put("y", data.get("y"));
                    obj.put("z", data.get("z"));
                    arr.put(obj);
                }
                s = arr.toString();
            } catch (Exception e) {
                TLog.log(this, "onError()", e);
            }
        }

        return s;
    }

    /**
     * Returns the device's layout as a pair of coordinates JSON string and layout type, or null
     * when none is found. When the layout is synthesized it tries, in order, the device's position
     * asset, the product's layout file under layouts/, and the device's generator description; the
     * first source that yields coordinates wins and is optionally saved. Otherwise, or when
     * nothing was produced, it falls back to the layout LayoutManager holds for the device.
     */
    public Pair<String, String> getLayoutForProduct(Context context, DorvonixDevice twDevice, boolean isSynthesized, boolean save) {

        double aspect;
        JSONObject object = null;
        JSONArray coords = null;

        String uuid = twDevice.getUuid();
        String layoutType = twDevice.getLayoutType();
        String layoutTypeSynthesized;

        //2D
        if (TextUtils.isEmpty(layoutType)) {
            layoutTypeSynthesized = "2d";
            isSynthesized = false;
        } else if (layoutType.equalsIgnoreCase("matrix")) {
            layoutTypeSynthesized = "matrix";
        } else if (layoutType.equalsIgnoreCase("vertical")) {
            layoutTypeSynthesized = "vertical";
        } else if (layoutType.equalsIgnoreCase("linear")) {
            layoutTypeSynthesized = "linear";
        } else if (layoutType.equalsIgnoreCase("fixedtree")) {
            // A fixed tree whose stored layout is not synthesized is reported as "3d".
            layoutTypeSynthesized = !LayoutManager.INSTANCE.getIsSynthesized(context, uuid) ? "3d" : "fixedtree";
        } else if (layoutType.equalsIgnoreCase("2d")) {
            layoutTypeSynthesized = "2d";
        } else {
            layoutTypeSynthesized = "2d";
        }

        // When the flag is false, the stored per-device flag decides, and groups are never
        // synthesized on this path.
        if (!isSynthesized) {
            isSynthesized = !twDevice.isGroup() && LayoutManager.INSTANCE.getIsSynthesized(context, uuid);
        }

        if (isSynthesized) {
            // Empties the shared position cache so later getLedPosition calls do not return
            // positions from an earlier layout.
            getInstance().clearCache();
            object = JSONUtils.getObjectFromAssets(context, DeviceManager.getInstance().getPositionLedLayout(context, twDevice));

            if (object != null) {
                coords = object.optJSONArray("coordinates");
                // When the asset lacks aspectXY, optDouble yields NaN.
                aspect = object.optDouble("aspectXY");
            } else {
                aspect = 1;
            }

            if (coords == null) {
                String fileLayout = ProductManager.getInstance().getLayoutFile(context, twDevice.getProductCode());
                if (!TextUtils.isEmpty(fileLayout)) {
                    object = JSONUtils.getObjectFromAssets(context, "layouts/" + fileLayout);
                    if (object != null) {
                        coords = object.optJSONArray("coordinates");
                        aspect = object.optDouble("aspectXY");
                    }
                }
                if (coords == null) {
                    String description = twDevice.getLayoutGenerator();
                    if (description.equalsIgnoreCase("2D Tree")) {
                        coords = getInstance().build2DLayout(twDevice.getNumberOfLeds());
                        aspect = 1;
                    } else if (description.equalsIgnoreCase("3D Spiral")) {
                        coords = getInstance().build3DLayout(twDevice.getNumberOfLeds());
                        aspect = 1;
                    } else if (description.equalsIgnoreCase("Linear")) {
                        coords = getInstance().buildLinearLayout(twDevice.getNumberOfLeds());
                        aspect = 1;
                    } else if (description.toLowerCase().startsWith("matrix")) {
                        // format: "matrix (x,y[,flags])"
                        String[] size = description.replaceAll("\\(", "").replaceAll("\\)", "").toLowerCase().replace("matrix ", "").split(",");
                        int _x = Integer.parseInt(size[0]);
                        int _y = Integer.parseInt(size[1]);

                        // The second number becomes the width and the first the height passed to
                        // buildMatrixLayout, so aspect is width over height: 8 / 16 = 0.5.
                        aspect = ((double) _y) / (double) _x;

                        // Only two or three parts produce coordinates; any other count leaves
                        // coords null, and the method falls back to the stored layout.
                        if (size.length == 2) {
                            coords = getInstance().buildMatrixLayout(_y, _x);
                        } else if (size.length == 3) {
                            int flags = Integer.parseInt(size[2]);
                            coords = getInstance().buildMatrixLayout(_y, _x, flags);
                        }
                    } else if (description.equalsIgnoreCase("Line")) {
                        int numLeds = twDevice.getNumberOfLeds();
                        coords = getInstance().buildLineLayout(numLeds);
                        // A one-wide line of 50 LEDs gets aspect 0.02.
                        aspect = 1.0 / ((double) numLeds);
                    } else {
                        // An unrecognised generator leaves coords null, so the method falls
                        // through to the stored layout.
                        aspect = 1;
                    }
                }
            }

            if (coords != null) {
                if (save) {
                    // Stored with the synthesized flag set, together with the resolved type name
                    // and aspect.
                    LayoutManager.INSTANCE.saveLayout(context, uuid, coords.toString(),
                            null, Boolean.TRUE, layoutTypeSynthesized, null, twDevice, aspect);
                }
                return new Pair<>(coords.toString(), layoutTypeSynthesized);
            }
        }

        // Reached when the layout is not synthesized or when no source produced coordinates.
        Layout layout = LayoutManager.INSTANCE.getLayout(context, twDevice);
        if (layout != null) {
            return new Pair<>(layout.getCoords(), layout.getSource());
        }

        return null;
    }

    /**
     * A null device makes getLedPosition read the current device's stored coordinates and asset.
     */
    public double[][] getLedPosition(Context context) {
        return getLedPosition(context, null);
    }

    /**
     * Converts a JSON array into a list of {x, y, z} maps; entries that are not objects are
     * skipped, so the list can be shorter than the array.
     */
    public List<HashMap<String, Double>> getLedPositionJson(JSONArray layout) {
        List<HashMap<String, Double>> arrayLayout = new ArrayList<>();
        for (int i = 0; i < layout.length(); i++) {
            try {
                JSONObject obj = layout.getJSONObject(i);
                HashMap<String, Double> hash = new HashMap<>();
                hash.put("x", obj.optDouble("x"));
                hash.put("y", obj.optDouble("y"));
                hash.put("z", obj.optDouble("z"));
                arrayLayout.add(hash);
            } catch (Exception e) {
            }

        }
        return arrayLayout;
    }

    @Nullable
    public double[][] getLedsPositions(Context context) {
        double[][] ledsPositions = null;
        try {
            ledsPositions = convertLedPosition(new JSONArray(LayoutManager.INSTANCE.getLayoutCoords(context)));
        } catch (Exception ignore) {

        }

        if (ledsPositions == null) {
            ledsPositions = getLedPosition(context);
        }

        return ledsPositions;
    }

    /**
     * Loads a preview layout asset, linear.json for a single line, or grid_lite.json or grid.json
     * otherwise, depending on the lite-gallery setting.
     */
    public JSONArray getPreviewLayout(Context context, boolean singleLine) {

        JSONArray array = JSONUtils.getArray(context, "preview/layouts/" + (singleLine ? "linear"
                : (Constants.Effects.USE_LITE_GALLERY ? "grid_lite" : "grid")) + ".json");
        // When the asset is missing or empty, builds a row-major matrix instead: a single line is
        // 20 by 1, the lite grid 10 by 10, and the full grid 20 by 20.
        if (array == null || array.length() == 0) {
            int x = !singleLine && Constants.Effects.USE_LITE_GALLERY ? 10 : 20;
            int y = !Constants.Effects.USE_LITE_GALLERY ? 20 : 10;
            array = XLedStripHelper.getInstance().buildMatrixLayout(x, singleLine ? 1 : y, 0);
        }

        return array;
    }

    /**
     * Same as getLayoutForProduct with saving enabled; the returned pair is discarded.
     */
    public void initLayoutForProduct(Context context, DorvonixDevice twDevice, boolean isSynthesized) {
        getLayoutForProduct(context, twDevice, isSynthesized, true);
    }

    /**
     * Replaces both caches with the given array and its conversion; entries that are not objects
     * stay at 0, 0, 0 because new rows are zero-filled. A null argument changes nothing and
     * returns whatever positions are already cached, possibly null.
     */
    public double[][] setAndConvert(JSONArray jsonArray) {
        if (jsonArray != null) {
            mLedsPositionJson = jsonArray;
            double[][] array = new double[mLedsPositionJson.length()][3];
            mLedsPosition = array;
            for (int i = 0; i < mLedsPositionJson.length(); i++) {
                JSONObject object = mLedsPositionJson.optJSONObject(i);
                array[i] = new double[3];
                if (object != null) {
                    array[i][0] = object.optDouble("x");
                    array[i][1] = object.optDouble("y");
                    array[i][2] = object.optDouble("z");
                }
            }
        }
        return mLedsPosition;
    }


    /**
     * Reads the script's JSON metadata from the custom-effects folder, using only the file name
     * from path. A present compatibleProfiles array must contain the LED profile, so an empty
     * array rejects the script here. A match in incompatibleLayouts rejects it, and a non-empty
     * compatibleLayouts must contain a match. Any exception, such as an unreadable file or invalid
     * JSON, accepts the script.
     */
    public static boolean isCompatibleCustomScript(Context context, String path, String prefixLayout, String ledProfile) {
        try {
            String filename = new File(path).getName();
            FileUtils fileUtils = new FileUtils();
            String txt = fileUtils.readFileFromRootFolder(context, new File(EffectsUtils.getCustomFolderEffects(), filename).getAbsolutePath());
            JSONObject jsonObject = new JSONObject(txt);

            JSONArray arrProfile = jsonObject.optJSONArray("compatibleProfiles");
            if (arrProfile != null) {
                boolean res = false;
                for (int i = 0; i < arrProfile.length(); i++) {
                    String data = arrProfile.optString(i);
                    if (data.equalsIgnoreCase(ledProfile)) {
                        res = true;
                        break;
                    }
                }
                if (!res) return false;
            }

            JSONArray array = jsonObject.optJSONArray("incompatibleLayouts");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    String data = array.optString(i);
                    if (data != null && isSameLayout(prefixLayout, data)) {
                        return false;
                    }
                }
            }

            array = jsonObject.optJSONArray("compatibleLayouts");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    String data = array.optString(i);
                    if (data != null && isSameLayout(prefixLayout, data)) {
                        return true;
                    }
                }
                return false;
            }

        } catch (Exception ignore) {

        }
        return true;
    }

    /**
     * Reads metadata from the downloaded-effects folder and applies three gates in order
     * (compatibleProfiles, ledProfiles, layoutType), each checked only when its array is
     * non-empty. It does not consult incompatibleLayouts or compatibleLayouts, and any exception
     * makes it return true.
     */
    public static boolean isCompatibleDownloadedScript(Context context, String path, String prefixLayout, String ledProfile) {
        boolean isCompatible = true;
        try {
            String filename = new File(path).getName();
            FileUtils fileUtils = new FileUtils();
            String txt = fileUtils.readFileFromRootFolder(context, new File(EffectsUtils.getDownloadedFolderEffects(), filename).getAbsolutePath());
            JSONObject jsonObject = new JSONObject(txt);
            JSONArray array_profile = jsonObject.optJSONArray("compatibleProfiles");
            if (array_profile != null && array_profile.length() > 0) {
                isCompatible = false;
                for (int i = 0; i < array_profile.length(); i++) {
                    String profile = array_profile.optString(i);
                    if (profile.equalsIgnoreCase(ledProfile)) {
                        isCompatible = true;
                        break;
                    }
                }
            }
            if (isCompatible && (array_profile = jsonObject.optJSONArray("ledProfiles")) != null && array_profile.length() > 0) {
                isCompatible = false;
                for (int i = 0; i < array_profile.length(); i++) {
                    String profile = array_profile.optString(i);
                    if (profile != null && ledProfile != null && profile.equalsIgnoreCase(ledProfile)) {
                        isCompatible = true;
                        break;
                    }
                }
            }
            if (isCompatible) {
                array_profile = jsonObject.optJSONArray("layoutType");
                if (array_profile != null && array_profile.length() > 0) {
                    isCompatible = false;
                    for (int i = 0; i < array_profile.length(); i++) {
                        String profile = array_profile.optString(i);
                        if (profile != null && isSameLayout(prefixLayout, profile)) {
                            isCompatible = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignore) {
            isCompatible = true;
        }
        return isCompatible;
    }

    /**
     * Reads metadata for the precompiled effect, applies the same three gates as the downloaded
     * check, then the incompatible and compatible layout lists. For example, layoutType
     * ["vertical"] on a "vertical" device passes the gates, but an incompatibleLayouts entry of
     * "vertical" then rejects it. Exceptions yield true.
     */
    public static boolean isCompatibleScript(Context context, String path, String prefixLayout, String ledProfile) {
        boolean isCompatible = true;
        try {
            FileUtils fileUtils = new FileUtils();
            String txt = fileUtils.readFileFromRootFolder(context, EffectsUtils.getPrecompiledEffect(path));
            JSONObject jsonObject = new JSONObject(txt);
            JSONArray array_profile = jsonObject.optJSONArray("compatibleProfiles");
            if (array_profile != null && array_profile.length() > 0) {
                isCompatible = false;
                for (int i = 0; i < array_profile.length(); i++) {
                    String profile = array_profile.optString(i);
                    if (profile.equalsIgnoreCase(ledProfile)) {
                        isCompatible = true;
                        break;
                    }
                }
            }
            if (isCompatible && (array_profile = jsonObject.optJSONArray("ledProfiles")) != null && array_profile.length() > 0) {
                isCompatible = false;
                for (int i = 0; i < array_profile.length(); i++) {
                    String profile = array_profile.optString(i);
                    if (profile != null && ledProfile != null && profile.equalsIgnoreCase(ledProfile)) {
                        isCompatible = true;
                        break;
                    }
                }
            }
            if (isCompatible) {
                array_profile = jsonObject.optJSONArray("layoutType");
                if (array_profile != null && array_profile.length() > 0) {
                    isCompatible = false;
                    for (int i = 0; i < array_profile.length(); i++) {
                        String profile = array_profile.optString(i);
                        if (profile != null && isSameLayout(prefixLayout, profile)) {
                            isCompatible = true;
                            break;
                        }
                    }
                }
            }

            if (isCompatible) {
                JSONArray array = jsonObject.optJSONArray("incompatibleLayouts");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        String data = array.optString(i);
                        if (data != null && isSameLayout(prefixLayout, data)) {
                            return false;
                        }
                    }
                }

                array = jsonObject.optJSONArray("compatibleLayouts");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        String data = array.optString(i);
                        if (data != null && isSameLayout(prefixLayout, data)) {
                            return true;
                        }
                    }
                    return false;
                }
            }

        } catch (Exception ignore) {
            isCompatible = true;
        }
        return isCompatible;
    }

    /**
     * Stores the given positions as the shared cache, then builds a strip with one XLedLed per
     * row, copying movie capacity, frame rate and the lowercased LED profile when a device is
     * supplied.
     */
    public synchronized XLedStrip getEmptyLedStrip(DorvonixDevice dorvonixDevice, V8 runtime, double[][] mLedsPosition) {
        this.mLedsPosition = mLedsPosition;
        XLedStrip strip_1 = null;
        // Also locks the positions array itself while reading it, in addition to the lock on this
        // helper.
        synchronized (mLedsPosition) {
            XLedStrip strip = (strip_1 = new XLedStrip(runtime));
            if (dorvonixDevice != null) {
                strip.setMovieCapacity(dorvonixDevice.getMovieCapacity());
                strip.setMaxFrameRate(dorvonixDevice.getMaxFrameRate());
                strip.setLedProfileName(dorvonixDevice.getLedProfile().toLowerCase());
            }
            strip.setLedCount(this.mLedsPosition.length);
            for (int counter = 0; counter < this.mLedsPosition.length; counter++) {
                XLedLed led = new XLedLed(runtime);
                led.setX(this.mLedsPosition[counter][0]);
                led.setY(this.mLedsPosition[counter][1]);
                led.setZ(this.mLedsPosition[counter][2]);
                strip.getListLed().add(led);
            }
        }
        return strip_1;
    }

    /**
     * Returns the cached positions when present, and ignores device in that case until clearCache
     * runs. Otherwise it parses the stored coordinates string, then falls back to the coordinates
     * array in the layout asset. The result is cached and may be null when no source yields data.
     */
    public double[][] getLedPosition(Context context, DorvonixDevice device) {
        if (mLedsPosition == null) {
            String s = device == null ? LayoutManager.INSTANCE.getLayoutCoords(context) : LayoutManager.INSTANCE.getLayoutCoords(context, device);
            // An empty stored string is skipped, falling through to the asset.
            if (s != null && s.length() > 0) {
                try {
                    mLedsPosition = convertLedPosition(new JSONArray(s));
                } catch (Exception ignore) {

                }
            }
        }
        if (mLedsPosition == null) {
            // A previously cached asset array is reused without reading the asset again.
            if (mLedsPositionJson == null) {
                JSONObject jsonObjectLayout = (device == null) ? JSONUtils.getObjectFromAssets(context,
                        DeviceManager.getInstance().getPositionLedLayout(context))
                        : JSONUtils.getObjectFromAssets(context,
                        DeviceManager.getInstance().getPositionLedLayout(context, device));

                if (jsonObjectLayout != null) {
                    mLedsPositionJson = jsonObjectLayout.optJSONArray("coordinates");
                }
            }

            if (mLedsPositionJson != null) {
                try {
                    mLedsPosition = new double[mLedsPositionJson.length()][3];

                    for (int i = 0; i < mLedsPositionJson.length(); i++) {
                        JSONObject object = mLedsPositionJson.optJSONObject(i);
                        mLedsPosition[i] = new double[3];
                        if (object != null) {
                            mLedsPosition[i][0] = object.optDouble("x");
                            mLedsPosition[i][1] = object.optDouble("y");
                            mLedsPosition[i][2] = object.optDouble("z");
                        }
                    }
                } catch (Exception ignore) {

                }

            }
        }
        return mLedsPosition;
    }

    /**
     * Builds a strip like the synchronized instance method, but leaves the cache untouched and
     * takes no locks.
     */
    public static XLedStrip getEmptyLedStripCustom(DorvonixDevice mDevice, V8 runtime, double[][] mLedsPosition) {
        XLedStrip strip = new XLedStrip(runtime);
        if (mDevice != null) {
            strip.setMovieCapacity(mDevice.getMovieCapacity());
            strip.setMaxFrameRate(mDevice.getMaxFrameRate());
            strip.setLedProfileName(mDevice.getLedProfile().toLowerCase());
        }
        strip.setLedCount(mLedsPosition.length);
        for (int i = 0; i < mLedsPosition.length; i++) {
            XLedLed led = new XLedLed(runtime);
            led.setX(mLedsPosition[i][0]);
            led.setY(mLedsPosition[i][1]);
            led.setZ(mLedsPosition[i][2]);
            strip.getListLed().add(led);
        }
        return strip;
    }

}
