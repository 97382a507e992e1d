/*
 * Holds two composable preview lambdas, each rendering SimplePopupContent from a fixed
 * PopupDescriptor with no-op option handlers; the getters hand them out under explicit JVM names.
 */
package com.dorvonix.models.dialogs

import androidx.compose.runtime.Composable
import com.dorvonix.R

// Sample popup contents used for previews.
internal object `ComposableSingletons$SimplePopupKt` {
    /**
     * Simplest case: title, icon, message and a single confirmation option.
     */
    private val lambda1: @Composable () -> Unit = {
        SimplePopupContent(
            PopupDescriptor(
                title = "Some title",
                iconRes = R.drawable.popup_alert_icon,
                message = "Some message",
                options = listOf(
                    PopupOption.confirmation("Confirm") {},
                ),
            ),
        )
    }
    /**
     * Adds an infoDestructiveMessage and pairs a destructive option with a normal one.
     */
    private val lambda2: @Composable () -> Unit = {
        SimplePopupContent(
            PopupDescriptor(
                title = "Some title",
                iconRes = R.drawable.popup_alert_icon,
                message = "Some message",
                infoDestructiveMessage = "Info destructive message",
                options = listOf(
                    PopupOption.destructive("Yes, delete") {},
                    PopupOption.normal("No, keep") {},
                ),
            ),
        )
    }

    /**
     * The JvmName sets the exact method name seen from Java.
     */
    @JvmName("getLambda-1\$commonui_compose_release")
    fun `getLambda-1`() = lambda1

    @JvmName("getLambda-2\$commonui_compose_release")
    fun `getLambda-2`() = lambda2
}
