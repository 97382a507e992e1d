/*
 * Shows a legend that sets a "bad" guide image beside a "good" one, with a centered caption
 * underneath. The public composable reads the screen orientation to pick an image height. It takes
 * both drawable ids and the caption from the view model and passes them to a private stateless
 * overload, which the preview also calls with fixed resources. Weighted spacers spread the two
 * legend items across the row, with a divider between them that is as tall as the images.
 */
package com.dorvonix.mapping.scanner.tips

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.mappingflow.R
import com.dorvonix.theme.DorvonixAppTheme

@Composable
fun FeedbackLegendTipView(
    model: FeedbackLegendTipViewModel = hiltViewModel()
) {
    val configuration = LocalConfiguration.current

    // Landscape gets 60.dp and any other orientation gets 100.dp. This single value sizes both
    // images and the divider, so changing it scales the whole legend row.
    val height = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        60.dp
    } else {
        100.dp
    }

    // The named arguments match only the private overload, so this call renders the layout rather
    // than recursing into the model-based function.
    FeedbackLegendTipView(
        height = height,
        goodImage = model.mappingGuideImageGood(),
        badImage = model.mappingGuideImageBad(),
        text = model.message()
    )
}

@Composable
private fun FeedbackLegendTipView(
    height: Dp, goodImage: Int, badImage: Int,
    text: String
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(DSSpacing.MDL),
        horizontalAlignment = Alignment.Start
    ) {
        // There are four spacers of weight 1f, so the width left after the items and divider
        // splits into four equal gaps: each outer edge, and each side of the divider.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            Spacer(modifier = Modifier.weight(1f))
            LegendItemView(
                title = R.string.mapping_feedback_legend_bad,
                image = badImage,
                height = height
            )
            Spacer(modifier = Modifier.weight(1f))
            // The explicit height keeps the divider exactly as tall as the images beside it.
            VerticalDivider(
                modifier = Modifier
                    .height(height)
                    .width(1.dp),
                color = DSColor.verticalSeparator
            )
            Spacer(modifier = Modifier.weight(1f))
            LegendItemView(
                title = R.string.mapping_feedback_legend_good,
                image = goodImage,
                height = height
            )
            Spacer(modifier = Modifier.weight(1f))
        }
        // The caption is parsed as HTML, so markup in the string resource renders as styling; text
        // without tags shows unchanged.
        Text(
            text = AnnotatedString.fromHtml(text),
            color = DSColor.textPrimary,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = DSTypography.text,
        )
    }
}

@Composable
private fun LegendItemView(title: Int, image: Int, height: Dp) {
    Column(
        verticalArrangement = Arrangement.spacedBy(DSSpacing.SM),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // size(height) makes the image square at the chosen height. The null description marks it
        // as decorative, since the title text below carries the meaning.
        Image(
            painter = painterResource(image),
            modifier = Modifier
                .size(height),
            contentDescription = null
        )
        Text(
            text = stringResource(title),
            color = DSColor.textPrimary,
            style = DSTypography.listItemSubtitle
        )
    }
}

@Preview
@Composable
private fun Preview() {
    DorvonixAppTheme {
        // Skips the view model and Hilt injection, passing the generic drawables and the real
        // caption resource directly.
        FeedbackLegendTipView(
            height = 100.dp,
            goodImage = R.drawable.mapping_guide_image_finalize_generic,
            badImage = R.drawable.mapping_guide_image_add_a_step_generic,
            text = stringResource(R.string.mapping_feedback_caption_tip)
        )
    }
}
