/*
 * Wraps a screen's content in a full-size column and overlays the bottom sheet and dialog held in
 * the view model's screen state. Two effects collect the view model's navigation flows: forward
 * events navigate by route, and back events pass result params to the previous entry before
 * popping.
 */
package com.dorvonix.base

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.dorvonix.ui.components.bottomsheet.MainBottomSheet
import com.dorvonix.ui.components.dialogs.MainDialogScreen
import kotlinx.coroutines.flow.collectLatest

@Composable
fun BaseScreen(
    navController: NavHostController,
    viewModel:BaseViewModel,
    content: @Composable () -> Unit
) {
    // Recomposes whenever the state flow emits, so the sheet and dialog track it.
    val state = viewModel.mainScreenState.collectAsState()

    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()

        // Placed after content so it draws on top; null sheet data shows nothing.
        state.value.bottomSheetData?.let { MainBottomSheet(it) }
        if(state.value.openDialog){
            MainDialogScreen(state.value.dialogData)
        }

    }

    // Keyed on Unit, so each collector starts once and survives recompositions.
    LaunchedEffect(Unit) {
        viewModel.navigationState.collectLatest {
            val currentEntry = navController.currentDestination
            navController.navigate(it.route){
                // Screens that can't be returned to are removed from the back stack
                if (!it.canBack && currentEntry != null) {
                    currentEntry.route?.let { route -> popUpTo(route) { inclusive = true } }
                }
            }
        }
    }

    LaunchedEffect(Unit) {
        viewModel.navigationBack.collectLatest {
            if (it.goback){
                it.params?.forEach {
                    // Set before popping, since afterwards previousBackStackEntry would point one
                    // entry further back.
                    navController.previousBackStackEntry?.savedStateHandle?.set(it.key, it.value)
                }
                // A false result means nothing was popped, so the hosting activity is finished
                // instead.
                if (!navController.popBackStack()) {
                    (context as? Activity)?.finish()
                }
            }
        }

    }
}
