/*
 * Draws a scrollable list of devices for a firmware update. Each row shows a device's icon, name
 * and led text, plus status widgets. ListDevicesToUpdate passes each ItemDeviceUpdateFirmware to
 * DeviceItem and adds a divider below it. DeviceItem reads the item's selected, error, inLoad and
 * disabled flags to choose the row background and the trailing widgets. Clicking the row or its
 * radio button reports the item to the same onItemClick callback, so the caller keeps the
 * selection state and must supply a new list to change what is drawn.
 */
package com.dorvonix.features.updatefirmware

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvonix.R
import com.dorvonix.models.ItemDeviceUpdateFirmware
import com.dorvonix.theme.colorPrimary
import com.dorvonix.theme.colorPrimaryAlpha25
import com.dorvonix.theme.colorTransparent
import com.dorvonix.theme.colorWhiteWithAlpha10
import com.dorvonix.theme.font.openSandSansFamily
import com.dorvonix.ui.components.utils.Spacer16
import com.dorvonix.ui.components.utils.Spacer20

/**
 * The caller's modifier comes first in the chain, so the animation modifier from
 * ListDevicesToUpdate wraps the click area, size and background.
 */
@Composable
fun DeviceItem(
    modifier: Modifier,
    item: ItemDeviceUpdateFirmware,
    onItemClick: (item: ItemDeviceUpdateFirmware) -> Unit,
) {
    // The highlight follows item.selected only, so after a click the row looks the same until the
    // caller recomposes with updated items.
    Row(
        modifier = modifier
            .clickable { onItemClick(item) }
            .fillMaxWidth()
            .height(70.dp)
            .background(
                color = if (item.selected) colorWhiteWithAlpha10 else colorTransparent
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer16()

        // A null icon draws nothing, so Spacer16 and Spacer20 sit side by side and the text starts
        // 38dp further left than in rows with an icon.
        item.icon?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = "",
                modifier = Modifier
                    .width(38.dp)
                    .height(30.dp)
            )
        }

        Spacer20()

        // weight(1f) gives the text column all leftover width, which pushes the error icon and the
        // radio button or spinner to the right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.name,
                fontSize = 16.sp,
                fontFamily = openSandSansFamily,
                fontWeight = FontWeight.Normal,
                color = Color.White,
                textAlign = TextAlign.Center,
            )
            Text(
                text = item.led,
                fontSize = 12.sp,
                fontFamily = openSandSansFamily,
                fontWeight = FontWeight.Normal,
                color = Color.White,
                textAlign = TextAlign.Center,
            )
        }

        // The error icon is added alongside the spinner or radio button, not in place of them.
        if (item.error) {
            Image(
                painter = painterResource(id = R.drawable.ic_error),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 6.dp)
                    .height(28.dp)
                    .width(28.dp),
            )
        }
        // While loading, the spinner replaces the radio button, but the row's clickable still
        // fires onItemClick.
        if (item.inLoad) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(end = 20.dp)
                    .height(28.dp)
                    .width(28.dp)
            )
        } else {
            // For example, selected=true with error=true draws the radio in colorPrimaryAlpha25.
            // Neither disabled nor error blocks the onClick.
            val unselectedColor = if (item.disabled) colorPrimaryAlpha25 else colorPrimary
            RadioButton(
                selected = item.selected,
                onClick = { onItemClick(item) },
                modifier = Modifier.padding(end = 10.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = if (item.error || item.disabled) colorPrimaryAlpha25 else colorPrimary,
                    unselectedColor = unselectedColor,
                )
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ListDevicesToUpdate(
    deviceList: List<ItemDeviceUpdateFirmware>, onItemClick: (item: ItemDeviceUpdateFirmware) -> Unit
) {
    // Remembering the list state keeps the scroll position across recompositions.
    val state = rememberLazyListState()
    LazyColumn(
        modifier = Modifier.fillMaxWidth(), state = state
    ) {
        // No key is given, so rows are identified by position. The null fade specs leave only
        // placement changes animated.
        items(deviceList) { item ->
            DeviceItem(
                modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null),
                item = item,
                onItemClick = onItemClick
            )
            // A divider follows every row, including the last one.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = Color.Gray
            )
        }
    }
}
