/*
 * Draws a live preview of an LED layout into a bitmap and shows it in an ImageView. Each full
 * constructor picks LED positions in this order: the array passed in, then JSON coordinates from
 * LayoutManager, then XLedStripHelper's stored positions, then a layout built from the current
 * device's LED count. It maps them to pixel coordinates, sizes the circle radius, pre-draws an
 * outline bitmap of every circle, allocates the target bitmap and its canvas, and renders once
 * with no colours. Later render calls may pass the colours through MusicManager, then post
 * drawStripe to the UI thread, which stacks the outlines and filled circles onto the target
 * bitmap. destroy releases both bitmaps; generateEmptyTree must run after size, padding, paints
 * and positions are set.
 */
package com.dorvonix.core.render;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.Size;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dorvonix.R;
import com.dorvonix.core.manager.LayoutManager;
import com.dorvonix.core.manager.MusicManager;
import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.model.Led;
import com.dorvonix.model.MicFilters;
import com.dorvonix.model.Stripe;
import com.dorvonix.model.DorvonixDevice;
import com.dorvonix.scripting.XLedStripHelper;
import com.dorvonix.util.TLog;
import com.dorvonix.util.TUtils;

import java.util.Random;

import org.json.JSONArray;

/**
 * Bitmap-backed StripeRender whose draw work runs on the owning activity's UI thread.
 */
public class UiStripeRender extends StripeRender {
    /**
     * Padding in dp that the shorter constructors pass on when the caller gives none.
     */
    private static final int DEFAULT_CUSTOM_PADDING = 22;
    /**
     * Padding in dp used for both axes whenever the width percentage equals the default 2.
     */
    private static final int BASE_CUSTOM_PADDING = 22;

    /**
     * paintBorder draws outline circles, paintBorderAlpha draws outlines of negative-depth LEDs in
     * a "3d" layout, and paintFill is recoloured per LED in drawStripe.
     */
    private Paint paintBorder, paintFill, paintTransparent, paintBorderAlpha;
    /**
     * One row per LED holding x and y in bitmap pixels plus a third value copied unchanged; rows
     * below -1 are never outlined, and in a "2d" layout they are not filled either.
     */
    private double[][] ledsPosition;
    private Canvas canvas;
    private int width, height;
    private Bitmap mBitmapToRender;
    private Bitmap mBitmapEmptyTree;
    /**
     * Fixed seed, so the noise sequence repeats for every instance.
     */
    private Random random = new Random(42);
    /**
     * Circle radius in pixels after capping and scaling by LED count; getRadius exposes it.
     */
    private int radius;
    private Bitmap.Config bitmapDefaultConfig;
    private Activity mActivity;
    private ImageView mImageStripe;
    /**
     * Pixel margins around the drawn area; the outline bitmap is width + 2·paddingH by height +
     * 2·paddingV.
     */
    private int paddingH;
    private int paddingV;
    /**
     * Compared case-insensitively with "2d" and "3d" to decide how negative-depth LEDs are drawn.
     */
    private String layoutType;

    /**
     * Uses RGB_565 as the bitmap config.
     */
    public UiStripeRender(Activity activity, ImageView imageStripe, String layoutType) {
        this(Bitmap.Config.RGB_565, activity, imageStripe, layoutType);
    }

    public UiStripeRender(Bitmap.Config bitmapDefaultConfig, Activity activity, ImageView imageStripe, String layoutType) {
        // Defaults to a width percentage of 2, a ratio of 1.9 and null positions, so the
        // constructor looks them up.
        this(bitmapDefaultConfig, activity, imageStripe, 2f, 1.9f, null, layoutType);
    }

    public UiStripeRender(Activity activity, ImageView imageStripe, float defaultPaddingPercentW, float ratio,
                          double[][] ledPosition, String layoutType) {
        this(Bitmap.Config.RGB_565, activity, imageStripe, defaultPaddingPercentW, ratio, ledPosition, layoutType);
    }

