/*
 * Each open replaces any earlier dialog, copies the settings and builds one view per setting,
 * whose listeners write into the copies and report the whole list live. Text fields commit on
 * focus loss, sliders on release, and colour wells report taps and route long clicks through
 * EffectSettingLongClickListener. Apply, Cancel and dismissal reach the caller only through
 * SettingsEvent.
 */
package com.android.app.ui.view.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.Led
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.ui.component.LedFactory
import com.dorvonix.R

/**
 * Edits an effect's settings: a slider per numeric setting, a text field per text setting and a
 * row of colour wells per palette. Each change is reported live; Apply and Cancel end the edit.
 */
class EffectSettingsDialog(private val activity: Activity) {

    /**
     * The shown code calls onClosed on dismiss, onEditColorOpen and onSelectColor on a well tap,
     * onDeleteColor on well removal, onApplyLive on each change, and onCancel or onApply from the
     * buttons.
     */
    interface SettingsEvent {
        fun onClosed()
        fun onEditColorOpen()
        fun onAddColorOpen()
        fun onAddColorCancel()
        fun onDeleteColor()
        fun onSelectColor(selectedColor: Led)
        fun onApplyLive(selectedSettings: List<EffectSettingEntity>)
        fun onCancel()
        fun onApply()
    }

    private var dialog: Dialog? = null
    private var applyButton: Button? = null
    private var settingsEvent: SettingsEvent? = null
    private var settings: List<EffectSettingEntity> = emptyList()

