/*
 * Hosts an inflated slider that edits one effect attribute, converting between the attribute's
 * config units and slider units by dividing or multiplying by factor. Assigning fxAttribute sets
 * factor, the slider range and its position. Slider moves are reported to the listener either on
 * every change or only on release, depending on config. Pinch and rotate gestures become
 * whole-step increments that either move the slider or update attributeValue or
 * attributeCurrentValue. Both gesture paths share the lastFloatInc remainder, and rotation also
 * needs lastRotationAngle to carry over between calls.
 */
package com.android.app.ui.widget.wizard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.app.entity.wizard.ConfigInterface
import com.android.app.entity.wizard.effect.EffectAttributeEntity
import com.android.app.ui.ext.setDoubleValue
import com.google.android.material.slider.Slider
import com.dorvonix.databinding.SdAdjustSliderItemLayoutBinding
import kotlin.math.abs
import kotlin.math.roundToInt

@StabilityInferred(
    parameters = 0
)
class SDAdjustSliderItemWidget : ConstraintLayout {
    private val binding: SdAdjustSliderItemLayoutBinding = SdAdjustSliderItemLayoutBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Reference angle for rotation deltas; it moves when a rotate increment is produced, and a
     * rejected jump moves it to the new angle.
     */
    var lastRotationAngle: Float = 0f
    /**
     * Sub-step remainder in slider units, shared by the pinch and rotate calculations; it is kept
     * only while results round to zero.
     */
    var lastFloatInc: Float = 0f

    /**
     * Running value in config units for non-real-time gestures, clamped to the attribute's min and
     * max and reported by updateWithCurrentValue or onStopTrackingGesture.
     */
    var attributeCurrentValue: Double = 0.0
    var attributeValue: Double = 0.0

    /**
     * Bounds in slider units; pinch needs sliderMin and rotate needs sliderMax, otherwise they
     * return null.
     */
    private var sliderMin: Float? = null
    private var sliderMax: Float? = null
    /**
     * A config value divided by factor gives the slider value.
     */
    private var factor: Double = 1.0

    var config: ConfigInterface? = null
    var listener: SDAdjustItemListener? = null
    var fxAttribute: EffectAttributeEntity? = null
        set(value) {
            field = value
            updateSliderValues()
        }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // In real-time mode each change is reported as it happens, without waiting for release.
        binding.slider.addOnChangeListener(Slider.OnChangeListener { _, value, _ ->
            if (config?.isRealTime == true) {
                onValueChanged(value)
            }
        })

