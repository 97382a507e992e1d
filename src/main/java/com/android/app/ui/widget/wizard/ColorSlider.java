/*
 * Draws a horizontal strip of equal-width colour cells with a circular selector outline over the
 * selected cell, and lets the user pick a cell by touch. setColors pads the caller's colours on
 * both ends with extra cells, sized so the selector circle fits at the edges. Indices in and out
 * are therefore shifted by borders / 2 between padded and caller positions. Touches go through
 * processTouch to updateView, which hit-tests only the unpadded cells and reports to the listener.
 * The padding count stays -1 until the view has a width and a selector radius, and is fixed from
 * then on.
 */
package com.android.app.ui.widget.wizard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.app.ui.ext.EffectColorEntityExtKt;
import com.android.app.ui.widget.HsvColor;
import com.dorvonix.R;

import timber.log.Timber;

public class ColorSlider extends View {
    public static final String TAG = "ColorSlider";

    public interface ColorSliderInterface {
        void onColorChanged(int position, HsvColor color, boolean fromUser);
        void onStartTracking();
        void onStopTracking();
    }

    @Nullable
    private ColorSliderInterface mListener;
    @Nullable
    private Paint mPaint;
    @Nullable
    private Paint mSelectorPaint;
    /**
     * After borders is known this holds the padded array, not what the caller passed in.
     */
    private HsvColor[] mColors = new HsvColor[0];
    private Rect[] mColorRects = new Rect[0];
    /**
     * Index into the padded mColors and mColorRects arrays, not a caller position.
     */
    private int mSelectedItem;
    private boolean mIsLockMode = false;
    private boolean mCheckBounds = false;
    /**
     * Number of zero HsvColor cells placed at each outer end of the padding.
     */
    private final int borderMargin = 4;

    /**
     * -1 means not yet computed; since -1 / 2 is 0 in integer division, every borders / 2 offset
     * is zero until then, and once set the value is even.
     */
    private int borders = -1;
    private Float selectorRadius = null;

    public ColorSlider(Context context) {
        this(context, null);
    }

    public ColorSlider(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSlider(Context context,
                       @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void calculateRectangles() {
        float availableWidth = getMeasuredWidth();
        float availableHeight = getMeasuredHeight();

        // Cells share the width equally; for example, 300 px and 10 colours give 30 px cells, so
        // cell 3 spans 90 to 120. An empty array yields no rects.
        float w = availableWidth / mColors.length;

        mColorRects = new Rect[mColors.length];

        for (int i = 0; i < mColors.length; i++) {
            mColorRects[i] = new Rect(
                    (int) (i * w),
                    0,
                    (int) ((i + 1) * w),
                    (int) availableHeight);
        }
    }

    private void drawSlider(Canvas canvas) {
        if (mPaint != null) {

            Rect selectedRect = null;

            for (int i = 0; i < mColorRects.length; i++) {
                mPaint.setColor(EffectColorEntityExtKt.getIntColor(mColors[i]));
                canvas.drawRect(mColorRects[i], mPaint);
                if (i == mSelectedItem && mSelectorPaint != null) {
                    selectedRect = mColorRects[i];
                }
            }

            if (selectedRect != null) {
                boolean update = false;
                // The first draw with a selected cell derives the radius, then computes the
                // padding if it is not yet computed, because the padding width depends on the
                // selector size.
                if (selectorRadius == null) {
                    // Half the cell height minus the thumb margin; for example, a 60 px height
                    // with a 6 px margin gives a radius of 24.
                    selectorRadius = (Math.abs(selectedRect.top - selectedRect.bottom) / 2.0f) - getResources().getDimensionPixelSize(R.dimen.slider_thumb_margin);
                    update = true;
                }

                canvas.drawCircle(selectedRect.exactCenterX(),
                        selectedRect.exactCenterY(),
                        selectorRadius != null ? selectorRadius : getResources().getDimensionPixelSize(R.dimen.slider_knob_size),
                        mSelectorPaint);

                // Padding needs the radius, so it is first computed here on the first draw that
                // has a selected cell, and only if setColors could not compute it earlier.
                if (update && borders == -1) {
                    updateBordersAndDraw(mColors);
                }
            }

        }
    }

    /**
     * Result has colors.length + border cells. With 10 colours and border 12 this gives 22 cells:
     * 0-3 zero colour, 4-5 colors[0], 6-15 the originals, 16-17 the last colour and 18-21 zero
     * colour. If border / 2 is below borderMargin, all padding is the zero colour.
     */
    private HsvColor[] getColorsWithExtendedBorders(HsvColor[] colors, int border) {
        HsvColor[] extendedColors = new HsvColor[colors.length + border];

        for (int i = 0; i < border / 2; i++) {
            if (i < borderMargin) {
                extendedColors[i] = new HsvColor(0, 0, 0);
            } else {
                extendedColors[i] = colors[0];
            }
        }

        for (int i = border / 2; i < colors.length + border / 2; i++) {
            extendedColors[i] = colors[i - border / 2];
        }

        for (int i = colors.length + border / 2; i < colors.length + border; i++) {
            if (i < colors.length + border - borderMargin) {
                extendedColors[i] = colors[colors.length - 1];
            } else {
                extendedColors[i] = new HsvColor(0, 0, 0);
            }
        }

        return extendedColors;
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mSelectorPaint = new Paint();
        mSelectorPaint.setStyle(Paint.Style.STROKE);
        mSelectorPaint.setColor(ContextCompat.getColor(context, android.R.color.black));
        mSelectorPaint.setStrokeWidth(5f);

        setOnTouchListener(new OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent event) {
                return processTouch(event);
            }
        });

        // Leaves the rects empty, so onDraw draws nothing until colours are set.
        mColorRects = new Rect[mColors.length];
    }

