/*
 * Shows shader patterns in a horizontal list with equal item spacing, wrapping each ShaderModel in
 * a PatternUI for the adapter. A tap on a pattern that is not yet selected marks it in the adapter
 * and reports its shader name to the listener. Selecting through currentShaderSelectedName or
 * selectPattern only marks the item and does not notify the listener, so code can set the
 * selection without triggering its own callback.
 */
package com.dorvonix.fxwizard.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvonix.R
import com.dorvonix.fxwizard.model.shader.obj.ShaderModel
import com.dorvonix.fxwizard.model.uimodel.PatternUI
import com.dorvonix.fxwizard.ui.adapter.PatternsAdapter
import com.dorvonix.fxwizard.utils.EqualHorizontalItemDecoration

class SDPatternMenuWidget : ConstraintLayout {

    interface SDPatternMenuListener {
        fun onPatternSelected(shaderName: String?)
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Lazily built on first use, which is setupPatternsRecycler during init; taps come back
     * through onPatternSelected.
     */
    private val patternsAdapter: PatternsAdapter by lazy {
        PatternsAdapter(this::onPatternSelected)
    }

    /**
     * Assigning null stores it but keeps the adapter's current selection.
     */
    var currentShaderSelectedName: String? = null
        set(currentShader) {
            field = currentShader
            currentShader?.let { selectPattern(it) }
        }

    var listener: SDPatternMenuListener? = null

    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.sd_pattern_menu_layout, this, true)
        setupPatternsRecycler()
    }

    fun updatePatterns(shaders: List<ShaderModel>) {
        patternsAdapter.updateList(shaders.map {
           PatternUI(it)
        })
    }

    /**
     * Forces a full rebind when pattern objects changed in place.
     */
    fun updateAdapter(){
        patternsAdapter.notifyDataSetChanged()
    }

    private fun setupPatternsRecycler() {
        findViewById<RecyclerView>(R.id.patternsList).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.patternsList).adapter = patternsAdapter
        findViewById<RecyclerView>(R.id.patternsList).addItemDecoration(EqualHorizontalItemDecoration(resources.getDimensionPixelSize(R.dimen.pattern_items_margin)))
    }

    /**
     * Returns the first pattern flagged as selected, or null when none is.
     */
    fun getSelectedPattern() = patternsAdapter.patternsList.firstOrNull { it.selected }

    /**
     * Taps on the already selected pattern are ignored, so the listener is not called again for
     * the same choice.
     */
    internal fun onPatternSelected(patternUI: PatternUI) {
        if (!patternUI.selected) {
            patternsAdapter.onItemSelected(patternUI.shader.name)
            listener?.onPatternSelected(patternUI.shader.name)
        }
    }

    fun selectPattern(shaderToSelect: String?) {
        shaderToSelect?.let { patternsAdapter.onItemSelected(shaderToSelect) }
    }
}
