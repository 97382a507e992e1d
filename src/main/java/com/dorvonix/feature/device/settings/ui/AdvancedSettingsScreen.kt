/*
 * Shows a device's advanced settings screen. The public composable reads the view model's flows as
 * Compose state and turns its navigation actions into the caller's navigation callbacks. It then
 * passes the state and the model's method references to a stateless private overload. That
 * overload lays out Wi-Fi, Ethernet, Art-Net/DMX and OSC sections in a scrolling column under a
 * toolbar with a save button. Edits and validation requests go back to the model through change
 * and validate callbacks. Both the system back press and the toolbar back arrow call
 * handleBackNavigation, and the screen leaves only when the model emits a navigation action.
 */
package com.dorvonix.feature.device.settings.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.R
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.feature.device.settings.models.AdvancedSettingsNavAction
import com.dorvonix.feature.device.settings.models.AdvancedSettingsState
import com.dorvonix.feature.device.settings.models.ArtNetModel
import com.dorvonix.models.scaffold.DorvonixScaffoldState
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.ui.components.scaffold.DorvonixScaffold
import com.dorvonix.ui.components.toolbar.DorvonixOldToolbar

/**
 * The Hilt-provided view model is a default parameter, so callers pass only the two navigation
 * callbacks. A test can still supply its own model.
 */
@Composable
fun AdvancedSettingsScreen(
  model: AdvancedSettingsViewModel = hiltViewModel(),
  navigateBack: () -> Unit,
  navigateToObjects: () -> Unit,
) {

  val scaffoldState by model.scaffoldState.collectAsState()
  val deviceName by model.deviceName.collectAsState()
  val settingsState by model.state.collectAsState()
  // The save flag and the navigation action are collected with explicit initial values. Save stays
  // disabled (false) until the flow first emits, and the action starts as null, which the effect
  // below ignores.
  val saveButtonEnabled by model.saveButtonEnabled.collectAsState(false)
  val navigationAction by model.navigationAction.collectAsState(null)

  // The effect is keyed on the collected action, so it runs again only when a value different from
  // the previous one arrives. The initial null and any other action type fall into the empty else
  // branch.
  LaunchedEffect(navigationAction) {
    when (navigationAction) {
      is AdvancedSettingsNavAction.GoBack -> navigateBack()
      is AdvancedSettingsNavAction.GoBackToObjects -> navigateToObjects()
      else -> {}
    }
  }

  // The system back press is always intercepted and sent to the model. Leaving the screen
  // therefore happens only through the navigationAction path above, the same path the toolbar back
  // arrow uses.
  BackHandler(enabled = true) {
    model.handleBackNavigation()
  }

  // Hands everything to the stateless overload, so the layout can be previewed without a view
  // model.
  AdvancedSettingsScreen(
    scaffoldState = scaffoldState,
    state = settingsState,
    deviceName = deviceName,
    saveButtonEnabled = saveButtonEnabled,
    onSave = model::save,
    onWifiDhcpChange = model::changeWifiDhcp,
    onWifiIpAddressChange = model::changeWifiIpAddress,
    onWifiSubnetMaskChange = model::changeWifiSubnetMask,
    onWifiGatewayAddressChange = model::changeWifiGatewayAddress,
    onWifiIpAddressValidate = model::validateWifiIpAddress,
    onWifiSubnetMaskValidate = model::validateWifiSubnetMask,
    onWifiGatewayAddressValidate = model::validateWifiGatewayAddress,
    onEthDhcpChange = model::changeEthDhcp,
    onEthIpAddressChange = model::changeEthIpAddress,
    onEthSubnetMaskChange = model::changeEthSubnetMask,
    onEthGatewayAddressChange = model::changeEthGatewayAddress,
    onEthIpAddressValidate = model::validateEthIpAddress,
    onEthSubnetMaskValidate = model::validateEthSubnetMask,
    onEthGatewayAddressValidate = model::validateEthGatewayAddress,
    onArtNetEnabledChange = model::changeArtNetEnabled,
    onArtNetNetChange = model::changeArtNetNet,
    onArtNetSubNetChange = model::changeArtNetSubNet,
    onArtNetUniverseChange = model::changeArtNetUniverse,
    onArtNetModelChange = model::changeArtNetModel,
    onDmxAddressChange = model::changeDmxAddress,
    onArtNetNetValidate = model::validateArtNetNet,
    onArtNetSubNetValidate = model::validateArtNetSubNet,
    onArtNetUniverseValidate = model::validateArtNetUniverse,
    onDmxAddressValidate = model::validateDmxAddress,
    onOscEnabledChange = model::changeOscEnabled,
    onBack = model::handleBackNavigation,
  )
}

