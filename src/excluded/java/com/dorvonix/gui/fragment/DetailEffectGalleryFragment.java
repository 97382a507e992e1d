/*
 * A detail screen for one effects-gallery item: it shows the item's title, a preview view, a
 * favorite toggle and a music toggle, and runs the item's StripeAnimator. When a connected real
 * device is known, the animator also streams over UDP after NetworkClient switches the device to
 * real-time LED mode. Without one, the animation only plays locally. Inputs arrive through setters
 * rather than a Bundle, so newInstance must supply them before the fragment is shown.
 * onViewCreated wires the views and builds the preview render off the main thread, onResume starts
 * streaming, onPause pauses and onDestroy tears the animator down. Turning music on needs
 * RECORD_AUDIO and, on uncalibrated mic-filter devices, a calibration dialog whose callbacks
 * restart streaming.
 */
package com.dorvonix.gui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvonix.R;
import com.dorvonix.DorvonixApplication;
import com.dorvonix.architecture.network.bean.twobject.Layout;
import com.dorvonix.core.animator.StripeAnimator;
import com.dorvonix.core.manager.MusicManager;
import com.dorvonix.core.manager.ProductManager;
import com.dorvonix.core.manager.RegistryManager;
import com.dorvonix.core.manager.UserManager;
import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.core.manager.device.DevicesManager;
import com.dorvonix.core.render.UdpStripeRender;
import com.dorvonix.core.render.UiStripeRender;
import com.dorvonix.extension.GeneralUtils;
import com.dorvonix.fxwizard.utils.FxWizardExtensions;
import com.dorvonix.model.EffectsGallery;
import com.dorvonix.model.Led;
import com.dorvonix.model.MicFilters;
import com.dorvonix.model.DorvonixDevice;
import com.dorvonix.model.network.LedMode;
import com.dorvonix.network.xled.client.NetworkClient;
import com.dorvonix.scripting.XLedStripHelper;
import com.dorvonix.util.CalibrationUtils;
import com.dorvonix.util.TLog;
import com.dorvonix.util.TUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class DetailEffectGalleryFragment extends Fragment implements CalibrationManager.CalibrationFlowListener, EffectsGallery.SettingsListener {

    /**
     * Request code for the RECORD_AUDIO prompt; onRequestPermissionsResult only reacts to results
     * carrying this value.
     */
    private static final int PERMISSIONS_REQUEST = 101;
    private ImageView buttonHeart;
    private ImageView buttonMusic;
    private DorvonixDevice dorvonixDevice;

    private ImageView viewEffectGallery;
    private TextView textEffectGallery;
    private EffectsGallery effectsGallery;
    private UdpStripeRender udpStripeRender;
    private StreamingListener listener;
    /**
     * Host-to-token pairs from the latest real-time mode switch; updateStreamingTokens clears and
     * refills it, and onOpenSettings passes it to the gallery.
     */
    private HashMap<String, String> mMapHostAuth = new HashMap<>();
    private CalibrationDialogFragment dialogFragment;

    /**
     * The registry flag is set true just before the system prompt and reset to false in
     * onRequestPermissionsResult, so it brackets the pending request.
     */
    private void askGrant() {
        RegistryManager.getInstance().setRegistryValue(getContext(), "K_REQUEST_PERMISSION", true);
        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSIONS_REQUEST);
    }

    /**
     * Always switches music off and refreshes the icon first. It then hides the button when the
     * animator has no mic filters, when any filter is unsupported in the device's color space, or
     * when the filter list is null or empty. It never makes the button visible again.
     */
    private void handleButtonMusic(StripeAnimator stripeAnimator) {
        if (buttonMusic != null) {
            MusicManager.getInstance().deactivate();
            updateButtonMusic(buttonMusic);
            MicFilters micFilters = stripeAnimator.getMicFilters();
            Led.LedColorSpace ledColorSpace = DeviceManager.getInstance().getLedColorSpace(getContext());
            if (micFilters != null && micFilters.allFilterSupported(ledColorSpace)) {
                List<String> filters = micFilters.getFilters();
                if (filters == null || filters.isEmpty()) {
                    buttonMusic.setVisibility(View.GONE);
                }

            } else {
                buttonMusic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The fragment is given its own UdpStripeRender, which later becomes the animator's network
     * render.
     */
    public static Fragment newInstance(EffectsGallery effectsGallery, DorvonixDevice dorvonixDevice, StreamingListener streamingListener) {
        DetailEffectGalleryFragment detailEffectGalleryFragment = new DetailEffectGalleryFragment();
        detailEffectGalleryFragment.setEffectsGallery(effectsGallery);
        detailEffectGalleryFragment.setDorvonixDevice(dorvonixDevice);
        detailEffectGalleryFragment.setUdpStripeRender(new UdpStripeRender());
        detailEffectGalleryFragment.setListener(streamingListener);
        return detailEffectGalleryFragment;
    }

    /**
     * Synchronized on the fragment, which is the same lock streamEffectOverNetwork and the async
     * device update in onViewCreated use. A null, virtual or disconnected device animates locally
     * at once. Otherwise streaming continues in updateStreamingTokens, once NetworkClient reports
     * the host tokens.
     */
    private synchronized void startStreamingEffect(StripeAnimator stripeAnimator) {
        getContext();

        if (dorvonixDevice == null || !(dorvonixDevice.isReal() && dorvonixDevice.checkIsConnected())) {
            streamAnimationStripe(stripeAnimator);
        } else {
            final boolean isGroup = dorvonixDevice != null && dorvonixDevice.isGroup();
            if (isGroup) {
                // For a group, the render receives every member device here, and
                // updateStreamingTokens later adds one token per host.
                udpStripeRender.setGroup(true);
                List<DorvonixDevice> groupDevices = dorvonixDevice.getGroupDevices();
                udpStripeRender.setGroupDevices(groupDevices);
            }

            // listener must be non-null on this path; its isStreamingStarted value is passed
            // through to the mode switch.
            NetworkClient.setLedModeForStreaming(dorvonixDevice, LedMode.RT, true, listener.isStreamingStarted(),
                    hostAuth -> updateStreamingTokens(isGroup, stripeAnimator, hostAuth));
        }
    }

    /**
     * The save-button change is posted to the UI thread so this works from any caller, including
     * the network callback. The old network render is removed before the fragment's own is set so
     * only one is attached, and the animator starts last.
     */
    private void streamAnimationStripe(StripeAnimator stripeAnimator) {

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    View saveButton = effectsGallery.getSaveButton();
                    if (saveButton != null) {
                        saveButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        listener.onStreamingStarted();
        stripeAnimator.removeNetworkRender();
        stripeAnimator.setNetworkRender(udpStripeRender);
        TLog.log(this, "Animator start " + effectsGallery.getStripeAnimator().getPrecompiledFilename());
        stripeAnimator.start();
    }

    private final Integer counter[] = new Integer[]{0};

    /**
     * Refreshes the options menu, turns the primary UI render off and resets the counter before
     * starting the stream. It does nothing beyond the menu refresh when no gallery is set.
     */
    private synchronized void streamEffectOverNetwork() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }

        if (effectsGallery != null) {
            StripeAnimator stripeAnimator = effectsGallery.getStripeAnimator();
            stripeAnimator.usePrimaryUiRender(false);
            counter[0] = 0;
            startStreamingEffect(stripeAnimator);
        }
    }

    private void toggleMicrophone() {
        MusicManager.getInstance().toggleMusic();
        updateButtonMusic(buttonMusic);
    }

    /**
     * Returns early without a context. Without the permission it only prompts, and a grant
     * re-enters this method.
     */
    private void toggleMusic() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            askGrant();
        } else {
            updateDorvonixDevice();
            // Calibration is skipped when music is already on (so this switches it off) or when
            // the device has no mic-filter support.
            if (MusicManager.getInstance().isActive() || !dorvonixDevice.isMicFiltersSupported(context)) {
                toggleMicrophone();
            } else {
                // Calibration is tracked per device BSSID.
                boolean calibrated = CalibrationUtils.isDeviceCalibrated(context, dorvonixDevice.getDeviceBssid());
                if (calibrated) {
                    toggleMicrophone();
                } else {
                    // The dialog cannot be dismissed by the user. onSaveCalibration or
                    // onCancelCalibration restarts the animator paused below.
                    dialogFragment = CalibrationDialogFragment.newInstance();
                    dialogFragment.setDorvonixDevice(dorvonixDevice);
                    dialogFragment.setCancelable(false);
                    dialogFragment.setCalibrationListener(this);

                    //pause animator while calibrating
                    effectsGallery.getStripeAnimator().pause();
                    dialogFragment.show(getChildFragmentManager(), null);
                }
            }
        }
    }

    /**
     * Reads the favorite state inside the posted block, so the icon reflects the state after any
     * toggle that ran before it.
     */
    private void updateButtonHeart(ImageView buttonHeartWrapper) {
        GeneralUtils.runOnUiThread(getActivity(), () -> {
            boolean favorite = UserManager.getInstance().isFavorites(getContext(), effectsGallery);
            buttonHeartWrapper.setImageResource(favorite ? R.drawable.detail_heart_selected : R.drawable.detail_heart);
        });
    }

    private void updateButtonMusic(ImageView buttonMusicWrapper) {
        GeneralUtils.runOnUiThread(getActivity(), () -> {
            boolean musicOn = MusicManager.getInstance().isActive();
            buttonMusicWrapper.setImageResource(musicOn ? R.drawable.music_on_v2 : R.drawable.music);
            if (!musicOn) {
                // The off icon is tinted white; the on icon is shown with its own colors, so any
                // earlier tint is cleared.
                buttonMusicWrapper.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            } else {
                buttonMusicWrapper.clearColorFilter();
            }
        });
    }

    /**
     * Only fills a missing device and never replaces one already set.
     */
    private void updateDorvonixDevice() {
        if (dorvonixDevice == null) {
            dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(getContext());
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // The flag is reset for every result, before the request code is checked.
        RegistryManager.getInstance().setRegistryValue(getContext(), "K_REQUEST_PERMISSION", false);
        if (requestCode == PERMISSIONS_REQUEST) {
            // An empty result array, as on a cancelled prompt, or a denial leaves music unchanged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toggleMusic();
            }
        }
    }

    public EffectsGallery getEffectGallery() {
        return effectsGallery;
    }

    public StreamingListener getListener() {
        return listener;
    }

    @Override
    public void onCancelCalibration() {
        // Restarts streaming and the animator that toggleMusic paused, without turning music on.
        streamEffectOverNetwork();
        effectsGallery.getStripeAnimator().start();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View detailEffectGallery = inflater.inflate(R.layout.detail_effect_gallery, container, false);

        textEffectGallery = detailEffectGallery.findViewById(R.id.textEffectGallery);
        viewEffectGallery = detailEffectGallery.findViewById(R.id.viewEffectGallery);
        buttonHeart = detailEffectGallery.findViewById(R.id.buttonHeart);
        buttonMusic = detailEffectGallery.findViewById(R.id.buttonMusic);

        buttonMusic.setOnClickListener(v -> this.toggleMusic());
        // Toggles the favorite and then redraws the heart from the stored state.
        buttonHeart.setOnClickListener(v -> {
            UserManager.getInstance().toggleFavorites(getContext(), effectsGallery);
            updateButtonHeart(buttonHeart);
        });

        return detailEffectGallery;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onOpenSettings() {
        // Gives the gallery the host-token pairs gathered by the most recent updateStreamingTokens
        // call.
        effectsGallery.setMapHostAuth(mMapHostAuth);
    }

    @Override
    public void onDestroy() {
        // stop runs before destroy, and both are skipped when there is no gallery or animator.
        if (effectsGallery != null) {
            StripeAnimator stripeAnimator = effectsGallery.getStripeAnimator();
            if (stripeAnimator != null) {
                stripeAnimator.stop();
                stripeAnimator.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (effectsGallery != null) {
            TLog.log(this, "Animator pause " + effectsGallery.getStripeAnimator().getPrecompiledFilename());
            StripeAnimator stripeAnimator = effectsGallery.getStripeAnimator();
            if (stripeAnimator != null) {
                stripeAnimator.pause();
            }
        }
        if (listener != null) {
            // The listener is told of the interruption on every pause, whether or not streaming
            // had started.
            listener.onStreamingInterrupted();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        CalibrationManager instance = CalibrationManager.getInstance();
        // When a calibration is in progress, it is restarted instead of streaming the effect.
        if (instance.isCalibrationStarted()) {
            instance.startCalibration(getContext());
        } else {
            // Only the gallery item that reports isCurrent resets the music button and streams.
            if (effectsGallery != null && effectsGallery.isCurrent()) {
                handleButtonMusic(effectsGallery.getStripeAnimator());
                streamEffectOverNetwork();
            }
        }
    }

    @Override
    public void onSaveCalibration() {
        // The dialog only appears while music is off, so toggleMicrophone here turns it on after
        // calibration is saved.
        streamEffectOverNetwork();
        effectsGallery.getStripeAnimator().start();
        toggleMicrophone();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (effectsGallery != null) {
            effectsGallery.setSettingsListener(this);
        }

        updateDorvonixDevice();
        updateButtonHeart(buttonHeart);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            ImageView someView = viewEffectGallery;
            // The preview width comes from its layout width and a 250 dp value converted to
            // pixels; the first element of the returned pair is used.
            int viewWidth = (Integer) FxWizardExtensions.getViewWidth(
                    activity,
                    Integer.valueOf(someView.getLayoutParams().width),
                    Integer.valueOf((int) TUtils.convertDpToPixel(250.0F, activity))).getFirst();
            FxWizardExtensions.checkAndResizeView(someView, viewWidth);
        }

        ProductManager instance = ProductManager.getInstance();
        Context context = getContext();
        DorvonixDevice dorvonixDevice = this.dorvonixDevice;
        // Uses an empty product code while no device is known.
        String productCode = dorvonixDevice != null ? dorvonixDevice.getProductCode() : "";
        boolean force = instance.isDisabledFeaturesByProductCode(context, "music", productCode);
        // Music is hidden when the feature is disabled for this product or a Dorvonix Music device
        // is present.
        if (force || DevicesManager.getInstance().isDorvonixMusicPresent(getContext())) {
            buttonMusic.setVisibility(View.GONE);
        }

        if (effectsGallery != null) {
            textEffectGallery.setText(effectsGallery.getTitle());
            StripeAnimator stripeAnimator = effectsGallery.getStripeAnimator();
            stripeAnimator.usePrimaryUiRender(false);
            // Layout and LED positions are loaded off the main thread. This also replaces
            // dorvonixDevice with the manager's current device.
            GeneralUtils.doAsync(DorvonixApplication.getInstance().getDefaultDispatcher(), () -> {
                DorvonixDevice currentDevice = DeviceManager.getInstance().getDorvonixDevice(getContext());
                synchronized (this) {
                    this.dorvonixDevice = currentDevice;
                }
                Layout layout = DevicesManager.getInstance().getLayout(getContext(), currentDevice);
                double[][] ledPosition = XLedStripHelper.getInstance().getLedPosition(getContext(), currentDevice);
                String layoutSource = DevicesManager.getInstance().getLayoutSource(getContext(), currentDevice);
                // Aspect ratio falls back to 1 without a layout. scaleY is its inverse: a ratio of
                // 2.0 gives scaleY 0.5, while scaleX stays 1.
                float aspectRatio = 1.0F;
                if (layout != null) {
                    aspectRatio = layout.getAspectRatioXY();
                }

                float scaleX = 1.0F;
                float scaleY = 1.0F / aspectRatio;
                boolean useDynamicLayout = true;
                // The preview render is attached as the secondary UI render, which stays active
                // after usePrimaryUiRender(false).
                stripeAnimator.setSecondaryUiRender(new UiStripeRender(activity, viewEffectGallery, scaleX, scaleY, ledPosition, layoutSource, useDynamicLayout));
                GeneralUtils.runOnUiThreadSafe(activity, () -> {
                    // Any Throwable from the button update or menu refresh is caught and dropped.
                    try {
                        handleButtonMusic(stripeAnimator);
                        TLog.log(this, "onCreateView=" + effectsGallery.getTitle());
                        if (activity != null) {
                            activity.invalidateOptionsMenu();
                        }
                    } catch (Throwable ignored) {
                    }
                });
            });
        } else {
            TLog.log(this, "DetailEffectGalleryFragment.onCreateView (effectsGallery == NULL)");
        }
    }

    public void setEffectsGallery(EffectsGallery effectsGallery) {
        this.effectsGallery = effectsGallery;
    }

    public void setListener(StreamingListener listener) {
        this.listener = listener;
    }

    public void setDorvonixDevice(DorvonixDevice dorvonixDevice) {
        this.dorvonixDevice = dorvonixDevice;
    }

    public void setUdpStripeRender(UdpStripeRender udpStripeRender) {
        this.udpStripeRender = udpStripeRender;
    }

    /**
     * Callback from the real-time mode switch, returning null as the Kotlin Unit the lambda
     * expects. Every host-token pair is first copied into mMapHostAuth. For a group, each pair is
     * added to the render. Otherwise only the first entry sets the host address and token, so that
     * path expects at least one entry; with an empty map, next() throws NoSuchElementException.
     * Streaming starts afterwards in both cases.
     */
    public Unit updateStreamingTokens(boolean isGroup, StripeAnimator stripeAnimator, Map hostAuth) {
        // Fills a missing device before it is passed to the render in the single-device branch.
        updateDorvonixDevice();
        TLog.log(this, "streamAnimationStripe() update UDP");
        mMapHostAuth.clear();
        Iterator itHostAuth = hostAuth.entrySet().iterator();

        while (itHostAuth.hasNext()) {
            Map.Entry<String, String> pair = (Map.Entry) itHostAuth.next();
            mMapHostAuth.put((String) pair.getKey(), (String) pair.getValue());
        }

        if (isGroup) {
            itHostAuth = hostAuth.entrySet().iterator();

            while (itHostAuth.hasNext()) {
                Map.Entry<String, String> val2 = (Map.Entry) itHostAuth.next();
                String key2 = (String) val2.getKey();
                String token2 = (String) val2.getValue();
                udpStripeRender.addOrUpdateToken(key2, token2);
            }
        } else {
            Map.Entry<String, String> first = (Map.Entry) hostAuth.entrySet().iterator().next();
            String key = (String) first.getKey();
            String token = (String) first.getValue();
            udpStripeRender.setHostAddress(key);
            udpStripeRender.setDorvonixDevice(dorvonixDevice);
            udpStripeRender.updateToken(token);
        }

        streamAnimationStripe(stripeAnimator);
        return null;
    }
}