    fun open(device: DorvonixDeviceEntity, settings: List<EffectSettingEntity>, settingsEvent: SettingsEvent) {
        // Dismisses any open dialog first, so its onClosed fires before the new settings are set.
        close()
        this.settingsEvent = settingsEvent
        // The edit works on copies; the effect's own settings change only through onApplyLive.
        this.settings = settings.map { it.copy() }
        val content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        this.settings.forEach { setting ->
            content.addView(TextView(activity).apply { text = setting.title ?: setting.paramName })
            // A colour-well type wins over the text name; everything else gets a slider.
            when {
                setting.type.equals(COLOR_WELL, true) -> addColorWells(device, setting, content)
                setting.paramName.equals(TEXT, true) -> content.addView(EditText(activity).apply {
                    setText(setting.defaultStringValue.orEmpty())
                    // The text is committed only when the field loses focus, which is why Apply
                    // clears focus first.
                    setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            setting.defaultStringValue = text.toString()
                            reportLive()
                        }
                    }
                })
                else -> content.addView(SeekBar(activity).apply {
                    // The slider is zero-based: for min 10, max 50 and default 20, it runs 0 to 40
                    // and starts at 10.
                    max = setting.maxValue - setting.minValue
                    progress = setting.defaultValue - setting.minValue
                    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {}
                        override fun onStartTrackingTouch(seekBar: SeekBar) {}
                        // Reports only on release, not while dragging; progress 25 stores 35 for
                        // the example above.
                        override fun onStopTrackingTouch(seekBar: SeekBar) {
                            setting.defaultValue = setting.minValue + seekBar.progress
                            reportLive()
                        }
                    })
                })
            }
        }
        content.addView(Button(activity).apply {
            text = activity.getString(R.string.global_cancel)
            setOnClickListener {
                // close dismisses the dialog, so onClosed follows onCancel.
                settingsEvent.onCancel()
                close()
            }
        })
        applyButton = Button(activity).apply {
            text = activity.getString(R.string.global_apply)
            setOnClickListener {
                // Clearing focus commits any text still being edited, so its onApplyLive arrives
                // before onApply.
                dialog?.currentFocus?.clearFocus()
                // Apply does not close the dialog; the caller decides when to close it.
                settingsEvent.onApply()
            }
        }
        content.addView(applyButton)
        dialog = Dialog(activity).apply {
            setContentView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Fires on every dismissal, including the one close() triggers.
            setOnDismissListener { settingsEvent.onClosed() }
            show()
        }
    }

    fun toggleApplyButtonState(enabled: Boolean) {
        applyButton?.isEnabled = enabled
    }

    fun close() {
        dialog?.dismiss()
        dialog = null
        applyButton = null
    }

    private fun reportLive() {
        // Reports the full list of copies, not just the changed setting.
        settingsEvent?.onApplyLive(settings)
    }

    /** One well per colour of the palette: a tap shows the colour on the light, a long tap deletes it. */
    private fun addColorWells(device: DorvonixDeviceEntity, setting: EffectSettingEntity, parent: LinearLayout) {
        val row = LinearLayout(activity).apply { orientation = LinearLayout.HORIZONTAL }
        // One mutable list per row, shared by every well's long-click handler, so deletions edit
        // the same list.
        val values = palette(setting).toMutableList()
        values.forEachIndexed { position, value ->
            row.addView(View(activity).apply {
                layoutParams = LinearLayout.LayoutParams(WELL_SIZE, WELL_SIZE)
                setBackgroundColor(parseColor(value))
                setOnClickListener {
                    settingsEvent?.onEditColorOpen()
                    // An unparseable colour is shown and sent as black.
                    settingsEvent?.onSelectColor(toLed(parseColor(value), device.ledProfile))
                }
                // The captured position can go stale after a deletion, so handleColorWellLongClick
                // looks the well up by its current index in the row.
                setOnLongClickListener(
                    EffectSettingLongClickListener(this@EffectSettingsDialog, device, setting, settings, values, position, row),
                )
            })
        }
        parent.addView(row)
    }

    companion object {
        private const val COLOR_WELL = "color-well"
        private const val TEXT = "text"
        private const val WELL_SIZE = 96

        /** The palette's colours: the first list of the options, or the options themselves. */
        private fun palette(setting: EffectSettingEntity): List<Any?> {
            val options = setting.options ?: return emptyList()
            // Accepts both nested options, using the first inner list, and flat options.
            return (options.firstOrNull() as? List<*>) ?: options
        }

        private fun parseColor(value: Any?): Int =
            runCatching { Color.parseColor(value.toString()) }.getOrDefault(Color.BLACK)

        /**
         * Only RGBW gets a white channel, set to 0; every other profile gets an RGB led.
         */
        private fun toLed(color: Int, profile: Led.Profile): Led = when (profile) {
            Led.Profile.RGBW -> LedFactory.newRGBWLed(Color.red(color), Color.green(color), Color.blue(color), 0)
            else -> LedFactory.newRGBLed(Color.red(color), Color.green(color), Color.blue(color))
        }

        /**
         * Deletes the colour of the long-clicked well, found by its current place in [container],
         * from the palette (a palette keeps at least one) and reports the changed settings. Returns
         * whether the long click was consumed.
         */
        @JvmStatic
        fun handleColorWellLongClick(
            dialog: EffectSettingsDialog,
            device: DorvonixDeviceEntity,
            effectSetting: EffectSettingEntity,
            settingsList: List<*>,
            valueList: MutableList<Any?>,
            position: Int,
            container: LinearLayout,
            view: View,
        ): Boolean {
            val index = container.indexOfChild(view)
            // A palette with one colour, or a view not found in the row, leaves everything
            // unchanged and does not consume the click.
            if (valueList.size <= 1 || index !in valueList.indices) return false
            valueList.removeAt(index)
            val options = effectSetting.options
            // Nested options keep their later lists and replace only the first one; flat options
            // drop null entries.
            effectSetting.options = if (options?.firstOrNull() is List<*>) {
                listOf(valueList.toList()) + options.drop(1)
            } else {
                valueList.filterNotNull()
            }
            // The view is removed after the data, so later indexes match the shortened list.
            container.removeView(view)
            dialog.settingsEvent?.onDeleteColor()
            dialog.reportLive()
            return true
        }
    }
}
