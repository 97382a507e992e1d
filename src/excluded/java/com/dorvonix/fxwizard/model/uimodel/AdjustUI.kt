/*
 * Wraps one shader attribute as an adjustable UI control with mutable selection and enablement
 * flags. The nested enums name the control kinds, and each AdjustItemType ties a lowercase key to
 * a label string and two icons.
 */
package com.dorvonix.fxwizard.model.uimodel

import com.dorvonix.R
import com.dorvonix.fxwizard.model.shader.obj.FxAttribute

/**
 * Because selected and enabled are constructor properties of a data class, toggling them changes
 * equals and hashCode, so copies that differ only in these flags are unequal.
 */
data class AdjustUI(
    val shaderConfig: FxAttribute,
    var selected: Boolean = false,
    var enabled: Boolean = true
) {
    enum class AdjustSubItemType(val label: String){
        FLOAT("float"),
        PALETTE("palette")
    }
    enum class AdjustItemType(val iconType: String,
                              val labelResId: Int,
                              val unselectedImage: Int,
                              val selectedImage: Int) {
        ZOOM("zoom",
            R.string.fx_effect_adjust_control_name_zoom,
            R.drawable.ic_zoom,
            R.drawable.ic_zoom_selected),
        ANGLE("angle",
            R.string.fx_effect_adjust_control_name_angle,
            R.drawable.ic_angle,
            R.drawable.ic_angle_selected),
        SPEED("speed",
            R.string.fx_effect_adjust_control_name_speed,
            R.drawable.ic_speed,
            R.drawable.ic_speed_selected),
        WIDTH("width",
            R.string.fx_effect_adjust_control_name_width,
            R.drawable.ic_width,
            R.drawable.ic_width_selected),
        /**
         * SHIFT reuses the SHIFT_X icons, so the two differ only in key and label.
         */
        SHIFT("shift",
            R.string.fx_effect_adjust_control_name_shift,
            R.drawable.ic_shift_x,
            R.drawable.ic_shift_x_selected),
        SHIFT_X("shift_x",
            R.string.fx_effect_adjust_control_name_shift_x,
            R.drawable.ic_shift_x,
            R.drawable.ic_shift_x_selected),
        SHIFT_Y("shift_y",
            R.string.fx_effect_adjust_control_name_shift_y,
            R.drawable.ic_shift_y,
            R.drawable.ic_shift_y_selected),
        /**
         * ROTATION uses the rotate label string and RESIZE the scale one, so here the keys and
         * resource names differ.
         */
        ROTATION("rotation",
            R.string.fx_effect_adjust_control_name_rotate,
            R.drawable.ic_rotate,
            R.drawable.ic_rotate_selected),
        RESIZE("resize",
            R.string.fx_effect_adjust_control_name_scale,
            R.drawable.ic_resize,
            R.drawable.ic_resize_selected);
    }
}
