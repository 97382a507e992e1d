/*
 * Shows the device-onboarding screen as a lazily built, scrolling list of sections.
 * SectionDeviceOnboardingList is the entry point: it looks at each section's TypeSection and draws
 * it with one of three section composables, each wrapped in DorvonixBoxOnboardingList. All three
 * sections use DeviceToOnboardingItem for their device rows. No state is kept here: the checked,
 * selected-all and enabled flags come from the models, and every tap is passed out through
 * callbacks. The caller must therefore supply an updated section list for a change to appear on
 * screen.
 */
package com.dorvonix.features.onboarding.multionboarding.deviceslist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvonix.R
import com.dorvonix.designSystem.Button
import com.dorvonix.designSystem.CustomButtonStyle
import com.dorvonix.models.DeviceToOnboard
import com.dorvonix.models.SectionDevicesToOnboard
import com.dorvonix.models.TypeSection
import com.dorvonix.theme.buttonDisabled
import com.dorvonix.theme.colorPrimary
import com.dorvonix.theme.colorWhite
import com.dorvonix.theme.font.openSandSansFamily
import com.dorvonix.ui.components.checks.TwCheckbox
import com.dorvonix.ui.components.utils.Spacer10
import com.dorvonix.ui.components.utils.Spacer16
import com.dorvonix.ui.components.utils.Spacer20
import com.dorvonix.ui.components.utils.Spacer24
import com.dorvonix.ui.components.utils.Spacer25
import com.dorvonix.ui.elements.DorvonixBoxOnboardingList

/**
 * Draws a titled list of selectable devices for free-device sections. When hasSelectAllMenu is
 * true, a select-all row comes first; its tick comes from selectedAll rather than from the
 * devices' own flags, and tapping it only calls onSelectAll.
 */
@Composable
fun DeviceOnboardingList(
    title: String,
    deviceList: List<DeviceToOnboard>,
    hasSelectAllMenu: Boolean = false,
    selectedAll: Boolean = false,
    onSelectAll: () -> Unit,
    onItemClick: (DeviceToOnboard) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 4.dp)
    ) {
        Text(
            text = title,
            fontFamily = openSandSansFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 22.sp,
            color = Color.White
        )
        Spacer10()
        if (hasSelectAllMenu) {
            DeviceToOnboardingItem(
                modifier = Modifier,
                name = stringResource(R.string.selectall_unselecetall),
                checked = selectedAll
            ) { onSelectAll() }
        }
        // Each row hands its own DeviceToOnboard to onItemClick. Disabled rows never call it,
        // because DeviceToOnboardingItem drops taps when enabled is false.
        deviceList.forEach { deviceToOnboard ->
            DeviceToOnboardingItem(
                modifier = Modifier,
                enabled = deviceToOnboard.enabled,
                name = deviceToOnboard.name,
                checked = deviceToOnboard.checked
            ) {
                onItemClick(deviceToOnboard)
            }
        }
    }
    // This spacer is emitted after the padded Column rather than inside it, so the gap follows the
    // whole padded block instead of sitting within its padding.
    Spacer20()
}

/**
 * A 65dp row holding a 26dp checkbox and a label, with the tap handler on the whole row. Both the
 * null and the default empty onClick make a tap do nothing.
 */
@Composable
fun DeviceToOnboardingItem(
    modifier: Modifier,
    enabled: Boolean = true,
    name: String,
    checked: Boolean = false,
    onClick: (() -> Unit)? = {}
) {
    Row(
        modifier
            .clickable { if (enabled) onClick?.invoke() }
            .fillMaxWidth()
            .height(65.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TwCheckbox(
            modifier = Modifier
                .width(26.dp)
                .height(26.dp),
            checked = checked,
            color = if (enabled) colorWhite else buttonDisabled
        )
        Spacer25()
        Text(
            modifier = Modifier,
            text = name,
            fontSize = 18.sp,
            fontFamily = openSandSansFamily,
            fontWeight = FontWeight.Normal,
            color = if (enabled) colorWhite else buttonDisabled
        )
    }
}

/**
 * Draws a section whose installation is unknown: a heading, a description, the devices as rows
 * that do nothing when tapped, and a reset link on the right that passes the whole section to
 * onShowDeviceResetClick.
 */
@Composable
fun DevicesInstallationUnknownOnboardingList(
    item: SectionDevicesToOnboard,
    onShowDeviceResetClick: (SectionDevicesToOnboard) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 4.dp)
    ) {
        Text(
            modifier = Modifier,
            text = item.nameDescription,
            fontSize = 24.sp,
            fontFamily = openSandSansFamily,
            fontWeight = FontWeight.Normal,
            color = Color.White
        )
        Spacer16()
        Text(
            modifier = Modifier,
            text = item.description,
            fontSize = 14.sp,
            fontFamily = openSandSansFamily,
            fontWeight = FontWeight.Normal,
            color = Color.White
        )

        Spacer24()

        // No checked value or onClick is passed, so these rows show unchecked and only report the
        // device's enabled state in their colour.
        item.devicesList.forEach { deviceToOnboard ->
            DeviceToOnboardingItem(
                modifier = Modifier,
                enabled = deviceToOnboard.enabled,
                name = deviceToOnboard.name
            )
        }

        // The Box fills the width so that align(TopEnd) can push the reset label to the right
        // edge. The Box's TopStart alignment applies only to children that give no alignment of
        // their own.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = item.buttonResetLabel,
                color = colorPrimary,
                fontFamily = openSandSansFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 18.sp,
                modifier = Modifier
                    .clickable { onShowDeviceResetClick(item) }
                    .align(Alignment.TopEnd)
                    .padding(top = 15.dp)
            )
        }
        Spacer16()
    }
}

