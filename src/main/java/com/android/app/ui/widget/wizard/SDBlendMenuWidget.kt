/*
 * Shows a horizontal list of blend previews and an alpha slider, and passes the user's choices to
 * an SDBlendMenuListener. init must run first, because it builds the BlendAdapter and wires the
 * slider listeners. After that, updateBlendList turns a map of blend type to blended buffer into
 * BlendUI rows and then syncs the slider, while taps on rows come back through onBlendSelected.
 * Alpha moves between the 0..1 blend scale and the slider scale through factor.
 */
package com.android.app.ui.widget.wizard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePaddingRelative
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.app.entity.wizard.effect.EffectBlendEntity
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.android.app.ui.ext.setDoubleValue
import com.android.app.ui.ext.toPx
import com.android.app.ui.view.createeffect.wizard.adapter.BlendAdapter
import com.google.android.material.slider.Slider
import com.dorvonix.R
import com.dorvonix.databinding.SdBlendMenuLayoutBinding
import java.util.UUID

class SDBlendMenuWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * onStartTrackingAlpha is sent only in real-time mode, and onAlphaValueEdited always carries a
     * value already converted back by sliderValueToBlendValue.
     */
    interface SDBlendMenuListener {
        fun onBlendItemSelected(blendTypeSelected: EffectBlendEntity.Type?)
        fun onStartTrackingAlpha()
        fun onAlphaValueEdited(newValue: Double)
    }

    private val binding  = SdBlendMenuLayoutBinding.inflate(LayoutInflater.from(context), this)
    var listener: SDBlendMenuListener? = null

    /**
     * Stays null until init runs, and every use goes through ?., so list work asked for before
     * init is skipped.
     */
    private var blendAdapter: BlendAdapter? = null
    /**
     * Step between the blend and slider scales: with 0.01 the slider runs 0..100, and a slider
     * value of 50 means a blend alpha of 0.5.
     */
    var factor = 0.01

    /**
     * Each call builds a new adapter and adds another pair of listeners to the slider.
     */
    fun init(config: EffectConfigEntity) {
        blendAdapter = BlendAdapter(config, this::onBlendSelected)
        setupBlendRecycler()

        setupAlphaSlider(config.isRealTime)

    }

    private fun setupAlphaSlider(isRealTime: Boolean) {
            binding.alphaSlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                @SuppressLint("RestrictedApi")
                override fun onStartTrackingTouch(slider: Slider) {
                    // Only in real-time mode is the host told that a drag has started.
                    if (isRealTime) {
                        listener?.onStartTrackingAlpha()
                    }
                }

                @SuppressLint("RestrictedApi")
                override fun onStopTrackingTouch(slider: Slider) {
                    // Reported on release in both modes, so non-real-time hosts get the final
                    // value again after the change listener has already sent it.
                    listener?.onAlphaValueEdited(sliderValueToBlendValue(slider.value))
                }

            })

        // In real-time mode the value is only reported when the touch ends
        binding.alphaSlider.addOnChangeListener { slider, value, fromUser ->
            if (!isRealTime) {
                // Non-real-time hosts get every value change, whether it came from a drag or from
                // updateAlphaSlider.
                listener?.onAlphaValueEdited(sliderValueToBlendValue(value))
            }
        }

    }

    private fun setupBlendRecycler() {
        binding.blendList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.blendList.adapter = blendAdapter
    }

    /**
     * The selection goes to the adapter first, and only then is the blend type passed to the host.
     */
    private fun onBlendSelected(blend: BlendUI) {
        blendAdapter?.onItemSelected(blend)
        listener?.onBlendItemSelected(blend.blendType)
    }

    /**
     * Compacts paddings, thumb and list margin for a smaller layout. Returns Unit, or null with
     * nothing changed when context or its resources are null.
     */
    @Suppress("RestrictedApi")
    fun resizeWidgetToMin(): Unit? =
        context?.resources?.let {
            val padding = it.getDimensionPixelSize(R.dimen.blend_item_padding_min)
            val sidePadding = it.getDimensionPixelSize(R.dimen.blend_item_side_padding_min)
            val topBottomPadding = it.getDimensionPixelSize(R.dimen.color_item_top_bottom_margin_min)

            // Horizontal padding uses the padding dimen, and vertical padding uses the
            // side-padding dimen.
            binding.alphaSliderContainer.updatePaddingRelative(
                start = padding,
                end = padding,
                top = sidePadding,
                bottom = sidePadding,
            )

            // After the thumb, the blend list gets only a bottom margin, and only when its layout
            // params are ConstraintLayout ones.
            binding.alphaSlider.thumbRadius = 10.toPx

            (binding.blendList.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(
                0,
                0,
                0,
                topBottomPadding
            )
            Unit
        }

    fun enableSlider(enabled: Boolean) {
        binding.alphaSlider.isEnabled = enabled
    }

    /**
     * Rebuilds the list from scratch. The adapter is cleared, one BlendUI is added per map entry
     * in the map's iteration order, and only the entry whose type equals blendTypeSelected is
     * marked selected, so none is when it is null. The slider is synced afterwards.
     */
    fun updateBlendList(blendedBuffers: Map<EffectBlendEntity.Type, UByteArray>, blendTypeSelected: EffectBlendEntity.Type?, alphaValue: Double?, showAll: Boolean) {
        blendAdapter?.clearList()

        val blendList = mutableListOf<BlendUI>()
        blendedBuffers.entries.forEach {
            val blend = it.key
            val bufferAfterBlend = it.value
            // Each row gets a fresh random id, so ids differ on every call, even for the same
            // blend type.
            blendList.add(
                BlendUI(
                    id = UUID.randomUUID().toString(),
                    buffer = bufferAfterBlend,
                    blendType =  blend,
                    selected = blend == blendTypeSelected,
                )
            )
        }

        blendAdapter?.updateList(blendList)
        updateAlphaSlider(alphaValue)
    }

    /**
     * Null passes through; otherwise, with factor 0.01, a value of 0.5 becomes 0.5 * 100 = 50.
     */
    private fun blendValueToSliderValue(value:Double?) = value?.let{  it * (1/factor)}

    /**
     * Inverse of the mapping above: 50 / 100 = 0.5, and a Float divided by a Double gives a
     * Double.
     */
    private fun sliderValueToBlendValue(value: Float) = value/(1/factor)

    private fun updateAlphaSlider(alphaValue: Double?) {
        // Skips the update when the slider already shows alphaValue, for example 0.5 against a
        // slider at 50. A null alphaValue never matches, so the range is reset but the value is
        // left as it is.
        if (alphaValue != sliderValueToBlendValue(binding.alphaSlider.value)) {
            // The range is set before the value, so the value set next lies within 0..1 scaled by
            // factor, which is 0..100 with 0.01.
            blendValueToSliderValue(0.0)?.toDouble()?.let { binding.alphaSlider.valueFrom = it.toFloat() }
            blendValueToSliderValue(1.0)?.toDouble()?.let { binding.alphaSlider.valueTo = it.toFloat() }

            blendValueToSliderValue(alphaValue)?.toDouble()
                ?.let { binding.alphaSlider.setDoubleValue(it) }
        }
    }

}
