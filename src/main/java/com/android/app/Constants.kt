/*
 * Central set of compile-time constants and a few lists that the rest of the app reads directly.
 * It covers environment names, firmware-family codes, minimum firmware and app version strings,
 * product name prefixes, device and layout defaults, timing values, preview sizes and size limits.
 * Nearly every member is a const val or a read-only list built once when Constants is first used.
 * deviceDirectIpAddress is the one value worked out at runtime, and it is resolved again from a
 * system property on each read. Version thresholds are stored as dotted strings, some with
 * pre-release suffixes such as -alpha or -beta1, and the code that reads them does the comparing.
 */
package com.android.app

object Constants {

    object Environment {
        const val DEV = "develop"
        const val PROD = "production"
        const val STG = "staging"

        /**
         * Ordered production, staging, develop, which is not the declaration order of the three
         * constants above, so index 0 of this list is PROD.
         */
        val listEnv = listOf(PROD, STG, DEV)
    }

    object FirmwareFamily {
        const val PLUS_24 = "AP"
        const val PLUS_23 = "AL"
        const val LIGHTWALL = "AO"
    }

    const val UDP_PROTOCOL_3_MIN_SUPPORTED_VERSION = "2.4.10"
    const val PLUS_SUPPORTS_WEB_APP_MIN_VERSION = "3.0.0"
    const val RETROFIT_APP_VERSION = "2.5"
    const val API_MIGRATION_APP_VERSION = "2.9"
    const val MICROPHONE_APP_VERSION = "2.2"
    /**
     * GALLERY_MIGRATION_APP_VERSION and COMPILED_EFFECTS_DB_UPDATE_APP_VERSION share 3.7.10, and
     * MY_EFFECTS and LOCAL_MEDIA_MODE migrations both use 3.7.4, so each pair crosses its
     * threshold together.
     */
    const val GALLERY_MIGRATION_APP_VERSION = "3.7.10"
    const val COMPILED_EFFECTS_DB_UPDATE_APP_VERSION = "3.7.10"
    const val LAYOUT_MIGRATION_APP_VERSION = "3.4"
    const val MY_EFFECTS_MIGRATION_APP_VERSION = "3.7.4"
    const val LOCAL_MEDIA_MODE_MIGRATION_APP_VERSION = "3.7.4"
    const val DEVICE_MIN_FW_VERSION_MUSIC2 = "2.8.3"
    const val BRIGHTNESS_MIN_SUPPORTED_VERSION = "2.3.0"
    const val GEN1_MAX_VERSION_NO_MUSIC = "2.3.5"
    const val MISSING_PRODUCT_CODE = "TW2016"
    const val DORVONIX_LED_PREFIX = "dorvonix_"
    const val DORVONIX_MUSIC_PREFIX = "music_"
    const val POWERED_DISPLATE_PREFIX = "displate"
    const val WIFI_SSID_DORVONIX = "Direct"
    /**
     * Integer key versions where V1 is 0 and V2 is 1, so the stored number is one less than the
     * version in the name.
     */
    const val SECURITY_WIFI_KEY_VERSION_V1 = 0
    const val SECURITY_WIFI_KEY_VERSION_V2 = 1

    /**
     * Matches the text Android's WifiInfo.getSSID() returns when the SSID cannot be read, so
     * comparing against it tells "no SSID" apart from a real network name.
     */
    const val WIFI_SSID_NONE = "<unknown ssid>"
    const val GROUP_FILES_PREFIX = "join_"
    const val JSON_EXT = ".json"
    const val DORVONIX_DEFAULT_SSID_PREFIX = "Dorvonix_xxxxxx"
    const val FULL_COLOR_MIN_SUPPORTED_VERSION = "2.7.0"

    const val PLAYLIST_MIN_SUPPORTED_VERSION = "2.5.5"
    const val PLAYLIST_EFFECT_TIMER_DURATION_MIN_FW = "2.5.9"
    const val DEVICE_OPERATION_BATCH_SIZE = 30
    const val GEN2_HOMEKIT_MIN_FW_VERSION = "2.8.3"
    const val MUSIC_GEN1_MIN_SUPPORTED_VERSION = "2.3.8"
    const val MUSIC_GEN2_MIN_SUPPORTED_VERSION = "2.5.0"
    const val MICROPHONE_MIN_SUPPORTED_VERSION = "2.4.11"
    const val UPDATE_DIRECT_NETWORK_PASSWORD_MIN_SUPPORTED_VERSION = "2.4.25"
    const val MAPPING_MIN_SUPPORTED_VERSION = "2.1"

