/*
 * Draws a horizontal row of equal-width colour cells from an array of HsvColor values and lets the
 * user pick one by dragging, marking the pick with a stroked circle. setColors and the first draw
 * go through updateBordersAndDraw, which pads the array on both sides with extra cells so the
 * circle fits at the ends. calculateRectangles then maps each cell to a Rect that onDraw and the
 * touch code share. Touches flow through processTouch and updateView into mSelectedItem and the
 * ColorSliderInterface callbacks. mSelectedItem indexes the padded array, while public indices are
 * shifted by borders / 2 so callers see positions in their own array.
 */
package com.dorvonix.fxwizard.ui.widget.color_slider;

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

import com.dorvonix.R;
import com.dorvonix.fxwizard.utils.ColorsUtils;

public class ColorSlider extends View {
  /**
   * Drag callbacks: onStartTracking fires on touch down, onColorChanged fires when the selection
   * moves or the finger lifts, and onStopTracking fires on lift or when the finger strays far
   * outside vertically.
   */
  public interface ColorSliderInterface {
    void onStartTracking();

    void onColorChanged(int itemIndex, HsvColor color, boolean fromUser);

    void onStopTracking();
  }

  private ColorSliderInterface mListener = null;

  /**
   * These are the colours as drawn; once borders is known, the array holds the caller's colours
   * plus the padding cells.
   */
  private HsvColor[] mColors = new HsvColor[]{};
  private Rect[] mColorRects = new Rect[]{};

  private Paint mPaint = null;
  private Paint mSelectorPaint = null;
  /**
   * Index into the padded mColors, not into the caller's array.
   */
  private int mSelectedItem = 0;

  private boolean mIsLockMode = false;
  private boolean mCheckBounds = false;

  /**
   * Number of padding cells, kept even, with -1 meaning not yet computed. Java integer division
   * makes -1 / 2 equal 0, so every borders / 2 offset is zero until then.
   */
  private int borders = -1;
  private final int borderMargin = 4;

  /**
   * Stays null until the first draw sizes it from the cell height; updateBordersAndDraw falls back
   * to slider_knob_size while it is null.
   */
  private Float selectorRadius = null;

  /**
   * Splits the measured width evenly across mColors and insets each cell by 10% of the height at
   * top and bottom. For example, with width 1000, height 50 and 10 colours, cell 3 spans left 300,
   * top 5, right 400, bottom 45.
   */
  private void calculateRectangles() {
    float width = getMeasuredWidth();
    float height = getMeasuredHeight();
    float itemWidth = width / mColors.length;
    mColorRects = new Rect[mColors.length];
    for (int i = 0; i < mColors.length; i++) {
      mColorRects[i] = new Rect(
        (int) (i * itemWidth),
        (int) (height * 0.1f),
        (int) ((i + 1) * itemWidth),
        (int) (height - height * 0.1f)
      );
    }
  }

  private void drawSlider(Canvas canvas) {
    if (mPaint != null) {
      Rect selectRect = null;
      boolean setRadius = false;
      for (int i = 0; i < mColorRects.length; i++) {
        mPaint.setColor(ColorsUtils.INSTANCE.getIntColorFromHsv(mColors[i]));
        canvas.drawRect(mColorRects[i], mPaint);
        if (i == mSelectedItem && mSelectorPaint != null) {
          selectRect = mColorRects[i];
        }
      }
      if (selectRect != null) {
        if (selectorRadius == null) {
          // Half the cell height minus the thumb margin, computed once and then reused. For the 5
          // to 45 cell above, that is 20 px minus the margin.
          selectorRadius = Math.abs(selectRect.top - selectRect.bottom) / 2f;
          selectorRadius -= getResources().getDimensionPixelSize(R.dimen.slider_thumb_margin);
          setRadius = true;
        }
        canvas.drawCircle(
          selectRect.exactCenterX(),
          selectRect.exactCenterY(),
          selectorRadius != null ? selectorRadius : getResources().getDimensionPixelSize(R.dimen.slider_knob_size),
          mSelectorPaint
        );

        // Runs once, right after the radius first becomes known, so the border padding can be
        // sized from the real selector diameter if it is not yet computed.
        if (setRadius && borders == -1) {
          updateBordersAndDraw(mColors);
        }
      }
    }
  }

