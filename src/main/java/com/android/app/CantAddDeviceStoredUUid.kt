/*
 * Of these cases, all but CloudOkButCurrentInstalltion tag a CloudDoesNotKnowInstUUIDException
 * subclass.
 */
package com.android.app

enum class CantAddDeviceStoredUUid {
    NoLink,
    AppOffline,
    Fallback,
    CloudOkButCurrentInstalltion
}