    // Plus products minimum versions
    const val PLUS_NEW_FILE_SYSTEM_MIN_VERSION = "3.0.0-alpha"
    const val PLUS_DEMO_MODE_MIN_UNSUPPORTED_VERSION = "3.0.0-alpha"
    const val PLUS_PLAYLIST_RUNTIME_MIN_SUPPORTED_VERSION = "3.0.0-alpha"
    /**
     * The only entry in this block with a numbered pre-release suffix (alpha3); the others use
     * plain -alpha or -beta.
     */
    const val PLUS_MAPPING_4G_SUPPORTED_VERSION = "3.0.0-alpha3"
    const val PLUS_DELETE_ANY_MOVIE_MIN_SUPPORTED_VERSION = "3.0.0-alpha"
    const val PLUS_STAY_OFF_AFTER_OPERATION_MIN_VERSION = "3.0.0-alpha"
    const val PLUS_GROUP_WITH_RETAIL_MIN_VERSION = "3.2.0-beta"
    const val PLUS_SUPPORTS_ARTNET_DMX_OSC_MIN_VERSION = "3.1.0-beta"
    const val PLUS_SUPPORTS_ADVANCED_NETWORK_CONFIG_MIN_VERSION = "3.1.0-beta"

    const val BSSID_ZERO = "00:00:00:00:00:00"

    /**
     * A string template embeds this token into TUTORIAL_INSTALLATIONS_URL at compile time, so the
     * URL holds the braces verbatim until a caller replaces them.
     */
    const val TUTORIAL_INSTALLATIONS_LANG_BLOCK = "{lang-here}"
    const val TUTORIAL_INSTALLATIONS_URL = "https://www.vendor.example/$TUTORIAL_INSTALLATIONS_LANG_BLOCK/pages/installations-user-roles"

    const val FX_WIZARD = "FX Wizard"

    /**
     * Unanchored pattern: any one character, then either "7:" or "network error". Searched with
     * containsMatchIn, "Fatal network error" matches (the space fills the dot), but "network
     * error" alone does not, since nothing comes before it. Whole-string matching rejects both.
     */
    const val NETWORK_ERROR_REGEX = ".((7:)|(network error))"

    const val LOCAL_HOST_ADDRESS = "127.0.0.1"
    const val DORVONIX_DEVICE_DIRECT_IP_ADDRESS = "192.168.4.1"
    /** Setting (a system property) naming the address a device has on its own Wi-Fi, in place of the one above. */
    const val DEVICE_DIRECT_HOST = "dorvonix.device.direct.host"
    /**
     * Not cached, so each read calls System.getProperty again. If DEVICE_DIRECT_HOST is set, that
     * value is returned. If it is absent, the call yields null and the elvis operator falls back
     * to DORVONIX_DEVICE_DIRECT_IP_ADDRESS.
     */
    val deviceDirectIpAddress: String
        get() = System.getProperty(DEVICE_DIRECT_HOST) ?: DORVONIX_DEVICE_DIRECT_IP_ADDRESS

    /**
     * Leaves out DORVONIX_MUSIC_PREFIX, which only ALL_PRODUCT_PREFIX_LIST includes.
     */
    val LED_PRODUCT_PREFIX_LIST = listOf(DORVONIX_LED_PREFIX, POWERED_DISPLATE_PREFIX)
    /**
     * Superset of LED_PRODUCT_PREFIX_LIST, with DORVONIX_MUSIC_PREFIX inserted in second place
     * between the LED and displate prefixes.
     */
    val ALL_PRODUCT_PREFIX_LIST = listOf(DORVONIX_LED_PREFIX, DORVONIX_MUSIC_PREFIX, POWERED_DISPLATE_PREFIX)

    object Device {
        // layout type
        const val LAYOUT_SOURCE_CYLINDER = "cylinder"
        // Lower-case layout source identifiers; DEFAULT_LAYOUT_TYPE below points to
        // LAYOUT_SOURCE_2D rather than repeating the literal.
        const val LAYOUT_SOURCE_2D = "2d"
        const val LAYOUT_SOURCE_3D = "3d"
        const val LAYOUT_SOURCE_VERTICAL = "vertical"
        const val LAYOUT_SOURCE_LINEAR = "linear"
        const val LAYOUT_SOURCE_OBJECT = "object"
        const val LAYOUT_SOURCE_MATRIX = "matrix"
        const val LAYOUT_SOURCE_MATRIX_NARROW = "matrixnarrow"
        const val LAYOUT_SOURCE_FIXED_TREE = "fixedtree"

