/*
 * Maps LED color-space names and enum values to lowercase names and integer codes. It also turns
 * the channel levels of AWW, RGBW and RBW LEDs into one opaque display color by mixing each
 * channel's approximate color. The current color space comes from the DeviceManager singleton.
 */
package com.dorvonix.util;

import android.content.Context;
import android.graphics.Color;

import com.dorvonix.DorvonixApplication;
import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.model.Led;

import java.util.Arrays;
import java.util.Collections;

public class LedProfileUtils {
    public static int AMBER = Color.argb(255, 255, 154, 0);
    public static int WARM_WHITE = Color.argb(255, 255, 241, 213);
    public static int COOL_WHITE = Color.argb(255, 181, 224, 255);

    /**
     * Normalized 0..1 colors used for each channel's contribution in getUIColorAWW and, for warm
     * white, in getUIColorRGBW.
     */
    private static float amberR = 1.0f;
    private static float amberG = 0.604f;
    private static float amberB = 0.000f;

    private static float warmWhiteR = 1.0f;
    private static float warmWhiteG = 0.949f;
    private static float warmWhiteB = 0.839f;

    private static float coolWhiteR = 0.710f;
    private static float coolWhiteG = 0.882f;
    private static float coolWhiteB = 1.0f;

    /**
     * With values in 0..1, gamma 2.2 turns 0.5 into about 0.218, and inverseGammaCorrected turns
     * 0.218 back into 0.5.
     */
    public static double gammaCorrected(double value, double gamma) {
        return Math.pow(value, gamma);
    }

    /**
     * Matching ignores case, and any unknown name falls back to RGB. A null name throws.
     */
    public static Led.LedColorSpace getLedProfileByName(String type) {
        if (type.equalsIgnoreCase("rgb")) {
            return Led.LedColorSpace.RGB;
        } else if (type.equalsIgnoreCase("rbw")) {
            return Led.LedColorSpace.RBW;
        } else if (type.equalsIgnoreCase("rgbw")) {
            return Led.LedColorSpace.RGBW;
        } else if (type.equalsIgnoreCase("aww")) {
            return Led.LedColorSpace.AWW;
        }
        return Led.LedColorSpace.RGB;
    }

    /**
     * RGB and RGBW share code 0, RBW is 1 and AWW is 2. Any other value, including null, stays 0.
     */
    public static int getLedProfileCV(final Context context) {
        int cv = 0;

        Led.LedColorSpace colorSpace = DeviceManager.getInstance().getLedColorSpace(context);

        if (colorSpace == Led.LedColorSpace.RGBW || colorSpace == Led.LedColorSpace.RGB) {
            cv = 0;
        } else if (colorSpace == Led.LedColorSpace.RBW) {
            cv = 1;
        } else if (colorSpace == Led.LedColorSpace.AWW) {
            cv = 2;
        }

        return cv;
    }

    public static String getLedProfileName() {
        final Context context = DorvonixApplication.getInstance().getApplicationContext();
        Led.LedColorSpace colorSpace = DeviceManager.getInstance().getLedColorSpace(context);

        return getLedProfileName(colorSpace);
    }

    /**
     * A null colorSpace throws when the switch runs. Any constant not listed falls through to
     * "rgb".
     */
    public static String getLedProfileName(Led.LedColorSpace colorSpace) {
        switch (colorSpace) {
            case RGB:
                return "rgb";
            case RGBW:
                return "rgbw";
            case RBW:
                return "rbw";
            case AWW:
                return "aww";
        }

        return "rgb";
    }

    /**
     * Takes a weighted mean of the active channel colors, weighted by level. Levels of zero or
     * below are skipped.
     */
    public static int getUIColorAWW(int amberValue, int warmWhiteValue, int coolWhiteValue) {
        //Mean
        float ar = 0;
        float ag = 0;
        float ab = 0;
        float sc = 0;

        float nAmberValue = amberValue / 255f;
        float nWarmWhiteValue = warmWhiteValue / 255f;
        float nCoolWhiteValue = coolWhiteValue / 255f;

        if (nAmberValue > 0) {
            ar = amberR * nAmberValue + ar;
            ag = amberG * nAmberValue + ag;
            ab = amberB * nAmberValue + ab;
            sc = sc + nAmberValue;
        }

        if (nWarmWhiteValue > 0) {
            ar = warmWhiteR * nWarmWhiteValue + ar;
            ag = warmWhiteG * nWarmWhiteValue + ag;
            ab = warmWhiteB * nWarmWhiteValue + ab;
            sc = sc + nWarmWhiteValue;
        }

        if (nCoolWhiteValue > 0) {
            ar = coolWhiteR * nCoolWhiteValue + ar;
            ag = coolWhiteG * nCoolWhiteValue + ag;
            ab = coolWhiteB * nCoolWhiteValue + ab;
            sc = sc + nCoolWhiteValue;
        }

        // The divisor is kept at 1 or more, so dim levels stay dim instead of being brightened to
        // full. Amber at 128 gives (128,77,0). Full amber with full warm white divides the sums by
        // 2 and gives (255,198,106).
        if (sc < 1) {
            sc = 1;
        }

        ar = (ar / sc);
        ag = (ag / sc);
        ab = (ab / sc);

        return Color.argb(255, (int) (ar * 255), (int) (ag * 255), (int) (ab * 255));
    }

    /**
     * White is added as warm white, and the result is scaled down only if a component goes above
     * 1. All channels at 255 give (2, 1.949, 1.839), which becomes (255,248,234).
     */
    public static int getUIColorRGBW(int whiteValue, int redValue, int greenValue, int blueValue) {
        float nRedValue = redValue / 255f;
        float nGreenValue = greenValue / 255f;
        float nBlueValue = blueValue / 255f;
        float nWhiteValue = whiteValue / 255f;

        float ar = 0;
        float ag = 0;
        float ab = 0;

        // White displayed as warm white.
        ar = nRedValue + (nWhiteValue * warmWhiteR);
        ag = nGreenValue + (nWhiteValue * warmWhiteG);
        ab = nBlueValue + (nWhiteValue * warmWhiteB);

        // The extra 1f keeps the divisor at 1 or more, so colors within range are not brightened.
        float currentMax = (float) Collections.max(Arrays.asList(new Float[]{ar, ag, ab, 1f}));

        ar = ar / currentMax * 255f;
        ag = ag / currentMax * 255f;
        ab = ab / currentMax * 255f;

        return Color.argb(255, (int) ar, (int) ag, (int) ab);
    }

    /**
     * Works in 0..255 units, not normalized ones. Red 255 with white 255 gives (510,255,255),
     * which is scaled to (255,127,127).
     */
    public static int getUIColorRBW(int redValue, int blueValue, int whiteValue) {
        // White displayed as pure white.
        float ar = redValue + whiteValue;
        float ag = whiteValue;
        float ab = blueValue + whiteValue;

        float currentMax = (float) Collections.max(Arrays.asList(new Float[]{ar, ag, ab, 255f}));
        ar = ar / currentMax * 255f;
        ag = ag / currentMax * 255f;
        ab = ab / currentMax * 255f;

        return Color.argb(255, (int) ar, (int) ag, (int) ab);
    }

    /**
     * Reverses gammaCorrected for non-negative values by raising the value to 1/gamma.
     */
    public static double inverseGammaCorrected(double value, double gamma) {
        return Math.pow(value, 1 / gamma);
    }
}
