/*
 * Shows a modal popup built from a PopupDescriptor. SimplePopup puts SimplePopupContent inside a
 * Dialog window. The content stacks an optional icon, title, message and destructive message above
 * one button per descriptor option. A button click runs that option's onSelection and then the
 * caller's onTextChange.
 */
package com.dorvonix.models.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.dorvonix.designSystem.Button
import com.dorvonix.designSystem.DSColor
import com.dorvonix.designSystem.DSIconSize
import com.dorvonix.designSystem.DSSpacing
import com.dorvonix.designSystem.DSTypography
import com.dorvonix.designSystem.DesignSystem
import com.dorvonix.theme.DorvonixAppTheme

/**
 * usePlatformDefaultWidth = false keeps the window from using the platform's default dialog width,
 * so the content's own padding sets the side margins.
 */
@Composable
fun SimplePopup(
	descriptor: PopupDescriptor,
	onTextChange: () -> Unit = {},
) {
	// Not dismissable from outside: the popup closes only through one of its options
	Dialog(
		onDismissRequest = {},
		properties = DialogProperties(
			dismissOnBackPress = false,
			dismissOnClickOutside = false,
			usePlatformDefaultWidth = false
		)
	) {
		// The previews below call SimplePopupContent directly, without this Dialog window.
		SimplePopupContent(
			descriptor = descriptor,
			onTextChange = onTextChange
		)
	}
}

@Composable
internal fun SimplePopupContent(
	descriptor: PopupDescriptor,
	onTextChange: () -> Unit = {},
) {
	// The outer Box gives MD space on every side of the card.
	Box(
		modifier = Modifier
			.padding(horizontal = DSSpacing.MD)
			.padding(vertical = DSSpacing.MD),
		contentAlignment = Alignment.TopStart
	) {
		// Padding comes after background in the modifier chain, so it insets the children inside
		// the coloured card rather than around it.
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.clip(RoundedCornerShape(DesignSystem.Popups.cornerRadius))
				.background(
					DSColor.backgroundPopup,
					RoundedCornerShape(20.dp)
				)
				.padding(horizontal = DSSpacing.MD)
				.padding(vertical = DSSpacing.MD),
			verticalArrangement = Arrangement.spacedBy(16.dp),
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			Column(
				verticalArrangement = Arrangement.spacedBy(DSSpacing.MD),
				horizontalAlignment = Alignment.CenterHorizontally,
			) {
				// The icon is drawn only when non-null; inside run, this is the resource id for
				// painterResource, and the null contentDescription marks the image as decorative.
				descriptor.icon?.run {
					Image(
						painter = painterResource(this),
						contentDescription = null,
						modifier = Modifier.size(
							DSIconSize.LG.dp
						)
					)
				}
				// A null or empty title emits nothing, so it adds no MD gap to the spacedBy
				// column.
				descriptor.title?.run {
					if (this.isNotEmpty()) Text(
						text = this,
						modifier = Modifier.fillMaxWidth(),
						color = DSColor.textPrimary,
						textAlign = TextAlign.Center,
						style = DSTypography.popupTitle
					)
				}
				// Unlike the title, which is always centred, the message takes its alignment from
				// descriptor.messageTextAlign.
				descriptor.message?.run {
					if (this.isNotEmpty()) Text(
						text = this,
						modifier = Modifier.fillMaxWidth(),
						color = DSColor.textPrimary,
						textAlign = descriptor.messageTextAlign,
						style = DSTypography.text,
					)
				}
				// Any non-null destructive message is shown, because there is no isNotEmpty check;
				// an empty string still adds a Text and its spacing.
				descriptor.destructiveMessage?.run {
					Text(
						text = this,
						modifier = Modifier.fillMaxWidth(),
						color = DSColor.destructiveAltColor,
						textAlign = TextAlign.Center,
						style = DSTypography.regularButton,
					)
				}
			}
			Column(
				verticalArrangement = Arrangement.spacedBy(DSSpacing.SM),
				horizontalAlignment = Alignment.Start
			) {
				// Buttons follow the list order, and each click calls option.onSelection() before
				// onTextChange().
				descriptor.options.forEach { option ->
					Button(
						style = option.buttonStyle(),
						text = option.text,
						onClick = {
							option.onSelection()
							onTextChange()
						}
					)
				}
			}
		}
	}
}

/**
 * Shows a title and message with no options, so no buttons appear.
 */
@Preview
@Composable
private fun ConfirmationPopupPreview() {
	DorvonixAppTheme {
		SimplePopupContent(
			descriptor = PopupDescriptor(
				title = "Confirmation",
				message = "Do you want to continue?",
				options = emptyList()
			)
		)
	}
}

/**
 * Adds a destructive message to check its colour and style below the message.
 */
@Preview
@Composable
private fun DestructivePopupPreview() {
	DorvonixAppTheme {
		SimplePopupContent(
			descriptor = PopupDescriptor(
				title = "Delete",
				message = "Do you want to delete this item?",
				destructiveMessage = "This action cannot be undone",
				options = emptyList()
			)
		)
	}
}
