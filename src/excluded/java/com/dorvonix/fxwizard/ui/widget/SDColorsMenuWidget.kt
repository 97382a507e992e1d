/*
 * Shows a horizontal list of colour palettes for the current LED profile, with add, edit and
 * delete buttons that report to a listener. updateColors turns the FxPalette list into ColorUI
 * items and keeps all of them in allColors. Only the items that match the profile go to the
 * adapter, so every index given to the listener is a position in allColors, not in the adapter.
 * After the host has handled a delete click, it calls onDeleteColor to drop the selected item from
 * both lists. The delete button is re-enabled or disabled after each list change.
 */
package com.dorvonix.fxwizard.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.R
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.shader.obj.FxPalette
import com.dorvonix.fxwizard.model.uimodel.ColorUI
import com.dorvonix.fxwizard.ui.adapter.ColorsAdapter
import com.dorvonix.fxwizard.utils.ConfigInterface
import com.dorvonix.fxwizard.utils.GlobalConfig
import com.dorvonix.fxwizard.utils.HorizontalItemDecoration
import java.util.UUID

class SDColorsMenuWidget: ConstraintLayout {
    interface SDColorsMenuListener {
        fun onDeleteColorPaletteClicked(removeIndex: Int)
        fun onEditColorPaletteClicked(editIndex: Int)
        fun onAddColorPaletteClicked()
        fun onColorPaletteSelected(paletteIndex: Int)
    }

    var listener: SDColorsMenuListener? = null
    /**
     * ledProfile is read once, on first use of the adapter, which is setupColorsRecycler during
     * init. The adapter therefore gets the profile in effect when the widget is inflated.
     */
    private val colorsAdapter: ColorsAdapter by lazy {
        ColorsAdapter(ledProfile, ::onColorSelected)
    }

    // Every palette given to updateColors, before the LED profile filter, so that the indexes
    // handed to the listener are positions in the shader's own palette list.
    private var allColors = mutableListOf<ColorUI>()

    /**
     * Setup the config
     */
    var config: ConfigInterface? = null

    /**
     * Get led profile of current selected device or default profile
     */
    private val ledProfile: FxLedProfile
        get() {
            // If reading the global config throws, the profile comes from config, and is RGB when
            // config or its profile is null.
            return try {
                GlobalConfig.config.ledProfile
            } catch (ignore: Throwable) {
                config?.fxLedProfile ?: FxLedProfile.RGB
            }
        }


    constructor(context: Context): super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.sd_colors_menu_layout, this, true)
        // This must come after the inflate, because it looks up the colorsList view inside the
        // inflated layout.
        setupColorsRecycler()

        // Add color item
        findViewById<ConstraintLayout>(R.id.addColor).setOnClickListener {
            listener?.onAddColorPaletteClicked()
        }

        // Edit color item
        findViewById<ConstraintLayout>(R.id.editColor).setOnClickListener {
            // When nothing is selected, the index sent is 0.
            listener?.onEditColorPaletteClicked(getCurrentSelectedColorIndex())
        }

        // Delete color item
        findViewById<ConstraintLayout>(R.id.deleteColor).setOnClickListener {
            listener?.onDeleteColorPaletteClicked(getCurrentSelectedColorIndex())
        }
    }

    /**
     * Marks the selection in the adapter before reporting it. The reported index is a position in
     * the unfiltered list, not in the adapter's filtered one.
     */
    private fun onColorSelected(color: ColorUI) {
        colorsAdapter.onItemSelected(color)
        listener?.onColorPaletteSelected(allColors.indexOf(color))
    }

    private fun setupColorsRecycler() {
        findViewById<RecyclerView>(R.id.colorsList).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = colorsAdapter
            addItemDecoration(
                HorizontalItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.color_item_margin),
                    resources.getDimensionPixelSize(R.dimen.color_item_big_margin)
                )
            )
        }
    }

    /**
     * Counts the adapter's filtered list, not allColors. With three palettes of which only one
     * matches the profile, delete is disabled.
     */
    private fun updateDeleteButton() {
        if (colorsAdapter.colorsList.size <= 1) {
            findViewById<ConstraintLayout>(R.id.deleteColor).isEnabled = false
            findViewById<ImageView>(R.id.deleteIcon).alpha = 0.4f
        } else {
            findViewById<ConstraintLayout>(R.id.deleteColor).isEnabled = true
            findViewById<ImageView>(R.id.deleteIcon).alpha = 1f
        }
    }

    fun getCurrentSelectedColor(): ColorUI? = colorsAdapter.selectedColor

    fun getCurrentSelectedColorIndex(): Int {
        val currentColor = colorsAdapter.selectedColor
        // This is 0 when nothing is selected. indexOf gives -1 if the selected item is not in
        // allColors.
        return currentColor?.let { allColors.indexOf(currentColor) } ?: 0
    }

    fun onDeleteColor() {
        // The selected item is read from the adapter before the adapter deletes it, so the same
        // item leaves both lists.
        getCurrentSelectedColor()?.let { allColors.remove(it) }
        colorsAdapter.deleteSelectedColor()
        updateDeleteButton()
    }

    fun resizeWidgetToMin() {
        // Uses the min end-margin dimension as both the start and end padding, and zeroes the end
        // margins of the three action buttons.
        val res = context?.resources ?: return
        val newEndPadding = res.getDimensionPixelSize(R.dimen.color_item_end_margin_min)
        setPaddingRelative(newEndPadding, paddingTop, newEndPadding, paddingBottom)
        (findViewById<ConstraintLayout?>(R.id.deleteColor)?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.marginEnd = 0
        }
        (findViewById<ConstraintLayout?>(R.id.editColor)?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.marginEnd = 0
        }
        (findViewById<ConstraintLayout?>(R.id.addColor)?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.marginEnd = 0
        }
    }

    fun updateColors(colors: List<FxPalette>?, selectedIndex: Int) {
        // A null list leaves both lists untouched, but the delete button is still refreshed below.
        colors?.let {
            // The getter is read once into a local, so the whole filter uses one profile, even if
            // the global config changes or throws partway.
            val ledProfile = this.ledProfile
            colorsAdapter.clearList()
            // Each palette gets a new random UUID, so items from different calls never share an
            // id. A selectedIndex outside the list marks no item as selected.
            val colorsList = colors.mapIndexed { index, color ->
                ColorUI(
                    UUID.randomUUID().toString(),
                    color.colors ?: arrayListOf(),
                    selected = index == selectedIndex,
                    ledProfile = color.ledProfile
                )
            }.toMutableList()
            // allColors keeps the unfiltered order, so later indexOf results match positions in
            // colors.
            allColors = colorsList
            val filteredList = colorsList.filter {
                it.ledProfile == ledProfile
            }.toMutableList()
            // Example: palettes [RGB, RGB] with profile RGBW. No RGBW item matches, so both RGB
            // items are shown. With profile RGB and only RGBW palettes, the list is empty.
            colorsAdapter.updateList(
                if (filteredList.isEmpty() && ledProfile == FxLedProfile.RGBW) {
                    // No RGBW colors: show the RGB colors instead
                    colorsList.filter {
                        it.ledProfile == FxLedProfile.RGB
                    }.toMutableList()
                } else {
                    filteredList
                }
            )
        }
        updateDeleteButton()
    }
}
