/*
 * Names the two ways a scan ends: completed or cancelled by the user.
 */
package com.dorvonix.mapping.scanner

public enum class ScannerResult {
    Completed, UserCancelled
}
