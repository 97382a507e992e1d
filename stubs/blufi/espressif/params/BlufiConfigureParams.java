/*
 * Stand-in for the Espressif BluFi library's BlufiConfigureParams (blufi.espressif.params): the
 * Wi-Fi settings sent to a BluFi device (station or soft-AP). Called members only.
 */
package blufi.espressif.params;

/**
 * Holds the Wi-Fi settings sent to a BluFi device as plain fields, each set and read through its
 * own setter and getter, with no checks.
 */
public class BlufiConfigureParams {
    private int opMode;
    private byte[] staSSIDBytes;
    private String staPassword;
    private int softAPSecurity;
    private String softAPSSID;
    private String softAPPassword;
    private int softAPMaxConnection;

    public int getOpMode() { return opMode; }
    public void setOpMode(int opMode) { this.opMode = opMode; }
    public byte[] getStaSSIDBytes() { return staSSIDBytes; }
    public void setStaSSIDBytes(byte[] staSSIDBytes) { this.staSSIDBytes = staSSIDBytes; }
    public String getStaPassword() { return staPassword; }
    public void setStaPassword(String staPassword) { this.staPassword = staPassword; }
    public int getSoftAPSecurity() { return softAPSecurity; }
    public void setSoftAPSecurity(int softAPSecurity) { this.softAPSecurity = softAPSecurity; }
    public String getSoftAPSSID() { return softAPSSID; }
    public void setSoftAPSSID(String softAPSSID) { this.softAPSSID = softAPSSID; }
    public String getSoftAPPassword() { return softAPPassword; }
    public void setSoftAPPAssword(String softAPPassword) { this.softAPPassword = softAPPassword; }
    public int getSoftAPMaxConnection() { return softAPMaxConnection; }
    public void setSoftAPMaxConnection(int softAPMaxConnection) { this.softAPMaxConnection = softAPMaxConnection; }
}
