/*
 * Hosts the app's Compose navigation graph inside the app theme, and builds the Intents that open
 * it on a chosen screen. Each companion factory writes a route path under the "navigation" extra
 * plus a screen-specific payload. On start, the content passes those extras through
 * NewMainViewModel.checkData into the shared navigation arguments, then renders
 * NavigationComponent with a remembered controller.
 */
package com.dorvonix.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.android.app.ui.model.multipledevicesonboarding.DeviceToOnboarding
import com.dorvonix.R
import com.dorvonix.entities.remote.updatefirmware.UpdateDeviceFirmwareEntity
import com.dorvonix.models.ForceUpdateData
import com.dorvonix.models.navigation.Destination
import com.dorvonix.navigation.NavigationComponent
import com.dorvonix.theme.DorvonixAppTheme
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

@AndroidEntryPoint(AppCompatActivity::class)
class NewMainActivity : Hilt_NewMainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs right after super.onCreate so the slide-up entry animation replaces the default
        // window transition.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down )
        setContent {
            val navController: NavHostController = rememberNavController()
            // Created outside any NavHost, so this ViewModel is scoped to the activity.
            val mainViewModel: NewMainViewModel = hiltViewModel()
            // Called directly in composition, so it runs again on each recomposition of this
            // lambda and re-copies the same extras.
            mainViewModel.checkData()

            DorvonixAppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    NavigationComponent(navController)
                }
            }
        }
    }

    companion object {
        fun gotoMultiUpdateFirmware(
            context: Context,
            destination: Destination,
            multiUpdateDeviceList: List<UpdateDeviceFirmwareEntity>
        ): Intent {
            val intent: Intent = Intent(context, NewMainActivity::class.java)
            intent.putExtra("navigation", destination.path)
            // Copying into java.util.ArrayList gives a Serializable list that matches a putExtra
            // overload; a plain Kotlin List does not.
            intent.putExtra("firmware_update_list", ArrayList(multiUpdateDeviceList))

            return intent
        }

        fun gotoForceUpdate(
            context: Context,
            destination: Destination,
            forceUpdate: ForceUpdateData
        ): Intent {
            val intent: Intent = Intent(context, NewMainActivity::class.java)
            intent.putExtra("updateparameter", forceUpdate)
            intent.putExtra("navigation", destination.path)

            return intent
        }

        fun gotoMultipleOnboarding(
            context: Context,
            devicesToOnboardingList: List<DeviceToOnboarding>? = null
        ): Intent {
            val intent: Intent = Intent(context, NewMainActivity::class.java)
            intent.putExtra("navigation", Destination.MultipleOnboarding.path)
            // A null list still writes the key with a null value, so the key is present even when
            // nothing is passed.
            intent.putExtra(
                "devices_to_onboarding_list",
                if (devicesToOnboardingList != null) ArrayList(devicesToOnboardingList) else null
            )
            return intent
        }
    }
}
