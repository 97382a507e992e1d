/*
 * Stand-in for the Espressif BluFi library's BlufiScanResult (blufi.espressif.response): one
 * Wi-Fi network a BluFi device found.
 */
package blufi.espressif.response;

public class BlufiScanResult {
    private final String ssid;
    private final int rssi;

    public BlufiScanResult(String ssid, int rssi) {
        this.ssid = ssid;
        this.rssi = rssi;
    }

    public String getSsid() { return ssid; }
    public int getRssi() { return rssi; }

    @Override
    public String toString() {
        return "ssid: " + ssid + ", rssi: " + rssi;
    }
}
