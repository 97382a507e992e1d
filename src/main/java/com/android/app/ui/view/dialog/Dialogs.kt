/*
 * Builds TitleDialogFragment alert dialogs for firmware updates, LED mapping errors, 3D
 * reconstruction failures and confirmations. Each function resolves string resources through the
 * given Context or Activity and chooses resource IDs from its Boolean flags or status code. It
 * then chains setPositiveButton and setNegativeButton with lambdas that receive the fragment. The
 * three build functions, showError0LedAutoConfig and showErrorCloseAutoConfigDialog return the
 * fragment, so the caller must show it. The rest show it through showDialog, showSafeDialog or
 * show with a tag.
 */
package com.android.app.ui.view.dialog

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.dorvonix.R

/**
 * Holds no state, so every call creates a new, independent fragment.
 */
object Dialogs {

    /**
     * Returns the dialog without showing it. Both buttons dismiss it before running their
     * callback, and onNegativeAction defaults to a no-op.
     */
    fun buildFirmwareUpdateDialog(
        context: Context,
        updateEraseEffects: Boolean,
        deviceName: String,
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit = {},
    ): TitleDialogFragment {
        // When updateEraseEffects is true, both the message and the confirm label switch to their
        // erase-effects variants. For example, true selects the plus23 message and the plus23
        // confirm label.
        val message = if (updateEraseEffects) {
            R.string.update_firmware_single_device_plus23
        } else {
            R.string.update_firmware_single_device
        }
        val positiveMessage = if (updateEraseEffects) {
            R.string.update_firmware_ask_multi_update_plus23_confirmAction
        } else {
            R.string.update
        }
        // The message resource is formatted with deviceName as its argument, so the chosen string
        // is expected to contain a placeholder for it.
        return TitleDialogFragment.newInstance(
            title = context.getString(R.string.update_firmware_toolbar_title),
            message = context.getString(message, deviceName),
        )
            .setPositiveButton(
                text = context.getString(positiveMessage),
            ) {
                // Dismissing first closes the dialog even if onPositiveAction throws or opens
                // another screen.
                it.dismiss()
                onPositiveAction()
            }.setNegativeButton(
                text = context.getString(R.string.not_now),
            ) {
                it.dismiss()
                onNegativeAction()
            }
    }

    /**
     * Same selection logic as buildFirmwareUpdateDialog, but with mandatory message variants and
     * no negative button, so the positive action is the only button offered.
     */
    fun buildMandatoryFirmwareUpdateDialog(
        context: Context,
        updateEraseEffects: Boolean,
        deviceName: String,
        onPositiveAction: () -> Unit,
    ): TitleDialogFragment {
        val message = if (updateEraseEffects) {
            R.string.update_firmware_single_device_mandatory_erase_effects
        } else {
            R.string.update_firmware_single_device_mandatory
        }
        val positiveMessage = if (updateEraseEffects) {
            R.string.update_firmware_ask_multi_update_plus23_confirmAction
        } else {
            R.string.update
        }
        return TitleDialogFragment.newInstance(
            title = context.getString(R.string.update_firmware_toolbar_title),
            message = context.getString(message, deviceName),
        )
            .setPositiveButton(
                text = context.getString(positiveMessage),
            ) {
                it.dismiss()
                onPositiveAction()
            }
    }

    /**
     * Covers several devices at once, so the message is read without a format argument. Both
     * callbacks are required here.
     */
    fun buildMultiFirmwareUpdateDialog(
        context: Context,
        updateEraseEffects: Boolean,
        onPositiveAction: () -> Unit,
        onNegativeAction: () -> Unit,
    ): TitleDialogFragment {
        val message = if (updateEraseEffects) {
            R.string.update_firmware_ask_multi_update_plus23
        } else {
            R.string.update_firmware_ask_multi_update
        }
        val positiveMessage = if (updateEraseEffects) {
            R.string.update_firmware_ask_multi_update_plus23_confirmAction
        } else {
            R.string.update
        }
        return TitleDialogFragment.newInstance(
            title = context.getString(R.string.update_firmware_toolbar_title),
            message = context.getString(message),
        )
            .setPositiveButton(
                text = context.getString(positiveMessage),
            ) {
                it.dismiss()
                onPositiveAction()
            }.setNegativeButton(
                text = context.getString(R.string.not_now),
            ) {
                it.dismiss()
                onNegativeAction()
            }
    }

    /**
     * Returns the fragment without showing it. The single button reads skip during onboarding and
     * OK otherwise, and both cases run positiveCallback after dismissing.
     */
    fun showError0LedAutoConfig(
        activity: Activity,
        fromOnBoarding: Boolean,
        positiveCallback: () -> Unit,
    ) = TitleDialogFragment.newInstance(
        title = activity.getString(R.string.mapping_zero_led_alert_title),
        message = activity.getString(R.string.mapping_zero_led_alert_message),).setPositiveButton(
        text = activity.getString(
            if (fromOnBoarding) {
                R.string.prodConfig_skip
            } else {
                R.string.global_ok
            }
        ),
    ) {
        it.dismiss()
        positiveCallback()
    }

    /**
     * Passes only a message, with no title, and a single skip button that dismisses and then calls
     * positiveCallback.
     */
    fun showErrorCloseAutoConfigDialog(
        activity: Activity,
        positiveCallback: () -> Unit,
    ) = TitleDialogFragment.newInstance(
        message = activity.getString(R.string.global_error),
    ).setPositiveButton(
        text = activity.getString(
            R.string.prodConfig_skip,
        ),
    ) {
        it.dismiss()
        positiveCallback()
    }

