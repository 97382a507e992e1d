package com.dorvonix.common;

public final class R {
	/**
	 * Utility classes should not have a public or default constructor.
	 */
	private R() {
	}

	public static final class drawable {
		public static int device_icon_generic_led = 0x7f0800fa;

		/**
		 * Utility classes should not have a public or default constructor.
		 */
		private drawable() {
		}
	}
}
