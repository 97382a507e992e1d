/*
 * Declares a final, empty class with no fields or methods.
 */
package com.dorvonix.mapping.camera;

public final class CameraUtils {
}
