/*
 * Maps navigation routes from a flow onto the detail fragment's nav controller. Going back pops
 * the back stack, and going to device detail navigates along the action to the devices-info
 * screen, passing the route's bundle.
 */
package com.android.app.ui.view.devices.info

import androidx.navigation.fragment.findNavController
import com.android.app.ui.ext.navigateSafe
import com.android.app.ui.ext.popBackStackSafe
import com.dorvonix.R
import com.dorvonix.models.navigation.NavigationRoute
import kotlinx.coroutines.flow.FlowCollector

class NavigationRouteCollector(private val fragment: ObjectDetailFragment) : FlowCollector<NavigationRoute> {
    override suspend fun emit(route: NavigationRoute) {
        when (route) {
            is NavigationRoute.GotoBack -> fragment.findNavController().popBackStackSafe()
            is NavigationRoute.GotoDeviceDetail -> fragment.findNavController().navigateSafe(
                R.id.action_objectDetailFragment_to_devicesInfoFragment,
                route.bundle
            )

            else -> Unit
        }
    }
}
