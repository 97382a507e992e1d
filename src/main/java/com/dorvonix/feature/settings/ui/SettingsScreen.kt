/*
 * Builds a Jetpack Compose settings screen backed by a Hilt-provided SettingsViewModel. The public
 * SettingsScreen collects the model's scaffold state, settings state and navigation flow, turns
 * each navigation action into one of the caller's callbacks, and forwards every user action to the
 * model as a lambda. The internal SettingsScreen holds no state: it lays out a scrollable column
 * of rows, drops rows whose availability flags are false, and adds a debug block only when the
 * state allows it. Every row goes through Preference, which SwitchPreference and ButtonPreference
 * wrap with a trailing switch or button.
 */
package com.dorvonix.feature.settings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.R
import com.dorvonix.arch.navigation.NavAction
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.feature.settings.models.SettingsNavigation
import com.dorvonix.feature.settings.models.SettingsState
import com.dorvonix.models.scaffold.DorvonixScaffoldState
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.ui.components.buttons.DorvonixButtonPrimary
import com.dorvonix.ui.components.scaffold.DorvonixScaffold
import com.dorvonix.ui.components.switch_.DorvonixSwitch
import com.dorvonix.ui.components.toolbar.DorvonixOldToolbar

/**
 * Stateful entry point: the model defaults to the Hilt view model scoped to the current navigation
 * entry, while navigation itself stays with the caller through the four lambdas.
 */
@Composable
fun SettingsScreen(
    model: SettingsViewModel = hiltViewModel(),
    navigateToAccessories: () -> Unit,
    navigateBack: () -> Unit,
    openChromeCustomTabs: (String) -> Unit,
    restartApp: () -> Unit,
) {
    // The delegated reads recompose the screen whenever the model's state flows emit a new value.
    val scaffoldState: DorvonixScaffoldState by model.scaffoldState.collectAsState()
    val settingsState: SettingsState by model.state.collectAsState()
    // Kept as a State rather than delegated so the effect key below can read its value; the
    // initial null means no action is pending.
    val navigationAction: State<NavAction?> = model.navigationAction.collectAsState(initial = null)

    // The effect restarts only when the key differs by equals from the previous one, so an equal
    // action emitted twice in a row does not call the callback a second time.
    LaunchedEffect(navigationAction.value) {
        // The else branch covers the initial null as well as any other NavAction type, which this
        // screen ignores.
        when (val action = navigationAction.value) {
            is SettingsNavigation.GoToAccessories -> {
                navigateToAccessories()
            }

            is SettingsNavigation.GoToUrl -> {
                // The URL from the action is handed to the caller unchanged.
                openChromeCustomTabs(action.url)
            }

            is SettingsNavigation.RestartApp -> {
                restartApp()
            }

            else -> {
                // no-op
            }
        }
    }

    // Hands everything to the stateless overload, so that overload (and the preview) never touches
    // the view model.
    SettingsScreen(
        state = scaffoldState,
        settingsState = settingsState,
        onRemoteControlChange = { enabled -> model.setRemoteControlEnabled(enabled) },
        onDemoModeChange = { enabled -> model.setDemoMode(enabled) },
        onForceOpenLoopChange = { enabled -> model.setForceOpenLoopMapping(enabled) },
        onEraseMovies = { model.deleteAllMovies() },
        onForceMusic = { model.forceMusicMode() },
        onLinkAlexa = { model.linkAlexa() },
        onPrivacyPolicy = { model.openPrivacyPolicyUrl() },
        onCybersecurity = { model.openCybersecurity() },
        onDeleteAccount = { model.openDeleteAccountDialog() },
        onEnvironmentSelection = { model.showEnvSelection() },
        onClearCloudEffects = { model.clearEffectsFromCloud() },
        onIgnoreInstallationIdChange = { enabled -> model.onChangeIgnoreInstId(enabled) },
        onMappingDiagnosticsChange = { enabled -> model.setMappingDiagnosticsEnabled(enabled) },
        onAdvancedMappingChange = { enabled -> model.setAdvancedMappingEnabled(enabled) },
        navigateBack = navigateBack,
    )

    // The dialog is composed after the screen and stays up for as long as this flag is true, so
    // the model has to clear it on dismiss or selection for the dialog to close.
    if (settingsState.showEnvSelection) {
        EnvSelectionDialog(
            values = settingsState.environments,
            onDismiss = { model.hideEnvSelection() },
            onSelect = { env -> model.setEnvironment(env) },
        )
    }
}

