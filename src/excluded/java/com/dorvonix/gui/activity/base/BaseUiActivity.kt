/*
 * Base activity that gives subclasses one shared progress dialog, a small store of fragment events
 * keyed by integer id, and a warning dialog for a device that is not connected to its network.
 * Each progress-dialog method returns early while the application reports its force-update dialog
 * as visible. Otherwise the method hands its dialog work to runOnUiThreadSafe. onCreate makes the
 * status bar transparent and clears the light-navigation-bar flag. Fragments hand results over
 * with pushFragmentEvent, and each result is read only once through popFragmentEvent.
 */
package com.dorvonix.gui.activity.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.network.WifiNetworkManager
import com.dorvonix.extension.runOnUiThreadSafe
import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.presentation.ui.view.dialog.ProgressDialogFragment
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment

open class BaseUiActivity : AppCompatActivity(), BaseUi {

    /**
     * One dialog instance is created with the activity and reused by every show, hide and update
     * call below, so all of them act on the same fragment.
     */
    private val progressDialog = ProgressDialogFragment.newInstance()
    /**
     * Holds at most one Bundle per event id; pushing an id that is already stored replaces the
     * earlier Bundle.
     */
    var fragmentEvents: HashMap<Int, Bundle> = HashMap()

    companion object {
        const val FRAGMENT_EVENT_DELETE_EFFECT = 1
        const val FRAGMENT_EVENT_CHANGE_STRIPE = 2
        const val FRAGMENT_EVENT_CREATE_EFFECT = 3
        const val FRAGMENT_EVENT_DOWNLOAD_EFFECT = 4
        const val FRAGMENT_EVENT_UPDATE_EFFECT = 5
        const val FRAGMENT_EVENT_ADD_EFFECT_TO_PLAYLIST = 6
        const val FRAGMENT_EVENT_DELETE_PLAYLIST = 7
        const val FRAGMENT_EVENT_CREATE_NATIVE_EFFECT = 8
        const val FRAGMENT_EVENT_CHANGE_LAYOUT = 9
        const val FRAGMENT_EVENT_CLOSE_DETAIL = 10
    }

    enum class ActivityType {
        LOGIN, MAIN, ND
    }


    private fun isColorLight(color: Int): Boolean {
        // Luma weights sum to 1. White (255,255,255) gives darkness 0 and counts as light, black
        // gives 1, and mid gray 128 gives about 0.498, so it still counts as light.
        val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness < 0.5
    }

    override fun getContext(): Context {
        return applicationContext
    }

    private fun setNavigationBarButtonsColor(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val decorView = activity.window.decorView
            // Always use light (non-dark) navigation bar buttons
            var systemUiVisibilityFlags = decorView.systemUiVisibility
            // Clearing the single bit with and/inv leaves every other system UI flag as it was.
            systemUiVisibilityFlags = systemUiVisibilityFlags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            decorView.systemUiVisibility = systemUiVisibilityFlags
        }
    }

    fun popFragmentEvent(eventId: Int): Bundle? {
        // Removing on read makes each pushed event consumable once; a second pop for the same id
        // returns null until it is pushed again.
        if (this.fragmentEvents.containsKey(eventId)) {
            return this.fragmentEvents.remove(eventId)
        }
        return null
    }

    fun pushFragmentEvent(eventId: Int, data: Bundle) {
        this.fragmentEvents[eventId] = data
    }

    fun showConnectionAlert(device: DorvonixDevice) {
        // From API 29 the message only asks the user to connect, and the OK button does nothing
        // more. Below 29 a different message is shown, and OK starts a reconnect from here.
        val canConnectLocation = Build.VERSION.SDK_INT >= 29
        val netwkName = device.getNetworkName()
        val title = getString(R.string.global_warning)
        val message = if (canConnectLocation) getString(
            R.string.android_direct_device_not_connected,
            netwkName
        ) else {
            getString(
                R.string.android_direct_device_not_connected_reconnect,
                netwkName
            )
        }
        TitleDialogFragment.newInstance(title = title, message = message)
            .setPositiveButton(
                getString(R.string.global_ok)
            ) { dialog ->
                // Below API 29 the app reconnects to the device network itself
                if (!canConnectLocation) {
                    // The shared progress dialog stays up during the connection attempt; both
                    // callbacks hide it, so it closes on success and on error alike.
                    showLoaderDialog(false)
                    WifiNetworkManager.getInstance()
                        .connectToWifi(
                            this@BaseUiActivity,
                            netwkName,
                            object : WifiNetworkManager.ConnectWifiResponse {
                                override fun onError() {
                                    hideDialog()
                                }

                                override fun onSuccess() {
                                    hideDialog()
                                }
                            })
                }
                // The alert is dismissed right after the connection is started, without waiting
                // for its result.
                dialog.dismiss()
            }
            .setNegativeButton(
                getString(R.string.global_cancel)
            ) { dialog ->
                dialog.dismiss()
            }
            .showDialogOnUi(this, getSupportFragmentManager())
    }

    override fun hideDialog() {
        // While the force-update dialog is shown, the progress dialog is left untouched, even if a
        // caller asks to hide it.
        if (DorvonixApplication.getInstance().isForceUpdateDialogVisible) return
        runOnUiThreadSafe(this,
            runnable = {
                progressDialog.hideDialog()
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            if (window != null) {
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                window.addFlags(Int.MIN_VALUE)
            }
            if (getWindow() != null) {
                // statusBarColor only takes effect when the window draws the system bar
                // backgrounds, which is why that flag is added before the color is set.
                getWindow().statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
            }

            setNavigationBarButtonsColor(this)

        }
    }

    override fun showLoaderDialog(cancelable: Boolean) {
        if (DorvonixApplication.getInstance().isForceUpdateDialogVisible) return
        // Of the two show methods, only this one skips a finishing activity; showProgressDialog
        // has no such check.
        if (isFinishing()) {
            return
        }
        runOnUiThreadSafe(this,
            runnable = {
                progressDialog.showDialog(getSupportFragmentManager())
            })
    }

    override fun showProgressDialog(cancelable: Boolean) {
        if (DorvonixApplication.getInstance().isForceUpdateDialogVisible) {
            return
        }
        runOnUiThreadSafe(this,
            runnable = {
                progressDialog.showDialog(getSupportFragmentManager())
            })
    }

    override fun updateLoader(text: String) {
        if (DorvonixApplication.getInstance().isForceUpdateDialogVisible) {
            return
        }
        runOnUiThreadSafe(this,
            runnable = {
                progressDialog.setMessage(text)
            })
    }

    override fun updatePercentage(percentage: Int) {
        if (DorvonixApplication.getInstance().isForceUpdateDialogVisible) {
            return
        }
        // The value is passed on unchanged, with no clamping to any range here.
        runOnUiThreadSafe(this,
            runnable = {
                progressDialog.setProgress(percentage)
            })
    }

    override fun updatePercentageText(label: String) {
        if (DorvonixApplication.getInstance().isForceUpdateDialogVisible) {
            return
        }
        // Writes the same message as updateLoader, so whichever of the two runs last sets the
        // visible text.
        runOnUiThreadSafe(this,
            runnable = {
                progressDialog.setMessage(label)
            })
    }
}
