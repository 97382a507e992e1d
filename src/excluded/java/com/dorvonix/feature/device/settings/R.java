package com.dorvonix.feature.device.settings;

public final class R {
    private R() {
    }

    public static final class string {
        public static int advancedSettings_back = 2132017252;
        public static int advancedSettings_confirm_text = 2132017253;
        public static int advancedSettings_ssid_not_configured = 2132017255;
        public static int advancedSettings_wifi_description = 2132017256;
        public static int artnet_dmxAddress = 2132017299;
        public static int artnet_dmx_title = 2132017300;
        public static int artnet_model = 2132017301;
        public static int artnet_model_basic_8bit = 2132017302;
        public static int artnet_model_plus_8bit = 2132017303;
        public static int artnet_portAddress_net = 2132017305;
        public static int artnet_portAddress_subnet = 2132017306;
        public static int artnet_portAddress_universe = 2132017307;
        public static int osc_title = 2132018252;

        private string() {
        }
    }
}
