/*
 * Shows a firmware-update prompt for a device, with an option to show it at most once per device
 * id, tracked in a static map. The shorter askUpdateFirmware overloads default to showing the skip
 * button and to askOnce false, then call the eight-argument form. That form checks the shared
 * askAgain map before calling showUpdateFirmwareAlert. The alert appears only when the context is
 * a FragmentActivity; Update forwards to the caller's listener, and skipping records the id.
 */
package com.dorvonix.gui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvonix.R;
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment;

import java.util.HashMap;
import java.util.Locale;

import kotlin.Unit;

public class UpdateFirmwareDialog {

    /**
     * Keyed by device uuid; only whether a key exists is ever read, so ids stored as true (prompt
     * shown) and false (skipped) both count as already shown.
     */
    private static HashMap<String, Boolean> askAgain;

    /**
     * Replaces the map, so every device can be prompted again in askOnce mode.
     */
    public static void init()
    {
        askAgain = new HashMap<>();
    }

    public static boolean isAlreadyShown(String uuid)
    {
        return askAgain.containsKey(uuid);
    }

    public static void askUpdateFirmware(Context context, String uuid, String model, String software, String latestFirmware, final DialogInterface.OnClickListener listener)
    {
        askUpdateFirmware(context, uuid, model, software, latestFirmware, listener, true);
    }

    public static void askUpdateFirmware(Context context, String uuid, String model, String software, String latestFirmware, final DialogInterface.OnClickListener listener, boolean showSkipButton)
    {
        askUpdateFirmware(context, uuid, model, software, latestFirmware, listener, showSkipButton,false);
    }

    /**
     * With askOnce, the id is recorded before the alert is built, so it stays recorded even when
     * the context is not a FragmentActivity and nothing appears.
     */
    public static void askUpdateFirmware(Context context, String uuid, String model, String software, String latestFirmware, final DialogInterface.OnClickListener listener, boolean showSkipButton, boolean askOnce)
    {
        if(context == null)
        {
            return;
        }

        if(!askOnce)
        {
            showUpdateFirmwareAlert(context, uuid, model, software, latestFirmware, listener, showSkipButton);
        }
        else
        {
            if (askAgain==null)
            {
                askAgain = new HashMap<>();
            }

            if (!isAlreadyShown(uuid))
            {
                askAgain.put(uuid, true);
                showUpdateFirmwareAlert(context, uuid, model, software, latestFirmware, listener, showSkipButton);
            }
        }
    }

    private static void showUpdateFirmwareAlert(Context context, String uuid, String model, String software, String latestFirmware, final DialogInterface.OnClickListener listener, boolean showSkipButton)
    {
        // The format string receives the model, the running software and the latest firmware, in
        // that order.
        String body = String.format(Locale.getDefault(), context.getString(R.string.android_the_dorvonix_device_is_running_an_old_version_of_the_firmware_the_latest_version_is_would_you_like_to_update_the_firmware_now), model, software, latestFirmware);

        if(context instanceof FragmentActivity) {

            TitleDialogFragment fragment = TitleDialogFragment.newInstance(null, context.getString(R.string.firmware_update_available), body)
                    .setPositiveButton(context.getString(R.string.update), (DialogFragment dialog) -> {
                        // The listener is passed a null DialogInterface with BUTTON_POSITIVE,
                        // because this dialog is a fragment rather than a DialogInterface.
                        listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
                        dialog.dismiss();
                        return (Unit) null;
                    })
                    .setNegativeButton(showSkipButton ? context.getString(R.string.not_now) : null, (DialogFragment dialog) -> {
                        if (askAgain==null)
                        {
                            askAgain = new HashMap<>();
                        }
                        askAgain.put(uuid, false);
                        dialog.dismiss();
                        return (Unit) null;
                    });

            fragment.showDialogOnUi((FragmentActivity)context, ((FragmentActivity)context).getSupportFragmentManager());
        }
    }

}
