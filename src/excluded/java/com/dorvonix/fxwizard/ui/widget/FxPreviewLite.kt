/*
 * Reuses all FxPreview behaviour and changes only the layout resource, which getLayout returns as
 * the lite variant.
 */
package com.dorvonix.fxwizard.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.dorvonix.R
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
class FxPreviewLite @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): FxPreview(context,attrs,defStyleAttr){

    override fun getLayout(): Int = R.layout.fx_preview_layout_lite
}
