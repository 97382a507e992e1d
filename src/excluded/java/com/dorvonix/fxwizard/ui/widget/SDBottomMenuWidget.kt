/*
 * Inflates a bottom menu in which the pattern, colors, adjust and blend containers each report a
 * fixed MenuItem to the listener when clicked. The listener can be set at any time after
 * construction, because each click reads it at the moment of the click. The owner can hide the
 * colors entry.
 */
package com.dorvonix.fxwizard.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvonix.R
import kotlinx.android.synthetic.main.sd_bottom_menu_layout.view.*

class SDBottomMenuWidget : ConstraintLayout {

    // Pairs a drawable resource id with a string resource id for each menu entry; no click handler
    // in this class reports COLORS_DETAIL.
    enum class MenuItem(val image: Int, val label: Int) {
        PATTERN(R.drawable.ic_pattern_selected, R.string.fx_effect_edit_control_patterns_title),
        COLORS(R.drawable.ic_colors_selected, R.string.fx_effect_edit_control_colors_title),
        COLORS_DETAIL(R.drawable.ic_colors_selected, R.string.fx_effect_panel_colors_detail_title),
        ADJUST(R.drawable.ic_adjust_selected, R.string.fx_effect_edit_control_adjust_title),
        BLEND(R.drawable.ic_blend_selected, R.string.fx_effect_edit_control_blend_title)
    }

    interface SDBottomMenuListener {
        fun onMenuItemClicked(menuItem: MenuItem)
    }

    // While this is null, clicks are ignored.
    var listener: SDBottomMenuListener? = null

    // CONSTRUCTOR
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.sd_bottom_menu_layout, this, true)
        patternContainer.setOnClickListener {
            listener?.onMenuItemClicked(MenuItem.PATTERN)
        }
        colorsContainer.setOnClickListener {
            listener?.onMenuItemClicked(MenuItem.COLORS)
        }
        adjustContainer.setOnClickListener {
            listener?.onMenuItemClicked(MenuItem.ADJUST)
        }
        blendContainer.setOnClickListener {
            listener?.onMenuItemClicked(MenuItem.BLEND)
        }
    }

    fun setColorsSectionAvailable(isAvailable: Boolean) {
        // GONE removes the entry from the layout entirely, rather than leaving an empty gap.
        colorsContainer.visibility = if (isAvailable) View.VISIBLE else View.GONE
    }
}
