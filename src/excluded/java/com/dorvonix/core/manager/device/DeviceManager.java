/*
 * Reads and updates stored data for the selected device. It delegates the device list and
 * selection to DevicesManager and key-value storage to RegistryManager. getDorvonixDevice is the
 * central lookup behind the hosts, LED colour space, LED count and layout path getters, and it
 * drops the legacy selection key as it goes. Firmware versions live on the stored device record.
 * An older per-uuid registry value is copied over by migrateFirmwareVersion and then removed.
 * Layout prefixes fall back to "2d" and colour-space prefixes to "rgb".
 */
package com.dorvonix.core.manager.device;

import android.content.Context;
import android.text.TextUtils;

import com.dorvonix.DorvonixApplication;
import com.dorvonix.core.manager.RegistryManager;
import com.dorvonix.extension.MappingUtils;
import com.dorvonix.extension.DorvonixDeviceUtils;
import com.dorvonix.model.Led;
import com.dorvonix.model.DorvonixDevice;

public class DeviceManager {

    // OLD PREF KEYS
    private static final String K_DORVONIX_DEVICE = "K_DORVONIX_DEVICE_V2";
    private static final String K_LEDS = "K_LEDS";
    private static final String K_HOSTS = "K_HOSTS";
    private static final String K_LAYOUT = "K_LAYOUT";
    /**
     * Used as a suffix after a device uuid. For example, uuid "u1" gives the key
     * "u1K_FIRMWARE_VERSION".
     */
    private static final String K_FIRMWARE_VERSION = "K_FIRMWARE_VERSION";

    private static DeviceManager deviceManager;

    public static DeviceManager getInstance() {
        if (deviceManager == null) {
            deviceManager = new DeviceManager();
        }
        return deviceManager;
    }

    /**
     * K_DORVONIX_DEVICE is not removed here. getDorvonixDevice reads that value as a fallback
     * selection before dropping it.
     */
    public void cleanOldKeys(Context context) {

        RegistryManager.getInstance().removeKey(context, K_LEDS);
        RegistryManager.getInstance().removeKey(context, K_HOSTS);
        RegistryManager.getInstance().removeKey(context, K_LAYOUT);
        RegistryManager.getInstance().removeKey(context, "firstSeen");
    }

    public void deleteDeviceData(Context context, DorvonixDevice device) {
        // Removes every key stored under the device's BSSID, not under its uuid.
        RegistryManager.getInstance().removeDeviceKeys(context, device.getDeviceBssid());
    }

    public String getFirmwareVersion(Context context, String uuid) {
        // memory verify
        DevicesManager.getInstance().restoreDeviceList(context);
        final DorvonixDevice config = DevicesManager.getInstance().getStoredDevice(uuid);
        return (config != null ? config.getFirmwareVersion() : "");
    }

    public String getFirmwareVersionFallback(Context context, String uuid) {
        return (RegistryManager.getInstance().getRegistryValue(context, uuid + K_FIRMWARE_VERSION));
    }

    /**
     * The hosts string is split on ";". "a;b" gives ["a","b"]. An empty string gives an empty
     * array. Any split of one or fewer pieces is replaced by the whole string, so "a;" ends as
     * ["a;"] because the trailing empty piece is dropped.
     */
    public String[] getHostsAddressList(Context context) {

        String[] list = new String[0];

        DorvonixDevice device = getDorvonixDevice(context);
        String hostsUrl = DorvonixDeviceUtils.getHosts(device);

        if (hostsUrl.length() > 0) {
            list = hostsUrl.split(";");

            if (list.length <= 1) {
                list = new String[]{hostsUrl};
            }
        }

        return list;
    }

    public Led.LedColorSpace getLedColorSpace(Context context) {
        DorvonixDevice device = getDorvonixDevice(context);
        return DorvonixDeviceUtils.getLedColorSpace(device);
    }

    /**
     * Returns 0 when no device is selected.
     */
    public int getNumberOfLeds(Context context) {

        int quantity = 0;

        final DorvonixDevice device = getDorvonixDevice(context);

        if (device != null) {
            quantity = device.getNumberOfLeds();
        }

        return quantity;
    }

    /**
     * Returns null when nothing is selected. Otherwise it builds the path from the selected
     * device, which may be its group.
     */
    public String getPositionLedLayout(Context context) {
        DorvonixDevice dorvonixDevice = getInstance().getDorvonixDevice(context);
        if (dorvonixDevice != null) {
            return getPositionLedLayout(context, dorvonixDevice);
        }
        return null;
    }

    /**
     * Falls back to "2d" for a null device. Otherwise the result comes from the device's layout
     * source.
     */
    public String getPrefixLayoutPrecompiledEffect(Context context, DorvonixDevice device) {
        String result = "2d";

        if (device != null) {
            result = getPrefixLayoutPrecompiledEffect(context, device.getUuid());
        }

        return result;
    }

    /**
     * Uses the application context, so it needs no caller context. RGBW, RBW and AWW map to their
     * lowercase names, and every other colour space gives "rgb".
     */
    public String getPrefixLedColorSpacePrecompiledEffect() {
        Led.LedColorSpace colorSpace = getLedColorSpace(DorvonixApplication.getInstance().getApplicationContext());

        switch (colorSpace) {
            case RGBW:
                return "rgbw";
            case RBW:
                return "rbw";
            case AWW:
                return "aww";
        }

        return "rgb";
    }

