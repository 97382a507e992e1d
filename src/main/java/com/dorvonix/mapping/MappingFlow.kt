/*
 * Builds a Compose flow inside the app theme. It runs each navigation action from the view model
 * against one remembered nav controller, and asks for the camera permission, passing the answer to
 * the view model. It shows the navigation graph only once a start destination exists.
 */
package com.dorvonix.mapping

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.dorvonix.mapping.navigation.MappingNavigationComponent
import com.dorvonix.mapping.scanner.ScannerResult
import com.dorvonix.mapping.ui.base.MappingPopupOverlay
import com.dorvonix.theme.DorvonixAppTheme

@Composable
fun MappingFlow(
    viewModel: NewMappingViewModel,
    closeActivity: () -> Unit,
    onScannerResult: (ScannerResult) -> Unit,
) {
    DorvonixAppTheme {
        val navController = rememberNavController()
        // The null initial value means the effect below does nothing until the first action
        // arrives; an action equal to the previous one does not restart it.
        val navigationAction by viewModel.navigationAction.collectAsState(null)
        // React to each navigation action emitted by the view model
        LaunchedEffect(navigationAction) {
            navigationAction?.let { action ->
                action.execute(navController, closeActivity)
            }
        }

        val startDestination by viewModel.startDestination.collectAsState()

        MappingPermissionHandling(viewModel)

        MappingPopupOverlay()

        // While this is null, only the permission request and popup overlay are composed.
        startDestination?.let {
            MappingNavigationComponent(navController, it, closeActivity, onScannerResult)
        }
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun MappingPermissionHandling(viewModel: NewMappingViewModel) {
    val permissionState =
        rememberPermissionState(android.Manifest.permission.CAMERA)
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            viewModel.onCameraPermissionChanged(isGranted)
        }
    )

    // This is keyed on the remembered state object, so it runs on first composition rather than on
    // later status changes.
    LaunchedEffect(permissionState) {
        if (!permissionState.status.isGranted) {
            launcher.launch(android.Manifest.permission.CAMERA)
        } else {
            viewModel.onCameraPermissionChanged(true)
        }
    }
}