/**
 * Stateless layout: every value comes from settingsState and every event goes out through a
 * callback, which is what lets the preview render it with defaults.
 */
@Composable
internal fun SettingsScreen(
    state: DorvonixScaffoldState,
    settingsState: SettingsState,
    onRemoteControlChange: (Boolean) -> Unit,
    onDemoModeChange: (Boolean) -> Unit,
    onForceOpenLoopChange: (Boolean) -> Unit,
    onEraseMovies: () -> Unit,
    onForceMusic: () -> Unit,
    onLinkAlexa: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onCybersecurity: () -> Unit,
    onDeleteAccount: () -> Unit,
    onEnvironmentSelection: () -> Unit,
    onClearCloudEffects: () -> Unit,
    onIgnoreInstallationIdChange: (Boolean) -> Unit,
    onMappingDiagnosticsChange: (Boolean) -> Unit,
    onAdvancedMappingChange: (Boolean) -> Unit,
    navigateBack: () -> Unit,
) {
    // The scaffold supplies the toolbar and the insets, which arrive as padding for the content.
    DorvonixScaffold(
        state = state,
        topBar = {
            DorvonixOldToolbar(
                title = stringResource(R.string.settings),
                onBackClick = navigateBack,
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(horizontal = DSSpacing.MD)
                .verticalScroll(rememberScrollState()),
        ) {
            SwitchPreference(
                title = stringResource(R.string.enable_remote_control),
                checked = settingsState.remoteControl,
                onCheckedChange = onRemoteControlChange,
            )
            // Hidden entirely when demoModeSupported is false, since Preference returns early for
            // invisible rows.
            SwitchPreference(
                title = stringResource(R.string.effect_carousel),
                checked = settingsState.demoMode,
                visible = settingsState.demoModeSupported,
                onCheckedChange = onDemoModeChange,
            )
            // The literal "OpenLoop" fills a format argument in the string resource.
            SwitchPreference(
                title = stringResource(R.string.settings_openLoop, "OpenLoop"),
                checked = settingsState.forceOpenLoopMapping,
                visible = settingsState.forceOpenLoopMappingAvailable,
                onCheckedChange = onForceOpenLoopChange,
            )
            SwitchPreference(
                title = stringResource(R.string.mapping_settings_advanced_mapping),
                checked = settingsState.advancedMapping,
                visible = settingsState.advancedMappingAvailable,
                onCheckedChange = onAdvancedMappingChange,
            )
            // With no trailing content, the whole row is the click target.
            Preference(
                title = stringResource(R.string.alexa_account_linking),
                onClick = onLinkAlexa,
            )
            // visible and enabled act separately: false visibility removes the row, while false
            // enabled keeps the row but disables its button.
            ButtonPreference(
                title = stringResource(R.string.settings_erase_movies),
                buttonText = stringResource(R.string.erase),
                onClick = onEraseMovies,
                visible = settingsState.eraseMoviesAvailable,
                enabled = settingsState.eraseMoviesEnabled,
            )
            ButtonPreference(
                title = stringResource(R.string.settings_force_music),
                buttonText = stringResource(R.string.fx_effect_apply_effect_button_title),
                onClick = onForceMusic,
                visible = settingsState.forceMusicAvailable,
            )
            // Unlike the other titles, this one comes from the settings feature module's own R
            // class.
            Preference(
                title = stringResource(com.dorvonix.feature.settings.R.string.login_signup_privacy),
                onClick = onPrivacyPolicy,
            )
            Preference(
                title = stringResource(R.string.label_cybersecurity),
                onClick = onCybersecurity,
            )
            // Always shown, with no visibility or enabled flag.
            ButtonPreference(
                title = stringResource(R.string.settings_delete_account),
                buttonText = stringResource(R.string.settings_delete_account_proceed),
                onClick = onDeleteAccount,
            )
            // The debug titles here are hard-coded literals instead of string resources.
            if (settingsState.debugSectionAvailable) {
                Text(
                    modifier = Modifier
                        .padding(top = DSSpacing.XXL, bottom = DSSpacing.SMX),
                    text = "Debug".uppercase(),
                    color = DSColor.colorPrimary,
                )
                Preference(
                    title = "Environment Selection",
                    onClick = onEnvironmentSelection,
                )
                SwitchPreference(
                    title = "Ignore Installation Id",
                    checked = settingsState.ignoreInstallationId,
                    onCheckedChange = onIgnoreInstallationIdChange,
                )
                ButtonPreference(
                    title = "Clear all cloud effects",
                    buttonText = stringResource(R.string.fx_effect_apply_effect_button_title),
                    onClick = onClearCloudEffects,
                )
                SwitchPreference(
                    title = stringResource(R.string.mapping_settings_diagnostics),
                    checked = settingsState.mappingDiagnostics,
                    onCheckedChange = onMappingDiagnosticsChange,
                )
            }
        }
    }
}

/**
 * Clicking the row calls onCheckedChange with the inverse of checked; for example, checked = true
 * sends false. No local state is kept, so the switch only changes once the caller passes a new
 * checked value. A null callback makes both the row click and the switch do nothing.
 */
@Composable
private fun SwitchPreference(
    title: String,
    checked: Boolean,
    visible: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)?,
) {
    Preference(
        title = title,
        visible = visible,
        onClick = { onCheckedChange?.invoke(!checked) },
    ) {
        DorvonixSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange,
        )
    }
}