        const val DEFAULT_LEDS_NUMBER = 100
        const val DEFAULT_ICON = "generic_led"
        const val DEFAULT_GROUP_ICON = "group"
        const val DEFAULT_LAYOUT_TYPE = LAYOUT_SOURCE_2D
        // The text "2D Tree" is repeated in Layout.LAYOUT_GENERATOR_2D as a separate literal, so
        // editing one leaves the other unchanged.
        const val DEFAULT_LAYOUT_GENERATOR = "2D Tree"

        const val DEFAULT_MOVIE_CAPACITY = 700

        const val MUSIC_DEVICE_NAME = "Dorvonix Music"
        const val DEMO_DEVICE_NAME = "Dorvonix Demo"

        // Each _RUNTIME variant of the debounce and throttle values is 1000, five times its 200
        // base, and SEND_COLOR_DEBOUNCE_TIME is the longest at 3000.
        const val UPDATE_POWER_DEBOUNCE_TIME = 200L
        const val UPDATE_POWER_DEBOUNCE_TIME_RUNTIME = 1000L

        const val SEND_COLOR_DEBOUNCE_TIME = 3000L

        const val SET_TIMER_DEBOUNCE_TIME = 1000L

        const val UPDATE_BRIGHTNESS_THROTTLE_TIME = 200L
        const val UPDATE_BRIGHTNESS_THROTTLE_TIME_RUNTIME = 1000L

        const val SET_COLOR_THROTTLE_TIME = 200L
        const val SET_COLOR_THROTTLE_TIME_RUNTIME = 1000L
        const val GROUP_JOIN_FML_STRINGS = "Strings"
        const val GROUP_JOIN_FML_STRINGS_RGBW = "Strings-RGBW"
        // GROUP_FILES_PREFIX at the top level is the literal "join_", written separately from
        // GROUP_TYPE_JOIN rather than built from it.
        const val GROUP_TYPE_JOIN = "join"
        const val GROUP_TYPE_SYNC = "sync"
        const val GROUP_TYPE_SCENE = "scene"

        const val SQUARES_LED_SIDE = 8
        const val SQUARES_LED_COUNT = (SQUARES_LED_SIDE * SQUARES_LED_SIDE)
        const val SQUARES_MAX_PER_PORT = 15
        const val SQUARES_PORTS = 4
        // Worked values: SQUARES_LED_COUNT = 8 × 8 = 64, SQUARES_MAX_PER_MASTER = 15 × 4 + 1 = 61,
        // SQUARES_MAX_LED = 61 × 64 = 3904 and SQUARES_MAX_LED_PER_PORT = 64 × 15 = 960. The + 1
        // counts one square beyond four full ports.
        const val SQUARES_MAX_LED = (SQUARES_MAX_PER_PORT * SQUARES_PORTS + 1) * SQUARES_LED_COUNT
        const val SQUARES_MAX_LED_MAPPING = SQUARES_MAX_LED
        const val SQUARES_MAX_LED_PER_PORT = SQUARES_LED_COUNT * SQUARES_MAX_PER_PORT
        const val SQUARES_MAX_PER_MASTER = SQUARES_MAX_PER_PORT * SQUARES_PORTS + 1
    }

    object Alexa {
        /**
         * An Android package name paired with a minimum versionCode integer, the form the package
         * manager reports for installed apps.
         */
        const val PACKAGE_NAME = "com.amazon.dee.app"
        const val REQUIRED_MINIMUM_VERSION_CODE = 866607211
    }

    object Crashlytics {
        const val CRASHLYTICS_ENDPOINT_PREFIX_CLOUD = "cloudEndpoint"
        const val CRASHLYTICS_ENDPOINT_PREFIX_XLED = "xLedEndpoint"
    }

    object Installation {
        const val INSTALLATION_DEFAULT_NAME = "Sweet Home"
        /**
         * The limit is in bytes, not characters: measured as UTF-8, 11 three-byte characters (33
         * bytes) exceed it, while 32 ASCII letters fit.
         */
        const val DEVICE_NAME_MAX_BYTES = 32
        const val KEY_DEVICE_STORE_INSTALLATION_UUID = "instUUID"
        const val INSTALLATION_AND_OBJECT_MAX_CHARACTER = 30
        /**
         * The pattern needs a non-space first and last character with 1 to 28 characters of any
         * kind between them, so lengths run from 3 to 30. For example, "Home" passes, while "ab"
         * and " Home" fail.
         */
        const val INSTALLATION_AND_OBJECT_NAME_REGEX = "^(?!^\\s+$)\\S.{1,28}\\S$" // should take 30 character max that should not be only spaces
        const val SYNC_DEFAULT_TRIGGER_ELEMENTS = 1
    }

