/*
 * Stand-in for the Espressif BluFi library's BlufiClient (blufi.espressif): a BluFi device on the
 * other end of a BLE link, answering through the callbacks as a device would (security
 * negotiated, Wi-Fi scan, configuration and status, custom data, version). The device is the new
 * light of the device stand-in that answers over Bluetooth under this device's name: it lists the
 * LAN's networks and joins the one it is given when the password is right. Called members only.
 */
package blufi.espressif;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import blufi.espressif.params.BlufiConfigureParams;
import blufi.espressif.params.BlufiParameter;
import blufi.espressif.response.BlufiScanResult;
import blufi.espressif.response.BlufiStatusResponse;
import blufi.espressif.response.BlufiVersionResponse;
import standin.device.DeviceStandIn;
import standin.device.LedDevice;

public class BlufiClient {
    /** BT firmware version the device reports in the first byte of its custom-data answer. */
    public static final byte DEVICE_BT_FIRMWARE_VERSION = 4;
    /** How long the device takes to answer over the link (ms of the app's clock). */
    private static final long ANSWER_MS = 200;

    private final Context context;
    private final BluetoothDevice device;
    private BluetoothGattCallback gattCallback;
    private BlufiCallback blufiCallback;
    private Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private boolean connected;
    private int opMode;
    private String staSsid;
    private String softApSsid;
    private boolean staConnected;

    public BlufiClient(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    /**
     * Ignored in this stub, as are the three setters that follow, while the library applies these
     * settings to its logging and its GATT link.
     */
    public void printDebugLog(boolean print) {
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        gattCallback = callback;
    }

    public void setBlufiCallback(BlufiCallback callback) {
        blufiCallback = callback;
    }

    public void setGattWriteTimeout(long timeout) {
    }

    public void setTotalTimeTryDiscovering(int times) {
    }

    public void setPostPackageLengthLimit(int limit) {
    }

    public void connect() {
        connect(new Handler(Looper.getMainLooper()));
    }

    /**
     * No real BluFi link is made: success is reported as soon as connectGatt returns, and the
     * BluFi service is built locally and handed to onGattPrepared 200 ms later, with no service
     * discovery on the device.
     */
    public void connect(Handler handler) {
        this.handler = handler;
        handler.post(() -> {
            gatt = device.connectGatt(context, false, gattCallback == null ? new BluetoothGattCallback() { } : gattCallback);
            connected = true;
            if (gattCallback != null) {
                gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            }
        });
        // its services are found a while after the link is up
        answer(() -> {
            BluetoothGattService service = new BluetoothGattService(BlufiParameter.UUID_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BlufiParameter.UUID_WRITE_CHARACTERISTIC,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            service.addCharacteristic(write);
            service.addCharacteristic(notify);
            if (blufiCallback != null) blufiCallback.onGattPrepared(this, gatt, service, write, notify);
        });
    }

    /** True once the link is down and not coming back. */
    public boolean realDisconnected() {
        return !connected;
    }

    public void negotiateSecurity() {
        // Always reports success after 200 ms without any key exchange, unlike the library, which
        // negotiates a key with the device.
        answer(() -> {
            if (blufiCallback != null) blufiCallback.onNegotiateSecurityResult(this, BlufiCallback.STATUS_SUCCESS);
        });
    }

    public void configure(BlufiConfigureParams params) {
        opMode = params.getOpMode();
        if (params.getStaSSIDBytes() != null) staSsid = new String(params.getStaSSIDBytes());
        if (params.getSoftAPSSID() != null) softApSsid = params.getSoftAPSSID();
        LedDevice light = DeviceStandIn.overBluetooth(device.getName());
        if (opMode == 1 && light != null) staConnected = light.joinStation(staSsid, params.getStaPassword());
        answer(() -> {
            if (blufiCallback == null) return;
            blufiCallback.onPostConfigureParams(this, BlufiCallback.STATUS_SUCCESS);
            blufiCallback.onDeviceStatusResponse(this, BlufiCallback.STATUS_SUCCESS, status());
        });
    }

    public void requestDeviceStatus() {
        answer(() -> {
            if (blufiCallback != null) blufiCallback.onDeviceStatusResponse(this, BlufiCallback.STATUS_SUCCESS, status());
        });
    }

    public void requestDeviceWifiScan() {
        answer(() -> {
            if (blufiCallback == null) return;
            List<BlufiScanResult> results = new ArrayList<>();
            for (String ssid : DeviceStandIn.LAN.keySet()) results.add(new BlufiScanResult(ssid, -40 - 20 * results.size()));
            blufiCallback.onDeviceScanResult(this, BlufiCallback.STATUS_SUCCESS, results);
        });
    }

    public void requestDeviceVersion() {
        answer(() -> {
            // Always answers with the fixed version 1.3, whatever the device is.
            if (blufiCallback != null) blufiCallback.onDeviceVersionResponse(this, BlufiCallback.STATUS_SUCCESS, new BlufiVersionResponse(1, 3));
        });
    }

    public void postCustomData(byte[] data) {
        byte[] sent = data == null ? new byte[0] : Arrays.copyOf(data, data.length);
        answer(() -> {
            if (blufiCallback == null) return;
            blufiCallback.onPostCustomDataResult(this, BlufiCallback.STATUS_SUCCESS, sent);
            // Echoes back the data as it was sent, then answers with a single byte, the firmware
            // version, whatever was posted.
            blufiCallback.onReceiveCustomData(this, BlufiCallback.STATUS_SUCCESS, new byte[]{DEVICE_BT_FIRMWARE_VERSION});
        });
    }

    public void requestCloseConnection() {
        close();
    }

    /**
     * Only a disconnection callback is posted; the GATT handle is never closed, unlike in the
     * library.
     */
    public void close() {
        if (!connected) return;
        connected = false;
        BluetoothGatt g = gatt;
        answer(() -> {
            if (gattCallback != null) gattCallback.onConnectionStateChange(g, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        });
    }

    private void answer(Runnable r) {
        handler.postDelayed(r, ANSWER_MS);
    }

    private BlufiStatusResponse status() {
        return new BlufiStatusResponse(opMode, staConnected, staSsid, softApSsid);
    }
}
