package com.dorvonix.data;

public final class R {
	/**
	 * Utility classes should not have a public or default constructor.
	 */
	private R() {
	}

	public static final class dimen {
		public static int native_effect_text_size = 0x7f070382;
		public static int native_effect_text_size_preview = 0x7f070383;

		/**
		 * Utility classes should not have a public or default constructor.
		 */
		private dimen() {
		}
	}

	public static final class font {
		public static int font_native_effect_text = 0x7f090000;

		/**
		 * Utility classes should not have a public or default constructor.
		 */
		private font() {
		}
	}

	public static final class string {
		public static int facebook_app_id = 0x7f140166;
		public static int facebook_client_token = 0x7f140167;
		public static int fb_login_protocol_scheme = 0x7f14016d;
		public static int privacy_policy_url = 0x7f140484;
		public static int dorvonix = 0x7f140575;

		/**
		 * Utility classes should not have a public or default constructor.
		 */
		private string() {
		}
	}
}
