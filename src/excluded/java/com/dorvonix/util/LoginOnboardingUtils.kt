/*
 * Picks the screen a launching activity hands off to. startRequiredActivity sends a logged-out
 * user to login. For a logged-in user it syncs the user, then the devices, and only in the
 * innermost callback chooses onboarding or the main menu. Every route finishes the calling
 * activity after starting the next one.
 */
package com.dorvonix.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.device.DevicesSyncManager
import com.dorvonix.gui.activity.LoginActivity
import com.dorvonix.gui.activity.MainMenuActivity
import com.dorvonix.gui.activity.OnBoardingActivity

class LoginOnboardingUtils {

    companion object {

        @JvmStatic
        fun goToNewOnboarding(context: Context): Boolean {
            // The stored list must be restored before it is read. The method returns true only
            // when there are neither real nor group devices; a null list counts as empty.
            DevicesManager.instance.restoreDeviceList(context)
            return DevicesManager.instance.realDeviceList.isNullOrEmpty() && DevicesManager.instance.getGroupDevices(context).isNullOrEmpty()
        }

        @JvmStatic
        fun startRequiredActivity(activity: Activity) {
            if (!DorvonixApplication.dataLayerInstance.isUserLogged) {
                val loginActivity = Intent(activity, LoginActivity::class.java)
                // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the target
                // already on the back stack and drops the activities above it.
                loginActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                activity.startActivity(loginActivity)
                activity.finish()
            } else {
                // Device sync starts inside the user-sync callback, and continueFinish runs inside
                // the device-sync callback, so the screen choice comes after both.
                DorvonixApplication.dataLayerInstance.syncUser {
                    DevicesSyncManager.syncDevices(activity, {
                        continueFinish(activity)
                    })
                }
            }
        }

        private fun continueFinish(activity: Activity) {
            val startActivity = if (goToNewOnboarding(activity)) {
                Intent(activity, OnBoardingActivity::class.java)
            } else {
                Intent(activity, MainMenuActivity::class.java)
            }
            startActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // The null options bundle means the activity starts with default launch options.
            ContextCompat.startActivity(activity, startActivity, null)
            activity.finish()
        }
    }
}
