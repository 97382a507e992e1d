/*
 * Lets the user paint an LED effect by touching a preview image of the device layout, then save
 * it. A touch is turned into LED indexes by checkTap, and the selected tool queues fadeFrameLoop,
 * blinkFrameLoop or turnOffFrameLoop on one single-thread dispatcher, which rewrite the frames
 * held by mStripeAnimator. The animator draws those frames to the preview and, once
 * streamAnimationStripe's token callback has built the UdpStripeRender, to the device. Colour
 * picks are also sent straight to the device by streamColor. Saving copies the frames with gamma
 * reverted, writes a JSON file and database records, then opens the saved effect.
 */
package com.dorvonix.gui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvonix.R;
import com.dorvonix.DorvonixApplication;
import com.dorvonix.architecture.network.bean.effect.EffectSource;
import com.dorvonix.architecture.network.bean.effect.EffectSourceParams;
import com.dorvonix.architecture.network.bean.effect.EffectSourceType;
import com.dorvonix.architecture.network.bean.twobject.Layout;
import com.dorvonix.core.animator.OnUpdateFrameListener;
import com.dorvonix.core.animator.StripeAnimator;
import com.dorvonix.core.helper.CompilerHelper;
import com.dorvonix.core.manager.LayoutManager;
import com.dorvonix.core.manager.ScriptManager;
import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.core.manager.device.DevicesManager;
import com.dorvonix.core.navigation.BottomNavigationManager;
import com.dorvonix.core.navigation.FragmentList;
import com.dorvonix.core.render.UdpStripeRender;
import com.dorvonix.core.render.UiStripeRender;
import com.dorvonix.extension.ColorUtils;
import com.dorvonix.extension.GeneralUtils;
import com.dorvonix.extension.MappingUtils;
import com.dorvonix.gui.activity.MainMenuActivity;
import com.dorvonix.gui.widget.GradientPickerColor;
import com.dorvonix.logger.LogLevel;
import com.dorvonix.logger.Logger;
import com.dorvonix.model.Led;
import com.dorvonix.model.Stripe;
import com.dorvonix.model.DorvonixDevice;
import com.dorvonix.model.network.LedMode;
import com.dorvonix.network.xled.client.NetworkClient;
import com.dorvonix.scripting.XLedAnimation;
import com.dorvonix.scripting.XLedStripHelper;
import com.dorvonix.util.FileUtils;
import com.dorvonix.util.TLog;
import com.dorvonix.util.TUtils;
import com.brilalia.com.presentation.model.EffectsGalleryModel;
import com.brilalia.com.presentation.ui.view.dialog.InputDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import kotlin.Unit;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

import timber.log.Timber;

/**
 * The frames live inside mStripeAnimator, while the touch listener, the colour picker and the jobs
 * on mDispatcher share the fields NUM_FRAMES, FADE_TIME, mSelectedTool and mSelectedColorBytes.
 * onCreateView must run before the menu, resume and paint callbacks, because it creates the
 * animator and the dispatcher they use.
 */
public class NewEffectFragment extends BaseFragment {

    /**
     * Menu item id added in onPrepareOptionsMenu and matched in onOptionsItemSelected to start the
     * save dialog.
     */
    private static final int ACTION_ITEM_SAVE = 1;

    private ImageView mImageEffect;
    private ImageView playButton;
    /**
     * One row per LED holding x, y and z, copied in initLedsPosition. checkTap maps x from -1..1
     * across the image width and y from 0 at the bottom to 1 at the top.
     */
    private double[][] mLedsPosition;
    private TextView buttons[];
    /**
     * Frame count of the effect and wrap point of every paint loop. These initial values are
     * overwritten in onCreateView (4 and 4) and set again in switchToDynamicEffect (240 and 240 *
     * 3 / 8 = 90).
     */
    private int NUM_FRAMES = 60 * 4;
    /**
     * Number of consecutive frames one stroke writes, starting at the current frame.
     */
    private int FADE_TIME = (NUM_FRAMES * 3) / 8;
    private CircularSeekBar mSeekbarAnimation;
    private StripeAnimator mStripeAnimator;
    /**
     * Half side, in pixels, of the square hit box around the finger that checkTap tests LEDs
     * against.
     */
    private float mSelectedBrush;
    private DorvonixDevice dorvonixDevice;
    private Layout deviceLayout = null;

    /**
     * Stays null until the picker's onColor fires; fadeFrames and blinkFrames return early while
     * it is null, so only the eraser works before a colour is chosen.
     */
    private int[] mSelectedColorBytes = null;

    /**
     * A single-thread dispatcher, so paint jobs and the save job run one at a time in the order
     * they were queued.
     */
    private ExecutorCoroutineDispatcher mDispatcher;
    /**
     * Icons and view ids below are indexed by tool number 0 to 3, the same numbers the touch
     * listener switches on through mSelectedTool.
     */
    private int[] idsImgOnButton = new int[] {
            R.drawable.wide_brush_selected,
            R.drawable.narrow_brush,
            R.drawable.sparkle_slected,
            R.drawable.eraser_selected};

    private int[] idsImgOffButton = new int[] {
            R.drawable.wide_brush,
            R.drawable.narrow_brush_selected,
            R.drawable.sparkle,
            R.drawable.eraser};

    private int[] idsButton = new int[] {
            R.id.buttonBrush,
            R.id.buttonPencil,
            R.id.buttonBlink,
            R.id.buttonEraser};

