/*
 * Callbacks keyed by an optional string for slider changes, slider release, text edits and item
 * selection.
 */
package com.android.app.ui.widget.wizard

interface SDAdjustItemListener {
    fun onSliderValueChanged(key: String?, newValue: Double)
    fun onStopTracking(key: String?, newValue: Double)
    fun onTextValueChanged(key: String?, newValue: String)
    fun onItemSelected(key: String?)
}