    /**
     * The selection comes from the in-memory selected device. Failing that, it comes from the
     * legacy JSON under K_DORVONIX_DEVICE, which is then stored as the selection. A device that
     * belongs to a group is replaced by its group. Any failure, including no device at all,
     * returns null.
     */
    public DorvonixDevice getDorvonixDevice(Context context) {
        try {
            DorvonixDevice selectedDevice = DevicesManager.getInstance().getSelectedDevice(context);
            if (selectedDevice == null) {

                String selectedDeviceString = RegistryManager.getInstance().getRegistryValue(context, K_DORVONIX_DEVICE);
                selectedDevice = MappingUtils.parseJson(selectedDeviceString, DorvonixDevice.class);

                // The legacy JSON is promoted to the current selection, so later calls take the
                // in-memory path.
                DevicesManager.getInstance().setDeviceSelected(context, selectedDevice);
            }

            // Runs on every call once a selection is resolved, so the legacy key is gone after the
            // first successful lookup.
            removeOldSelectedKey(context);

            // Only a non-group device that belongs to a group is swapped. If no group is found,
            // the device itself is returned.
            if (!selectedDevice.isGroup() &&
                    DevicesManager.getInstance().checkIsPresentInGroup
                            (context, selectedDevice)) {

                DorvonixDevice groupForDevice = DevicesManager.getInstance().getGroupForDevice(null,
                        context, selectedDevice);
                if (groupForDevice != null) {
                    selectedDevice = groupForDevice;
                }
            }

            return selectedDevice;
        } catch (Throwable ignore) {
        }
        return null;
    }

    public boolean isDeviceSelected(Context context) {
        return getDorvonixDevice(context) != null;
    }

    public boolean isRBW(Context context) {
        return getLedColorSpace(context) == Led.LedColorSpace.RBW;
    }

    /**
     * Removes the per-uuid fallback key only when it is present.
     */
    private void removeFallbackKey(Context context, String uuid) {
        if (RegistryManager.getInstance().containsKey(context, uuid + K_FIRMWARE_VERSION)) {
            RegistryManager.getInstance().removeKey(context, uuid + K_FIRMWARE_VERSION);
        }
    }

    private void removeOldSelectedKey(Context context) {
        String selectedDeviceString = RegistryManager.getInstance().getRegistryValue
                (context, K_DORVONIX_DEVICE);

        if (selectedDeviceString != null && !selectedDeviceString.isEmpty()) {
            RegistryManager.getInstance().removeKey(context, K_DORVONIX_DEVICE);
        }
    }

    /**
     * The fallback value is copied only when the record has no version. The key is removed in both
     * cases. For example, uuid "u1" with version "" copies the value of "u1K_FIRMWARE_VERSION"
     * onto the record, then deletes that key.
     */
    public void migrateFirmwareVersion(Context context, String uuid, String firmwareVersion) {
        if (firmwareVersion == null || firmwareVersion.isEmpty()) {
            String fallbackFirmware = getFirmwareVersionFallback(context, uuid);
            setFirmwareVersion(context, uuid, fallbackFirmware);
        }
        removeFallbackKey(context, uuid);
    }

    /**
     * Nothing happens when the uuid is not among the stored devices. addDevice saves the updated
     * record back.
     */
    public void setFirmwareVersion(Context context, String uuid, String firmwareVersion) {
        // memory verify
        DevicesManager.getInstance().restoreDeviceList(context);
        final DorvonixDevice config = DevicesManager.getInstance().getStoredDevice(uuid);
        if (config != null) {
            config.setFirmwareVersion(firmwareVersion);
            DevicesManager.getInstance().addDevice(context, config);
        }
    }

    /**
     * Finds the record from the device object rather than a uuid, then saves it with the new
     * firmware value.
     */
    public void setFirmwareVersion(Context context, DorvonixDevice dorvonixDevice,
                                   String firmware) {
        DorvonixDevice config = DevicesManager.getInstance().getStoredDevice
                (context, dorvonixDevice, true);

        if (config != null) {
            config.setFirmwareVersion(firmware);
            DevicesManager.getInstance().addDevice(context, config);
        }
    }

    /**
     * Any exception from changing the selection is swallowed.
     */
    public void setDorvonixDevice(Context context, DorvonixDevice device) {
        try {
            DevicesManager.getInstance().setDeviceSelected(context, device);
        } catch (Exception ignored) {
        }
    }


    /**
     * A null or empty layout source gives "2d".
     */
    public String getPrefixLayoutPrecompiledEffect(Context context, String deviceUUID) {
        String prefix = DevicesManager.getInstance().getLayoutSource(context, deviceUUID);

        if (TextUtils.isEmpty(prefix)) {
            prefix = "2d";
        }

        return prefix;
    }


    /**
     * For example, prefix "3d" and 50 LEDs give "layouts/3d-layout-50.json". The device must be
     * non-null.
     */
    public String getPositionLedLayout(Context context, DorvonixDevice device) {
        String prefix = getPrefixLayoutPrecompiledEffect(context, device.getUuid());
        String postfix = "-layout-" + device.getNumberOfLeds() + ".json";
        return "layouts/" + prefix + postfix;
    }
}