    public UiStripeRender(Bitmap.Config bitmapDefaultConfig, Activity activity, ImageView imageStripe,
                          float defaultPaddingPercentW, float ratio, double[][] ledPosition, String layoutType) {
        this(bitmapDefaultConfig, activity, imageStripe, defaultPaddingPercentW, ratio, ledPosition,
                DEFAULT_CUSTOM_PADDING, layoutType);
    }

    public UiStripeRender(Bitmap.Config bitmapDefaultConfig, Activity activity, ImageView imageStripe,
                          float defaultPaddingPercentW, float ratio, double[][] ledPosition, int defaultPaddingDp,
                          String layoutType) {
        // Turns off both needMaxWidthFromPadding and useLayoutSize, so the size comes from getSize
        // on the window size.
        this(bitmapDefaultConfig, activity, imageStripe, defaultPaddingPercentW,
                ratio, ledPosition, defaultPaddingDp, false, layoutType, false);
    }

    public UiStripeRender(Activity activity, ImageView imageStripe,
                          float defaultPaddingPercentW, float ratio, double[][] ledPosition, String layoutType,
                          boolean useLayoutSize) {
        this(Bitmap.Config.RGB_565, activity, imageStripe, defaultPaddingPercentW, ratio, ledPosition, layoutType,
                useLayoutSize);
    }

    public UiStripeRender(Bitmap.Config bitmapDefaultConfig, Activity activity, ImageView imageStripe,
                          float defaultPaddingPercentW, float ratio, double[][] ledPosition, String layoutType,
                          boolean useLayoutSize) {
        this(bitmapDefaultConfig, activity, imageStripe, defaultPaddingPercentW, ratio, ledPosition,
                DEFAULT_CUSTOM_PADDING, layoutType, useLayoutSize);
    }

    public UiStripeRender(Bitmap.Config bitmapDefaultConfig, Activity activity, ImageView imageStripe,
                          float defaultPaddingPercentW, float ratio, double[][] ledPosition, int defaultPaddingDp,
                          String layoutType, boolean useLayoutSize) {
        this(bitmapDefaultConfig, activity, imageStripe, defaultPaddingPercentW,
                ratio, ledPosition, defaultPaddingDp, false, layoutType, useLayoutSize);
    }

