/*
 * Static helpers for an Android app that drives LED devices: dp/pixel conversion, width
 * animations, keyboard and dialog handling, locale and connectivity checks, hashing and hex
 * formatting, and version parsing. Device-related helpers read the current device through the
 * DeviceManager singleton. They turn its LED layout into a LedConfigRequest, remap colors for one
 * device kind and test profile compatibility. Connectivity is checked two ways: isNetworkAvailable
 * asks the system about the active network, while isInternetAvailable makes a real blocking HTTP
 * request. isInternetAvailableAsync runs that request through the application's default dispatcher
 * and reports the result to a listener. Several methods swallow exceptions and return a fallback
 * value instead of throwing.
 */
package com.dorvonix.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvonix.R;
import com.dorvonix.DorvonixApplication;
import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.extension.GeneralUtils;
import com.dorvonix.model.Setting;
import com.dorvonix.model.DorvonixDevice;
import com.dorvonix.model.network.request.LedConfigRequest;
import com.dorvonix.model.network.request.LedString;
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment;

import java.net.Proxy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class TUtils {


    /**
     * Shrinks the view's width linearly from its current measured width to zero over 500 ms by
     * rewriting the layout width on each frame, so the view must already be measured and have
     * layout params. Example: with a measured width of 400, interpolatedTime 0.25 gives 400 - 100
     * = 300.
     */
    public static void collapse(final View v) {
        final int initialWidth = v.getMeasuredWidth();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame sets GONE instead of width 0, so the view stops taking space;
                // its layout width keeps the value set on the previous frame.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().width = initialWidth - (int) (initialWidth * interpolatedTime);
                    v.requestLayout();
                }
            }

            // Returning true tells the animation framework that the view's bounds change during
            // the run, which happens here through requestLayout.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(500);
        v.startAnimation(a);
    }

    /**
     * Scales by densityDpi / 160, the baseline density, so at 480 dpi 22 dp becomes 22 * 3 = 66
     * px; the result is not rounded.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * If the window service is unavailable, the returned Point stays at 0,0.
     */
    public static Point displaySize(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        if (wm != null) {
            wm.getDefaultDisplay().getSize(size);
        }
        return size;
    }

    /**
     * Inverse of convertDpToPixel: at 480 dpi, 66 px gives 22 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Grows the view's width from 1 px to its wrap-content width over 500 ms. Measuring with
     * UNSPECIFIED specs gives the width the view wants without any limit from its parent.
     */
    public static void expand(final View v) {
        // Measure the view at its wrap-content size.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Record the target width before shrinking the view.
        final int targetWidth = v.getMeasuredWidth();

        // The view becomes visible at a 1 px width, so the first frame does not show it at full
        // size.
        v.getLayoutParams().width = 1;
        v.setVisibility(View.VISIBLE);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Because interpolatedTime is a float value 0 <= interpolatedTime <= 1,
                // width value will grow linearly until it reaches the targetWidth
                final ViewGroup.LayoutParams params = v.getLayoutParams();
                // On the last frame WRAP_CONTENT replaces the pixel value, so the final size
                // follows the content rather than the width measured at the start; before that,
                // targetWidth 400 at 0.5 gives 200.
                params.width = interpolatedTime == 1
                        ?  ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetWidth * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(500);
        v.startAnimation(animation);
    }

    /**
     * Resolves the theme's actionBarSize attribute and converts that dimension to pixels for the
     * current display; returns 0 if the theme lacks the attribute or any step throws.
     */
    public static int getActionBarHeight(Context c) {
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        try {
            if (c.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                actionBarHeight =
                        TypedValue.complexToDimensionPixelSize(tv.data,
                                c.getResources().getDisplayMetrics());
        } catch (Exception e) {
        }
        return actionBarHeight;
    }

    /**
     * Returns the seconds elapsed since local midnight, not since the epoch: the calendar is reset
     * to 00:00:00.000 today and subtracted from the saved current time. Example: at 01:30:15 local
     * time, 5,415,000 ms / 1000 = 5415.
     */
    public static long getCurrentSeconds() {
        Calendar c = Calendar.getInstance();
        // The current time must be read before the fields are zeroed, because setting them moves
        // this same Calendar to midnight.
        long currentMillis = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long currentSecs = (currentMillis - c.getTimeInMillis()) / 1000;
        return currentSecs;
    }

    /**
     * Derives a height from the window width. Take half the width, subtract twice a 22 dp padding,
     * scale the remainder by 1.9, then subtract twice the padding again. Example: at 1080 px wide
     * and 440 dpi, padding is 60 and half the width is 540, so (540 - 120) * 1.9 = 798, minus 120
     * gives 678.
     */
    public static int getGalleryEffectHeight(Activity a) {
        int padding = (int) convertDpToPixel(22, a.getApplicationContext());
        int shortSide = (int) ((float) getWindowSize(a).x / 2.0);
        int size = 2 * padding;
        return (int) (((shortSide - size) * 1.9)) - size;
    }

    /**
     * Music devices get one fixed icon; other devices get the drawable named "device_icon_" plus
     * the device's icon string, found by name at runtime. getIdentifier returns 0 when no such
     * drawable exists, so an unknown name, a null device or any exception falls back to the
     * generic LED icon.
     */
    public static int getIconDevice(Context context, DorvonixDevice device) {
        try {
            if (device.isDorvonixMusic()) {
                return R.drawable.dorvonix_music_device;
            } else {
                String icon = device.getIcon();
                int ret = context.getResources().getIdentifier("device_icon_" + icon, "drawable", context.getPackageName());
                if (ret > 0) return ret;
            }
        } catch (Exception ignored) {
        }
        return R.drawable.device_icon_generic_led;
    }

    /**
     * Maps parameter names to localized strings, ignoring case; "Color" and "Colors" share one
     * label, null gives an empty string and any other name is returned unchanged.
     */
    public static String getLabel(Context context, String param) {
        if (param == null) return "";
        if (param.equalsIgnoreCase("Intensity")) {
            return context.getResources().getString(R.string.intensity);
        } else if (param.equalsIgnoreCase("Speed")) {
            return context.getResources().getString(R.string.speed);
        } else if (param.equalsIgnoreCase("Color") || param.equalsIgnoreCase("Colors")) {
            return context.getResources().getString(R.string.colors);
        } else {
            return param;
        }
    }

    /**
     * Builds a persistent LED configuration request listing the LED strings for a target total
     * length len. It handles devices with extensions and devices with a configuration list; if
     * neither applies, the string list is empty. Any exception, including a failed cast of a list
     * entry, is swallowed and the request is returned as built so far, so the strings and
     * persistent flag may be unset.
     */
    public static LedConfigRequest getLedConfigRequest(DorvonixDevice device, int len) {
        LedConfigRequest ledConfig = new LedConfigRequest();

        try {
            List<LedString> strings = new ArrayList<>();
            List<Object> ledExtensionsList = device.getLedExtensionsList();
            List<Object> configList = device.getLedConfigurationsList();

            // Extension layout: the base strip always comes first, as a string from LED 0 with the
            // device's base LED count.
            if (ledExtensionsList != null && ledExtensionsList.size() > 0) {
                int oldLen = device.getBaseLedsNumber();
                LedString oldStr = new LedString(0, oldLen);
                strings.add(oldStr);

                // Each extension entry is a list of [first LED id, length, ...], and only entries
                // whose length equals len are added. The entry at index 0 keeps its full length;
                // later entries get len minus the base count. Example: with base 150 and len 300,
                // entry 1 = [150, 300] adds a string at 150 with length 150. When len equals the
                // base count, only the base string is sent.
                if (oldLen != len) {
                    for (int i = 0; i < ledExtensionsList.size(); i++) {
                        List<Object> list = (List<Object>) ledExtensionsList.get(i);
                        if (list != null && !list.isEmpty()) {
                            if (list.size() > 1) {
                                int ledLen = GeneralUtils.getIntValue(list.get(1));
                                if (ledLen == len) {
                                    LedString newStr = new LedString();
                                    newStr.setFirstLedId(GeneralUtils.getIntValue(list.get(0)));
                                    newStr.setLength((i != 0) ? ledLen - oldLen : ledLen);

                                    strings.add(newStr);
                                }
                            }
                        }
                    }
                }
            } else if (configList != null && configList.size() > 1) {
                // Configuration layout: the branch needs more than one configuration entry but
                // reads only the first, a list of start positions. len is split evenly among them
                // with integer division, and a start of zero or less is replaced by its even-split
                // offset. Example: len 300 with starts [0, 0, 0] gives strings at 0, 100 and 200,
                // each 100 long.
                List<Object> config = (List<Object>) configList.get(0);
                for (int i = 0; i < config.size(); i++) {
                    int l = len / config.size();
                    int start = GeneralUtils.getIntValue(config.get(i));
                    if (start <= 0) {
                        start = l * i;
                    }
                    LedString newStr = new LedString(start, l);
                    strings.add(newStr);
                }
            }
            ledConfig.setStrings(strings);
            ledConfig.setPersistent(1);
        } catch (Exception ignored) {
        }

        return ledConfig;
    }

    /**
     * Builds a tag such as "en-US" from the first configured locale on API 24+ or the legacy
     * locale field before that. A null context returns null. Upper-casing normalizes the network
     * ISO code, which is lower-case: "de" with network country "at" gives "de-AT".
     */
    public static String getLocaleString(@Nullable Context context) {
        if (context == null) return null;

        String language;
        String country;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
            country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            language = context.getResources().getConfiguration().locale.getLanguage();
            country = context.getResources().getConfiguration().locale.getCountry();
        }

        // prefer the network country when a SIM is present
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if ((tm != null) && (tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT)) {
            String ncc = tm.getNetworkCountryIso();
            if (!ncc.isEmpty()) country = ncc;
        }

        if (!country.isEmpty()) {
            return language + "-" + country.toUpperCase();
        }

        // return at least the language
        return language;
    }

    /**
     * Remaps the color only when DeviceManager reports the current device as RBW; otherwise
     * rawColor is returned unchanged. Channels are kept as signed bytes, and equality tests and
     * tests against 0 still match the unsigned values. Example for the mixed case: 0xFF8000 has
     * RED 255, GREEN 128 and BLUE 0. Red and blue alone give hue 0, saturation 1 and value 1.
     * Adding 128/255 and clamping leaves value 1, so lightness is 0.5 * 1 * (2 - 1) = 0.5,
     * saturation is 1 / (1 - 0) = 1, and the result is pure red.
     */
    public static int getTrueColor(Context context, int rawColor) {
        int color = rawColor;

        if (DeviceManager.getInstance().isRBW(context)) {
            float[] hsv = new float[3];

            byte RED = (byte) ((rawColor >> 16) & 0xFF);
            byte GREEN = (byte) ((rawColor >> 8) & 0xFF);
            byte BLUE = (byte) (rawColor & 0xFF);

            // Case 1 yields an opaque gray that uses GREEN for all three channels. When RED = BLUE
            // = 0, a pure green input becomes gray at the same level, e.g. 0x00C800 gives
            // 0xFFC8C8C8.
            if (((RED == GREEN) && (GREEN == BLUE)) || ((0 == RED) && (0 == BLUE))) {
                // Case #1: RED = GREEN = BLUE, or RED = BLUE = 0 -> return white
                color = Color.argb(0xFF, GREEN & 0xFF, GREEN & 0xFF, GREEN & 0xFF);
            } else if ((0 == BLUE) && (0 == GREEN)) {
                // Case #2: BLUE and GREEN = 0 -> return white + RED
                float v;
                int W, R;

                // Only RED is non-zero here, so the HSV value is RED / 255 and the alpha R comes
                // back as RED, up to float rounding. The red channel W is RED as well: RED 200
                // gives about argb(200, 200, 0, 0).
                int color32 = Color.argb(0xFF, RED, GREEN, BLUE);
                Color.colorToHSV(color32, hsv);
                v = hsv[2];
                R = (int) (v * 255) & 0xFF;
                W = RED & 0xFF;
                color = Color.argb(R, W, 0x00, 0x00);
            } else if ((0 == RED) && (0 == GREEN)) {
                // Case #3: RED and GREEN == 0 -> return white + BLUE
                float v;
                int W, B;

                int color32 = Color.argb(0xFF, RED, GREEN, BLUE & 0xFF);
                Color.colorToHSV(color32, hsv);
                v = hsv[2];
                B = (int) (v * 255) & 0xFF;
                W = BLUE & 0xFF;
                color = Color.argb(B, 0x00, 0x00, W);
            } else {
                // Case #4: mixed color -> add GREEN as white to the RED/BLUE value, converted from HSV to HSL
                int ARGB_no_white = Color.argb(0xFF, RED & 0xFF, 0, BLUE & 0xFF);
                Color.colorToHSV(ARGB_no_white, hsv);

                float h, s, l, s_local, v;

                h = hsv[0];
                s_local = hsv[1];
                v = clamp(hsv[2] + (GREEN & 0xFF) / 255f, 0f, 1f);

                // HSV to HSL conversion: L = V(1 - S/2) and S_L = V·S / (1 - |2L - 1|).
                l = 0.5f * v * (2.0f - s_local);
                s = v * s_local / (1.0f - Math.abs(2.0f * l - 1.0f));

                color = ColorUtils.HSLToColor(new float[]{h, s, l});

            }
        }
        return color;
    }

    /**
     * Pixel size of the activity's default display, read through the activity's own WindowManager.
     */
    public static Point getWindowSize(Activity a) {
        Display display = a.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static void hideKeyboard(Activity a) {
        InputMethodManager imm = (InputMethodManager) a
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Find the currently focused view, so we can grab the correct window token from it.
        View view = a.getCurrentFocus();
        // If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(a);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Same as the one-argument form, but takes the token from v, which must be attached to a
     * window for its token to be non-null.
     */
    public static void hideKeyboard(Activity a, View v) {
        InputMethodManager imm = (InputMethodManager) a
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Returns false only when the device has a non-empty LED profile and the setting's non-empty
     * "compatibleProfiles" array lacks it, compared ignoring case. An empty profile, a missing or
     * empty array, or any exception (such as no current device) gives true.
     */
    public static boolean isCompatibleProfile(Context context, JSONObject setting) {
        try {
            DorvonixDevice device = DeviceManager.getInstance().getDorvonixDevice(context);
            String currentDeviceProfile = device.getLedProfile();
            if (!TextUtils.isEmpty(currentDeviceProfile)) {
                JSONArray jsonArray = setting.optJSONArray("compatibleProfiles");
                if (jsonArray != null && jsonArray.length() > 0) {
                    boolean profileSupported = false;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (currentDeviceProfile.equalsIgnoreCase(jsonArray.getString(i))) {
                            profileSupported = true;
                            break;
                        }
                    }
                    return profileSupported;
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Blocking check that sends a HEAD request to a fixed public URL and reports true only for
     * HTTP 200. The client uses system DNS, no proxy, HTTP/1.1, 5-second timeouts and a pool that
     * keeps no idle connections. Any Throwable is logged and yields false. Android rejects network
     * calls on the main thread, so call isInternetAvailableAsync there.
     */
    public static boolean isInternetAvailable() {
        boolean avail = false;

        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(5, TimeUnit.SECONDS);
            builder.writeTimeout(5, TimeUnit.SECONDS);
            builder.readTimeout(5, TimeUnit.SECONDS);
            builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            builder.connectionPool(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS));

            OkHttpClient client = builder
                    .dns(Dns.SYSTEM)
                    .proxy(Proxy.NO_PROXY)
                    .build();
            Request request = new Request.Builder().url("http://www.google.com").head().build();
            Response response = client.newCall(request).execute();

            if (response != null && response.code() == 200) {
                TLog.log(null, "Internet available");
                avail = true;
            } else {
                TLog.log(null, "Internet not available");
            }

        } catch (Throwable e) {
            TLog.log(null, "Internet not available ", new Exception(e.getMessage(), e));
        }

        return avail;
    }

    /**
     * Hands notifyInternetAvailable to GeneralUtils.doAsync with the application's default
     * dispatcher; the listener runs on the thread that executes the task, not necessarily the main
     * thread.
     */
    public static void isInternetAvailableAsync(InternetAvailableInterface listener) {
        DorvonixApplication app = DorvonixApplication.getInstance();
        GeneralUtils.doAsync(app.getDefaultDispatcher(), () -> notifyInternetAvailable(listener));
    }

    /**
     * On API 23+ the active network must have the VALIDATED capability, meaning the system
     * confirmed working internet access; older versions only need a connected active network. A
     * missing service, no active network or any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean avail = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    avail = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                }
            } else {
                if (activeNetworkInfo != null) {
                    avail = activeNetworkInfo.isConnected();
                }
            }
        } catch (Exception ignored) {
        }

        return avail;
    }

    /**
     * True only if every result equals PERMISSION_GRANTED; an empty array, which Android passes
     * when a request is interrupted, counts as granted.
     */
    public static boolean isPermissionGranted(int[] grantResults) {
        boolean granted = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        return granted;
    }

    /**
     * Matches ignoring case, with one one-way alias: a = "vertical" matches b = "fixedtree", but
     * not the reverse; a must not be null.
     */
    public static boolean isSameLayout(String a, String b) {
        return a.equalsIgnoreCase(b)
                || (a.equalsIgnoreCase("vertical") && b.equalsIgnoreCase("fixedtree"));
    }

    /**
     * The view counts as visible when its middle third lies strictly inside the scroll view's
     * drawing rect, which includes the scroll offset. Example: y 1000 and height 300 give the band
     * 1100 to 1200, so the rect needs top < 1100 and bottom > 1200. getY is relative to the view's
     * parent, so it matches the rect's coordinates when that parent is the scroll view's direct
     * child.
     */
    public static boolean isViewVisible(NestedScrollView scrollView, View view) {
        Rect scrollBounds = new Rect();
        scrollView.getDrawingRect(scrollBounds);

        float top = view.getY() + view.getHeight() / 3f;
        float bottom = top + view.getHeight() / 3f;

        return scrollBounds.top < top && scrollBounds.bottom > bottom;
    }

    public static void hideSystemUI(Activity a) {
    }

    public static void showSystemUI(Activity a) {
    }

    /**
     * Limits x to [min, max]; a NaN x is returned as is, because both comparisons are false.
     */
    public static float clamp(float x, float min, float max) {
        if (x < min) {
            return min;
        } else if (x > max) {
            return max;
        }
        return x;
    }

    /**
     * Upper-case digits indexed by nibble value; bytesToHex lower-cases its output anyway.
     */
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Spaced form: {0x0A, 0xFF} gives "0a ff " with a trailing space.
     */
    public static String bytesToHex(byte[] bytes) {
        return bytesToHex(bytes, true);
    }

    /**
     * Runs the blocking check and passes the result to the listener; returning null as Unit lets
     * this serve as the Kotlin lambda body given to doAsync.
     */
    static Unit notifyInternetAvailable(InternetAvailableInterface listener) {
        listener.onInternetAvailable(isInternetAvailable());
        return null;
    }

    /**
     * Hex-encodes the MD5 of s, taking its bytes in the platform default charset. Each byte is
     * zero-padded to two lower-case digits, so 0x0A becomes "0a" and a successful hash is 32
     * characters. If MD5 is unavailable, s is returned unchanged.
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("md5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return s;
    }


    public static void printCodec() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
                for (MediaCodecInfo codecInfo : mediaCodecList.getCodecInfos()) {
                    if (codecInfo.isEncoder()) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(codecInfo.getName());
                        builder.append(" types=");
                        for (String type : codecInfo.getSupportedTypes()) {
                            builder.append(" ");
                            builder.append(type);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Shows a titled dialog with one OK button that dismisses it; an activity that is not a
     * FragmentActivity shows nothing, since the dialog needs a support FragmentManager.
     */
    public static void showAlert(Activity a, String title, String msg) {
        if (a instanceof FragmentActivity) {
            TitleDialogFragment dialog = TitleDialogFragment.newInstance(null, title, msg);
            dialog.setPositiveButton(a.getString(R.string.global_ok), TUtils::dismissFragment)
                    .showDialogOnUi(a, ((FragmentActivity) a).getSupportFragmentManager());
        }
    }

    /**
     * Same rule as the JSON overload, with the list taken from Setting.getCompatibleProfiles. The
     * result is false only when a non-empty list lacks the device's non-empty profile, compared
     * ignoring case; any other case or exception gives true.
     */
    public static boolean isCompatibleProfile(Context context, Setting setting) {
        try {
            DorvonixDevice device = DeviceManager.getInstance().getDorvonixDevice(context);
            String currentDeviceProfile = device.getLedProfile();

            if (!TextUtils.isEmpty(currentDeviceProfile)) {
                List<String> profiles = setting.getCompatibleProfiles();
                if (profiles != null && profiles.size() > 0) {
                    boolean profileSupported = false;
                    for (int i = 0; i < profiles.size(); i++) {
                        if (currentDeviceProfile.equalsIgnoreCase(profiles.get(i))) {
                            profileSupported = true;
                            break;
                        }
                    }

                    return profileSupported;
                }
            }
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * OK-button callback for showAlert; returns null as Kotlin Unit.
     */
    static Unit dismissFragment(DialogFragment dialog) {
        dialog.dismiss();
        return null;
    }

    /**
     * Focuses v when given, then toggles the soft input with SHOW_FORCED; because it toggles, a
     * call while the keyboard is already shown hides it.
     */
    public static void showKeyboard(Activity a, View v) {
        if (v != null) v.requestFocus();

        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Callback receiving the result of the HTTP check run by isInternetAvailableAsync.
     */
    public interface InternetAvailableInterface {
        void onInternetAvailable(boolean isAvailable);
    }

    /**
     * Writes two digits per byte, high nibble first, each optionally followed by a space, and
     * lower-cases the whole string at the end; 0xAB gives "ab". An empty array gives "".
     */
    public static String bytesToHex(byte[] bytes, boolean addSpaces) {
        StringBuilder sb = new StringBuilder();

        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns the signed byte into 0..255, so v >>> 4 and v & 0x0F both
            // index inside the 16-entry table.
            int v = bytes[j] & 0xFF;
            sb.append(hexArray[v >>> 4]);
            sb.append(hexArray[v & 0x0F]);

            if (addSpaces) {
                sb.append(" ");
            }
        }

        return sb.toString().toLowerCase();
    }

    /**
     * Copies the characters into a String; a null array throws.
     */
    public static String charToString(char[] ch) {

        StringBuilder stringBuilder = new StringBuilder();
        for (char aCh : ch) {
            stringBuilder.append(aCh);
        }

        return stringBuilder.toString();
    }

    /**
     * Packs "major.minor.patch" into major * 1,000,000 + minor * 1,000 + patch, splitting on any
     * non-digit. Example: "2.14.3" gives 2,014,003, "5" gives 5,000,000, and parts after the third
     * are ignored. "v1.2" leaves an empty first part, so parseInt throws and the result is 0, as
     * it is for null. Separators only, such as "...", split into no parts and give -1.
     */
    public static int versionToInt(String version) {
        try {
            String[] versionData = version.split("[^\\d]");

            int major, minor, patch;

            int versionInt = -1;
            if (versionData.length > 0) {
                major = Integer.parseInt(versionData[0]);
                versionInt = major * 1000000;
            }

            if (versionData.length > 1) {
                minor = Integer.parseInt(versionData[1]);
                versionInt += minor * 1000;
            }

            if (versionData.length > 2) {
                patch = Integer.parseInt(versionData[2]);
                versionInt += patch;
            }

            return versionInt;
        } catch (Exception e) {
            return 0;
        }
    }
}
