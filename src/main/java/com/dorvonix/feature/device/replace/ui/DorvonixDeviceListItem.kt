/*
 * Draws one tappable device row. The row holds a leading gap, an optional status dot, a tinted
 * device icon, a title and subtitle column, and an optional trailing slot. getConnectivityIcon
 * turns the status into a drawable, and DeviceText lays out the two text lines. The two previews
 * show the enabled online case and the disabled cloud case.
 */
package com.dorvonix.feature.device.replace.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.android.app.entity.DeviceStatus
import com.dorvonix.R
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.theme.colorGray
import com.dorvonix.theme.colorPrimary

@Composable
fun DorvonixDeviceListItem(
    title: String,
    content: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    status: DeviceStatus? = null,
    enabled: Boolean = true,
    trailing: @Composable (() -> Unit)? = null,
) {
    // Order matters here: the black background comes before alpha, so it stays opaque while
    // everything after it is drawn at 0.5 when disabled. Because padding comes after clickable,
    // the padded area also takes taps, and taps are ignored when enabled is false.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(DSColor.black)
            .alpha(if (enabled) 1.0f else 0.5f)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(vertical = DSSpacing.MD),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Leading gap so the first image is not flush against the edge, since the row's padding is
        // vertical only.
        Box(Modifier.size(DSSpacing.MD))
        // With a null status no dot is drawn, so the device icon moves 12dp to the left.
        status?.let {
            Image(
                painter = getConnectivityIcon(status),
                contentDescription = null,
                modifier = Modifier
                    .size(12.dp),
                contentScale = ContentScale.Fit,
            )
        }
        // The tint recolours the drawable with the primary colour whatever its own colours are.
        // Fit keeps its aspect ratio inside the fixed 38 by 30 dp box.
        Image(
            modifier = Modifier
                .height(30.dp)
                .width(38.dp),
            painter = painterResource(icon),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(colorResource(id = R.color.colorPrimary)),
        )
        // Weight 1 gives the text all the width left over after the images and the trailing
        // content, which pushes the trailing slot to the end of the row.
        DeviceText(
            title = title,
            subtitle = content,
            modifier = Modifier.weight(1f),
        )
        // Trailing content that reads LocalContentColor, such as a default-tinted icon, gets the
        // primary colour without being told.
        CompositionLocalProvider(LocalContentColor provides colorPrimary) {
            trailing?.invoke()
        }
    }
}

/**
 * The when has no else branch, so as an expression it must cover every DeviceStatus value, and any
 * new value needs a drawable here.
 */
@Composable
private fun getConnectivityIcon(status: DeviceStatus) =
    painterResource(
        id = when (status) {
            DeviceStatus.ONLINE -> R.drawable.devices_status_connected
            DeviceStatus.CLOUD -> R.drawable.devices_status_connected_remote
            DeviceStatus.OFFLINE -> R.drawable.devices_status_disconnected
        },
    )

@Composable
private fun DeviceText(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title is limited to one line; the subtitle below has no line limit and can wrap.
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = title,
            color = Color.White,
            maxLines = 1,
            style = DSTypography.largeText,
        )

        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = subtitle,
            color = colorGray,
            style = DSTypography.captionLegacy,
        )
    }
}

/**
 * The long title exercises the single-line limit on the title.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    DorvonixDeviceListItem(
        title = "Stringssssssssssssssssssssss",
        content = "500 LEDs RGBW",
        icon = R.drawable.strings,
        onClick = {},
        status = DeviceStatus.ONLINE,
    )
}

/**
 * Shows the disabled row at half alpha with the remote-connected dot.
 */
@Preview(showBackground = true)
@Composable
private fun DisabledPreview() {
    DorvonixDeviceListItem(
        title = "Stringssssssssssssssssssssss",
        content = "500 LEDs RGBW",
        icon = R.drawable.strings,
        onClick = {},
        status = DeviceStatus.CLOUD,
        enabled = false,
    )
}
