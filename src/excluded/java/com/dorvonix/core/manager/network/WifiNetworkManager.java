/*
 * Wraps the platform WifiManager to read the current SSID and BSSID, scan, turn Wi-Fi on and join
 * a named open network. Whichever method runs first fetches the WifiManager from the application
 * context and caches it in mWifiManager for later calls. connectToWifi and scanWifiNetwork are
 * asynchronous. Each registers a BroadcastReceiver, triggers the platform action, and reports
 * through a callback once the receiver unregisters itself. Connecting is refused at once on
 * Android Q and later.
 */
package com.dorvonix.core.manager.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.dorvonix.util.NetworkUtils;

import java.util.List;

public class WifiNetworkManager {

    private static WifiNetworkManager wifiNetworkManager;
    private WifiManager mWifiManager;

    public static WifiNetworkManager getInstance() {
        if (wifiNetworkManager == null) {
            wifiNetworkManager = new WifiNetworkManager();
        }
        return wifiNetworkManager;
    }

    private void startScan(Context context) {
        if (mWifiManager == null) {
            mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (mWifiManager != null) {
            mWifiManager.startScan();
        }
    }

    /**
     * Steps: report success if the device is already on the SSID, turn Wi-Fi on, add an open entry
     * if none is saved, register a state receiver, then switch to the saved entry. Saved SSIDs
     * carry quotes, so the name Lamp is compared as "\"Lamp\"", ignoring case.
     */
    public void connectToWifi(final Context context, String ssid, final ConnectWifiResponse callback) {

        // not supported from Android Q (API 29) on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            callback.onError();
            return;
        }

        try {

            // A COMPLETED state that arrives as the first broadcast is not taken as success; at
            // least one earlier state must have been seen. Each receiver keeps its own copy of
            // this state.
            lastSupplicantState = null;

            // The match ignores case and succeeds without touching any saved entry.
            final String currentSSID = WifiNetworkManager.getInstance().getCurrentSSID(context);
            if (currentSSID != null && ssid != null && currentSSID.equalsIgnoreCase(ssid)) {
                callback.onSuccess();
                return;
            }

            if (mWifiManager == null) {
                mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }

            if (!isWifiEnabled(context)) {
                turnOnWifi(context);
            }

            // The loop does not break, so the last matching saved entry is kept.
            WifiConfiguration exist = null;
            if (mWifiManager.getConfiguredNetworks() != null) {
                try {
                    for (WifiConfiguration existingConfig : mWifiManager.getConfiguredNetworks()) {
                        if (existingConfig.SSID != null && existingConfig.SSID.equalsIgnoreCase("\"" + ssid + "\"")) {
                            exist = existingConfig;
                        }
                    }
                } catch (Exception e) {
                    // empty
                }
            }

            if (exist == null) {
                // Added with KeyMgmt.NONE, that is, as an open network with no key.
                WifiConfiguration wifiConfig = new WifiConfiguration();
                wifiConfig.SSID = "\"" + ssid + "\"";
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

                mWifiManager.addNetwork(wifiConfig);
            }

            // BroadcastReceiver; an authentication error (e.g. a secured network added as open)
            // ends the wait with onError
            BroadcastReceiver receiver = new BroadcastReceiver() {
                private SupplicantState lastSupplicantState = null;

                @Override
                public void onReceive(Context c, Intent intent) {
                    if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                        SupplicantState supl_state = (SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                        // The error extra is checked first. On error the receiver unregisters
                        // before the callback; on success it unregisters after.
                        if (intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_ERROR)) {
                            c.unregisterReceiver(this);
                            callback.onError();
                        } else if (supl_state == SupplicantState.COMPLETED && lastSupplicantState != null) {
                            callback.onSuccess();
                            c.unregisterReceiver(this);
                        } else {
                            lastSupplicantState = supl_state;
                        }
                    }
                }
            };
            // Registered before the switch below, so state changes caused by the switch are not
            // missed.
            context.registerReceiver(receiver, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));

            // Read again so that an entry added just above is included.
            List<WifiConfiguration> list = mWifiManager.getConfiguredNetworks();
            boolean switched = false;

