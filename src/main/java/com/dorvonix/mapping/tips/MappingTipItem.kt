/*
 * Defines a closed set of mapping tips, each a fixed object that pairs a string resource for its
 * text with a drawable resource for its picture.
 */
package com.dorvonix.mapping.tips

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dorvonix.R

public sealed class MappingTipItem(@StringRes public val text: Int, @DrawableRes public val
    imageResource: Int) {
  /**
   * Text ids come from the app's R class, while the images come from the mappingflow module's R
   * class.
   */
  public data object AvoidReflections : MappingTipItem(
    R.string.prodConfig_calibrationTips_tips1,
    com.dorvonix.mappingflow.R.drawable.ic_mapping_tips_01
  )

  public data object AvoidVibrations : MappingTipItem(
    R.string.prodConfig_calibrationTips_tips2,
    com.dorvonix.mappingflow.R.drawable.ic_mapping_tips_02
  )

  public data object CheckLightConditions : MappingTipItem(
    R.string.prodConfig_calibrationTips_tips3,
    com.dorvonix.mappingflow.R.drawable.ic_mapping_tips_03
  )
}
