/*
 * Adds nothing to TWRenderView; its two constructors just forward to the parent, passing an extra
 * 0.
 */
package com.dorvonix.fxwizard.ui.widget

import android.content.Context
import android.util.AttributeSet

class TWRenderViewStill : TWRenderView {
    constructor(context: Context?) : super(context, 0)
    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs, 0)
}
