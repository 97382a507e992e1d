/*
 * Shows a horizontal row of blend previews, drawing each as a still image once its buffer is
 * filled and as a progress render until then. updateList appends items and clearList empties them,
 * each with a full refresh. Selection is a flag on each BlendUI: onItemSelected keeps at most one
 * set and selectedBlend reads it back. Taps on a ready item go to the onClickItem callback.
 */
package com.android.app.ui.view.createeffect.wizard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.app.entity.effect.EffectPreviewUI
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.android.app.ui.widget.wizard.BlendUI
import com.dorvonix.R
import com.dorvonix.databinding.BlendItemBinding

class BlendAdapter(
    private val config: EffectConfigEntity,
    private val onClickItem: (item: BlendUI) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val items = mutableListOf<BlendUI>()

  /**
   * Returns the backing list itself, so edits made through it are not reported to RecyclerView
   * unless the caller notifies.
   */
  val blendList: MutableList<BlendUI>
    get() = items

  fun clearList() {
    items.clear()
    notifyDataSetChanged()
  }

  // Null when no blend or more than one blend is selected
  val selectedBlend: BlendUI?
    get() = items.singleOrNull { it.selected }

  /**
   * Matches by BlendUI equality and returns -1 when absent.
   */
  fun indexOf(blend: BlendUI) = items.indexOf(blend)

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items[position]
    (holder as BlendHolder).bind(item, position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding =
        BlendItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return BlendHolder(binding)
  }

  /**
   * Redraws only the matched row and rows losing their flag. If no item equals blendSelected,
   * every item ends up unselected. If two items are equal, both get selected and selectedBlend
   * then returns null.
   */
  fun onItemSelected(blendSelected: BlendUI) {
    items.forEachIndexed { index, item ->
      if (item == blendSelected) {
        item.selected = true
        notifyItemChanged(index)
      } else {
        if (item.selected) {
          item.selected = false
          notifyItemChanged(index)
        }
      }
    }
  }

  /**
   * Appends rather than replaces, so clearList must run first to swap the contents.
   */
  fun updateList(newList: List<BlendUI>) {
    items.addAll(newList)
    notifyDataSetChanged()
  }

  inner class BlendHolder(
      val binding: BlendItemBinding,
  ) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: BlendUI, position: Int): Unit? {
      binding.blendSelected.visibility = if (model.selected) View.VISIBLE else View.INVISIBLE

      (itemView.layoutParams as RecyclerView.LayoutParams).apply {
        val doubleMargin =
            itemView.resources.getDimensionPixelSize(
                R.dimen.margin_double
            )
        // Both margins are reset to 0 on other positions because holders are recycled. In a
        // one-item list, position 0 is also the last index and gets both margins.
        marginStart = if (position == 0) doubleMargin else 0
        marginEnd = if (position == blendList.indices.last) doubleMargin else 0
        itemView.layoutParams = this
      }

      // An item with a null or empty buffer gets no click listener, so it cannot be picked while
      // it is still rendering.
      if (!model.buffer.isNullOrEmpty()) {
        binding.blendRender.bind(
            EffectPreviewUI(
                EffectPreviewUI.RenderType.STILL_IMAGE,
                emptyList(),
                config,
                model.buffer))
        itemView.setOnClickListener { onClickItem(model) }
      } else {
        binding.blendRender.bind(
            EffectPreviewUI(EffectPreviewUI.RenderType.PROGRESS, config = config))
        itemView.setOnClickListener(null)
      }

      // Yields null when there is no blend type or label, and Unit after setting the text.
      return model.blendType?.label?.let { binding.blendName.text = it }
    }
  }
}