  /**
   * Returns hsvColors.length + borders cells: borders / 2 leading pads, then the colours, then
   * borders / 2 trailing pads. On each side, up to four outermost pads are black, and any pads
   * nearer the colours repeat the edge colour. For example, with borders 10 and 3 colours, the
   * head is four blacks then the first colour, and the tail is the last colour then four blacks.
   */
  private HsvColor[] getColorsWithExtendedBorders(HsvColor[] hsvColors, int borders) {
    HsvColor[] newHsvColors = new HsvColor[hsvColors.length + borders];
    for (int i = 0; i < borders / 2; i++) {
      if (i < 4) {
        newHsvColors[i] = new HsvColor(0f, 0f, 0f);
      } else {
        newHsvColors[i] = hsvColors[0];
      }
    }
    for (int i = borders / 2; i < hsvColors.length + borders / 2; i++) {
      newHsvColors[i] = hsvColors[i - borders / 2];
    }
    for (int i = hsvColors.length + borders / 2; i < hsvColors.length + borders; i++) {
      if (i < hsvColors.length + borders - 4) {
        newHsvColors[i] = hsvColors[hsvColors.length - 1];
      } else {
        newHsvColors[i] = new HsvColor(0f, 0f, 0f);
      }
    }
    return newHsvColors;
  }

  public ColorSlider(Context context) {
    this(context, null);
  }

  public ColorSlider(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ColorSlider(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(final Context context, AttributeSet attrs) {
    mPaint = new Paint();
    mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    mSelectorPaint = new Paint();
    mSelectorPaint.setStyle(Paint.Style.STROKE);
    mSelectorPaint.setColor(ContextCompat.getColor(context, android.R.color.black));
    mSelectorPaint.setStrokeWidth(5);
    setOnTouchListener(new OnTouchListener() {
      @SuppressLint("ClickableViewAccessibility")
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return processTouch(motionEvent);
      }
    });
    mColorRects = new Rect[mColors.length];
  }

  /**
   * This method is responsible for checking if coordinate is in range or not, depending on the
   * state of {@link #mIsLockMode}.
   * In case {@link #mIsLockMode} is false, only the X coordinate is checked against the horizontal bounds of the rectangle.
   * In case {@link #mIsLockMode} is true, range is bound by current element.
   *
   * @param rect represents rectangle with rect / boundary, under consideration.
   * @param x    X coordinate of touch.
   * @param y    Y coordinate of touch.
   * @return Returns true if coordinate in range.
   */
  private boolean isInRange(@NonNull Rect rect, int x, int y) {
    if (mIsLockMode) {
      return rect.contains(x, y);
    } else {
      return rect.left <= x && rect.right >= x;
    }
  }

  /**
   * Reports the index in the caller's array by removing the leading padding; the last argument is
   * true only for ACTION_UP.
   */
  private void notifyChanged(int eventType) {
    if (mListener != null) {
      mListener.onColorChanged(
        mSelectedItem - borders / 2,
        mColors[mSelectedItem],
        eventType == MotionEvent.ACTION_UP
      );
    }
  }

  /**
   * ACTION_DOWN only signals the start and does not move the selection. Any other action code,
   * including ACTION_CANCEL, returns false without calling onStopTracking.
   */
  private boolean processTouch(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (mListener != null) {
          mListener.onStartTracking();
        }
        break;

      case MotionEvent.ACTION_MOVE:
        updateView(event.getX(), event.getY(), event.getAction());
        break;

      case MotionEvent.ACTION_UP:
        updateView(event.getX(), event.getY(), event.getAction());
        if (mListener != null) {
          mListener.onStopTracking();
        }
        break;

      default:
        return false;
    }

    return true;
  }

  /**
   * Sizes the padding once, the first time the view has a width: the selector diameter divided by
   * one cell width, rounded, then bumped to even. For example, with width 1000, 10 colours and
   * radius 30, 60 / 100 rounds to 1 and becomes 2, so there is one pad per side and mSelectedItem
   * moves up by 1 to stay on the same colour. Later calls reuse this count for new colours.
   */
  private void updateBordersAndDraw(HsvColor[] hsvColors) {
    if (getMeasuredWidth() > 0 && borders == -1) {
      float singleElementWidth = getMeasuredWidth() / (float) hsvColors.length;
      float selectorDiameter = (selectorRadius == null ? getResources().getDimensionPixelSize(R.dimen.slider_knob_size) : selectorRadius) * 2;
      int newBorders = (int) Math.round(selectorDiameter / singleElementWidth);
      borders = newBorders;
      if (borders % 2 != 0) borders = borders + 1;
      mSelectedItem += borders / 2;
    }

    if (borders != -1) {
      mColors = getColorsWithExtendedBorders(hsvColors, borders);
    } else {
      mColors = hsvColors;
    }

    calculateRectangles();
    invalidate();
  }

