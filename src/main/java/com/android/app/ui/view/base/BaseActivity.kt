/*
 * Shows incoming notification alerts on the visible screen between onStart and onStop, and runs a
 * runtime-permission flow that reports its outcome through an OnPermissionListener.
 * checkPermission looks only at the first missing permission. If that permission was denied
 * before, it reports denial at once. If not, it stores the listener and request code and asks the
 * system. onRequestPermissionsResult then matches the returned code and calls the stored listener.
 */
package com.android.app.ui.view.base

import android.content.ComponentCallbacks2
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.android.app.DorvonixApplication
import com.dorvonix.utils.TUtils

abstract class BaseActivity :
    BaseUiActivity(),
    ComponentCallbacks2 {

    //region Private Properties
    private var permissionListener: OnPermissionListener? = null
    /**
     * Null means no request is pending, so any result that arrives is ignored.
     */
    private var permissionRequestCode: Int? = null
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // Push notifications that arrive while a screen is visible show on it as an alert.
    override fun onStart() {
        super.onStart()
        // Paired with the unregister call in onStop, so only a started activity receives alerts.
        DorvonixApplication.registerToNotificationAlert(this)
    }

    override fun onStop() {
        super.onStop()
        DorvonixApplication.unregisterToNotificationAlert(this)
    }

    //region Public Methods

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Drops results that belong to other requests. It also drops results when checkPermission
        // never started one, such as when everything was already granted.
        if (permissionRequestCode == null || requestCode != permissionRequestCode) return
        if (TUtils.isPermissionGranted(grantResults)) {
            permissionListener?.onPermissionGranted()
        } else {
            // With no stored listener, the denial is neither recorded nor reported.
            if (permissionListener == null) return
            permissions.forEach {
                // Each requested permission is passed with true here. checkPermission reads the
                // same call with false to decide whether to skip the system prompt.
                preferencesDataSource.isPermissionDenied(it, true)
            }
            permissionListener?.onPermissionDenied()
        }
    }

    fun checkPermission(
        permissions: Array<String>,
        requestCode: Int,
        listener: OnPermissionListener,
    ) {
        var isDenied = false
        var isAllGranted = true
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // For example, suppose CAMERA is missing, no rationale is due, and preferences
                // report an earlier denial: the listener is told "denied" without a prompt. In
                // every other missing case the permissions are requested.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission) &&
                    preferencesDataSource.isPermissionDenied(
                        permission,
                        false,
                    )
                ) {
                    isDenied = true
                } else {
                    isAllGranted = false
                }
                // the first missing permission decides the outcome
                break
            }
        }
        if (isDenied) {
            listener.onPermissionDenied()
        } else if (!isAllGranted) {
            permissionListener = listener
            permissionRequestCode = requestCode
            ActivityCompat.requestPermissions(
                this,
                permissions,
                requestCode,
            )
        } else {
            // Clears any pending request so that a late result for it is ignored.
            permissionListener = null
            permissionRequestCode = null
            listener.onPermissionGranted()
        }
    }
    //endregion

    interface OnPermissionListener {
        fun onPermissionGranted()

        fun onPermissionDenied()
    }
}