    private int mSelectedTool;
    /**
     * True while the effect is a short still picture; switchToDynamicEffect sets it false, which
     * turns on the dimming in fadeFrameLoop.
     */
    private boolean mStaticEffect = true;
    /**
     * Hit box half sizes per tool, computed in onCreateView from the preview's LED radius.
     */
    private float sizeBrush;
    private float sizePencil;
    private float sizeEraser;

    /**
     * Chooses which Led factory builds each LED in the paint loops, streamColor and getStripes;
     * updateLedColorSpace fetches it only while it is null.
     */
    private Led.LedColorSpace ledColorSpace;
    /**
     * Built on the first token callback and reused afterwards; streamColor sends nothing while it
     * is still null.
     */
    private UdpStripeRender renderer = null;

    /**
     * Refreshes the device and colour space, then, if the animator has a network list that is
     * empty, fills it from a precompiled file in the compiled effects folder. Device streaming is
     * requested in every case, even when loading fails.
     */
    private void initStripeAnimator(StripeAnimator stripeAnimator) {

        initDorvonixDevice();
        initLedColorSpace();
        XLedStripHelper xledStripHelper = XLedStripHelper.getInstance();
        xledStripHelper.clearCache();

        // Only a group device passes its BSSID, which selects the group's compiled effects folder;
        // otherwise the folder is looked up with null.
        String groupId = null;
        if (this.dorvonixDevice != null && this.dorvonixDevice.isGroup()) {
            groupId = this.dorvonixDevice.getDeviceBssid();
        }

        try {
            if (stripeAnimator.getStripeNetworkList() != null && stripeAnimator.getStripeNetworkList().size() == 0) {

                String compiledEffectPath = FileUtils.getFolderCompiledEffects(getContext(), groupId);
                File precompiledFile = new File(compiledEffectPath, stripeAnimator.getPrecompiledFilename());
                if (precompiledFile.exists()) {

                    FileUtils fileUtils = new FileUtils();
                    String script = fileUtils.readFile(precompiledFile);
                    ScriptManager scriptManager = new ScriptManager(getContext());
                    List<Stripe> stripes = scriptManager.loadAnimationPrerenderdScript(script, precompiledFile.getName()).getListFrame();
                    // The clear and both adds happen while holding the animator's monitor, so any
                    // code locking the same object sees them as one step.
                    synchronized (stripeAnimator) {
                        stripeAnimator.clearStripe();
                        stripeAnimator.addAllStripeNetwork(stripes);
                        stripeAnimator.addAllStripe(stripes);
                    }
                }
            }
        } catch (Exception e) {
            // Do nothing
        }

        streamAnimationStripe(stripeAnimator, dorvonixDevice);
    }

    private void initDorvonixDevice() {
        dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(getContext());
    }

    private void initLedColorSpace() {
        ledColorSpace = DeviceManager.getInstance().getLedColorSpace(getContext());
    }

    /**
     * Passed to every Led factory and stored in the saved JSON; getStripes uses the same value to
     * undo the correction before saving.
     */
    final double gammaCorrection = XLedAnimation.GAMMA_CORRECTION;