        binding.slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {

            @SuppressLint("RestrictedApi")
            override fun onStartTrackingTouch(slider: Slider) {
            }

            @SuppressLint("RestrictedApi")
            override fun onStopTrackingTouch(slider: Slider) {
                // Otherwise the value is reported once on release; if trackStopValueChanging is
                // also true, the listener gets both calls, change first.
                if (config?.isRealTime != true) {
                    onValueChanged(slider.value)
                }

                if (config?.trackStopValueChanging() == true) {
                    onStopTracking(slider.value)
                }
            }
        })
    }

    // Fractional increments accumulate in lastFloatInc until they round to a whole step
    private fun calculatePinchIncrement(sliderPercentage: Float?): Int? {
        // With range 100, a percentage of 0.004 gives 0.4, which rounds to 0, so 0 is returned and
        // 0.4 is kept; a second 0.004 brings the remainder to 0.8, which rounds to 1.
        if (sliderPercentage != null && sliderPercentage != 0f && isPinchAttribute()) {
            val range = sliderMin?.let { (sliderMax ?: 0f) - it }
            val sliderIncrement = range?.let { it * sliderPercentage }
            val countTen = sliderIncrement?.roundToInt()
            lastFloatInc += sliderIncrement ?: 0f
            val returnInc = if (countTen == 0) lastFloatInc.roundToInt() else countTen

            // A null or nonzero result clears the remainder, and a zero result keeps it.
            if (returnInc == null || returnInc != 0) {
                lastFloatInc = 0f
            }
            return returnInc
        }
        return null
    }

    private fun calculateRotateIncrement(rotationAngle: Float?): Int? {
        if (rotationAngle != null && rotationAngle != 0f && isRotateAttribute()) {
            // The range is taken as an absolute value, so reversed bounds still give a positive
            // step size.
            val range = sliderMax?.let { it - (sliderMin ?: 0f) }?.let { abs(it) }
            val degreeDiff = rotationAngle - lastRotationAngle
            // A jump such as 170 to -170 degrees (difference 340) only resets the reference and
            // yields no step.
            if (abs(lastRotationAngle - rotationAngle) > 180) {
                lastRotationAngle = rotationAngle
                return null
            }
            // Half a turn spans the full range: with range 100, moving from 10 to 19 degrees gives
            // 9/180*100 = 5 steps.
            val sliderRotate = degreeDiff / 180
            val sliderIncrement = range?.let { it * sliderRotate }
            val countTen = sliderIncrement?.roundToInt()
            lastFloatInc += sliderIncrement ?: 0f
            val returnInc = if (countTen == 0) lastFloatInc.roundToInt() else countTen

            if (returnInc == null || returnInc != 0) {
                lastFloatInc = 0f
            }
            return returnInc
        }
        return null
    }

    fun isPinchAttribute(): Boolean {
        return fxAttribute?.gesture == EffectAttributeEntity.GestureType.PINCH
    }

    fun isRotateAttribute(): Boolean {
        return fxAttribute?.gesture == EffectAttributeEntity.GestureType.ROTATE
    }

    /**
     * Uses the given value or the slider's current one, converted to config units.
     */
    fun onStopTracking(value: Float? = null) {
        listener?.onStopTracking(
            fxAttribute?.key,
            sliderValueToConfigValue(value ?: binding.slider.value)
        )
    }

    fun onStopTrackingGesture() {
        listener?.onStopTracking(
            fxAttribute?.key,
            attributeCurrentValue
        )
    }

    fun onValueChanged(value: Float? = null) {
        listener?.onSliderValueChanged(
            fxAttribute?.key,
            sliderValueToConfigValue(value ?: binding.slider.value)
        )
    }

    /**
     * Shifts the slider by whole slider units; a zero increment rewrites the unchanged value.
     */
    fun setSliderValueFromPinchValue(sliderPercentage: Float?) {
        val returnInc = calculatePinchIncrement(sliderPercentage)

        if (returnInc != null) {
            val newValue = (binding.slider.value + returnInc)
            binding.slider.setDoubleValue(newValue.toDouble())
        }
    }

    fun setSliderValueFromRotateValue(rotationAngle: Float?) {
        val returnInc = calculateRotateIncrement(rotationAngle)

        if (returnInc != null) {
            val newValue = (binding.slider.value + returnInc)
            binding.slider.setDoubleValue(newValue.toDouble())
            // The reference advances even on a zero increment, because the fractional part is
            // already held in lastFloatInc.
            if (rotationAngle != null) lastRotationAngle = rotationAngle
        }
    }

    /**
     * Changes the attribute value without moving the slider.
     */
    fun updateAttributeValueFromPinch(sliderPercentage: Float?) {
        val returnInc = calculatePinchIncrement(sliderPercentage)

        if (returnInc != null) {
            updateAttributeData(returnInc)
        }
    }

    fun updateAttributeValueFromRotate(rotationAngle: Float?) {
        val returnInc = calculateRotateIncrement(rotationAngle)

        if (returnInc != null) {
            updateAttributeData(returnInc)
            if (rotationAngle != null) lastRotationAngle = rotationAngle
        }
    }

    fun updateSliderValue(value: Double) {
        configValueToSliderValue(value)?.let {
            binding.slider.setDoubleValue(it.toDouble())
        }
    }

    private fun configValueToSliderValue(value: Double?): Float? {
        // With factor 0.01, config value 0.5 becomes slider value 50.
        return value?.let { (it * (1 / factor)).toFloat() }
    }

    private fun sliderValueToConfigValue(value: Float): Double {
        // This is the inverse conversion: slider value 50 with factor 0.01 gives 0.5.
        return (value / (1 / factor))
    }

    private fun updateAttributeData(attributeIncrement: Int) {
        // Starts from the attribute's stored value in slider units, or from 0 when it has none.
        val currentEffectValue = configValueToSliderValue(fxAttribute?.floatValue) ?: 0.0f

        var currentValue = currentEffectValue + attributeIncrement
        // Clamps to the slider bounds that are set and leaves an unset side open.
        sliderMin?.let {
            if (currentValue < it) currentValue = it
        }
        sliderMax?.let {
            if (currentValue > it) currentValue = it
        }
        if (config?.isRealTime == true) {
            listener?.onSliderValueChanged(
                fxAttribute?.key, sliderValueToConfigValue(currentValue)
            )
            attributeValue = sliderValueToConfigValue(currentValue)
        } else {
            // Here currentValue is not used; the increment is added in config units, so 3 steps at
            // factor 0.01 add 0.03, and the total is then clamped to the attribute's own bounds.
            attributeCurrentValue += sliderValueToConfigValue(attributeIncrement.toFloat())
            fxAttribute?.min?.let { min ->
                attributeCurrentValue = if (attributeCurrentValue < min) min else attributeCurrentValue
            }
            fxAttribute?.max?.let { max ->
                attributeCurrentValue = if (attributeCurrentValue > max) max else attributeCurrentValue
            }
        }
    }

    fun updateWithCurrentValue(): Unit? {
        return listener?.onSliderValueChanged(
            fxAttribute?.key, attributeCurrentValue
        )
    }

    private fun updateSliderValues() {
        // Factor is set first because each conversion below divides by it; 0.01 is used when the
        // attribute or its factor is null.
        factor = fxAttribute?.factor ?: 0.01

        configValueToSliderValue(fxAttribute?.max)?.let {
            sliderMax = it
            binding.slider.valueTo = it
        }

        configValueToSliderValue(fxAttribute?.min)?.let {
            sliderMin = it
            binding.slider.valueFrom = it
        }

        // The position is written after the bounds so that it is placed within the new range.
        configValueToSliderValue(fxAttribute?.floatValue)?.let {
            binding.slider.setDoubleValue(it.toDouble())
        }
    }
}
