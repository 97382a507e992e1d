/*
 * Stateless helpers for screens: each call stands alone and shares no state with the others. The
 * helpers that touch the UI need the activity passed in, and the internet check answers through a
 * callback on the application's default dispatcher.
 */
package com.dorvonix.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import com.android.app.DorvonixApplication
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.utils.TUtilsKt
import com.dorvonix.R
import com.dorvonix.utility.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object TUtils {

    fun getIconDevice(context: Context, device: DorvonixDeviceEntity): Int =
        TUtilsKt.getIconDevice(context, device)

    fun hideKeyboard(a: Activity) {
        val imm = a.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view a new one only lends its window token.
        val view = a.currentFocus ?: View(a)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Runs the blocking check on the application's default dispatcher; isAvailable is called
     * from there.
     */
    fun isInternetAvailableAsync(isAvailable: (Boolean) -> Unit) {
        val dispatcher = DorvonixApplication.getDefaultDispatcher()
        // A new scope is made on each call and is not kept, so the caller cannot cancel the
        // launched check.
        CoroutineScope(dispatcher).launch {
            isAvailable(NetworkUtils().isInternetAvailableAsync())
        }
    }

    /**
     * An empty result array counts as granted, since all() over no elements is true.
     */
    fun isPermissionGranted(grantResults: IntArray): Boolean =
        grantResults.all { it == PackageManager.PERMISSION_GRANTED }

    fun showAlert(a: Activity?, title: String?, msg: String?) {
        // A null or non-fragment activity gets no dialog at all, and a null msg is shown as empty
        // text.
        if (a is FragmentActivity) {
            TitleDialogFragment.newInstance(null, title, msg ?: "")
                .setPositiveButton(a.getString(R.string.global_ok)) { it.dismiss() }
                .showSafeDialog(a, a.supportFragmentManager)
        }
    }
}
