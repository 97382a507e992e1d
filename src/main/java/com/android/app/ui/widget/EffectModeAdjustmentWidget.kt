/*
 * Shows a popup for picking an EffectModeType: auto, fit, crop, stretch or tile. The two pixel-art
 * flags decide which option groups appear, the starting mode is highlighted, and every option view
 * shares one click handler. A click closes the popup, and only a different mode moves the
 * highlight and notifies the listener. show displays it above an anchor, and onNewCurrentEffect
 * moves the highlight with no callback.
 */
package com.android.app.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isVisible
import com.android.app.entity.effect.EffectModeType
import com.dorvonix.R
import com.dorvonix.databinding.WidgetModeAdjustmentBinding

class EffectModeAdjustmentWidget(
    context: Context,
    private var listener: OnModeSelectedListener?,
    isLayoutPixelArt: Boolean,
    isEffectPixelArt: Boolean,
    selectedMode: EffectModeType,
) : PopupWindow() {

    companion object {
        const val TAG = "EffectModeAdjustmentWidget"
    }

    private val binding: WidgetModeAdjustmentBinding = WidgetModeAdjustmentBinding
        .inflate(LayoutInflater.from(context))

    private var currentMode: EffectModeType = selectedMode

    interface OnModeSelectedListener {
        fun onModeSelected(mode: EffectModeType)
    }

    /**
     * Each mode has three clickable views, all mapped to that mode. Any other id, such as the auto
     * views, yields AUTO. Dismissing comes first, so picking the current mode again just closes
     * the popup.
     */
    private var clickListener: (View) -> Unit = {
        val type = when (it.id) {
            R.id.fit, R.id.background_fit, R.id.icon_fit -> {
                EffectModeType.FIT
            }

            R.id.crop, R.id.background_crop, R.id.icon_crop -> {
                EffectModeType.CROP
            }

            R.id.stretch, R.id.background_stretch, R.id.icon_stretch -> {
                EffectModeType.STRETCH
            }

            R.id.tile, R.id.background_tile, R.id.icon_tile -> {
                EffectModeType.TILE
            }

            else -> {
                EffectModeType.AUTO
            }
        }

        dismiss()
        if (type != currentMode) {
            currentMode = type
            updateSelection(currentMode)
            listener?.onModeSelected(currentMode)
        }
    }

    init {
        // Auto and tile show only when both flags are true, while crop, fit and stretch show
        // otherwise, so the two sets never appear together. For example, layout true and effect
        // false shows crop, fit and stretch.
        binding.groupAuto.isVisible = isLayoutPixelArt && isEffectPixelArt
        binding.auto.setOnClickListener(clickListener)
        binding.backgroundAuto.setOnClickListener(clickListener)
        binding.iconAuto.setOnClickListener(clickListener)

        binding.groupCrop.isVisible = !isLayoutPixelArt || !isEffectPixelArt
        binding.crop.setOnClickListener(clickListener)
        binding.backgroundCrop.setOnClickListener(clickListener)
        binding.iconCrop.setOnClickListener(clickListener)

        binding.groupFit.isVisible = !isLayoutPixelArt || !isEffectPixelArt
        binding.fit.setOnClickListener(clickListener)
        binding.backgroundFit.setOnClickListener(clickListener)
        binding.iconFit.setOnClickListener(clickListener)

        binding.groupStretch.isVisible = !isLayoutPixelArt || !isEffectPixelArt
        binding.stretch.setOnClickListener(clickListener)
        binding.backgroundStretch.setOnClickListener(clickListener)
        binding.iconStretch.setOnClickListener(clickListener)

        binding.groupTile.isVisible = isLayoutPixelArt && isEffectPixelArt
        binding.tile.setOnClickListener(clickListener)
        binding.backgroundTile.setOnClickListener(clickListener)
        binding.iconTile.setOnClickListener(clickListener)

        // Only the background views hold the selected state. Any mode not listed, AUTO included,
        // highlights the auto background.
        when (currentMode) {
            EffectModeType.CROP -> {
                binding.backgroundCrop
            }

            EffectModeType.FIT -> {
                binding.backgroundFit
            }

            EffectModeType.STRETCH -> {
                binding.backgroundStretch
            }

            EffectModeType.TILE -> {
                binding.backgroundTile
            }

            else -> {
                binding.backgroundAuto
            }
        }.isSelected = true

        contentView = binding.root
        // With focus and outside touches enabled, a touch outside the popup can dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        setOverlapAnchor(false)
        setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

    }

    /**
     * Selects exactly one background view and clears the other four, so no highlight from the
     * previous mode is left behind.
     */
    private fun updateSelection(mode: EffectModeType) {
        currentMode = mode
        // 然后更新新的模式
        binding.backgroundAuto.isSelected = mode == EffectModeType.AUTO
        binding.backgroundFit.isSelected = mode == EffectModeType.FIT
        binding.backgroundCrop.isSelected = mode == EffectModeType.CROP
        binding.backgroundStretch.isSelected = mode == EffectModeType.STRETCH
        binding.backgroundTile.isSelected = mode == EffectModeType.TILE
    }

    fun onNewCurrentEffect(mode: EffectModeType) {
        updateSelection(mode)
    }

    fun show(anchor: View) {
        // A spec of 0 means unspecified with no size limit, so the content reports its wanted
        // height before the popup is placed.
        contentView.measure(0, 0)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = MeasureSpec.makeMeasureSpec(
            contentView.measuredHeight,
            MeasureSpec.UNSPECIFIED,
        )

        // A y offset of -(anchor height + popup height) moves the popup from below the anchor to
        // above it. With a 48 px anchor and a 200 px popup, y is -248, so the popup's bottom meets
        // the anchor's top.
        showAsDropDown(anchor, 0, -(anchor.height + this.height))
    }

}
