/*
 * Holds one composable lambda that draws the settings screen with fixed data: a new scaffold
 * state, a settings state of hard-coded flags, and callbacks that do nothing, so no user action
 * changes what is shown.
 */
package com.dorvonix.feature.settings.ui

import androidx.compose.runtime.Composable
import com.dorvonix.feature.settings.models.SettingsState
import com.dorvonix.models.scaffold.DorvonixScaffoldState

object ComposableSingletons {
    /**
     * As a val on an object, every caller shares this one lambda; each time it runs, it builds a
     * fresh scaffold state.
     */
    internal val lambda_1: @Composable () -> Unit = @Composable {
        // The eleven unnamed booleans bind to SettingsState's parameters in declaration order, so
        // reordering those parameters changes what is shown.
        SettingsScreen(
            state = DorvonixScaffoldState(), settingsState = SettingsState(
                false,
                true,
                true,
                true,
                true,
                true,
                false,
                true,
                true,
                true,
                true,
                isVillageLight = true,
            ), onVillageOverlaySwitchClicked = { }, onStatusSamplingIntervalSelected = {},
            onAppThemeConfigSelected = {},
            onExportMappingsClicked = { },
            onImportMappingsClicked = { },
            onImportMappingsYes = { },
            onClearMappingsClicked = { },
            onClearMappingsYes = { },
            onPickCloudFilesFolderClicked = { },
            onDeleteAllCloudFiles = { },
            onDeleteAllCloudFilesYes = { },
            onOverlayOnImageSwitchClicked = { },
            onEssentialColorsAtTopSwitchClicked = {},
            onKnobClicksSwitchClicked = {},
            onVillageClicked = { },
        )
    }
}
