package com.android.app.ui.view.login

import androidx.compose.runtime.Composable
import com.dorvonix.theme.DorvonixAppTheme
import com.dorvonix.ui.components.interoperability.OverlayDisplayer

@Composable
internal fun LoginActivity() {
    // OverlayDisplayer sits inside the theme so it draws with the theme's values.
    DorvonixAppTheme {
        OverlayDisplayer()
    }
}