/**
 * This overload holds no state of its own. Every value comes in as a parameter, and every user
 * action leaves through a callback.
 */
@Composable
private fun AdvancedSettingsScreen(
  scaffoldState: DorvonixScaffoldState,
  state: AdvancedSettingsState,
  deviceName: String,
  saveButtonEnabled: Boolean,
  onSave: () -> Unit,
  onWifiDhcpChange: (Boolean) -> Unit,
  onWifiIpAddressChange: (String) -> Unit,
  onWifiSubnetMaskChange: (String) -> Unit,
  onWifiGatewayAddressChange: (String) -> Unit,
  onWifiIpAddressValidate: () -> Unit,
  onWifiSubnetMaskValidate: () -> Unit,
  onWifiGatewayAddressValidate: () -> Unit,
  onEthDhcpChange: (Boolean) -> Unit,
  onEthIpAddressChange: (String) -> Unit,
  onEthSubnetMaskChange: (String) -> Unit,
  onEthGatewayAddressChange: (String) -> Unit,
  onEthIpAddressValidate: () -> Unit,
  onEthSubnetMaskValidate: () -> Unit,
  onEthGatewayAddressValidate: () -> Unit,
  onArtNetEnabledChange: (Boolean) -> Unit,
  onArtNetNetChange: (Int?) -> Unit,
  onArtNetSubNetChange: (Int?) -> Unit,
  onArtNetUniverseChange: (Int?) -> Unit,
  onArtNetModelChange: (ArtNetModel) -> Unit,
  onDmxAddressChange: (Int?) -> Unit,
  onArtNetNetValidate: () -> Unit,
  onArtNetSubNetValidate: () -> Unit,
  onArtNetUniverseValidate: () -> Unit,
  onDmxAddressValidate: () -> Unit,
  onOscEnabledChange: (Boolean) -> Unit,
  onBack: () -> Unit,
) {
  // The focus manager is read here so the tap handler below can clear focus from any text field.
  val focusManager = LocalFocusManager.current
  DorvonixScaffold(
    // Tapping outside a field clears the focus
    modifier = Modifier.pointerInput(Unit) {
      detectTapGestures(
        onTap = { focusManager.clearFocus() }
      )
    },
    state = scaffoldState,
    topBar = {
      DorvonixOldToolbar(
        title = deviceName,
        onBackClick = onBack,
        actions = {
          TextButton(
            onClick = onSave,
            enabled = saveButtonEnabled,
            colors =
              ButtonDefaults.textButtonColors(disabledContentColor = DSColor.buttonDisabled),
          ) {
            // This button triggers the model's save. While saveButtonEnabled is false it is drawn
            // in the design system's disabled colour and ignores taps.
            Text(text = stringResource(R.string.global_save))
          }
        }
      )
    },
  ) { paddingValues ->
    Column(
      modifier =
        Modifier.padding(paddingValues)
          .padding(horizontal = DSSpacing.MD)
          .verticalScroll(rememberScrollState())
    ) {

      // Section headers take a string resource and upper-case it at display time.
      Text(
        text = stringResource(R.string.network).uppercase(),
        color = DSColor.mainAccent,
        style = DSTypography.title,
      )

      Spacer(Modifier.height(DSSpacing.LG))

      // The Wi-Fi and Ethernet sections use the same set of callbacks, so the model can handle the
      // two interfaces separately. Each change callback updates a field, and the matching validate
      // callback takes no argument.
      WifiSettings(
        state = state.wifiConfigState,
        onDhcpChange = onWifiDhcpChange,
        onIpAddressChange = onWifiIpAddressChange,
        onNetMaskChange = onWifiSubnetMaskChange,
        onGatewayChange = onWifiGatewayAddressChange,
        validateIpAddress = onWifiIpAddressValidate,
        validateNetMask = onWifiSubnetMaskValidate,
        validateGatewayAddress = onWifiGatewayAddressValidate,
      )

      Spacer(Modifier.height(DSSpacing.MD))
      EthernetSettings(
        state = state.ethernetConfigState,
        onDhcpChange = onEthDhcpChange,
        onIpAddressChange = onEthIpAddressChange,
        onNetMaskChange = onEthSubnetMaskChange,
        onGatewayChange = onEthGatewayAddressChange,
        validateIpAddress = onEthIpAddressValidate,
        validateNetMask = onEthSubnetMaskValidate,
        validateGatewayAddress = onEthGatewayAddressValidate,
      )
      Spacer(Modifier.height(DSSpacing.MD))
      // The Art-Net and DMX fields take nullable Int values, unlike the String values of the
      // network fields.
      ArtNetDmxSettings(
        state = state.artNetDmxConfigState,
        onEnableChange = onArtNetEnabledChange,
        onNetChange = onArtNetNetChange,
        onSubNetChange = onArtNetSubNetChange,
        onUniverseChange = onArtNetUniverseChange,
        onModelChange = onArtNetModelChange,
        onDmxAddressChange = onDmxAddressChange,
        validateNet = onArtNetNetValidate,
        validateSubNet = onArtNetSubNetValidate,
        validateUniverse = onArtNetUniverseValidate,
        validateDmxAddress = onDmxAddressValidate,
      )

      // The "other" header follows the Art-Net section directly, with no spacer between them.
      Text(
        text = stringResource(R.string.global_other).uppercase(),
        color = DSColor.mainAccent,
        style = DSTypography.title,
      )
      // OSC has only an on/off toggle, so it needs a single callback.
      OscSettings(state = state.oscConfigState, onEnableChange = onOscEnabledChange)
    }
  }
}

