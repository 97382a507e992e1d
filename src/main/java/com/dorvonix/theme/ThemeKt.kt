/*
 * Wraps Compose content in MaterialTheme with the app color scheme, the Shapes from ShapeKt and
 * the Open Sans typography, so descendants read these through MaterialTheme.
 */
@file:JvmName("ThemeKt")

package com.dorvonix.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import com.dorvonix.theme.font.typography

/**
 * Only primary and secondary are overridden, and every other role keeps its lightColorScheme
 * default.
 */
private val LightColorScheme = lightColorScheme(
    primary = colorPrimary,
    secondary = colorSecondary,
)


@Composable
fun DorvonixAppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = if (darkTheme) LightColorScheme else LightColorScheme,
        shapes = Shapes,
        typography = typography,
        content = content
    )
}