    object Effects {
        const val CUSTOM_EFFECT_PREFIX = "customEffect"
        const val GIF_PREVIEWS_ASSETS_PATH = "preview_effects_gif"
        const val PREVIEW_LAYOUT_NAME_GRID = "grid"
        const val PREVIEW_LAYOUT_NAME_LINEAR = "linear"
        const val PREVIEW_LAYOUT_NAME_GRID_LITE = "grid_lite"
        /**
         * The full grid preview is 24 × 24, matching PREVIEW_COLUMN_COUNT and PREVIEW_ROW_COUNT.
         * The lite grid is 10 × 10, and the linear preview has a single row.
         */
        const val PREVIEW_GRID_SIZE = 24
        const val PREVIEW_GRID_PIXEL_SIZE = 5.0
        const val PREVIEW_COLUMN_COUNT_LITE = 10
        const val PREVIEW_ROW_COUNT_LITE = 10
        const val PREVIEW_COLUMN_COUNT = 24
        const val PREVIEW_ROW_COUNT_LINEAR = 1
        const val PREVIEW_ROW_COUNT = 24
        /**
         * FX Wizard previews run at 25 against 15 for the others; DEFAULT_FRAME_INTERVAL is 1/30
         * written as a decimal.
         */
        const val PREVIEW_FPS = 15.0
        const val PREVIEW_FPS_FX_WIZARD = 25.0
        const val PREVIEW_LINEAR_ASPECT_RATIO = 5.5
        const val PREVIEW_MOVIE_CAPACITY = 1000
        const val PREVIEW_LINEAR_MASK_HEIGHT_P = 20
        const val DEFAULT_FRAME_INTERVAL = 0.03333333333333333

        const val MAX_PLAYLIST_MOVIES = 15
        const val MAX_STORABLE_MOVIES = 15

        /**
         * Plus24 allows 16 playlist movies and 32 stored movies, against 15 for both in the
         * general limits above.
         */
        const val MAX_PLAYLIST_MOVIES_PLUS24 = 16
        const val MAX_STORABLE_MOVIES_PLUS24 = 32

        const val LED_TO_ENABLE_JIT = 4000

        const val GRID_PREVIEW_EFFECTS = "grid_preview"
        const val EFFECTS = "effects"
        const val EFFECTS_2D = "effects-2d"
        const val PRECOMPILED_EFFECTS = "precompiled_effects"

        object Category {
            const val CUSTOM = "custom"
            const val BASE = "base"
            const val STORE = "store"
        }

        object Tag {
            const val ART = "art"
            const val PIXELART = "pixelart"
        }

        object ArtTabType {
            /**
             * Tab labels give square pixel sizes as text, from 8x8 up to 32x32.
             */
            const val ART_8 = "8x8"
            const val ART_16 = "16x16"
            const val ART_24 = "24x24"
            const val ART_32 = "32x32"
        }

        // List of effects to be showed in the effects panel by default
        @JvmField
        val LOCAL_EFFECTS_LIST: MutableList<String> = mutableListOf(
            "0000-MagicBand.json",
            "0000-TwistVertigo.json",
            "0001-3DFlag.json",
            "0001-3DRainbow.json",
            "001-Snow-Linear.json",
            "001-Snow.json",
            "002-Rainbow-2D.json",
            "002-Rainbow-Linear.json",
            "006-Snake.json",
            "007-BrightTwinkle.json",
            "008-Fireworks.json",
            "009-Collision-Linear.json",
            "010-Vertigo.json",
            "010a-Sparkles.json",
            "011-HorizontalFlag.json",
            "012-Flag-Linear.json",
            "012-VerticalFlag.json",
            "013-Waves-Linear.json",
            "014-Waves-2D.json",
            "015-UpDown-Linear.json",
            "015-UpDown.json",
            "016-Diagonal.json",
            "017-Sunset.json",
            "018-Vintage.json",
            "019-Glow.json",
            "020-MovingBlend.json",
            "021-Fixed.json",
            "023-Pulse-linear.json",
            "024-Scanner-Linear.json",
            "025-Carnival.json",
            "026-Pale-Rainbow.json",
        )

        // List of effects to be skipped in the effects panel
        @JvmField
        val HIDDEN_EFFECTS_LIST: List<String> = listOf(
            "022-Strobo.json",
            "003-Rainbow.json",
            "014-Waves.json",
        )
    }

