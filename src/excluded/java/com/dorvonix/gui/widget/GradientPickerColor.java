/*
 * Builds a colour picker from stacked gradient bars, each a bitmap shown in an ImageView inside
 * this vertical layout. After the first global layout it asks DeviceManager for the LED colour
 * space. It then builds either a hue bar with a luminance bar (RGB, RBW), those two plus a white
 * bar (RGBW), or an amber-to-cool-white bar with a luminance bar (AWW). A touch maps its x
 * coordinate to a pixel of a bar, redraws the handle ring, regenerates the bars that depend on it
 * and reports channel values through OnSelectedColor. The x fields remember each handle so a
 * dependent bar can be sampled again after it is redrawn, and the bitmaps are recycled when the
 * view leaves the window.
 */
package com.dorvonix.gui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dorvonix.R;
import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.model.Led;
import com.dorvonix.util.LedProfileUtils;
import com.dorvonix.util.TUtils;

/**
 * The RGB fields serve the RGB and RBW layout (hue bar plus luminance bar) and the RGBW layout
 * (which adds the white bar); the AWW fields serve only the AWW layout.
 */
public class GradientPickerColor extends LinearLayout {

    /**
     * Receives the picker's output. onColor gets channel values in 0..255: three values from the
     * luminance handlers, or four (colour then white) from the white bar. The start and stop calls
     * bracket a drag and fire on ACTION_DOWN and ACTION_UP of any bar.
     */
    public interface OnSelectedColor {
        public void onColor(int[] pixelRGB);

        public void onStartSelectingColor();

        public void onStopSelectingColor();
    }

    /**
     * May stay null; each call into it is guarded by a null check, so the bars still respond
     * without a listener.
     */
    public OnSelectedColor onSelectedColor;
    /**
     * Backing bitmaps are created at the first build and recreated only when null or recycled, so
     * a bar keeps the width it was first given.
     */
    private Bitmap bitmapPaletteRGB = null;
    private Bitmap bitmapPaletteRGBLuminance = null;
    private Bitmap bitmapPaletteRGBWhite = null;

    private ImageView imagePaletteRGB = null;
    private ImageView imagePaletteRGBLuminance = null;
    private ImageView imagePaletteRGBWhite = null;

    private Bitmap bitmapPaletteAWW = null;
    private Bitmap bitmapPaletteAWWLuminance = null;

    /**
     * Each paint holds the shader of its bar's current gradient. updateCircle repaints the whole
     * bar with it to erase the old ring, so the paint field must be replaced whenever that bar's
     * gradient is rebuilt.
     */
    private Paint paintPaletteAWW;
    private Paint paintPaletteAWWLuminance;
    private Paint paintPaletteRGB;
    private Paint paintPaletteRGBLuminance;
    private Paint paintPaletteRGBWhite;
    private Paint paintCircle;

    private ImageView imagePaletteAWW = null;
    private ImageView imagePaletteAWWLuminance = null;

    /**
     * Pixel sizes converted from dp. getContext() is usable here because field initialisers run
     * after the superclass constructor has stored the context.
     */
    private final int HEIGHT_PALETTE = (int) TUtils.convertDpToPixel(40, getContext());
    private final int HEIGHT_SPACE = (int) TUtils.convertDpToPixel(10, getContext());
    private final float CORNER_RADIUS = TUtils.convertDpToPixel(7, getContext());
    private final int CIRCLE_RADIUS = (int) TUtils.convertDpToPixel(12, getContext());

    /**
     * Hue stops for RGB and RGBW. With nine evenly spaced stops each segment is 1/8 of the width,
     * so the doubled red at each end gives solid red over the first and last eighth.
     */
    private int[] colorsRGB = new int[]{
            0xFFFF0000,
            0xFFFF0000,
            0xFFFFFF00,
            0xFF00FF00,
            0xFF00FFFF,
            0xFF0000FF,
            0xFFFF00FF,
            0xFFFF0000,
            0xFFFF0000
    };

    /**
     * The three AWW stops land at 0, 0.5 and 1, matching the amber, warm white and cool white
     * weights worked out from the position in selectAWWLuminance.
     */
    private int[] colorsAWW = new int[]{
            LedProfileUtils.AMBER,
            LedProfileUtils.WARM_WHITE,
            LedProfileUtils.COOL_WHITE
    };

    /**
     * RBW hue stops: red at the left, magenta at the centre, blue at the right.
     */
    private int[] colorsRBW = new int[]{
            0xFFFF0000,
            0xFFFF00FF,
            0xFF0000FF,
    };

    /**
     * Hue stops chosen from the colour space in onGlobalLayout and read by initRGB and initRGBW;
     * empty until then.
     */
    private int[] colors = new int[]{};

