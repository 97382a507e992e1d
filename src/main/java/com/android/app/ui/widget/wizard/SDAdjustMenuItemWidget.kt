/*
 * Draws one adjustment menu entry from an AdjustUI model as a label and an icon. bind stores the
 * model and redraws, and updateViewData can be called again after the model's selected or enabled
 * flags change. Taps on the inflated layout pass the current model to the SDItemSelectedListener.
 */
package com.android.app.ui.widget.wizard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dorvonix.R
import com.dorvonix.databinding.SdAdjustMenuItemLayoutBinding

class SDAdjustMenuItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Inflating with this as the parent attaches the layout's views under this ConstraintLayout.
     */
    private val binding: SdAdjustMenuItemLayoutBinding =
        SdAdjustMenuItemLayoutBinding.inflate(LayoutInflater.from(context), this)
    var uiModel: AdjustUI? = null
    var listener: SDItemSelectedListener? = null

    init {
        // Clicks are forwarded to whichever listener is set at the time
        binding.root.setOnClickListener { listener?.onItemSelected(uiModel) }
    }

    fun bind(model: AdjustUI?) {
        uiModel = model
        updateViewData()
    }

    fun updateViewData() {
        // With no model bound, nothing is redrawn and the views keep their previous content.
        val uiModel = uiModel ?: return

        // The model's shader iconType is matched against the AdjustItemType entries, and the first
        // match supplies the label and both icons.
        val iconType = AdjustUI.AdjustItemType.values().find { type ->
            type.iconType == uiModel.shaderConfig.iconType
        }

        // When no entry matches, every view is left as it was, including the enabled state.
        if (iconType != null) {
            binding.adjustItemLabel.setText(iconType.labelResId)
            binding.adjustItemLabel.setTextColor(
                ContextCompat.getColor(context, if (uiModel.selected)
                    R.color.layersMenuColor
                else
                    R.color.textColor)
            )
            binding.adjustItemImage.setImageResource(
                if (uiModel.selected)
                    iconType.selectedImage
                else
                    iconType.unselectedImage
            )

            // Disabled items are shown at half opacity.
            binding.adjustItemLabel.alpha = if (uiModel.enabled) 1f else 0.5f
            binding.adjustItemImage.alpha = if (uiModel.enabled) 1f else 0.5f

            isEnabled = uiModel.enabled
        }
    }

    interface SDItemSelectedListener {
        fun onItemSelected(model: AdjustUI?)
    }
}
