/*
 * Carries the optional finalSSID navigation argument for the wait-for-network-update screen.
 * toBundle writes it into a Bundle and fromBundle rebuilds it, where a missing key and a stored
 * null both give null.
 */
package com.dorvonix.gui.fragment.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

data class WaitForNetworkUpdateFragmentArgs(
    val finalSSID: String? = null
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("finalSSID", finalSSID)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WaitForNetworkUpdateFragmentArgs {
            bundle.setClassLoader(WaitForNetworkUpdateFragmentArgs::class.java.classLoader)
            return WaitForNetworkUpdateFragmentArgs(
                finalSSID = if (bundle.containsKey("finalSSID")) {
                    bundle.getString("finalSSID")
                } else {
                    null
                }
            )
        }
    }
}