    /**
     * Luminance bar stops are white, picked hue, black. The middle entry is overwritten in place
     * with the sampled hue pixel each time the bar is rebuilt, and the array is shared by the RGB
     * and RGBW builders.
     */
    private int[] colorsRGBLuminance = new int[]{
            0xFFFFFFFF,
            0x00000000,
            0xFF000000
    };

    /**
     * White bar stops are warm white, picked colour, cool white. The middle entry receives the
     * luminance pixel in selectRGBWLuminance and stays transparent until then.
     */
    private int[] colorsRGBWhite = new int[]{
            LedProfileUtils.WARM_WHITE,
            0x00000000,
            LedProfileUtils.COOL_WHITE
    };

    /**
     * AWW luminance stops run from the picked AWW colour, written into the first entry, down to
     * black, so the bar darkens to the right in step with the 1 - x/width factor in
     * selectAWWLuminance.
     */
    private int[] colorsAWWLuminance = new int[]{
            0x00000000,
            0xFF000000
    };

    /**
     * Spreads the stops evenly from 0 to 1: three stops give 0, 0.5, 1 and nine give multiples of
     * 0.125. It needs at least two stops, because one stop divides by zero and the float result, 0
     * times infinity, is NaN.
     */
    private float[] calulatePositions(int[] colorset) {
        float[] positions = new float[colorset.length];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = i * (1.0f / (positions.length - 1));
        }

