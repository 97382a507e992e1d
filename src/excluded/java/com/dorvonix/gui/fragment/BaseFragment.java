/*
 * Base fragment that forwards loader and progress UI calls to its host activity when that activity
 * is a BaseUi, and ties fragment lifecycle callbacks to app-wide services. onStart registers for
 * sync events and onStop unregisters; onResume installs a device-offline listener and onPause
 * removes it. A sync event only sets a pending flag in the data layer; handleSync later checks
 * that flag, runs the device sync behind a loader, and then calls the caller's OnSyncListener.
 * checkPermission and onRequestPermissionsResult share the stored request code and listener.
 * shouldSaveState decides whether onChangeFragment saves or resets subclass state.
 */
package com.dorvonix.gui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.Snackbar;
import com.dorvonix.R;
import com.dorvonix.DorvonixApplication;
import com.dorvonix.architecture.data.DataLayer;
import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.core.manager.device.DevicesSyncManager;
import com.dorvonix.core.navigation.BottomNavigationManager;
import com.dorvonix.core.navigation.FragmentList;
import com.dorvonix.core.navigation.NavigationUtils;
import com.dorvonix.extension.DorvonixDeviceUtils;
import com.dorvonix.gui.activity.LoginActivity;
import com.dorvonix.gui.activity.NavigationActivity;
import com.dorvonix.gui.activity.base.BaseActivity;
import com.dorvonix.gui.activity.base.BaseOnBoardingActivity;
import com.dorvonix.gui.activity.base.BaseUi;
import com.dorvonix.gui.activity.base.BaseUiActivity;
import com.dorvonix.model.DorvonixDevice;
import com.dorvonix.util.TUtils;

import java.util.List;

import kotlin.Unit;

public class BaseFragment extends Fragment implements BaseUi {

    /**
     * Set only when a permission request is actually issued, and cleared when all permissions are
     * already granted. Neither field is cleared after a result arrives.
     */
    private OnPermissionListener mPermissionListener = null;
    private Integer mRequestCode = null;

    /**
     * Starts true; onBackPressed sets it false so the next onChangeFragment resets state instead
     * of saving it, then sets it back to true.
     */
    boolean shouldSaveState = true;

    /**
     * Returns null here; subclasses may override it.
     */
    public FragmentList getFragmentId(){
        return null;
    }

    /**
     * Picks the first fragment of the activity, or the second one when the first is not a
     * NavHostFragment and more than one exists. It then returns that fragment's first child. Any
     * exception, such as an empty list, gives null.
     */
    @Nullable
    private Fragment getCurrentFragment(FragmentActivity activity) {
        try {
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();

            Fragment fragment = fragments.get(0);
            if(!(fragment instanceof NavHostFragment) && fragments.size() > 1) {
                fragment = fragments.get(1);
            }

            return fragment.getChildFragmentManager().getFragments().get(0);

        } catch (Exception ignore) {
            return null;
        }
    }

    private boolean isToSaveState(){
        return shouldSaveState;
    }

    /**
     * Returns null as a Unit so it fits the Kotlin callback passed to syncDevices. The loader is
     * hidden before the listener runs.
     */
    public Unit notifySyncFinished(OnSyncListener syncFinishedListener) {
        hideDialog();
        syncFinishedListener.onSyncFinished();
        return null;
    }