    /**
     * Builds the editor in static mode: four blank frames, tool buttons, picker callbacks, preview
     * renderer and touch painting, then loads and streams through initStripeAnimator. A null
     * container returns no view at all.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (container == null) {
            return null;
        }

        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
        // A new single-thread executor is created on each view creation and wrapped as a coroutine
        // dispatcher for GeneralUtils.doAsync.
        mDispatcher = ExecutorsKt.from(Executors.newSingleThreadExecutor());
        setHasOptionsMenu(true);

        initDorvonixDevice();

        // Every new view starts static with four frames and tool 0. FADE_TIME equals NUM_FRAMES,
        // so one stroke fills each frame of the still effect.
        mStaticEffect = true;
        mSelectedTool = 0;
        NUM_FRAMES = 4;
        FADE_TIME = 4;

        View view = layoutInflater.inflate(R.layout.fragment_new_effect, container, false);

        // Setup selected color
        GradientPickerColor gradientPickerColor = (GradientPickerColor) view.findViewById(R.id.gradientPickerColor);
        // The animator is paused while the picker is dragged and started again when dragging
        // stops; meanwhile each reported colour is kept for painting and sent to all LEDs by
        // streamColor.
        gradientPickerColor.setOnSelectedColor(new GradientPickerColor.OnSelectedColor() {
            @Override
            public void onColor(int[] bytes) {
                mSelectedColorBytes = bytes;
                streamColor(bytes);
            }

            @Override
            public void onStartSelectingColor() {
                if (mStripeAnimator != null) {
                    mStripeAnimator.pause();
                }
            }

            @Override
            public void onStopSelectingColor() {
                if (mStripeAnimator != null) {
                    mStripeAnimator.start();
                }
            }
        });

        // Each click handler captures its own tool index; it resets every icon to its off image
        // before highlighting the chosen one, so only one tool looks selected.
        this.buttons = new TextView[idsButton.length];
        for (int i = 0; i < idsButton.length; i++) {
            final int tool = i;
            this.buttons[i] = (TextView) view.findViewById(idsButton[i]);
            this.buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turnOffButton();
                    turnOnButton(tool);
                    mSelectedTool = tool;
                }
            });
        }

        // Shows the current frame through onUpdateFrame; hidden in static mode and disabled, so it
        // only displays and never seeks.
        mSeekbarAnimation = (CircularSeekBar) view.findViewById(R.id.seekbarAnimation);
        mSeekbarAnimation.setVisibility(mStaticEffect ? View.GONE : View.VISIBLE);
        mSeekbarAnimation.setMax(NUM_FRAMES);
        mSeekbarAnimation.setEnabled(false);

        mImageEffect = (ImageView) view.findViewById(R.id.imageNewEffect);

        mStripeAnimator = new StripeAnimator();
        // Only the secondary UI render is used, set to the preview below with
        // setSecondaryUiRender.
        mStripeAnimator.usePrimaryUiRender(false);

        // Parsing errors leave positionFromTlf null, which is passed to UiStripeRender as it is.
        double[][] positionFromTlf = null;
        String tlf = LayoutManager.INSTANCE.getLayoutCoords(getActivity());

        if (tlf != null && tlf.length() > 0) {
            try {
                JSONArray jsonArray = new JSONArray(tlf);
                positionFromTlf = XLedStripHelper.convertLedPosition(jsonArray);
            } catch (Exception e) { }
        }

        // Get aspect ratio
        this.deviceLayout = DevicesManager.getInstance().getLayout(getContext(), dorvonixDevice);
        // The vertical ratio is the inverse of the layout's X/Y ratio, for example aspectRatioXY
        // 2.0 gives 0.5; with no layout both stay 1.0.
        float aspectRatioY = 1.0f;
        float aspectRatioX = deviceLayout != null ? deviceLayout.getAspectRatioXY() : 1.0f;
        aspectRatioY = aspectRatioY / aspectRatioX;
        String layoutSource = DevicesManager.getInstance().getLayoutSource(getContext(), dorvonixDevice);
        UiStripeRender uiRender = new UiStripeRender(activity, mImageEffect, 1.f, aspectRatioY, positionFromTlf, layoutSource);

        int radius = uiRender.getRadius();

        // 1.5 dp in pixels scales the LED radius; without an activity the raw factor 1.5 is used.
        // On a density of 2.0 the factor is 3.0, so a radius of 10 gives sizeBrush 30.
        float brushScalingFactor = 1.5f;
        if (activity != null) {
            brushScalingFactor = TUtils.convertDpToPixel(1.5f, activity);
        }
        float eraserScalingFactor = 1.5f;

        if (activity != null) {
            eraserScalingFactor = TUtils.convertDpToPixel(1.5f, activity);
        }

        TLog.log(this, "new effect radius " + radius);
        TLog.log(this, "new effect brushScalingFactor " + brushScalingFactor);
        TLog.log(this, "new effect eraserScalingFactor " + eraserScalingFactor);

        sizeBrush = radius * brushScalingFactor;
        sizePencil = radius;
        sizeEraser = radius * eraserScalingFactor;

        mSelectedBrush = sizeBrush;
        // Down and move events are consumed even when no LED is hit, which keeps the move events
        // of the gesture coming. The hit test uses the current mSelectedBrush before the switch
        // updates it, so a new tool's size takes effect from the next event.
        mImageEffect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                float x = event.getX();
                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {

                    List<Integer> indexes = checkTap(x - mSelectedBrush, y - mSelectedBrush, x + mSelectedBrush, y + mSelectedBrush);
                    if (indexes != null && indexes.size() > 0) {

                        // A stroke starts at this frame and its loop wraps at NUM_FRAMES.
                        int startFrame = mStripeAnimator.getFrameCount();
                        switch (mSelectedTool) {
                            case 0: {
                                mSelectedBrush = sizeBrush;
                                fadeFrames(indexes, startFrame);
                                break;
                            }
                            case 1: {
                                mSelectedBrush = sizePencil;
                                fadeFrames(indexes, startFrame);
                                break;
                            }
                            case 2: {
                                mSelectedBrush = sizeBrush;
                                blinkFrames(indexes, startFrame);
                                break;
                            }
                            case 3: {
                                mSelectedBrush = sizeEraser;
                                turnOffFrames(indexes, startFrame);
                                break;
                            }
                        }
                    }
                    return true;
                }
                return false;
            }

        });

        mStripeAnimator.setSecondaryUiRender(uiRender);

        mStripeAnimator.setOnUpdateFrame(new OnUpdateFrameListener() {
            @Override
            public void onUpdateFrame(int index) {
                mSeekbarAnimation.setProgress(index);
            }
        });

        // Each frame gets an array sized from DeviceManager's LED count, and all slots of a frame
        // share one empty Led; the paint loops replace slots rather than changing Led objects, so
        // the sharing is harmless.
        List<Stripe> stripeList = new ArrayList<>();
        int maxLedAddressable = DeviceManager.getInstance().getNumberOfLeds(getContext());
        for (int i = 0; i < NUM_FRAMES; i++) {

            Stripe stripe = new Stripe();
            Led led[] = new Led[maxLedAddressable];
            Led emptyLed = getEmptyLed();
            for (int k = 0; k < maxLedAddressable; k++) {
                led[k] = emptyLed;
            }

            stripe.setLeds(led);
            stripeList.add(stripe);
        }

        // The blank frames are added first; initStripeAnimator may then replace them with a
        // precompiled effect if the network list is empty.
        mStripeAnimator.addAllStripe(stripeList);
        mStripeAnimator.processStripe();

        initStripeAnimator(mStripeAnimator);

        playButton = view.findViewById(R.id.playButton);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switchToDynamicEffect();
            }
        });

        return view;
    }

    /**
     * Switches to a 240-frame animation with strokes 90 frames long; clearStripe(true) discards
     * what was painted in static mode. The play button is hidden, so this runs once per view.
     */
    private void switchToDynamicEffect() {

        playButton.setVisibility(View.INVISIBLE);
        mStaticEffect = false;
        NUM_FRAMES = 60 * 4;
        FADE_TIME = (NUM_FRAMES * 3) / 8;
        mSeekbarAnimation.setVisibility(View.VISIBLE);
        mSeekbarAnimation.setMax(NUM_FRAMES);
        List<Stripe> stripeList = new ArrayList<>();
        int maxLedAddressable = DeviceManager.getInstance().getNumberOfLeds(getContext());
        for (int i = 0; i < NUM_FRAMES; i++) {

            Stripe stripe = new Stripe();
            Led led[] = new Led[maxLedAddressable];
            Led emptyLed = getEmptyLed();
            for (int k = 0; k < maxLedAddressable; k++) {

                led[k] = emptyLed;
            }

            stripe.setLeds(led);
            stripeList.add(stripe);
        }

        mStripeAnimator.clearStripe(true);
        mStripeAnimator.addAllStripe(stripeList);
        mStripeAnimator.processStripe();

        initStripeAnimator(mStripeAnimator);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupBackToolbar();
    }

