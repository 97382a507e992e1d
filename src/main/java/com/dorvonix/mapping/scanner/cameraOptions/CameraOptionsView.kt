/*
 * Shows the mapping scanner's camera choices as a horizontal row. The public entry point collects
 * visibility and option state from a Hilt-provided view model and hands both to a private
 * stateless overload, which draws one item view per option. Selections go back through the view
 * model's onSelection. A preview builds three sample rear cameras without a view model.
 */
package com.dorvonix.mapping.scanner.cameraOptions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.mapping.camera.FieldOfView
import com.dorvonix.mapping.camera.MappingCamera
import com.dorvonix.mapping.camera.MappingCameraType

@Composable
public fun CameraOptionsView(
  viewModel: CameraOptionsViewModel = hiltViewModel(),
) {
  // Each new emission from these flows recomposes the view and re-checks the condition below.
  val visible by viewModel.isVisible.collectAsState()
  val items by viewModel.options.collectAsState()
  // Only offer a choice when there is more than one camera to pick from
  if (visible && items.size > 1) {
    // The named items argument selects the private overload, not this function.
    CameraOptionsView(
      items = items,
      onItemSelected = viewModel::onSelection,
    )
  }
}

@Composable
@Preview
public fun PreviewCameraOptionsView() {
  val items = listOf(
    MappingCamera(
      id = "0.5",
      isFacingBack = true,
      isDefault = false,
      sensorType = MappingCameraType.ULTRA_WIDE,
      fieldOfView = FieldOfView(0.5f, 1f)
    ),
    MappingCamera(
      id = "1",
      isFacingBack = true,
      isDefault = false,
      sensorType = MappingCameraType.REGULAR,
      fieldOfView = FieldOfView(1f, 1f)
    ),
    MappingCamera(
      id = "2",
      isFacingBack = true,
      isDefault = false,
      sensorType = MappingCameraType.TELEPHOTO,
      fieldOfView = FieldOfView(1.5f, 1f)
    ),
  ).map {
    // The flag is true only for id "2", and the title appends "x", so "0.5" becomes "0.5x".
    CameraOptionItem(it, it.id == "2", title = it.id + "x")
  }
  CameraOptionsView(items = items, onItemSelected = {})
}

@Composable
private fun CameraOptionsView(
  items: List<CameraOptionItem>,
  onItemSelected: (CameraOptionItem) -> Unit,
) {
  Row(
    horizontalArrangement = Arrangement.spacedBy(DSSpacing.MD),
    verticalAlignment = Alignment.Top
  ) {
    // Items appear left to right in list order.
    items.forEach {
      CameraOptionItemView(item = it, onItemSelected)
    }
  }
}