    /**
     * The positive button is labelled OK and the negative button Retry. positiveCallback therefore
     * handles acceptance, and negativeCallback handles the retry.
     */
    fun showFocusFailedDialog(
        activity: Activity,
        fragmentManager: FragmentManager,
        positiveCallback: () -> Unit,
        negativeCallback: () -> Unit,
    ) = TitleDialogFragment.newInstance(
        title = activity.getString(R.string.led_mapping),
        message = activity.getString(R.string.focus_ko),
    ).setPositiveButton(
        text = activity.getString(R.string.global_ok),
    ) {
        it.dismiss()
        positiveCallback()
    }.setNegativeButton(
        text = activity.getString(R.string.global_retry),
    ) {
        it.dismiss()
        negativeCallback()
    }.showSafeDialog(activity, fragmentManager)

    /**
     * With withNegativeButton false, null is passed as the negative button text instead of the
     * cancel label. The cancel lambda only dismisses and never calls callback.
     */
    fun showInfo(
        context: Context,
        fragmentManager: FragmentManager,
        @StringRes titleRes: Int?,
        @StringRes messageRes: Int,
        withNegativeButton: Boolean = true,
        callback: () -> Unit = {},
    ) {
        val negativeButton = if (withNegativeButton) {
            context.getString(R.string.global_cancel)
        } else {
            null
        }
        // A null titleRes is passed through as a null title rather than being resolved.
        TitleDialogFragment.newInstance(
            title = titleRes?.let {
                context.getString(it)
            },
            message = context.getString(messageRes),
        ).setPositiveButton(
            text = context.getString(R.string.global_ok),
        ) {
            // Unlike the other dialogs, the callback runs before dismiss here, so it executes
            // while the dialog is still attached.
            callback.invoke()
            it.dismiss()
        }.setNegativeButton(
            text = negativeButton,
        ) {
            it.dismiss()
        }.showDialog(fragmentManager)
    }

    /**
     * Same logic as showInfo, but strings come from the Activity and display goes through
     * showSafeDialog with that activity.
     */
    fun showInfoOnUI(
        activity: Activity,
        fragmentManager: FragmentManager,
        @StringRes titleRes: Int?,
        @StringRes messageRes: Int,
        withNegativeButton: Boolean = true,
        callback: () -> Unit = {},
    ) {
        val negativeButton = if (withNegativeButton) {
            activity.getString(R.string.global_cancel)
        } else {
            null
        }
        TitleDialogFragment.newInstance(
            title = titleRes?.let {
                activity.getString(it)
            },
            message = activity.getString(messageRes),
        ).setPositiveButton(
            text = activity.getString(R.string.global_ok),
        ) {
            callback.invoke()
            it.dismiss()
        }.setNegativeButton(
            text = negativeButton,
        ) {
            it.dismiss()
        }.showSafeDialog(activity, fragmentManager)
    }

    fun askToRetry3DReconstruction(
        activity: Activity,
        fragmentManager: FragmentManager,
        status: Int?,
        isNetworkError: Boolean = false,
        isGenericError: Boolean = false,
        positiveCallback: () -> Unit,
        negativeCallback: () -> Unit,
    ) {
        // The branches are checked in order, so isNetworkError wins over isGenericError, and both
        // win over any status value. For example, status 404 with isNetworkError gives "Http code:
        // 404". Status 2 with both flags false gives the second error resource. A null status with
        // both flags false gives "Code: null".
        val message = when {
            isNetworkError -> "Http code: $status"
            isGenericError -> "Generic error"
            status == 1 -> activity.getString(R.string.mapping_reconstruction_error_1)
            status == 2 -> activity.getString(R.string.mapping_reconstruction_error_2)
            status == 3 -> activity.getString(R.string.mapping_reconstruction_error_3)
            else -> "Code: $status"
        }

        // Try again and cancel both dismiss the dialog before handing control back to the caller's
        // callbacks.
        TitleDialogFragment.newInstance(
            title = activity.getString(R.string.mapping_reconstruction_failed),
            message = message,
        )
            .setPositiveButton(
                text = activity.getString(R.string.mapping_reconstruction_tryAgain),
            ) {
                it.dismiss()
                positiveCallback()
            }.setNegativeButton(
                text = activity.getString(R.string.global_cancel),
            ) {
                it.dismiss()
                negativeCallback()
            }.showSafeDialog(activity, fragmentManager)
    }

    /**
     * Delegates to showInfo with the negative button on and the are-you-sure title. callback runs
     * only when OK is pressed.
     */
    fun showLayoutFlipDialog(
        context: Context,
        fragmentManager: FragmentManager,
        callback: () -> Unit,
    ) {
        showInfo(
            context,
            fragmentManager,
            titleRes = R.string.global_areYouSure,
            messageRes = R.string.global_content_deleted,
            callback = callback
        )
    }

    /**
     * Same delegation as showLayoutFlipDialog, differing only in the restore-confirmation message.
     */
    fun showLayoutRevertDialog(
        context: Context,
        fragmentManager: FragmentManager,
        callback: () -> Unit,
    ) {
        showInfo(
            context,
            fragmentManager,
            titleRes = R.string.global_areYouSure,
            messageRes = R.string.mapping_confirm_restore,
            callback = callback
        )
    }

    /**
     * Shows an OK-only dialog directly through show with the fixed tag TitleDialogFragment. No
     * callback runs, because the button only dismisses.
     */
    fun showPopup0Leds(context: Context, fragmentManager: FragmentManager) {
        TitleDialogFragment.newInstance(
            title = context.getString(R.string.zero_led_alert_title),
            message = context.getString(R.string.zero_led_alert_message),
        )
            .setPositiveButton(
                text = context.getString(R.string.global_ok),
            ) { it.dismiss() }
            .show(fragmentManager, "TitleDialogFragment")
    }
}
