/*
 * Builds the app's centered top bars on Material 3's CenterAlignedTopAppBar. The slot-based
 * DorvonixToolbar fixes the bar colors and draws every bar here. DorvonixOldToolbar and the string
 * overload of DorvonixToolbar turn a plain title and an optional back callback into its title and
 * navigation slots. The private title and back-button helpers draw nothing when given null, so
 * that slot stays empty.
 */
package com.dorvonix.ui.components.toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.dorvonix.designSystem.DSColor
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.theme.colorPrimary
import com.dorvonix.theme.font.openSandSansFamily

/**
 * Uses the bolder 16 sp uppercase title and passes the caller's actions straight to the bar's
 * trailing row.
 */
@Composable
fun DorvonixOldToolbar(
    title: String? = null,
    modifier: Modifier = Modifier,
    onBackClick: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {}
) {
    DorvonixToolbar(
        modifier = modifier,
        title = {
            OldToolbarTitle(title)
        },
        navigationIcon = {
            ToolbarBackButton(onBackClick)
        },
        actions = actions
    )
}

@Composable
fun DorvonixToolbar(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {}
) {
    // The navigation and action icons use colorPrimary, and the title is white on
    // DSColor.backgroundPrimary.
    CenterAlignedTopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = DSColor.backgroundPrimary,
            navigationIconContentColor = colorPrimary,
            titleContentColor = Color.White,
            actionIconContentColor = colorPrimary,
        ),
    )
}

@Composable
private fun ToolbarBackButton(onBackClick: (() -> Unit)?) {
    // A null callback returns before anything is drawn, so no back button appears.
    onBackClick ?: return

    IconButton(onClick = onBackClick) {
        Icon(
            imageVector = Icons.Default.ChevronLeft,
            contentDescription = "Back"
        )
    }
}

@Composable
private fun OldToolbarTitle(title: String?) {
    title ?: return
    Text(
        text = title.uppercase(),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = openSandSansFamily,
    )
}

/**
 * The flag picks between the uppercase, letter-spaced one-line style and a centered style that
 * keeps the title's case.
 */
@Composable
private fun ToolbarTitle(title: String?, singleLine: Boolean = true) {
    if (singleLine) {
        SinglelineToolbarTitle(title)
    } else {
        MultilineToolbarTitle(title)
    }
}

/**
 * Passing title as a String picks this overload, not the slot one. It has no modifier or actions
 * parameter.
 */
@Composable
fun DorvonixToolbar(
    title: String? = null,
    onBackClick: (() -> Unit)? = null,
    singleLine: Boolean = true
) {
    DorvonixToolbar(
        title = {
            ToolbarTitle(title, singleLine)
        },
        navigationIcon = {
            ToolbarBackButton(onBackClick)
        },
    )
}

@Composable
private fun MultilineToolbarTitle(title: String?) {
    title ?: return
    // This text is not uppercased. A 16 sp line height over 12 sp text spaces the wrapped lines,
    // as in the multiline preview.
    Text(
        text = title,
        fontSize = 12.sp,
        fontFamily = openSandSansFamily,
        textAlign = TextAlign.Center,
        lineHeight = 16.sp
    )
}

@Composable
private fun SinglelineToolbarTitle(title: String?) {
    title ?: return
    // For example, "Power Off" is drawn as "POWER OFF" with 2 sp between letters.
    Text(
        text = title.uppercase(),
        fontSize = 12.sp,
        fontFamily = openSandSansFamily,
        letterSpacing = 2.sp,
    )
}

@Composable
@Preview
private fun Preview() {
    DorvonixAppTheme {
        DorvonixToolbar(title = "Power Off", onBackClick = {})
    }
}

/**
 * Shows the centered, wrapping title with a back button.
 */
@Composable
@Preview
private fun MultilinePreview() {
    DorvonixAppTheme {
        DorvonixToolbar(title = "Set M7001 as your default?", onBackClick = {}, singleLine = false)
    }
}
