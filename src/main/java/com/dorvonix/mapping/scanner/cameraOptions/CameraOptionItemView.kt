/*
 * Draws one camera choice as a round, tappable badge with its title centered inside. The colors
 * depend only on the item's isSelected flag. The view keeps no state of its own. Every tap hands
 * the same item back through onSelection, so the caller must supply a rebuilt item before the look
 * changes. A preview renders a sample selected item.
 */
package com.dorvonix.mapping.scanner.cameraOptions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSIconSize
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.mapping.camera.FieldOfView
import com.dorvonix.mapping.camera.MappingCamera
import com.dorvonix.mapping.camera.MappingCameraType

@Composable
fun CameraOptionItemView(
    item: CameraOptionItem,
    onSelection: (item: CameraOptionItem) -> Unit
) {
    // Black text goes with the selected fill and white text with the unselected one, so this
    // choice must stay in step with the background below.
    val textColor = if (item.isSelected) {
        Color.Black
    } else {
        Color.White
    }

    val backgroundColor = if (item.isSelected) {
        DSColor.cameraOptionSelected
    } else {
        DSColor.cameraOptionNotSelected
    }

    // The clip comes before the background, so the fill is drawn as a circle rather than a square
    // of the same size.
    Box(modifier = Modifier
        .size(DSIconSize.LG.dp)
        .clip(CircleShape)
        .background(backgroundColor)
        .clickable { onSelection(item) },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = item.title,
            color = textColor,
            textAlign = TextAlign.Center,
            style = DSTypography.listItemProminentSubtitle
        )
    }
}

@Preview
@Composable
fun PreviewCameraOptionItemView() {
    // The fields of view are set to 1f only so the constructor has values, and this view never
    // reads them.
    val camera = MappingCamera(
        id = "1",
        isFacingBack = true,
        isDefault = false,
        sensorType = MappingCameraType.REGULAR,
        fieldOfView = FieldOfView(1f, 1f)
    )
    val item = CameraOptionItem(
        camera = camera,
        isSelected = true,
        isSelectable = true,
        title = "2x",
    )

    // An empty lambda means taps in the preview do nothing.
    CameraOptionItemView(item, {})
}
