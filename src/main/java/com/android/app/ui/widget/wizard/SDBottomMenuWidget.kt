/*
 * Horizontal bottom bar with four tappable sections: pattern, colors, adjust and blend. Each tap
 * reports the matching MenuItem to the listener, and setSectionAvailable shows or hides sections.
 * The binding is inflated in a property initializer, which runs before every constructor body, so
 * init can wire the click listeners through it.
 */
package com.android.app.ui.widget.wizard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dorvonix.R
import com.dorvonix.databinding.SdBottomMenuLayoutBinding
import android.widget.LinearLayout

class SDBottomMenuWidget : LinearLayout {

    /**
     * Pairs a drawable and a string resource for each entry. COLORS_DETAIL has no section of its
     * own: no tap reports it, and for visibility it maps to the colors section.
     */
    enum class MenuItem(val image: Int, val label: Int) {
        PATTERN(R.drawable.ic_pattern_selected,R.string.fx_effect_edit_control_patterns_title),
        COLORS(R.drawable.ic_colors_selected,R.string.fx_effect_edit_control_colors_title),
        COLORS_DETAIL(R.drawable.ic_colors_selected,R.string.fx_effect_panel_colors_detail_title),
        ADJUST(R.drawable.ic_adjust_selected,R.string.fx_effect_edit_control_adjust_title),
        BLEND(R.drawable.ic_blend_selected,R.string.fx_effect_edit_control_blend_title)
    }

    private val binding = SdBottomMenuLayoutBinding.inflate(LayoutInflater.from(context), this)


    interface SDBottomMenuListener {
        fun onMenuItemClicked(menuItem: MenuItem)
    }

    /**
     * Read at click time, so it can be set or replaced after construction; taps made while it is
     * null are dropped.
     */
    var listener: SDBottomMenuListener? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    /**
     * All three constructors end here. attrs is accepted but not read.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = HORIZONTAL
        binding.patternContainer.setOnClickListener { listener?.onMenuItemClicked(MenuItem.PATTERN) }
        binding.colorsContainer.setOnClickListener { listener?.onMenuItemClicked(MenuItem.COLORS) }
        binding.adjustContainer.setOnClickListener { listener?.onMenuItemClicked(MenuItem.ADJUST) }
        binding.blendContainer.setOnClickListener { listener?.onMenuItemClicked(MenuItem.BLEND) }
    }

    /**
     * When a section is hidden, next sections will be moved to fill the gap
     */
    fun setSectionAvailable(item: MenuItem, isAvailable: Boolean) {
        // COLORS and COLORS_DETAIL both drive the colors section, so hiding either one hides it
        // for both.
        when (item) {
            MenuItem.PATTERN -> binding.patternContainer.visibility = if (isAvailable) VISIBLE else GONE
            MenuItem.COLORS,
            MenuItem.COLORS_DETAIL -> binding.colorsContainer.visibility = if (isAvailable) VISIBLE else GONE
            MenuItem.ADJUST -> binding.adjustContainer.visibility = if (isAvailable) VISIBLE else GONE
            MenuItem.BLEND -> binding.blendContainer.visibility = if (isAvailable) VISIBLE else GONE
        }
    }

}
