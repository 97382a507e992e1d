/*
 * Shared screen logic: runtime permission checks that remember earlier denials, switching which
 * part of the toolbar layout is shown, and keeping the toolbar's device name current. Lifecycle
 * callbacks tie the activity to DorvonixApplication: the device echo listener is added in onResume
 * and removed in onPause, and force-update and notification-alert registration run from onStart to
 * onStop. checkPermission stores the listener and request code, and onRequestPermissionsResult
 * matches against them later. Each show*Toolbar method makes one toolbar piece visible and hides
 * the other three.
 */
package com.dorvonix.gui.activity.base;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorvonix.R;
import com.dorvonix.DorvonixApplication;
import com.dorvonix.core.manager.RegistryManager;
import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.gui.activity.MainMenuActivity;
import com.dorvonix.model.DorvonixDevice;
import com.dorvonix.util.TUtils;

/**
 * Base screen handling runtime permission requests, the device-name toolbar and lifecycle
 * registrations with DorvonixApplication.
 */
@SuppressLint({"Registered"})
public class BaseActivity extends BaseUiActivity implements BaseUi, ComponentCallbacks2 {
    private final static String DEVICES_DIALOG_TAG = "devices_dialog_tag";

    // Listener and code of the last system permission request; set when checkPermission asks the
    // system and cleared when it finds every permission already granted.
    private OnPermissionListener mPermissionListener = null;
    private Integer mRequestCode = null;

    // Called by the echo listener with the current device; the default only refreshes the toolbar
    // name, and subclasses can override it.
    protected void onDeviceChanged(DorvonixDevice dorvonixDevice) {
        updateDevicesToolbar(dorvonixDevice);
    }

    // Kept in a field so the same instance is passed to addEchoListener and removeEchoListener; it
    // reads the device from DeviceManager each time it fires.
    private DorvonixApplication.DeviceEchoListener deviceEchoListener = () -> onDeviceChanged(DeviceManager.getInstance().getDorvonixDevice(this.getApplicationContext()));

    // Static, so shared by every instance; true from onStart to onStop of a MainMenuActivity.
    static boolean mainMenuVisible;