@Preview
@Composable
private fun Preview() {
  // The preview wraps the screen in the app theme and uses default scaffold and settings state
  // with no-op callbacks, so none of the interactions do anything.
  DorvonixAppTheme {
    AdvancedSettingsScreen(
      scaffoldState = DorvonixScaffoldState(),
      state = AdvancedSettingsState(),
      deviceName = "Demo Device",
      saveButtonEnabled = true,
      onSave = {},
      onWifiDhcpChange = {},
      onWifiIpAddressChange = {},
      onWifiSubnetMaskChange = {},
      onWifiGatewayAddressChange = {},
      onWifiIpAddressValidate = {},
      onWifiSubnetMaskValidate = {},
      onWifiGatewayAddressValidate = {},
      onEthDhcpChange = {},
      onEthIpAddressChange = {},
      onEthSubnetMaskChange = {},
      onEthGatewayAddressChange = {},
      onEthIpAddressValidate = {},
      onEthSubnetMaskValidate = {},
      onEthGatewayAddressValidate = {},
      onArtNetEnabledChange = {},
      onArtNetNetChange = {},
      onArtNetSubNetChange = {},
      onArtNetUniverseChange = {},
      onArtNetModelChange = {},
      onDmxAddressChange = {},
      onArtNetNetValidate = {},
      onArtNetSubNetValidate = {},
      onArtNetUniverseValidate = {},
      onDmxAddressValidate = {},
      onOscEnabledChange = {},
      onBack = {},
    )
  }
}
