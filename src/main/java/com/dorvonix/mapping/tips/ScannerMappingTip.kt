/*
 * Models scanner mapping tips as a closed hierarchy, where each tip carries resource IDs for its
 * title, image and message text.
 */
package com.dorvonix.mapping.tips

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dorvonix.mappingflow.R

sealed class ScannerMappingTip(
  @StringRes val titleResource: Int,
  @DrawableRes val imageResource: Int,
  @StringRes val messageResource: Int
) {
  /**
   * Every SpreadAngles tip shares the change-angle title and message. Each object below supplies
   * only its own image.
   */
  sealed class SpreadAngles(image: Int) : ScannerMappingTip(
    R.string.mapping_tip_change_angle,
    image,
    R.string.mapping_tip_change_angle_message,
  ) {
    data object VerticalSurface : SpreadAngles(R.drawable.mapping_tip_spread_angles_2d_stitching)
    data object FloorToWall: SpreadAngles(R.drawable.mapping_tip_spread_angles_floor)
    data object Generic3D: SpreadAngles(R.drawable.mapping_tip_spread_angles_3d)
    data object Cone3D: SpreadAngles(R.drawable.mapping_tip_spread_angles_3d_cone)
  }
}
