/*
 * Shows effect patterns in a RecyclerView, each cell previewing either a pre-rendered text bitmap
 * or a live OpenGL shader inside a rounded, stroked frame whose colour marks the selected entry.
 * The adapter owns patternsList: updateList replaces it wholesale and onItemSelected flips the
 * selected flags, and both notify the RecyclerView so that bind runs again. For TEXT patterns,
 * bind asks bufferBuilder for a TextConfig and decodes its frame image; every other type goes to
 * the shader view. A click only reports the bound PatternUI to onClickItem, so the caller must
 * call onItemSelected to move the highlight.
 */
package com.android.app.ui.view.createeffect.wizard.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.SizeF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.android.app.entity.Led
import com.android.app.entity.wizard.buffer.TextConfig
import com.android.app.entity.wizard.effect.EffectPatternEntity
import com.android.app.ui.widget.wizard.PatternUI
import com.dorvonix.R
import com.dorvonix.databinding.PatternItemBinding
import com.dorvonix.tools.compile.effectsnative.BufferBuilder

class PatternsAdapter(
    private val bufferBuilder: BufferBuilder,
    private val ledProfile: Led.Profile,
    private val onClickItem: ((PatternUI) -> Unit),
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by getItemCount and onBindViewHolder; it is public and mutable, so edits made directly
     * skip the notify calls that updateList and onItemSelected make.
     */
    val patternsList: MutableList<PatternUI> = arrayListOf()

    override fun getItemCount(): Int = patternsList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only PatternHolder, whatever the
        // viewType.
        val model = patternsList[position]
        (holder as PatternHolder).bind(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PatternItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PatternHolder(binding)
    }

    /**
     * Matching rows are notified even if they were already selected, while other rows are notified
     * only when their flag is cleared. For example, with [A selected, B, C] and "C", A and C are
     * rebound and B is untouched; if several patterns share the name, all of them end up selected.
     */
    fun onItemSelected(shaderName: String) {
        patternsList.forEachIndexed { index, patternUI ->
            if (patternUI.shader.name == shaderName) {
                patternUI.selected = true
                notifyItemChanged(index)
            } else {
                if (patternUI.selected) {
                    patternUI.selected = false
                    notifyItemChanged(index)
                }
            }
        }
    }

    inner class PatternHolder(val binding: PatternItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The width is truncated to whole pixels; selected rows get white, the others get the
         * translucent colour resource, and no stroke is set when the view has no context.
         */
        private fun addStroke(
            model: PatternUI, gradientDrawable: GradientDrawable, strokeWidth: Float, view: View
        ) {
            if (model.selected) {
                gradientDrawable.setStroke(strokeWidth.toInt(), Color.WHITE)
            } else {
                view.context?.let {
                    gradientDrawable.setStroke(
                        strokeWidth.toInt(), it.getColor(R.color.colorSecondaryWhiteAlpha16)
                    )
                }
            }
        }

        fun bind(model: PatternUI): Unit? = with(binding) {
            patternLabel.text = model.shader.effectPatternType.label
            val colorCornerRadius = root.context.resources.getDimension(R.dimen.color_corner_radius)
            val strokeWidth = root.context.resources.getDimension(R.dimen.fx_pattern_selection_stroke_width)
            // The listener captures this model, so a recycled row reports whichever pattern it was
            // bound to last.
            itemView.setOnClickListener { onClickItem(model) }

            // render text if text otherwise fallback to shader
            val patternConfig = model.shader.config
            // Text patterns show a pre-rendered bitmap instead of the OpenGL shader view. Both
            // views stay hidden until a bitmap is actually decoded.
            if (patternConfig?.type == EffectPatternEntity.Type.TEXT) {
                patternRenderView.isVisible = false
                patternTextRenderView.isVisible = false
                // get the text image
                (bufferBuilder.getConfig(patternConfig, ledProfile, true) as? TextConfig)?.let { textConfig ->
                    textConfig.renderedFrameImageInfo?.let { renderedTextImageInfo ->
                        val renderedTexture = bufferBuilder.textEffectManager.get().decodeTextBitmapDataIntoBitmap(
                            renderedTextImageInfo.data,
                            size = SizeF(textConfig.width, textConfig.height)
                        )
                        // If the config is not a TextConfig, has no renderedFrameImageInfo, or
                        // decodes to null, the text branch leaves the cell empty.
                        renderedTexture?.let {
                            patternTextRenderView.apply {
                                // A new drawable on each bind keeps a recycled row from carrying
                                // over the stroke of its previous pattern.
                                val gradientDrawable = GradientDrawable()
                                gradientDrawable.cornerRadius = colorCornerRadius
                                addStroke(model, gradientDrawable, strokeWidth, this)
                                background = gradientDrawable
                                setImageBitmap(renderedTexture)
                            }
                            patternRenderView.isVisible = false
                            patternTextRenderView.isVisible = true
                        }
                    }
                }
            } else {
                // Here the frame is drawn on the inner openGLView rather than on
                // patternRenderView, and the shader renders at quality 1f.
                patternRenderView.openGLView.apply {
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.cornerRadius = colorCornerRadius
                    addStroke(model, gradientDrawable, strokeWidth, this)
                    background = gradientDrawable
                    setShader(model.shader, ledProfile, quality = 1f)
                }
                // Both flags are set explicitly because a recycled holder may last have shown the
                // text view.
                patternTextRenderView.isVisible = false
                patternRenderView.isVisible = true
            }
        }
    }

    /**
     * The list stores the caller's PatternUI objects, so selection flags set later by
     * onItemSelected are seen through the caller's references too.
     */
    fun updateList(newList: List<PatternUI>) {
        patternsList.clear()
        patternsList.addAll(newList)
        notifyDataSetChanged()
    }
}
