/*
 * Describes one adjustable shader attribute for the wizard UI, with selection, enablement and
 * scene flags. Two enums map control kinds to their labels and icons, and sub-control kinds to
 * attribute types.
 */
package com.android.app.ui.widget.wizard

import com.android.app.entity.wizard.effect.EffectAttributeEntity
import com.dorvonix.R

/**
 * As a data class, selected and enabled take part in equals and hashCode, so toggling them changes
 * equality.
 */
data class AdjustUI(
    val shaderConfig: EffectAttributeEntity,
    var selected: Boolean = false,
    var enabled: Boolean = true,
    val isScene: Boolean = false,
) {
    /**
     * Each constant ties an icon key to a label string resource and to a pair of unselected and
     * selected drawables.
     */
    enum class AdjustItemType(val iconType: String, val labelResId: Int, val unselectedImage: Int, val selectedImage: Int) {
        ZOOM("zoom", R.string.fx_effect_adjust_control_name_zoom, R.drawable.ic_zoom, R.drawable.ic_zoom_selected),
        ANGLE("angle", R.string.fx_effect_adjust_control_name_angle, R.drawable.ic_angle, R.drawable.ic_angle_selected),
        SPEED("speed", R.string.fx_effect_adjust_control_name_speed, R.drawable.ic_speed, R.drawable.ic_speed_selected),
        WIDTH("width", R.string.fx_effect_adjust_control_name_width, R.drawable.ic_width, R.drawable.ic_width_selected),
        /**
         * SHIFT and SHIFT_X share the same drawables and differ only in key and label.
         */
        SHIFT("shift", R.string.fx_effect_adjust_control_name_shift, R.drawable.ic_shift_x, R.drawable.ic_shift_x_selected),
        SHIFT_X("shift_x", R.string.fx_effect_adjust_control_name_shift_x, R.drawable.ic_shift_x, R.drawable.ic_shift_x_selected),
        SHIFT_Y("shift_y", R.string.fx_effect_adjust_control_name_shift_y, R.drawable.ic_shift_y, R.drawable.ic_shift_y_selected),
        ROTATION("rotation", R.string.fx_effect_adjust_control_name_rotate, R.drawable.ic_rotate, R.drawable.ic_rotate_selected),
        RESIZE("resize", R.string.fx_effect_adjust_control_name_scale, R.drawable.ic_resize, R.drawable.ic_resize_selected),
        TEXT("text", R.string.fx_effect_adjust_control_name_text, R.drawable.ic_text, R.drawable.ic_text_selected)
    }

    /**
     * Maps a sub-control label to its EffectAttributeEntity type.
     */
    enum class AdjustSubItemType(val label: String, val type: EffectAttributeEntity.Type) {
        FLOAT("float", EffectAttributeEntity.Type.FLOAT),
        PALETTE("palette", EffectAttributeEntity.Type.PALETTE),
        TEXT("text", EffectAttributeEntity.Type.TEXT)
    }
}