    /**
     * Stops at the first permission that is not granted. If all are granted, the listener is
     * called at once on the calling thread, and no request is made.
     */
    public void checkPermission(Context context, @NonNull String[] permissions, int requestCode, OnPermissionListener onPermissionListener) {
        boolean isPermissionGranted = true;
        for (String permission : permissions) {
            if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = false;
                break;
            }
        }
        if (!isPermissionGranted) {
            mPermissionListener = onPermissionListener;
            mRequestCode = requestCode;
            requestPermissions(permissions, requestCode);
        } else {
            mPermissionListener = null;
            mRequestCode = null;
            onPermissionListener.onPermissionGranted();
        }
    }

    public void handleSync(final OnSyncListener syncFinishedListener){
        DataLayer dl = DorvonixApplication.dataLayerInstance;
        // Without a pending sync, or without internet, nothing runs and syncFinishedListener is
        // never called.
        if (dl.isPendingSync()) {
            TUtils.isInternetAvailableAsync(isInternetAvailable -> {
                if (isInternetAvailable){
                    // The flag is cleared before the sync starts, so a later handleSync does not
                    // start a second sync unless a new sync event sets the flag again.
                    dl.setPendingSync(false);
                    showLoaderDialog(false);

                    Activity a = getActivity();
                    if (a != null) {
                        String msg = a.getString(R.string.cloud_syncing);
                        // The loader title is updated only while the fragment is attached and the
                        // string is non-empty; the sync itself runs either way.
                        if (!TextUtils.isEmpty(msg)) {
                            updateLoader(msg);
                        }
                    }
                    DevicesSyncManager.INSTANCE.syncDevices(getContext(), unitResult -> notifySyncFinished(syncFinishedListener));
                }
            });
        }
    }

    /**
     * The sync does not run here; it only marks the data layer as pending for the next handleSync,
     * and only when internet is reported available.
     */
    public void handleSyncEvent() {
        TUtils.isInternetAvailableAsync(isInternetAvailable -> {
            if (isInternetAvailable){
                DataLayer dl = DorvonixApplication.dataLayerInstance;
                dl.setPendingSync(true);
            }
        });
    }

    @Override
    public void hideDialog() {
        if (getActivity() instanceof BaseUi) {
            ((BaseUi) getActivity()).hideDialog();
        }
    }

    void setShouldSaveState(boolean shouldSaveState) {
        this.shouldSaveState = shouldSaveState;
    }

    protected void showClassicToolbar2(){
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showClassicToolbar();
        }
    }

    public void onBackPressed() {
        setShouldSaveState(false);
    }

    public void resetState() {}

    public void saveState() {}

    private void resetSaveState(){
        setShouldSaveState(true);
    }

    public void onDeviceSelectedChanged() {
    }

    /**
     * Both branches call hooks that are empty here, so this has effect only through subclass
     * overrides.
     */
    public void onChangeFragment() {
        if (!isToSaveState()){
            resetState();
            resetSaveState();
        }else{
            saveState();
        }
    }

    public void onResumeFragment() {
    }

    public void onPauseFragment() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A result whose code differs from the last issued request is ignored, and so is any
        // result when the permissions were already granted.
        if (mRequestCode != null && requestCode == mRequestCode) {
            if (TUtils.isPermissionGranted(grantResults)) {
                if (mPermissionListener != null) {
                    mPermissionListener.onPermissionGranted();
                }
            } else {
                if (mPermissionListener != null) {
                    mPermissionListener.onPermissionDenied();
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity a = getActivity();

        // The bottom navigation and toolbar are refreshed on every view creation, because
        // fragments hosted in a NavigationActivity expect them visible.
        if(a instanceof NavigationActivity) {
            BottomNavigationManager.showBottomNavigation((NavigationActivity) a);
        }

        showClassicToolbar2();

        if ((a instanceof BaseActivity)) {
            ((BaseActivity)a).updateDevicesToolbar();
        }
    }

    /**
     * Held in a field so the same listener instance is passed each time onResume runs.
     */
    private DorvonixApplication.DeviceEchoListener deviceEchoListener = this::checkDeviceOffline;

    @Override
    public void onResume() {
        super.onResume();

        DorvonixApplication.getInstance().startDevicesPresenceCheckerImmediately();

        FragmentActivity activity = getActivity();
        // Onboarding and login screens get no offline warnings.
        if (activity != null && !(activity instanceof BaseOnBoardingActivity) && !(activity instanceof LoginActivity)) {
            DorvonixApplication.getInstance().setDeviceOfflineListener(deviceEchoListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removal takes no argument, so whatever listener is currently set on the application is
        // cleared.
        DorvonixApplication.getInstance().removeDeviceOfflineListener();
    }

    @Override
    public void onStart() {
        super.onStart();

        NavigationUtils.onStartNavigation(this);

        FragmentActivity activity = getActivity();
        if(activity != null) {
            // Paired with the unregister in onStop; both are skipped when the fragment is
            // detached.
            DorvonixApplication.getInstance().registerToSyncEvent(activity, this, b -> this.handleSyncEvent());
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        FragmentActivity activity = getActivity();
        if(activity != null) {
            DorvonixApplication.getInstance().unregisterToSyncEvent(activity, this);
        }
    }

    /**
     * The listener may be invoked off the main thread, so the snackbar is posted with
     * runOnUiThread. It shows only when a selected device exists and is in direct mode and
     * offline.
     */
    private void checkDeviceOffline(){
        FragmentActivity activity = getActivity();
        DorvonixDevice device = DeviceManager.getInstance().getDorvonixDevice(getContext());

        if(activity != null && device != null && DorvonixDeviceUtils.isDirectOffline(device)) {
            activity.runOnUiThread(() -> this.showDeviceOfflineSnackbar(activity, device));
        }
    }

    /**
     * The snackbar lasts 10000 ms, or stays until dismissed when the fragment has no view. On
     * Android Q and later the OK action only dismisses it. On older versions it opens the
     * connection alert, if the activity is a BaseUiActivity.
     */
    private void showDeviceOfflineSnackbar(FragmentActivity activity, DorvonixDevice device) {
        View v = getView();
        if(v != null) {
            Snackbar snackbar = Snackbar
                    .make(v, getString(R.string.android_direct_device_not_connected, device.getNetworkName()), 10000);

            snackbar.setAction(R.string.global_ok, view -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    snackbar.dismiss();
                } else if (activity instanceof BaseUiActivity) {
                    ((BaseUiActivity) activity).showConnectionAlert(device);
                }
            });

            View snackbarLayout = snackbar.getView();
            TextView textSnackbar = snackbarLayout.findViewById(R.id.snackbar_action);

            TextView mainTextView = snackbarLayout.findViewById(R.id.snackbar_text);
            // Message text is 15 sp and the action text is 16 sp. The bold style is applied only
            // from API 23, where setTextAppearance(int) exists on TextView.
            mainTextView.setTextSize(15);
            textSnackbar.setTextSize(16);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textSnackbar.setTextAppearance(R.style.OSTextViewStyle_Bold);
            }

            snackbar.show();
        }
    }

    /**
     * This and the other BaseUi methods do nothing when the fragment is detached or its activity
     * is not a BaseUi.
     */
    @Override
    public void showLoaderDialog(boolean cancellable) {
        if (getActivity() instanceof BaseUi) {
            ((BaseUi) getActivity()).showLoaderDialog(cancellable);
        }
    }

    @Override
    public void updateLoader(@NonNull String newTitle) {
        if (getActivity() instanceof BaseUi) {
            ((BaseUi) getActivity()).updateLoader(newTitle);
        }
    }

    @Override
    public void showProgressDialog(boolean cancellable) {
        if (getActivity() instanceof BaseUi) {
            ((BaseUi) getActivity()).showProgressDialog(cancellable);
        }
    }

    @Override
    public void updatePercentage(int percentage) {
        if (getActivity() instanceof BaseUi) {
            ((BaseUi) getActivity()).updatePercentage(percentage);
        }
    }

    @Override
    public void updatePercentageText(String percentageText) {
        if (getActivity() instanceof BaseUi) {
            ((BaseUi) getActivity()).updatePercentageText(percentageText);
        }
    }

    public interface OnSyncListener {
        void onSyncFinished();
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
