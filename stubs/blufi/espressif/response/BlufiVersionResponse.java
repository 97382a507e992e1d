/*
 * Stand-in for the Espressif BluFi library's BlufiVersionResponse (blufi.espressif.response): the
 * BluFi protocol version of a device.
 */
package blufi.espressif.response;

public class BlufiVersionResponse {
    private final int major;
    private final int minor;

    public BlufiVersionResponse(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public String getVersionString() {
        return major + "." + minor;
    }
}