            // connect to my new network
            if (list != null) {
                try {
                    for (WifiConfiguration i : list) {
                        if (i.SSID != null && i.SSID.equalsIgnoreCase("\"" + ssid + "\"")) {
                            mWifiManager.disconnect();
                            // Passing true makes the platform attempt this network and disable the
                            // others. The reconnect then starts the association.
                            mWifiManager.enableNetwork(i.networkId, true);
                            mWifiManager.reconnect();
                            switched = true;
                            break;
                        }
                    }
                } catch (Exception ex) {
                    // empty
                }
            }
            // No saved entry to switch to: nothing will complete, so the wait ends here
            if (!switched) {
                context.unregisterReceiver(receiver);
                callback.onError();
            }

        } catch (Throwable t) {
            // Any throwable along the way, including a missing WifiManager, is reported as
            // onError.
            callback.onError();
        }
    }

    SupplicantState lastSupplicantState = null;


    /**
     * Turns Wi-Fi on before reading the saved entries. Returns null when no WifiManager is
     * available.
     */
    public List<WifiConfiguration> getConfiguredNetworks(Context context) {
        if (mWifiManager == null) {
            mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (mWifiManager != null) {
            mWifiManager.setWifiEnabled(true);
            return mWifiManager.getConfiguredNetworks();
        }
        return null;
    }

    /**
     * Returns the BSSID of the saved entry whose status is CURRENT. It gives null for a null
     * context, Wi-Fi off, no such entry, or an exception.
     */
    public String getCurrentBSSID(Context context) {

        if (context == null) {
            return null;
        }

        if (mWifiManager == null) {
            mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {

            try {
                if (mWifiManager.getConfiguredNetworks() != null) {
                    for (WifiConfiguration wifiConfiguration : mWifiManager.getConfiguredNetworks()) {
                        if (wifiConfiguration.status == WifiConfiguration.Status.CURRENT) {
                            return wifiConfiguration.BSSID;
                        }
                    }
                }
            } catch (Exception ex) {
                // empty
            }
        }

        return null;
    }

    public String getCurrentSSID(Context context) {

        if (context == null) {
            return null;
        }

        if (mWifiManager == null) {
            mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {

            try {
                WifiInfo wifiInfo = mWifiManager.getConnectionInfo();

                if (wifiInfo != null) {
                    // The live connection info is tried first. The saved entry marked CURRENT is
                    // only a fallback when that gives an empty SSID or throws.
                    String ssid = NetworkUtils.cleanSSID(wifiInfo.getSSID());
                    if (!TextUtils.isEmpty(ssid)) {
                        return ssid;
                    }
                }
            } catch (Exception ex) {
                // empty
            }

            try {
                if (mWifiManager.getConfiguredNetworks() != null) {
                    for (WifiConfiguration wifiConfiguration : mWifiManager.getConfiguredNetworks()) {
                        if (wifiConfiguration.status == WifiConfiguration.Status.CURRENT) {
                            return NetworkUtils.cleanSSID(wifiConfiguration.SSID);
                        }
                    }
                }
            } catch (Exception ex) {
                // empty
            }

        }

        return null;
    }

    /**
     * Returns the last results the platform holds. It does not start a scan.
     */
    public List<ScanResult> getScanResult(Context context) {
        if (mWifiManager == null) {
            mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        if (mWifiManager != null) {
            return mWifiManager.getScanResults();
        }
        return null;
    }

    /**
     * Asks ConnectivityManager about the Wi-Fi network type and does not use the cached
     * WifiManager.
     */
    public boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    public boolean isWifiEnabled(Context context) {
        if (context == null) {
            return false;
        }

        if (mWifiManager == null) {
            mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        return mWifiManager.isWifiEnabled();
    }

    public void scanWifiNetwork(final Context context, final ScanWifiNetworkResponse callback) {

        if (context == null) {
            return;
        }

        if (mWifiManager == null) {
            mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        try {
            // Registered before the scan starts, so the results broadcast is caught. The first
            // results broadcast unregisters it, and a null callback is skipped.
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                        c.unregisterReceiver(this);
                        if (callback != null) {
                            callback.onSuccess(mWifiManager.getScanResults());
                        }
                    }
                }
            }, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        } catch (Exception ex) {

        }

        // A null context returned earlier, so in that case no scan runs and no callback fires.
        startScan(context);
    }

    public void turnOnWifi(Context context) {
        if (mWifiManager == null) {
            mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        if (mWifiManager != null) {
            // Only requests Wi-Fi on. Nothing waits for the state to change.
            mWifiManager.setWifiEnabled(true);
        }
    }

    public interface ScanWifiNetworkResponse {
        void onSuccess(List<ScanResult> networks);
    }

    public interface ConnectWifiResponse {
        void onSuccess();

        void onError();
    }
}
