/*
 * Holds four static maps keyed by method name or request id; the methods shown leave them
 * untouched, print, clear and stop do nothing, and start always returns 0.
 */
package com.dorvonix.util;

import java.util.HashMap;

public class Timing {
	private static HashMap<String, Long> timeMethod = new HashMap<String, Long>();
	private static HashMap<String, Integer> callMethod = new HashMap<String, Integer>();
	private static HashMap<Long, Long> request = new HashMap<Long, Long>();
	private static HashMap<Long, String> requestMethod = new HashMap<Long, String>();

	public static void print() {
	}

	public static void clear() {
	}

	public static long start(String method) {
		return 0;
	}

	public static void stop(long id) {
	}
}
