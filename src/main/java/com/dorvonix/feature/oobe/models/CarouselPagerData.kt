package com.dorvonix.feature.oobe.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Data class for pager content, coming in a list from view model
 */
data class CarouselPagerData(@DrawableRes val image: Int, @StringRes val title: Int, @StringRes val text: Int)
