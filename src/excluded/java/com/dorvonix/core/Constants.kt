/*
 * Holds the fixed values the app shares, grouped into nested objects by topic: Wi-Fi name
 * prefixes, app and firmware version thresholds, device defaults, certificate pins and
 * effect-preview sizes. The only methods are the two preview-size getters in Effects. Each picks
 * between full and lite grid dimensions using one flag, computed once from the running Android SDK
 * level. Most members are const vals inlined at compile time. The lists, the log level and the SDK
 * flag are ordinary vals, created when their enclosing object is first initialized.
 */
package com.dorvonix.core

import android.os.Build
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Callers compile const vals from this object straight into their own code, so changing one takes
 * effect only after those callers are rebuilt.
 */
object Constants {
    /**
     * API migration app version
     */
    const val API_MIGRATION_APP_VERSION = "2.9"

    /**
     * Default Dorvonix Channel Id
     */
    const val DEFAULT_CHANNEL_ID = "dorvonix"

    /**
     * Default Dorvonix Static IP Address (Dorvonix in Direct mode)
     */
    const val DORVONIX_DEVICE_DIRECT_IP_ADDRESS = "192.168.4.1"

    /**
     * WiFi name reported when no SSID is available
     */
    const val WIFI_SSID_NONE = "<unknown ssid>"

    /**
     * Dorvonix wifi direct name
     */
    const val WIFI_SSID_DORVONIX = "Direct"

    /**
     * Dorvonix Prefix
     */
    const val DORVONIX_PREFIX = "dorvonix"
    /**
     * Both extend DORVONIX_PREFIX with a hyphenated suffix, which is why the prefix lists below
     * can be checked with startsWith.
     */
    const val DORVONIX_POS_PREFIX = "dorvonix-pos"
    const val DORVONIX_INT_PREFIX = "dorvonix-int"
    /**
     * Neither music prefix starts with DORVONIX_PREFIX, so WIFI_DORVONIX_PREFIX_LIST and
     * PREFIX_LIST do not match names that begin with them.
     */
    const val DORVONIX_MUSIC_PREFIX_V2 = "Music_"
    const val DORVONIX_MUSIC_PREFIX = "DorvonixMusic"
    /**
     * DORVONIX_PREFIX also starts both other entries here, so it alone matches any of the three.
     */
    val WIFI_DORVONIX_PREFIX_LIST = listOf(
        DORVONIX_PREFIX,
        DORVONIX_POS_PREFIX,
        DORVONIX_INT_PREFIX
    )

    /**
     * "dorvonix" is a prefix of every other entry, so a startsWith check run in list order matches
     * the bare entry first for all of them.
     */
    val PREFIX_LIST = listOf(
        "$DORVONIX_PREFIX",
        "${DORVONIX_PREFIX}_",
        "${DORVONIX_POS_PREFIX}_",
        "${DORVONIX_INT_PREFIX}_"
    )

    /**
     * Calibration values
     */
    const val CALIBRATION_DEFAULT_VALUE = 4000
    /**
     * The default of 4000 lies inside the 0..5000 range these bounds give.
     */
    const val CALIBRATION_MIN_RANGE = 0
    const val CALIBRATION_MAX_RANGE = 5000

    /**
     * Retrofit log level
     */
    val RETROFITLOGLEVEL = HttpLoggingInterceptor.Level.HEADERS

    /**
     * Endpoints excluded from logging
     */
    val IGNORED_LOG_ENDPOINTS = listOf("/v2/auth", "/v2/users/me")

    /**
     * Refresh token endpoints to ignore
     */
    val IGNORED_REFRESH_TOKEN_ENDPOINTS = listOf("v2/auth")

    /**
     * Generic constant values
     */
    const val EMPTY_VERSION = "0.0.0"
    /**
     * Every name in Effects.LOCAL_EFFECTS_LIST and HIDDEN_EFFECTS_LIST ends with this extension.
     */
    const val JSON_EXT = ".json"

    /**
     * These versions are held as text, so their order depends on how callers compare them;
     * compared as plain strings, "2.11" sorts before "2.9" because '1' < '9'.
     */
    const val RETROFIT_APP_VERSION = "2.5"
    const val COMPILED_EFFECTS_DB_UPDATE_APP_VERSION = "2.11"
    const val GROUP_FILES_PREFIX = "join_"
    const val MAPPING_MIN_SUPPORTED_VERSION = "2.1"
    const val UPDATE_DIRECT_NETWORK_PASSWORD_MIN_SUPPORTED_VERSION = "2.4.25"
    /**
     * The key versions are numbered from zero, so V1 is 0 and V2 is 1.
     */
    const val SECURITY_WIFI_KEY_VERSION_V1 = 0
    const val SECURITY_WIFI_KEY_VERSION_V2 = 1

    const val MISSING_PRODUCT_CODE = "TW2016"
    const val GALLERY_MIGRATION_APP_VERSION = "3.1"

