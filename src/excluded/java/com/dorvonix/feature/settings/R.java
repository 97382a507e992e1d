package com.dorvonix.feature.settings;

public final class R {
    private R() {
    }

    public static final class string {
        public static int login_signup_privacy = 2132017790;

        private string() {
        }
    }
}