  private void updateView(float x, float y, int eventType) {
    // When enabled, a touch more than twice the view height above or below it fires
    // onStopTracking, but the selection update below still runs.
    if (mCheckBounds) {
      Rect rect = new Rect();
      getHitRect(rect);
      int maxDiffY = (rect.bottom - rect.top) * 2;
      if (y >= maxDiffY || y <= -maxDiffY) {
        if (mListener != null) {
          mListener.onStopTracking();
        }
      }
    }
    boolean changed = false;
    // Only non-padding cells can be selected, and the first cell in range that differs from the
    // current selection wins.
    for (int i = borders / 2; i < mColorRects.length - borders / 2; i++) {
      Rect rect = mColorRects[i];
      if (rect != null && isInRange(rect, (int) x, (int) y) && i != mSelectedItem) {
        mSelectedItem = i;
        changed = true;
        break;
      }
    }

    // A lift with no cell change still reports the current colour, so the listener always gets a
    // final value.
    if (changed) {
      invalidate();
      notifyChanged(eventType);
    } else if (eventType == MotionEvent.ACTION_UP) {
      notifyChanged(eventType);
    }
  }

  public HsvColor[] getColors() {
    return mColors;
  }

  public HsvColor getSelectedHsvColor() {
    return mColors[mSelectedItem];
  }

  @ColorInt
  public int getSelectedIntColor() {
    return ColorsUtils.INSTANCE.getIntColorFromHsv(mColors[mSelectedItem]);
  }

  public int getSelectedItem() {
    // Translates back to the index in the caller's array.
    return mSelectedItem - borders / 2;
  }

  public boolean isLockMode() {
    return mIsLockMode;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (mColorRects.length > 0) {
      drawSlider(canvas);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Takes both spec sizes as given, whatever the measure mode, then rebuilds the cells for the
    // new size.
    setMeasuredDimension(
      MeasureSpec.getSize(widthMeasureSpec),
      MeasureSpec.getSize(heightMeasureSpec)
    );
    calculateRectangles();
  }

  /**
   * Matches by exact HsvColor equality among non-padding cells only; a colour that is not present
   * leaves the selection unchanged.
   */
  public void selectColor(@ColorInt int color) {
    HsvColor hsvColor = ColorsUtils.INSTANCE.getHsvFromIntColor(color);
    int selectedPosition = -1;
    for (int i = borders / 2; i < mColors.length - borders / 2; i++) {
      if (hsvColor.equals(mColors[i])) {
        selectedPosition = i - borders / 2;
        break;
      }
    }
    if (selectedPosition == -1) return;
    selectedPosition += borders / 2;
    if (selectedPosition >= mColors.length) return;
    mSelectedItem = selectedPosition;
    invalidate();
  }

  public void setCheckBounds(boolean checkBounds) {
    mCheckBounds = checkBounds;
  }

  public void setColors(HsvColor[] colors) {
    // Null or empty arrays are ignored and leave the current colours in place.
    if (colors != null && colors.length > 0) {
      updateBordersAndDraw(colors);
    }
  }

  public void setListener(ColorSliderInterface listener) {
    mListener = listener;
  }

  /**
   * This method is responsible for enabling/disabling mode {@link #mIsLockMode} of {@link ColorSlider} class.
   * In case mode is locked then user would require to drag finger out of specific element, i.e.
   * bound of currently selected element.
   *
   * @param lockMode boolean parameter to enable/disable lock mode.
   */
  public void setLockMode(boolean lockMode) {
    mIsLockMode = lockMode;
  }

  /**
   * selection is an index in the caller's array. It is shifted past the leading pads and dropped
   * if it then reaches the padded length.
   */
  public void setSelection(int selection) {
    selection += borders / 2;
    if (selection >= mColors.length) return;
    mSelectedItem = selection;
    invalidate();
  }

  public void setSelectorColor(@ColorInt int color) {
    if (mSelectorPaint != null) {
      mSelectorPaint.setColor(color);
      invalidate();
    }
  }

  public void setSelectorColorResource(@ColorRes int colorRes) {
    // A resource id of 0 is skipped.
    if (colorRes != 0) {
      setSelectorColor(ContextCompat.getColor(getContext(), colorRes));
    }
  }
}
