/*
 * Android helpers for screen density, time of day, device icons and connectivity. Each reads only
 * its arguments, the clock, resources or system services, and the icon and network methods return
 * a fallback on failure rather than throwing.
 */
package com.android.app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.DisplayMetrics

import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.common.R

import java.util.Calendar

object TUtilsKt {

	fun convertDpToPixel(dp: Float, context: Context): Float {
		val resources = context.resources
		val metrics = resources.displayMetrics
		// Scales by densityDpi/160, so 10dp at 480dpi gives 30px.
		return dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
	}

	fun getCurrentSeconds(): Long {
		val calendar = Calendar.getInstance()

		val current = calendar.timeInMillis

		calendar[Calendar.HOUR_OF_DAY] = 0
		calendar[Calendar.MINUTE] = 0
		calendar[Calendar.SECOND] = 0
		calendar[Calendar.MILLISECOND] = 0
		// Subtracts today's local midnight from now, so 01:02:03 gives 3723 seconds.
		return (current - calendar.timeInMillis) / 1000
	}

	@SuppressLint("DiscouragedApi")
	fun getIconDevice(context: Context, dorvonixDevice: DorvonixDeviceEntity): Int {
		try {
			val icon = dorvonixDevice.icon

			// getIdentifier returns 0 when no drawable named device_icon_<icon> exists, which
			// selects the generic LED icon below.
			val resourceId = context.resources.getIdentifier("device_icon_" + icon, "drawable", context.packageName)

			return if (resourceId > 0) {
				resourceId
			} else {
				R.drawable.device_icon_generic_led
			}
		} catch (e: Exception) {
			return R.drawable.device_icon_generic_led
		}
	}

	fun isNetworkAvailable(context: Context): Boolean {
		try {
			val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			val networkInfo = manager.activeNetworkInfo

			val nw = manager.activeNetwork
			val actNw = manager.getNetworkCapabilities(nw)

			// Returns false when there is no active network, when its capabilities are null, or
			// when any call throws.
			return if (actNw != null) {
				when {
					actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> true
					else -> false
				}
			} else
				false
		} catch (e: Exception) {
			return false
		}
	}

}