    const val MICROPHONE_MIN_SUPPORTED_VERSION = "2.4.11"
    const val PLAYLIST_MIN_SUPPORTED_VERSION = "2.5.5"
    const val MUSIC_GEN1_MIN_SUPPORTED_VERSION = "2.3.8"
    const val MUSIC_GEN2_MIN_SUPPORTED_VERSION = "2.5.0"
    /**
     * This sits below MUSIC_GEN1_MIN_SUPPORTED_VERSION (2.3.8), which leaves 2.3.6 and 2.3.7
     * between the two bounds.
     */
    const val GEN1_MAX_VERSION_NO_MUSIC = "2.3.5"
    const val UDP_PROTOCOL_3_MIN_SUPPORTED_VERSION = "2.4.10"
    const val FULL_COLOR_MIN_SUPPORTED_VERSION = "2.7.0"
    const val BRIGHTNESS_MIN_SUPPORTED_VERSION = "2.3.0"
    const val MICROPHONE_APP_VERSION = "2.2"

    /**
     * Layout generator constants
     */
    object Layout {
        /**
         * These use mixed case ("matrix" beside "Linear"), so they are separate keys from the
         * lower-case Device.LAYOUT_SOURCE_* values and must be matched by their exact text.
         */
        const val LAYOUT_GENERATOR_2D = "2D Tree"
        const val LAYOUT_GENERATOR_MATRIX = "matrix"
        const val LAYOUT_GENERATOR_LINEAR = "Linear"
        const val LAYOUT_GENERATOR_3D_SPIRAL = "3D Spiral"
        const val LAYOUT_GENERATOR_LINE = "Line"
    }

    /**
     * CRASHLYTICS constants
     */
    object Crashlytics {
        const val CRASHLYTICS_ENDPOINT_PREFIX_CLOUD = "cloudEndpoint"
        const val CRASHLYTICS_ENDPOINT_PREFIX_XLED = "xLedEndpoint"
    }

    /**
     * Registration retry constants
     */
    object Registration {
        /**
         * The default number of retries
         */
        const val DEFAULT_RETRY_NUMBER = 5

        /**
         * The lower boundary of the retry delay
         */
        const val RETRY_DELAY_LOWER_RANGE = 2

        /**
         * The higher boundary of the retry delay
         */
        const val RETRY_DELAY_HIGHER_RANGE = 7
    }

    /**
     * Camera constants
     */
    object Camera {
        /**
         * These are quarter turns in degrees, each 90 times its step from 0 to 3.
         */
        const val ROTATION_0 = 0
        const val ROTATION_90 = 90
        const val ROTATION_180 = 180
        const val ROTATION_270 = 270
    }

    /**
     * Apikeys constants
     */
    object ApiKeys {
        /**
         * The pinning certificates for the base server
         */
        val BASE_API_KEYS = listOf(
            "sha256/Rx89gqb9Ta3/4sm2g7HZyBq7yGlAfOQp1Pgt2QLQHIM=",
            "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
            "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=",
            "sha256/lCppFqbkrlJ3EcVFAkeip0+44VaoJUymbnOaEUk7tEU="
        )

        /**
         * The pinning certificates for the staging server
         */
        val STAGING_API_KEYS = listOf(
            "sha256/Rx89gqb9Ta3/4sm2g7HZyBq7yGlAfOQp1Pgt2QLQHIM=",
            "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
            "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=",
            "sha256/lCppFqbkrlJ3EcVFAkeip0+44VaoJUymbnOaEUk7tEU="
        )
    }

    /**
     * Devices constants
     */
    object Device {
        /**
         * Throttle and debounce times for sending colors to the device
         */
        const val SET_COLOR_THROTTLE_TIME = 200L
        /**
         * Both are Long, and the debounce window is 15 times the throttle interval (3000 / 200).
         */
        const val SEND_COLOR_DEBOUNCE_TIME = 3000L

        /**
         * The default number of LEDs
         */
        const val DEFAULT_LEDS_NUMBER = 100

        /**
         * Default device led profile
         */
        const val DEFAULT_LED_PROFILE = Color.RGB

        /**
         * Default device icon
         */
        const val DEFAULT_ICON = "led"

        /**
         * Default device layout type
         */
        const val DEFAULT_LAYOUT_TYPE = "2d"

        /**
         * Default device layout generator
         */
        const val DEFAULT_LAYOUT_GENERATOR = "2D Tree"

        /**
         * Device group type names
         */
        const val GROUP_TYPE_JOIN = "join"
        /**
         * These are lower-case, and "join" is also the stem of GROUP_FILES_PREFIX "join_".
         */
        const val GROUP_TYPE_SCENE = "scene"
        const val GROUP_TYPE_SYNC = "sync"

        /**
         * Layout source types
         */
        const val LAYOUT_SOURCE_2D = "2d"
        /**
         * DEFAULT_LAYOUT_TYPE "2d" has the same text as LAYOUT_SOURCE_2D.
         */
        const val LAYOUT_SOURCE_3D = "3d"
        const val LAYOUT_SOURCE_LINEAR = "linear"
        const val LAYOUT_SOURCE_VERTICAL = "vertical"
        const val LAYOUT_SOURCE_OBJECT = "object"
        const val LAYOUT_SOURCE_MATRIX = "matrix"
        const val LAYOUT_SOURCE_MATRIX_NARROW = "matrixnarrow"
        const val LAYOUT_SOURCE_FIXED_TREE = "fixedtree"

