/*
 * Relaunches the main menu activity with a LOGOUT_INTENT extra set to true, so that activity can
 * treat the launch as a logout.
 */
package com.dorvonix.utility.logout

import android.content.Context
import android.content.Intent

import com.android.app.ui.view.main.MainMenuActivity

import javax.inject.Inject

class LogoutService @Inject constructor(private val context: Context) {

    fun restarActivityForLogout() {
        try {
            val intent = Intent(context, MainMenuActivity::class.java)
            intent.putExtra("LOGOUT_INTENT", true)
            // A new task is needed because the injected context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (ex: ClassNotFoundException) {
        }
    }

}
