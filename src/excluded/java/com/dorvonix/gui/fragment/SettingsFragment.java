/*
 * Shows the settings screen and drives the current device from it. When the view is created, it
 * asks the device for its LED modes and sets the demo switch from the answer. The demo switch, the
 * calibration button and the erase-movies button each send requests through NetworkClient, showing
 * a loader dialog first, and each response listener in this class hides that loader. When the
 * calibration dialog closes, the device goes back to movie playback, and the shared network client
 * is stopped when the fragment is destroyed.
 */
package com.dorvonix.gui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dorvonix.R;
import com.dorvonix.config.Configuration;
import com.dorvonix.core.Session;
import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.core.navigation.BottomNavigationManager;
import com.dorvonix.core.navigation.FragmentList;
import com.dorvonix.extension.GeneralUtils;
import com.dorvonix.extension.DorvonixDeviceUtils;
import com.dorvonix.gui.activity.MainMenuActivity;
import com.dorvonix.gui.activity.base.BaseUiActivity;
import com.dorvonix.model.DorvonixDevice;
import com.dorvonix.model.network.request.LedModeRequest;
import com.dorvonix.network.xled.client.NetworkClient;

import java.util.List;

import kotlin.Unit;

/**
 * The fragment is its own click, checked-change and calibration-flow listener, so onClick and
 * onCheckedChanged pick their action by view id.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener, CalibrationManager.CalibrationFlowListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Its checked state mirrors the modes the device reports, and toggling it by hand sends DEMO
     * or OFF to the device.
     */
    @Nullable
    private SwitchMaterial mSwitchDemo;
    @Nullable
    private SwitchMaterial mSwitchStagingMode;

    /**
     * Starts true because each reported mode is ANDed into it. It is reset to true before each
     * report is evaluated.
     */
    private boolean isDemo = true;
    /**
     * Looked up once in initViews and used to choose which sections are visible and to feed the
     * calibration dialog; the other methods look the device up again instead of reading this
     * field.
     */
    private DorvonixDevice dorvonixDevice;
    private View mCalibrationContainer;
    @Nullable
    private Button mButtonStartCalibration;
    private View mStagingModeSeparator;
    private View mButtonEraseMovies;
    private View mContainerEraseMovies;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent container, no view is inflated, so onViewCreated and the LED mode query
        // never run.
        if (container == null) return null;
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        initViews(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The query runs only after initViews has bound the demo switch, because the reply is
        // written into that switch.
        checkLedMode(getContext());
    }

    /**
     * Does nothing if the fragment has no context or no device is selected; otherwise the reply
     * arrives asynchronously in onLedModesReceived.
     */
    private void checkLedMode(Context context) {
        if(context == null) return;
        DorvonixDevice device = DeviceManager.getInstance().getDorvonixDevice(context);

        if(device != null) {
            NetworkClient.getLedModes(device, this::onLedModesReceived);
        }
    }

    /**
     * Only a MainMenuActivity host gets the settings title, a back button and a hidden bottom
     * navigation; any other host keeps just the base toolbar.
     */
    @Override
    protected void showClassicToolbar2() {
        super.showClassicToolbar2();
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof MainMenuActivity) {
            MainMenuActivity activity = (MainMenuActivity) fragmentActivity;
            activity.showTitleToolbar(getString(R.string.Settings));
            activity.showBackButton();
            BottomNavigationManager.hideBottomNavigation(activity);
        }
    }

    @Override
    public FragmentList getFragmentId() {
        return FragmentList.SETTINGS;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        FragmentActivity baseActivity = getActivity();
        // The drawer is reopened only after the base back handling has run, and only when the host
        // is MainMenuActivity.
        if (baseActivity instanceof MainMenuActivity) {
            ((MainMenuActivity) baseActivity).showDrawer();
        }
    }

    private void initViews(@NonNull View view) {

        mSwitchDemo = view.findViewById(R.id.switchDemo);
        mCalibrationContainer = view.findViewById(R.id.calibrationContainer);
        mButtonStartCalibration = view.findViewById(R.id.buttonStartCalibration);
        mSwitchStagingMode = view.findViewById(R.id.switchStagingMode);
        mStagingModeSeparator = view.findViewById(R.id.stagingModeSeparator);
        mButtonEraseMovies = view.findViewById(R.id.buttonEraseStoredMovies);
        mContainerEraseMovies = view.findViewById(R.id.erasedStoredMoviesContainer);

        Context context = getContext();

        // The demo listener is attached before the device is queried, which is why
        // onLedModesReceived must detach it while it sets the switch.
        if (null != mSwitchDemo) {
            mSwitchDemo.setOnCheckedChangeListener(this);
        }

        // Without a context, dorvonixDevice stays null and the calibration and erase sections keep
        // whatever visibility the layout gives them.
        if (context != null) {
            dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context);
            // The calibration section appears only when a device is found and that device supports
            // mic filters.
            mCalibrationContainer.setVisibility(dorvonixDevice != null && dorvonixDevice.isMicFiltersSupported(context) ? View.VISIBLE : View.GONE);
            if (mButtonStartCalibration != null) {
                mButtonStartCalibration.setOnClickListener(this);
            }
            // The erase button gets its click listener only in this branch, so a hidden erase
            // section has no listener attached.
            if (dorvonixDevice != null && DorvonixDeviceUtils.isPlaylistSupported(dorvonixDevice, context)) {
                mContainerEraseMovies.setVisibility(View.VISIBLE);
                mButtonEraseMovies.setOnClickListener(this);
            } else {
                mContainerEraseMovies.setVisibility(View.GONE);
            }
        }

        // The staging switch and its separator appear only in a staging configuration. The saved
        // state is applied before the listener is attached, so restoring it does not toggle
        // staging mode.
        if (Configuration.isStaging()) {
            if (null != mSwitchStagingMode) {
                mSwitchStagingMode.setChecked(Session.INSTANCE.isStagingModeEnabled(getContext()));
                mSwitchStagingMode.setVisibility(View.VISIBLE);
                mSwitchStagingMode.setOnCheckedChangeListener(this);
            }

            if (null != mStagingModeSeparator) {
                mStagingModeSeparator.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both switches share this handler and are told apart by view id; any other id is ignored.
        switch (buttonView.getId()) {
            case R.id.switchDemo:
                if (isChecked) {
                    startDemo();
                } else {
                    stopDemo();
                }
                break;
            case R.id.switchStagingMode:
                // The loader is shown first, and Session then toggles the staging flag through the
                // activity; nothing is toggled if the fragment is detached.
                showLoaderDialog(false);
                FragmentActivity activity = getActivity();
                if (null != activity) {
                    Session.INSTANCE.toggleStagingMode(activity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * startDemo and stopDemo work the same way: each shows the loader and then sends DEMO or OFF
     * through startDesignedMode.
     */
    private void startDemo() {
        showLoaderDialog(true);
        Context context = getContext();

        if (context != null) {
            startDesignedMode(context, LedMode.DEMO);
        }
    }

    private void stopDemo() {
        showLoaderDialog(true);
        Context context = getContext();

        if (context != null) {
            startDesignedMode(context, LedMode.OFF);
        }
    }

    /**
     * Used when calibration ends, whether it was saved or cancelled, to restore the device's
     * animation.
     */
    private void startMovie() {
        showLoaderDialog(true);
        startDesignedMode(getContext(), LedMode.MOVIE);
    }

    /**
     * Finds the current device from the context and does nothing if no device is selected.
     */
    private void startDesignedMode(Context context, LedMode ledMode) {
        DorvonixDevice device = DeviceManager.getInstance().getDorvonixDevice(context);

        if (device != null) {
            startMode(context, device, ledMode);
        }
    }

    /**
     * Only OFF and DEMO set a mode on the request; for MOVIE the request is left unused and
     * restoreAnimation runs instead. For example, DEMO maps to the network DEMO mode and is sent
     * by setLedMode to the devices that getDevices returns for this device.
     */
    public void startMode(Context context, DorvonixDevice device, LedMode ledMode) {
        LedModeRequest modeRequest = new LedModeRequest();

        if (ledMode == LedMode.OFF) {
            modeRequest.setMode(com.dorvonix.model.network.LedMode.OFF);
        } else if (ledMode == LedMode.DEMO) {
            modeRequest.setMode(com.dorvonix.model.network.LedMode.DEMO);
        }

        // Success and error both only close the loader, so after a failed change the switch stays
        // where the user put it.
        NetworkClient.GenericResponseListener listener = new NetworkClient.GenericResponseListener() {
            @Override
            public void onSuccess() {
                hideDialog();
            }

            @Override
            public void onError(Exception e) {
                hideDialog();
            }
        };

        if (ledMode == LedMode.MOVIE) {
            NetworkClient.restoreAnimation(context, device, listener);
        } else {
            NetworkClient.setLedMode(DorvonixDeviceUtils.getDevices(device), modeRequest, false, listener);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Because the dialog can't be cancelled, it can only close through its own controls,
            // and it reports back through onCancelCalibration or onSaveCalibration.
            case R.id.buttonStartCalibration:
                CalibrationDialogFragment calibrationDialogFragment = CalibrationDialogFragment.newInstance();
                calibrationDialogFragment.setDorvonixDevice(dorvonixDevice);
                calibrationDialogFragment.setCancelable(false);
                calibrationDialogFragment.setCalibrationListener(this);
                calibrationDialogFragment.show(getChildFragmentManager(), null);
                break;
            case R.id.buttonEraseStoredMovies:
                Context context = getContext();
                DorvonixDevice device = DeviceManager.getInstance().getDorvonixDevice(context);
                if (null != device) {
                    showLoaderDialog(false);
                    // Success and error both push the same fragment event 7, with an empty bundle,
                    // to a BaseUiActivity host, so the host reacts the same way whichever way the
                    // deletion ends.
                    NetworkClient.deleteMoviesWithSetLedMode(
                            device,
                            new NetworkClient.GenericResponseListener() {
                                @Override
                                public void onSuccess() {
                                    hideDialog();

                                    final FragmentActivity activity = getActivity();
                                    if (activity instanceof BaseUiActivity) {
                                        final BaseUiActivity baseUiActivity = (BaseUiActivity) activity;
                                        baseUiActivity.pushFragmentEvent(7, new Bundle());
                                    }
                                }

                                @Override
                                public void onError(@Nullable Exception e) {
                                    hideDialog();

                                    final FragmentActivity activity = getActivity();
                                    if (activity instanceof BaseUiActivity) {
                                        final BaseUiActivity baseUiActivity = (BaseUiActivity) activity;
                                        baseUiActivity.pushFragmentEvent(7, new Bundle());
                                    }
                                }
                            }
                    );
                }
                break;
        }
    }

    @Override
    public void onCancelCalibration() {
        startMovie();
    }

    @Override
    public void onSaveCalibration() {
        startMovie();
    }

    /**
     * This enum is the screen's own choice of mode: OFF and DEMO map to the network LedMode of the
     * same name, while MOVIE has no request mode and goes through restoreAnimation instead.
     */
    enum LedMode {
        OFF, DEMO, MOVIE
    }

    /**
     * Receives the getLedModes reply and returns a Kotlin Unit (null here) to match the callback
     * type. A null or empty list leaves both isDemo and the switch unchanged.
     */
    private Unit onLedModesReceived(List<com.dorvonix.model.network.LedMode> ledModes) {

        if (ledModes == null || ledModes.isEmpty()) {
            return null;
        }

        // The demo switch stays on only if every reported mode is DEMO
        isDemo = true;
        // For example, DEMO, DEMO gives true, while DEMO, OFF turns false at the second item and
        // stays false.
        for (int i = 0; i < ledModes.size(); i++) {
            com.dorvonix.model.network.LedMode ledMode = ledModes.get(i);
            isDemo = (isDemo && ledMode == com.dorvonix.model.network.LedMode.DEMO);
        }

        // The switch is updated on the UI thread through the activity. Its listener is removed
        // around setChecked so that showing the device's state does not send a new DEMO or OFF
        // request.
        GeneralUtils.runOnUiThread(getActivity(), () -> {
            mSwitchDemo.setOnCheckedChangeListener(null);
            mSwitchDemo.setChecked(isDemo);
            mSwitchDemo.setOnCheckedChangeListener(this);
        });

        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared NetworkClient instance when this fragment is destroyed.
        NetworkClient.INSTANCE.stop();
    }
}