    /**
     * Sizes the bitmap to exactly width × height and scales positions from a reference canvas of
     * referenceWidth × referenceHeight.
     */
    public UiStripeRender(Bitmap.Config bitmapDefaultConfig, Activity activity, ImageView imageStripe,
                          int width, int height, double[][] ledPosition, String layoutType,
                          int referenceWidth, int referenceHeight) {
        this.layoutType = layoutType;
        this.bitmapDefaultConfig = bitmapDefaultConfig;
        mActivity = activity;
        mImageStripe = imageStripe;

        // Leaves paints, canvas and bitmaps unset; render checks mActivity, so drawStripe never
        // runs on such an instance.
        if (mActivity == null) return; // If there isn't a parent activity we can't render anything

        int colorPrimary;
        int colorCircleLed;

        // If a colour resource cannot be read, the circles are drawn transparent instead of
        // failing construction.
        try {
            colorPrimary = ContextCompat.getColor(mActivity.getApplicationContext(), R.color.colorPrimary);
        } catch (Throwable e) {
            colorPrimary = Color.TRANSPARENT;
        }

        try {
            colorCircleLed = ContextCompat.getColor(mActivity.getApplicationContext(), R.color.colorCircleLed);
        } catch (Throwable e) {
            colorCircleLed = Color.TRANSPARENT;
        }

        double refWidth = referenceWidth;
        double refHeight = referenceHeight;
        // The two ratios are each other's inverse and are folded into the coordinate scaling
        // below.
        double ratioW = refWidth / refHeight;
        double ratioH = refHeight / refWidth;

        // Fixed 44dp margins on both axes, converted to pixels for this activity.
        paddingH = (int) TUtils.convertDpToPixel(44f, mActivity);
        paddingV = (int) TUtils.convertDpToPixel(44f, mActivity);
        this.width = width;
        this.height = height;
        this.radius = width / 35;

        this.paintBorder = new Paint();
        this.paintBorder.setAntiAlias(false);
        this.paintBorder.setColor(colorPrimary);
        this.paintBorder.setStrokeWidth(2.7f);
        this.paintBorder.setStyle(Paint.Style.STROKE);

        this.paintBorderAlpha = new Paint();
        this.paintBorderAlpha.setAntiAlias(false);
        this.paintBorderAlpha.setDither(false);
        this.paintBorderAlpha.setColor(colorCircleLed);
        this.paintBorderAlpha.setStrokeWidth(2.7f);
        this.paintBorderAlpha.setStyle(Paint.Style.STROKE);

        this.paintFill = new Paint();
        this.paintFill.setAntiAlias(false);
        this.paintFill.setDither(false);
        this.paintFill.setStyle(Paint.Style.FILL);

        this.paintTransparent = new Paint();
        this.paintTransparent.setAntiAlias(false);
        this.paintTransparent.setDither(false);
        this.paintTransparent.setStyle(Paint.Style.FILL);
        this.paintTransparent.setColor(Color.TRANSPARENT);

        // Position sources are tried in order, and each is used only when every earlier one gave
        // nothing.
        if (ledPosition == null){
            String layoutCoords = LayoutManager.INSTANCE.getLayoutCoords(mActivity);
            if (layoutCoords != null && layoutCoords.length() > 0){
                try {
                    // A parse failure is ignored, leaving ledPosition null so the next source is
                    // tried.
                    ledPosition = XLedStripHelper.convertLedPosition(new JSONArray(layoutCoords));
                } catch (Throwable t){
                }
            }
        }

        if (ledPosition == null){
            ledPosition = XLedStripHelper.getInstance().getLedPosition(mActivity.getApplicationContext());
        }

        if (ledPosition == null){
            DorvonixDevice dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(mActivity.getApplicationContext());
            if (dorvonixDevice != null) {
                ledPosition = XLedStripHelper.getInstance().setAndConvert(
                        XLedStripHelper.getInstance().buildLayout(mActivity.getApplicationContext(),
                                dorvonixDevice.getNumberOfLeds(), dorvonixDevice));
            }
        }

        int bitmapWidth = this.width;
        int bitmapHeight = this.height;

        if (ledPosition != null) {
            this.ledsPosition = new double[ledPosition.length][3];

            // Caps the base radius at 15, then scales it by sqrt(150 / LED count): width 700 gives
            // 20, capped to 15; with 150 LEDs it stays 15, and with 600 LEDs it becomes round(15 ×
            // 0.5) = 8.
            if (this.radius > 15) {
                this.radius = 15;
            }

            float scaleLedPos = 150f;
            this.radius = (int) Math.round(this.radius * Math.sqrt(scaleLedPos / this.ledsPosition.length));

            // Scale the layout coordinates from the reference size to the target size
            for (int i = 0; i < ledPosition.length; i++) {
                double x = ledPosition[i][0];
                double y = ledPosition[i][1];
                this.ledsPosition[i] = new double[3];

                // Works out to x·width/refHeight and y·height·refHeight/refWidth²: with a 200×100
                // reference and a 400×200 target, (100, 50) maps to (400, 50).
                this.ledsPosition[i][0] = x / refWidth * this.width * ratioW;
                this.ledsPosition[i][1] = y / refHeight * this.height * ratioH;
                // The depth/visibility value is carried over unscaled.
                this.ledsPosition[i][2] = ledPosition[i][2];
            }
        }

        // Detaches the ImageView's image and recycles any bitmaps held, before new ones are made.
        destroy();

        mBitmapEmptyTree = generateEmptyTree();

        try {
            // If allocation fails with the requested config, one retry uses RGB_565; if that also
            // fails, mBitmapToRender stays null and setCanvas makes a canvas without a bitmap.
            mBitmapToRender = Bitmap.createBitmap(bitmapWidth, bitmapHeight, this.bitmapDefaultConfig);
        } catch (Throwable e) {
            TLog.log(this, "Error generating bitmap " + e.getMessage());
            if (this.bitmapDefaultConfig != Bitmap.Config.RGB_565) {
                try {
                    mBitmapToRender = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
                } catch (Throwable e2) {
                    TLog.log(this, "Error generating bitmap " + e2.getMessage());
                }
            }
        }

        setCanvas();

        // First draw shows only the outlines, since a null stripe yields an empty LED array.
        render(null);
    }

