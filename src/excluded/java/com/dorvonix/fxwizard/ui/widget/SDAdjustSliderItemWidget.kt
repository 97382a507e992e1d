package com.dorvonix.fxwizard.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.jem.rubberpicker.RubberSeekBar
import com.dorvonix.R
import com.dorvonix.fxwizard.model.shader.obj.FxAttribute
import com.dorvonix.fxwizard.model.shader.obj.FxAttributeGestureType
import com.dorvonix.fxwizard.utils.ConfigInterface
import kotlinx.android.synthetic.main.sd_adjust_slider_item_layout.view.*
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

class SDAdjustSliderItemWidget : ConstraintLayout {

    var fxAttribute: FxAttribute? = null
        set(value) {
            field = value
            updateSliderValues()
        }

    var lastFloatInc = 0.0F // accumulates fractional increments until they add up to a whole step
    var lastRotationAngle = 0.0F // last rotation angle seen during a rotate gesture

    var listener: SDSliderItemListener? = null
    private var factor = 1.0
    var attributeCurrentValue = 0.0
    var attributeValue = 0.0
    private var sliderMin: Int? = null
    private var sliderMax: Int? = null
    var config: ConfigInterface? = null

    // Method to convert config value to slider value using the attribute factor
    private fun configValueToSliderValue(value: Double?): Int? {
        value?.let {
            // Slider units are config units divided by factor, so with factor 0.01 a value of 0.5
            // becomes 50. toInt truncates toward zero.
            return ((1 / factor) * it).toInt()
        }
        return null
    }

    // Method to convert slider value to config value using the attribute factor
    private fun sliderValueToConfigValue(value: Int): Double {
        // This is the inverse of configValueToSliderValue. With factor 0.01, slider 50 gives 0.5.
        return (value) / (1 / factor)
    }

