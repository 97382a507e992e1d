/*
 * Holds the three optional strings passed to the error screen and converts them to and from a
 * Bundle. The keys it uses are the same ones the fragment reads in onCreate, so a round trip
 * through toBundle and fromBundle returns equal values.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

data class ErrorMessageFragmentArgs(
        val errorMessage: String? = null,
        val errorTitle: String? = null,
        val wifiName: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Null values are still written under their keys, and fromBundle reads them back as null.
        result.putString("errorMessage", this.errorMessage)
        result.putString("errorTitle", this.errorTitle)
        result.putString("wifiName", this.wifiName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ErrorMessageFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = ErrorMessageFragmentArgs::class.java.classLoader
            val __errorMessage : String?
            if (bundle.containsKey("errorMessage")) {
                __errorMessage = bundle.getString("errorMessage")
            } else {
                __errorMessage = null
            }
            val __errorTitle : String?
            if (bundle.containsKey("errorTitle")) {
                __errorTitle = bundle.getString("errorTitle")
            } else {
                __errorTitle = null
            }
            val __wifiName : String?
            if (bundle.containsKey("wifiName")) {
                __wifiName = bundle.getString("wifiName")
            } else {
                __wifiName = null
            }
            return ErrorMessageFragmentArgs(__errorMessage, __errorTitle, __wifiName)
        }
    }
}