/**
 * No onClick is passed to Preference, so only the button reacts to taps, not the row. The button
 * is fixed at 40dp with zero vertical padding so it fits inside the 50dp row.
 */
@Composable
private fun ButtonPreference(
    title: String,
    buttonText: String,
    onClick: (() -> Unit),
    visible: Boolean = true,
    enabled: Boolean = true,
) {
    Preference(
        title = title,
        visible = visible,
    ) {
        DorvonixButtonPrimary(
            text = buttonText,
            onClick = onClick,
            enabled = enabled,
            modifier = Modifier.height(40.dp),
            contentPadding = PaddingValues(vertical = DSSpacing.ZERO),
        )
    }
}

/**
 * Shared row layout: a title on the left and optional trailing content on the right, followed by a
 * divider. When visible is false it returns before drawing anything, divider included, so hidden
 * rows take no space.
 */
@Composable
private fun Preference(
    title: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    visible: Boolean = true,
    content: (@Composable () -> Unit)? = null,
) {
    if (!visible) return

    Column {
        // clickable is added before padding, so the touch area covers the vertical padding as
        // well. Because height comes after padding, the 50dp applies to the inner content and the
        // row is 50dp plus twice DSSpacing.MDS tall.
        Row(
            modifier = (if (onClick != null) modifier.clickable(onClick = onClick) else modifier)
                .padding(vertical = DSSpacing.MDS)
                .fillMaxWidth()
                .height(50.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // weight(1f) gives the title whatever width the trailing content leaves over, and long
            // titles are cut to two lines with an ellipsis.
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                style = DSTypography.listItemTitle,
                color = DSColor.mainAccent,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // Trailing content keeps its natural size and is centred vertically; when content is
            // null this Row stays empty.
            Row(verticalAlignment = Alignment.CenterVertically) {
                content?.invoke()
            }
        }
        HorizontalDivider(color = DSColor.mainAccent)
    }
}

/**
 * Renders the stateless overload inside the app theme, with a default SettingsState and callbacks
 * that do nothing.
 */
@Preview
@Composable
private fun Preview() {
    DorvonixAppTheme {
        SettingsScreen(
            state = DorvonixScaffoldState(),
            settingsState = SettingsState(),
            onRemoteControlChange = {},
            onDemoModeChange = {},
            onForceOpenLoopChange = {},
            onEraseMovies = {},
            onForceMusic = {},
            onLinkAlexa = {},
            onPrivacyPolicy = {},
            onCybersecurity = {},
            onDeleteAccount = {},
            onEnvironmentSelection = {},
            onClearCloudEffects = {},
            onIgnoreInstallationIdChange = {},
            onMappingDiagnosticsChange = {},
            onAdvancedMappingChange = {},
            navigateBack = {},
        )
    }
}
