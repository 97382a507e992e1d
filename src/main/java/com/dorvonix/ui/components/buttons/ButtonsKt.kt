/*
 * Draws two pill-shaped Compose buttons, primary and secondary, which both hand off to one private
 * DorvonixButton and differ only in their colours and in whether a border is drawn. DorvonixButton
 * replaces Material's click handling: a pointer interop filter receives the touch events, switches
 * a remembered background colour between borderColor at full and half alpha, and calls the
 * caller's callback on release. The label is always upper-cased, and an optional drawable goes
 * before it. A preview shows each variant at its natural height and at 80 dp.
 */
package com.dorvonix.ui.components.buttons

import android.view.MotionEvent
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.theme.borderDisabled
import com.dorvonix.theme.colorPrimary
import com.dorvonix.theme.colorPrimaryOrange
import com.dorvonix.theme.colorSecondaryGrey
import com.dorvonix.theme.font.openSandSansFamily
import com.dorvonix.ui.components.utils.Spacer16
import com.dorvonix.ui.components.utils.Spacer8
import java.util.Locale

/**
 * Shows each variant twice, first at its wrapped height and then stretched to 80 dp, so you can
 * check how the label and padding sit in a taller button.
 */
@Preview
@Composable
private fun Preview() {
    DorvonixAppTheme {
        DorvonixButtonPrimary(
            text = "Primary button",
            modifier = Modifier.fillMaxWidth(),
            onClick = {}
        )
        Spacer16()
        DorvonixButtonPrimary(
            text = "Primary button",
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp),
            onClick = {}
        )
        Spacer16()
        DorvonixButtonSecondary(
            text = "Secondary button",
            modifier = Modifier.fillMaxWidth(),
            onClick = {}
        )
        Spacer16()
        DorvonixButtonSecondary(
            text = "Secondary button",
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp),
            onClick = {}
        )

    }
}

/**
 * Filled orange button with no border. Because borderColor is orange, the resting background and
 * the pressed and disabled tints are all derived from orange, and the label is drawn in
 * colorPrimary.
 */
@Composable
fun DorvonixButtonPrimary(
    text: String,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = 0.dp,
        vertical = DSSpacing.SM
    ),
    @DrawableRes icon: Int? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    DorvonixButton(
        label = text,
        modifier = modifier,
        contentPaddingTopBottom = contentPadding,
        icon = icon,
        defaultColor = colorPrimaryOrange,
        contentColor = colorPrimary,
        borderColor = colorPrimaryOrange,
        enabled = enabled,
        isBorderIncluded = false,
        onClickButton = onClick
    )
}

/**
 * Outlined button. Its background comes from borderColor (colorSecondaryGrey), while its 1 dp
 * outline uses defaultColor (colorPrimary). So defaultColor here sets the outline, not the fill.
 */
@Composable
fun DorvonixButtonSecondary(
    text: String,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = 0.dp,
        vertical = DSSpacing.SM
    ),
    @DrawableRes icon: Int? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    DorvonixButton(
        label = text,
        modifier = modifier,
        contentPaddingTopBottom = contentPadding,
        icon = icon,
        defaultColor = colorPrimary,
        contentColor = colorPrimary,
        borderColor = colorSecondaryGrey,
        enabled = enabled,
        isBorderIncluded = true,
        onClickButton = onClick
    )
}

/**
 * contentPaddingTopBottom is applied to the inner Row. That padding is added inside whatever
 * padding Button itself applies, and it is not a replacement for it.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun DorvonixButton(
    label: String,
    modifier: Modifier = Modifier,
    contentPaddingTopBottom: PaddingValues = PaddingValues(
        horizontal = 0.dp,
        vertical = DSSpacing.SM
    ),
    @DrawableRes icon: Int? = null,
    defaultColor: Color = colorPrimaryOrange,
    contentColor: Color = colorPrimary,
    borderColor: Color = colorPrimaryOrange,
    enabled: Boolean = true,
    isBorderIncluded: Boolean = true,
    onClickButton: () -> Unit
) {
    // Starts as borderColor, and only the touch filter below changes it. It is not keyed, so it
    // keeps its current value across recompositions.
    var color by remember { mutableStateOf(borderColor) }

    val colorBackground = color

    // Primary passes false here, so only the secondary variant gets a stroke. buttonBorder chooses
    // the enabled or disabled colour.
    val border = if (isBorderIncluded) buttonBorder(enabled, defaultColor) else null
    val buttonShape = RoundedCornerShape(40.dp)
    // Button uses containerColor only while enabled. When disabled, it shows borderColor at alpha
    // 0.5 instead, so the pressed tint set below is not visible then.
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = colorBackground,
        contentColor = colorPrimary,
        disabledContainerColor = borderColor.copy(alpha = 0.5f)
    )

    // Dims the background while pressed and fires the click on release
    val onTouchButton: (MotionEvent) -> Boolean = remember(borderColor, enabled, onClickButton) {
        { event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The pressed tint is the same half-alpha borderColor that the disabled state
                    // uses.
                    color = borderColor.copy(alpha = 0.5f)
                }
                MotionEvent.ACTION_UP -> {
                    color = borderColor
                    // Touches still reach this filter when the button is disabled, so the enabled
                    // check here is what stops the callback from running.
                    if (enabled) onClickButton()
                }
                MotionEvent.ACTION_CANCEL -> {
                    color = borderColor
                }
            }
            // Returning true for every action, including ACTION_MOVE, consumes the whole gesture.
            // That is why Button's own onClick below never gets to act.
            true
        }
    }

    // Clicks are delivered through the pointer filter above
    Button(
        onClick = { },
        modifier = modifier.pointerInteropFilter(onTouchEvent = onTouchButton),
        enabled = enabled,
        shape = buttonShape,
        colors = buttonColors,
        elevation = null,
        border = border
    ) {
        Row(
            modifier = Modifier
                .padding(contentPaddingTopBottom),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The 8 dp gap is added only when an icon is present, so a button without an icon has
            // its text flush at the start.
            icon?.let {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    alpha = if (enabled) 1f else 0.5f
                )
                Spacer8()
            }
            // Locale.ROOT makes the casing the same on every device locale; for example, "Primary
            // button" becomes "PRIMARY BUTTON". The disabled text is contentColor at half alpha,
            // the same as the icon.
            Text(
                text = label.uppercase(Locale.ROOT),
                color = if (enabled) contentColor else contentColor.copy(alpha = 0.5f),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = openSandSansFamily,
                letterSpacing = 1.5.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}


/**
 * Returns a 1 dp stroke in borderDisabled when enabled is false, and otherwise in baseColor.
 */
private fun buttonBorder(enabled: Boolean, baseColor: Color): BorderStroke {
    return BorderStroke(
        width = 1.dp,
        if (!enabled) borderDisabled
        else baseColor
    )
}
