/*
 * Draws the design-system buttons in Compose and turns each CustomButtonStyle into one of three
 * renderings: a filled or bordered full-width button, a hold-to-confirm destructive button, or a
 * transparent underlined text button. The public Button picks the rendering from the style. The
 * private lookups buttonBackground, buttonBorder, buttonHeight, textColor and typography each map
 * every style to one value in a when with no else branch, so a new style needs a branch in each of
 * them. State is kept only inside the hold-to-confirm button, where press events from an
 * interaction source drive a progress animation.
 */
package com.dorvonix.designSystem

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorvonix.R
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.ui.components.utils.Spacer8
import kotlinx.coroutines.flow.collectLatest

/**
 * Full-width button whose height, background, border, text color and typography all come from the
 * style lookups. When disabled, the container uses the style background at half alpha, and an
 * icon, if given, is dimmed by the same amount.
 */
@Composable
private fun BaseButton(
    text: String,
    style: CustomButtonStyle,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(vertical = 0.dp),
    @DrawableRes icon: Int? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Corners use a fixed 40dp radius for every style that reaches this path, while the height
    // changes between the regular and popup sizes.
    Button(
        modifier = modifier
            .fillMaxWidth()
            .height(buttonHeight(style)),
        onClick = onClick,
        enabled = enabled,
        shape = RoundedCornerShape(40.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = buttonBackground(style),
            disabledContainerColor = buttonBackground(style).copy(alpha = 0.5f)
        ),
        border = buttonBorder(style),
    ) {
        // The caller's padding is applied only around the icon and label row; by default it adds
        // no vertical padding.
        Row(
            modifier = Modifier.padding(padding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is optional. When it is present, Spacer8 separates it from the label, and
            // its alpha follows enabled so it fades together with the container.
            if (icon != null) {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    alpha = if (enabled) 1f else 0.5f,
                )
                Spacer8()
            }
            Text(
                text = text,
                color = textColor(style),
                style = typography(style),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Public entry point. It takes no modifier, so the filled styles always span the full width, while
 * the tertiary styles size to their text inside a fixed-height transparent button.
 */
@Composable
fun Button(
    style: CustomButtonStyle,
    text: String,
    onClick: () -> Unit,
    @DrawableRes icon: Int? = null,
    enabled: Boolean = true
) {
    // Every style is listed here explicitly, so a new style also has to be routed to one of the
    // three renderings.
    when (style) {
        CustomButtonStyle.Primary,
        CustomButtonStyle.PopupPrimary,
        CustomButtonStyle.Destructive,
        CustomButtonStyle.DestructiveSecondary,
        CustomButtonStyle.PopupDestructive,
        CustomButtonStyle.Secondary,
        CustomButtonStyle.PopupSecondary -> {
            BaseButton(
                text = text,
                style = style,
                icon = icon,
                enabled = enabled,
                onClick = onClick
            )
        }
        // The caller's onClick reaches only the progress animation's finish listener, so this
        // style never fires on a plain tap.
        CustomButtonStyle.PopupDestructiveProgressLongClick -> {
            DestructiveProgressLongClickButton(
                text = text,
                style = style,
                icon = icon,
                enabled = enabled,
                onClick = onClick
            )
        }
        // Tertiary styles bypass the background, border and height lookups and render underlined
        // text with only the style's color and typography.
        CustomButtonStyle.Tertiary,
        CustomButtonStyle.TertiaryBold,
        CustomButtonStyle.TertiaryWhite -> {
            TextButton(
                onClick = onClick,
                enabled = enabled
            ) {
                Text(
                    text = text,
                    color = textColor(style),
                    style = typography(style),
                    textAlign = TextAlign.Center,
                    textDecoration = TextDecoration.Underline
                )
            }
        }
    }
}

/**
 * Shows enabled, disabled and icon variants for Primary, Destructive, DestructiveSecondary,
 * Secondary and Tertiary in a column with 8dp spacing.
 */
@Preview
@Composable
private fun ButtonsPreview() {
    DorvonixAppTheme {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Button(style = CustomButtonStyle.Primary, text = "Primary", onClick = {})
            Button(style = CustomButtonStyle.Primary, text = "Primary disabled", enabled = false, onClick = {})
            Button(style = CustomButtonStyle.Primary, text = "Primary with icon", icon = R.drawable.ic_save, onClick = {})
            Button(style = CustomButtonStyle.Primary, text = "Primary with icon disabled", icon = R.drawable.ic_save, enabled = false, onClick = {})
            Button(style = CustomButtonStyle.Destructive, text = "Destructive", onClick = {})
            Button(style = CustomButtonStyle.Destructive, text = "Destructive disabled", enabled = false, onClick = {})
            Button(style = CustomButtonStyle.DestructiveSecondary, text = "Destructive secondary", onClick = {})
            Button(style = CustomButtonStyle.DestructiveSecondary, text = "Destructive secondary icon", icon = R.drawable.ic_trash_destructive, onClick = {})
            Button(style = CustomButtonStyle.Secondary, text = "Secondary", onClick = {})
            Button(style = CustomButtonStyle.Secondary, text = "Secondary disabled", enabled = false, onClick = {})
            Button(style = CustomButtonStyle.Secondary, text = "Secondary with icon", icon = R.drawable.ic_flash, onClick = {})
            Button(style = CustomButtonStyle.Secondary, text = "Secondary with icon disabled", icon = R.drawable.ic_flash, enabled = false, onClick = {})
            Button(style = CustomButtonStyle.Tertiary, text = "Tertiary", onClick = {})
            Button(style = CustomButtonStyle.Tertiary, text = "Tertiary Disabled", enabled = false, onClick = {})
        }
    }
}

/**
 * Destructive uses the destructive color at full strength; DestructiveSecondary, PopupDestructive
 * and the long-click style use that same color at 80% alpha. Callers halve this value again for
 * the disabled state, for example 0.8 becomes 0.4 for a disabled DestructiveSecondary.
 */
private fun buttonBackground(style: CustomButtonStyle): Color {
    return when (style) {
        CustomButtonStyle.Primary,
        CustomButtonStyle.PopupPrimary -> DSColor.primaryButton
        CustomButtonStyle.Destructive -> DSColor.backgroundDestructiveButton
        CustomButtonStyle.DestructiveSecondary,
        CustomButtonStyle.PopupDestructive -> DSColor.backgroundDestructiveButton.copy(alpha = .8f)
        CustomButtonStyle.Secondary,
        CustomButtonStyle.PopupSecondary -> DSColor.colorSecondaryGrey
        CustomButtonStyle.PopupDestructiveProgressLongClick -> DSColor.backgroundDestructiveButton.copy(alpha = .8f)
        CustomButtonStyle.Tertiary,
        CustomButtonStyle.TertiaryBold,
        CustomButtonStyle.TertiaryWhite -> Color.Transparent
    }
}

/**
 * Solid and tertiary styles have no border. The secondary and destructive-secondary families get a
 * 1dp stroke in their accent color, and the long-click style shares the destructive-alt stroke.
 */
private fun buttonBorder(style: CustomButtonStyle): BorderStroke? {
    return when (style) {
        CustomButtonStyle.Primary,
        CustomButtonStyle.PopupPrimary,
        CustomButtonStyle.Destructive,
        CustomButtonStyle.Tertiary,
        CustomButtonStyle.TertiaryBold,
        CustomButtonStyle.TertiaryWhite -> null
        CustomButtonStyle.DestructiveSecondary,
        CustomButtonStyle.PopupDestructive -> {
            BorderStroke(width = 1.dp, color = DSColor.destructiveAltColor)
        }
        CustomButtonStyle.Secondary,
        CustomButtonStyle.PopupSecondary -> BorderStroke(width = 1.dp, color = DSColor.borderSecondaryButton)
        CustomButtonStyle.PopupDestructiveProgressLongClick -> BorderStroke(width = 1.dp, color = DSColor.destructiveAltColor)
    }
}

/**
 * Popup variants, including the long-click style, take the popup button height and the rest take
 * the standard height. The tertiary entries here are not read by Button, because TextButton sets
 * its own height.
 */
private fun buttonHeight(style: CustomButtonStyle): Dp {
    return when (style) {
        CustomButtonStyle.Primary,
        CustomButtonStyle.Destructive,
        CustomButtonStyle.DestructiveSecondary,
        CustomButtonStyle.Secondary,
        CustomButtonStyle.Tertiary,
        CustomButtonStyle.TertiaryBold,
        CustomButtonStyle.TertiaryWhite -> DesignSystem.Buttons.height
        CustomButtonStyle.PopupPrimary,
        CustomButtonStyle.PopupDestructive,
        CustomButtonStyle.PopupSecondary,
        CustomButtonStyle.PopupDestructiveProgressLongClick -> DesignSystem.Popups.buttonsHeight
    }
}

/**
 * Text on filled backgrounds uses textPrimary. Styles drawn on the translucent destructive
 * background use the destructive-alt color instead, so the label stays distinct from the fill.
 */
private fun textColor(style: CustomButtonStyle): Color {
    return when (style) {
        CustomButtonStyle.Primary,
        CustomButtonStyle.PopupPrimary,
        CustomButtonStyle.Destructive,
        CustomButtonStyle.Secondary,
        CustomButtonStyle.PopupSecondary -> DSColor.textPrimary
        CustomButtonStyle.DestructiveSecondary,
        CustomButtonStyle.PopupDestructive,
        CustomButtonStyle.PopupDestructiveProgressLongClick -> DSColor.destructiveAltColor
        CustomButtonStyle.Tertiary,
        CustomButtonStyle.TertiaryBold -> DSColor.tertiaryButton
        CustomButtonStyle.TertiaryWhite -> DSColor.tertiaryButtonWhite
    }
}

/**
 * TertiaryBold differs from Tertiary only in typography: it reuses the regular button text style
 * in place of body300.
 */
private fun typography(style: CustomButtonStyle): TextStyle {
    return when (style) {
        CustomButtonStyle.Primary,
        CustomButtonStyle.PopupPrimary,
        CustomButtonStyle.Destructive,
        CustomButtonStyle.DestructiveSecondary,
        CustomButtonStyle.PopupDestructive,
        CustomButtonStyle.Secondary,
        CustomButtonStyle.PopupSecondary,
        CustomButtonStyle.PopupDestructiveProgressLongClick -> DSTypography.regularButton
        CustomButtonStyle.Tertiary -> DSTypography.body300
        CustomButtonStyle.TertiaryBold -> DSTypography.regularButton
        CustomButtonStyle.TertiaryWhite -> DSTypography.body200
    }
}

// Holding the button fills a progress bar over 5 seconds; onClick fires only once it is full.
@Composable
private fun DestructiveProgressLongClickButton(
    text: String,
    style: CustomButtonStyle,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(vertical = 0.dp),
    @DrawableRes icon: Int? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The same source is passed to the Material Button below, so its press events reach the
    // collector in the LaunchedEffect.
    val source = remember { MutableInteractionSource() }
    // The animation target is only ever 0f or 1f; the animated value in between is what the
    // progress bar shows.
    val progress = remember { mutableFloatStateOf(0f) }
    // The animation spec is chosen from this flag on each recomposition. While pressed, the
    // animation runs toward 1 with a 5000ms linear tween; after release it snaps, so the bar jumps
    // straight back to empty instead of draining.
    val isPressed = remember { mutableStateOf(true) }

    // Worked case: pressing sets the target to 1, and releasing after 3000ms leaves the value near
    // 0.6; the snap then sends it to 0, the listener sees 0f, and nothing fires. Holding for the
    // full 5000ms ends the animation at exactly 1f, which calls onClick once.
    val animatedProgress = animateFloatAsState(
        targetValue = progress.value,
        animationSpec = if (isPressed.value) {
            tween(
                durationMillis = 5000,
                easing = LinearEasing,
            )
        } else {
            snap()
        },
        finishedListener = { if (it == 1f) onClick() }
    )

    // Keyed on the remembered source, so the collector is started once and runs for as long as the
    // button stays in composition. Press sets the target to full; Release or Cancel, for example
    // when the finger slides off, resets it to empty.
    LaunchedEffect(source) {
        source.interactions.collectLatest { interaction ->
            when (interaction) {
                is PressInteraction.Press -> {
                    isPressed.value = true
                    progress.value = 1f
                }
                is PressInteraction.Release,
                is PressInteraction.Cancel -> {
                    isPressed.value = false
                    progress.value = 0f
                }
            }
        }
    }

    // The Button's own onClick is a no-op, so a short tap does nothing. The zero contentPadding
    // lets the progress layers below reach every edge of the button.
    Button(
        modifier = modifier
            .fillMaxWidth()
            .height(buttonHeight(style)),
        onClick = { },
        enabled = enabled,
        shape = RoundedCornerShape(40.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = buttonBackground(style),
            disabledContainerColor = buttonBackground(style).copy(alpha = 0.5f)
        ),
        border = buttonBorder(style),
        contentPadding = PaddingValues(vertical = 0.dp),
        interactionSource = source
    ) {
        // Stacks two layers: the progress fill row at the back and the icon and label row on top.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Its width fraction is the animated progress. For example, after 2500ms of
                // holding it covers half the button width.
                Box(
                    modifier = Modifier
                        .background(DSColor.backgroundDestructiveProgressButton)
                        .fillMaxHeight()
                        .fillMaxWidth(animatedProgress.value),
                    contentAlignment = Alignment.TopStart
                ) {}
                // Placed after the progress box in the Row, it fills the remaining width with the
                // style background; as progress grows, this part shrinks.
                Box(
                    modifier = Modifier
                        .background(buttonBackground(style))
                        .fillMaxHeight()
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {}
            }
            // The label row is drawn over the progress layers and uses the same icon, spacing and
            // alpha rules as BaseButton.
            Row(
                modifier = Modifier.padding(padding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (icon != null) {
                    Image(
                        painter = painterResource(id = icon),
                        contentDescription = null,
                        alpha = if (enabled) 1f else 0.5f
                    )
                    Spacer8()
                }
                Text(
                    text = text,
                    color = textColor(style),
                    style = typography(style),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Transparent in both enabled and disabled states, with no content padding, so only the text
 * shows. Its height is the standard button height divided by 1.5; for example, 48dp would give
 * 32dp.
 */
@Composable
private fun TextButton(
    onClick: () -> Unit,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier.height(DesignSystem.Buttons.height / 1.5f),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent
        ),
        contentPadding = PaddingValues(0.dp),
        content = content
    )
}