    /**
     * Clears the menu and adds only the save item, shown as an action when there is room.
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        menu.clear();
        super.onPrepareOptionsMenu(menu);

        MenuItem save = menu.add(Menu.NONE, ACTION_ITEM_SAVE, Menu.NONE, getString(R.string.global_ok));
        save.setIcon(R.drawable.save);
        save.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    /**
     * Positions are reloaded before the animation starts again, so touches after resume are tested
     * against the current layout.
     */
    @Override
    public void onResume() {
        super.onResume();

        initLedsPosition();
        restartStripeAnimation();
        mStripeAnimator.start();
    }

    /**
     * Stops the frames; the device's previous animation is restored here only when leaving by any
     * route other than the back button.
     */
    @Override
    public void onPause() {
        super.onPause();
        mStripeAnimator.stop();

        if (!backPressed) {
            GeneralUtils.restoreDeviceAnimation(getContext());
        }
    }

    @Override
    public void onDestroy() {

        if (mStripeAnimator != null) {
            mStripeAnimator.stop();
            mStripeAnimator.destroy();
        }

        super.onDestroy();
    }

    /**
     * Prefers the layout coordinates from LayoutManager and falls back to XLedStripHelper's
     * positions when parsing fails. Only the first three columns are copied into fresh arrays. If
     * neither source gives positions, mLedsPosition keeps its previous value.
     */
    private void initLedsPosition() {

        double[][] positionCache = null;
        try {
            JSONArray tlf = new JSONArray(LayoutManager.INSTANCE.getLayoutCoords(getContext()));
            positionCache = XLedStripHelper.convertLedPosition(tlf);
        } catch (Exception e) {}

        if (positionCache == null) {
            positionCache = XLedStripHelper.getInstance().getLedPosition(getContext());
        }
        if (positionCache != null && positionCache.length > 0) {
            mLedsPosition = new double[positionCache.length][3];
            for (int i = 0; i < mLedsPosition.length; i++) {
                mLedsPosition[i] = new double[3];
                mLedsPosition[i][0] = positionCache[i][0];
                mLedsPosition[i][1] = positionCache[i][1];
                mLedsPosition[i][2] = positionCache[i][2];
            }
        }
    }

    @Override
    public FragmentList getFragmentId() {
        return FragmentList.NEW_EFFECT;
    }

    /**
     * Queues the eraser job; unlike fade and blink it needs no colour.
     */
    @SuppressLint("StaticFieldLeak")
    private void turnOffFrames(List<Integer> indexes, int startFrame) {

        GeneralUtils.doAsync(mDispatcher, () -> runTurnOffFrames(startFrame, indexes));
    }

    /**
     * An all-zero RGBW LED; if the factory throws, an equivalent LED is built by hand with an
     * opaque black preview colour.
     */
    @NotNull
    private Led getEmptyLed() {

        Led emptyLed = null;
        try {
            emptyLed = Led.newRGBWLed(0, 0, 0, 0, gammaCorrection);
        } catch (Throwable t) {
            emptyLed = new Led(Led.LedColorSpace.RGBW);
            emptyLed.setRed((byte) 0);
            emptyLed.setGreen((byte) 0);
            emptyLed.setBlue((byte) 0);
            emptyLed.setWhite((byte) 0);
            emptyLed.setColorForUi(0xFF000000);
        }
        return emptyLed;
    }

    @SuppressLint("StaticFieldLeak")
    private void fadeFrames(List<Integer> indexes, int startFrame) {
        if (mSelectedColorBytes == null) return;
        GeneralUtils.doAsync(mDispatcher, () -> runFadeFrames(startFrame, indexes));
    }

    @SuppressLint("StaticFieldLeak")
    private void blinkFrames(List<Integer> indexes, int startFrame) {
        if (mSelectedColorBytes == null) return;
        GeneralUtils.doAsync(mDispatcher, () -> runBlinkFrames(startFrame, indexes));
    }

