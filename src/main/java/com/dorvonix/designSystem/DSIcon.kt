/*
 * Names the icons that the drawable() extension maps to resources.
 */
package com.dorvonix.designSystem

enum class DSIcon {
    Error,
    NoConnection,
    NoIcon,
    TripodDetected
}