/**
 * Uses the same header and device rows as the unknown-installation section, but the footer depends
 * on requestSharing.
 */
@Composable
fun DevicesListInstallationName(
    item: SectionDevicesToOnboard,
    onShareInstallationClick: (SectionDevicesToOnboard) -> Unit,
    onShowDeviceResetClick: (SectionDevicesToOnboard) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 4.dp)
    ) {
        Text(
            modifier = Modifier,
            text = item.nameDescription,
            fontSize = 24.sp,
            fontFamily = openSandSansFamily,
            fontWeight = FontWeight.Normal,
            color = Color.White
        )
        Spacer16()
        Text(
            modifier = Modifier,
            text = item.description,
            fontSize = 14.sp,
            fontFamily = openSandSansFamily,
            fontWeight = FontWeight.Normal,
            color = Color.White
        )

        Spacer24()

        item.devicesList.forEach { deviceToOnboard ->
            DeviceToOnboardingItem(
                modifier = Modifier,
                enabled = deviceToOnboard.enabled,
                name = deviceToOnboard.name
            )
        }

        // When requestSharing is true, only the centred requestSharingText is shown, so neither
        // reset nor request-invitation is offered. Otherwise both buttons appear, right-aligned.
        if (item.requestSharing) {
            Spacer16()
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp),
                text = item.requestSharingText,
                fontSize = 18.sp,
                fontFamily = openSandSansFamily,
                fontWeight = FontWeight.Normal,
                color = Color.White,
                textAlign = TextAlign.Center
            )
        } else {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.End) {
                // Both buttons pass the whole section, not a single device, to their callbacks.
                Button(
                    style = CustomButtonStyle.TertiaryWhite,
                    text = item.buttonResetLabel,
                    onClick = { onShowDeviceResetClick(item)}
                )
                Button(
                    style = CustomButtonStyle.TertiaryWhite,
                    text = item.buttonRequestInvitationLabel,
                    onClick = { onShareInstallationClick(item) }
                )
            }
        }
    }
    // As in DeviceOnboardingList, this spacer sits outside the padded Column.
    Spacer16()
}

/**
 * Passes each callback down unchanged to the section composable that uses it. onSelectAll carries
 * no section, so the caller decides which devices a select-all applies to.
 */
@Composable
fun SectionDeviceOnboardingList(
    sectionList: List<SectionDevicesToOnboard>,
    onItemClick: (DeviceToOnboard) -> Unit,
    onShareInstallationClick: (SectionDevicesToOnboard) -> Unit,
    onShowDeviceResetClick: (SectionDevicesToOnboard) -> Unit,
    onSelectAll: () -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // No key is given, so lazy items are tracked by their position in sectionList.
        items(sectionList) { onboard ->
            when (onboard.type) {
                // Free-device sections are the only ones whose rows pass taps to onItemClick and
                // the only ones that can show a select-all row.
                TypeSection.FREE_DEVICES -> {
                    DorvonixBoxOnboardingList(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        DeviceOnboardingList(
                            title = onboard.nameDescription,
                            deviceList = onboard.devicesList,
                            hasSelectAllMenu = onboard.hasSelecteAlldMenu,
                            selectedAll = onboard.selectedAll,
                            onSelectAll = onSelectAll,
                            onItemClick = onItemClick
                        )
                    }
                    // This spacer is drawn inside the lazy item below the box, so every section
                    // ends with this gap in addition to the spacer its child composable emits.
                    Spacer20()
                }
                TypeSection.INTALLATION -> {
                    DorvonixBoxOnboardingList(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        DevicesListInstallationName(
                            item = onboard,
                            onShareInstallationClick = onShareInstallationClick,
                            onShowDeviceResetClick = onShowDeviceResetClick
                        )
                    }
                    Spacer20()
                }
                // Sections of this type get only the reset action; sharing is never offered for
                // them.
                TypeSection.UNKNOW_INSTALLATION -> {
                    DorvonixBoxOnboardingList(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        DevicesInstallationUnknownOnboardingList(onboard, onShowDeviceResetClick)
                    }
                    Spacer20()
                }
            }
        }
    }
}