    private fun updateSliderValues() {
        // The factor must be set before the conversions below. It defaults to 0.01 when there is
        // no attribute.
        factor = fxAttribute?.factor ?: 0.01
        configValueToSliderValue(fxAttribute?.max)?.let {
            sliderMax = it
            slider.max = it
        }
        configValueToSliderValue(fxAttribute?.min)?.let {
            sliderMin = it
            slider.min = it
        }
        val value = fxAttribute?.value
        var doubleValue: Double? = null

        if (value != null) {
            // Only Float and Double values move the slider. Other types leave its current position
            // unchanged.
            if (value is Float) {
                doubleValue = value.toDouble()
            } else if (value is Double) {
                doubleValue = value
            }
        }

        doubleValue?.let {
            configValueToSliderValue(it)?.let { curVal ->
                slider.currentValue = curVal
            }
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.sd_adjust_slider_item_layout, this, true)

        // Listens for slider interaction events
        slider.setOnRubberSeekBarChangeListener(object : RubberSeekBar.OnRubberSeekBarChangeListener {
            override fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean) {
                config?.apply {
                    if (isRealTime()) onValueChanged(value)
                }
            }

            override fun onStopTrackingTouch(seekBar: RubberSeekBar) {
                // When not in real-time mode, the value is reported only once, on release.
                if (config?.isRealTime() != true) onValueChanged(seekBar.currentValue)
                config?.apply {
                    if (trackStopValueChanging()) {
                        onStopTracking(seekBar.currentValue)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: RubberSeekBar) {}
        })
    }

    // Method used to set the slider value from pinch percentage.
    fun setSliderValueFromPinchValue(sliderPercentage: Float?) {
        val increment: Int = calculatePinchIncrement(sliderPercentage) ?: return
        val newSliderVal = slider.currentValue + increment
        slider.currentValue = newSliderVal
    }

    // Method used to calculate the slider increment based on pinch percentage
    private fun calculatePinchIncrement(pinchProgress: Float?): Int? {
        // A null or zero pinch, or a non-pinch attribute, yields null so callers leave everything
        // unchanged.
        if (pinchProgress == null || pinchProgress == 0.0f || !isPinchAttribute()) return null
        // The range is null until sliderMin is known, and then no step is made. For example, a
        // range of 100 with a pinch of 0.05 gives 5.
        val sliderRange: Int? = sliderMin?.let { (sliderMax ?: 0) - it }
        val valueDiff = sliderRange?.times(pinchProgress)
        var intInc = valueDiff?.roundToInt()
        // Every raw fraction is added here, and the sum is cleared once a step is produced. So two
        // pinches of 0.3 steps each round to 0 on their own, but together reach 0.6 and yield 1.
        lastFloatInc += valueDiff ?: 0.0F

        if (intInc == 0) {
            intInc = lastFloatInc.roundToInt()
        }

        if (intInc != 0) {
            lastFloatInc = 0.0F
        }
        return intInc
    }

    // Method used to set the slider value from rotate value.
    fun setSliderValueFromRotateValue(rotationAngle: Float?) {
        val increment: Int = calculateRotateIncrement(rotationAngle) ?: return
        val newSliderVal = slider.currentValue + increment
        slider.currentValue = newSliderVal
        rotationAngle?.let {
            lastRotationAngle = it
        }
    }

    // Method used to calculate the slider increment based on rotate angle
    private fun calculateRotateIncrement(currentAngle: Float?): Int? {
        if (currentAngle == null || currentAngle == 0.0f || !isRotateAttribute()) return null
        val sliderRange: Int? = sliderMax?.minus(sliderMin ?: 0)?.absoluteValue
        val angleDiff = currentAngle - lastRotationAngle
        // A jump of more than half a turn between readings is skipped, and lastRotationAngle moves
        // to the new angle so the following readings are measured from it.
        val ignoreDiff = (lastRotationAngle - currentAngle).absoluteValue > 180.0F
        if (ignoreDiff) {
            lastRotationAngle = currentAngle
            return null
        }
        // Half a turn spans the whole slider range. For example, with a range of 100, turning 18
        // degrees gives 100 * 18 / 180 = 10 steps.
        val valueDiff = sliderRange?.times(angleDiff / 180.0F)
        var intInc = valueDiff?.roundToInt()
        lastFloatInc += valueDiff ?: 0.0F

        if (intInc == 0) {
            intInc = lastFloatInc.roundToInt()
        }

        if (intInc != 0) {
            lastFloatInc = 0.0F
        }
        return intInc
    }

    // Method that updates the attribute value with new progress
    fun updateAttributeValueFromPinch(sliderPercentage: Float?) {
        val intInc = calculatePinchIncrement(sliderPercentage) ?: return
        updateAttributeData(intInc)
    }

    // Method that updates the attribute value from a rotation angle
    fun updateAttributeValueFromRotate(rotationAngle: Float?) {
        val intInc = calculateRotateIncrement(rotationAngle) ?: return
        updateAttributeData(intInc)
        rotationAngle?.let {
            lastRotationAngle = it
        }
    }

    private fun updateAttributeData(increment: Int) {
        // A value that is not a Double or an Int is cast to Float, which throws if the value is
        // null or of another type.
        val currentValue = configValueToSliderValue(when (val value = fxAttribute?.value) {
            is Double -> value
            is Int -> value.toDouble()
            else -> (value as Float).toDouble()
        }) ?: 0

        var newSliderValue = currentValue + increment

        // Clamp to the slider bounds so the reported value stays inside the range shown.
        sliderMin?.let {
            if (newSliderValue < it) newSliderValue = it
        }
        sliderMax?.let {
            if (newSliderValue > it) newSliderValue = it
        }

        // In real-time mode the clamped value is sent at once. Otherwise the change builds up in
        // attributeCurrentValue, which is only sent by updateWithCurrentValue or
        // onStopTrackingGesture.
        if (config?.isRealTime() == true) {
            listener?.onValueChanged(fxAttribute?.key, sliderValueToConfigValue(newSliderValue))
            attributeValue = sliderValueToConfigValue(newSliderValue)
        } else {
            // The increment is converted to config units and clamped against the attribute's own
            // min and max, not the slider bounds.
            attributeCurrentValue += sliderValueToConfigValue(increment)
            fxAttribute?.apply {
                min?.let {
                    if (attributeCurrentValue < it) attributeCurrentValue = it.toDouble()
                }
                max?.let {
                    if (attributeCurrentValue > it) attributeCurrentValue = it.toDouble()
                }
            }
        }
    }

    fun updateSliderValue(value: Double) {
        configValueToSliderValue(value)?.let {
            slider.currentValue = it
        }
    }

    // Checks whether the attribute is a pinch or not
    fun isPinchAttribute(): Boolean {
        return fxAttribute?.gesture == FxAttributeGestureType.pinch
    }

    // Checks whether the attribute is a rotate gesture or not
    fun isRotateAttribute(): Boolean {
        return fxAttribute?.gesture == FxAttributeGestureType.rotate
    }

    fun updateWithCurrentValue() = listener?.onValueChanged(fxAttribute?.key, attributeCurrentValue)

    // Method that provides value changed call back on slider
    fun onValueChanged(value: Int? = null) {
        listener?.onValueChanged(fxAttribute?.key, sliderValueToConfigValue(value ?: slider.currentValue))
    }

    // Method that provides stop tracking call back on slider
    fun onStopTracking(value: Int? = null) {
        listener?.onStopTracking(fxAttribute?.key, sliderValueToConfigValue(value ?: slider.currentValue))
    }

    // Method that provides stop tracking call back for gestures
    fun onStopTrackingGesture() {
        listener?.onStopTracking(fxAttribute?.key, attributeCurrentValue)
    }

    interface SDSliderItemListener {
        fun onItemSelected(key: String?)

        fun onValueChanged(key: String?, newValue: Double)

        fun onStopTracking(key: String?, newValue: Double)
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }
}
