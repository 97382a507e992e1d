/*
 * Keeps the dialog, device, effect setting, both lists, a row position and a container fixed when
 * it is built, and on a long click passes them with the clicked view to the static
 * EffectSettingsDialog.handleColorWellLongClick.
 */
package com.android.app.ui.view.dialog;

import android.view.View;
import android.widget.LinearLayout;

import com.android.app.entity.DorvonixDeviceEntity;
import com.android.app.entity.effect.EffectSettingEntity;

import java.util.List;

// Forwards a long click to EffectSettingsDialog together with the captured state.
public final class EffectSettingLongClickListener implements View.OnLongClickListener {
    public final EffectSettingsDialog dialog;
    public final DorvonixDeviceEntity device;
    public final EffectSettingEntity effectSetting;
    public final List settingsList;
    public final List valueList;
    /**
     * Stored per listener, so each row's listener passes its own position.
     */
    public final int position;
    public final LinearLayout container;

    public EffectSettingLongClickListener(EffectSettingsDialog dialog, DorvonixDeviceEntity device,
            EffectSettingEntity effectSetting, List settingsList, List valueList,
            int position, LinearLayout container) {
        this.dialog = dialog;
        this.device = device;
        this.effectSetting = effectSetting;
        this.settingsList = settingsList;
        this.valueList = valueList;
        this.position = position;
        this.container = container;
    }

    @Override
    public boolean onLongClick(View v) {
        // The handler's result is returned as is; true tells Android the long click was consumed.
        return EffectSettingsDialog.handleColorWellLongClick(this.dialog, this.device,
                this.effectSetting, this.settingsList, this.valueList, this.position,
                this.container, v);
    }
}
