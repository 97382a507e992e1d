/*
 * Shows color palettes in a horizontal list with add, edit and delete buttons, and reports taps to
 * an SDColorsMenuListener. init must run before updateColors, because the adapter that every list
 * call goes through is created there and calls before that are skipped. updateColors keeps every
 * palette in allColors but hands the adapter only those that match the LED profile. Indexes sent
 * to the listener are looked up in allColors. onDeleteColor removes the selected palette from both
 * lists.
 */
package com.android.app.ui.widget.wizard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.app.entity.Led
import com.android.app.entity.wizard.effect.EffectPaletteEntity
import com.android.app.ui.view.createeffect.wizard.adapter.ColorsAdapter
import com.android.app.ui.widget.wizard.utils.HorizontalItemDecoration
import com.dorvonix.R
import com.dorvonix.databinding.SdColorsMenuLayoutBinding
import java.util.UUID

class SDColorsMenuWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {

    private val binding = SdColorsMenuLayoutBinding.inflate(
        LayoutInflater.from(context), this
    )

    private var colorsAdapter: ColorsAdapter? = null

    // Every palette given to updateColors, before the LED profile filter, so that the indexes
    // handed to the listener are positions in the shader's own palette list.
    private var allColors = mutableListOf<ColorUI>()

    var listener: SDColorsMenuListener? = null

    private fun onColorSelected(color: ColorUI) {
        colorsAdapter?.onItemSelected(color)
        // The index is the palette's position in the unfiltered list, not in the adapter's
        // list, which updateColors filters by LED profile.
        listener?.onColorPaletteSelected(allColors.indexOf(color))
    }

    private fun setupColorsRecycler() {
        binding.colorsList.apply {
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
     * selectedIndex is a position in colors before filtering. For example, 1 marks the second
     * palette. A null colors leaves both lists as they are, but the delete button state is still
     * refreshed.
     */
    fun updateColors(ledProfile: Led.Profile, colors: List<EffectPaletteEntity>?, selectedIndex: Int) {
        colors?.apply {
            colorsAdapter?.clearList()
            val colorList = this.mapIndexed { i, it ->
                ColorUI(
                    id = UUID.randomUUID().toString(),
                    colors = it.colors ?: arrayListOf(),
                    selected = i == selectedIndex,
                    ledProfile = it.ledProfile
                )
            }
            allColors = colorList.toMutableList()
            // For example, an RGBW profile with palettes [RGB, RGB] matches none here, so the
            // fallback below shows both RGB palettes.
            var entityList = colorList.filter {it.ledProfile == ledProfile}.toMutableList()
            // RGBW profiles fall back to RGB palettes when none match
            if(entityList.isEmpty() && ledProfile == Led.Profile.RGBW) {
                entityList = colorList.filter {it.ledProfile == Led.Profile.RGB}.toMutableList()
            }
            colorsAdapter?.updateList(entityList)
        }
        updateDeleteButton()
    }

    fun init(ledProfile: Led.Profile) {
        // The adapter calls back through onColorSelected, so a tap both marks the item in the list
        // and notifies the listener.
        colorsAdapter = ColorsAdapter(ledProfile) { onColorSelected(it) }
        setupColorsRecycler()
        binding.addColor.setOnClickListener {
            listener?.onAddColorPaletteClicked()
        }
        binding.editColor.setOnClickListener {
            listener?.onEditColorPaletteClicked(getCurrentSelectedColorIndex())
        }
        binding.deleteColor.setOnClickListener {
            listener?.onDeleteColorPaletteClicked(getCurrentSelectedColorIndex())
        }
    }

    private fun updateDeleteButton() {
        // The delete button is enabled only when the adapter holds at least two palettes, so the
        // last one can't be deleted. A null adapter also leaves it disabled.
        if(colorsAdapter?.colorsList?.size?.let { it > 1 } == true) {
            binding.deleteColor.isEnabled = true
            binding.deleteIcon.alpha = 1F
        } else {
            binding.deleteColor.isEnabled = false
            binding.deleteIcon.alpha = 0.4F
        }
    }

    fun onDeleteColor() {
        // This must run before the adapter deletes, because getCurrentSelectedColor reads the
        // adapter's selection.
        getCurrentSelectedColor()?.let { allColors.remove(it) }
        colorsAdapter?.deleteSelectedColor()
        updateDeleteButton()
    }

    fun getCurrentSelectedColor(): ColorUI? {
        return colorsAdapter?.getSelectedColor()
    }

    /**
     * Returns 0 when nothing is selected, and -1 when the selected palette is not in allColors.
     */
    fun getCurrentSelectedColorIndex(): Int {
        return getCurrentSelectedColor()?.let { selectedPalette ->
            allColors.indexOf(selectedPalette)
        } ?: 0
    }

    /**
     * Returns null when resources can't be read. Both paddings use the same min dimension, and the
     * three buttons lose their end margins only when their params are ConstraintLayout params.
     */
    fun resizeWidgetToMin(): Unit? {
        return context?.resources?.let { resources ->
            val startPadding = resources.getDimensionPixelSize(R.dimen.color_item_end_margin_min)
            val endPadding = resources.getDimensionPixelSize(R.dimen.color_item_end_margin_min)
            setPaddingRelative(
                startPadding,
                paddingTop,
                endPadding,
                paddingBottom
            )

            binding.deleteColor.layoutParams.apply {
                if (this is LayoutParams) {
                    marginEnd = 0
                }
            }
            binding.editColor.layoutParams.apply {
                if (this is LayoutParams) {
                    marginEnd = 0
                }
            }
            binding.addColor.layoutParams.apply {
                if (this is LayoutParams) {
                    marginEnd = 0
                }
            }
            Unit
        }
    }

    /**
     * Every index passed here is a position in the unfiltered palette list.
     */
    interface SDColorsMenuListener {
        fun onColorPaletteSelected(paletteIndex: Int)
        fun onAddColorPaletteClicked()
        fun onEditColorPaletteClicked(editIndex: Int)
        fun onDeleteColorPaletteClicked(removeIndex: Int)
    }
}