    /**
     * Sizes the drawing from the window or from the ImageView's layout params, then maps
     * normalised positions into a padded bitmap.
     */
    public UiStripeRender(Bitmap.Config bitmapDefaultConfig, Activity activity, ImageView imageStripe,
                          float defaultPaddingPercentW, float ratio, double[][] ledPosition, int defaultPaddingDp,
                          boolean needMaxWidthFromPadding, String layoutType, boolean useLayoutSize) {
        this.layoutType = layoutType;
        this.bitmapDefaultConfig = bitmapDefaultConfig;
        mActivity = activity;
        mImageStripe = imageStripe;

        if (mActivity == null) return; // If there isn't a parent activity we can't render anything

        int colorPrimary;
        int colorCircleLed;

        try {
            colorPrimary = ContextCompat.getColor(mActivity.getApplicationContext(), R.color.colorPrimary);
        } catch (Throwable e) {
            colorPrimary = Color.TRANSPARENT;
        }

        try {
            colorCircleLed = ContextCompat.getColor(mActivity.getApplicationContext(), R.color.colorCircleLed);
        } catch (Throwable e) {
            colorCircleLed = Color.TRANSPARENT;
        }

        int maxScreenWidth;
        int maxScreenHeight;

        float scaleH = 1;
        Point size = TUtils.getWindowSize(mActivity);
        // A width percentage of exactly 2 selects 22dp on both axes; any other value uses
        // defaultPaddingDp across and twice that vertically.
        paddingH = (int) TUtils.convertDpToPixel(defaultPaddingPercentW == 2f ? BASE_CUSTOM_PADDING : defaultPaddingDp, mActivity.getApplicationContext());
        paddingV = (int) TUtils.convertDpToPixel(defaultPaddingPercentW == 2f ? BASE_CUSTOM_PADDING : defaultPaddingDp * 2, mActivity.getApplicationContext());

        if (useLayoutSize) {
            // Both margins become half of paddingH, so the earlier vertical value is discarded.
            paddingH = paddingV = (int) (paddingH / 2f);
        }

        // Height comes from the available width: with 1080px, percentage 2, ratio 1.9 and 44px
        // margins, height = 540 − 88 = 452, width = (int)(452 × 1.9) − 88 = 770 and radius = 22.
        if (needMaxWidthFromPadding) {
            maxScreenWidth = useLayoutSize ? mImageStripe.getLayoutParams().width : size.x;
            this.height = (int) ((float) maxScreenWidth / defaultPaddingPercentW);
            this.height -= (this.paddingH * 2);
            this.width = (int) ((float) height * ratio);
            this.width = this.width - (paddingV * 2);
            this.radius = this.width / 35;
        } else if (useLayoutSize) {
            // Width is the ImageView's layout width divided by the percentage; if width × ratio is
            // taller than the window, scaleH shrinks it to fit the window height minus both
            // vertical margins.
            maxScreenWidth = (int) ((float) mImageStripe.getLayoutParams().width / defaultPaddingPercentW);
            this.width = maxScreenWidth;
            this.height = (int) ((float) this.width * ratio);
            maxScreenHeight = size.y;
            if (this.height > maxScreenHeight) {
                scaleH = (float) maxScreenHeight / this.height;
                this.height = (int) ((float) this.height * scaleH - (paddingV * 2));
            }
            this.radius = maxScreenWidth / 35;
        } else {
            maxScreenWidth = size.x;
            maxScreenHeight = size.y;
            // Starts at full window width, height = width × ratio, then shrinks both if too tall:
            // 1080×1920 at ratio 1.9 gives 2052, scaled by 1920/2052 to about 1010×1920.
            Size sSize = getSize(ratio, maxScreenWidth, maxScreenWidth, maxScreenHeight, 0);
            this.width = sSize.getWidth();
            this.height = sSize.getHeight();
            // Radius here uses the larger window side, before the cap and LED-count scaling below.
            this.radius = Math.max(size.x, size.y) / 35;
        }

        this.paintBorder = new Paint();
        this.paintBorder.setAntiAlias(false);
        this.paintBorder.setDither(false);
        this.paintBorder.setColor(colorPrimary);
        this.paintBorder.setStrokeWidth(2);
        this.paintBorder.setStyle(Paint.Style.STROKE);

        this.paintBorderAlpha = new Paint();
        this.paintBorderAlpha.setAntiAlias(false);
        this.paintBorderAlpha.setDither(false);
        this.paintBorderAlpha.setColor(colorCircleLed);
        this.paintBorderAlpha.setStrokeWidth(2);
        this.paintBorderAlpha.setStyle(Paint.Style.STROKE);

        this.paintFill = new Paint();
        this.paintFill.setAntiAlias(false);
        this.paintFill.setDither(false);
        this.paintFill.setStyle(Paint.Style.FILL);

        this.paintTransparent = new Paint();
        this.paintTransparent.setAntiAlias(false);
        this.paintTransparent.setDither(false);
        this.paintTransparent.setStyle(Paint.Style.FILL);
        this.paintTransparent.setColor(Color.TRANSPARENT);

        if (ledPosition == null){
            String layoutCoords = LayoutManager.INSTANCE.getLayoutCoords(mActivity);
            if (layoutCoords != null && layoutCoords.length() > 0){
                try {
                    ledPosition = XLedStripHelper.convertLedPosition(new JSONArray(layoutCoords));
                } catch (Throwable t){
                }
            }
        }

        if (ledPosition == null){
            ledPosition = XLedStripHelper.getInstance().getLedPosition(mActivity.getApplicationContext());
        }

        if (ledPosition == null){
            DorvonixDevice dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(mActivity.getApplicationContext());
            if (dorvonixDevice != null) {
                ledPosition = XLedStripHelper.getInstance().setAndConvert(
                        XLedStripHelper.getInstance().buildLayout(mActivity.getApplicationContext(),
                                dorvonixDevice.getNumberOfLeds(), dorvonixDevice));
            }
        }

        if (ledPosition != null) {
            this.ledsPosition = new double[ledPosition.length][3];

            // Same cap-then-scale as the reference-size constructor: at most 15, times sqrt(150 /
            // LED count).
            if (this.radius > 15) {
                this.radius = 15;
            }

            float scaleLedPos = 150f;
            this.radius = (int) Math.round(this.radius * Math.sqrt(scaleLedPos / this.ledsPosition.length));

            // Only applies when the height was shrunk to fit the window; if the shrunk width minus
            // both margins is smaller than one radius, the width is enlarged.
            if (scaleH != 1 && (this.width * scaleH) - (paddingH * 2) < this.radius) {
                this.width = (int) ((this.width * scaleH) + (paddingH * 2));
            }

            // Input x is taken as running from −1 at the left to +1 at the right of the drawing,
            // around its centre.
            float halfWidth = (float) this.width / 2f;

            for (int i = 0; i < ledPosition.length; i++) {
                try {
                    // Example with width 770, height 452 and 44px margins: x 0.5 maps to 385 +
                    // 192.5 + 44 = 621.5, and y 0.25 maps to 452 − 113 + 44 = 383, since y grows
                    // upward from the bottom.
                    float x = (float) (ledPosition[i][0] * halfWidth);
                    float y = (float) (ledPosition[i][1] * this.height);
                    this.ledsPosition[i] = new double[3];

                    this.ledsPosition[i][0] = (float) (halfWidth + x + paddingH);
                    this.ledsPosition[i][1] = (float) height - y + paddingV;
                    this.ledsPosition[i][2] = (float) ledPosition[i][2];
                } catch (Throwable t) {
                }
            }
        }

        destroy();

        mBitmapEmptyTree = generateEmptyTree();

        try {
            // The bitmap includes both margins, so it matches the outline bitmap's size and
            // drawBitmap at (0, 0) lines them up.
            mBitmapToRender = Bitmap.createBitmap(width + paddingH * 2, height + paddingV * 2, bitmapDefaultConfig);
        } catch (Throwable e) {
            if (bitmapDefaultConfig != Bitmap.Config.RGB_565) {
                try {
                    mBitmapToRender = Bitmap.createBitmap(width + paddingH * 2, height + paddingV * 2, Bitmap.Config.RGB_565);
                } catch (Throwable e2) {
                }
            }
        }

        setCanvas();

        render(null);
    }

