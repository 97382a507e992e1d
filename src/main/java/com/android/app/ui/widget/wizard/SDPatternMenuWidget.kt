/*
 * Shows a horizontal list of shader patterns and reports when the user picks one that is not
 * already selected. init must run first: it builds the adapter, and every other member reaches the
 * adapter through patternsAdapter, so before init they do nothing or return null. Selection state
 * lives in the adapter's PatternUI items. Setting currentShaderSelectedName or calling
 * selectPattern marks an item without notifying the listener, while a tap goes through
 * onPatternSelected, which marks the item and then calls the listener.
 */
package com.android.app.ui.widget.wizard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.app.entity.Led
import com.android.app.entity.wizard.shader.ShaderEntity
import com.android.app.ui.view.createeffect.wizard.adapter.PatternsAdapter
import com.android.app.ui.widget.wizard.utils.EqualHorizontalItemDecoration
import com.dorvonix.R
import com.dorvonix.databinding.SdPatternMenuLayoutBinding
import com.dorvonix.tools.compile.effectsnative.BufferBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ConstraintLayout::class)
class SDPatternMenuWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Hilt_SDPatternMenuWidget(context, attrs, defStyle) {

    private val binding = SdPatternMenuLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The cast uses as?, so a missing adapter or one of another type yields null instead of
     * throwing.
     */
    private val patternsAdapter: PatternsAdapter?
        get() = binding.patternsList.adapter as? PatternsAdapter

    /**
     * Returns the first item flagged selected, or null when none is flagged or the adapter is not
     * set yet.
     */
    val selectedPattern: PatternUI?
        get() = patternsAdapter?.patternsList?.find { it.selected }

    var listener: SDPatternMenuListener? = null

    var currentShaderSelectedName: String? = null
        set(value) {
            field = value
            // A null value is stored but leaves the adapter's current selection unchanged.
            value?.let { selectPattern(it) }
        }

    @Inject
    lateinit var bufferBuilder: BufferBuilder

    fun init(ledProfile: Led.Profile) {
        binding.patternsList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.patternsList.adapter =
            PatternsAdapter(
                bufferBuilder = bufferBuilder,
                ledProfile = ledProfile,
            ) {
                // Taps are routed through onPatternSelected so the already-selected check runs
                // before the listener is told.
                onPatternSelected(it)
            }
        binding.patternsList.addItemDecoration(
            EqualHorizontalItemDecoration(
                resources.getDimensionPixelSize(R.dimen.pattern_items_margin)
            )
        )
    }

    fun selectPattern(shaderName: String?) {
        shaderName?.let { patternsAdapter?.onItemSelected(it) }
    }

    fun updateAdapter() {
        // Rebinds every item without replacing the list; the list itself is replaced by
        // updatePatterns.
        patternsAdapter?.notifyDataSetChanged()
    }

    fun updatePatterns(shaders: List<ShaderEntity>) {
        patternsAdapter?.updateList(shaders.map { PatternUI(it) })
    }

    private fun onPatternSelected(pattern: PatternUI) {
        // Tapping the pattern that is already selected does nothing, so the listener is only
        // called when the selection actually changes.
        if (pattern.selected.not()) {
            patternsAdapter?.onItemSelected(pattern.shader.name)
            listener?.onPatternSelected(pattern.shader.name)
        }
    }

    interface SDPatternMenuListener {
        fun onPatternSelected(shaderName: String?)
    }
}
