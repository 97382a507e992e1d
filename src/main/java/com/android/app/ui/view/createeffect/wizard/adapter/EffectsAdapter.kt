/*
 * Lists custom effects and gives each row a preview. When the first pattern is text and an LED
 * profile is loaded, the preview is a decoded bitmap; otherwise the preview goes to the OpenGL
 * frame view. load swaps the list and the profile together. Taps on the row or its clickView send
 * the effect to onClickItem.
 */
package com.android.app.ui.view.createeffect.wizard.adapter

import android.util.SizeF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.app.entity.Led
import com.android.app.entity.wizard.buffer.TextConfig
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectPatternEntity
import com.android.app.ui.widget.wizard.EffectUI
import com.dorvonix.databinding.ViewWizardPatternItemBinding
import com.dorvonix.tools.compile.effectsnative.BufferBuilder
import com.dorvonix.tools.compile.effectsnative.TextEffectManager

class EffectsAdapter(
    private val bufferBuilder: BufferBuilder,
    private val onClickItem: (item: CustomEffectEntity) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Stays null until load supplies it, and while it is null text previews are not attempted.
   */
  private var ledProfile: Led.Profile? = null
  private val effectsList = mutableListOf<EffectUI>()

  override fun getItemCount(): Int = effectsList.size

  /**
   * Unlike the other adapters, this replaces the whole list instead of appending.
   */
  fun load(newList: List<EffectUI>, ledProfile: Led.Profile?) {
    this.ledProfile = ledProfile
    this.effectsList.clear()
    this.effectsList.addAll(newList)
    notifyDataSetChanged()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val model = effectsList[position]
    (holder as EffectHolder).bind(model)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding =
        ViewWizardPatternItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
    return EffectHolder(binding, onClickItem)
  }

  inner class EffectHolder(
      private val binding: ViewWizardPatternItemBinding,
      private val onClickItem: (CustomEffectEntity) -> Unit,
  ) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: EffectUI) {
      binding.title.text = model.effect.name
      itemView.setOnClickListener { onClickItem(model.effect) }
      // Both listeners send the same effect, so a tap on clickView or on the rest of the row
      // reaches the callback.
      binding.clickView.setOnClickListener { onClickItem(model.effect) }

      // Only the first pattern decides the preview, and an effect with no patterns falls through
      // to the frame view.
      val pattern = model.effect.patterns.firstOrNull()
      if (pattern?.type == EffectPatternEntity.Type.TEXT && ledProfile != null) {
        // The !! is needed because ledProfile is a mutable property that Kotlin will not
        // smart-cast. A config that is not a TextConfig becomes null and falls through.
        val config = bufferBuilder.getConfig(pattern, ledProfile!!, true) as? TextConfig
        config?.renderedFrameImageInfo?.let {
          val bitmap =
              bufferBuilder.textEffectManager.get()
                  .decodeTextBitmapDataIntoBitmap(
                      it.data, SizeF(config.width, config.height))
          bitmap?.let {
            binding.patternTextView.setImageBitmap(bitmap)
            binding.frameOpenGlView.visibility = View.GONE
            binding.patternTextView.visibility = View.VISIBLE
            // Returning skips the frame-view fallback below.
            return
          }
        }
      }
      // Used for non-text patterns, for text patterns whose preview could not be decoded, and for
      // every pattern when no profile has been loaded.
      binding.frameOpenGlView.bind(model.model)
      // Both visibilities are set on each path because a recycled holder may still show the other
      // view.
      binding.frameOpenGlView.visibility = View.VISIBLE
      binding.patternTextView.visibility = View.GONE
    }
  }
}
