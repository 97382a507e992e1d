/*
 * Stand-in for the Espressif BluFi library's BlufiStatusResponse (blufi.espressif.response): the
 * Wi-Fi state a BluFi device reports.
 */
package blufi.espressif.response;

/**
 * Holds a device's reported Wi-Fi state, fixed by the constructor; generateValidInfo writes it one
 * line a field, leaving out null SSIDs.
 */
public class BlufiStatusResponse {
    private final int opMode;
    private final boolean staConnected;
    private final String staSSID;
    private final String softAPSSID;

    public BlufiStatusResponse(int opMode, boolean staConnected, String staSSID, String softAPSSID) {
        this.opMode = opMode;
        this.staConnected = staConnected;
        this.staSSID = staSSID;
        this.softAPSSID = softAPSSID;
    }

    public int getOpMode() { return opMode; }
    public boolean isStaConnectWifi() { return staConnected; }
    public String getStaSSID() { return staSSID; }
    public String getSoftAPSSID() { return softAPSSID; }

    /** The fields that hold a value, one a line. */
    public String generateValidInfo() {
        StringBuilder sb = new StringBuilder("OpMode: ").append(opMode).append('\n');
        sb.append("Station connected: ").append(staConnected).append('\n');
        if (staSSID != null) sb.append("Station SSID: ").append(staSSID).append('\n');
        if (softAPSSID != null) sb.append("SoftAP SSID: ").append(softAPSSID).append('\n');
        return sb.toString();
    }

    @Override
    public String toString() {
        return "opMode: " + opMode + ", station connected: " + staConnected + ", ssid: " + staSSID;
    }
}
