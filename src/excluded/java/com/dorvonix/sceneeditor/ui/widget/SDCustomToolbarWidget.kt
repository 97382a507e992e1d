/*
 * A toolbar view that inflates its own layout into itself and shows a title set from a string or a
 * string resource. It forwards back-button clicks to an optional listener.
 */
package com.dorvonix.sceneeditor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvonix.databinding.CustomToolbarLayoutBinding

class SDCustomToolbarWidget : ConstraintLayout {
    lateinit var binding: CustomToolbarLayoutBinding

    /**
     * Read at click time, so it can be set after construction; with no listener, clicks do
     * nothing.
     */
    var listener: SDToolbarListener? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super (context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = CustomToolbarLayoutBinding.inflate(inflater, this, true)
        binding.backButton.setOnClickListener { listener?.onBackPressed() }
    }

    fun updateTitle(title: String) {
        binding.title.text = title
    }

    /**
     * title is a string resource id, which TextView.setText(int) resolves.
     */
    fun updateTitle(title: Int) {
        binding.title.setText(title)
    }

    interface SDToolbarListener {
        fun onBackPressed()
    }
}