        return positions;
    }

    /**
     * Last handle positions, in pixels of each bar, kept so a bar can be sampled at the same spot
     * after its gradient changes. RGBW mode never writes xRGBLuminance; its luminance handle is
     * reset to the centre instead.
     */
    private float xRGB = 0;
    private float xRGBLuminance = 0;
    private float xAWW = 0;
    private float xAWWLuminance = 0;
    private float xWhite = 0;

    /**
     * Width from the last measure pass, used as the bar width when getWidth() still reports 0 at
     * build time.
     */
    private int measuredWidth = 0;

    public GradientPickerColor(Context context) {
        super(context);

        init();
    }

    public GradientPickerColor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public GradientPickerColor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        destroy();
    }

    public void setOnSelectedColor(OnSelectedColor onSelectedColor) {
        this.onSelectedColor = onSelectedColor;
    }

    /**
     * Clears each ImageView before recycling its bitmap, so no view is left drawing a recycled
     * bitmap, which Android rejects with an exception. The fields are nulled so that a later build
     * creates fresh bitmaps.
     */
    private void destroy() {
        if (imagePaletteRGB != null) {
            imagePaletteRGB.setImageBitmap(null);
        }
        if (bitmapPaletteRGB != null) {
            bitmapPaletteRGB.recycle();
            bitmapPaletteRGB = null;
        }
        if (imagePaletteRGBLuminance != null) {
            imagePaletteRGBLuminance.setImageBitmap(null);
        }
        if (bitmapPaletteRGBLuminance != null) {
            bitmapPaletteRGBLuminance.recycle();
            bitmapPaletteRGBLuminance = null;
        }
        if (imagePaletteRGBWhite != null) {
            imagePaletteRGBWhite.setImageBitmap(null);
        }
        if (bitmapPaletteRGBWhite != null) {
            bitmapPaletteRGBWhite.recycle();
            bitmapPaletteRGBWhite = null;
        }

        if (imagePaletteAWW != null) {
            imagePaletteAWW.setImageBitmap(null);
        }
        if (bitmapPaletteAWW != null) {
            bitmapPaletteAWW.recycle();
            bitmapPaletteAWW = null;
        }
        if (imagePaletteAWWLuminance != null) {
            imagePaletteAWWLuminance.setImageBitmap(null);
        }
        if (bitmapPaletteAWWLuminance != null) {
            bitmapPaletteAWWLuminance.recycle();
            bitmapPaletteAWWLuminance = null;
        }
    }

    /**
     * Sets up the handle ring paint and defers building the bars to the first global layout, when
     * the view has a width to size its bitmaps.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        Context context = getContext();

        // The ring is a 2dp stroke in the indicator colour, drawn by updateCircle around each
        // handle.
        paintCircle = new Paint();
        paintCircle.setStrokeWidth(TUtils.convertDpToPixel(2, context));
        paintCircle.setAntiAlias(true);
        int color = ContextCompat.getColor(context, R.color.colorPickerIndicator);
        paintCircle.setColor(color);
        paintCircle.setStyle(Paint.Style.STROKE);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so the bars are built once per instance and later
                // layouts do not rebuild them.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Any failure is swallowed, including a null colour space reaching the switch or a
                // zero width reaching Bitmap.createBitmap. The layout is then left with whatever
                // views were added before the failure.
                try {
                    DeviceManager deviceManager = DeviceManager.getInstance();
                    Led.LedColorSpace ledColorSpace = deviceManager.getLedColorSpace(getContext());

                    // RBW reuses the RGB builder with its own three stops, and any colour space
                    // without its own case falls back to the RGB layout.
                    switch (ledColorSpace) {
                        case AWW:
                            colors = colorsAWW;
                            initAWW();
                            break;
                        case RGBW:
                            colors = colorsRGB;
                            initRGBW();
                            break;
                        case RBW:
                            colors = colorsRBW;
                            initRGB();
                            break;
                        case RGB:
                        default:
                            colors = colorsRGB;
                            initRGB();
                            break;
                    }
                } catch (Throwable t) {
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRGB() {
        // Starts from an empty layout, then adds the luminance bar, a spacer and the hue bar from
        // top to bottom.
        removeAllViews();

        // The hue bitmap is made once; getWidth() is preferred and the measured width is the
        // fallback.
        if (bitmapPaletteRGB == null || bitmapPaletteRGB.isRecycled()) {
            int width = getWidth();
            bitmapPaletteRGB = Bitmap.createBitmap(width > 0 ? width : measuredWidth, HEIGHT_PALETTE, Bitmap.Config.ARGB_8888);
        }

        // The gradient runs from corner to corner, so the colour at a column shifts slightly with
        // height; every sample in this class reads the middle row.
        LinearGradient linearGradient = new LinearGradient(
                0, 0, bitmapPaletteRGB.getWidth(), bitmapPaletteRGB.getHeight(),
                colors,
                calulatePositions(colors),
                Shader.TileMode.REPEAT);

        paintPaletteRGB = new Paint();
        paintPaletteRGB.setShader(linearGradient);

        Canvas canvas = new Canvas(bitmapPaletteRGB);
        // Corners outside the rounded rectangle stay transparent, and the select methods that test
        // alpha ignore touches landing there.
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), CORNER_RADIUS, CORNER_RADIUS, paintPaletteRGB);

        // The luminance handle is set to the centre before the bar is built, because
        // updatePaletteRGBLuminance ends by selecting again at xRGBLuminance. That bitmap exists
        // only after the call, which is why its ImageView is created afterwards.
        xRGBLuminance = bitmapPaletteRGB.getWidth() / 2f;
        updatePaletteRGBLuminance(bitmapPaletteRGB.getWidth() / 2f);

        imagePaletteRGBLuminance = new ImageView(getContext());
        imagePaletteRGBLuminance.setImageBitmap(bitmapPaletteRGBLuminance);

        addView(imagePaletteRGBLuminance);

        LinearLayout.LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT_SPACE
        );

        Space space = new Space(getContext());
        space.setLayoutParams(params);
        addView(space);

        imagePaletteRGB = new ImageView(getContext());
        imagePaletteRGB.setImageBitmap(bitmapPaletteRGB);
        addView(imagePaletteRGB);

        // Placing the hue handle at the centre redraws the luminance bar from that hue and,
        // through selectRGBLuminance, sends the first colour to the listener.
        selectRGBColor(bitmapPaletteRGB.getWidth() / 2f);

        // Returning true keeps this view receiving the MOVE and UP events of a drag. DOWN both
        // starts the drag and selects, MOVE selects, and UP only ends the drag.
        imagePaletteRGBLuminance.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (onSelectedColor != null) {
                        onSelectedColor.onStartSelectingColor();
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    selectRGBLuminance(motionEvent.getX());
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (onSelectedColor != null) {
                        onSelectedColor.onStopSelectingColor();
                    }
                }
                return true;
            }
        });

        // Dragging the hue rebuilds the luminance bar while its handle stays at xRGBLuminance, so
        // the reported colour follows the hue at the same brightness.
        imagePaletteRGB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (onSelectedColor != null) {
                        onSelectedColor.onStartSelectingColor();
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    selectRGBColor(motionEvent.getX());
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (onSelectedColor != null) {
                        onSelectedColor.onStopSelectingColor();
                    }
                }
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRGBW() {
        // Builds the white bar, a spacer, the luminance bar, a spacer and the hue bar from top to
        // bottom. The white bar must exist first, because selectRGBWLuminance redraws it.
        removeAllViews();

        if (bitmapPaletteRGB == null || bitmapPaletteRGB.isRecycled()) {
            int width = getWidth();
            bitmapPaletteRGB = Bitmap.createBitmap(width > 0 ? width : measuredWidth, HEIGHT_PALETTE, Bitmap.Config.ARGB_8888);
        }

        // Uses MIRROR instead of REPEAT, but the corner-to-corner vector covers every pixel of the
        // bitmap, so the tile mode does not change what is drawn.
        LinearGradient linearGradient = new LinearGradient(
                0, 0, bitmapPaletteRGB.getWidth(), bitmapPaletteRGB.getHeight(),
                colors,
                calulatePositions(colors),
                Shader.TileMode.MIRROR);

        paintPaletteRGB = new Paint();
        paintPaletteRGB.setShader(linearGradient);

        Canvas canvas = new Canvas(bitmapPaletteRGB);
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), CORNER_RADIUS, CORNER_RADIUS, paintPaletteRGB);

        // The white bar is first drawn with whatever middle stop colorsRGBWhite holds, which is
        // the transparent placeholder on a first build. That stop is replaced once the luminance
        // bar feeds it.
        updatePaletteRGBWhite(bitmapPaletteRGB.getWidth() / 2f);

        imagePaletteRGBWhite = new ImageView(getContext());
        imagePaletteRGBWhite.setImageBitmap(bitmapPaletteRGBWhite);
        addView(imagePaletteRGBWhite);

        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT_SPACE);

        Space space = new Space(getContext());
        space.setLayoutParams(params);
        addView(space);

        // Fills the luminance bar from the hue at the centre. Its selection at the centre writes
        // colorsRGBWhite[1] and redraws the white bar.
        updatePaletteRGBWLuminance(bitmapPaletteRGB.getWidth() / 2f);

        imagePaletteRGBLuminance = new ImageView(getContext());
        imagePaletteRGBLuminance.setImageBitmap(bitmapPaletteRGBLuminance);
        addView(imagePaletteRGBLuminance);

        Space space2 = new Space(getContext());
        space2.setLayoutParams(params);
        addView(space2);

        imagePaletteRGB = new ImageView(getContext());
        imagePaletteRGB.setImageBitmap(bitmapPaletteRGB);
        addView(imagePaletteRGB);

        // The white handle starts at the right end. On a 1000 px bar the ratio is 0.999, so
        // selectRGBWhite reports white as (2 - 1.998) * 255, truncated to 0, with the colour at
        // full strength.
        xWhite = bitmapPaletteRGB.getWidth() - 1f;
        selectRGBWColor(bitmapPaletteRGB.getWidth() / 2f);

        // These handlers send stop before select, which makes no difference because UP never
        // selects.
        imagePaletteRGBWhite.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (onSelectedColor != null) {
                        onSelectedColor.onStartSelectingColor();
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (onSelectedColor != null) {
                        onSelectedColor.onStopSelectingColor();
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    selectRGBWhite(motionEvent.getX());
                }

                return true;
            }
        });

        // Moving the luminance handle rebuilds the white bar from the new luminance pixel and
        // reports through the white handle.
        imagePaletteRGBLuminance.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (onSelectedColor != null) {
                        onSelectedColor.onStartSelectingColor();
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (onSelectedColor != null) {
                        onSelectedColor.onStopSelectingColor();
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    selectRGBWLuminance(motionEvent.getX());
                }

                return true;
            }
        });

        // A hue change resets the luminance handle to the centre, because
        // updatePaletteRGBWLuminance always selects there.
        imagePaletteRGB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (onSelectedColor != null) {
                        onSelectedColor.onStartSelectingColor();
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (onSelectedColor != null) {
                        onSelectedColor.onStopSelectingColor();
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    selectRGBWColor(motionEvent.getX());
                }
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initAWW() {
        // Builds the luminance bar, a spacer and the AWW bar from top to bottom. The gradient uses
        // colorsAWW directly, so the colors field plays no part here.
        removeAllViews();

        if (bitmapPaletteAWW == null || bitmapPaletteAWW.isRecycled()) {
            int width = getWidth();
            bitmapPaletteAWW = Bitmap.createBitmap(width > 0 ? width : measuredWidth, HEIGHT_PALETTE, Bitmap.Config.ARGB_8888);
        }

        LinearGradient linearGradient = new LinearGradient(
                0, 0, bitmapPaletteAWW.getWidth(), bitmapPaletteAWW.getHeight(),
                colorsAWW,
                calulatePositions(colorsAWW),
                Shader.TileMode.REPEAT);

        paintPaletteAWW = new Paint();
        paintPaletteAWW.setShader(linearGradient);

        Canvas canvas = new Canvas(bitmapPaletteAWW);
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), CORNER_RADIUS, CORNER_RADIUS, paintPaletteAWW);

        // xAWW is still 0 on a first build, so this first selection weights amber fully.
        // selectAWWColor below moves the handle to the centre and reports again.
        updatePaletteAWWLuminance(bitmapPaletteAWW.getWidth() / 2f);

        imagePaletteAWWLuminance = new ImageView(getContext());
        imagePaletteAWWLuminance.setImageBitmap(bitmapPaletteAWWLuminance);
        addView(imagePaletteAWWLuminance);

        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT_SPACE);

        Space space = new Space(getContext());
        space.setLayoutParams(params);
        addView(space);

        imagePaletteAWW = new ImageView(getContext());
        imagePaletteAWW.setImageBitmap(bitmapPaletteAWW);
        addView(imagePaletteAWW);

        // The centre of the AWW bar gives warm white only: ratio 0.5 takes the second branch, with
        // a warm white weight of 1 and the other two weights at 0.
        selectAWWColor(bitmapPaletteAWW.getWidth() / 2f);
        imagePaletteAWWLuminance.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (onSelectedColor != null) {
                        onSelectedColor.onStartSelectingColor();
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (onSelectedColor != null) {
                        onSelectedColor.onStopSelectingColor();
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    selectAWWLuminance(motionEvent.getX());
                }

                return true;
            }
        });

        // Moving along the AWW bar rebuilds the luminance bar from the new pixel and reports again
        // at the stored xAWWLuminance.
        imagePaletteAWW.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (onSelectedColor != null) {
                        onSelectedColor.onStartSelectingColor();
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (onSelectedColor != null) {
                        onSelectedColor.onStopSelectingColor();
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE || motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    selectAWWColor(motionEvent.getX());
                }
                return true;
            }
        });
    }

    /**
     * Out-of-range x is ignored. xRGB is stored before the alpha test, so a touch on a transparent
     * corner moves the stored hue position without redrawing anything.
     */
    private void selectRGBColor(float x) {
        if (x < 0 || x >= bitmapPaletteRGB.getWidth()) {
            return;
        }
        xRGB = x;
        int pixel = bitmapPaletteRGB.getPixel((int) x, bitmapPaletteRGB.getHeight() / 2);

        if ((Color.alpha(pixel) & 0xFF) != 255) {
            return;
        }

        updateCircleRGB(x);
        updatePaletteRGBLuminance(x);
        // Hands the redrawn luminance bitmap back to its ImageView so the new gradient is shown.
        imagePaletteRGBLuminance.setImageBitmap(bitmapPaletteRGBLuminance);
    }

    /**
     * Same as selectRGBColor for RGBW but without the alpha test; it drives the RGBW luminance
     * update, which resets that handle to the centre.
     */
    private void selectRGBWColor(float x) {
        if (x < 0 || x >= bitmapPaletteRGB.getWidth()) {
            return;
        }
        xRGB = x;
        int pixelRGB = bitmapPaletteRGB.getPixel((int) xRGB, bitmapPaletteRGB.getHeight() / 2);
        updateCircleRGB(x);
        updatePaletteRGBWLuminance(x);
        imagePaletteRGBLuminance.setImageBitmap(bitmapPaletteRGBLuminance);
    }

    /**
     * Guards x and stores xAWW before the alpha test, then moves the ring and regenerates the
     * luminance bar from the new pixel.
     */
    private void selectAWWColor(float x) {
        if (x < 0 || x >= bitmapPaletteAWW.getWidth()) {
            return;
        }
        xAWW = x;
        int pixel = bitmapPaletteAWW.getPixel((int) x, bitmapPaletteAWW.getHeight() / 2);

        if ((Color.alpha(pixel) & 0xFF) != 255) {
            return;
        }

        updateCircleAWW(x);
        updatePaletteAWWLuminance(x);
        imagePaletteAWWLuminance.setImageBitmap(bitmapPaletteAWWLuminance);
    }

    /**
     * Reports the colour for a luminance position, with bounds and alpha checked against the
     * luminance bitmap. The ring is drawn before sampling, which leaves the sampled centre pixel
     * untouched because the ring sits CIRCLE_RADIUS away.
     */
    private void selectRGBLuminance(float x) {
        if (x < 0 || x >= bitmapPaletteRGBLuminance.getWidth()) {
            return;
        }
        xRGBLuminance = x;
        updateCircleRGBLuminance(x);

        int pixel = bitmapPaletteRGBLuminance.getPixel((int) x, bitmapPaletteRGBLuminance.getHeight() / 2);

        if ((Color.alpha(pixel) & 0xFF) != 255) {
            return;
        }

        // RBW computes channels from the two handle positions rather than the pixel, and queries
        // DeviceManager on every call.
        if (DeviceManager.getInstance().getLedColorSpace(getContext()) == Led.LedColorSpace.RBW &&
                onSelectedColor != null) {
            // Red/green come from the hue position; the left half of the luminance bar adds blue
            float ratioHue = xRGB / bitmapPaletteRGB.getWidth();
            // Example: hue ratio 0.25 gives multR 1 and multG 0.5. Luminance ratio 0.25 gives
            // multB 0.5 and luminance 0.5, so the result is {127, 63, 127}. At the far left of the
            // luminance bar, luminance is 0 and multB is 1, giving {0, 0, 255}.
            float multR;
            float multG = 1f;
            if (ratioHue < 0.5f) {
                multR = 1f;
            } else {
                multR = (1f - ratioHue) * 2f;
            }
            if (ratioHue < 0.5f) {
                multG = ratioHue * 2f;
            }

            // Luminance peaks at 1 at the centre and reaches 0 at both ends, while blue falls from
            // 1 at the left edge to 0 at the centre.
            float ratioLuminance = x / bitmapPaletteRGBLuminance.getWidth();
            float multB = 0f;
            float luminance;
            if (ratioLuminance < 0.5f) {
                multB = (0.5f - ratioLuminance) * 2f;
                luminance = ratioLuminance * 2f;
            } else {
                luminance = 2f - ratioLuminance * 2f;
            }
            multR = multR * luminance;
            multG = multG * luminance;

            // The casts truncate toward zero, so 127.5 becomes 127.
            int r = (int) (multR * 255f);
            int g = (int) (multG * 255f);
            int b = (int) (multB * 255f);

            onSelectedColor.onColor(new int[]{r, g, b});
        } else if (onSelectedColor != null) {
            // Other colour spaces report the luminance bar pixel itself: white at the left, the
            // picked hue at the centre, black at the right.
            int r = Color.red(pixel);
            int g = Color.green(pixel);
            int b = Color.blue(pixel);
            onSelectedColor.onColor(new int[]{r, g, b});
        }
    }

    /**
     * Reports AWW weights for the stored AWW position, scaled by the luminance position; the
     * luminance pixel serves only for the alpha test.
     */
    private void selectAWWLuminance(float x) {
        if (x < 0 || x >= bitmapPaletteAWWLuminance.getWidth()) {
            return;
        }
        xAWWLuminance = x;

        int pixel = bitmapPaletteAWWLuminance.getPixel((int) x, bitmapPaletteAWWLuminance.getHeight() / 2);

        if ((Color.alpha(pixel) & 0xFF) != 255) {
            return;
        }

        float rOffset;
        float gOffset;
        float bOffset;

        // Amber / warm white / cool white channel weights from the position on the AWW bar
        float ratio = xAWW / bitmapPaletteAWW.getWidth();
        // Example: ratio 0.25 gives amber 0.5, warm white 0.5 and cool white 0; ratio 0.75 gives
        // cool white 0.5, warm white 0.5 and amber 0. The three weights go out as r, g, b.
        if (ratio < 0.5f) {
            bOffset = 0;
            gOffset = ratio * 2;
            rOffset = (.5f - ratio) * 2f;
        } else {
            bOffset = (ratio - 0.5f) * 2f;
            gOffset = (1.0F - ratio) * 2f;
            rOffset = 0;
        }

        // Full brightness at the left edge, falling toward 0 at the right. With x at three
        // quarters of the bar the factor is 0.25, so an AWW ratio of 0.25 yields {31, 31, 0}.
        float luminance = 1f - Math.max(Math.min(x / bitmapPaletteAWWLuminance.getWidth(), 1f), 0f);

        int r = (int) (rOffset * 255f * luminance);
        int g = (int) (gOffset * 255f * luminance);
        int b = (int) (bOffset * 255f * luminance);

        int color = Color.argb(255, r, g, b);

        if (onSelectedColor != null) {
            onSelectedColor.onColor(new int[]{r, g, b});
        }

        // The ring is drawn last, after the listener has been called.
        updateCircleAWWLuminance(x);
    }

    private void updateCircleRGB(float x) {
        updateCircle(x, bitmapPaletteRGB, imagePaletteRGB, paintPaletteRGB);
    }

    private void updateCircleRGBLuminance(float x) {
        updateCircle(x, bitmapPaletteRGBLuminance, imagePaletteRGBLuminance, paintPaletteRGBLuminance);
    }


    private void updateCircleAWW(float x) {
        updateCircle(x, bitmapPaletteAWW, imagePaletteAWW, paintPaletteAWW);
    }

    private void updateCircleAWWLuminance(float x) {
        updateCircle(x, bitmapPaletteAWWLuminance, imagePaletteAWWLuminance, paintPaletteAWWLuminance);
    }


    /**
     * Erases the old ring by repainting the whole bar with its current gradient paint, then draws
     * the ring at x on the middle row. The ImageView may still be null while a bar is first built,
     * hence the guard.
     */
    private void updateCircle(float x, Bitmap bitmapPalette, ImageView imagePalette, Paint paint) {
        Canvas canvas = new Canvas(bitmapPalette);
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), CORNER_RADIUS, CORNER_RADIUS, paint);
        canvas.drawCircle(x, bitmapPalette.getHeight() / 2f, CIRCLE_RADIUS, paintCircle);

        if (imagePalette != null) {
            imagePalette.invalidate();
        }
    }

    /**
     * Rebuilds the AWW luminance bar from the AWW pixel at x, then selects the stored luminance
     * position again so the report follows the new colour. x is checked against the AWW bar, and
     * the luminance bitmap is sized from getWidth() without the measured-width fallback.
     */
    private void updatePaletteAWWLuminance(float x) {
        if (x < 0 || x >= bitmapPaletteAWW.getWidth()) {
            return;
        }

        if (bitmapPaletteAWWLuminance == null || bitmapPaletteAWWLuminance.isRecycled()) {
            bitmapPaletteAWWLuminance = Bitmap.createBitmap(getWidth(), HEIGHT_PALETTE, Bitmap.Config.ARGB_8888);
        }

        int pixel = bitmapPaletteAWW.getPixel((int) x, bitmapPaletteAWW.getHeight() / 2);

        // Overwrites the first stop in place with the picked colour.
        colorsAWWLuminance[0] = pixel;

        LinearGradient linearGradient = new LinearGradient(
                0, 0, bitmapPaletteAWWLuminance.getWidth(), bitmapPaletteAWWLuminance.getHeight(),
                colorsAWWLuminance,
                calulatePositions(colorsAWWLuminance),
                Shader.TileMode.REPEAT);
        paintPaletteAWWLuminance = new Paint();
        paintPaletteAWWLuminance.setShader(linearGradient);
        Canvas canvas = new Canvas(bitmapPaletteAWWLuminance);
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), CORNER_RADIUS, CORNER_RADIUS, paintPaletteAWWLuminance);

        selectAWWLuminance(xAWWLuminance);
    }

    /**
     * Same pattern for RGB: puts the hue pixel at x in the middle of white-to-black and selects
     * xRGBLuminance again. The centre of the bitmap falls exactly at gradient position 0.5, so a
     * centred luminance handle reports the hue itself.
     */
    private void updatePaletteRGBLuminance(float x) {
        if (x < 0 || x >= bitmapPaletteRGB.getWidth()) {
            return;
        }

        if (bitmapPaletteRGBLuminance == null || bitmapPaletteRGBLuminance.isRecycled()) {
            bitmapPaletteRGBLuminance = Bitmap.createBitmap(getWidth(), HEIGHT_PALETTE, Bitmap.Config.ARGB_8888);
        }

        int pixel = bitmapPaletteRGB.getPixel((int) x, bitmapPaletteRGB.getHeight() / 2);

        colorsRGBLuminance[1] = pixel;

        LinearGradient linearGradient = new LinearGradient(
                0, 0, bitmapPaletteRGBLuminance.getWidth(), bitmapPaletteRGBLuminance.getHeight(),
                colorsRGBLuminance,
                calulatePositions(colorsRGBLuminance),
                Shader.TileMode.REPEAT);
        paintPaletteRGBLuminance = new Paint();
        paintPaletteRGBLuminance.setShader(linearGradient);
        Canvas canvas = new Canvas(bitmapPaletteRGBLuminance);
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), CORNER_RADIUS, CORNER_RADIUS, paintPaletteRGBLuminance);

        selectRGBLuminance(xRGBLuminance);
    }

    /**
     * RGBW variant of the same bar: it selects at the centre rather than a stored position, then
     * redraws the white bar's ring at xWhite.
     */
    private void updatePaletteRGBWLuminance(float x) {
        if (x < 0 || x >= bitmapPaletteRGB.getWidth()) {
            return;
        }
        if (bitmapPaletteRGBLuminance == null || bitmapPaletteRGBLuminance.isRecycled()) {
            bitmapPaletteRGBLuminance = Bitmap.createBitmap(getWidth(), HEIGHT_PALETTE, Bitmap.Config.ARGB_8888);
        }

        int pixel = bitmapPaletteRGB.getPixel((int) x, bitmapPaletteRGB.getHeight() / 2);
        colorsRGBLuminance[1] = pixel;
        LinearGradient linearGradient = new LinearGradient(
                0, 0, bitmapPaletteRGBLuminance.getWidth(), bitmapPaletteRGBLuminance.getHeight(),
                colorsRGBLuminance,
                calulatePositions(colorsRGBLuminance),
                Shader.TileMode.REPEAT);

        paintPaletteRGBLuminance = new Paint();
        paintPaletteRGBLuminance.setShader(linearGradient);

        Canvas canvas = new Canvas(bitmapPaletteRGBLuminance);
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), CORNER_RADIUS, CORNER_RADIUS, paintPaletteRGBLuminance);

        selectRGBWLuminance(bitmapPaletteRGBLuminance.getWidth() / 2f);
        updateCircleRGBWhite(xWhite);
    }

    /**
     * Samples the luminance bar at x, makes that pixel the middle stop of the white bar, redraws
     * the bar and reports through selectRGBWhite at the stored xWhite. bitmapPaletteRGBWhite must
     * already exist, and x is not stored.
     */
    private void selectRGBWLuminance(float x) {
        if (x < 0 || x >= bitmapPaletteRGBLuminance.getWidth()) {
            return;
        }

        updateCircleRGBLuminance(x);

        int pixel = bitmapPaletteRGBLuminance.getPixel((int) x, bitmapPaletteRGBLuminance.getHeight() / 2);

        // The shared stops array is changed in place; updatePaletteRGBWhite reads the same entry.
        colorsRGBWhite[1] = pixel;
        LinearGradient linearGradient = new LinearGradient(
                0, 0, bitmapPaletteRGBWhite.getWidth(), bitmapPaletteRGBWhite.getHeight(),
                colorsRGBWhite,
                calulatePositions(colorsRGBWhite),
                Shader.TileMode.REPEAT);

        paintPaletteRGBWhite = new Paint();
        paintPaletteRGBWhite.setShader(linearGradient);

        Canvas canvas = new Canvas(bitmapPaletteRGBWhite);
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), CORNER_RADIUS, CORNER_RADIUS, paintPaletteRGBWhite);

        selectRGBWhite(xWhite);
    }

    /**
     * Builds the white bar from the current colorsRGBWhite stops and reports at xWhite.
     */
    private void updatePaletteRGBWhite(float x) {
        if (x < 0 || x >= bitmapPaletteRGB.getWidth()) {
            return;
        }
        if (bitmapPaletteRGBWhite == null || bitmapPaletteRGBWhite.isRecycled()) {
            bitmapPaletteRGBWhite = Bitmap.createBitmap(getWidth(), HEIGHT_PALETTE, Bitmap.Config.ARGB_8888);
        }

        LinearGradient linearGradient = new LinearGradient(
                0, 0, bitmapPaletteRGBWhite.getWidth(), bitmapPaletteRGBWhite.getHeight(),
                colorsRGBWhite,
                calulatePositions(colorsRGBWhite),
                Shader.TileMode.REPEAT);

        paintPaletteRGBWhite = new Paint();
        paintPaletteRGBWhite.setShader(linearGradient);

        Canvas canvas = new Canvas(bitmapPaletteRGBWhite);
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), CORNER_RADIUS, CORNER_RADIUS, paintPaletteRGBWhite);

        selectRGBWhite(xWhite);
    }

    /**
     * Turns the white handle into four channels: the white bar pixel at x scaled by multColor,
     * followed by a white level. No alpha test is made here.
     */
    private void selectRGBWhite(float x) {
        if (x < 0 || x >= bitmapPaletteRGBWhite.getWidth()) {
            return;
        }

        xWhite = x;
        updateCircleRGBWhite(x);

        int pixelRGB = bitmapPaletteRGBWhite.getPixel((int) xWhite, bitmapPaletteRGBWhite.getHeight() / 2);

        // Left half fades the colour in at full white, right half keeps the colour and fades the white out
        float ratio = xWhite / bitmapPaletteRGBWhite.getWidth();
        float multColor = 1f;
        // Example: ratio 0.25 halves the pixel's channels and sends white 255; ratio 0.75 keeps
        // the channels and sends white 127; at 0.5 both are full.
        float multWhite = ratio <= 0.5f ? 1f : 2.0F - ratio * 2.0f;
        if (ratio <= 0.5f) {
            multColor = ratio * 2f;
        }

        int r = (int) (Color.red(pixelRGB) * multColor);
        int g = (int) (Color.green(pixelRGB) * multColor);
        int b = (int) (Color.blue(pixelRGB) * multColor);

        int white = (int) (multWhite * 255f);

        if (onSelectedColor != null) {
            onSelectedColor.onColor(new int[]{r, g, b, white});
        }
    }

    /**
     * Repaints the white bar with paintPaletteRGBWhite and draws its ring at x.
     */
    private void updateCircleRGBWhite(float x) {
        updateCircle(x, bitmapPaletteRGBWhite, imagePaletteRGBWhite, paintPaletteRGBWhite);
    }

}
