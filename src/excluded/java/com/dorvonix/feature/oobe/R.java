package com.dorvonix.feature.oobe;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int ic_fb_icon = 2131231082;
        public static int welcome_carousel_1 = 2131231470;
        public static int welcome_carousel_2 = 2131231471;
        public static int welcome_carousel_3 = 2131231472;
        public static int welcome_carousel_4 = 2131231473;
        private drawable() {
        }
    }

    public static final class string {
        public static int join_and_login_facebook = 2132017734;
        public static int join_and_login_log_in_to_dorvonix = 2132017735;
        public static int join_and_login_no_account = 2132017736;
        public static int join_and_login_signup_gdpr = 2132017737;
        public static int join_and_login_signup_privacy = 2132017738;
        public static int join_and_login_signup_tos = 2132017739;
        public static int join_signup_gdpr = 2132017741;
        public static int oobe_continue = 2132018236;
        public static int oobe_opt1_description = 2132018237;
        public static int oobe_opt1_title = 2132018238;
        public static int oobe_opt2_description = 2132018239;
        public static int oobe_opt2_title = 2132018240;
        public static int oobe_opt3_description = 2132018241;
        public static int oobe_opt3_title = 2132018242;
        public static int oobe_opt4_description = 2132018243;
        public static int oobe_opt4_title = 2132018244;
        public static int oobe_skip_button = 2132018245;
        public static int oobe_start = 2132018246;
        public static int oobe_start_now = 2132018247;
        public static int oobe_welcome = 2132018248;
        private string() {
        }
    }
}