    object Camera {
        /**
         * Angles in degrees, in 90-degree steps, as Android camera and display rotation values are
         * given.
         */
        const val ROTATION_0 = 0
        const val ROTATION_90 = 90
        const val ROTATION_180 = 180
        const val ROTATION_270 = 270
    }

    /**
     * These paths carry a leading slash, while the refresh-token list below holds "v2/auth"
     * without one.
     */
    val IGNORED_LOG_ENDPOINTS = listOf(
        "/v2/auth",
        "/v2/users/me"
    )

    val IGNORED_REFRESH_TOKEN_ENDPOINTS = listOf(
        "v2/auth"
    )

    object Layout {
        // Private, so callers reach it only through getMAPPED_LAYOUTS, which returns this same
        // read-only list.
        private val MAPPED_LAYOUTS = listOf(
            "04577d81-5983-785f-6e25-b84a4472c4d7",
            "99349f0e-9ea9-e348-ee9a-bb8b644d4874",
            "6d477e22-d094-e15f-d267-d90e477f90d1",
            "15346ae7-35e6-376a-7e76-c6045f1d93e0",
            "6900b76f-dff3-ab13-50b6-e3b85c2dc466",
            "b3109841-9556-0799-52e7-55c26ee93444"
        )

        const val LAYOUT_GENERATOR_2D = "2D Tree"
        const val LAYOUT_GENERATOR_3D_SPIRAL = "3D Spiral"
        const val LAYOUT_GENERATOR_LINEAR = "Linear"
        const val LAYOUT_GENERATOR_LINE = "Line"
        const val LAYOUT_GENERATOR_MATRIX = "Matrix"

        object Decimation {
            /**
             * Separate LED caps: 10000 for the layout editor and 1500 for streaming.
             */
            const val LED_CAP_LAYOUT_EDITOR = 10000
            const val LED_CAP_STREAMING = 1500
        }

        object Geometry {
            const val PIXELART = "pixelart"
        }

        fun getMAPPED_LAYOUTS() = MAPPED_LAYOUTS
    }

    object Errors {
        /**
         * 422 is the HTTP Unprocessable Entity status code.
         */
        const val INVALID_EMAIL = 422
    }

    object LedVersion {
        /**
         * 2.3.8 here and Gen2's 2.5.0 repeat MUSIC_GEN1_MIN_SUPPORTED_VERSION and
         * MUSIC_GEN2_MIN_SUPPORTED_VERSION as separate literals, so changing one leaves the other
         * as it is.
         */
        object Gen1 {
            const val MIN_FW_VER_MUSIC_DRIVERS = "2.3.8"
        }

        object Gen2 {
            const val MIN_FW_VER_MUSIC_DRIVERS = "2.5.0"
            /**
             * 2.8.3 equals DEVICE_MIN_FW_VERSION_MUSIC2 and GEN2_HOMEKIT_MIN_FW_VERSION, while the
             * effects threshold just below is a pre-release, 2.8.9-beta1.
             */
            const val MIN_FW_VER_MUSIC_MOODS = "2.8.3"
            const val MIN_FW_VER_MUSIC_MOODS_EFFECTS = "2.8.9-beta1"
        }
    }

    object MusicVersion {
        /**
         * Music-device thresholds use their own numbering, starting at 2.0.0, apart from the LED
         * firmware versions.
         */
        const val MIN_FW_VER_MUSIC_MOODS = "2.0.0"
        const val MIN_FW_VER_MUSIC_MOODS_EFFECTS = "2.1.0-beta1"
    }

    object Color {
        const val MAX_COLOR_DISTANCE = 4
        const val DEFAULT_ID_SIZE = 6
        /**
         * The gamma exponent is a Double, while the DEFAULT_ colour values below are Float:
         * saturation/value at 0.5 and W at 1.0.
         */
        const val GAMMA_CORRECTION = 2.5
        const val DEFAULT_HUE = 0F
        const val DEFAULT_SV = 0.5F
        const val DEFAULT_W = 1.0F
        const val DEFAULT_BRIGHT_AWW = 0.0F
    }

    object Product {
        const val PRODUCTS_FILE_NAME = "products.json"
    }

    object Driver {
        const val LAMPS_FILE_NAME = "lamps.json"
    }

    object Registration {
        /**
         * Five attempts by default, with delay bounds of 2 (lower) and 7 (higher) in units not
         * stated here.
         */
        const val DEFAULT_RETRY_NUMBER = 5
        const val RETRY_DELAY_HIGHER_RANGE = 7
        const val RETRY_DELAY_LOWER_RANGE = 2
    }

    /**
     * The value is the constant's own name.
     */
    const val LOGOUT_INTENT = "LOGOUT_INTENT"
}
