/*
 * Works out the device's IPv4 address and the broadcast and host addresses of its local network.
 * It mostly reads network interfaces and falls back to Wi-Fi DHCP data where that fails.
 * getBroadcastAddresses drives the main path: it calls getIpAddress and getBroadcastAddress and
 * adds the limited broadcast address. When getPrefixLenght or the DHCP netmask shows a /24
 * network, it also passes the IP with its last octet cut off to addRemainingAddresses. Most
 * failures are caught and become null, a partial list or a log line; SSID cleanup, int-to-address
 * conversion and a reflective mobile-data toggle sit alongside.
 */
package com.dorvonix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.dorvonix.DorvonixApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class NetworkUtils {
    public static final String BSSID_ZERO = "00:00:00:00:00:00";

    public static List<InetAddress> addRemainingAddresses(List<InetAddress> addresses, String networkSegment) {
        if (addresses != null && !TextUtils.isEmpty(networkSegment)) {
            for (int i = 1; i <= 254; i++) {
                try {
                    InetAddress address = InetAddress.getByName(networkSegment + i);
                    if (address != null) {
                        addresses.add(address);
                    }
                }catch (Throwable e){
                    // An address that fails to resolve is logged and skipped, so the loop still
                    // covers the rest of the range.
                    TLog.log(null, "address null");
                }
            }
        }
        return addresses;
    }

    /**
     * Removes every double quote, so a quoted name such as "Home" becomes Home; null stays null.
     */
    public static String cleanSSID(String ssid) {
        if (ssid != null) {
            return ssid.replaceAll("\"", "");
        }
        return null;
    }

    /**
     * Asks the interface that owns the address for its broadcast addresses and keeps the last
     * non-null one. A null address, or one with no matching interface, throws inside the try, so
     * the result is null.
     */
    private static InetAddress getBroadcast(InetAddress inetAddress) {
        InetAddress inetAddressBroadcast = null;
        try {
            List<InterfaceAddress> list = NetworkInterface.getByInetAddress(inetAddress).getInterfaceAddresses();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                InetAddress inetAddressCurrent = ((InterfaceAddress) it.next()).getBroadcast();
                if (inetAddressCurrent != null) {
                    TLog.log(null, "getBroadcast()=" + inetAddressCurrent);
                    inetAddressBroadcast = inetAddressCurrent;
                }
            }

            return inetAddressBroadcast;
        } catch (Throwable th) {
            return null;
        }
    }

    public static InetAddress getBroadcastAddress() {
        InetAddress inetAddress = getIpAddress();
        InetAddress broadcast = getBroadcast(inetAddress);
        if (broadcast == null) {
            try {
                byte[] broadcastBytes = inetAddress.getAddress();
                broadcastBytes[broadcastBytes.length - 1] = -1;
                broadcast = InetAddress.getByAddress(broadcastBytes);
            } catch (Throwable th) {
                return getBroadcastAddressSecondary();
            }
        }
        return broadcast;
    }

    /**
     * Builds the broadcast from DHCP data: ipAddress & netmask keeps the network bits, and OR-ing
     * ~netmask sets every host bit. Returns null if the Wi-Fi service is missing or anything
     * throws, including a null DhcpInfo.
     */
    private static InetAddress getBroadcastAddressSecondary() {
        try{
            WifiManager wifi = (WifiManager) DorvonixApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                DhcpInfo dhcp = wifi.getDhcpInfo();
                int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
                byte[] quads = new byte[4];
                // Bytes are taken lowest first, so with a netmask of 0x00FFFFFF the top byte of
                // ~netmask is 0xFF and lands in quads[3], the last octet.
                for (int k = 0; k < 4; k++) {
                    quads[k] = (byte) (broadcast >> (k * 8));
                }
                return InetAddress.getByAddress(quads);
            }
        }catch (Throwable e){

            return null;
        }
        return null;
    }
    public static List<InetAddress> getBroadcastAddresses() {
        List<InetAddress> result = new LinkedList<>();
        try {
            InetAddress inetAddressBroadcast = getBroadcastAddress();
            InetAddress inetAddressIp = getIpAddress();
            String networkSegment = null;

            if (inetAddressBroadcast != null) {
                result.add(inetAddressBroadcast);
            }

            InetAddress inetAddressFallback = getFallbackBroadcastAddress();
            if (inetAddressFallback != null) {
                result.add(inetAddressFallback);
            }

            // The segment comes from the device IP, or from the broadcast address when no IP was
            // found.
            if (inetAddressIp != null) {
                networkSegment = inetAddressIp.getHostAddress();
            } else if (inetAddressBroadcast != null) {
                networkSegment = inetAddressBroadcast.getHostAddress();
            }

            if (!TextUtils.isEmpty(networkSegment)) {
                // Strip the last octet, keeping the trailing dot
                String lastIp = networkSegment.substring(networkSegment.lastIndexOf(".") + 1);
                networkSegment = networkSegment.substring(0, networkSegment.lastIndexOf(lastIp));

                // A null IP makes getPrefixLenght return 0, which sends control to the DHCP
                // netmask check.
                short prefixLenght = getPrefixLenght(inetAddressIp);

                if (prefixLenght == 24) {
                    return addRemainingAddresses(result, networkSegment);

                } else {
                    WifiManager wifiManager = (WifiManager) DorvonixApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null) {
                        try {
                            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                            InetAddress netmaskAddress = toInetAddress(dhcpInfo.netmask);
                            if (netmaskAddress != null) {
                                String hostAddress = netmaskAddress.getHostAddress();
                                if (!TextUtils.isEmpty(hostAddress)) {
                                    if (hostAddress.equalsIgnoreCase("255.255.255.0")) {
                                        return addRemainingAddresses(result, networkSegment);
                                    }

                                }
                            }
                        } catch (Throwable th) {
                            // A DHCP error is logged and ends the scan with the broadcast entries
                            // already added.
                            TLog.log(null, "getDhcpError", new Exception(th.getMessage(), th));
                            return result;
                        }
                    }
                }

            }

            return result;
        } catch (Throwable th2) {
            TLog.log(null, "getBroadcastError", new Exception(th2.getMessage(), th2));
            return result;
        }
    }

    @Nullable
    public static InetAddress getFallbackBroadcastAddress() {
        try {
            // The limited broadcast address is a numeric literal, so no name lookup happens.
            return InetAddress.getByName("255.255.255.255");
        } catch (Throwable th) {
            TLog.log(null, "Error ", new Exception(th.getMessage(), th));
            return null;
        }
    }

    /**
     * Scans every interface whose display name contains wlan0, eth0 or ap0 and returns the last
     * non-loopback IPv4 address found, or null if none matches or enumeration throws.
     */
    public static InetAddress getIpAddress() {
        InetAddress finalAddress = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    String displayName = intf.getDisplayName();

                    if (inetAddress != null &&
                        !inetAddress.isLoopbackAddress() &&
                        (displayName.contains("wlan0") || displayName.contains("eth0") || displayName.contains("ap0"))) {

                        String ipAddress = inetAddress.toString();
                        // IPv6 addresses contain ':' in their text form, so this keeps only IPv4
                        // ones.
                        if (!(ipAddress.equalsIgnoreCase("null") || ipAddress.contains(":"))) {
                            finalAddress = inetAddress;
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return finalAddress;
    }

    /**
     * Returns the last prefix length on the address's interface that is not 0, 10 or 128, or 0
     * when none qualifies, the address is null or the lookup fails.
     */
    private static short getPrefixLenght(InetAddress inetAddress) {
        short prefixLenght = 0;
        try {
            List<InterfaceAddress> list = NetworkInterface.getByInetAddress(inetAddress).getInterfaceAddresses();
            for (InterfaceAddress interfaceAddress : list) {
                short currentLength = interfaceAddress.getNetworkPrefixLength();
                if (currentLength > 0 && currentLength != 10 && currentLength != 128) {
                    prefixLenght = currentLength;
                }
                TLog.log(null, "prefix lenght=" + ((int) prefixLenght));
            }

            return prefixLenght;
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Uses reflection to read the ConnectivityManager's private mService field and call its
     * setMobileDataEnabled(boolean) method; every failure, from a missing field to a refused call,
     * is swallowed and nothing reports whether it worked.
     */
    @Deprecated
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        try {
            final ConnectivityManager conman = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            final Class conmanClass = Class.forName(conman.getClass().getName());
            final Field connectivityManagerField = conmanClass
                    .getDeclaredField("mService");
            connectivityManagerField.setAccessible(true);
            final Object connectivityManager = connectivityManagerField
                    .get(conman);
            final Class connectivityManagerClass = Class
                    .forName(connectivityManager.getClass().getName());
            final Method setMobileDataEnabledMethod = connectivityManagerClass
                    .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);

            setMobileDataEnabledMethod.invoke(connectivityManager, enabled);
        } catch (Throwable e) {
        }
    }

    public static byte[] toIPByteArray(int netmaskInt) {
        return new byte[]{(byte) netmaskInt, (byte) (netmaskInt >>> 8), (byte) (netmaskInt >>> 16), (byte) (netmaskInt >>> 24)};
    }

    /**
     * Returns null instead of throwing if the bytes cannot form an address.
     */
    public static InetAddress toInetAddress(int netmaskInt) {
        try {
            return InetAddress.getByAddress(toIPByteArray(netmaskInt));
        } catch (Throwable e) {
            return null;
        }
    }
}
