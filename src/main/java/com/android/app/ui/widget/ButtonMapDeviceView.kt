/*
 * A ConstraintLayout that inflates its bound layout once at construction and attaches it as its
 * own children; it adds no behaviour beyond that layout.
 */
package com.android.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvonix.databinding.ViewButtonMapDeviceBinding

class ButtonMapDeviceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewButtonMapDeviceBinding =
        ViewButtonMapDeviceBinding.inflate(LayoutInflater.from(context), this, true)
}