    // Calls pl.onPermissionGranted at once when nothing is missing, including for an empty array,
    // and onPermissionDenied at once for a remembered refusal; otherwise it starts a system
    // request and the answer arrives in onRequestPermissionsResult.
    public void checkPermission(Context ctx, @NonNull String[] permissions, int requestCode, OnPermissionListener pl) {
        boolean denied = false;
        boolean has = true;

        // only the first permission not yet granted decides the outcome
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(ctx, p) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            // A refusal counts as final when the system would show no rationale and the registry
            // holds K_PERMISSION_ plus the permission as true. For example,
            // android.permission.CAMERA missing, rationale false and
            // K_PERMISSION_android.permission.CAMERA true gives denied and no dialog.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, p) && RegistryManager.getInstance().getRegistryValue(ctx, "K_PERMISSION_" + p, false)) {
                denied = true;
            } else {
                has = false;
            }
            break;
        }

        if (denied) {
            pl.onPermissionDenied();
        } else if (!has) {
            mPermissionListener = pl;
            mRequestCode = requestCode;
            // Requests the whole array, including permissions that are already granted.
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        } else {
            mPermissionListener = null;
            mRequestCode = null;
            pl.onPermissionGranted();
        }
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity, so callers through BaseUi hold
        // a context that outlives this screen.
        return this.getApplicationContext();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports ActivityType.ND as the current activity on every creation, including for
        // subclasses that call super.
        DorvonixApplication.getInstance().currentActivity(ActivityType.ND);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        DorvonixApplication.getInstance().triggerGarbageCollection();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the add in onResume, so device changes reach only the screen in the foreground.
        DorvonixApplication.getInstance().removeEchoListener(deviceEchoListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with another request code are ignored, as are all results when no request was
        // recorded.
        if (mRequestCode != null && requestCode == mRequestCode) {
            // TUtils.isPermissionGranted judges the whole grant array; if no listener is stored,
            // neither outcome is acted on.
            if (TUtils.isPermissionGranted(grantResults)) {
                if (mPermissionListener != null) {
                    mPermissionListener.onPermissionGranted();
                }
            } else {
                if (mPermissionListener != null) {
                    for (int i = 0, len = permissions.length; i < len; i++) {
                        String p = permissions[i];
                        // Marks every permission in the request as refused, even ones granted in
                        // this round, so the next checkPermission can deny without a dialog once
                        // no rationale is shown.
                        RegistryManager.getInstance().setRegistryValue(getContext(), "K_PERMISSION_" + p, true);
                    }

                    mPermissionListener.onPermissionDenied();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DorvonixApplication.getInstance().addEchoListener(deviceEchoListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only a MainMenuActivity toggles the static flag; other screens leave it alone.
        if (this instanceof MainMenuActivity) {
            mainMenuVisible = true;
        }
        // Registration lasts only while the screen is started; onStop undoes both calls.
        DorvonixApplication.getInstance().registerToForceUpdate(this);
        DorvonixApplication.getInstance().registerToNotificationAlert(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this instanceof MainMenuActivity) {
            mainMenuVisible = false;
        }
        DorvonixApplication.getInstance().unregisterToForceUpdate(this);
        DorvonixApplication.getInstance().unregisterToNotificationAlert(this);
    }

    /**
     * Sets visible the main menu toolbar
     */
    public void showClassicToolbar() {
        // Posted to the UI thread so callers on any thread can use it; shows the image stripe and
        // hides the devices, mapping and title parts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View toolbar = findViewById(R.id.toolBarLayout);
                if (toolbar != null) {
                    View imageStripe = toolbar.findViewById(R.id.imageStripe);
                    View devicesToolbarText = toolbar.findViewById(R.id.devicesToolbarText);
                    View devicesToolbarContainer = toolbar.findViewById(R.id.devicesContainer);
                    View mappingToolbarContainer = toolbar.findViewById(R.id.mappingToolbarContainer);
                    if (imageStripe != null) {
                        imageStripe.setVisibility(View.VISIBLE);
                    }
                    if (devicesToolbarContainer != null) {
                        devicesToolbarContainer.setVisibility(View.GONE);
                    }
                    if (mappingToolbarContainer != null) {
                        mappingToolbarContainer.setVisibility(View.GONE);
                    }
                    if (devicesToolbarText != null) {
                        devicesToolbarText.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Sets visible the devices toolbar
     */
    public void showDevicesToolbar() {
        // Posted to the UI thread; shows the devices container and hides the stripe, mapping and
        // title parts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View toolbar = findViewById(R.id.toolBarLayout);
                if (toolbar != null) {
                    View imageStripe = toolbar.findViewById(R.id.imageStripe);
                    View devicesToolbarContainer = toolbar.findViewById(R.id.devicesContainer);
                    View mappingToolbarContainer = toolbar.findViewById(R.id.mappingToolbarContainer);
                    View devicesToolbarText = toolbar.findViewById(R.id.devicesToolbarText);
                    if (imageStripe != null) {
                        imageStripe.setVisibility(View.GONE);
                    }
                    if (mappingToolbarContainer != null) {
                        mappingToolbarContainer.setVisibility(View.GONE);
                    }
                    if (devicesToolbarContainer != null) {
                        devicesToolbarContainer.setVisibility(View.VISIBLE);
                    }
                    if (devicesToolbarText != null) {
                        devicesToolbarText.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Sets visible the mapping toolbar
     */
    public void showMappingToolbar() {
        // Unlike the classic and devices variants, this changes views on the calling thread, so it
        // must be called on the UI thread.
        View toolbar = findViewById(R.id.toolBarLayout);
        if (toolbar != null) {
            View imageStripe = toolbar.findViewById(R.id.imageStripe);
            View devicesToolbarContainer = toolbar.findViewById(R.id.devicesContainer);
            View mappingToolbarContainer = toolbar.findViewById(R.id.mappingToolbarContainer);
            View devicesToolbarText = toolbar.findViewById(R.id.devicesToolbarText);
            if (imageStripe != null) {
                imageStripe.setVisibility(View.GONE);
            }
            if (devicesToolbarContainer != null) {
                devicesToolbarContainer.setVisibility(View.GONE);
            }
            if (mappingToolbarContainer != null) {
                mappingToolbarContainer.setVisibility(View.VISIBLE);
            }
            if (devicesToolbarText != null) {
                devicesToolbarText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets visible the title text toolbar
     */
    public void showTitleToolbar(String text) {
        // Also runs on the calling thread; the text goes into devicesToolbarText, which is the
        // only piece left visible.
        View toolbar = findViewById(R.id.toolBarLayout);
        if (toolbar != null) {
            View imageStripe = toolbar.findViewById(R.id.imageStripe);
            View devicesToolbarContainer = toolbar.findViewById(R.id.devicesContainer);
            View mappingToolbarContainer = toolbar.findViewById(R.id.mappingToolbarContainer);
            TextView devicesToolbarText = toolbar.findViewById(R.id.devicesToolbarText);
            if (imageStripe != null) {
                imageStripe.setVisibility(View.GONE);
            }
            if (mappingToolbarContainer != null) {
                mappingToolbarContainer.setVisibility(View.GONE);
            }
            if (devicesToolbarContainer != null) {
                devicesToolbarContainer.setVisibility(View.GONE);
            }
            if (devicesToolbarText != null) {
                devicesToolbarText.setText(text);
                devicesToolbarText.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateDevicesToolbar() {
        // Looks up the current device with the application context, then updates the name.
        updateDevicesToolbar(DeviceManager.getInstance().getDorvonixDevice(this.getContext()));
    }

    /**
     * Update the devices toolbar
     *
     * @param device device info
     */
    public void updateDevicesToolbar(DorvonixDevice device) {
        // A null device leaves the toolbar as it is; otherwise a group shows its group name and a
        // single device its device name.
        if (device != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View toolbar = findViewById(R.id.toolBarLayout);
                    if (toolbar != null) {
                        View deviceContainer = toolbar.findViewById(R.id.devicesContainer);
                        if (deviceContainer != null) {
                            TextView deviceName = deviceContainer.findViewById(R.id.deviceName);

                            if (deviceName != null) {
                                deviceName.setText(device.isGroup() ? device.getGroupName() : device.getDeviceName());
                            }
                        }
                    }
                }
            });
        }
    }

    // Receives the outcome of checkPermission, either straight away or later from
    // onRequestPermissionsResult after the system dialog.
    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