        const val MUSIC_DEVICE_NAME = "Dorvonix Music"
        const val FAKE_DEVICE = "{   \"address\":\"127.0.0.1\",\"baseLedsNumber\":105,\"deviceName\":\"Dorvonix Demo\",\"firmwareFamily\":\"F\",\"groupDevices\":[],\"groupId\":\"6693fb58-6492-4cee-91e4-5cf1b07c2a09\",\"groupName\":\"\",\"groupNumberOfLed\":0,\"hasConfigurations\":false,\"hasExtensions\":false,\"hostAddress\":\"127.0.0.1\",\"icon\":\"string\",\"isGroup\":false,\"isJoin\":false,\"isLicensed\":false,\"isMappingAllowed\":false,\"isOriginal\":false,\"isSelected\":true,\"isStation\":true,\"isSync\":false,\"kXLedProductVersion_LedTree\":600,\"layoutGenerator\":\"2D tree\",\"layoutType\":\"2D\",\"ledProfile\":\"RGB\",\"macAddress\":\"00:00:00:00:00:00\",\"model\":\"TW105SEUP06\",\"movieCapacity\":1998,\"name\":\"Dorvonix Demo\",\"numberOfLeds\":105,\"productVersion\":\"1\",\"uuid\":\"0000\"}"
    }

    /**
     * Device colors constants
     */
    object Color {
        /**
         * These are lower-case, and Device.DEFAULT_LED_PROFILE takes its value "rgb" from RGB.
         */
        const val RGB = "rgb"
        const val RBW = "rbw"
        const val AWW = "aww"
        const val RGBW = "rgbw"
    }

    /**
     * Device family constants
     */
    object DeviceFamily {
        const val DORVONIX = "DORVONIX"
        const val DORVONIX_MUSIC = "TM"
        const val DORVONIX_PRO = "PRO"
        const val DORVONIX_PRO2 = "PRO2"
        const val DORVONIX_PROWIFI = "PROWIFI"
        /**
         * This list holds three of the five family codes and leaves out DORVONIX and
         * DORVONIX_MUSIC, so a membership test is true only for the PRO variants.
         */
        val PRO_DEVICES = listOf(
            DORVONIX_PRO,
            DORVONIX_PROWIFI,
            DORVONIX_PRO2
        )
    }

    /**
     *  Effects constants
     */
    object Effects {
        const val PREVIEW_FPS = 15.0
        const val PREVIEW_GRID_PIXEL_SIZE = 5.0
        const val PREVIEW_LINEAR_MASK_HEIGHT_P = 20
        const val PREVIEW_MOVIE_CAPACITY = 1000
        /**
         * The full grid is 20 × 20 = 400 cells, and the lite counts below give 10 × 10 = 100.
         */
        const val PREVIEW_GRID_SIZE = 20
        const val PREVIEW_ROW_COUNT = 20
        const val PREVIEW_COLUMN_COUNT = 20
        const val PREVIEW_ROW_COUNT_LINEAR = 1
        const val PREVIEW_ROW_COUNT_LITE = 10
        const val PREVIEW_COLUMN_COUNT_LITE = 10
        const val PRECOMPILED_EFFECTS = "precompiled_effects"
        const val EFFECTS = "effects"
        const val EFFECTS_2D = "effects-2d"
        const val GRID_PREVIEW_EFFECTS = "grid_preview"
        const val CUSTOM_EFFECT_PREFIX = "customEffect"
        const val PREVIEW_LAYOUT_NAME_GRID = "grid"
        const val PREVIEW_LAYOUT_NAME_LINEAR = "linear"
        const val PREVIEW_LAYOUT_NAME_GRID_LITE = "grid_lite"
        @JvmField
        val USE_LITE_GALLERY = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N)
        /**
         * This is a mutableListOf of 31 names, so changes made at run time are seen by every
         * reader in the process. None of the three HIDDEN_EFFECTS_LIST names appear in it; for
         * example, "014-Waves.json" is distinct from "014-Waves-2D.json".
         */
        @JvmField
        val LOCAL_EFFECTS_LIST = mutableListOf(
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
            "026-Pale-Rainbow.json"
        )

        /**
         * This is a read-only List, unlike LOCAL_EFFECTS_LIST.
         */
        @JvmField
        val HIDDEN_EFFECTS_LIST = listOf(
            "022-Strobo.json",
            "003-Rainbow.json",
            "014-Waves.json"
        )

        @JvmStatic
        fun getPreviewColumnCount() = if (USE_LITE_GALLERY) {
            PREVIEW_COLUMN_COUNT_LITE
        } else {
            PREVIEW_COLUMN_COUNT
        }

        /**
         * This makes the same lite/full choice as getPreviewColumnCount, so the two together give
         * a grid of 100 or 400 cells.
         */
        @JvmStatic
        fun getPreviewRowCount() = if (USE_LITE_GALLERY) {
            PREVIEW_ROW_COUNT_LITE
        } else {
            PREVIEW_ROW_COUNT
        }

    }

}