    @Override
    public synchronized void destroy() {
        try {
            if (mImageStripe != null) {
                mImageStripe.setImageBitmap(null);
            }
        } catch (Exception e) {
        }

        try {
            if (mBitmapToRender != null && !mBitmapToRender.isRecycled()) {
                mBitmapToRender.recycle();
                mBitmapToRender = null;
            }
        } catch (Exception e) {
        }

        try {

            if (mBitmapEmptyTree != null && !mBitmapEmptyTree.isRecycled()) {
                mBitmapEmptyTree.recycle();
                mBitmapEmptyTree = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Scales width and height by one factor, down to the height limit if too tall or otherwise to
     * the width limit if too wide; a ratio of exactly 1 or a non-positive limit skips the check.
     * The paddingH parameter shadows the field, and is subtracted twice from reference.
     */
    private Size getSize(float ratio, int maxWidth, int reference, int maxHeight, int paddingH) {
        int width = reference - (paddingH * 2);
        int height = (int) (width * ratio);
        if (ratio != 1 && maxHeight > 0 && maxWidth > 0) {
            double scale;
            if (height > maxHeight) {
                scale = (double) maxHeight / height;
                height = (int) (height * scale);
                width = (int) (width * scale);
            } else if (width > maxWidth) {
                scale = (double) maxWidth / width;
                width = (int) (width * scale);
                height = (int) (height * scale);
            }
        }

        return new Size(width, height);
    }

    private Bitmap generateEmptyTree() {
        return generateEmptyTree(bitmapDefaultConfig);
    }

    /**
     * Draws one outline circle per visible LED; rows with a third value below −1 are skipped, and
     * in a "3d" layout negative values use paintBorderAlpha.
     */
    private Bitmap generateEmptyTree(Bitmap.Config config) {
        try {
            // Same padded size as the bitmap made in the second full constructor.
            Bitmap bitmap = Bitmap.createBitmap(width + paddingH * 2, height + paddingV * 2, config);
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (ledsPosition != null) {
                    for (double[] ints : ledsPosition) {
                        if (ints[2] >= -1) {
                            if (layoutType.equalsIgnoreCase("3d") && ints[2] < 0) {
                                canvas.drawCircle((float) ints[0], (float) ints[1], radius,
                                        paintBorderAlpha);
                            } else {
                                canvas.drawCircle((float) ints[0], (float) ints[1], radius, paintBorder);
                            }
                        }
                    }

                    // The bitmap is returned only when positions exist; otherwise control falls
                    // through and null is returned.
                    return bitmap;
                }
            }
        } catch (Throwable e) {
            TLog.log(this, "generateEmptyTree()" + e.getMessage());
            // One retry with RGB_565; failing with RGB_565 itself returns null, so drawStripe just
            // skips the outline layer.
            if (config != Bitmap.Config.RGB_565) {
                return generateEmptyTree(Bitmap.Config.RGB_565);
            }
        }

        return null;
    }

    @Override
    public void render(Stripe stripe) {
        render(stripe, null);
    }

    @Override
    public void render(Stripe stripe, MicFilters microphoneFilters) {
        try {
            if (mActivity != null) {
                // A null stripe becomes an empty array, which drawStripe treats as outlines only.
                Led[] leds = new Led[0];
                if (stripe != null) {
                    leds = stripe.getLeds();
                }

                // While music mode is active, colours are replaced by MusicManager's output, using
                // the microphone filter settings when given and the plain overload otherwise.
                if (MusicManager.getInstance().isActive()) {
                    if (microphoneFilters != null) {
                        leds = MusicManager.getInstance().process(leds, microphoneFilters.getFilters(),
                                microphoneFilters.getBrightnessDepth(), microphoneFilters.getHueDepth(),
                                microphoneFilters.getSaturationDepth());
                    } else {
                        leds = MusicManager.getInstance().process(leds);
                    }
                }

                // Copied to a final local so the Runnable can capture it.
                final Led[] ledsToDraw = leds;

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            drawStripe(ledsToDraw);
                        } catch (Throwable e) {
                            TLog.log(this, "drawStripe()" + e.getMessage());
                        }
                    }
                });
            }
        } catch (Throwable e) {
            TLog.log(this, "render()" + e.getMessage());
        }
    }

    @Override
    public void renderBytes(byte[] buffer) {
    }

    /**
     * Each frame is rebuilt from scratch: clear, copy the outline layer, fill one circle per LED,
     * then hand the same bitmap to the ImageView.
     */
    private void drawStripe(Led[] leds) {
        // Set transparent bg to canvas
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Draw empty tree on canvas
        if (mBitmapEmptyTree != null && !mBitmapEmptyTree.isRecycled()) {
            canvas.drawBitmap(mBitmapEmptyTree, 0, 0, null);
        }

        // Draw active leds on canvas
        if (leds != null && this.ledsPosition != null && leds.length > 0) {
            // Loops over positions, not LEDs: positions beyond the colour array stay outlined
            // only, and extra colours are ignored.
            for (int ledIndex = 0; ledIndex < this.ledsPosition.length; ledIndex++) {

                if (ledIndex < leds.length) {
                    Led led = leds[ledIndex];
                    // In a "2d" layout, rows below −1 are not filled; any other layout type fills
                    // every row.
                    if (this.ledsPosition[ledIndex][2] >= -1 || !layoutType.equalsIgnoreCase("2d")) {
                        if (layoutType.equalsIgnoreCase("3d") && this.ledsPosition[ledIndex][2] < 0) {
                            // Keeps the LED's RGB but forces alpha to 0x40, so negative-depth LEDs
                            // in a "3d" layout show at about a quarter opacity.
                            paintFill.setColor(0x40000000 | (led.getColorForUi() & 0x00ffffff));
                        } else {
                            paintFill.setColor(led.getColorForUi());
                        }

                        canvas.drawCircle((float) this.ledsPosition[ledIndex][0], (float) this.ledsPosition[ledIndex][1], this.radius, paintFill);
                    }
                }
            }
        }

        // Set the new content of canvas to bitmap
        if (mImageStripe != null) {
            // Sets the bitmap again every frame so the view shows the redrawn pixels.
            mImageStripe.setImageBitmap(mBitmapToRender);
        }
    }

    private void setCanvas() {
        try {
            // With no target bitmap, a bare Canvas is used, so drawing calls have no bitmap to
            // land on.
            canvas = mBitmapToRender != null ? new Canvas(mBitmapToRender) : new Canvas();
        } catch (Throwable e) {
            TLog.log(this, "Error while creating canvas", new Exception(e.getMessage(), e));
            canvas = new Canvas();
        }
    }

    public int getRadius() {
        return this.radius;
    }

    /**
     * Shifts one LED's x and y in place by a random offset and returns the same array. The spread
     * is min(0.1/√number, 0.01) × gain: for 100 or fewer LEDs it is 0.01 × gain, and for 400 it is
     * 0.005 × gain.
     */
    private double[] addGaussianNoiseToCoords(double[] led, int number, double gain) {
        double MAX_RANDOM = 0.1f;
        double GAUSS_RANGE = Math.min(MAX_RANDOM / Math.sqrt(number), 0.01) * gain;

        double r = random.nextDouble();
        double a = random.nextDouble();

        // Box–Muller style magnitude: the spread times √(−2 ln r) for a uniform r.
        double mag = GAUSS_RANGE * Math.sqrt(-2 * Math.log(r));

        // Random direction adjustment
        double x_adj = mag * Math.sin(2 * a);
        // The angle is 2·a radians with a uniform in [0, 1), and the offset is split into x and y
        // by sine and cosine.
        double y_adj = mag * Math.cos(2 * a);

        // Results are narrowed to float precision before being stored back into the double array.
        led[0] = (float) (led[0] + x_adj);
        led[1] = (float) (led[1] + y_adj);

        return led;
    }
}