    /**
     * Returns the indexes of LEDs whose projected centre lies strictly inside the rectangle, or an
     * empty list when positions are missing. For a 1000 by 800 image, an LED at 0.2, 0.25 lands at
     * x = 0.2 * 500 + 500 = 600 and y = 800 - 0.25 * 800 = 600.
     */
    private List<Integer> checkTap(float xmin, float ymin, float xmax, float ymax) {

        int imageWidth = mImageEffect.getMeasuredWidth();
        int imageHeight = mImageEffect.getMeasuredHeight();

        List<Integer> indexes = new ArrayList<>();

        if (mLedsPosition != null) {

            for (int i = 0; i < mLedsPosition.length; i++) {

                // Integer division, so an odd width of 999 gives 499.
                double halfWidth = imageWidth / 2;
                double x = mLedsPosition[i][0];
                x = (float) (x * halfWidth) + halfWidth;

                double y = mLedsPosition[i][1];
                y = (double) imageHeight - (float) (y * imageHeight);

                if (x > xmin && x < xmax && y > ymin && y < ymax) {
                    indexes.add(i);
                }
            }
        }

        return indexes;
    }

    /**
     * Only the save item is handled; it pauses the animation so the frames hold still while the
     * title dialog is open.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == ACTION_ITEM_SAVE) {
            mStripeAnimator.pause();
            askSaveEffect();
            return true;
        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Nothing is shown without an activity. The confirm callback stops the animation and cancel
     * starts it again.
     */
    private void askSaveEffect() {

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        InputDialogFragment.newInstance(
                null,
                getString(R.string.please_insert_a_title_for_your_effect),
                null,
                null,
                null)
                .setPositiveButton(getString(R.string.global_ok), (dialog, text) -> onSaveConfirmed(dialog, text))
                .setNegativeButton(getString(R.string.global_cancel), dialog -> onSaveCancelled(dialog))
                .showDialogOnUi(activity, getChildFragmentManager());
    }

