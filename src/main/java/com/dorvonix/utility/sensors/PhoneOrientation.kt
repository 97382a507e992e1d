/*
 * Names four phone orientations, two portrait and two landscape.
 */
package com.dorvonix.utility.sensors

enum class PhoneOrientation {
    PORTRAIT, PORTRAIT_UPSIDE_DOWN, LANDSCAPE_LEFT, LANDSCAPE_RIGHT
}
