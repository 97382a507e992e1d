/*
 * Hosts an inflated text field that edits one effect attribute's text. Assigning fxAttribute fills
 * the field with that attribute's text value. A watcher installed at construction forwards edits,
 * together with the attribute key, to the listener. It does so only while the config is real-time.
 */
package com.android.app.ui.widget.wizard

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.app.entity.wizard.ConfigInterface
import com.android.app.entity.wizard.effect.EffectAttributeEntity
import com.dorvonix.databinding.SdAdjustTextItemLayoutBinding

@StabilityInferred(
    parameters = 0
)
class SDAdjustTextItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: SdAdjustTextItemLayoutBinding =
        SdAdjustTextItemLayoutBinding.inflate(LayoutInflater.from(context), this)

    var config: ConfigInterface? = null
    var listener: SDAdjustItemListener? = null
    var fxAttribute: EffectAttributeEntity? = null
        set(value) {
            field = value
            // Each assignment replaces the field's text with the attribute's textValue, or with an
            // empty string when either is null.
            updateTextValue()
        }

    init {
        init()
    }

    private fun init(): TextWatcher {

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Because updateTextValue goes through setText, assigning fxAttribute while a
                // real-time config is set also reports the new text here.
                if (config?.isRealTime == true) {
                    listener?.onTextValueChanged(
                        fxAttribute?.key,
                        text.toString()
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        }
        binding.text.addTextChangedListener(textWatcher)
        return textWatcher
    }

    private fun updateTextValue() {
        binding.text.setText(fxAttribute?.textValue ?: "")
    }
}
