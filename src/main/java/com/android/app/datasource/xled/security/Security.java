package com.android.app.datasource.xled.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Secrets shared between the app and a device, keyed by the device's MAC address (its BSSID).
 * <ul>
 * <li>Login: the app sends a random Base64 challenge; the device answers with
 * {@link #calculateChallange}, which the app computes too and compares ignoring case.</li>
 * <li>Wi-Fi credentials sent to the device in network/status: firmware before 2.4.25 takes a
 * plain SSID and a password in mode 0; newer firmware and music devices take both in mode 1.</li>
 * </ul>
 * A MAC is read the same whatever its case or separators ("AA:BB:.." and "aabb..").
 */
public class Security {

	/**
	 * Challenge response: HMAC-SHA256 of the challenge's bytes (the Base64 text decoded; text that
	 * is not Base64 is taken as it is), keyed with the MAC, as lowercase hex.
	 */
	public static String calculateChallange(String challenge, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(macKey(key), "HmacSHA256"));
			return toHex(mac.doFinal(challengeBytes(challenge)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Encrypted Wi-Fi password for the device whose MAC is key. Mode 0 (older firmware): the UTF-8
	 * bytes XOR the MAC's key stream; mode 1: AES-128/CBC with the key and IV taken from the MAC's
	 * key. Both as Base64 without line breaks; null in, null out.
	 */
	public static String calculateWifiPassword(String password, String key, int mode) {
		return encrypt(password, key, mode);
	}

	/**
	 * Encrypted SSID, same scheme as {@link #calculateWifiPassword}.
	 */
	public static String calculateWifiSsid(String ssid, String key, int mode) {
		return encrypt(ssid, key, mode);
	}

	private static String encrypt(String text, String key, int mode) {
		if (text == null) {
			return null;
		}
		byte[] k = sha256(macKey(key));
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		byte[] out;
		if (mode == 0) {
			out = new byte[data.length];
			for (int i = 0; i < data.length; i++) {
				out[i] = (byte) (data[i] ^ k[i % k.length]);
			}
		} else {
			try {
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, 0, 16, "AES"), new IvParameterSpec(k, 16, 16));
				out = cipher.doFinal(data);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return Base64.getEncoder().encodeToString(out);
	}

	/** The MAC's hex digits, lowercase, without separators, as bytes of text. */
	private static byte[] macKey(String key) {
		String k = key == null ? "" : key.replaceAll("[^0-9A-Fa-f]", "").toLowerCase(Locale.ROOT);
		if (k.isEmpty() && key != null) {
			k = key;
		}
		return k.getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] challengeBytes(String challenge) {
		try {
			return Base64.getDecoder().decode(challenge);
		} catch (IllegalArgumentException e) {
			return challenge.getBytes(StandardCharsets.UTF_8);
		}
	}

	private static byte[] sha256(byte[] data) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format(Locale.ROOT, "%02x", b));
		}
		return sb.toString();
	}
}
