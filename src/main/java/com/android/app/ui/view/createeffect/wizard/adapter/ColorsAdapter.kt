/*
 * Shows the effect's color swatches, each ColorUI drawn as equal-height strips of its colors
 * converted through the LED profile. The list is edited in place: addColor appends and selects,
 * deleteSelectedColor removes the single selected entry, and editSelectedColor replaces its
 * colors. Selection is a per-item flag kept exclusive by onItemSelected, and getSelectedColor
 * reads it back. getAllColors hands out the first color of each swatch.
 */
package com.android.app.ui.view.createeffect.wizard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.app.entity.Led
import com.android.app.entity.wizard.effect.EffectColorEntity
import com.android.app.ui.ext.getColor
import com.android.app.ui.widget.wizard.ColorUI
import com.dorvonix.databinding.ColorItemBinding

class ColorsAdapter(
    private val ledProfile: Led.Profile,
    private val onClickItem: (item: ColorUI) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val items = mutableListOf<ColorUI>()

  val colorsList: MutableList<ColorUI>
    get() = items

  /**
   * The insert is announced before selecting, so the new swatch becomes the only selected one.
   */
  fun addColor(color: ColorUI) {
    items.add(color)
    notifyItemInserted(items.lastIndex)
    onItemSelected(color)
  }

  fun clearList() {
    items.clear()
    notifyDataSetChanged()
  }

  /**
   * Does nothing unless exactly one item is selected. The index is read before removal because
   * notifyItemRemoved needs the old position. Afterwards the first remaining swatch is passed to
   * onClickItem rather than selected here. An emptied list triggers no callback.
   */
  fun deleteSelectedColor() {
    items.singleOrNull { it.selected }?.let {
      val index = items.indexOf(it)
      items.remove(it)
      notifyItemRemoved(index)
      if (items.isNotEmpty()) {
        onClickItem(items[0])
      }
    }
  }

  /**
   * Collapses the selected swatch to this single color, then redraws every row.
   */
  fun editSelectedColor(fxColor: EffectColorEntity) {
    getSelectedColor()?.let {
      it.colors = listOf(fxColor)
      notifyDataSetChanged()
    }
  }

  /**
   * Throws NoSuchElementException if any swatch has an empty colors list.
   */
  fun getAllColors() = items.map { it.colors.first() }

  /**
   * Null when no swatch or more than one swatch is selected.
   */
  fun getSelectedColor() = items.singleOrNull { it.selected }

  fun indexOf(color: ColorUI) = items.indexOf(color)

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items[position]
    (holder as ColorHolder).bind(item)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding =
        ColorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ColorHolder(binding)
  }

  inner class ColorHolder(
      val binding: ColorItemBinding,
  ) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: ColorUI) {
      binding.colorSelected.visibility = if (model.selected) View.VISIBLE else View.INVISIBLE

      // Clears strips left by whichever swatch this recycled holder showed before.
      binding.colorsContainer.removeAllViews()
      // Colors are added last-first, so for [a, b] the b strip comes first in the container.
      model.colors.asReversed().forEach { color ->
        View(itemView.context).apply {
          setBackgroundColor(
              ledProfile.getColor(color.x, color.y, color.z, color.w ?: 0f, true))
          layoutParams =
              LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0).apply { weight = 1f }
          binding.colorsContainer.addView(this)
        }
      }

      itemView.setOnClickListener { onClickItem(model) }
    }
  }

  fun onItemSelected(colorSelected: ColorUI) {
    items.forEachIndexed { index, item ->
      if (item == colorSelected) {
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

  fun updateList(newList: List<ColorUI>) {
    items.addAll(newList)
    notifyDataSetChanged()
  }
}
