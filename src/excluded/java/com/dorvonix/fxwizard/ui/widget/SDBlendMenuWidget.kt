/*
 * Shows a horizontal list of blend previews and an alpha slider, and reports the user's choices
 * through SDBlendMenuListener. Every constructor inflates the layout into this view before it sets
 * up the list and the slider, so the synthetic view references exist by then. The owner pushes
 * state in through updateBlendList, which rebuilds the list items and moves the slider. Taps come
 * back through onBlendSelected, and slider moves come back through the slider listener. Values are
 * converted between the 0 to 1 blend scale and integer slider steps through factor.
 */
package com.dorvonix.fxwizard.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.jem.rubberpicker.RubberSeekBar
import com.dorvonix.R
import com.dorvonix.fxwizard.model.shader.obj.FxBlendType
import com.dorvonix.fxwizard.model.uimodel.BlendUI
import com.dorvonix.fxwizard.ui.adapter.BlendAdapter
import com.dorvonix.fxwizard.utils.GlobalConfig
import kotlinx.android.synthetic.main.sd_blend_menu_layout.view.*
import java.util.UUID
import kotlin.math.roundToInt

@ExperimentalUnsignedTypes
class SDBlendMenuWidget : ConstraintLayout {

    interface SDBlendMenuListener {
        fun onBlendItemSelected(blendTypeSelected: FxBlendType?)
        fun onAlphaValueEdited(newValue: Double)
    }

    var listener: SDBlendMenuListener? = null
    /**
     * Created on first access in setupBlendRecycler; a tap on any item calls back into
     * onBlendSelected.
     */
    private val blendAdapter by lazy { BlendAdapter(this::onBlendSelected) }

    // Scale between blend values and slider steps
    var factor = 1e-2

    /*
     * FXWizard: Seekbar value to blend transparency value
     */
    private fun sliderValueToBlendValue(value: Int): Double {
        // Divides by the number of steps per unit, so with factor 1e-2 a progress of 50 gives 0.5.
        return (value / (1 / factor))
    }

    /*
     * FXWizard: Blend transparency value to seekbar value
     */
    private fun blendValueToSliderValue(value: Double?) : Int? {
        // A null value stays null, so callers can skip the slider assignment through ?.let.
        if (value == null) {
            return null
        }
        // Rounded to the nearest step, since 0.29 * 100 is 28.999999999999996 in double
        // arithmetic and truncation would land one step low.
        return (value * (1 / factor)).roundToInt()
    }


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
        // Attaches the layout to this view; the setup calls below read views from this layout, so
        // they must run after it.
        inflater.inflate(R.layout.sd_blend_menu_layout, this, true)
        setupBlendRecycler()
        setupAlphaSlider()
    }

    internal fun onBlendSelected(blend: BlendUI) {
        // The adapter updates its selection before the listener hears of it, so the list already
        // shows the new choice.
        blendAdapter.onItemSelected(blend)
        listener?.onBlendItemSelected(blend.blendType)
    }

    private fun setupAlphaSlider() {
         alphaSlider.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RubberSeekBar, progress: Int, fromUser: Boolean) {
                // In real-time mode every progress change is forwarded; otherwise
                // onStopTrackingTouch sends only the final value when the thumb is released.
                if (GlobalConfig.config.isRealTime) {
                    listener?.onAlphaValueEdited(sliderValueToBlendValue(progress))
                }
            }
            override fun onStartTrackingTouch(seekBar: RubberSeekBar) {}
            override fun onStopTrackingTouch(seekBar: RubberSeekBar) {
                if (!GlobalConfig.config.isRealTime) {
                    listener?.onAlphaValueEdited((sliderValueToBlendValue(seekBar.currentValue)))
                }
            }
        })
    }

    private fun setupBlendRecycler() {
        blendList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        blendList.adapter = blendAdapter
    }

    /**
     * update alpha value to be displayed (will update actual alpha slider only)
     */
    private fun updateAlphaSlider(alphaValue: Double?) {
        // Skips the reset when the slider already shows this value. A null alpha always differs,
        // so the bounds are reset but the position stays where it is. Example: 0.29 sets min 0,
        // max 100 and position 29.
        if (alphaValue != sliderValueToBlendValue(alphaSlider.currentValue)) {
            blendValueToSliderValue(0.0)?.let { alphaSlider.min = it }
            blendValueToSliderValue(1.0)?.let { alphaSlider.max = it }
            blendValueToSliderValue(alphaValue)?.let { alphaSlider.currentValue = it }
        }
    }

    /**
     * Update blend items
     */
    fun updateBlendList(blendedBuffers: Map<FxBlendType, UByteArray>,
                        blendTypeSelected: FxBlendType?,
                        alphaValue: Double?,
                        showAll: Boolean) {

        // Update list
        blendAdapter.clearList()

        // Builds one item per map entry, in the map's iteration order, and gives each a fresh
        // random id on every call. At most one item is marked selected because map keys are
        // unique, and a null selection marks none.
        val blendUIList: MutableList<BlendUI> = mutableListOf()

        blendedBuffers.entries.forEach {
            val blendType = it.key
            val blendFrameBuffer = it.value
            blendUIList.add(
                BlendUI(
                    UUID.randomUUID().toString(),
                    blendFrameBuffer.asByteArray(),
                    blendType,
                    blendType == blendTypeSelected,
                    null
                )
            )
        }
        blendAdapter.updateList(blendUIList)

        // Update alpha value
        updateAlphaSlider(alphaValue)
    }

    fun resizeWidgetToMin() {
        // Returns without changes when there is no context to read dimensions from.
        val res = context?.resources ?: return
        val paddingMin = res.getDimensionPixelSize(R.dimen.blend_item_padding_min)
        val paddingSideMin = res.getDimensionPixelSize(R.dimen.blend_item_side_padding_min)
        val topBottomMarginMin = res.getDimensionPixelSize(R.dimen.color_item_top_bottom_margin_min)

        // Start and end get the minimal padding, and top and bottom get the minimal side padding.
        alphaSliderContainer?.setPaddingRelative(paddingMin, paddingSideMin, paddingMin, paddingSideMin)
        alphaSlider?.thumbRadius = 10f
        (blendList?.layoutParams)?.let {
            // Sets the bottom margin only when the list's params are
            // ConstraintLayout.LayoutParams; other params types are left as they are.
            if (it is LayoutParams) {
                it.setMargins(0, 0, 0, topBottomMarginMin)
            }
        }
    }
}
