/*
 * Displays the string given by the underlineText attribute underlined over its full length, after
 * optionally turning it from HTML into plain text when forceClean is set.
 */
package com.dorvonix.gui.widget

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dorvonix.R
import com.dorvonix.util.TextUtils

class UnderlinedTextView : AppCompatTextView {
    /**
     * Both shorter constructors chain to the three-argument one, so init runs exactly once for
     * every construction path.
     */
    constructor(context: Context) : this(context,  null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    /**
     * @forceClean: force the class to clean the text encoding fromHtml.
     */
    var forceClean: Boolean = false

    private fun init(context: Context, attrs: AttributeSet?) {
        var underlineText: String? = null

        // Without attributes the text stays null, so setUnderlineText leaves whatever text the
        // view already has.
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.UnderlinedTextView, 0, 0)
            underlineText = ta.getString(R.styleable.UnderlinedTextView_underlineText)
            // forceClean must be set before setUnderlineText is called, since that method reads it
            // to choose the path.
            forceClean = ta.getBoolean(R.styleable.UnderlinedTextView_forceClean, false)
            ta.recycle()
        }

        setUnderlineText(underlineText)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttrs: Int) : super(context, attributeSet, defStyleAttrs) {
        init(context, attributeSet)
    }

    private fun setUnderlineText(underlineText: String?) {
        var cleanedString: String?

        underlineText?.let {
            if (forceClean)
                cleanedString = TextUtils.fromHtml(it).toString()
            else
                cleanedString = it

            SpannableString(cleanedString).apply {
                // The span runs from 0 to the string's length, covering every character.
                setSpan(UnderlineSpan(), 0, cleanedString!!.length, 0)
                text = this
            }
        }
    }
}
