/*
 * Lists PatternUI entries, each with a label, a preview rendered from its shader and an overlay
 * that marks entries that are not selected. Selection lives in each model's selected flag and is
 * changed only by onItemSelected, which matches on shader name. A tap just passes the model to
 * onClickItem.
 */
package com.dorvonix.fxwizard.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.R
import com.dorvonix.fxwizard.model.shader.obj.FxPatternType
import com.dorvonix.fxwizard.model.uimodel.PatternUI
import com.dorvonix.fxwizard.ui.widget.FxPreview
import com.dorvonix.fxwizard.utils.RenderingUtils
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
class PatternsAdapter(
    private val onClickItem: (PatternUI) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getPatternsList hands out this same list, not a copy.
     */
    private val patternsList = mutableListOf<PatternUI>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PatternHolder(LayoutInflater.from(parent.context).inflate(R.layout.pattern_item, parent, false), onClickItem)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        patternsList[position].let { model ->
            holder as PatternHolder
            holder.bind(model)
        }
    }

    override fun getItemCount(): Int = patternsList.size

    fun getPatternsList() = patternsList

    fun updateList(newList: List<PatternUI>){
        // Clearing before adding makes updateList a full replacement.
        patternsList.clear()
        patternsList.addAll(newList)
        notifyDataSetChanged()
    }

    fun onItemSelected(shaderName: String) {
        // Every pattern whose shader name equals shaderName is flagged, so duplicate names give
        // several selected entries. A name that matches none clears all selections.
        patternsList.forEachIndexed{ position, pattern ->
            if(pattern.shader.name == shaderName) {
                pattern.selected = true
                notifyItemChanged(position)
            } else if(pattern.selected) {
                pattern.selected = false
                notifyItemChanged(position)
            }
        }
    }

    @ExperimentalUnsignedTypes
    class PatternHolder(
            itemView: View,
            private val onClickItem: (PatternUI) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(model: PatternUI) {
            // valueOf throws when the shader name is not an FxPatternType constant; the exception
            // is logged and the label shows the shader name.
            try {
                itemView.findViewById<TextView>(R.id.patternLabel).text = FxPatternType.valueOf(model.shader.name).label
            } catch (e: IllegalArgumentException){
                e.printStackTrace()
                itemView.findViewById<TextView>(R.id.patternLabel).text = model.shader.name
            }
            // The overlay covers unselected entries and is hidden on selected ones. INVISIBLE
            // keeps its layout space.
            itemView.findViewById<View>(R.id.patternOverlay).visibility = if (model.selected) View.INVISIBLE else View.VISIBLE

            itemView.setOnClickListener {
                onClickItem.invoke(model)
            }

            // The shader is rendered into the item's preview view on every bind, so recycled rows
            // show the new pattern's output.
            model.shader.renderScript.apply {
                RenderingUtils.setRenderGLSLFragmentShader(this, 1f, model.shader.config,
                    itemView.findViewById<FxPreview>(R.id.patternRenderView).openGLView)
            }
        }
    }
}
