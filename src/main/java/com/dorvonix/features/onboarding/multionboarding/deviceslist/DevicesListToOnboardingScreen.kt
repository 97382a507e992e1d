/*
 * Renders the onboarding screen that lists found devices and turns the view model's collected
 * state into navigation: it can finish the hosting activity, with or without an OK result, or
 * start the firmware update activity. The view model makes every decision. This composable reads
 * flags from its state on each recomposition and sends every click back to it: skip, setup, list
 * item, share, reset and select-all. While the state says page data is being created, only a
 * spinner is shown. Otherwise the device list appears with a bottom setup button and, when
 * flagged, the reset help dialog.
 */
package com.dorvonix.features.onboarding.multionboarding.deviceslist

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvonix.R
import com.dorvonix.designSystem.DSColor
import com.dorvonix.features.onboarding.reset.HelpResetDialog
import com.dorvonix.main.NewMainActivity
import com.dorvonix.models.navigation.Destination
import com.dorvonix.theme.colorPrimary
import com.dorvonix.theme.colorWhite
import com.dorvonix.ui.components.buttons.DorvonixButtonPrimary
import com.dorvonix.ui.components.utils.Dimen
import com.dorvonix.ui.components.utils.Spacer20
import com.dorvonix.ui.components.utils.Spacer25
import com.dorvonix.ui.components.utils.Spacer40

@Composable
fun DevicesListToOnboardingScreen(
    viewModel: DevicesListToOnboardingViewModel,
    finishIntent: Boolean = false
) {
    // The empty handler consumes system back presses, so the user can leave only through the paths
    // the view model drives.
    BackHandler {}
    val context = LocalContext.current
    val localContext = LocalContext.current
    // Null when the context is not an Activity, in which case the setResult and finish calls below
    // do nothing.
    val activity = localContext as? Activity

    val uiState = viewModel.uiState.collectAsState()
    // Called directly in composition, so it runs again on every recomposition, not just once when
    // the screen appears.
    viewModel.checkFromFirmwareUpdate(finishIntent)

    // The OK result carries continueIntent only when it is non-null; otherwise the activity
    // finishes without setting a result here. Because this is composition code, finish is
    // requested again on each recomposition while the flag stays true.
    if(uiState.value.closeActivityAfterContinue){
        uiState.value.continueIntent?.let { intent ->
            activity?.setResult(Activity.RESULT_OK, intent)
        }
        activity?.finish()
    }
    if(uiState.value.closeActivity){
        activity?.finish()
    }

    /// - UPDATE MY DEVICE -> One or Multiple
    if(uiState.value.openUpdateFirmarePage){
        // Keyed on Unit, the effect starts the update activity once while this branch stays
        // composed, and it runs again only if the flag turns false and then true. The device list
        // is read from the state at the moment the effect runs.
        LaunchedEffect(Unit) {
            val intent = NewMainActivity.gotoMultiUpdateFirmware(context,Destination.UpdateFirmware, uiState.value.deviceListToUpdate)
            // With both flags set, the update screen is launched as a new task, and each launch
            // gets its own separate task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            context.startActivity(intent)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = DSColor.backgroundPrimary)
    ) {
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(id = R.drawable.bgdots),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
        // The spinner replaces all content, including the skip text and setup button, so no
        // actions are possible while page data is created.
        if(uiState.value.createPageData){
            CircularProgressIndicator(modifier = Modifier
                .align(Alignment.Center)
                .height(55.dp)
                .width(45.dp), color = colorWhite)
        }else{
            Column(
                modifier = Modifier.padding(bottom = 100.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(id = R.string.skip_setup),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(
                                top = 10.dp,
                                end = 30.dp
                            )
                            .clickable {
                                viewModel.onSelectSkipSetup()
                            },
                        color = colorPrimary,
                        fontSize = 18.sp
                    )
                }
                Spacer40()
                Text(
                    text = uiState.value.titleDeviceFounded,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp),
                    color = colorPrimary,
                    fontSize = 30.sp
                )
                Spacer20()
                Text(
                    text = stringResource(id = R.string.proconfig_lblSubtitle_text),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp),
                    color = colorWhite,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Left
                )
                Spacer25()
                // The list comes from viewModel.sectionList rather than uiState. The lambdas, in
                // order, handle item selection, share, reset installation and select-all, and each
                // only forwards to the view model.
                SectionDeviceOnboardingList(
                    viewModel.sectionList, {
                        viewModel.onSelectItemDevice(it)
                    }, {
                        viewModel.onSelectGetShare(it)
                    }, {
                        viewModel.onSelectResetInstallation()
                    }, {
                        viewModel.onSelectAll()
                    })
            }
            // Drawn after the column inside the Box, so it sits on top at the bottom edge. The
            // column's 100dp bottom padding keeps its content above the button.
            DorvonixButtonPrimary(text = uiState.value.buttonString, modifier = Modifier.align(Alignment.BottomCenter).padding(start = Dimen.padding32, end = Dimen.padding32, bottom = Dimen.padding32)){
                viewModel.onSelectSetup()
            }
            // The dialog is composed only while showResetHelp is true. Confirming calls
            // onSelectConfirmReset, and hiding the dialog depends on the view model clearing the
            // flag.
            if(uiState.value.showResetHelp){
                HelpResetDialog{
                    viewModel.onSelectConfirmReset()
                }
            }
        }
    }
}
