/*
 * Inflates a menu item layout into itself and renders one AdjustUI model. bind stores the model
 * and redraws it. The redraw finds the AdjustItemType whose icon type matches the model's shader
 * config and takes the label and images from it. Selection shows through the text colour and icon,
 * and a disabled model is dimmed to half alpha. Clicking the item root reports the bound model,
 * possibly null, to the listener.
 */
package com.dorvonix.fxwizard.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dorvonix.R
import com.dorvonix.fxwizard.model.uimodel.AdjustUI

class SDAdjustMenuItemWidget : ConstraintLayout {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Every constructor runs this, so the children exist and the click is wired before any bind;
     * attrs is never read.
     */
    private fun init(context: Context,attrs: AttributeSet?) {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.sd_adjust_menu_item_layout, this, true)

        findViewById<ConstraintLayout>(R.id.adjustItem)
            .setOnClickListener{
            // uiModel is read when the click happens, so the listener gets the latest bound model,
            // or null if none was bound.
            listener?.onItemSelected(uiModel)
        }
    }

    var listener: SDItemSelectedListener? = null

    var uiModel: AdjustUI? = null

    fun bind(model: AdjustUI?){
        uiModel = model
        updateViewData()
    }

    /**
     * Can be called again after the bound model's fields change, without rebinding; it does
     * nothing while uiModel is null.
     */
    fun updateViewData() {
        uiModel?.let { adjustModel ->
            val adjustType = AdjustUI.AdjustItemType.values().find {
                it.iconType == adjustModel.shaderConfig.iconType
            }
            // If no AdjustItemType has the model's icon type, nothing is updated and the views
            // keep their previous look.
            adjustType?.let {
                //Show label always
                findViewById<TextView>(R.id.adjustItemLabel).setText(it.labelResId)
                findViewById<TextView>(R.id.adjustItemLabel).setTextColor(
                    ContextCompat.getColor(
                        context,
                        when (adjustModel.selected) {
                            true -> R.color.layersMenuColor
                            false -> R.color.textColor
                        }
                    )
                )

                //Show Icon depending on selected state
                findViewById<ImageView>(R.id.adjustItemImage).setImageResource(
                    when (adjustModel.selected) {
                        true -> it.selectedImage
                        false -> it.unselectedImage
                    }
                )

                when (adjustModel.enabled){
                    true -> {
                        findViewById<TextView>(R.id.adjustItemLabel).alpha = 1.0f
                        findViewById<ImageView>(R.id.adjustItemImage).alpha = 1.0f
                    }
                    false -> {
                        findViewById<TextView>(R.id.adjustItemLabel).alpha = 0.5f
                        findViewById<ImageView>(R.id.adjustItemImage).alpha = 0.5f
                    }
                }

                // Besides the 0.5 alpha dimming above, the enabled flag is also applied to the
                // widget's own enabled state.
                setEnabled( (adjustModel.enabled) )

            }
        }
    }

    interface SDItemSelectedListener {

        fun onItemSelected(model: AdjustUI?)


    }
}