    @NotNull
    public static NewEffectFragment newInstance(Bundle args) {

        NewEffectFragment fragment = new NewEffectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the flag under the key mStaticEffect in the arguments bundle.
     */
    public static NewEffectFragment newInstance(boolean staticEffect) {
        Bundle args = new Bundle();
        args.putBoolean("mStaticEffect", staticEffect);
        NewEffectFragment tabletEletMusicHandlerFragment = NewEffectFragment.newInstance(args);
        return tabletEletMusicHandlerFragment;
    }

    /**
     * A null or empty title saves nothing; the animation stays stopped and the dialog is closed
     * either way.
     */
    private Unit confirmSave(DialogFragment fragment, String text) {
        if (mStripeAnimator != null) {
            mStripeAnimator.stop();
        }

        if (text != null && text.length() > 0) {
            updateDorvonixDevice();
            saveEffect(text, dorvonixDevice.getDeviceBssid());
        }

        fragment.dismiss();
        return null;
    }

    private Unit cancelSave(DialogFragment fragment) {
        if (mStripeAnimator != null) {
            mStripeAnimator.start();
        }
        fragment.dismiss();
        return null;
    }

    // Callbacks for the save dialog buttons
    public Unit onSaveConfirmed(DialogFragment fragment, String text) { return confirmSave(fragment, text); }
    public Unit onSaveCancelled(DialogFragment fragment) { return cancelSave(fragment); }
    /**
     * Runs on mDispatcher, so it follows any paint jobs queued before it. It writes the JSON file
     * effect_<groupId>_<uuid>.json with a frame time of 1/30 s, matching the 30.0 fps passed to
     * the database, then stores an EffectSource and hands the uuid to onEffectSaved.
     */
    private void saveEffect(@NotNull final String name, @NotNull final String groupId) {
        if (getContext() == null) return;
        GeneralUtils.doAsync(mDispatcher, () -> {
            String uuid = UUID.randomUUID().toString();
            String fileName = "effect_" + groupId + "_" + uuid + ".json";
            Context context = getContext();

            String customEffectPath = FileUtils.getFolderCustomEffects(context);
            File jsonFile = new File(customEffectPath, fileName);

            List<Stripe> listStripe = getStripes();
            ScriptManager scriptManager = new ScriptManager(context);
            scriptManager.storeJsonPreRendered(
                    listStripe,
                    jsonFile.getAbsolutePath(),
                    name,
                    0.03333333333333333,
                    0, -1, gammaCorrection, uuid);

            // If compression or the database write throws, frames stays empty and the EffectSource
            // is still stored with it.
            String frames = "";
            try {
                byte[] compressedFrames = ColorUtils.toByteArray(listStripe);

                CompilerHelper.saveEffectToDb(
                        context,
                        uuid,
                        deviceLayout.getUuid(),
                        ledColorSpace,
                        dorvonixDevice.getGroupMovieCapacity(),
                        30.0,
                        Integer.valueOf(listStripe.size()),
                        compressedFrames
                );

                // Base64 encode effect frames
                frames = Base64.encodeToString(compressedFrames, Base64.NO_WRAP);

            } catch (Throwable t) {
                Timber.e(t, "Error converting params to save custom effect");
            }

            EffectSource source = new EffectSource(
                    frames,
                    null,
                    Collections.singletonList(dorvonixDevice.getLedProfile()),
                    name,
                    MappingUtils.toJson(new EffectSourceParams(deviceLayout.getUuid().toUpperCase())),
                    EffectSourceType.RAW.getType(),
                    uuid
            );

            // Save effect to DB
            DorvonixApplication.dataLayerInstance.saveOrUpdateEffectSource(source, null);

            return source.getUuid();
        }, uuid -> onEffectSaved(uuid));
    }

    /**
     * Leaving for another fragment restores the device's own animation.
     */
    @Override
    public void onChangeFragment() {
        super.onChangeFragment();
        NetworkClient.restoreAnimation(getActivity(), dorvonixDevice, null);
    }

    /**
     * Applies the title, back button and hidden bottom navigation on the UI thread, only when
     * hosted by MainMenuActivity.
     */
    private void setupBackToolbar() {
        Activity activity = getActivity();
        if (activity instanceof MainMenuActivity) {
            activity.runOnUiThread(() -> {
                activity.invalidateOptionsMenu();
                ((MainMenuActivity) activity).showTitleToolbar(getString(R.string.tab_create_fx));
                ((MainMenuActivity) activity).showBackButton();

                // Hide the bottom navigation
                MainMenuActivity menuActivity = (MainMenuActivity) activity;
                BottomNavigationManager.hideBottomNavigation(menuActivity);
            });
        }
    }

    /**
     * Copies every frame with gamma correction reverted and a factor of 1.0, so the saved values
     * are before correction while the animator's frames stay unchanged. Each channel set is picked
     * by ledColorSpace, as in the paint loops.
     */
    @NotNull
    private List<Stripe> getStripes() {

        List<Stripe> listStripe = mStripeAnimator.getStripeList();
        List<Stripe> list = new ArrayList<>();
        for (int i = 0; i < listStripe.size(); i++) {
            Stripe stripe = listStripe.get(i);
            Led[] leds = stripe.getLeds();
            Stripe stripeCopy = new Stripe();
            Led[] ledsCopy = new Led[leds.length];
            for (int k = 0; k < leds.length; k++) {
                Led ledOptimized = leds[k];
                switch (ledColorSpace) {
                    case AWW:
                        ledsCopy[k] = Led.newAWWLed(
                                ColorUtils.revertGammaCorrection(ledOptimized.getAmber(), gammaCorrection),
                                ColorUtils.revertGammaCorrection(ledOptimized.getWarmWhite(), gammaCorrection),
                                ColorUtils.revertGammaCorrection(ledOptimized.getCoolWhite(), gammaCorrection), 1.0);
                        break;
                    case RBW:
                        ledsCopy[k] = Led.newRBWLed(
                                ColorUtils.revertGammaCorrection(ledOptimized.getRed(), gammaCorrection),
                                ColorUtils.revertGammaCorrection(ledOptimized.getBlue(ledColorSpace), gammaCorrection),
                                ColorUtils.revertGammaCorrection(ledOptimized.getWhite(ledColorSpace), gammaCorrection), 1.0);
                        break;
                    case RGBW:
                        ledsCopy[k] = Led.newRGBWLed(
                                ColorUtils.revertGammaCorrection(ledOptimized.getRed(), gammaCorrection),
                                ColorUtils.revertGammaCorrection(ledOptimized.getGreen(), gammaCorrection),
                                ColorUtils.revertGammaCorrection(ledOptimized.getBlue(ledColorSpace), gammaCorrection),
                                ColorUtils.revertGammaCorrection(ledOptimized.getWhite(ledColorSpace), gammaCorrection), 1.0);
                        break;
                    default:
                        ledsCopy[k] = Led.newRGBLed(
                                ColorUtils.revertGammaCorrection(ledOptimized.getRed(), gammaCorrection),
                                ColorUtils.revertGammaCorrection(ledOptimized.getGreen(), gammaCorrection),
                                ColorUtils.revertGammaCorrection(ledOptimized.getBlue(), gammaCorrection), 1.0);
                        break;
                }
            }
            stripeCopy.setLeds(ledsCopy);
            list.add(stripeCopy);
        }

        return list;
    }

    /**
     * Switch the device to real-time mode and attach the UDP renderer to the animator
     */
    private void streamAnimationStripe(StripeAnimator stripeAnimator, DorvonixDevice dorvonixDevice) {

        NetworkClient.setLedModeForStreaming(
                dorvonixDevice,
                LedMode.RT,
                false,
                false,
                tokens -> onStreamTokens(dorvonixDevice, stripeAnimator, tokens)
        );
    }

    public Unit onStreamTokens(DorvonixDevice tw, StripeAnimator mStripeAnimator, Map map) { return configureRenderer(tw, mStripeAnimator, map); }

    /**
     * Reuses the renderer across calls. A group registers every token and its devices; a single
     * device takes the first entry's key as host address and its value as token, so the map needs
     * at least one entry or next() throws NoSuchElementException. The parameter mStripeAnimator
     * hides the field of the same name.
     */
    private Unit configureRenderer(DorvonixDevice tw, StripeAnimator mStripeAnimator, Map<String, String> tokenMap) {
        if (renderer == null) {
            renderer = new UdpStripeRender();
        }

        // Update dorvonix device
        updateDorvonixDevice();

        // Set token
        if (dorvonixDevice != null && dorvonixDevice.isGroup()) {
            renderer.setGroup(true);
            for (Map.Entry<String, String> entry : tokenMap.entrySet()) {
                renderer.addOrUpdateToken(entry.getKey(), entry.getValue());
            }
            renderer.setGroupDevices(dorvonixDevice.getGroupDevices());

        } else {
            Map.Entry<String, String> first = tokenMap.entrySet().iterator().next();
            String requestIp = first.getKey();
            String token = first.getValue();

            renderer.setHostAddress(requestIp);
            renderer.setDorvonixDevice(tw);

            Logger.getInstance().log("Token", "SetLedMode RT udp new token set, device : " + tw.getDeviceBssid(), LogLevel.DEBUG);
            renderer.updateToken(token);
        }

        mStripeAnimator.setNetworkRender(renderer);
        return null;
    }

    private void updateLedColorSpace() {
        if (ledColorSpace == null) {
            ledColorSpace = DeviceManager.getInstance().getLedColorSpace(getContext());
        }
    }

    /**
     * Set by onBackPressed and read by onPause to skip restoring the device animation.
     */
    boolean backPressed = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed = true;
    }

