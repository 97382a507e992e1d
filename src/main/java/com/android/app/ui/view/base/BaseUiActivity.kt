/*
 * Serves as the base activity for screens that show a shared progress dialog and need two data
 * sources. onCreate fetches the data sources from the Hilt singleton component, sets up the
 * window's system bars, and then calls the startViewModel hook, so subclasses can use both sources
 * there. The BaseUi dialog calls all pass through one ProgressDialogFragment inside
 * runOnUiThreadSafe. Each returns early while DorvonixApplication.isForceUpdateDialogVisible is
 * set.
 */
package com.android.app.ui.view.base

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.PreferencesDataSource
import com.android.app.ui.ext.runOnUiThreadSafe
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.DorvonixApplication
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Base class for activity.
 */
abstract class BaseUiActivity
    : AppCompatActivity(), BaseUi {
    // One dialog instance per activity, reused by every show, update and hide call.
    private val progressDialog: ProgressDialogFragment = ProgressDialogFragment.newInstance()

    // The entry point lets this class read singleton bindings from the application component
    // without field injection.
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface BaseUiActivityEntryPoint {
        fun deviceLocalDataSource(): DeviceLocalDataSource
        fun preferencesDataSource(): PreferencesDataSource
    }

    // Assigned in onCreate, so reading it before onCreate runs throws
    // UninitializedPropertyAccessException.
    lateinit var deviceLocalDataSource: DeviceLocalDataSource

    lateinit var preferencesDataSource: PreferencesDataSource

    /**
     * Method to start the view model it can be overrode in each activity
     * by default it does nothing.
     */
    open fun startViewModel() {
        //override in subclasses
    }

    // Unlike showProgressDialog, this also does nothing once the activity is finishing, and it
    // shows the dialog under the tag "ProgressDialogFragment".
    override fun showLoaderDialog(cancelable: Boolean) {
        if (DorvonixApplication.isForceUpdateDialogVisible
            || this.isFinishing
        )
            return
        runOnUiThreadSafe {
            progressDialog.showSafeDialog(this, supportFragmentManager, "ProgressDialogFragment")
        }
    }

    override fun showProgressDialog(cancelable: Boolean) {
        if (DorvonixApplication.isForceUpdateDialogVisible
        )
            return
        runOnUiThreadSafe {
            progressDialog.showSafeDialog(this, supportFragmentManager)
        }
    }

    // Has the same effect as updatePercentageText, since both set the dialog message.
    override fun updateLoader(text: String) {
        if (DorvonixApplication.isForceUpdateDialogVisible
        )
            return
        runOnUiThreadSafe {
            progressDialog.setMessage(text)
        }
    }

    override fun updatePercentage(percentage: Int) {
        if (DorvonixApplication.isForceUpdateDialogVisible
        )
            return
        runOnUiThreadSafe {
            progressDialog.setProgress(percentage)
        }
    }

    override fun updatePercentageText(label: String) {
        if (DorvonixApplication.isForceUpdateDialogVisible
        )
            return
        runOnUiThreadSafe {
            progressDialog.setMessage(label)
        }
    }

    // The hide call is skipped too while the force-update dialog is visible, so a dialog already
    // on screen stays there.
    override fun hideDialog() {
        if (DorvonixApplication.isForceUpdateDialogVisible
        )
            return
        runOnUiThreadSafe {
            progressDialog.hideDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null applicationContext ends creation with IllegalStateException.
        val baseUiActivityEntryPoint = EntryPointAccessors.fromApplication(
            applicationContext ?: throw IllegalStateException(),
            BaseUiActivityEntryPoint::class.java
        )
        deviceLocalDataSource = baseUiActivityEntryPoint.deviceLocalDataSource()
        preferencesDataSource = baseUiActivityEntryPoint.preferencesDataSource()

        // The window draws the system bar backgrounds itself, so the transparent status bar color
        // set next takes effect.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)

        setNavigationBarButtonsColor(this)
        // Called last, after both data sources are assigned and the window is configured.
        startViewModel()
    }

    private fun setNavigationBarButtonsColor(activity: Activity) {
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26, so older devices keep their
        // default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        // Clear the light navigation bar flag so the buttons are drawn light
        val uiFlags = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()

        // ANDing with the inverted mask clears only that one bit and keeps every other visibility
        // flag.
        activity.window.decorView.systemUiVisibility =
            activity.window.decorView.systemUiVisibility and uiFlags
    }

    // Utility function to determine if a color is light or dark
    private fun isColorLight(color: Int): Boolean {
        // Weighted luminance is inverted into darkness. White (255,255,255) gives 0 and counts as
        // light. Black gives 1 and counts as dark. Gray 128 gives about 0.498, which is still
        // light.
        val darkness: Double = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) +
                0.114 * Color.blue(color)) / 255
        return darkness < 0.5
    }
}
