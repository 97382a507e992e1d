/*
 * Draws one tappable list row: an icon centred in a rounded, tinted box, then a title with an
 * optional subtitle beneath it, then an optional trailing chevron. The text column takes whatever
 * width is left, so the icon box and chevron keep their fixed sizes at the row's edges. The
 * enabled flag only changes the row's opacity. A private preview shows an enabled row above a
 * disabled one.
 */
package com.dorvonix.ui.components.items

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorvonix.R
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSIconSize
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.designSystem.DesignSystem

@Composable
fun ItemIconList(
  title: String,
  @DrawableRes iconRes: Int,
  subtitle: String? = null,
  enabled: Boolean = true,
  showChevron: Boolean = true,
  onSelected: () -> Unit,
) {
  // The alpha applies to everything the row draws, so a disabled row shows icon, text and chevron
  // at 40% opacity. The click area spans the full width.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .alpha(if (enabled) 1.0f else 0.4f)
      .clickable(onClick = onSelected),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(DSSpacing.MDS),
  ) {
    // The box has a fixed container size and the icon inside is the smaller MD size, centred. This
    // leaves a tinted margin around the icon.
    Box(
      modifier = Modifier
        .size(DSIconSize.IconContainer.dp)
        .background(
          color = DSColor.backgroundIcons,
          shape = RoundedCornerShape(DesignSystem.Cards.minimalCornerRadius),
        ),
      contentAlignment = Alignment.Center,
    ) {
      Image(
        painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.size(DSIconSize.MD.dp),
        contentScale = ContentScale.Fit,
      )
    }
    // weight(1f) gives this column all the space left after the icon box, the spacing and the
    // chevron. That pins the chevron to the end.
    Column(
      modifier = Modifier.weight(1.0f),
      verticalArrangement = Arrangement.spacedBy(0.dp),
      horizontalAlignment = Alignment.Start,
    ) {
      Text(
        title,
        modifier = Modifier.fillMaxWidth(),
        color = DSColor.textPrimary,
        style = DSTypography.largeText,
      )
      // When subtitle is null, neither this Text nor its top padding is added.
      subtitle?.let {
        Text(
          it,
          modifier = Modifier
            .padding(top = DSSpacing.XS)
            .fillMaxWidth(),
          color = DSColor.textTertiary,
          style = DSTypography.text,
        )
      }
    }
    if (showChevron) {
      // Padding comes after size, so it sits inside the MD box and shrinks the drawn chevron
      // rather than adding space outside it.
      Image(
        painterResource(R.drawable.ic_chevron_rounded),
        contentDescription = null,
        modifier = Modifier
          .size(DSIconSize.MD.dp)
          .padding(end = DSSpacing.MD),
        contentScale = ContentScale.Fit,
      )
    }
  }
}

/**
 * The preview renders the same row with enabled set to true and false so the dimming can be
 * compared. showChevron keeps its default.
 */
@Composable
@Preview
private fun MappingStrategyItemViewPreview() {
  Column(
    modifier = Modifier.background(DSColor.backgroundPrimary),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    ItemIconList(
      title = "Some title",
      iconRes = R.drawable.popup_alert_icon,
      subtitle = "Subtitle",
      enabled = true,
      onSelected = {},
    )
    ItemIconList(
      title = "Some title",
      iconRes = R.drawable.popup_alert_icon,
      subtitle = "Subtitle",
      enabled = false,
      onSelected = {},
    )
  }
}