    private void turnOffButton() {
        if (getContext() == null) {
            return;
        }
        // Loops over the icon array length, which must match buttons.
        for (int i = 0; i < idsImgOffButton.length; i++) {
            this.buttons[i].setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), idsImgOffButton[i]), null, null);
        }
    }

    private void turnOnButton(int idButton) {
        if (getContext() == null) {
            return;
        }
        this.buttons[idButton].setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), idsImgOnButton[idButton]), null, null);
    }

    private void updateDorvonixDevice() {
        if (dorvonixDevice == null) {
            dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(getContext());
        }
    }

    /**
     * Fills every LED with the same colour and sends one frame to the device. It needs a device, a
     * renderer and at least three values; RGBW uses a fourth value as white when present, else 0.
     * The LED count comes from the device, not the count used for the animator's frames.
     */
    private synchronized void streamColor(int[] rgbwbw) {
        updateDorvonixDevice();
        if (dorvonixDevice == null || renderer == null || rgbwbw.length < 3) {
            return;
        }

        Stripe stripe = new Stripe();
        int maxLed = dorvonixDevice.getNumberOfLeds();
        Led leds[] = new Led[maxLed];

        updateLedColorSpace();

        for (int i = 0; i < leds.length; i++) {
            switch (ledColorSpace) {
                case AWW:
                    leds[i] = Led.newAWWLed(rgbwbw[0], rgbwbw[1], rgbwbw[2], gammaCorrection);
                    break;
                case RBW:
                    leds[i] = Led.newRBWLed(rgbwbw[0], rgbwbw[1], rgbwbw[2], gammaCorrection);
                    break;
                case RGBW:
                    if (rgbwbw.length > 3) {
                        leds[i] = Led.newRGBWLed(rgbwbw[0], rgbwbw[1], rgbwbw[2], rgbwbw[3], gammaCorrection);
                    } else {
                        leds[i] = Led.newRGBWLed(rgbwbw[0], rgbwbw[1], rgbwbw[2], 0, gammaCorrection);
                    }
                    break;
                default:
                    leds[i] = Led.newRGBLed(rgbwbw[0], rgbwbw[1], rgbwbw[2], gammaCorrection);
                    break;
            }
        }

        stripe.setLeds(leds);
        renderer.render(stripe);
    }

    public Unit onEffectSaved(String uuid) { return finishSave(uuid); }
    private Unit finishSave(String uuid) {
        handleFinish(true, uuid);
        return null;
    }

    /**
     * Restores the device animation first. When done and inside MainMenuActivity, it turns off
     * state saving, sends event 3 with the effect's uuid, the device uuid and the custom type,
     * then posts a back press on the UI thread.
     */
    private void handleFinish(boolean done, final String uuid) {
        // Restore device animation
        GeneralUtils.restoreDeviceAnimation(getContext());

        if (done) {
            // Open the saved effect
            FragmentActivity activity = getActivity();
            if (activity instanceof MainMenuActivity) {

                setShouldSaveState(false);

                Bundle arg = new Bundle();
                arg.putString("uuid", uuid);
                arg.putString("device_uuid", dorvonixDevice.getUuid());
                arg.putSerializable("type", EffectsGalleryModel.EffectType.CUSTOM);
                ((MainMenuActivity) activity).pushFragmentEvent(3, arg);
                ((MainMenuActivity) activity).hideBackButton();

                // Go back
                activity.runOnUiThread(activity::onBackPressed);
            }
        }
    }

    public Unit runBlinkFrames(int frameIndex, List indexes) { return blinkFrameLoop(frameIndex, indexes); }
    public Unit runFadeFrames(int frameIndex, List indexes) { return fadeFrameLoop(frameIndex, indexes); }
    public Unit runTurnOffFrames(int frameIndex, List indexes) { return turnOffFrameLoop(frameIndex, indexes); }

    /**
     * Writes the picked colour into the selected LEDs of FADE_TIME frames from the start frame,
     * wrapping at NUM_FRAMES. With 240 frames, 90 frames long, starting at 200, it writes frames
     * 200 to 239 then 0 to 49. A missing frame is skipped but still counts toward the window.
     */
    private Unit fadeFrameLoop(int startFrameIndex, List indexes) {
        updateLedColorSpace();
        int frameIndex = startFrameIndex;
        for (int i = 0; i < FADE_TIME; i++) {
            final Stripe stripe = mStripeAnimator.getStripe(frameIndex);
            frameIndex++;
            if (frameIndex >= NUM_FRAMES) {
                frameIndex = 0;
            }

            if (stripe == null) {
                // Do nothing
            } else {
                Led[] leds = stripe.getLeds();
                // The colour field stays null until the picker's onColor fires, so fadeFrames
                // starts no stroke before a colour is picked. The array is cloned so that dimming
                // one frame leaves the picked colour unchanged.
                int[] colorBytes = mSelectedColorBytes.clone();

                if (!mStaticEffect) {
                    float ratio = 1 - (float)i / (float)FADE_TIME;
                    // Each channel is scaled by the ratio. At i = 45 of 90 the ratio is 0.5, and a
                    // channel of 200 becomes 100. At i = 0 the channel keeps its value.
                    colorBytes[0] = (int) (colorBytes[0] * ratio);
                    colorBytes[1] = (int) (colorBytes[1] * ratio);
                    colorBytes[2] = (int) (colorBytes[2] * ratio);
                    if (colorBytes.length > 3) {
                        colorBytes[3] = (int) (colorBytes[3] * ratio);
                    }
                }

                // An error stops filling the rest of this frame
                try {
                    for (int k = 0; k < leds.length; k++) {
                        // indexes holds Integer values, so the autoboxed k is compared by value.
                        if (indexes.contains(k)) {
                            switch (ledColorSpace) {
                                case AWW:
                                    leds[k] = Led.newAWWLed(colorBytes[0], colorBytes[1], colorBytes[2], gammaCorrection);
                                    break;
                                case RBW:
                                    leds[k] = Led.newRBWLed(colorBytes[0], colorBytes[1], colorBytes[2], gammaCorrection);
                                    break;
                                case RGBW:
                                    leds[k] = Led.newRGBWLed(colorBytes[0], colorBytes[1], colorBytes[2], colorBytes.length > 3 ? colorBytes[3] : 0, gammaCorrection);
                                    break;
                                default:
                                    leds[k] = Led.newRGBLed(colorBytes[0], colorBytes[1], colorBytes[2], gammaCorrection);
                                    break;
                            }
                        }
                    }
                } catch (Throwable t) { }
                // The array was changed in place, and setLeds hands it back to the frame.
                stripe.setLeds(leds);
            }
        }
        return null;
    }

    /**
     * Same window as fadeFrameLoop, but each selected LED is lit in a frame with a chance of one
     * in three and blanked otherwise. Dimming applies even in static mode: with FADE_TIME 4 the
     * ratios are 1, 0.75, 0.5 and 0.25.
     */
    private Unit blinkFrameLoop(int startFrameIndex, List indexes) {
        int frameIndex = startFrameIndex;
        Random random = new Random();
        for (int i = 0; i < FADE_TIME; i++) {
            final Stripe stripe = mStripeAnimator.getStripe(frameIndex);
            frameIndex++;
            if (frameIndex >= NUM_FRAMES) {
                frameIndex = 0;
            }

            if (stripe == null) {
                // Do nothing
            } else {
                Led[] leds = stripe.getLeds();

                // Only fetched when still null, so later frames reuse the value.
                updateLedColorSpace();

                for (int k = 0; k < leds.length; k++) {
                    if (indexes.contains(k)) {
                        if (random.nextInt(3) == 2) {
                            int[] colorBytes = mSelectedColorBytes.clone();

                            float ratio = (1 - (float) i / (float) FADE_TIME);
                            colorBytes[0] = (int) (colorBytes[0] * ratio);
                            colorBytes[1] = (int) (colorBytes[1] * ratio);
                            colorBytes[2] = (int) (colorBytes[2] * ratio);
                            if (colorBytes.length > 3) {
                                colorBytes[3] = (int) (colorBytes[3] * ratio);
                            }

                            switch (ledColorSpace) {
                                case AWW:
                                    leds[k] = Led.newAWWLed(colorBytes[0], colorBytes[1], colorBytes[2], gammaCorrection);
                                    break;
                                case RBW:
                                    leds[k] = Led.newRBWLed(colorBytes[0], colorBytes[1], colorBytes[2], gammaCorrection);
                                    break;
                                case RGBW:
                                    leds[k] = Led.newRGBWLed(colorBytes[0], colorBytes[1], colorBytes[2], colorBytes.length > 3 ? colorBytes[3] : 0, gammaCorrection);
                                    break;
                                default:
                                    leds[k] = Led.newRGBLed(colorBytes[0], colorBytes[1], colorBytes[2], gammaCorrection);
                                    break;
                            }
                        } else {
                            leds[k] = getEmptyLed();
                        }
                    }
                }
                stripe.setLeds(leds);
            }
        }
        return null;
    }

    /**
     * Blanks the selected LEDs across the same wrapping window of FADE_TIME frames as the other
     * loops, giving each slot its own new empty Led.
     */
    private Unit turnOffFrameLoop(int startFrameIndex, List indexes) {
        int frameIndex = startFrameIndex;
        for (int i = 0; i < FADE_TIME; i++) {
            final Stripe stripe = mStripeAnimator.getStripe(frameIndex);
            frameIndex++;
            if (frameIndex >= NUM_FRAMES) {
                frameIndex = 0;
            }

            if (stripe == null) {
                // Do nothing
            } else {
                Led[] leds = stripe.getLeds();
                for (int k = 0; k < leds.length; k++) {
                    if (indexes.contains(k)) {
                        leds[k] = getEmptyLed();
                    }
                }
                stripe.setLeds(leds);
            }
        }
        return null;
    }

}