    /**
     * In lock mode the point must be inside the cell; otherwise only x counts, so a drag above or
     * below the strip still selects.
     */
    private boolean isInRange(@NonNull Rect rect, int x, int y) {
        if (mIsLockMode) {
            return rect.contains(x, y);
        } else {
            return rect.left <= x && rect.right >= x;
        }

    }

    private void notifyChanged(int action) {
        Timber.tag(TAG).d(("TEST_SLIDER >> notifyChanged w/ action: " + action + " and mListener: " + mListener + " in " + this));
        if (mListener != null) {
            // Reports the caller position, not the padded index; fromUser is true only for
            // ACTION_UP.
            mListener.onColorChanged(mSelectedItem - borders / 2, getSelectedHsvColor(), action == MotionEvent.ACTION_UP);
        }
    }

    private boolean processTouch(MotionEvent event) {
        Timber.tag(TAG).d(("TEST_SLIDER >> " + event.getAction() + " in " + this));
        // ACTION_DOWN only starts tracking and selects nothing; other actions such as
        // ACTION_CANCEL return false without notifying the listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartTracking();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                updateView(event.getX(), event.getY(), event.getAction());
                return true;
            case MotionEvent.ACTION_UP:
                updateView(event.getX(), event.getY(), event.getAction());
                if (mListener != null) {
                    mListener.onStopTracking();
                }
                return true;
        }

