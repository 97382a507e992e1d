/*
 * Shows the selected mapping strategy as an icon beside a title and subtitle, faded by an opacity
 * value. The public overload gets its view model from Hilt, collects the view model's four state
 * flows, and hands their current values to the internal stateless overload, which does all the
 * drawing. A new value on any of those flows recomposes the row. The preview renders the stateless
 * overload inside the app theme with fixed sample values.
 */
package com.dorvonix.mapping.scanner.strategySelection

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.mappingflow.R
import com.dorvonix.theme.DorvonixAppTheme

@Composable
fun MappingStrategySelectedView(modifier: Modifier, model: MappingStrategySelectedViewModel = hiltViewModel()) {
    // collectAsState starts each flow at its current value, so the first frame already shows what
    // the view model computed in its init block.
    val image by model.image.collectAsState()
    val strategyName by model.strategyName.collectAsState()
    val shapeName by model.shapeName.collectAsState()
    val opacity by model.opacity.collectAsState()
    MappingStrategySelectedView(modifier, image, strategyName, shapeName, opacity)
}

@Preview
@Composable
private fun Preview() {
    DorvonixAppTheme {
        // The preview passes opacity 1.0f, so the row is fully visible.
        MappingStrategySelectedView(Modifier, R.drawable.mapping_strategy_icon_3d_selected, "Strategy", "Shape", 1.0f)
    }
}

@Composable
internal fun MappingStrategySelectedView(
    modifier: Modifier,
    @DrawableRes icon: Int,
    title: String,
    subtitle: String,
    opacity: Float
) {
    // The alpha modifier only changes transparency, so at opacity 0.0f the row is invisible but
    // still takes up its space in the layout.
    Row(
        modifier = modifier.alpha(opacity),
        horizontalArrangement = Arrangement.spacedBy(DSSpacing.SM),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription treats the icon as decorative for accessibility. With a fixed
        // 24dp height and ContentScale.Fit, the width scales to keep the image's aspect ratio.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .height(24.dp),
            contentScale = ContentScale.Fit
        )

        // Stacks the title above the subtitle with an XXS gap, with both aligned to the start
        // edge.
        Column(
            verticalArrangement = Arrangement.spacedBy(DSSpacing.XXS),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier,
                color = DSColor.textPrimary,
                style = DSTypography.verySmallTitle
            )
            Text(
                text = subtitle,
                color = DSColor.textSubtitle,
                style = DSTypography.verySmallSubtitle
            )
        }
    }
}
