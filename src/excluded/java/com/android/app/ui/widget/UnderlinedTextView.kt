/*
 * A text view that shows the underlinedText layout attribute underlined across its whole length.
 * When forceClean is set, that string is first parsed as HTML and reduced to plain text. Both
 * attributes are read once, at construction.
 */
package com.android.app.ui.widget

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.dorvonix.R

class UnderlinedTextView : AppCompatTextView {

    var forceClean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttrs: Int) : super(context, attributeSet, defStyleAttrs) {
        init(context, attributeSet)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        var underlineText: String? = null

        if (attrs != null) {
            val attributesArray = context.obtainStyledAttributes(attrs, R.styleable.UnderlinedTextView, 0, 0)
            underlineText = attributesArray.getString(R.styleable.UnderlinedTextView_underlinedText)
            // forceClean has to be read before setUnderlineText runs, because that step consults
            // it. Changing the property later does not reformat text that is already set.
            forceClean = attributesArray.getBoolean(R.styleable.UnderlinedTextView_forceClean, false)

            attributesArray.recycle()
        }

        // With no attributes or no underlinedText, the value stays null and the text set by the
        // superclass is left unchanged.
        setUnderlineText(underlineText)
    }

    private fun setUnderlineText(underlineText: String?) {
        underlineText?.let {
            // HTML mode strips markup, so "<b>Hi</b>" becomes "Hi" and the span indices match the
            // characters shown.
            val text = if (forceClean) HtmlCompat.fromHtml(it, 0).toString() else it
            val spannableString = SpannableString(text)
            spannableString.setSpan(UnderlineSpan(), 0, text.length, 0)
            setText(spannableString)
        }
    }
}