        return false;
    }

    private void updateBordersAndDraw(HsvColor[] newColors) {
        if (getMeasuredWidth() > 0 && borders == -1) {
            // Example: 300 px and 10 colours give 30 px cells; radius 24 gives diameter 48, and 48
            // / 30 rounds to 2, which is already even, so one padding cell goes on each side and
            // the selection shifts by 1.
            float colorWidth = (float) getMeasuredWidth() / newColors.length;
            float nominalSize = (selectorRadius != null ? selectorRadius : getResources().getDimensionPixelSize(R.dimen.slider_knob_size)) * 2;
            borders = Math.round(nominalSize / colorWidth);

            if (borders % 2 != 0)
                borders++;
            // The shift happens only once, when borders is first set, so mSelectedItem moves from
            // caller position to padded index exactly once.
            mSelectedItem += borders / 2;
        }

        // Later calls reuse the same border count; if the width is still 0, the colours are stored
        // unpadded.
        if(borders != -1){
            mColors = getColorsWithExtendedBorders(newColors, borders);
        } else {
            mColors = newColors;
        }

        calculateRectangles();
        invalidate();
    }

    private void updateView(float x, float y, int action) {
        if (mCheckBounds) {
            Rect hitTestRect = new Rect();
            getHitRect(hitTestRect);
            // Twice the view's height; a y beyond this distance above or below ends tracking, yet
            // the cell search below still runs.
            int threshold = 2 * (hitTestRect.bottom - hitTestRect.top);
            if (y >= threshold || y <= -threshold) {
                if (mListener != null) {
                    mListener.onStopTracking();
                }
            }
        }

        // Padding cells are skipped, so they can never be selected.
        for (int i = borders / 2; i < mColorRects.length - borders / 2; i++) {
            Rect r = mColorRects[i];
            if (r != null) {
                if (isInRange(r, (int) x, (int) y)) {
                    // Touching the already selected cell triggers nothing on a move.
                    if (i != mSelectedItem) {
                        mSelectedItem = i;
                        invalidate();
                        notifyChanged(action);
                        return;
                    }
                }
            }
        }

        // Ensures a lift always notifies once; if the lift itself chose a new cell, the early
        // return above has already notified.
        if (action == MotionEvent.ACTION_UP) {
            notifyChanged(action);
        }
    }

    public HsvColor[] getColors() {
        return mColors;
    }

    public HsvColor getSelectedHsvColor() {
        int selectedItem = 0;
        // Falls back to index 0 when the selection is 0 or out of range, which after padding is a
        // zero-colour border cell.
        if(mSelectedItem > 0 && mSelectedItem < mColors.length){
            selectedItem = mSelectedItem;
        }

        return mColors[selectedItem];
    }

    @ColorInt
    public int getSelectedIntColor() {
        return EffectColorEntityExtKt.getIntColor(getSelectedHsvColor());
    }

    public int getSelectedItem() {
        return mSelectedItem - borders / 2;
    }

    public boolean isLockMode() {
        return mIsLockMode;
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if (mColorRects.length > 0) {
            drawSlider(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the full spec sizes whatever the mode, then rebuilds the cells for the current
        // colours.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        calculateRectangles();
    }

    public void selectColor(@ColorInt int color) {
        HsvColor hsvColor = EffectColorEntityExtKt.getHsv(color);

        int idx = -1;

        // Only the first equal colour within the unpadded range is chosen; if nothing matches, the
        // selection is left as it was.
        for (int i = borders / 2; i < mColors.length - borders / 2; i++) {
            if (hsvColor.equals(mColors[i])) {
                idx = i - borders / 2;
                break;
            }
        }

        if (idx != -1) {
            idx += borders / 2;

            if (idx >= mColors.length) {
                return;
            }

            mSelectedItem = idx;
            invalidate();
        }
    }

    public void setCheckBounds(boolean checkBounds) {
        mCheckBounds = checkBounds;
    }

    public void setColors(HsvColor[] colors) {
        if (colors != null && colors.length > 0) {
            updateBordersAndDraw(colors);
        }
    }

    public void setListener(ColorSliderInterface listener) {
        Timber.tag(TAG).d(("TEST_SLIDER >> ColorSlider - setListener: " + listener + " in " + this));
        mListener = listener;
        Timber.tag(TAG).d(("TEST_SLIDER >> ColorSlider - setListener - mListener: " + mListener + " in " + this));
    }

    public void setLockMode(boolean isLock) {
        mIsLockMode = isLock;
    }

    public void setSelection(int selection) {
        // Converts the caller position to a padded index; results at or past the array end are
        // ignored.
        selection += borders / 2;

        if (selection >= mColors.length) {
            return;
        }

        mSelectedItem = selection;
        invalidate();
    }

    public void setSelectorColor(@ColorInt int color) {
        if (mSelectorPaint != null) {
            mSelectorPaint.setColor(color);
            invalidate();
        }
    }

    public void setSelectorColorResource(@ColorRes int colorResource) {
        // A zero resource id is ignored.
        if (colorResource != 0) {
            setSelectorColor(ContextCompat.getColor(getContext(), colorResource));
        }
    }

    public void setSelectorRadius(float radius) {
        // Zero resets the radius, so the next draw derives it from the height again; it changes
        // the padding only if set before borders is computed.
        selectorRadius = radius != 0 ? radius : null;
    }
}
