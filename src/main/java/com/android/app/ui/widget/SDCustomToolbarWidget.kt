/*
 * A toolbar that inflates its layout into itself, sends back-button clicks to an optional listener
 * and sets its title from either a string or a string resource.
 */
package com.android.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvonix.databinding.CustomToolbarLayoutBinding
import kotlin.jvm.JvmOverloads

class SDCustomToolbarWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent while the properties are set up, so the binding exists
     * before init wires the click listener.
     */
    val binding: CustomToolbarLayoutBinding = CustomToolbarLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * While null, back-button clicks are ignored.
     */
    var listener : SDToolbarListener? = null

    init {
        setupListeners()
    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener {
            listener?.onBackPressed()
        }
    }

    interface SDToolbarListener {
        fun onBackPressed()
    }

    fun updateTitle(text: String) {
        binding.title.text = text
    }

    fun updateTitle(@StringRes text: Int) {
        // Sets the title from a string resource, which is looked up through the view's resources.
        binding.title.setText(text)
    }
}
