package com.android.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public class NetworkUtils {

	public static final String TAG = "NetworkUtils";

	public static List<InetAddress> addRemainingAddresses(List<InetAddress> list, @Nullable String baseAddress) {
		if (list != null && !TextUtils.isEmpty(baseAddress)) {
			for (int i = 1; i <= 254; i++) {
				try {
					InetAddress adr = InetAddress.getByName(baseAddress + i);
					if (adr != null)
						list.add(adr);
				} catch (Throwable t) {
					Timber.tag(TAG).d("address null");
				}
			}
		}
		return list;
	}

	public static String cleanSSID(String ssid) {
		if (ssid != null) {
			// Removes every double quote, so "\"Home\"" becomes Home.
			ssid = ssid.replaceAll("\"", "");
		} else {
			ssid = null;
		}
		return ssid;
	}

	@Nullable
	private static InetAddress getBroadcast(InetAddress inetAddress) {
		InetAddress broadcast = null;
		try {
			NetworkInterface ni = NetworkInterface.getByInetAddress(inetAddress);
			List<InterfaceAddress> interfaceAddresses = ni.getInterfaceAddresses();
			for (InterfaceAddress ia : interfaceAddresses) {
				InetAddress bassbrod = ia.getBroadcast();
				if (bassbrod != null) {
					broadcast = bassbrod;
					Timber.tag(TAG).d("getBroadcast()=" + broadcast);
				}
			}
		} catch (Throwable tt) {
			broadcast = null;
		}
		return broadcast;
	}

	@Nullable
	public static InetAddress getBroadcastAddress(Context ctx) {
		InetAddress address = getIpAddress();
		InetAddress broadcast = getBroadcast(address);
		if (broadcast == null) {
			try {
				byte[] bytes = address.getAddress();
				bytes[(bytes.length - 1)] = -1;
				broadcast = InetAddress.getByAddress(bytes);
			} catch (Throwable t) {
				broadcast = getBroadcastAddressSecondary(ctx);
			}
		}
		return broadcast;
	}

	@Nullable
	private static InetAddress getBroadcastAddressSecondary(Context ctx) {
		InetAddress address = null;
		try {
			WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService("wifi");
			if (wifi != null) {
				DhcpInfo dhcp = wifi.getDhcpInfo();
				int ipAddress = dhcp.ipAddress;
				int netmask = dhcp.netmask;

				// network part of the address with all host bits set
				int broadcast = ipAddress & netmask | ~netmask;

				byte[] quads = new byte[4];
				for (int k = 0; k < 4; k++)
					quads[k] = ((byte) (broadcast >> k * 8));
				address = InetAddress.getByAddress(quads);
			}
		} catch (Throwable localThrowable) {
			address = null;
		}
		return address;
	}

	public static List<InetAddress> getBroadcastAddresses(Context ctx) {
		List<InetAddress> retval = new LinkedList<>();

		try {
			InetAddress addr1 = getBroadcastAddress(ctx);
			InetAddress addr = getIpAddress();

			if (addr1 != null)
				retval.add(addr1);

			InetAddress addr2 = getFallbackBroadcastAddress();
			if (addr2 != null)
				retval.add(addr2);
			String ipsubstr = null;
			if (addr != null)
				ipsubstr = addr.getHostAddress();
			else if (addr1 != null)
				ipsubstr = addr1.getHostAddress();
			if (!TextUtils.isEmpty(ipsubstr)) {
				ipsubstr = ipsubstr.substring(0,
						ipsubstr.lastIndexOf(ipsubstr.substring(ipsubstr.lastIndexOf(".") + 1)));
				// A null addr gives prefix 0 here, so the DHCP netmask check decides.
				if (getPrefixLenght(addr) == 24) {
					retval = addRemainingAddresses(retval, ipsubstr);
				} else {
					WifiManager wifi = (WifiManager) ctx.getSystemService("wifi");
					if (wifi != null) {
						try {
							DhcpInfo dhcp = wifi.getDhcpInfo();
							addr1 = toInetAddress(dhcp.netmask);
							if (addr1 != null) {
								String ip = addr1.getHostAddress();
								if ((!TextUtils.isEmpty(ip)) && (ip.equalsIgnoreCase("255.255.255.0")))
									retval = addRemainingAddresses(retval, ipsubstr);
							}
						} catch (Throwable t) {
							Timber.tag(TAG).d(new Exception(t.getMessage(), t), "getDhcpError");
						}
					}
				}
			}
		} catch (Throwable t) {
			Timber.tag(TAG).d(new Exception(t.getMessage(), t), "getBroadcastError");
		}

		return retval;
	}

	@Nullable
	public static InetAddress getFallbackBroadcastAddress() {
		InetAddress result;
		try {
			result = InetAddress.getByName("255.255.255.255");
		} catch (Throwable t) {
			result = null;
			Timber.tag(TAG).d(new Exception(t.getMessage(), t));
		}
		return result;
	}

	/**
	 * Returns the last non-loopback address without a colon on an interface whose display name
	 * contains wlan0, eth0 or ap0, or null when none matches.
	 */
	public static InetAddress getIpAddress() {
		InetAddress inetAddress = null;
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress tmp = enumIpAddr.nextElement();
					String name = intf.getDisplayName();

					if ((tmp != null) && (!tmp.isLoopbackAddress()) && ((name.contains("wlan0"))
							|| (name.contains("eth0")) || (name.contains("ap0")))) {
						// toString gives the "host/address" form, and the colon test drops IPv6
						// addresses.
						String ipaddress = tmp.toString();
						if (!ipaddress.equalsIgnoreCase("null")) {
							if (!ipaddress.contains(":")) {
								inetAddress = tmp;
							}
						}
					}
				}
			}
		} catch (Throwable tt) {
			// keep the last address found before the failure
		}
		return inetAddress;
	}

	/**
	 * Reports the last prefix length on the interface that is positive and not 10 or 128, or 0 if
	 * none qualifies or the lookup throws.
	 */
	private static short getPrefixLenght(InetAddress inetAddress) {
		short lenght = 0;
		try {
			NetworkInterface ni = NetworkInterface.getByInetAddress(inetAddress);
			List<InterfaceAddress> interfaceAddresses = ni.getInterfaceAddresses();
			for (InterfaceAddress ia : interfaceAddresses) {
				short prf = ia.getNetworkPrefixLength();

				if ((prf > 0) && (prf != 10) && (prf != 128))
					lenght = prf;
				Timber.tag(TAG).d("prefix lenght=" + lenght);
			}
		} catch (Throwable tt) {
			lenght = 0;
		}
		return lenght;
	}

	@Deprecated
	public static void setMobileDataEnabled(Context context, boolean enabled) {
		// Reaches the manager's private mService object by reflection and invokes its
		// setMobileDataEnabled(boolean); failures are ignored, so the caller cannot tell whether
		// anything changed.
		try {
			ConnectivityManager conman = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class<?> conmanClass = Class.forName(conman.getClass().getName());
			Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			Object iConnectivityManager = iConnectivityManagerField
					.get(conman);
			Class<?> iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
		} catch (Throwable t) {
			// no op
		}
	}

	/**
	 * Low byte first: 0x00FFFFFF gives 255, 255, 255, 0, matching how getBroadcastAddresses reads
	 * the DHCP netmask.
	 */
	public static byte[] toIPByteArray(int integer) {
		return new byte[]{(byte) integer, (byte) (integer >>> 8), (byte) (integer >>> 16),
				(byte) (integer >>> 24)};
	}

	public static InetAddress toInetAddress(int addr) {
		InetAddress inetAddress;
		try {
			inetAddress = InetAddress.getByAddress(toIPByteArray(addr));
		} catch (Throwable t) {
			inetAddress = null;
		}
		return inetAddress;
	}
}
